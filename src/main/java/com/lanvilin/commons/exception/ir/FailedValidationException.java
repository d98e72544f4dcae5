package com.lanvilin.commons.exception.ir;

import com.lanvilin.commons.exception.EntitiesException;

/**
 * An entity, or a change to it, breaks the object model's rules.
 */
public class FailedValidationException extends EntitiesException {

    public FailedValidationException(String msg) {
        super(msg);
    }

    public FailedValidationException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public FailedValidationException(Throwable cause) {
        super(cause);
    }
}
