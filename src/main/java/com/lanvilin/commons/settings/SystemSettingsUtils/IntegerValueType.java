package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * The class defines a valuetype that allows any integer, such as "-5" or "42"
 */
public class IntegerValueType extends ValueType {
	
	@Override
	public boolean isValid(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
	
	@Override
	public PropertyValueType getPropertyValueType() {
		return PropertyValueType.INTEGER;
	}
	
	@Override
	public String toString() {
		return "integer";
	}
	
}
