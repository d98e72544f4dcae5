/*
 * Signals a configuration failure in the presentation layer. It adds no state or behaviour and
 * only passes an optional message and cause up to PresentationLayerException.
 */
package com.lanvilin.presentation.exceptions;

public class PresentationLayerConfigurationException extends PresentationLayerException {
	private static final long serialVersionUID = -3389957927134184527L;

	public PresentationLayerConfigurationException() {
	}

	public PresentationLayerConfigurationException(String message) {
		super(message);
	}

	public PresentationLayerConfigurationException(Throwable cause) {
		super(cause);
	}

	public PresentationLayerConfigurationException(String message,
			Throwable cause) {
		super(message, cause);
	}



}
