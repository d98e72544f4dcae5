/*
 * Exception type extending EntitiesException that adds no state and takes an optional message.
 */
package com.lanvilin.commons.exception.ir;

import com.lanvilin.commons.exception.EntitiesException;

public class TypeErrorException extends EntitiesException {

	public TypeErrorException() {
        super();
    }
    
    public TypeErrorException(String msg) {
        super(msg);
    }
}
