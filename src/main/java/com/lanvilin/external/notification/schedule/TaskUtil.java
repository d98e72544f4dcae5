/*
 * Rebuilds a Schedule from the string the pack methods produce. The first character picks the
 * kind. Colon-separated integers follow: hour and minute for daily, and day, hour and minute for
 * weekly or monthly.
 */
package com.lanvilin.external.notification.schedule;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.external.notification.schedule.Schedule.Frequency;

public class TaskUtil {

	private static final ContLogger	log	= ContLogger.getLogger(TaskUtil.class);

	public static Schedule unpackSchedule(String str) {
		String[] split = str.split(":");
		Frequency freq = null;

		// Only the first character of the first field is read, so any text starting with D parses
		// as daily. An empty string throws StringIndexOutOfBoundsException.
		switch (split[0].charAt(0)) {
		case 'A':
			return new AlwaysRunSchedule();
		case 'D':
			freq = Frequency.Daily;
			break;
		case 'W':
			freq = Frequency.Weekly;
			break;
		case 'M':
			freq = Frequency.Monthly;
			break;
		case 'C':
			freq = Frequency.EndOfCycle;
			break;
		default:
			// An unknown kind is logged and yields null, so callers must handle a null schedule.
			log.alert("schedule cannot parse frequency of '" + str.charAt(0) + "'");
			return null;
		}
		if (freq == Frequency.EndOfCycle) {
			return new EndOfCycleSchedule();
		} else {
			int day = 0;
			int hour = 0;
			int minute = 0;
			if (freq == Frequency.Daily) {
				hour = Integer.parseInt(split[1]);
				minute = Integer.parseInt(split[2]);
			} else {
				// Example: W:2:9:30 gives day 2, hour 9, minute 30. Missing fields throw
				// ArrayIndexOutOfBoundsException, and non-numeric ones throw
				// NumberFormatException.
				day = Integer.parseInt(split[1]);
				hour = Integer.parseInt(split[2]);
				minute = Integer.parseInt(split[3]);
			}
			if (freq == Frequency.Daily) {
				return new DailySchedule(hour, minute);
			}
			if (freq == Frequency.Weekly) {
				return new WeeklySchedule(day, hour, minute);
			}
			return new MonthlySchedule(day, hour, minute);
		}
	}

}
