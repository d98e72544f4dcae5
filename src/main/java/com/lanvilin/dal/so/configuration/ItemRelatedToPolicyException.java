/*
 * Checked exception without a message; it only defines serialVersionUID.
 */
package com.lanvilin.dal.so.configuration;

public class ItemRelatedToPolicyException extends Exception {

	private static final long serialVersionUID = 1L;

}
