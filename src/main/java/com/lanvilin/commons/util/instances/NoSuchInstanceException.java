/*
 * Checked exception for an id with no live instance; its package-private constructors keep
 * creation inside this package.
 */
package com.lanvilin.commons.util.instances;

public class NoSuchInstanceException extends Exception {

	NoSuchInstanceException() {
	}

	NoSuchInstanceException(String message, Throwable cause) {
		super(message, cause);
	}

	NoSuchInstanceException(String message) {
		super(message);
	}

	NoSuchInstanceException(Throwable cause) {
		super(cause);
	}
}
