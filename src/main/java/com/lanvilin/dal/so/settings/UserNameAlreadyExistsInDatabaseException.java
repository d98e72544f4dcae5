/*
 * A checked exception with no message, cause or fields.
 */
package com.lanvilin.dal.so.settings;

/**
 * The object already exists.
 * 
 */
public class UserNameAlreadyExistsInDatabaseException extends Exception {

	private static final long serialVersionUID = -8387890849083105045L;
	

}
