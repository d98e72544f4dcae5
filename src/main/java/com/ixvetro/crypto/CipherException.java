package com.ixvetro.crypto;

/**
 * Thrown when a cipher is not ready or its data is invalid.
 */
public class CipherException extends Exception {
    public CipherException(String message) {
	super(message);
    }
}
