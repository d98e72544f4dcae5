/*
 * Checked exception with no message or cause; only its type signals failure.
 */
package com.lanvilin.configuration.exception;

public class createDAGGraphException extends Exception {
	
	public createDAGGraphException() {
		super();
	}
}
