package com.ixvetro.utils;

/**
 * Unchecked wrapper for an error met while writing a Streamable where no IOException may be
 * thrown.
 */
public class StreamableOutputException extends RuntimeException {
    public StreamableOutputException(String message) {
	super(message);
    }

    public StreamableOutputException(Throwable cause) {
	super(cause.toString(), cause);
    }
}
