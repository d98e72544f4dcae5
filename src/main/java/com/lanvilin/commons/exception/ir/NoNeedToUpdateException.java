/*
 * Exception type extending EntitiesException with no added state and an optional message.
 */
package com.lanvilin.commons.exception.ir;

import com.lanvilin.commons.exception.EntitiesException;

public class NoNeedToUpdateException extends EntitiesException {

	public NoNeedToUpdateException() {
        super();
    }
    
    public NoNeedToUpdateException(String msg) {
        super(msg);
    }
}
