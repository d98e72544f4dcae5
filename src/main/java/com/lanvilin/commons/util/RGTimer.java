/*
 * Measures milliseconds elapsed since construction and passes that count, as a decimal string, to
 * a DurationFormatter for display.
 */
package com.lanvilin.commons.util;

import java.util.Date;

public class RGTimer {
	private Date startDdate;
	private DurationFormatter dateFormatter;
	public RGTimer() {
		dateFormatter = new DurationFormatter("0 seconds");
		startDdate = new Date();
	}
	public long getTimePassed() {
		// Both values are wall-clock epoch milliseconds.
		return System.currentTimeMillis() - startDdate.getTime();
	}
	public String getFormattedTimePassed(boolean longFormat) {
		return dateFormatter.format(String.valueOf(getTimePassed()),longFormat);
	}
	
}
