/*
 * Checked exception that refuses deletion of a role still in use; the message embeds the given id.
 */
package com.lanvilin.dal.so.configuration;

public class BusinessEntityRoleInUseException extends Exception {

	private static final long serialVersionUID = 2291681393987943912L;

	public BusinessEntityRoleInUseException(Object id) {
		super("cannot delete role " + id + ", it is in use");
	}
}
