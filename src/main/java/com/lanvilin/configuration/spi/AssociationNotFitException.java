/*
 * Checked exception with a fixed message, signalling that an association is not permitted for an
 * item.
 */
package com.lanvilin.configuration.spi;

public class AssociationNotFitException extends Exception {

	private static final long serialVersionUID = 1L;

	public AssociationNotFitException() {
		super("Association is not permitted for this item");
	}

}
