/*
 * Exception type extending EntitiesException that only passes an optional message to its parent.
 */
package com.lanvilin.commons.exception.ir;

import com.lanvilin.commons.exception.EntitiesException;

public class MultiplicityErrorException extends EntitiesException {

	public MultiplicityErrorException() {
        super();
    }
    
    public MultiplicityErrorException(String msg) {
        super(msg);
    }
    
}
