package com.lanvilin.commons.exception.ir;

import com.lanvilin.commons.exception.EntitiesException;

/**
 * An entity asked for by id, name or key does not exist.
 */
public class EntityNotFoundException extends EntitiesException {

    public EntityNotFoundException(String msg) {
        super(msg);
    }

    public EntityNotFoundException(Throwable cause) {
        super(cause);
    }
}
