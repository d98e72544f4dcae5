/*
 * Checked exception carrying one fixed message saying an item type is not a child of the domain's
 * super type.
 */
package com.lanvilin.configuration.spi;

public class ItemTypeNotFitToDomainException extends Exception {
	private static final long serialVersionUID = 1L;

	public ItemTypeNotFitToDomainException(){
		super("The item type given is not a child of the domain super type");
	}
}
