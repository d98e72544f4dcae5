/*
 * Root of the checked presentation-layer exceptions here. It places them under EntitiesException,
 * so a handler for either type also catches each subclass; its constructors only forward the
 * message and cause.
 */
package com.lanvilin.presentation.exceptions;

import com.lanvilin.commons.exception.EntitiesException;

public class PresentationLayerException extends EntitiesException {
	private static final long serialVersionUID = -1917894834014172659L;

	public PresentationLayerException() {
	}

	public PresentationLayerException(String message) {
		super(message);
	}

	public PresentationLayerException(Throwable cause) {
		super(cause);
	}

	public PresentationLayerException(String message, Throwable cause) {
		super(message, cause);
	}

}
