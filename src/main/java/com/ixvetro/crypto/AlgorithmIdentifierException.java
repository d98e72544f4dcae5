package com.ixvetro.crypto;

/**
 * Thrown when an algorithm identifier is unknown or its parameters are invalid.
 */
public class AlgorithmIdentifierException extends Exception {
    public AlgorithmIdentifierException() {
    }

    public AlgorithmIdentifierException(String message) {
	super(message);
    }
}
