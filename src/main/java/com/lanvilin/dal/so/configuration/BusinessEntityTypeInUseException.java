/*
 * Checked exception that refuses deletion of a business entity type in use.
 */
package com.lanvilin.dal.so.configuration;

public class BusinessEntityTypeInUseException extends Exception {

	public BusinessEntityTypeInUseException(Object id) {
		super("cannot delete type " + id + ", it is in use");
	}
}
