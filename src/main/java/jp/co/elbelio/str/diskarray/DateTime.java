package jp.co.elbelio.str.diskarray;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A date and time as a disk array reports it, field by field; month runs 1 to 12. Base of
 * PerformanceTime, ENCReplaceTime and DFTime.
 */
public class DateTime extends ApiData {

	protected int year;
	protected int month;
	protected int day;
	protected int hour;
	protected int minute;
	protected int second;

	public DateTime() {
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	/**
	 * The time of day, for example "14:05:07".
	 */
	public String getTimeString() {
		return StringTools.toNumberString(hour, 2) + ":" + StringTools.toNumberString(minute, 2) + ":"
			+ StringTools.toNumberString(second, 2);
	}

	/**
	 * This time with the seconds dropped. The calendar is lenient, so a field past its range
	 * carries into the next one.
	 */
	public GregorianCalendar getGregorianCalendarMinute() {
		GregorianCalendar c = new GregorianCalendar();
		c.clear();
		c.setLenient(true);
		c.set(year, month - 1, day, hour, minute, 0);
		return c;
	}

	public void setGregorianCalendar(GregorianCalendar c) {
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		second = c.get(Calendar.SECOND);
	}
}
