/*
 * Checked exception whose message states which required argument was not supplied.
 */
package com.lanvilin.configuration.exception;

public class ArgumentIsMissingException extends Exception {
	
	private static final long serialVersionUID = 8137186758459630760L;
	
	public ArgumentIsMissingException(String message) {
		super(message);
	}
}
