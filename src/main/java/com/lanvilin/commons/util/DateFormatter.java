/*
 * Converts epoch milliseconds or Date values to display strings and strings back to Dates, using
 * DateUtil's default pattern "MMM dd, yyyy h:mm:ss a" in the local time zone. A null argument is
 * logged and answered with null.
 */
package com.lanvilin.commons.util;

import com.lanvilin.commons.util.logging.ContLogger;

import java.util.Date;

public final class DateFormatter {
    private static ContLogger logger = ContLogger.getLogger(DateFormatter.class);

    public String format(final String milliseconds) {
        // Any failure, including a null or non-numeric string such as "abc", is logged and the
        // input is returned unchanged rather than thrown.
        try {
            Date d = new Date(Long.valueOf(milliseconds).longValue());
            return DateUtil.formatDate(d);
        } catch (Throwable e) {
            logger.alert("Cannot format milliseconds: " + milliseconds, e);
            return milliseconds;
        }
    }

    public String format(final Long milliseconds) {
        if (milliseconds != null) {
            return DateUtil.formatDate(new Date(milliseconds.longValue()));
        }
        logger.alert("Cannot format milliseconds: " + milliseconds);
        return null;
    }

    public String format(final Date date) {
        if (date != null) {
            return DateUtil.formatDate(date);
        } else {
            logger.alert("Cannot format date: " + date);
            return null;
        }
    }

    public Date parse(final String date) {
        if (date != null) {
            return DateUtil.parse(date);
        } else {
            logger.alert("Cannot parse date: " + date);
            return null;
        }
    }
}
