/*
 * Checked exception with a fixed message, raised when a property is not related to the connection
 * method's type.
 */
package com.lanvilin.dal.so.configuration;

public class ConnMethodPropertyNotMatchException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnMethodPropertyNotMatchException() {
		super("the connection method property given is not related to the connection method type");
	}
}
