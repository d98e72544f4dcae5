package com.lanvilin.commons.util;

import com.lanvilin.commons.constants.Constants;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * Formats durations given as millisecond strings. A month is always 31 days and a year 365 days,
 * so the results are approximate calendar spans.
 */
public class DurationFormatter {
    private final static ContLogger log = ContLogger.getLogger(DurationFormatter.class);

    /**
     * The trailing space in these patterns is a separator; format() strips the last character of
     * the finished text.
     */
    private static String HOUR_FORMATTER = "HH:mm:ss ";
    private static String MINUTES_FORMATTER = "m:ss ";
    private static String SECONDS_FORMATTER = "s ";
    public static final long MS_IN_SEC = 1000;
    public static final long MS_IN_MIN = 60 * MS_IN_SEC;
    public static final long MS_IN_HOUR = 60 * MS_IN_MIN;
    public static final long MS_IN_HALF_A_HOUR = MS_IN_HOUR / 2;
    public static final long MS_IN_DAY = 24 * MS_IN_HOUR;
    public static final long MS_IN_WEEK = 7 * MS_IN_DAY;
    /**
     * 31 days = 2,678,400,000 ms, and 365 days = 31,536,000,000 ms.
     */
    public static final long MS_IN_MONTHS = 31 * MS_IN_DAY;
    public static final long MS_IN_YEAR = 365 * MS_IN_DAY;

    /**
     * Keys are exact decimal millisecond strings: "600000" maps to "Every ten minutes", but
     * "0600000" does not match.
     */
    public static final Map<String, String> PRE_DEFINED_FREQUENCIES = new HashMap<String, String>();
    private String zeroValue = "Up to date ";

    static {
        PRE_DEFINED_FREQUENCIES.put(String.valueOf((long) 0), "Zero");
        PRE_DEFINED_FREQUENCIES.put(String.valueOf(MS_IN_MIN), "Every minute");
        PRE_DEFINED_FREQUENCIES.put(String.valueOf(MS_IN_MIN * 10), "Every ten minutes");
        PRE_DEFINED_FREQUENCIES.put(String.valueOf(MS_IN_HALF_A_HOUR), "Every 30 minutes");
        PRE_DEFINED_FREQUENCIES.put(String.valueOf(MS_IN_HOUR), "Hourly");
        PRE_DEFINED_FREQUENCIES.put(String.valueOf(MS_IN_DAY), "Daily");
        PRE_DEFINED_FREQUENCIES.put(String.valueOf(MS_IN_WEEK), "Weekly");
        PRE_DEFINED_FREQUENCIES.put(String.valueOf(MS_IN_MONTHS), "Monthly");
        PRE_DEFINED_FREQUENCIES.put(String.valueOf(MS_IN_YEAR), "Yearly");

    }

    public DurationFormatter() {
        this.zeroValue = "Up to date ";
    }

    public DurationFormatter(String zeroValue) {
        // The space is appended so the zero text ends with a space like the other segments,
        // because format() strips the last character.
        this.zeroValue = zeroValue + " ";
    }

    /**
     * This method will format the delta between two different times, prefixed with a sign relative to the ref time.
     * 
     * @param ref The reference time to compare the {@code value}
     * @param value The value to be compared to {@code ref}
     * @return The formatted delta time
     */
    public String getDelta(final String ref, final String value) {
        // Zero delta gives "-" with nothing after it. Example: ref "5000" and value "65000" give
        // delta -60000, so the result is "+1m".
        if (value != null && ref != null) {
            long durationRef = getLong(ref);
            long durationValue = getLong(value);
            StringBuilder ans = new StringBuilder();

            // One of the values is infinite or unknown, so no delta can be given
            if ((durationRef == Long.MAX_VALUE) | (durationRef == Long.MIN_VALUE) | (durationValue == Long.MAX_VALUE)
                    | (durationValue == Long.MIN_VALUE)) {
                return "N/A";
            }

            // Text that getLong cannot parse, other than the sentinels, counts as 0 here.
            long delta = durationRef - durationValue;

            // A value later than ref gets a "+" sign, otherwise a "-" sign
            if (delta < 0) {
                ans.append("+");
                delta = -delta;
            } else {
                ans.append("-");
            }

            // The thresholds are strict. Exactly one year goes to getMonthDayDelta and prints "11m
            // 24d" (11 × 31 days plus 24 days). Exactly one day goes to getHourDelta as "24h".
            if (delta > MS_IN_YEAR) {
                ans.append(getYearMonthDelta(delta));
            } else if (delta > MS_IN_MONTHS) {
                ans.append(getMonthDayDelta(delta));
            } else if (delta > MS_IN_DAY) {
                ans.append(getDayHourDelta(delta));
            } else {
                ans.append(getHourDelta(delta));
            }

            return ans.toString();

        } else {
            log.alert("Cannot calculate delta for ref=" + ref + ", value=" + value);
            return "N/A";
        }
    }

