package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * The class defines a valuetype that allows Time in the format HH:mm
 * 
 * 
 */
public class TimeValueType extends ValueType {
	
	@Override
	public PropertyValueType getPropertyValueType() {
		return PropertyValueType.TIME;
	}
	
	/**
	 * Accepts exactly HH:mm in 24-hour form with two digits each: "09:05" and "23:59" pass, but
	 * "9:05" and "24:00" fail.
	 */
	@Override
	public boolean isValid(String value) {
		
		// check format HH:mm
		if (value.length() != 5) {
			return false;
		}
		
		if (!value.substring(2, 3).equals(":")) {
			return false;
		}
		
		int hour, minute;
		try {
			// parseInt accepts a sign, so "-1:00" gets past the length and colon checks and is
			// rejected only by the range checks below.
			hour = Integer.parseInt(value.substring(0, 2));
			minute = Integer.parseInt(value.substring(3, 5));
		} catch (NumberFormatException ex) {
			return false;
		}
		
		if (hour > 23) {
			return false;
		}
		if (hour < 0) {
			return false;
		}
		if (minute > 59) {
			return false;
		}
		if (minute < 0) {
			return false;
		}
		
		return true;
		
	}
	
	@Override
	public String toString() {
		return "time";
	}
	
	/**
	 * returns the hour of a stored timestring
	 * 
	 * @param value
	 *            the stored time
	 * @return the hour
	 */
	public int getHour(String value) {
		// Returns -1 for any value that isValid rejects, so callers must check for it.
		if (isValid(value)) {
			return Integer.valueOf(value.substring(0, 2));
		} else {
			return -1;
		}
	}
	
	/**
	 * returns the minute of a stored timestring
	 * 
	 * @param value
	 *            the stored time
	 * @return the minute
	 */
	public int getMinute(String value) {
		if (isValid(value)) {
			return Integer.valueOf(value.substring(3, 5));
		} else {
			return -1;
		}
	}
	
}
