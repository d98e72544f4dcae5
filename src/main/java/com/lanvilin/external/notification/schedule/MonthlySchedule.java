/*
 * Fires once a month on a fixed day, hour and minute. calculate starts one month after
 * lastExecution, or from now when lastExecution is 0. It then sets the day and time, and adds one
 * more month if the result has already passed. pack writes the M:day:hour:minute form that
 * TaskUtil reads back.
 */
package com.lanvilin.external.notification.schedule;

import java.util.Calendar;

public class MonthlySchedule extends Schedule {

	private int	hour;
	private int	minute;
	private int	dayOfMonth;

	public MonthlySchedule(int dayOfMonth, int hour, int minute) {
		super();
		this.dayOfMonth = dayOfMonth;
		this.hour = hour;
		this.minute = minute;
	}

	@Override
	protected void calculate() {
		if (lastExecution != 0L) {
			// base the next execution on the last execution
			nextExecution.setTimeInMillis(lastExecution);
			nextExecution.add(Calendar.MONTH, 1);
		} else {
			nextExecution.setTimeInMillis(System.currentTimeMillis());
		}
		// Calendar is lenient by default, so a day past the month's end rolls forward. For
		// example, day 31 set in a 30-day month lands on the 1st of the next month.
		nextExecution.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		nextExecution.set(Calendar.HOUR_OF_DAY, hour);
		nextExecution.set(Calendar.MINUTE, minute);
		// if the newly calculated execution time has passed,
		// extend by a month.
		if (nextExecution.getTimeInMillis() < System.currentTimeMillis()) {
			nextExecution.add(Calendar.MONTH, 1);
		}
	}

	@Override
	public String pack() {
		return "M:" + dayOfMonth + ":" + hour + ":" + minute;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}
}
