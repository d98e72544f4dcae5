package com.lanvilin.commons.entities;

import java.util.Map;
import java.util.Set;

/**
 * Basic class for all the property containers. Property containers are objects
 * which may contain set of properties.
 */
public interface PropertyContainer extends Comparable {
	/**
	 * Comparable is raw, so compareTo accepts any Object.
	 */
	public String getName();
	public String getTypeName();
	public Set<? extends Property> getProperties();
	/**
	 * Groups the child property sets under String keys.
	 */
	public Map<String, ? extends Set<? extends Property>> getPropertiesMap();
}
