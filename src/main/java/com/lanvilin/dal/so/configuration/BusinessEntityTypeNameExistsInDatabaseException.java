/*
 * Checked exception reporting that a business entity type name is already present; the message
 * embeds the name.
 */
package com.lanvilin.dal.so.configuration;

public class BusinessEntityTypeNameExistsInDatabaseException extends Exception {

	public BusinessEntityTypeNameExistsInDatabaseException(String name) {
		super("DB already contains Role with type " + name);
	}

}
