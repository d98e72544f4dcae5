package com.lanvilin.commons.util;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

public class TimeZoneConvertor {
	
	/** Used for sorting the available time zones by their display string and then by ids **/
	private static final PairComparator PAIR_COMPARATOR = new PairComparator();
	
	private static final ContLogger logger = ContLogger.getLogger(TimeZoneConvertor.class);
	
	public static final String DEFAULT_TIME_ZONE = "Local Time Zone";
	
	/**
	 * returns the time in the requested timeZone which refer the same time specified by the 'millis' argument (which represents milliseconds since jan 1 1970, probably as in GMT0)
	 * @param millis
	 * @param timezoneId
	 * @return
	 */
	public static long convertToTimezone(long millis, String timezoneId){
		// TimeZone.getTimeZone falls back to GMT for an unrecognised id.
		Calendar c1 = Calendar.getInstance(TimeZone.getTimeZone(timezoneId));
		Calendar c2 = Calendar.getInstance();
		
		//set c1 with the given 'millis' time (which might be given in a different time zone)
		c1.setTimeInMillis(millis);
		
		//set c2 with the according calendar values of c1
		c2.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH), c1.get(Calendar.HOUR_OF_DAY), c1.get(Calendar.MINUTE), c1.get(Calendar.SECOND));
		
		// This returns the instant whose wall-clock reading in the default zone matches the
		// reading in timezoneId. With a UTC default, 00:00 UTC and "UTC+9" give the millis of
		// 09:00 UTC.
		return c2.getTimeInMillis();
	}
	
	public static void main(String[] args){
		Date d = new Date();
		Date j= new Date(convertToTimezone(d.getTime(), "Japan"));
		
		System.out.println("HERE:     " + d);
		System.out.println("IN JAPAN: " + j);
		System.out.println();
		
		WeekDays days = new WeekDays("Monday");
		// 3*3,600,000 + 30*60,000 = 12,600,000 ms, which is 03:30.
		long time = 3600*1000*3 + 1000*60*30;
		Pair<WeekDays, Long> pair = convertDaysAndTimeToDefaultTimezone(days, time, "Japan");
		
		System.out.println("IN JAPAN: " + days + ", " + getTimePresentation(time));
		System.out.println("HERE:     " + pair.getFirst() + ", " + getTimePresentation(pair.getSecond()));
		
	}
	
	
	/**
	 * Given a set of days of the week (example: [Sunday:true, Monday:false, Tuesday:true,....], asume it is given in some time zone (ex. 'Japan') which is not the default one,
	 * and want to translate it into the default time zone. 
	 * This is complex because the difference between the time zone may shift the days.
	 * 
	 * @param weekdays
	 * @param time (time in milliseconds, as given in a gmt0 timezone [for example, 1000*60*60*3 stands for 03:00])
	 * @param timezoneId
	 * @return
	 */
	public static Pair<WeekDays, Long> convertDaysAndTimeToDefaultTimezone(WeekDays weekdays, long time, String timezoneId){
		// Working on a copy leaves the caller's weekdays unchanged.
		WeekDays newWeekDays = new WeekDays(weekdays);
		// Using day 10 keeps a shift of one day either way inside January, so comparing
		// DAY_OF_MONTH shows the direction of the shift.
		int stamDateInTheMiddleOfMonth = 10;
		
		// calculate the day difference between the given weekdays and the timezoneId
		
		Calendar c1 = Calendar.getInstance(TimeZone.getTimeZone(timezoneId));
		
		//set date and time in calendar of given 'timezoneId', by arbitrarily using the 10th day of the month. 
		c1.set(Calendar.YEAR, 2000);
		c1.set(Calendar.MONTH, 0);
		c1.set(Calendar.DAY_OF_MONTH, stamDateInTheMiddleOfMonth);
		c1.set(Calendar.SECOND, 0);
		
		// The time is read in UTC so the millis map straight to hour and minute, with no local
		// offset added.
		Calendar timeCal = getTimeCalendar(time);
		//now added the times: 
		c1.set(Calendar.HOUR, timeCal.get(Calendar.HOUR));
		c1.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
		c1.set(Calendar.AM_PM, timeCal.get(Calendar.AM_PM));
		
		
		
		Date d = c1.getTime();
		Calendar c2 = Calendar.getInstance();
		c2.setTime(d);
		
		// When the converted date is later, each selected day moves to the following day, and the
		// reverse when it is earlier.
		if (c2.get(Calendar.DAY_OF_MONTH)>stamDateInTheMiddleOfMonth){
			newWeekDays.shiftForward();
		}else{
			if (c2.get(Calendar.DAY_OF_MONTH)<stamDateInTheMiddleOfMonth){
				newWeekDays.shiftBack();
			}
		}
		
		String ampm = c2.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
		long newMillis = parseTime(ampm, c2.get(Calendar.HOUR), c2.get(Calendar.MINUTE));
		return new Pair<WeekDays, Long>(newWeekDays,newMillis);
	}
	
	/** parse a String into a long time represented in milliseconds
	 * 
	 * @param ampm
	 * @param hours
	 * @param minutes
	 * @return
	 */
	public static long parseTime(String ampm, Integer hours, Integer minutes){
		long result = 0;
		// 12 counts as 0, so "AM" with 12 gives 0 and "PM" with 12 gives noon. For example,
		// parseTime("PM", 3, 30) = 10,800,000 + 1,800,000 + 43,200,000 = 55,800,000.
		Integer h = Integer.valueOf(12).equals(hours) ? Integer.valueOf(0) : hours;
		result+= (Long.valueOf(h)*60l*60l*1000l); //hours in milliseconds
		result+= (Long.valueOf(minutes)*60L*1000L); //minutes in milliseconds
		
		// Any value other than exactly "PM", including lowercase, is treated as AM.
		if ("PM".equals(ampm)){
			result += (60L*1000L*60L*12L); //semi a-day milliseconds
		}
		
		return result;
	}
	
	public static Calendar getTimeCalendar(long time){
		// Only the time-of-day fields are used. Values of a day or more wrap into a later date.
		Calendar c=  Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(Long.valueOf(time));
		return c;
	}
	
	
	public static String getTimePresentation(long time){
		Calendar c = getTimeCalendar(time);
		// Hour 0 is shown as 12, so 0 gives "12:00 AM" and 55,800,000 gives "3:30 PM".
		int weeklyHour = c.get(Calendar.HOUR)==0 ? 12 : c.get(Calendar.HOUR);
		int weeklyMinute = c.get(Calendar.MINUTE);
		String weeklyAMPM = c.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
		return weeklyHour + ":" + Utils.lpad(""+weeklyMinute,2,'0') + " " + weeklyAMPM;
	}
	
	/**
	 * this class embeds an array booleans which represents days of a week, starting Sunday, ending Saturday 
	 *
	 */
	public static class WeekDays{
		
		/**
		 * Index 0 is Sunday through index 6 for Saturday, which the isX getters rely on.
		 */
		private static int ARRAY_LENGTH = 7; // Sunday-saturday: 7 days. 
		
		//Circular array of booleans, which starts from sunday to saturday.
		private CyclicList<Boolean> week ; 
		
		public WeekDays(WeekDays other){
			week = new CyclicList<Boolean>(ARRAY_LENGTH, other.week.toArray(new Boolean[ARRAY_LENGTH]));
		}
		
		public WeekDays(Boolean[] weekdays){
			if (weekdays == null || weekdays.length !=ARRAY_LENGTH) 
				throw new RuntimeException("Weekdays array must be in legth of " + ARRAY_LENGTH);
			week = new CyclicList<Boolean>(ARRAY_LENGTH, weekdays);
		}
		
		/**
		 * Full names or three-letter abbreviations are accepted, in any case. Other strings are
		 * ignored, and a null element throws on toLowerCase.
		 */
		public WeekDays(String... weekdays){
			if (weekdays == null) throw new RuntimeException("weekdays cannot be null");
			Set<String> set = new HashSet<String>();
			for (String s : weekdays) set.add(s.toLowerCase());
			boolean sun = set.contains("sunday")   || set.contains("sun");
			boolean mon = set.contains("monday")   || set.contains("mon");
			boolean tue = set.contains("tuesday")  || set.contains("tue");
			boolean wed = set.contains("wednesday")|| set.contains("wed");
			boolean thu = set.contains("thursday") || set.contains("thu");
			boolean fri = set.contains("friday")   || set.contains("fri");
			boolean sat = set.contains("saturday") || set.contains("sat");
			
			week = new CyclicList<Boolean>(ARRAY_LENGTH, new Boolean[]{sun,mon,tue,wed,thu,fri,sat});
		}
		
		
		public void shiftBack(){
			week.shiftLeft();
		}
		
		public void shiftForward(){
			week.shiftRight();
		}
		
		public boolean isSunday(){	return week.get(0);}
		public boolean isMonday(){	return week.get(1);}
		public boolean isTuesday(){	return week.get(2);}
		public boolean isWednesday(){	return week.get(3);}
		public boolean isThursday(){	return week.get(4);}
		public boolean isFriday(){	return week.get(5);}
		public boolean isSaturday(){	return week.get(6);}
		
		@Override
		public String toString(){
			return week.toString();
		}
	}

	/**
	 * returns a set of Pair of Strings, where the first string is the key (time-zone id), and second is a user friendly string.
	 * @return a set of the Pair<String,String> values ordered by the user friendly string and then by the key.
	 */
	public static Set<Pair<String,String>> getAvailableTimeZones(){
		// Sorted by display string and then by id. The default entry's display starts with a
		// space, so it sorts before every "(GMT" entry.
		Set<Pair<String, String>> set = new TreeSet<Pair<String, String>>(PAIR_COMPARATOR);
		try {
			// add the default local timezone
			set.add(new Pair<String,String>(DEFAULT_TIME_ZONE," Default: "+ ProductName.getShortAppName()+" Master Server Time Zone"));
			
			String id;
			TimeZone tz;
			int offset,hour,minutes;
			for (String tmp: TimeZone.getAvailableIDs()) {
				id = tmp;
				tz = TimeZone.getTimeZone(id);
				// The raw offset leaves out daylight saving. For example, -12,600,000 ms gives
				// hour -3 and minutes -30, shown as "(GMT-03:30)".
				offset = tz.getRawOffset() / 1000 ;
				hour = offset / 3600;
				minutes = (offset % 3600) / 60;
				String sign = (hour < 0) ? "-" : "+";
				set.add(new Pair<String,String>(tz.getID(), String.format("(GMT" + sign + "%02d:%02d) %s", Math.abs(hour), Math.abs(minutes), id)));
			}
		} catch (Throwable e) {
			logger.critical("Failed to get available time zones", e);
		}
		
		return set;
	}
	
	/**
	 * Compare two pairs of Strings by their second values, and then by their first values.
	 */
	public static class PairComparator implements Comparator<Pair<String, String>> {
		public int compare(final Pair<String, String> o1, final Pair<String, String> o2) {
			// Equal display strings fall back to the id, so the TreeSet keeps both entries.
			int ind = o1.getSecond().compareTo(o2.getSecond());
			if (ind != 0) return ind;
			return o1.getFirst().compareTo(o2.getFirst());
		}
		
	}


}
