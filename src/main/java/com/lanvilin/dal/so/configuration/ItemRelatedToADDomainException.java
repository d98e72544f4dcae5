/*
 * Checked exception that adds no message or fields to Exception.
 */
package com.lanvilin.dal.so.configuration;

public class ItemRelatedToADDomainException extends Exception {

	private static final long serialVersionUID = 1105954980897039547L;

}
