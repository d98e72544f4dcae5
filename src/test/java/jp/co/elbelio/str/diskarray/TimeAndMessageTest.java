package jp.co.elbelio.str.diskarray;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

/**
 * The time conversions of the array clock and the performance ranges, and the word wrapping of
 * confirm messages.
 */
public class TimeAndMessageTest {

	@Test
	public void arrayClockFieldsRoundTrip() {
		long millis = new GregorianCalendar(2007, Calendar.MARCH, 9, 14, 5, 7).getTimeInMillis();
		DFTime time = new DFTime(millis);
		assertEquals(2007, time.getYear());
		assertEquals(3, time.getMon());
		assertEquals(9, time.getMday());
		assertEquals("2007/03/09 14:05:07", time.getTimeString());
		assertEquals(millis, time.getTimeMillis());
	}

	@Test
	public void performanceTimeConvertsToCalendarMinute() {
		PerformanceCSVInfo info = new PerformanceCSVInfo();
		PerformanceTime time = info.getFromTime();
		time.setGregorianCalendar(new GregorianCalendar(2007, Calendar.DECEMBER, 31, 23, 59, 30));
		assertEquals(12, time.getMonth());
		assertEquals("23:59:30", time.getTimeString());
		assertEquals(new GregorianCalendar(2007, Calendar.DECEMBER, 31, 23, 59, 0),
				time.getGregorianCalendarMinute());

		// The demo clock adds to a field without carry; the calendar carries it over.
		time.day += 5;
		assertEquals(new GregorianCalendar(2008, Calendar.JANUARY, 5, 23, 59, 0),
				time.getGregorianCalendarMinute());
	}

	@Test
	public void messagesWrapAfterSeparators() {
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.ENGLISH);
		try {
			assertEquals("ab \ncd ef", MessageParser.getCRString("ab cd ef", 5));
			assertEquals("abcde\nfg", MessageParser.getCRString("abcdefg", 5));
			assertEquals("ab\ncd", MessageParser.getCRString("ab\ncd", 5));
		} finally {
			Locale.setDefault(saved);
		}
	}
}
