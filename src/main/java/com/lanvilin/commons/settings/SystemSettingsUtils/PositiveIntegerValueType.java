package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * The class defines a valuetype that allows integers above 0
 */
public class PositiveIntegerValueType extends ValueType {
	
	@Override
	public boolean isValid(String value) {
		try {
			return Integer.parseInt(value) > 0;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
	
	@Override
	public PropertyValueType getPropertyValueType() {
		return PropertyValueType.POSITIVE_INTEGER;
	}
	
	@Override
	public String toString() {
		return "positive-integer";
	}
	
}
