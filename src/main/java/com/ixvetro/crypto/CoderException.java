package com.ixvetro.crypto;

/**
 * Thrown by a Coder for data of the wrong size.
 */
public class CoderException extends Exception {
    public CoderException(String message) {
	super(message);
    }
}
