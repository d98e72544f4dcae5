package com.ixvetro.utils;

/**
 * Thrown when a text value (an object identifier, UTF-8 bytes) is not well formed.
 */
public class InvalidFormatException extends RuntimeException {
    public InvalidFormatException(String message) {
	super(message);
    }
}
