/*
 * Exception type extending EntitiesException with no fields of its own and an optional message.
 */
package com.lanvilin.commons.exception.ir;

import com.lanvilin.commons.exception.EntitiesException;

public class InvalidValueException extends EntitiesException {

    public InvalidValueException() {
        super();
    }

    public InvalidValueException(String msg) {
        super(msg);
    }
}
