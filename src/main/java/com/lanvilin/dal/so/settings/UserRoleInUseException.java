package com.lanvilin.dal.so.settings;

/**
 * The in use UserRole exception class.
 * 
 */
public class UserRoleInUseException extends Exception {
	/**
	 * Carries no message or fields; the type alone signals the condition.
	 */
	private static final long serialVersionUID = 1L;
}
