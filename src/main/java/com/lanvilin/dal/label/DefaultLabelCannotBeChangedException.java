/*
 * Checked exception whose message names the label refused because it is a default label.
 */
package com.lanvilin.dal.label;

public class DefaultLabelCannotBeChangedException extends Exception {

	private static final long serialVersionUID = 7623767839468340317L;

	public DefaultLabelCannotBeChangedException(String labelName) {
		super("Label " + labelName + " cannot be changed (default)");
	}

}
