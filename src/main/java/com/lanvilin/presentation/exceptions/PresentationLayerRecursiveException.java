/*
 * Signals a recursion failure in the presentation layer. It adds no state or behaviour; each
 * constructor hands its message and cause straight to PresentationLayerException.
 */
package com.lanvilin.presentation.exceptions;

public class PresentationLayerRecursiveException extends PresentationLayerException {
	private static final long serialVersionUID = -2174287857577918345L;

	public PresentationLayerRecursiveException() {
	}

	public PresentationLayerRecursiveException(String message) {
		super(message);
	}

	public PresentationLayerRecursiveException(Throwable cause) {
		super(cause);
	}

	public PresentationLayerRecursiveException(String message, Throwable cause) {
		super(message, cause);
	}

}
