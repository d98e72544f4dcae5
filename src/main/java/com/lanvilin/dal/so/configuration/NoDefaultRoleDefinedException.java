package com.lanvilin.dal.so.configuration;

/**
 * Exception for case when no default role is defined.
 */
public class NoDefaultRoleDefinedException extends Exception {
	private static final long serialVersionUID = -513858946533541836L;

	/**
	 * Fixed message that carries no role details.
	 */
	public NoDefaultRoleDefinedException() {
		super("No Default role defined");
	}
}
