/*
 * Checked exception with a fixed message, signalling that a connection method name is already
 * stored.
 */
package com.lanvilin.dal.so.configuration;

public class ConnMethodNameExistsInDatabaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnMethodNameExistsInDatabaseException() {
		super("The connection method name given already exists in database");
	}
}
