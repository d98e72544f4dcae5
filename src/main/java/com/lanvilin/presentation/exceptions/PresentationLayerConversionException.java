/*
 * Signals a conversion failure in the presentation layer. The property and connection classes here
 * catch it when a convertor cannot build a child property or an item; its constructors only
 * forward the message and cause.
 */
package com.lanvilin.presentation.exceptions;

public class PresentationLayerConversionException extends PresentationLayerException {
	private static final long serialVersionUID = 6760625394581869809L;

	public PresentationLayerConversionException() {
	}

	public PresentationLayerConversionException(String message) {
		super(message);
	}

	public PresentationLayerConversionException(Throwable cause) {
		super(cause);
	}

	public PresentationLayerConversionException(String message,
			Throwable cause) {
		super(message, cause);
	}


}
