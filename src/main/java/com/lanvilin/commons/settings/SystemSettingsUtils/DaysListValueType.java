package com.lanvilin.commons.settings.SystemSettingsUtils;

import java.time.DayOfWeek;

/**
 * The class defines a valuetype that allows a list of English day names separated by ',' or ';',
 * in any case, such as "Sunday, Monday". An empty list is valid.
 */
public class DaysListValueType extends ValueType {
	
	@Override
	public boolean isValid(String value) {
		for (String day : value.split("[;,]")) {
			try {
				if (!day.trim().isEmpty()) {
					DayOfWeek.valueOf(day.trim().toUpperCase());
				}
			} catch (IllegalArgumentException ex) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public PropertyValueType getPropertyValueType() {
		return PropertyValueType.DAYS_LIST;
	}
	
	@Override
	public String toString() {
		return "days-list";
	}
	
}
