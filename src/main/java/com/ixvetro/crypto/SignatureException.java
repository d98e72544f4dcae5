package com.ixvetro.crypto;

/**
 * Thrown when a signature cannot be made.
 */
public class SignatureException extends Exception {
    public SignatureException(String message) {
	super(message);
    }
}
