package jp.co.elbelio.str.diskarray;

import java.util.GregorianCalendar;

/**
 * A local time of a disk array: the array clock and the measured time of performance data, with
 * a four-digit year and the month 1 to 12.
 */
public class DFTime extends DateTime {

	/**
	 * The current time of this machine.
	 */
	public DFTime() {
		this(System.currentTimeMillis());
	}

	public DFTime(long timeMillis) {
		GregorianCalendar c = new GregorianCalendar();
		c.setTimeInMillis(timeMillis);
		setGregorianCalendar(c);
	}

	public int getMon() {
		return month;
	}

	public int getMday() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMin() {
		return minute;
	}

	public int getSec() {
		return second;
	}

	/**
	 * The time in milliseconds since the epoch, read in this machine's time zone.
	 */
	public long getTimeMillis() {
		return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTimeInMillis();
	}

	/**
	 * The date and the time, for example "2007/03/09 14:05:07".
	 */
	public String getTimeString() {
		return year + "/" + StringTools.toNumberString(month, 2) + "/" + StringTools.toNumberString(day, 2) + " "
			+ super.getTimeString();
	}
}
