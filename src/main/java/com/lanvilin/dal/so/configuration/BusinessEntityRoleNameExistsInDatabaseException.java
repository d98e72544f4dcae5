/*
 * Checked exception reporting that a role name is already stored; the message embeds that name.
 */
package com.lanvilin.dal.so.configuration;

public class BusinessEntityRoleNameExistsInDatabaseException extends Exception {

	public BusinessEntityRoleNameExistsInDatabaseException(String name) {
		super("DB already contains Role with name " + name);
	}

}
