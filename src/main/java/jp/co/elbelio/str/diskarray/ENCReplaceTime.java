/*
 * Date-time used for ENC replacement timing. makeDummy caches the first current-time snapshot, so
 * its value stays fixed across calls, while makeDummyNow takes a new snapshot each time.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ENCReplaceTime
	extends DateTime
{
	private static ENCReplaceTime dummy = null;

	static public ENCReplaceTime makeDummy()
	{
		if (null == ENCReplaceTime.dummy){
			ENCReplaceTime.dummy = ENCReplaceTime.makeDummyNow();
		}
		return ENCReplaceTime.dummy;
	}

	static public ENCReplaceTime makeDummyNow()
	{
		ENCReplaceTime dummy = new ENCReplaceTime();

		GregorianCalendar now = new GregorianCalendar();
		dummy.year = now.get( Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January becomes 1.
		dummy.month = now.get( Calendar.MONTH) + 1;
		dummy.day = now.get( Calendar.DATE);
		dummy.hour = now.get( Calendar.HOUR_OF_DAY);
		dummy.minute = now.get( Calendar.MINUTE);
		dummy.second = now.get( Calendar.SECOND);

		return dummy;
	}
}
