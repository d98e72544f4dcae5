package com.ixvetro.crypto;

/**
 * Thrown when a key is of the wrong type or invalid.
 */
public class InvalidKeyException extends Exception {
    public InvalidKeyException() {
    }

    public InvalidKeyException(String message) {
	super(message);
    }
}
