package com.ixvetro.crypto;

/**
 * Thrown when a signature or MAC does not verify.
 */
public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
	super(message);
    }
}
