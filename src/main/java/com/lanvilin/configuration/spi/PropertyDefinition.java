package com.lanvilin.configuration.spi;

import java.util.List;

/**
 * How a property of a domain's items is presented and entered (one CONF_ITEM_TYPE_TO_PROP_TYPE
 * row). Definitions sort by display priority; those without one come last.
 */
public class PropertyDefinition implements Comparable<PropertyDefinition> {
	private final String name;
	private final String presentationName;
	private final String inputType;
	private final List<String> possibleValues;
	private final String validationPattern;
	private final boolean required;
	private final Integer displayPriority;
	private final boolean isKey;

	public PropertyDefinition(String name, String presentationName, String inputType, List<String> possibleValues,
			String validationPattern, boolean required, Integer displayPriority, boolean isKey) {
		this.name = name;
		this.presentationName = presentationName;
		this.inputType = inputType;
		this.possibleValues = possibleValues;
		this.validationPattern = validationPattern;
		this.required = required;
		this.displayPriority = displayPriority;
		this.isKey = isKey;
	}

	@Override
	public int compareTo(PropertyDefinition o) {
		if (displayPriority == null || o.displayPriority == null) {
			return displayPriority == o.displayPriority ? 0 : displayPriority == null ? 1 : -1;
		}
		return displayPriority.compareTo(o.displayPriority);
	}
}
