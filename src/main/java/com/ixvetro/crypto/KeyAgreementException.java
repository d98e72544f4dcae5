package com.ixvetro.crypto;

/**
 * Thrown when a key agreement fails.
 */
public class KeyAgreementException extends Exception {
    public KeyAgreementException(String message) {
	super(message);
    }
}
