/*
 * Adds to DateTime a check for the all-zero time, plus static helpers that build an instance from
 * the current clock and shift the most recently built one. makeDummy must run before
 * dummyTimeIncrease, since dummyTimeIncrease changes the static dummy and throws
 * NullPointerException if none exists yet.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * パフォーマンス情報で指定される時刻の情報
 * 
 */
public class PerformanceTime extends DateTime {

    public boolean isValidDateTime() {
        boolean result = true;
        // Only the time whose fields are all zero is invalid; a single non-zero field, such as
        // second 1, makes it valid, and no range check is done.
        if (0 == year && 0 == month && 0 == day && 0 == hour && 0 == minute && 0 == second) {
            result = false;
        }
        return result;
    }

    // ---------------------仮ダミーデータ -------------------------
    private static PerformanceTime dummy; // 最後に作ったものを保持する
    public  static PerformanceTime makeDummy(){
        dummy = makeDummyNow();
        return dummy;
    }

    private static PerformanceTime makeDummyNow(){
        PerformanceTime buffer = new PerformanceTime();
        GregorianCalendar myGc = new GregorianCalendar(); 

        buffer.year =myGc.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 stores January as 1.
        buffer.month=myGc.get(Calendar.MONTH)+1;
        buffer.day=myGc.get(Calendar.DAY_OF_MONTH);
        buffer.hour=myGc.get(Calendar.HOUR_OF_DAY);
        buffer.minute=myGc.get(Calendar.MINUTE);
        buffer.second=myGc.get(Calendar.SECOND);
        
        return buffer;
    }
    /**
     * Each argument is added to its field without normalizing, so seconds can pass 59 and days can
     * pass the month length.
     */
    public static void dummyTimeIncrease(int year, int month , int day,int hour, int minute, int second){
        dummy.year += year;
        dummy.month += month;
        dummy.day += day;
        dummy.hour += hour;
        dummy.minute += minute;
        dummy.second += second;
    }  
    // ----------------------------------------------------------
}
