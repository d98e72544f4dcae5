/*
 * Fires once a week on a fixed weekday, hour and minute. calculate starts one week after
 * lastExecution, or from now when lastExecution is 0. It moves to the chosen weekday and time
 * within that week, and adds a week if the result has passed. pack writes W:day:hour:minute.
 */
package com.lanvilin.external.notification.schedule;

import java.util.Calendar;

public class WeeklySchedule extends Schedule {

	private int	hour;
	private int	minute;
	private int	dayOfWeek;

	public WeeklySchedule(int dayOfWeek, int hour, int minute) {
		super();
		this.dayOfWeek = dayOfWeek;
		this.hour = hour;
		this.minute = minute;
	}

	@Override
	protected void calculate() {
		if (lastExecution != 0L) {
			// base the next execution on the last execution
			nextExecution.setTimeInMillis(lastExecution);
			nextExecution.add(Calendar.WEEK_OF_YEAR, 1);
		} else {
			nextExecution.setTimeInMillis(System.currentTimeMillis());
		}
		// dayOfWeek uses Calendar numbering, so SUNDAY is 1. Setting it stays in the current week
		// and can land earlier than the start, which is why the past check below is needed.
		nextExecution.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		nextExecution.set(Calendar.HOUR_OF_DAY, hour);
		nextExecution.set(Calendar.MINUTE, minute);
		// if the newly calculated execution time has passed,
		// extend by a week.
		if (nextExecution.getTimeInMillis() < System.currentTimeMillis()) {
			nextExecution.add(Calendar.WEEK_OF_YEAR, 1);
		}
	}

	@Override
	public String pack() {
		return "W:" + dayOfWeek + ":" + hour + ":" + minute;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

}
