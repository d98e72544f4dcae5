package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * The class defines a valuetype that allows integers from min to max, both included
 */
public class RangeValueType extends ValueType {
	
	private final int min;
	private final int max;
	
	public RangeValueType(int min, int max) {
		this.min = min;
		this.max = max;
	}
	
	@Override
	public boolean isValid(String value) {
		try {
			int i = Integer.parseInt(value);
			return i >= min && i <= max;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
	
	@Override
	public PropertyValueType getPropertyValueType() {
		return PropertyValueType.RANGE;
	}
	
	@Override
	public String toString() {
		return "range:" + min + "-" + max;
	}
	
}
