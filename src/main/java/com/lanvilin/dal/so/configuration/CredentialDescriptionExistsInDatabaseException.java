/*
 * Checked exception with a fixed message, signalling that a credential description is already used
 * by another credential.
 */
package com.lanvilin.dal.so.configuration;

public class CredentialDescriptionExistsInDatabaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public CredentialDescriptionExistsInDatabaseException() {
		super("Credential description given already exists in database");
	}
}