    /**
     * This method will format the given delta in Hours/Minutes/Seconds. This formatter will always format in time corresponding to Hours or smaller than an Hour.
     *
     * @param delta The delta of time between two dates. The delta must be positive;
     * @return A String representing the delta between two dates truncated by Hours or smaller than an Hour
     */
    private static String getHourDelta(long delta) {
        // Units that are zero are left out, and the sub-second remainder is dropped. For example,
        // 3,723,000 ms gives "1h 2m 3s", and 0 gives an empty string.
        StringBuilder ans = new StringBuilder();

        int hours = 0;
        if (delta >= MS_IN_HOUR) {
            hours = (int) (delta / MS_IN_HOUR);
            delta = delta % MS_IN_HOUR;
        }
        if (hours > 0) {
            ans.append(hours).append("h ");
        }

        int minutes = 0;
        if (delta >= MS_IN_MIN) {
            minutes = (int) (delta / MS_IN_MIN);
            delta = delta % MS_IN_MIN;
        }
        if (minutes > 0) {
            ans.append(minutes).append("m ");
        }

        int seconds = 0;
        if (delta >= MS_IN_SEC) {
            seconds = (int) (delta / MS_IN_SEC);
            delta = delta % MS_IN_SEC;
        }
        if (seconds > 0) {
            ans.append(seconds).append("s ");
        }

        int len = ans.length();
        if (len > 0) {
            ans.setLength(ans.length() - 1);
        }
        return ans.toString();
    }

    /**
     * This method will format the given delta in Days followed by Hours/Minutes/Seconds.
     *
     * @param delta The delta of time between two dates. The delta must be positive;
     * @return A String representing the delta between two dates as days and the remaining time
     */
    private static String getDayHourDelta(long delta) {
        int days = 0;
        if (delta >= MS_IN_DAY) {
            days = (int) (delta / MS_IN_DAY);
            delta = delta % MS_IN_DAY;
        }

        // Example: 90,061,000 ms gives "1d 01:01:01 ". The trailing space from HOUR_FORMATTER is
        // kept here.
        return days + "d " + DurationFormatUtils.formatPeriod(0, delta, HOUR_FORMATTER);
    }

    /**
     * This method will format the given delta in Month/Days. This formatter will always format in time corresponding to months or days (only days will be used).
     *
     * @param delta The delta of time between two dates. The delta must be positive;
     * @return A String representing the delta between two dates truncated by Months or larger to Months
     */
    private static String getMonthDayDelta(long delta) {
        int months = 0;
        if (delta >= MS_IN_MONTHS) {
            months = (int) (delta / MS_IN_MONTHS);
            delta = delta % MS_IN_MONTHS;
        }

        int days = 0;
        if (delta >= MS_IN_DAY) {
            days = (int) (delta / MS_IN_DAY);
            delta = delta % MS_IN_DAY;
        }

        // Here "m" means months, while in getHourDelta "m" means minutes. The time left after
        // whole days is dropped.
        return months + "m " + days + "d";
    }

    /**
     * This method will format the given delta in Years/Months. This formatter will always format in time corresponding to years or months (only months will be used).
     *
     * @param delta The delta of time between two dates. The delta must be positive;
     * @return A String representing the delta between two dates truncated by Years or larger
     */
    private static String getYearMonthDelta(long delta) {
        int years = 0;
        if (delta >= MS_IN_YEAR) {
            years = (int) (delta / MS_IN_YEAR);
            delta = delta % MS_IN_YEAR;
        }

        int months = 0;
        if (delta >= MS_IN_MONTHS) {
            months = (int) (delta / MS_IN_MONTHS);
            delta = delta % MS_IN_MONTHS;
        }

        // Example: 34,214,400,000 ms (365 + 31 days) gives "1y 1m". Leftover days are dropped.
        return years + "y " + months + "m";
    }

    public String formatFrequency(String originalValue) {
        String result = PRE_DEFINED_FREQUENCIES.get(originalValue);
        // Exact key matches win. Otherwise the long format is used, so "7200000" gives "every 2
        // hours".
        return result == null ? "every " + format(originalValue, true) : result;
    }

    public String format(String originalValue) {
        return format(originalValue, false);
    }

