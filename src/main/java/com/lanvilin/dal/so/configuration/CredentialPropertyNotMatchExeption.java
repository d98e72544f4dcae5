/*
 * Checked exception with a fixed message for a credential property that does not fit the
 * credential's type.
 */
package com.lanvilin.dal.so.configuration;

public class CredentialPropertyNotMatchExeption extends Exception {

	private static final long serialVersionUID = 1L;

	public CredentialPropertyNotMatchExeption() {
		super("the credential property provided doesnt match for the credential type");
	}
}
