/*
 * Checked exception with a fixed message. PolicyFactory.save declares it for a policy whose name
 * another policy already holds.
 */
package com.lanvilin.dal.so.configuration;

public class PolicyNameExistsInDatabaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public PolicyNameExistsInDatabaseException() {
		super("The policy you tried to save has a name that already exists in database for other policy");
	}

}
