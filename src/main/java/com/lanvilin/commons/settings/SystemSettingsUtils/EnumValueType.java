package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * Enumerated list of possible values. Used to validate a value by simply
 * checking whether its one of the choices in the enumeration
 * 
 * 
 */
public class EnumValueType extends ValueType {
	private String[] values;
	
	@Override
	public boolean isValid(String value) {
		for (String possibleValue : values) {
			// The match is exact and case-sensitive; a null value throws NullPointerException.
			if (value.equals(possibleValue)) {
				return true;
			}
		}
		
		return false;
	}
	
	public EnumValueType(String[] valueTypes) {
		this.values = valueTypes;
	}
	
	@Override
	public PropertyValueType getPropertyValueType() {
		return PropertyValueType.ENUM;
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("enum:");
		// Example: values {"a","b"} build "enum:a,b," and the trailing comma is then cut, giving
		// "enum:a,b", the form ValueTypeFactory parses.
		for (String value : values) {
			sb.append(value);
			sb.append(",");
		}
		
		// remove last ","
		sb.setLength(sb.length() - 1);
		
		return sb.toString();
	}
	
	@Override
	public String[] getPossibleEnumValues() {
		// Returns the array held by this instance, not a copy.
		return values;
	}
	
}
