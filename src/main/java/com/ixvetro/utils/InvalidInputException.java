package com.ixvetro.utils;

import java.io.IOException;

/**
 * Thrown when decoded input has the right syntax but invalid contents.
 */
public class InvalidInputException extends IOException {
    public InvalidInputException(String message) {
	super(message);
    }

    public InvalidInputException(Throwable cause) {
	super(cause.toString(), cause);
    }
}
