/*
 * Unlike its siblings, it extends RuntimeException, not PresentationLayerException, so it can be
 * thrown without a throws clause, as LinkedItem.setItem does when given an item of an unknown
 * type.
 */
package com.lanvilin.presentation.exceptions;

public class PresentationLayerInternalException extends RuntimeException{
	private static final long serialVersionUID = 661653139441527520L;

	public PresentationLayerInternalException() {
	}

	public PresentationLayerInternalException(String message) {
		
		super(message);
	}

	public PresentationLayerInternalException(Throwable cause) {
		
		super(cause);
	}

	public PresentationLayerInternalException(String message, Throwable cause) {
		
		super(message, cause);
	}

}
