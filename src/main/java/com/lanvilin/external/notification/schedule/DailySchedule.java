package com.lanvilin.external.notification.schedule;

import com.lanvilin.commons.util.logging.ContLogger;

import java.util.Calendar;
import java.util.Date;

public class DailySchedule extends Schedule {

	private static final ContLogger logger = ContLogger.getLogger(DailySchedule.class);

	private int	hour;
	private int	minute;

	public DailySchedule(int hour, int minute) {
		super();
		this.hour = hour;
		this.minute = minute;
	}

	@Override
	protected void calculate() {
		// Zero means never run, so the next run is based on the current time.
		if (lastExecution != 0L) {
			// base the next execution on the last execution
			nextExecution.setTimeInMillis(lastExecution);
			// if the last execution lies ahead of now, push out a day.
			if ((System.currentTimeMillis() - new Date(lastExecution).getTime()) < 0L) {
				nextExecution.add(Calendar.DAY_OF_WEEK, 1);
			}
		} else {
			nextExecution.setTimeInMillis(System.currentTimeMillis());
		}
		// convert the 24 hour time into 12-hour + AM/PM
		// field
		int tempHour = hour;
		int am_pm = Calendar.AM;
		// Converts to the 12-hour fields. For example, 15 becomes 3 PM. 12 stays 12 with AM, which
		// the lenient Calendar rolls to noon, and 0 stays midnight.
		if ((hour - 12) > 0) {
			tempHour -= 12;
			am_pm = Calendar.PM;
		}

		// Milliseconds keep the value of the base time.
		nextExecution.set(Calendar.SECOND, 0);
		nextExecution.set(Calendar.MINUTE, minute);
		nextExecution.set(Calendar.HOUR, tempHour);
		nextExecution.set(Calendar.AM_PM, am_pm);
		// if the newly calculated execution time has passed,
		// extend by a day.
		if (nextExecution.getTimeInMillis() < System.currentTimeMillis()) {
			// Adding to DAY_OF_WEEK moves one calendar day forward.
			nextExecution.add(Calendar.DAY_OF_WEEK, 1);
		}
	}

	@Override
	public String pack() {
		return "D:" + hour + ":" + minute;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}
}
