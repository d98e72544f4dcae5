/*
 * Checked exception that refuses deletion of a default role; the given id is concatenated into its
 * message.
 */
package com.lanvilin.dal.so.configuration;

public class BusinessEntityRoleIsDefaultException extends Exception {

	private static final long serialVersionUID = -8924313500835195115L;

	public BusinessEntityRoleIsDefaultException(Object id) {
		super("cannot delete role " + id + ", it is a default role");
	}
}
