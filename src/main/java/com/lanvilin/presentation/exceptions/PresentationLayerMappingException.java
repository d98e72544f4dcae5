/*
 * Signals a mapping failure in the presentation layer. It adds no state of its own; each
 * constructor hands its message and cause straight to PresentationLayerException.
 */
package com.lanvilin.presentation.exceptions;

public class PresentationLayerMappingException extends  PresentationLayerException {
	private static final long serialVersionUID = -3671734616520327737L;

	public PresentationLayerMappingException() {
	}

	public PresentationLayerMappingException(String message) {
		super(message);
	}

	public PresentationLayerMappingException(Throwable cause) {
		super(cause);
	}

	public PresentationLayerMappingException(String message, Throwable cause) {
		super(message, cause);
	}
}