    /**
     * This method will format a duration using the long format or in a shorter way (depending on the parameter)
     * @param originalValue The original String to be formatted
     * @param longFormat Determines the format to use
     * @return The formatted duration
     */
    public String format(String originalValue, boolean longFormat) {
        // The fixed words are checked before any number parsing. Text that getLong cannot parse
        // becomes 0, which prints the zero text in long format and "00:00:00" in short format.
        // Example: 90,061,000 ms in short format gives "1d 01:01:01".
        if (originalValue == null || "".equals(originalValue.trim())) {
            return "";
        } else if (originalValue.equals("INFINITE")) {
            return "Inconsistent";
        } else if (originalValue.equalsIgnoreCase("Asynchronous")) {
            return "Asynchronous";
        } else if (originalValue.equals("NoReplicas")) {
            return "No replicas";
        } else if ("N/A".equals(originalValue) || originalValue.equals(Constants.UNKNOWN_UPPERCASE_VALUE)) {
            return "N/A";
        } else {
            long duration = getLong(originalValue);
            long originalDuration = duration;
            StringBuilder ans = new StringBuilder();

            int years = 0;
            if (duration >= MS_IN_YEAR) {
                years = (int) (duration / MS_IN_YEAR);
                duration = duration % MS_IN_YEAR;
            }
            if (years > 0) {
                ans.append(years).append(getYears(years, longFormat));
            }

            int months = 0;
            if (duration >= MS_IN_MONTHS) {
                months = (int) (duration / MS_IN_MONTHS);
                duration = duration % MS_IN_MONTHS;
            }
            if (months > 0) {
                ans.append(months).append(getMonths(months, longFormat));
            }

            int days = 0;
            if (duration >= MS_IN_DAY) {
                days = (int) (duration / MS_IN_DAY);
                duration = duration % MS_IN_DAY;
            }
            if (days > 0) {
                ans.append(days).append(getDays(days, longFormat));
            }
            // getHours also receives the original duration so it can tell zero from "only larger
            // units", and can decide whether to put " and " in front.
            ans.append(getHours(originalDuration, duration, longFormat));

            // Checked after the text is built, so any duration of 56 or more 365-day years gives
            // "N/A". This includes the Long.MAX_VALUE that getLong returns for "Inconsistent".
            if (years > 55) {
                return "N/A";
            }

            int len = ans.length();
            // Removes the trailing space that every segment ends with.
            if (len > 0) {
                ans.setLength(ans.length() - 1);
            }
            return ans.toString();
        }
    }

    private String getYears(int num, boolean longFormat) {
        return longFormat ? (num == 1) ? " year " : " years " : "y ";
    }

    private String getMonths(int num, boolean longFormat) {
        return longFormat ? (num == 1) ? " month " : " months " : "m ";
    }

    private String getDays(int num, boolean longFormat) {
        return longFormat ? (num == 1) ? " day " : " days " : "d ";
    }

    /**
     * In long format the time part follows these rules. An original of 0 gives the zero text. A
     * whole number of days gives nothing. Otherwise the largest fitting unit is used: 45,000 ms
     * gives "45 seconds ", and 5,400,000 ms gives "1:30 hours ".
     */
    private String getHours(long originalDuration, long duration, boolean longFormat) {
        if (!longFormat) {
            return DurationFormatUtils.formatPeriod(0, duration, HOUR_FORMATTER);
        } else if (originalDuration == 0) {
            return zeroValue;
        } else if (originalDuration > 0 && duration == 0) {
            return "";
        } else if (duration < MS_IN_MIN) {
            return (originalDuration > duration ? " and " : "")
                    + DurationFormatUtils.formatPeriod(0, duration, SECONDS_FORMATTER) + (duration / 1000 == 1 ? "second " : "seconds ");
        } else if (duration < MS_IN_HOUR) {
            return (originalDuration > duration ? " and " : "")
                    + DurationFormatUtils.formatPeriod(0, duration, MINUTES_FORMATTER) + (duration == MS_IN_MIN ? "minute " : "minutes ");
        } else {
            String tmp = DurationFormatUtils.formatPeriod(0, duration, "HH:mm:ss");
            String[] strs = tmp.split(":");
            String hours = "";
            // Drops the zero minutes and seconds, and the leading zero of the hour, so 7,200,000
            // ms shows as "2" rather than "02:00:00".
            if ("00".equals(strs[1]) && "00".equals(strs[2])) {
                hours = Integer.valueOf((strs[0])).toString() + " ";
            } else if ("00".equals(strs[2])) {
                hours = Integer.valueOf((strs[0])).toString() + ":" + strs[1] + " ";
            } else {
                hours = DurationFormatUtils.formatPeriod(0, duration, HOUR_FORMATTER);
            }
            return (originalDuration > duration ? " and " : "") + hours + (duration == MS_IN_HOUR ? "hour " : "hours ");
        }
    }

    /**
     * Non-numeric text falls back as follows: "INFINITE" and "Inconsistent" become Long.MAX_VALUE,
     * the unknown constant becomes Long.MIN_VALUE, and anything else is logged and becomes 0.
     */
    private long getLong(String value) {
        long ans = 0;
        try {
            ans = Long.parseLong(value);
        } catch (NumberFormatException e) {
            if (value.equals("INFINITE") | value.equals("Inconsistent")) {
                ans = Long.MAX_VALUE;
            } else if (value.equals(Constants.UNKNOWN_UPPERCASE_VALUE)) {
                ans = Long.MIN_VALUE;
            } else {
                log.alert("String not valid passed as number!! Value is: " + value);
            }
        }
        return ans;
    }

}
