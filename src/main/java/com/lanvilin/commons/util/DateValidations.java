package com.lanvilin.commons.util;

import java.util.Calendar;
import java.util.Date;

public class DateValidations {

	/**
	 * With resetTime, the same day at midnight; otherwise the date itself. Null stays null.
	 */
	public static Date resetDate(Date date, boolean resetTime) {
		if (date == null || !resetTime) {
			return date;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
