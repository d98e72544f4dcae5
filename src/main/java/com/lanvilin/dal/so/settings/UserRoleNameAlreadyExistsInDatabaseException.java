/*
 * A checked exception with no message, cause or fields.
 */
package com.lanvilin.dal.so.settings;

/**
 * The object already exists.
 * 
 */
public class UserRoleNameAlreadyExistsInDatabaseException extends Exception {

	private static final long serialVersionUID = 6046628932767029122L;
}
