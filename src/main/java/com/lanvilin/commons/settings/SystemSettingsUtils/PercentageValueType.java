package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * This value type checks that the value is an integer between 0 and 100
 * 
 * 
 */
public class PercentageValueType extends ValueType {
	
	@Override
	public boolean isValid(String value) {
		// try integer
		try {
			// Only plain integers pass, with inclusive bounds: "0", "50" and "100" are valid;
			// "50%", "50.5" and "101" are not.
			int i = Integer.parseInt(value);
			if (i < 0 || i > 100) {
				return false;
			} else {
				return true;
			}
			
		} catch (NumberFormatException ex) {
			return false;
		}
		
	}
	
	@Override
	public PropertyValueType getPropertyValueType() {
		return PropertyValueType.PERCENTAGE;
	}
	
	@Override
	public String toString() {
		return "percentage";
	}
	
}
