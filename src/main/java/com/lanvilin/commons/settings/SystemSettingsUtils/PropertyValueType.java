package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * The enum defines the possible value types of a Property
 * 
 * 
 */
public enum PropertyValueType {
	
	/**
	 * Each ValueType subclass reports one of these through getPropertyValueType.
	 */
	BOOLEAN,
	ENUM,
	INTEGER,
	STRING,
	TIME,
	ENCRYPTED,
	LIST,
	POSITIVE_INTEGER,
	EMAIL,
	PERCENTAGE,
	RANGE,
	DAYS_LIST;
	
}
