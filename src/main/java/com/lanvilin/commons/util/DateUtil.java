package com.lanvilin.commons.util;

import com.lanvilin.commons.settings.SystemSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Every call builds a new SimpleDateFormat with Locale.US, so month names and AM/PM markers stay
 * English whatever the default locale is.
 */
public class DateUtil {
    /**
     * 12-hour clock with an AM/PM marker and an abbreviated English month name.
     */
    private static String DEFAULT_DATE_FORMAT = "MMM dd, yyyy h:mm:ss a";
    private static final Boolean IGNORE_TIME_DEFAULT = Boolean.TRUE;
    private static final String IGNORE_TIME_KEY = "ignoreTime";

    private static Boolean ignoreTime = IGNORE_TIME_DEFAULT;

    static {
        // ignoreTime always ends up true, the same as the default. It is the value used by the
        // three-argument isDateWithinLimits.
        String ignoreStr = "true";
        if (ignoreStr != null) {
            ignoreTime = new Boolean(ignoreStr);
        }
    }

    /**
     * Oracle-syntax mask for the same day/month/year and 24-hour layout that formatDateForOracle
     * writes with a Java pattern.
     */
    public static final String ORACLE_FORMAT = "DD/MM/YYYY HH24:MI:SS";

    /**
     * Returns the current Date
     */
    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * This method will create a Date object with the passed String. The formatter will be based on DEFAULT_DATE_FORMAT field.
     * 
     * @param date The String to be parsed as a {@link Date}
     * @return The {@link Date} structure with the parsed date
     */
    public static Date parse(final String date) {
        return parse(date, false);
    }

    /**
     * This method will create a Date object with the passed String. The formatter will be based on DEFAULT_DATE_FORMAT field.
     * 
     * @param date The String to be parsed as a {@link Date}
     * @param utc Determines whether the output should be formatted according to UTC time or local time
     * @return The {@link Date} structure with the parsed date
     */
    public static Date parse(final String date, final boolean utc) {
        return parse(date, DEFAULT_DATE_FORMAT, utc);
    }

