package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * This valuetype checks if the value (an arbitrary string) consists only of
 * ASCII-Chars from 32 to 126
 * 
 * 
 */
public class StringValueType extends ValueType {
	
	@Override
	public boolean isValid(String value) {
		// Bytes come from the platform default charset, so the result can depend on it. Tabs and
		// newlines fail, and an empty string is valid.
		byte b[] = value.getBytes();
		boolean flag = true;
		for (byte element : b) {
			if ((element < 32) || (element > 126)) {
				flag = false;
			}
		}
		return flag;
	}
	
	@Override
	public PropertyValueType getPropertyValueType() {
		return PropertyValueType.STRING;
	}
	
	@Override
	public String toString() {
		return "string";
	}
	
}
