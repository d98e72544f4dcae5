/*
 * Minimal presentation-layer type: a name, a type name, a string property lookup by name and a
 * hidden flag.
 */
package com.lanvilin.presentation;

public interface PresentationType {
	public String getName();

	public String getProperty(String propertyName);

	public String getTypeName();

	public boolean isHidden();
}
