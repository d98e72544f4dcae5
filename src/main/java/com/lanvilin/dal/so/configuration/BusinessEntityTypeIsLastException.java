/*
 * Checked exception that refuses deletion of the last remaining business entity type, identified
 * by id.
 */
package com.lanvilin.dal.so.configuration;

public class BusinessEntityTypeIsLastException extends Exception {

	public BusinessEntityTypeIsLastException(Object id) {
		super("cannot delete type " + id + ", it is the last one");
	}
}
