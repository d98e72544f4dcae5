/*
 * Declares one accessor for an identifier of any object type.
 */
package com.lanvilin.dal.hib.configuration;

public interface Resource {
	public Object getId();
}
