/*
 * Checked exception without a message; PolicyFactory.delete declares it.
 */
package com.lanvilin.dal.so.configuration;

public class PolicyInUseException extends Exception {
	private static final long serialVersionUID = 1L;
}
