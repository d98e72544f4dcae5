package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * The class defines a valuetype that allows one e-mail address, such as "user@example.com"
 */
public class EmailValueType extends ValueType {
	
	@Override
	public boolean isValid(String value) {
		return value.matches("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+");
	}
	
	@Override
	public PropertyValueType getPropertyValueType() {
		return PropertyValueType.EMAIL;
	}
	
	@Override
	public String toString() {
		return "email";
	}
	
}