    /**
     * This method will create a Date object with the passed String. The formatter will be created from the pattern passed.
     * 
     * @param date The String to be parsed as a {@link Date}
     * @param format The date format to be parsed
     * @param utc Determines whether the output should be formatted according to UTC time or local time
     * @return The {@link Date} structure with the parsed date
     */
    public static Date parse(final String date, final String format, final boolean utc) {
        // Never throws. Null input or text that does not match the pattern gives null. The
        // formatter is lenient by default, so out-of-range fields roll over instead of failing.
        // Without utc the JVM default time zone is used.
        if (date == null) {
            return null;
        }

        SimpleDateFormat sdft = new SimpleDateFormat(format, Locale.US);
        if (utc) {
            TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
            sdft.setTimeZone(utcTimeZone);
        }

        try {
            return sdft.parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This method will format a Date object using the DEFAULT_DATE_FORMAT and return the String
     * 
     * @param date The {@link Date} to be formatted as a String
     * @return The String of the date
     */
    public static String formatDate(final Date date) {
        return formatDate(date, false);
    }

    /**
     * This method will format a Date object using the DEFAULT_DATE_FORMAT and return the String
     * 
     * @param date The {@link Date} to be formatted as a String
     * @param utc Determines whether the output should be formatted according to UTC time or local time
     * @return The String of the date
     */
    public static String formatDate(final Date date, final boolean utc) {
        return formatDate(date, DEFAULT_DATE_FORMAT, utc);
    }

    /**
     * This method will format a Date using the formatter defined by the local.date.format.long setting for local time.
     * @param date The {@link Date} object with the desired datetime
     * @return The {@link String} formatted datetime
     */
    public static String formatDateLong(final Date date) {
        // The pattern is read from settings on every call. A null date still gives "N/A" before
        // the pattern is used.
        return formatDate(date, SystemSettings.getProperty("local.date.format.long"));
    }

    /**
     * This method will format a Date using the formatter defined by the local.date.format.short setting for local time.
     * @param date The {@link Date} object with the desired datetime
     * @return The {@link String} formatted datetime
     */
    public static String formatDateShort(final Date date) {
        return formatDate(date, SystemSettings.getProperty("local.date.format.short"));
    }

    /**
     * This method will format a Date using the formatter defined by the local.time.format.short setting for local time.
     * @param date The {@link Date} object with the desired datetime
     * @return The {@link String} formatted datetime
     */
    public static String formatTime(final Date date) {
        return formatDate(date, SystemSettings.getProperty("local.time.format.short"));
    }

    /**
     * This method formats a Date object to be inserted to the Oracle DB
     * 
     * @param date The {@link Date} object to be formatted
     * @return The String of the date
     */
    public static String formatDateForOracle(final Date date) {
        // H is the 24-hour clock without a leading zero, so 9:05:07 in the evening is written
        // "21:05:07" and in the morning "9:05:07". This pattern must stay the same as the one in
        // parseDateFromOracle. Both use local time.
        return formatDate(date, "dd/MM/yyyy H:mm:ss");
    }

    /**
     * This method will parse a date from Oracle
     * 
     * @param date The String to parse to a Date
     * @return The parsed date
     */
    public static Date parseDateFromOracle(final String date) {
        return parse(date, "dd/MM/yyyy H:mm:ss", false);
    }

    /**
     * This method will format a Date object using the format passed and return the String
     * 
     * @param format The format that will be passed to the {@link SimpleDateFormat}
     * @param utc Determines whether the output should be formatted according to UTC time or local time
     * @return The String of the formatted {@link Date}
     * 
     */
    public static String formatCurrentDate(final String format, final boolean utc) {
        return formatDate(getCurrentDate(), format, utc);
    }

    /**
     * This method will format a Date object using the format passed and return the String
     * 
     * @param format The format that will be passed to the {@link SimpleDateFormat}
     * @return The String of the formatted {@link Date}
     * 
     */
    public static String formatCurrentDate(final String format) {
        return formatDate(getCurrentDate(), format, false);
    }

    /**
     * This method will format a Date object using the DEFAULT_DATE_FORMAT and return the String
     * 
     * @return The String of the formatted {@link Date}
     */
    public static String formatCurrentDate() {
        return formatCurrentDate(DEFAULT_DATE_FORMAT);
    }

    /**
     * This method will format a Date object using the format passed and return the String
     * 
     * @param date The {@link Date} to be formatted
     * @param format The format that will be passed to the {@link SimpleDateFormat}
     * @return The String of the formatted {@link Date}
     */
    public static String formatDate(final java.util.Date date, final String format) {
        return formatDate(date, format, false);
    }

    /**
     * This method will format a Date object using the format passed and return the String
     * 
     * @param date The {@link Date} to be formatted
     * @param format The format that will be passed to the {@link SimpleDateFormat}
     * @param utc Determines whether the output should be formatted according to UTC time or local time
     * @return The String of the formatted {@link Date}
     */
    public static String formatDate(final java.util.Date date, final String format, final boolean utc) {
        if (date == null) {
            // A null date gives the text "N/A", not null, so callers can print the result
            // directly.
            return "N/A";
        } else {
            // SimpleDateFormat is not thread-safe, so a new formatter is created on each call
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
            if (utc) {
                TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
                formatter.setTimeZone(utcTimeZone);
            }
            return formatter.format(date);
        }
    }

    /**
     * This method will return the current Date. If the resetTime param is equal to true the 
     * time is dropped and only the year, month and day are kept, else the time is also kept.
     * 
     * @param resetTime Determines whether the time info should be kept or dropped
     * @return A {@link Date} representing the current date (and time when <code>resetTime</code> is <code>false</code>)
     */
    public static Date getCurrentDate(final boolean resetTime) {
        Date date = new Date();

        if (resetTime) {
            date = DateValidations.resetDate(date, true);
        }

        return date;
    }

    /**
     * This method will re-set the default time zone. This will only be needed when resetting the time zone.
     */
    public static void resetDefaultTimeZone() {
        // The replacement SimpleTimeZone keeps the raw offset and ID but has no daylight-saving
        // rules, so afterwards local times no longer shift for DST. This changes the default for
        // the whole JVM.
        TimeZone zone = TimeZone.getDefault();
        int offset = zone.getRawOffset();
        String id = zone.getID();
        SimpleTimeZone stz = new SimpleTimeZone(offset, id);

        TimeZone.setDefault(stz);
    }

    /**
     * This method will check if a date is inside the specified range or not.
     * 
     * @param checkDate Given date that will be checked whether it is inside the specified limits
     * @param startDate The start limit of the specified range, can be null if there's no lower limit
     * @param endDate The end limit of the specified range, can be null if there's no upper limit
     * @param ignoreTime Determines whether the time info will be taken into account or not
     * @return <code>true</code> if the <code>checkDate</code> is within the range, otherwise <code>false</code>
     */
    public static boolean isDateWithinLimits(Date checkDate, Date startDate, Date endDate, boolean ignoreTime) {
        // Both limits are inclusive.
        return isDateWithinLimits(checkDate, startDate, endDate, true, true, ignoreTime);
    }

    /**
     * This method will check if a date is inside the specified range or not, using the default ignore time setting.
     * 
     * @param checkDate Given date that will be checked whether it is inside the specified limits
     * @param startDate The start limit of the specified range, can be null if there's no lower limit
     * @param endDate The end limit of the specified range, can be null if there's no upper limit
     * @return <code>true</code> if the <code>checkDate</code> is within the range, otherwise <code>false</code>
     */
    public static boolean isDateWithinLimits(Date checkDate, Date startDate, Date endDate) {
        // Uses the class-wide ignoreTime instead of a caller-supplied flag.
        return isDateWithinLimits(checkDate, startDate, endDate, true, true, ignoreTime.booleanValue());
    }

    /**
     * This method will check if a date is inside the specified range or not.
     * 
     * @param checkDate Given date that will be checked whether it is inside the specified limits
     * @param startDate The start limit of the specified range, can be null if there's no lower limit
     * @param endDate The end limit of the specified range, can be null if there's no upper limit
     * @param includeStartLimit Determines whether the start limit should be included in the check or not
     * @param includeEndLimit Determines whether the end limit should be included in the check or not
     * @param ignoreTime Determines whether the time info will be taken into account or not
     * @return <code>true</code> if the <code>checkDate</code> is within the range, otherwise <code>false</code>
     */
    public static boolean isDateWithinLimits(Date checkDate, Date startDate, Date endDate, boolean includeStartLimit,
            boolean includeEndLimit, boolean ignoreTime) {
        // A null start or end leaves that side of the range open; with both null the result is
        // true. For example, when start, end and checkDate are the same instant, the result is
        // true only if both limits are included.
        boolean result = true;

        if (ignoreTime) {
            // Truncation happens before the comparisons, so two instants on the same day compare
            // equal at a limit.
            checkDate = DateValidations.resetDate(checkDate, true);
            startDate = DateValidations.resetDate(startDate, true);
            endDate = DateValidations.resetDate(endDate, true);
        }

        if (startDate != null) {
            result = startDate.before(checkDate) || includeStartLimit && startDate.equals(checkDate);
        }

        if (result && endDate != null) {
            result = result && endDate.after(checkDate) || includeEndLimit && endDate.equals(checkDate);
        }

        return result;
    }
}
