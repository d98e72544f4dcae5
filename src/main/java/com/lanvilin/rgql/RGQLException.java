package com.lanvilin.rgql;

/**
 * {@link RuntimeException} class for exceptions occurring during the process
 * of executing rGQL queries.
 */
public class RGQLException extends RuntimeException {

	/**
	 * @param message
	 *            message text
	 * @param t
	 *            {@link Throwable} instance
	 */
	public RGQLException(String message, Throwable t) {
		// Unchecked, so throwing methods need no throws clause. The cause is kept for the stack
		// trace.
		super(message, t);
	}
	
	/**
	 * @param message
	 *            message text
	 */
	public RGQLException(String message) {
		super(message);
	}
	
	
}
