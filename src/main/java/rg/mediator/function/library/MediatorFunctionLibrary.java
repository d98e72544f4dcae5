/*
 * Converts raw collected text such as dates, sizes, flags, device identifiers, WWNs and status
 * codes into normalized string values, using stateless static functions. Failures are reported by
 * returning a sentinel: INVALID_VALUE ("N/A"), INVALID_IGNORE, "0" or "". Several functions still
 * throw on null or malformed input. Date parsers go through internalGetDate, which yields epoch
 * milliseconds as decimal text; size converters go through internalString2Double and
 * internal_MFLToB; host and vSphere device-ID extractors share one identifier-resolution path,
 * which MFLExtractArrayID and the SVC functions reuse by prefixing "naa.". Results with several
 * values are joined with "-@-", and compound keys use "|". The shared static logger, suffix list,
 * patterns and state map are only read by the functions here.
 */
package rg.mediator.function.library;

import com.lanvilin.commons.constants.Constants;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.mediator.MediatorCommonFunctions;
import com.sun.org.apache.xerces.internal.impl.dv.util.HexBin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;

public class MediatorFunctionLibrary {

    /**
     * Shared logger; functions report unparsable input through alert or info and then still return
     * a sentinel value rather than throwing.
     */
    private static final ContLogger logger = ContLogger.getLogger(MediatorFunctionLibrary.class);

    /**
     * Same as the three-argument form with alerts for unparsable dates turned on.
     */
    public static String internalGetDate(String dateStr, String dateFormat) {
        return internalGetDate(dateStr, dateFormat, true);
    }
    
    /**
     * Parses dateStr with a Locale.US SimpleDateFormat built from dateFormat and returns the
     * instant as epoch milliseconds in decimal text. A null dateStr gives "0" after an alert. A
     * parse failure also gives "0", logged only when log is true and the text is not "N/A", "NA",
     * "-" or empty. Callers such as MFLOracleAlertsGetTime test for "0" to decide on a retry. A
     * new formatter is built per call, so callers share no formatter state. DateFormat.parse
     * ignores text after the matched pattern.
     */
    public static String internalGetDate(String dateStr, String dateFormat, boolean log) {
        String time = null;
        if (dateStr == null) {
            logger.alert("Invalid null date format");
            return "0";
        }
        try {
            // Locale.US keeps English month and day names parseable whatever the JVM default
            // locale is. Patterns without a zone field are read in the JVM default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
            Date myDate = sdf.parse(dateStr);
            time = Long.toString(myDate.getTime());
        } catch (ParseException e) {
            if ((dateStr.compareTo("N/A") == 0) || (dateStr.compareTo("NA") == 0) || (dateStr.compareTo("-") == 0)
                    || (dateStr.compareTo("") == 0)) {
          // ignore this value
            } else if (log) {
                logger.alert("Invalid date format \"" + dateStr + "\" : " + e.getMessage());
            }
            time = "0";
        }
        return time;
    }

    /**
     * Takes epoch milliseconds parsed from a pattern with no year, which therefore fall in 1970,
     * and moves them to the latest matching moment that is not in the future. With current year Y
     * it first adds Y-1970 years. If that lands after now, it adds Y-1971 years instead. For
     * example, a December entry seen in June would land in December of year Y, so it is moved to
     * December of the year before. Returns "" when no DatatypeFactory can be created. Returns
     * numStr unchanged when it is not a decimal long.
     */
    private static String internalAddCurrentYearToDate(String numStr) {
        try {
            DatatypeFactory datatypeFactory = null;
            try {
                datatypeFactory = DatatypeFactory.newInstance();
            } catch (DatatypeConfigurationException e) {
                return "";
            }

            // Non-numeric or null text throws NumberFormatException here, which the outer catch
            // turns into returning numStr unchanged.
            long longDate = Long.parseLong(numStr);
            int years1970ToCurrent = new GregorianCalendar().get(GregorianCalendar.YEAR) - 1970;

            Duration durationTillCurrentYear = datatypeFactory.newDuration(true, years1970ToCurrent, 0, 0, 0, 0, 0);

            Date date = new Date(longDate);
            Date now = new Date();
            // Duration.addTo(Date) changes the Date object in place, which is why the fallback
            // branch below rebuilds date from longDate before adding the shorter duration.
            durationTillCurrentYear.addTo(date);

            // Comparing with the moment captured just before keeps the result in the past; a
            // parsed moment equal to now counts as not after and keeps the current year.
            if (date.after(now)) {
                Duration durationTillPreviousYear = datatypeFactory.newDuration(true, years1970ToCurrent - 1, 0, 0, 0, 0, 0);
                date = new Date(longDate);
                durationTillPreviousYear.addTo(date);
            }

            numStr = String.valueOf(date.getTime());
            return numStr;
        } catch (NumberFormatException n) {
        } catch (NullPointerException n) {
        }
        return numStr;
    }

    /**
     * Unparsable text becomes 0, so callers cannot tell "0" input from garbage.
     * Double.parseDouble(null) throws NullPointerException, which is not caught here, so callers
     * guard null themselves.
     */
    private static Double internalString2Double(String s) {
        double x;
        try {
            x = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            x = 0;
        }
        return x;
    }

    /**
     * Rounds half up to two decimals by scaling by 100, rounding to a long and dividing back. For
     * example, 1.23456 becomes 123.456, then 123, then 1.23. Double.toString prints whole numbers
     * as "5.0" and values of 10^7 or more in exponent form, such as "1.0E7".
     */
    private static String internalDouble2String(Double x) {
        long factor = (long) Math.pow(10, 2);
        x = x * factor; // shift two digits
        long rounded = Math.round(x); // round to 2 decimals
        x = (double) rounded / factor; // get back to original factor
        return Double.toString(x);
    }

    /**
     * Shared by the boolean wrappers below. value is compared case-insensitively with the two
     * accepted spellings and gives "true", "false" or INVALID_VALUE. trueValue is tested first, so
     * it would win if both spellings were equal. A null value throws NullPointerException.
     */
    private static String getBoolean(String value, String trueValue, String falseValue) {
        if (value.equalsIgnoreCase(trueValue)) {
            return "true";
        }
        if (value.equalsIgnoreCase(falseValue)) {
            return "false";
        }
        return INVALID_VALUE;
    }

    /**
     * Multiplies a decimal string by factor and truncates toward zero, so "1.5" with factor 1024
     * gives "1536". Null or "N/A" stays "N/A"; other unparsable text becomes "0" via
     * internalString2Double. The product is a double cast to long, so results beyond the long
     * range saturate at Long.MAX_VALUE or MIN_VALUE.
     */
    private static String internal_MFLToB(String value, long factor) {
        if ((value == null) || INVALID_VALUE.equals(value)) {
            return INVALID_VALUE;
        }

        double x = internalString2Double(value);
        long factorX = (long) (x * factor);
        return Long.toString(factorX);
    }

    /**
     * Both strings are decimal longs. The result is true when any mask bit is set in value: "6"
     * with mask "4" is true, and "6" with "1" is false. Non-numeric or null input throws
     * NumberFormatException to the caller.
     */
    private static boolean checkBit(String value, String andValue) {
        long i = Long.parseLong(value);
        long j = Long.parseLong(andValue);
        return ((i & j) != 0);
    }

    /**
     * Reads each pair of hex digits as one character code, so "4142" becomes "AB". Odd-length
     * input gives "N/A"; a non-hex pair throws NumberFormatException, which reaches the catch of
     * MFLvSphereExtractDiskID.
     */
    private static String StringHexToDec(String s) {
        if (s.length() % 2 != 0) {
            return INVALID_VALUE;
        }
        char[] chars = new char[s.length() / 2];
        String hex;
        int dec;
        for (int i = 0; i < s.length(); i += 2) {
            hex = s.substring(i, i + 2);
            dec = Integer.parseInt(hex, 16);
            chars[i / 2] = (char) dec;
        }
        return (String.valueOf(chars));
    }

    /**
     * Sentinel for an unknown or invalid value. Many functions also accept it as input and pass it
     * on unchanged.
     */
    public static final String INVALID_VALUE = "N/A";
    /**
     * Sentinel marking a value to be skipped, kept distinct from INVALID_VALUE so callers can tell
     * "unknown" from "not applicable".
     */
    public static final String INVALID_IGNORE = "!!!ignore!!!";
    /**
     * Separator between several values in one result; the join loops below write the same "-@-"
     * literal inline.
     */
    public static final String MEDIATOR_STRING_SEPARATOR = "-@-";

    /**
     * Ignores its argument; the result is always INVALID_VALUE.
     */
    public static String MFLInvalid(String value) {
        return INVALID_VALUE;
    }

    /**
     * Ignores value and returns the second argument as given, even when it is null.
     */
    public static String MFLGetConstant(String value, String constant) {
        return constant;
    }

    /**
     * Replaces value with "N/A" when it equals valueToInvalid. A null valueToInvalid matches only
     * a null value, so a null can be invalidated this way as well.
     */
    public static String MFLInvalidValue(String value, String valueToInvalid) {
    if ((valueToInvalid != null) ? (valueToInvalid.equals(value)) : (value == null)) {
            return INVALID_VALUE;
    } else {
      return value;
    }
    }

    /**
     * Ignores its argument and returns the wildcard "*".
     */
    public static String MFLJoker(String value) {
        return "*";
    }

    // get value and returns a string that stands for ignoring the given value
    public static String MFLIgnore(String value) {
        return INVALID_IGNORE;
    }

    /**
     * Uses the default-locale case mapping; a null value throws NullPointerException.
     */
    public static String MFLToLowerCase(String value) {
        return value.toLowerCase();
    }

    public static String MFLToUpperCase(String value) {
        return value.toUpperCase();
    }

    /**
     * Cuts at the first NUL character, then trims, so "abc \0junk" becomes "abc". A null value
     * throws NullPointerException.
     */
    public static String MFLPropertyTrim(String value) {
        int i;
        if ((i = value.indexOf((char) 0)) >= 0) {
            value = value.substring(0, i);
        }
        return value.trim();
    }

    /**
     * Removes at most one trailing '/' or '\', so "dir//" becomes "dir/". An empty string is
     * returned as is.
     */
    public static String MFLDirectoryName(String value) {
        if (value.length() > 0) {
            if (value.charAt(value.length() - 1) == '/' || value.charAt(value.length() - 1) == '\\') {
                value = value.substring(0, value.length() - 1); // Remove the last character
            }
        }
        return value;
    }

    /**
     * Only text that contains a newline is cut and trimmed; single-line input comes back
     * untrimmed.
     */
    public static String MFLGetFirstLine(String value) {
        int i;
        if ((i = value.indexOf("\n")) >= 0) {
            value = value.substring(0, i).trim();
        }
        return value;
    }

    /**
     * Integer product of two decimal strings. Fractions such as "1.5", non-numeric text and null
     * all give "N/A". The long multiplication wraps on overflow.
     */
    public static String MFLMultiply(String value1, String value2) {
        try {
            long longValue1 = Long.valueOf(value1);
            long longValue2 = Long.valueOf(value2);
            return Long.toString(longValue1 * longValue2);
        } catch (NumberFormatException n) {
            return INVALID_VALUE;
        } catch (NullPointerException n) {
            return INVALID_VALUE;
        }
    }

    /**
     * Rounds to two decimals, so "3.14159" gives "3.14". Unparsable text gives "0.0".
     */
    public static String MFLPrintDouble(String size) {
        double x = internalString2Double(size);
        return internalDouble2String(x);
    }

    /**
     * Kilo-scale division with two-decimal rounding, so "1536" gives "1.5".
     */
    public static String MFLDivideByK(String value) {
        double x = internalString2Double(value);
        x /= 1024;
        return internalDouble2String(x);
    }

    /**
     * The divisor 1073741824 fits in an int; for example, "1610612736" gives "1.5".
     */
    public static String MFLBytesToGB(String value) {
        double x = internalString2Double(value);
        x /= (1024 * 1024 * 1024);
        return internalDouble2String(x);
    }

    /**
     * factor must be a decimal long. A non-numeric or null factor throws NumberFormatException
     * before value is examined.
     */
    public static String MFLToB(String value, String factor) {
        return internal_MFLToB(value, Long.parseLong(factor));
    }

    /**
     * Fractions are allowed and truncated after scaling, so "2" gives "2147483648" and "0.5" gives
     * "536870912".
     */
    public static String MFLGBToB(String value) {
        return internal_MFLToB(value, (long) 1024 * 1024 * 1024);
    }

    public static String MFLMBToB(String value) {
        return internal_MFLToB(value, (long) 1024 * 1024);
    }

    public static String MFLKBToB(String value) {
        return internal_MFLToB(value, (long) 1024);
    }

    /**
     * Units of 512 bytes, so "3" gives "1536".
     */
    public static String MFLHalfKBToB(String value) {
        return internal_MFLToB(value, (long) 512);
    }

    /**
     * Units of 4096 bytes, so "2" gives "8192".
     */
    public static String MFLPageToB(String value) {
        return internal_MFLToB(value, (long) 4096);
    }

    /**
     * loc is a zero-based index into value.split(regex), so "a,b,c" with "," and "1" gives "b". A
     * negative or too large index gives "N/A", as does a null value or loc. String.split drops
     * trailing empty fields, which shortens the array. A malformed regex throws
     * PatternSyntaxException, which is not caught.
     */
    public static String MFLGetFromSplit(String value, String regex, String loc) {
        try {
            int intLoc = Integer.valueOf(loc);
            return value.split(regex)[intLoc];
        } catch (NumberFormatException n) {
            return INVALID_VALUE;
        } catch (NullPointerException n) {
            return INVALID_VALUE;
        } catch (ArrayIndexOutOfBoundsException n) {
            return INVALID_VALUE;
        }
    }

    /**
     * The position in this list picks the multiplier in MFLToBWithSuffix: K (0) gives 1024, M (1)
     * gives 1024<<10, G (2) gives 1024<<20 and T (3) gives 1024<<30.
     */
    private static final List<String> oneLetterSuffixes = Arrays.asList("K", "M", "G", "T");

    /*
     * get value and interpret it as unit and then convert it to bytes for example: 1K = 1024 B 3M = 3 * 1024 * 1024 = 3145728 B
     */
    public static String MFLToBWithSuffix(String value) {
        // Null, empty after trimming, and "N/A" all give "N/A".
        if (value == null) {
            return INVALID_VALUE;
        }
        value = value.trim();
        if ((value.length() == 0) || value.equals(INVALID_VALUE)) {
            return INVALID_VALUE;
        }
        // A trailing "Bytes" (any case) is removed only when something precedes it, so "10Bytes"
        // becomes "10" and then parses as 10 bytes.
        if ((value.length() > 5) && value.substring(value.length() - 5).equalsIgnoreCase("Bytes")) {
            value = value.substring(0, value.length() - 5);
        }
        // One trailing B is dropped only when at least two other characters precede it. "2TB"
        // becomes "2T", while "5B" keeps its B, fails to parse and ends as "0".
        if ((value.length() > 2) && (Character.toUpperCase(value.charAt(value.length() - 1)) == 'B')) {
            value = value.substring(0, value.length() - 1);
        }
        // A final unit letter needs at least one character before it. For "2T", the index is 3 and
        // the multiplier is 1024<<30, giving "2199023255552". For "1.5G", the result is 1.5 ×
        // 1073741824 = "1610612736". Text with no unit is parsed as plain bytes, and a lone "K"
        // becomes "0".
        if (value.length() > 1) {
            String suffix = value.substring(value.length() - 1).toUpperCase();
            int unitIndex = oneLetterSuffixes.indexOf(suffix);
            if (unitIndex != -1) {
                return internal_MFLToB(value.substring(0, value.length() - 1), (long) 1024 << (10 * unitIndex));
            }
        }
        return internal_MFLToB(value, 1);
    }

    /**
     * Integer division truncates, so "2399999999" gives "2399". Non-numeric or null input throws
     * NumberFormatException.
     */
    public static String MFLHZToMHZ(String value) {
        long speed = Long.parseLong(value) / (1000 * 1000);
        return Long.toString(speed);
    }

    /**
     * Truncating division by 1048576, so "3145728" gives "3" and "3145727" gives "2". Non-numeric
     * input throws NumberFormatException.
     */
    public static String MFLBToMB(String value) {
        long newValue = Long.parseLong(value) / (1024 * 1024);
        return Long.toString(newValue);
    }

    /**
     * Returns "true" or "false" as text from checkBit.
     */
    public static String MFLisBitValueOn(String value, String andValue) {
        return Boolean.toString(checkBit(value, andValue));
    }

    /**
     * Keeps baseValue when none of the mask bits are set in checkedValue, otherwise returns "N/A".
     * For example, checked "5" with mask "2" keeps baseValue, because 5 & 2 is 0.
     */
    public static String MFInvaldateByLisBitValueOff(String baseValue, String checkedValue, String andValue) {
        if (checkBit(checkedValue, andValue) == false) {
            return baseValue;
        } else {
            return INVALID_VALUE;
        }
    }

    /**
     * Opposite of the function above: baseValue survives only when some mask bit is set, so
     * checked "5" with mask "4" keeps it and mask "2" gives "N/A".
     */
    public static String MFInvaldateByLisBitValueOn(String baseValue, String checkedValue, String andValue) {
        if (checkBit(checkedValue, andValue) == true) {
            return baseValue;
        } else {
            return INVALID_VALUE;
        }
    }

    /**
     * Converts "H:M:S" duration text to milliseconds. For example, "01:02:03" is (3600 + 120 + 3)
     * × 1000 = "3723000". Null or empty gives "0" silently. A field count other than three gives
     * "0", with an alert unless the text is "N/A" or "-". A non-numeric field gives "0" with an
     * alert.
     */
    public static String MFLGetTime(String timeStr) {
        if ((timeStr == null) || timeStr.equals("")) {
            return "0";
        }
        String[] timePatrs = timeStr.split(":");
        if (timePatrs.length != 3) {
            if ((timeStr.equals(INVALID_VALUE) == false) && (timeStr.equals("-") == false)) {
                logger.alert("Invalid time format \"" + timeStr + "\"");
            }
            return "0";
        }
        long timeCalc = 0;
        try {
            timeCalc += Integer.parseInt(timePatrs[0]) * 3600;
            timeCalc += Integer.parseInt(timePatrs[1]) * 60;
            timeCalc += Integer.parseInt(timePatrs[2]);
            timeCalc *= 1000;
        } catch (NumberFormatException e) {
            logger.alert("Invalid time format \"" + timeStr + "\" : " + e.getMessage());
            timeCalc = 0;
        }
        return Long.toString(timeCalc);
    }

    /**
     * Returns localTime minus hostTime as decimal text, so local "1500" and host "1000" give
     * "500". Both values must parse and be positive, or the result is "N/A". A parse failure is
     * logged only when neither side is null or "N/A". A negative difference is returned as is.
     */
    public static String MFLGetTimeDiff(String localTime, String hostTime) {
        long localTimeLong;
        long hostTimeLong;
        try {
            localTimeLong = Long.parseLong(localTime);
            hostTimeLong = Long.parseLong(hostTime);
        } catch (NumberFormatException e) {
            if ((localTime != null) && (hostTime != null) && (localTime.equals(INVALID_VALUE) == false)
                    && (hostTime.equals(INVALID_VALUE) == false)) {
                logger.alert("Invalid time format (" + localTime + "," + hostTime + ") : " + e.getMessage());
            }
            return INVALID_VALUE;
        }
        // negative value
        if ((localTimeLong <= 0) || (hostTimeLong <= 0)) {
            logger.alert("Negative time (" + localTime + "," + hostTime + ")");
            return INVALID_VALUE;
        }
        long diffTimeLong = localTimeLong - hostTimeLong;
        return Long.toString(diffTimeLong);
    }

    /**
     * Case-insensitive "yes" or "no"; any other text gives "N/A".
     */
    public static String MFLYesNoToBoolean(String value) {
        return getBoolean(value, "yes", "no");
    }

    /**
     * Inverted mapping: "no" gives "true" and "yes" gives "false".
     */
    public static String MFLLogicalNotYesNoToBoolean(String value) {
        return getBoolean(value, "no", "yes");
    }

    /**
     * Single-letter form, matched case-insensitively.
     */
    public static String MFLYNToBoolean(String value) {
        return getBoolean(value, "Y", "N");
    }

    /**
     * "1" gives "true" and "0" gives "false"; other digits give "N/A".
     */
    public static String MFLBitToBoolean(String value) {
        return getBoolean(value, "1", "0");
    }

    /**
     * Case-insensitive; other states give "N/A".
     */
    public static String MFLEnableDisableToBoolean(String value) {
        return getBoolean(value, "ENABLED", "DISABLED");
    }

    /**
     * Whitespace-only text counts as empty, so "  " gives "false"; any other content gives "true".
     */
    public static String MFLEmptyFalseToBoolean(String value) {
        if ((value == null) || value.trim().equals("")) {
            return "false";
        } else {
            return "true";
        }
    }

    /**
     * This pattern is the layout of Date.toString(), with the zone name read by zzz.
     */
    public static String MFLGetJavaDate(String timeStr) {
        return internalGetDate(timeStr, "EEE MMM dd HH:mm:ss zzz yyyy");
    }

    /**
     * Inverts boolean text case-insensitively; anything other than true or false gives "N/A".
     */
    public static String MFLLogicalNot(String value) {
        return getBoolean(value, "false", "true");
    }

    /**
     * Whole days to milliseconds in long arithmetic: "2" gives 2 × 86400000 = "172800000".
     * Fractions, non-numeric text and null give "N/A".
     */
    public static String MFLDaysToTime(String daysStr) {
        try {
            return String.valueOf(Long.parseLong(daysStr) * 24 * 60 * 60 * 1000);
        } catch (NumberFormatException n) {
            return INVALID_VALUE;
        } catch (NullPointerException n) {
            return INVALID_VALUE;
        }
    }

    /**
     * Drops the last three characters as text instead of dividing, so "12345" gives "12". Strings
     * shorter than four characters come back unchanged, so "999" stays "999". A null value gives
     * "".
     */
    public static String MFLMiliSecsToSecs(String value) {
        if (value == null) {
            return "";
        }
        if (value.length() < 4) {
            return value;
        }
        return value.substring(0, value.length() - 3);
    }

    /**
     * Only null and "" become INVALID_IGNORE; whitespace-only text is kept.
     */
    public static String MFLEmptyAsIgnore(String value) {
        if ((value == null) || (value.length() <= 0)) {
            return INVALID_IGNORE;
        }
        return value;
    }

    /**
     * "N/A", null and "" all take emptyValue.
     */
    public static String MFLEmptyAsValue(String value, String emptyValue) {
    if (INVALID_VALUE.equals(value) || (value == null || value.length() <= 0)) {
      return emptyValue;
    }
    return value;
    }

    /**
     * The flag is matched case-insensitively; a null or non-"true" flag keeps value.
     */
    public static String MFLTrueAsIgnore(String value, String isIgnore) {
        if ((isIgnore != null) && isIgnore.equalsIgnoreCase("true")) {
            return INVALID_IGNORE;
        }
        return value;
    }

    /**
     * The mirror of MFLTrueAsIgnore: only a case-insensitive "false" flag causes the value to be
     * skipped.
     */
    public static String MFLFalseAsIgnore(String value, String isNotIgnore) {
        if ((isNotIgnore != null) && isNotIgnore.equalsIgnoreCase("false")) {
            return INVALID_IGNORE;
        }
        return value;
    }

    /**
     * Removes one leading occurrence only. A null stringToChop throws NullPointerException from
     * startsWith.
     */
    public static String MFLChopStart(String value, String stringToChop) {
        if (value == null) {
            return INVALID_VALUE;
        }
        if (value.startsWith(stringToChop)) {
            return value.substring(stringToChop.length());
        }
        return value;
    }

    /**
     * Keeps the text after the first separator, skipping exactly one character past its start:
     * "a,b,c" with "," gives "b,c". A longer separator leaves its tail, so "a::b" with "::" gives
     * ":b". A separator at position 0 is not removed, because only index > 0 triggers the cut.
     */
    public static String MFLChopStartFromFirstSep(String value, String separator) {
        if (value == null) { return INVALID_VALUE; }
        if (separator == null) { return value; }
        int index = value.indexOf(separator);
        if (index > 0) {
            value = value.substring(index + 1); // Start from one char after separator
        }
        return value;
    }

    /**
     * Repeats that cut until no separator is found past position 0: "a/b/c" with "/" becomes
     * "b/c", then "c". The loop also stops when the remaining text starts with the separator, so
     * "a//b" gives "/b".
     */
    public static String MFLChopStartFromLastSep(String value, String separator) {
        if (value == null) { return INVALID_VALUE; }
        if (separator == null) { return value; }
        int index = value.indexOf(separator);
        while (index > 0) {
            value = value.substring(index + 1); // Start from one char after separator
            index = value.indexOf(separator);
        }
        return value;
    }

    /**
     * Splits on single spaces and joins the words with nothing between them, so "hello world"
     * becomes "HelloWorld". Words shorter than two characters are uppercased whole, and the empty
     * parts from double spaces add nothing.
     */
    public static String MFLTitleCase(String value) {
        if (value == null) { return INVALID_VALUE; }
        StringBuilder sb = new StringBuilder();
        for (String part : value.split(" ")) {
            if (part.length() < 2) { sb.append(part.toUpperCase()); }
            else { sb.append(part.substring(0, 1).toUpperCase() + part.substring(1).toLowerCase()); }
        }
        return sb.toString();
    }

  /**
   * String.matches needs the whole valueToCheck to match regex. With "0+", the check value "000"
   * invalidates the value and "100" does not. A null check value or null regex keeps the value.
   */
  public static String MFLInvalidByRegex(String valueToInvalid, String valueToCheck, String regex) {
    if (valueToInvalid == null) {
      return INVALID_VALUE;
    }
    if ((valueToCheck == null) || (regex == null)) {
      return valueToInvalid;
    }
    if (valueToCheck.matches(regex)) {
      return INVALID_VALUE;
    }
    return valueToInvalid;
  }
    
    /**
     * Returns secondValue only when valueToCheck equals valueToSecond exactly. Everything else
     * gives firstValue, including a null valueToSecond. Only a null valueToCheck gives "N/A".
     */
    public static String MFLSelectByValue(String valueToCheck, String valueToSecond, String firstValue, String secondValue) {
    if (valueToCheck == null) {
      return INVALID_VALUE;
    }
    if ((valueToSecond != null) && valueToCheck.equals(valueToSecond)) {
            return secondValue;
        }
        return firstValue;
    }

    /**
     * Both a Java null and the literal text "null" become INVALID_IGNORE.
     */
    public static String MFLNullAsIgnore(String value) {
    if ((value == null) || ("null".equals(value))) {
            return INVALID_IGNORE;
        }
        return value;
    }

    /**
     * secondValue is returned as given, even when it is null or empty too.
     */
    public static String MFLSelectNotEmpty(String firstValue, String secondValue) {
    if ((firstValue == null) || (firstValue.equals(""))) {
      return secondValue;
    }
    return firstValue;
    }

    /**
     * Wraps UID as the canonical name "naa." + UID, with an empty display name and uuid.
     * MFLvSphereExtractArrayID then reads type "naa" and the identifier (up to any further dot)
     * from the canonical name.
     */
    public static String MFLExtractArrayID(String vendor, String UID) {
    if ((UID == null) || UID.equals("")) {
      return INVALID_VALUE;
    }
    return (MFLvSphereExtractArrayID(vendor, "naa." + UID, "", ""));
    }

    /**
     * Same wrapping as MFLExtractArrayID, resolved through MFLvSphereExtractDiskID.
     */
    public static String MFLExtractDiskID(String vendor, String UID) {
    if ((UID == null) || UID.equals("")) {
      return INVALID_VALUE;
    }
    return (MFLvSphereExtractDiskID(vendor, "naa." + UID, "", ""));
    }

    /**
     * Turns each pair of hex digits into one character, so "4869" gives "Hi". Odd length gives
     * "N/A", and a non-hex pair throws NumberFormatException. The Windows device-ID parsers below
     * use it to read hex-encoded text and compare it with fixed strings.
     */
    public static String MFLAsciiToString(String ascii) {
        if (ascii == null) {
            return INVALID_VALUE;
        }

        String hex;
        int dec;
        int length = ascii.length();
        if (length % 2 != 0) {
            return INVALID_VALUE;
        }

        String rc = "";
        for (int i = 0; i < length; i += 2) {
            hex = ascii.substring(i, i + 2);
            dec = Integer.parseInt(hex, 16);
            rc += String.valueOf((char) dec);
        }
        return rc;
    }

    /**
     * A null or empty separator or addArg gives "N/A". var is not checked, so a null var is
     * written as the text "null".
     */
    public static String MFLStringConcatWithSeperator(String var, String Seperator, String addArg) {

        if (Seperator == null || Seperator.equals("") || addArg == null || addArg.equals("")) {
        return (INVALID_VALUE);
    }

        return var + Seperator + addArg;
    }

    public static String MFLHostFixHostname(String name) {
        // use short hostname and convert to lowercase in any circumstance 
        // if name looks like a domain name try to fix it, otherwise return as is
        int dotIndex = name.indexOf(".");
        // The regex looks for four dot-separated groups of one to three digits anywhere in the
        // name, so numeric addresses keep their dots. A name such as "host01.domain.example" is
        // cut to "host01". A dot at position 0 is not treated as a domain separator.
        if ((dotIndex > 0) && (!name.matches(".*\\b\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\b.*"))) {
        name = name.substring(0, dotIndex);
    }
        // always return lowercase
        return name.toLowerCase();
    }
    
    /**
     * Prints MFLHostFixHostname's result for one sample name, which is "host01".
     */
    public static void main(String[] args) {
    System.out.println(MFLHostFixHostname("host01.domain.example"));
    }

    /**
     * Unlike MFLHostFixHostname, keeps the whole name and replaces every dot with an underscore,
     * so "Esx1.Lab" gives "esx1_lab". A null name throws NullPointerException.
     */
    public static String MFLVMHostFixHostname(String name) {
        // replace dots with underscores
        name = name.replaceAll("\\.", "_");    
        // always return lowercase
        return name.toLowerCase();
}

    /**
     * Month-first date and time joined by a colon; failures give "0".
     */
    public static String MFLHostDateGetTime(String timeStr) {
        return internalGetDate(timeStr, "MM/dd/yyyy:HH:mm:ss");
    }

    // yyyyMMddHHmmss.<fraction> => epoch millis, the fraction is dropped
    public static String MFLHostWMIDateGetTime(String timeStr) {
        // A missing dot, or a dot at position 0, gives "N/A". The text before the dot must match
        // yyyyMMddHHmmss exactly, or internalGetDate returns "0".
        int i = timeStr.indexOf(".");
        if (i <= 0) {
            return INVALID_VALUE;
        }
        String partTimeStr = timeStr.substring(0, i);
        return internalGetDate(partTimeStr, "yyyyMMddHHmmss");
    }

    // disk name is taken from the last '&' segment of the PNP device ID
    public static String MFLHostWindowsSymmetrixGetDiskName(String PNPDeviceID) {
        // Only IDs containing the expected marker are parsed; others log and give "N/A".
        // lastIndexOf cannot return -1 here, because that marker itself contains '&'.
        // substring(inx) keeps the '&', so the allowed lengths 17 to 20 include it, and the disk
        // name taken from offset 14 is 3 to 6 characters long.
        String diskName = INVALID_VALUE;
        if (PNPDeviceID.contains("VEN_EMC&PROD_POWER")) {
            int inx = PNPDeviceID.lastIndexOf('&');
            String rawName = PNPDeviceID.substring(inx);
            if ((rawName.length() < 17) || (rawName.length() > 20)) {
                logger.alert("Invalid Windows EMCPowerPath string format \"" + PNPDeviceID + "\" length");
            } else {
                diskName = rawName.substring(14);
            }
        } else {
            logger.alert("Invalid Windows EMCPowerPath string format \"" + PNPDeviceID + "\"");
        }
        return diskName;
    }

    // array name is taken from the last '&' segment of the PNP device ID
    public static String MFLHostWindowsSymmetrixGetArrayName(String PNPDeviceID) {
        // Same checks as the disk-name function above. Offsets 2 to 13 skip the '&' and the
        // character after it, giving a 12-character array name.
        String diskName = INVALID_VALUE;
        if (PNPDeviceID.contains("VEN_EMC&PROD_POWER")) {
            int inx = PNPDeviceID.lastIndexOf('&');
            String rawName = PNPDeviceID.substring(inx);
            if ((rawName.length() < 17) || (rawName.length() > 20)) {
                logger.alert("Invalid Windows EMCPowerPath string format \"" + PNPDeviceID + "\" length");
            } else {
                diskName = rawName.substring(2, 14);
            }
        } else {
            logger.alert("Invalid Windows EMCPowerPath string format \"" + PNPDeviceID + "\"");
        }
        return diskName;
    }

    /**
     * Takes the text after the last '&', which must be at least 17 hex digits long. Two layouts
     * are recognized by decoding a prefix and comparing it with fixed text: a 22-digit prefix,
     * which decodes to 11 characters, or a 6-digit one, which decodes to 3. In both, the last 8
     * hex digits decode to the disk ID, which MFLHDSFixDiskID pads to four characters. Any other
     * layout logs and gives "N/A".
     */
    public static String MFLHostWindowsHDSGetDiskName(String PNPDeviceID) {
        String diskName = INVALID_VALUE;
        if (PNPDeviceID.contains("VEN_HITACHI&PROD_OPEN")) {
            int inx = PNPDeviceID.lastIndexOf('&');
            String rawName = PNPDeviceID.substring(inx + 1);
            String lun;
            String vendor1;
            String vendor2;
            if (rawName.length() >= 17) {
                // With fewer than 22 digits, vendor1 is "", and MFLAsciiToString("") returns "",
                // so the first layout cannot match. A non-hex prefix throws NumberFormatException
                // out of this method.
                vendor1 = (rawName.length() >= 22) ? rawName.substring(0, 22) : "";
                vendor2 = rawName.substring(0, 6);
                if (MFLAsciiToString(vendor1).equals("HITACHI R50")) {
                    lun = rawName.substring(rawName.length() - 8);
                    diskName = MFLAsciiToString(lun);
                    if ((diskName == null) || (diskName.equals(""))) {
                        diskName = INVALID_VALUE;
                    } else {
                        diskName = MFLHDSFixDiskID(diskName);
                    }
                } else if (MFLAsciiToString(vendor2).equals("50 ")) {
                    lun = rawName.substring(rawName.length() - 8);
                    diskName = MFLAsciiToString(lun);
                    if ((diskName == null) || (diskName.equals(""))) {
                        diskName = INVALID_VALUE;
                    } else {
                        diskName = MFLHDSFixDiskID(diskName);
                    }
                } else {
                    logger.alert("Invalid Windows HDS HDLM string format \"" + PNPDeviceID + "\"");
                }
            } else {
                logger.alert("Invalid Windows HDS HDLM string format \"" + PNPDeviceID + "\"");
            }
        } else {
            logger.alert("Invalid Windows HDS HDLM string format \"" + PNPDeviceID + "\"");
        }
        return diskName;
    }

    /**
     * Uses the same two layouts as the disk-name function. The array part is the hex between the
     * recognized prefix (22 or 6 digits) and the last 8 digits. It is decoded to text and then
     * read as hex by MFLHDSFixArrayIDHex, which gives decimal. For example, a middle part "3130"
     * decodes to "10", and hex 10 is "16". Text that is not valid hex gives "" from that helper.
     */
    public static String MFLHostWindowsHDSGetArrayName(String PNPDeviceID) {
        String arrayName = INVALID_VALUE;
        if (PNPDeviceID.contains("VEN_HITACHI&PROD_OPEN")) {
            int inx = PNPDeviceID.lastIndexOf('&');
            String rawName = PNPDeviceID.substring(inx + 1);
            String array;
            String vendor1;
            String vendor2;

            if (rawName.length() >= 17) {
                vendor1 = (rawName.length() >= 22) ? rawName.substring(0, 22) : "";
                vendor2 = rawName.substring(0, 6);
                if (MFLAsciiToString(vendor1).equals("HITACHI R50")) {
                    array = rawName.substring(22, rawName.length() - 8);
                    arrayName = MFLAsciiToString(array);
                    if ((arrayName == null) || (arrayName.equals(""))) {
                        arrayName = INVALID_VALUE;
                    } else {
                        arrayName = MFLHDSFixArrayIDHex(arrayName);
                    }
                } else if (MFLAsciiToString(vendor2).equals("50 ")) {
                    array = rawName.substring(6, rawName.length() - 8);
                    arrayName = MFLAsciiToString(array);
                    if ((arrayName == null) || (arrayName.equals(""))) {
                        arrayName = INVALID_VALUE;
                    } else {
                        arrayName = MFLHDSFixArrayIDHex(arrayName);
                    }
                } else {
                    logger.alert("Invalid Windows HDS HDLM string format \"" + PNPDeviceID + "\"");
                }
            } else {
                logger.alert("Invalid Windows HDS HDLM string format \"" + PNPDeviceID + "\"");
            }
        } else {
            logger.alert("Invalid Windows HDS HDLM string format \"" + PNPDeviceID + "\"");
        }
        return arrayName;
    }

    /**
     * Shared parser for the array and disk number in a Windows device ID with the expected marker.
     * The text after the last '&' needs at least 24 hex digits and is decoded. From decoded offset
     * 7 on, disk_array holds a disk part followed by an array part, split by length. At 6, the
     * disk is 3 characters and the array 3 or 2. At 7, it is disk 3 plus array 4, or disk 4 plus
     * array 3. At 16, it is disk 10 plus array 6. Otherwise the disk is 4 characters. Without the
     * marker, the result is "" with an alert; inputs that are too short give "" silently.
     */
    private static String MFLHostWindows3PARGetInternal(String PNPDeviceID, String serialNumber, boolean isArray) {
        String arrayName = "";
        String diskName = "";
        if (PNPDeviceID.contains("VEN_3PARDATA")) {
            int inx = PNPDeviceID.lastIndexOf('&');
            String rawName = PNPDeviceID.substring(inx + 1);
            if (rawName.length() >= 24) {
                rawName = MFLAsciiToString(rawName);
                if (rawName.length() >= 12) {
                    String disk_array = rawName.substring(7);
                    String arrayName1 = disk_array.substring(3);
                    String arrayName2 = disk_array.substring(4);
                    String diskName1 = "";
                    String diskName2 = "";
                    if (disk_array.length() == 6) {
                        diskName1 = disk_array.substring(0, 3);
                        diskName2 = disk_array.substring(0, 3);
                    } else if (disk_array.length() == 7) {
                        diskName1 = disk_array.substring(0, 3);
                        diskName2 = disk_array.substring(0, 4);
                    } else if (disk_array.length() == 16) {
                        arrayName1 = disk_array.substring(10);
                        arrayName2 = disk_array.substring(10);
                        diskName1 = disk_array.substring(0, 10);
                        diskName2 = disk_array.substring(0, 10);
                    } else {
                        diskName1 = disk_array.substring(0, 4);
                        diskName2 = disk_array.substring(0, 4);
                    }

                    // convert to decimal
                    try {
                        // Each candidate is read as hex and replaced by its decimal form. A
                        // candidate that does not parse, such as a 10-digit value above the int
                        // range, is kept as hex text because every Throwable is swallowed.
                        int arrayName1Dec = Integer.parseInt(arrayName1, 16);
                        arrayName1 = String.valueOf(arrayName1Dec);
                    } catch (Throwable t) {
                    }
                    try {
                        int arrayName2Dec = Integer.parseInt(arrayName2, 16);
                        arrayName2 = String.valueOf(arrayName2Dec);
                    } catch (Throwable t) {
                    }
                    try {
                        int diskName1Dec = Integer.parseInt(diskName1, 16);
                        diskName1 = String.valueOf(diskName1Dec);
                    } catch (Throwable t) {
                    }
                    try {
                        int diskName2Dec = Integer.parseInt(diskName2, 16);
                        diskName2 = String.valueOf(diskName2Dec);
                    } catch (Throwable t) {
                    }

                    // check serial number
                    if (serialNumber != null) {
                        if (serialNumber.endsWith(arrayName2)) {
                            arrayName = arrayName2;
                            diskName = diskName2;
                        } else if (serialNumber.endsWith(arrayName1)) {
                            arrayName = arrayName1;
                            diskName = diskName1;
                        }
                    }

                    // check using heuristic
                    if (arrayName.equals("")) {
                        if (disk_array.length() == 6) {
                            arrayName = arrayName1;
                            diskName = diskName1;
                        } else if (disk_array.length() == 7) {
                            if (disk_array.startsWith("0")) {
                                arrayName = arrayName1;
                                diskName = diskName1;
                            } else {
                                arrayName = arrayName2;
                                diskName = diskName2;
                            }
                        } else {
                            arrayName = arrayName2;
                            diskName = diskName2;
                        }
                    }

                    // When either number is still empty, both become "N/A", so the array and disk
                    // results stay consistent.
                    if ((arrayName == null) || (arrayName.equals("")) || (diskName == null) || (diskName.equals(""))) {
                        arrayName = INVALID_VALUE;
                        diskName = INVALID_VALUE;
                    }
                }
            }
        } else {
            logger.alert("Invalid Windows 3PAR string format \"" + PNPDeviceID + "\" (" + serialNumber + ")");
        }
        if (isArray) {
            return arrayName;
        } else {
            return diskName;
        }
    }

    public static String MFLHostWindows3PARGetArrayName(String PNPDeviceID, String serialNumber) {
        return MFLHostWindows3PARGetInternal(PNPDeviceID, serialNumber, true);
    }

    public static String MFLHostWindows3PARGetDiskName(String PNPDeviceID, String serialNumber) {
        return MFLHostWindows3PARGetInternal(PNPDeviceID, serialNumber, false);
    }

    /**
     * Only IDs with the expected marker are parsed. rawWWN keeps the leading '&' and must be
     * exactly 35 characters long. The first two '_' become '0'. At the third '_', that underscore
     * and the next character are replaced by '0' plus the final character, and the last two
     * characters are dropped. This leaves 33 characters that start with '&'. MFLCLARiiONFormatWWN
     * drops that first character and splits the other 32 into 16 colon-separated pairs.
     */
    public static String MFLHostWindowsCLARiiONGetDiskId(String PNPDeviceID) {
        String diskId = INVALID_VALUE;
        if (PNPDeviceID.contains("VEN_DGC")) {
            int inx = PNPDeviceID.lastIndexOf('&');
            String rawWWN = PNPDeviceID.substring(inx);

            if (rawWWN.length() != 35) {
                logger.alert("Invalid Windows EMCPowerPath string format \"" + PNPDeviceID + "\" length");
            } else {
                diskId = rawWWN.replaceFirst("_", "0").replaceFirst("_", "0");
                try {
                    int underscoreIndex = diskId.indexOf('_');
                    // Without a third '_', indexOf returns -1 and substring(0, -1) throws
                    // StringIndexOutOfBoundsException. That is an IndexOutOfBoundsException, so it
                    // is caught below and gives "N/A".
                    diskId = diskId.substring(0, underscoreIndex) + '0' + diskId.substring(diskId.length() - 1)
                            + diskId.substring(underscoreIndex + 2, diskId.length() - 2);
                    diskId = MFLCLARiiONFormatWWN(diskId);
                }
                catch (IndexOutOfBoundsException e) {
                    logger.alert("Invalid Windows EMCPowerPath string format \"" + PNPDeviceID + "\" length");
                    diskId = INVALID_VALUE;
                }
            }
        } else {
            logger.alert("Invalid Windows EMCPowerPath string format \"" + PNPDeviceID + "\"");
        }
        return diskId;
    }

    // \\HOST\share => HOST
    public static String MFLHostWindowsGetRemoteServer(String remotePath) {
        // Needs a leading double backslash followed later by another backslash; otherwise it logs
        // at info level and returns "". Only the text up to that next backslash is the server. A
        // null path throws NullPointerException.
        if ((remotePath.length() < 2) || (remotePath.charAt(0) != '\\') || (remotePath.charAt(1) != '\\')) {
            logger.info("Invalid remotePath \"" + remotePath + "\"");
            return "";
        }
        String remoteServer = remotePath.substring(2);
        int inx = 0;
        if ((inx = remoteServer.indexOf("\\")) < 0) {
            logger.info("Invalid remotePath \"" + remotePath + "\"");
            return "";
        }
        remoteServer = remoteServer.substring(0, inx);
        return remoteServer;
    }

    // \\HOST\share => share
    public static String MFLHostWindowsGetRemoteResource(String remotePath) {
        // Same checks as the server function. Everything after the server's backslash is returned,
        // so a path with deeper folders gives "share\dir" rather than just "share".
        if ((remotePath.length() < 2) || (remotePath.charAt(0) != '\\') || (remotePath.charAt(1) != '\\')) {
            logger.info("Invalid remotePath \"" + remotePath + "\"");
            return "";
        }
        String remoteServer = remotePath.substring(2);
        int inx = 0;
        if ((inx = remoteServer.indexOf("\\")) < 0) {
            logger.info("Invalid remotePath \"" + remotePath + "\"");
            return "";
        }
        remoteServer = remoteServer.substring(inx + 1);
        return remoteServer;
    }

    // C: => C:
    // C => C:
    public static String MFLHostWindowsFixDriveLetterName(String deviceName) {
        // Only a one-character name gets the colon; longer names, such as a mount folder, are
        // returned as is.
        if (deviceName == null) {
            return INVALID_VALUE;
        }

        if (deviceName.length() == 1) {
            deviceName += ":";
        }
        return deviceName;
    }

    // C: => C:\
    // C => C:\
    public static String MFLHostWindowsFixDriveLetter(String deviceName) {
        // A null name becomes "N/A" in the helper and comes back unchanged, because "N/A" is three
        // characters long. Only a letter followed by a colon gets the trailing backslash.
        deviceName = MFLHostWindowsFixDriveLetterName(deviceName);
        if ((deviceName.length() == 2) && (Character.isLetter(deviceName.charAt(0)) && (deviceName.charAt(1) == ':'))) {
            return deviceName + "\\";
        }
        return deviceName;
    }

    /**
     * With a drive letter, returns that letter as a root such as "D:\". Without one, returns the
     * first of the comma-separated mount folders, or the whole LVName when there is only one. A
     * null LVName with no drive letter throws NullPointerException.
     */
    public static String MFLHostWindowsGetLVName(String driveLetter, String LVName) {
        if ((driveLetter == null) || (driveLetter.equals(""))) {
            String[] LVNames = LVName.split(","); // when the disk has mounts, we have more than one mount directory
            if (LVNames.length > 1) {
                LVName = LVNames[0];
            }
        } else {
            return MFLHostWindowsFixDriveLetter(driveLetter);
        }
        return LVName;
    }

    /**
     * Complement of MFLHostWindowsGetLVName. Without a drive letter, everything after the first
     * comma is the alternate mounts, so "a,b,c" gives "b,c". With a drive letter, the whole LVName
     * counts, except the literal "mounts", which counts as none. Empty results become
     * INVALID_IGNORE.
     */
    public static String MFLHostWindowsGetAlternateMounts(String driveLetter, String LVName) {
        if ((driveLetter == null) || (driveLetter.equals(""))) {
            int sepInx = LVName.indexOf(",");
            if (sepInx < 0) {
                LVName = "";
            } else {
                LVName = LVName.substring(sepInx + 1);
            }
        } else {
            if (LVName.equals("mounts")) {
                LVName = "";
            }
        }
        return MFLEmptyAsIgnore(LVName);
    }

    /**
     * The Java literal is the text of four backslashes, a dot and two backslashes, which is 7
     * characters. It is rewritten to two backslashes, a dot and one backslash, keeping the text
     * after those 7 characters. The whole ID is then uppercased.
     */
    public static String MFLHostWindowsFixDiskDeviceID(String deviceID) {
        if (deviceID.startsWith("\\\\\\\\.\\\\")) {
            deviceID = "\\\\.\\" + deviceID.substring(7);
        }
        return deviceID.toUpperCase();
    }

    /**
     * A path longer than a drive root is cut to that root and uppercased, so "c:\share\dir" gives
     * "C:\". A bare "c:\" is returned as is, in its original case.
     */
    public static String MFLHostWindowsGetShareFS(String deviceName) {
        if (deviceName.length() > 3 && Character.isLetter(deviceName.charAt(0)) && (deviceName.charAt(1) == ':')
                && (deviceName.charAt(2) == '\\')) {
            deviceName = deviceName.substring(0, 3);
            deviceName = deviceName.toUpperCase();
        }
        return deviceName;
    }

    // OracleServiceCVS ==> CVS
    public static String MFLHostWindowsOracleGetInstance(String serviceName) {
        // 13 is the length of the prefix tested here; names without it are returned unchanged.
        if (serviceName.startsWith("OracleService")) {
            serviceName = serviceName.substring(13);
        }
        return serviceName;
    }

    // SYBSQL_MYSERVER ==> MYSERVER
    public static String MFLHostWindowsSybaseGetName(String serviceName) {
        // 7 is the length of the prefix tested here, underscore included.
        if (serviceName.startsWith("SYBSQL_")) {
            serviceName = serviceName.substring(7);
        }
        return serviceName;
    }

    // MSSQL$CMDB01 ==> CMDB01
    public static String MFLHostWindowsMSSQLServerGetInstance(String serviceName) {
        // 6 is the length of the prefix tested here, '$' included.
        if (serviceName.startsWith("MSSQL$")) {
            serviceName = serviceName.substring(6);
        }
        return serviceName;
    }

    // DB2-0 ==> DB2
    public static String MFLHostWindowsDB2GetInstance(String serviceName) {
        // Cuts at the last '-', so "A-B-0" gives "A-B". A leading '-' (index 0) gives "", and a
        // name without '-' is unchanged.
        int i;
        if ((i = serviceName.lastIndexOf("-")) >= 0) {
            serviceName = serviceName.substring(0, i);
        }
        return serviceName;
    }

    // C:\\oracle-home\\bin\\ORACLE.EXE ==> C:\\oracle-home
    public static String MFLHostWindowsOracleGetHome(String path) {
        // The match is case-sensitive. Any other executable path is returned unchanged.
        int i;
        if ((i = path.indexOf("\\bin\\ORACLE.EXE")) >= 0) {
            path = path.substring(0, i);
        }
        return path;
    }

    /**
     * Only a case-insensitive "auto" gives "true"; every other start mode gives "false". A null
     * mode throws NullPointerException.
     */
    public static String MFLHostWindowsIsServiceStartup(String startMode) {
        String isStartup = "false";
        if (startMode.compareToIgnoreCase("auto") == 0) {
            isStartup = "true";
        }
        return isStartup;
    }

    /**
     * Exact, case-sensitive lookup in two fixed lists. Values in neither list give "N/A", and so
     * does null, because List.contains(null) is false for these lists.
     */
    public static String MFLHostWindowsPVStatus(String status) {
        List<String> availableValues = Arrays.asList("OK", "Degraded", "Pred Fail");
        List<String> unavailableValues = Arrays.asList("Error", "Starting", "Stopping", "Service");

        if (availableValues.contains(status)) {
            return "true";
        }

        if (unavailableValues.contains(status)) {
            return "false";
        }

        return INVALID_VALUE;
    }

    public static String MFLHostSolarisFixLVID(String device) {
        // 19 is the length of the prefix being replaced, so only the disk-group folder changes and
        // the rest of the path is kept.
        if (device.startsWith("/dev/vx/dsk/bootdg/")) {
            device = "/dev/vx/dsk/rootdg/" + device.substring(19);
        }
        return device;
    }

    public static String MFLHostAIXPVIsAvailable(String status) {
        // Case-insensitive; any other status gives "N/A".
        return getBoolean(status, "Available", "Defined");
    }

    public static String MFLPowerHAOnlineOffline(String status) {
        // Case-insensitive; other states give "N/A".
        return getBoolean(status, "ONLINE", "OFFLINE");
    }

    public static String MFLPowerHAUpDown(String status) {
        // Case-insensitive; other states give "N/A".
        return getBoolean(status, "UP", "DOWN");
    }

    public static String MFLPowerHAGetTime(String timeStr) {
        // Month-first date with a space before the time; failures give "0".
        return internalGetDate(timeStr, "MM/dd/yyyy HH:mm:ss");
    }

    public static String MFLPowerHAGetState(String timeStr) {
        // Null or empty gives the shared upper-case unknown constant; any other text is
        // uppercased.
        if ((timeStr != null) && !timeStr.isEmpty()) {
            return MFLToUpperCase(timeStr);
        }

        return Constants.UNKNOWN_UPPERCASE_VALUE;
    }

    /**
     * The check is exact and case-sensitive, so lower-case "online" gives "false" here, while
     * MFLRACStateToBoolean below accepts any case. The set is rebuilt on every call.
     */
    public static String MFLRacGetState(String state) {
        if (state == null) {
            return Constants.UNKNOWN_UPPERCASE_VALUE;
        }

        Set<String> goodStates = new HashSet<String>();
        goodStates.add("ONLINE");
        goodStates.add("INTERMEDIATE");

        if (goodStates.contains(state)) {
            return "true";
        } else {
            return "false";
        }
    }

    public static String MFLRACStateToBoolean(String state) {
        // Null and empty count as online here, as does "online" in any case; every other state is
        // "false".
        if ((state == null) || (state.equals("")) || state.equalsIgnoreCase("online")) {
            return "true";
        } else {
            return "false";
        }
    }

    public static String MFLOracleOEMFreeSize(String sizeStr, String usedSizeStr) {
        // Free space is size minus used, floored at 0, so 100 and 130 give "0". Any parse failure,
        // including null, gives "N/A" because every Throwable is caught.
        try {
            Long size = Long.valueOf(sizeStr);
            Long usedSize = Long.valueOf(usedSizeStr);
            long freeSize = size - usedSize;
            if (freeSize < 0) {
                freeSize = 0;
            }
            return String.valueOf(freeSize);
        } catch (Throwable t) {
            return MediatorFunctionLibrary.INVALID_VALUE;
        }
    }

    /**
     * Normalizes a physical volume device name according to the given OS type.
     * 
     * @param OSType
     *            the host OS type
     * @param device
     *            the device name
     * @return the normalized device name
     */
    public static String MFLHostFixPVByOSType(String OSType, String device) {
        return MediatorCommonFunctions.MCFHostFixPVByOSType(OSType, device);
    }

    /**
     * Normalizes a Solaris physical volume device name.
     * 
     * @param device
     *            the device name
     * @return the normalized device name
     */
    public static String MFLHostSolarisFixPV(String device) {
        return MediatorCommonFunctions.MCFHostSolarisFixPV(device);
    }

    /**
     * Normalizes an AIX physical volume device name.
     * 
     * @param device
     *            the device name
     * @return the normalized device name
     */
    public static String MFLHostAIXFixPV(String device) {
        return MediatorCommonFunctions.MCFHostAIXFixPV(device);
    }

    /**
     * Normalizes an HP-UX physical volume device name.
     * 
     * @param device
     *            the device name
     * @return the normalized device name
     */
    public static String MFLHostHPUXFixPV(String device) {
        return MediatorCommonFunctions.MCFHostHPUXFixPV(device);
    }

    /**
     * Normalizes a Linux physical volume device name.
     * 
     * @param device
     *            the device name
     * @return the normalized device name
     */
    public static String MFLHostLinuxFixPV(String device) {
        return MediatorCommonFunctions.MCFHostLinuxFixPV(device);
    }

    /**
     * Normalizes a Windows physical volume device name.
     * 
     * @param device
     *            the device name
     * @return the normalized device name
     */
    public static String MFLHostWindowsFixPV(String device) {
        return MediatorCommonFunctions.MCFHostWindowsFixPV(device);
    }

    public static String MFLHostFindPVName(String PVName) {
        // 17 is the length of the device prefix, so a trailing drive number N becomes "DiskN";
        // other names are unchanged.
        if (PVName.startsWith("\\\\.\\PHYSICALDRIVE")) {
            PVName = "Disk" + PVName.substring(17);
        }
        return PVName;
    }

    /*
     * Remove leading zeros, if needed
     */
    public static String MFLEMCFixDiskID(String value) {
        // The loop stops three characters before the end, so leading zeros are stripped but the ID
        // never drops below three characters. "00012" gives "012", "0000A1" gives "0A1", and
        // exactly three characters are left alone. A null value throws NullPointerException.
        int length = value.length();
        if (length > 3) {
            int start = 0;
            for (int i = 0; i < length - 3; ++i) {
                if (value.charAt(i) == '0') {
                    start++;
                } else {
                    break;
                }
            }
            if (start > 0) {
                value = value.substring(start);
            }
        } else if (length < 3) { // Disk ID should be at least 3 chars. If it is less, add zeros...
            // Instead of looping and adding one zero every time, add the '0' chars which are missing.
            String prefix = "000"; // Will also work when length == 0
            if (length == 2) {
                prefix = "0";
            } else if (length == 1) {
                prefix = "00";
            }
            value = prefix + value;
        }
        return value;
    }

    /*
     * Remove leading zeros, if needed
     */
    public static String MFLEMCFixLUNID(String value) {
        // Trims and uppercases, then strips zeros while more than one character remains. " 00a1 "
        // gives "A1", and "000" gives "0".
        value = value.trim().toUpperCase();
        while (value.length() > 1) {
            if (value.charAt(0) == '0') {
                value = value.substring(1);
            } else {
                break;
            }
        }
        return value;
    }

    /**
     * Prepend /dev/vx/dsk/{vgname}/ to lvname if lvmtype is Veritas.
     */
    public static String MFLEMCFixLVName(String lvname, String vgname, String lvmtype) {
        // The LVM type is matched case-insensitively; for any other type lvname is returned
        // unchanged. vgname is inserted as given, even when null.
        if (lvmtype.compareToIgnoreCase("Veritas") == 0) {
            lvname = "/dev/vx/dsk/" + vgname + "/" + lvname;
        }

        return lvname;
    }

    public static String MFLECCFindOSType(String type) {
        // The substring tests run in the order shown and the first hit wins. They are
        // case-sensitive, and unmatched text gives "N/A".
        String result;

        if (type.contains("Windows")) {
            result = "Windows";
        } else if (type.contains("HP-UX")) {
            result = "HPUX";
        } else if (type.contains("Solaris")) {
            result = "Solaris";
        } else if (type.contains("Linux")) {
            result = "Linux";
        } else if (type.contains("AIX")) {
            result = "AIX";
        } else if (type.contains("DEC UNIX")) {
            result = "DecUnix";
        } else {
            result = INVALID_VALUE;
        }

        return result;
    }

    public static String MFLECCGetMetaDisk(String value) {
        // Splits at the first '@' and returns the part before it; with no '@', it logs at info
        // level and returns "".
        int inx = 0;
        if ((inx = value.indexOf("@")) < 0) {
            logger.info("Invalid MeraHead \"" + value + "\"");
            return "";
        }
        value = value.substring(0, inx);
        return value;
    }

    public static String MFLECCGetMetaArray(String value) {
        // Returns the part after the first '@' (the counterpart of MFLECCGetMetaDisk), with the
        // same handling of a missing '@'.
        int inx = 0;
        if ((inx = value.indexOf("@")) < 0) {
            logger.info("Invalid MeraHead \"" + value + "\"");
            return "";
        }
        value = value.substring(inx + 1);
        return value;
    }

    public static String MFLECCFindSymmetrixSVType(String type) {

        // The order matters because contains is a substring test. The RAID-S spellings are checked
        // first, and "RAID1/0" is checked before "RAID1", which it contains. A "RAID10" without a
        // slash therefore maps to "RAID1". Text that matches nothing gives "Unprotected".
        String result;

        if (type.contains("RAIDS") || type.contains("RAID-S") || type.contains("R-S")) {
            result = "RAID-S";
        } else if (type.contains("RAID1/0") || type.contains("RAID-1/0") || type.contains("R-1/0")) {
            result = "RAID1+0";
        } else if (type.contains("Mir") || type.contains("RAID1") || type.contains("RAID-1") || type.contains("R-1")) {
            result = "RAID1";
        } else if (type.contains("RAID3") || type.contains("RAID-3") || type.contains("R-3")) {
            result = "RAID3";
        } else if (type.contains("RAID5") || type.contains("RAID-5") || type.contains("R-5")) {
            result = "RAID5";
        } else if (type.contains("RAID6") || type.contains("RAID-6") || type.contains("R-6")) {
            result = "RAID6";
        } else if (type.contains("VDEV")) {
            result = "VDEV";
        } else if (type.contains("TDEV")) {
            result = "TDEV";
        } else if (type.contains("Hot Spare")) {
            result = "HotSpare";
        } else if (type.contains("SnapShot")) {
            result = "SnapShot";
        } else if (type.contains("N/A")) {
            result = "N/A";
        } else {
            result = "Unprotected";
        }

        return result;
    }

    // returns always BCV if there is a BCV device,
    // no matter if there is also a NonRdf RBCV
    public static String MFLECCFindSymmetrixSVTypeBCV(String type) {

        // The check is a case-sensitive substring test, so any text containing "BCV" counts,
        // including longer markers that embed it.
        String result = "STD";

        if (type.contains("BCV")) {
            result = "BCV";
        }

        return result;
    }

    // RDF1 and RDF R1 both are "R1" (same for R2)
    public static String MFLECCFindSymmetrixSVTypeRDF(String type) {

        // With both R1 and R2 markers present, the result is "R1R2"; with neither, it is "NONE".
        String result = "NONE";
        if ((type.contains("RDF1") || type.contains("RDF R1"))
                && (type.contains("RDF2") || type.contains("RDF R2"))) {
            result = "R1R2";
        } else if (type.contains("RDF1") || type.contains("RDF R1")) {
            result = "R1";
        } else if (type.contains("RDF2") || type.contains("RDF R2")) {
            result = "R2";
        }

        return result;
    }

    private static String MFLSymCLIReplicaFormat(String location) {
        // Only the empty string becomes "Unknown"; null passes through unchanged.
        if ("".equals(location)) {
            location = "Unknown";
        }
        return location;
    }

    /**
     * For R1 the local location is reported as local; for R2 the remote column is. The type match
     * is exact and case-sensitive. Other types log and give "N/A", and a null type throws
     * NullPointerException.
     */
    public static String MFLSymCLIReplicaGetLocal(String type, String local, String remote) {

        if (type.compareTo("R1") == 0) {
            return MFLSymCLIReplicaFormat(local);
        } else if (type.compareTo("R2") == 0) {
            return MFLSymCLIReplicaFormat(remote);
        }
        logger.alert("Invalid type : " + type);
        return INVALID_VALUE;

    }

    /**
     * Mirror of MFLSymCLIReplicaGetLocal, with the two columns swapped for each side.
     */
    public static String MFLSymCLIReplicaGetRemote(String type, String local, String remote) {

        if (type.compareTo("R1") == 0) {
            return MFLSymCLIReplicaFormat(remote);
        } else if (type.compareTo("R2") == 0) {
            return MFLSymCLIReplicaFormat(local);
        }
        logger.alert("Invalid type : " + type);
        return INVALID_VALUE;

    }

    /**
     * Rows of any other type give INVALID_IGNORE so that R1-only values are skipped for them. A
     * null type throws NullPointerException.
     */
    public static String MFLSymCLIReplicaGetR1Valus(String type, String value) {

        if (type.compareTo("R1") == 0) {
            return value;
        }
        return INVALID_IGNORE;

    }

    /**
     * Same filter as the R1 function, keeping only R2 rows.
     */
    public static String MFLSymCLIReplicaGetR2Valus(String type, String value) {

        if (type.compareTo("R2") == 0) {
            return value;
        }
        return INVALID_IGNORE;

    }

    public static String MFLSymCLIReplicaGetTime(String timeStr) {
        // The one-letter d and y fields accept days and years with any number of digits.
        return internalGetDate(timeStr, "EEE MMM d HH:mm:ss y");
    }

    public static String MFLSymCLIAuditGetTime(String timeStr) {
        return internalGetDate(timeStr, "MM/dd/yy:HH:mm:ss");
    }

    // get the member device type of device group, the device prefix is like '/BCV_0131:'
    public static String MFLSymCLIDGMemberType(String prefix) {
        String memberType = "";
        // The leading '/' in each marker keeps shorter names from matching inside longer ones; for
        // example, "/BCV_" is not found in "/RBCV_". An unknown prefix is returned unchanged with
        // an alert.
        if (prefix.contains("/STD_") || prefix.contains("/Std_")) {
            memberType = "STD";
        } else if (prefix.contains("/BCV_")) {
            memberType = "BCV";
        } else if (prefix.contains("/VDEV_")) {
            memberType = "VDEV";
        } else if (prefix.contains("/TGT_")) {
            memberType = "TGT";
        } else if (prefix.contains("/RBCV_")) {
            memberType = "RBCV";
        } else if (prefix.contains("/BRBCV_")) {
            memberType = "BRBCV";
        } else if (prefix.contains("/RRBCV_")) {
            memberType = "RRBCV";
        } else if (prefix.contains("/RVDEV_")) {
            memberType = "RVDEV";
        } else if (prefix.contains("/RTGT_")) {
            memberType = "RTGT";
        } else if (prefix.contains("/NonRdfSTD_") || prefix.contains("/NonRdfStd_")) {
            memberType = "NonRdfSTD";
        } else if (prefix.contains("/NonRdfBCV_")) {
            memberType = "NonRdfBCV";
        } else if (prefix.contains("/NonRdfTGT_")) {
            memberType = "NonRdfTGT";
        } else {
            memberType = prefix;
            logger.alert("Unknown DG member type : " + prefix);
        }
        return memberType;
    }

    // Input: director - FA-3D, port = 0, port_wwn = 5006048c12345678
    // Output: FA-3D|0|50:06:04:8C:12:34:56:78
    public static String MFLSymCLIGetDMXMaskingName(String SymID, String director, String port, String port_wwn) {

        // The director is uppercased and the WWN is regrouped by getWWNPrintFormat.
        director = director.toUpperCase();
        port_wwn = getWWNPrintFormat(port_wwn);

        return director + "|" + port + "|" + port_wwn;
    }

    // <start_dev,end_dev> is a range of format like <000A, 000C>
    public static String MFLSymCLIGetLUNsRange(String start_dev, String end_dev, String symid) {

        // Expands a hex device range into one "symid|ID" entry per device, joined with "-@-". For
        // 000A to 000C, it gives symid|00A-@-symid|00B-@-symid|00C, because Long.toHexString drops
        // leading zeros and MFLEMCFixDiskID pads back to three digits. Equal endpoints give a
        // single entry without parsing. Unparsable endpoints give just the start entry. An end
        // below the start gives "".
        if ((start_dev == null) || (end_dev == null)) {
            return INVALID_VALUE;
        }

        if ((start_dev.equals("")) || (end_dev.equals(""))) {
            return INVALID_VALUE;
        }

        if (start_dev.equals(end_dev)) {
            return symid + "|" + MFLEMCFixDiskID(start_dev);
        }

        // the range of LUNs
        long startLUN = 0;
        long endLUN = 0;
        try {
            startLUN = Long.parseLong(start_dev, 16);
            endLUN = Long.parseLong(end_dev, 16);
        } catch (Throwable t) {
            logger.alert("Error parsing start/end Symmetrix LUNs (" + start_dev + "," + end_dev + ") : " + t.getMessage());
            return symid + "|" + MFLEMCFixDiskID(start_dev);
        }

        String value = "";
        long currLUN = startLUN;
        while (currLUN <= endLUN) {
            if (!value.equals("")) {
                value += "-@-";
            }
            value += symid + "|" + MFLEMCFixDiskID(Long.toHexString(currLUN).toUpperCase());
            currLUN++;
        }

        return value;
    }

    /**
     * Ignores its argument; the result is always "N/A".
     */
    public static String MFLHDSFindOSType(String type) {
        return INVALID_VALUE;
    }

    /*
     * Remove leading zeros, if needed
     */
    public static String MFLHDSFixArrayID(String value) {
        // Strips all leading zeros. "0042" gives "42", and "000" or "" gives "0".
        int i;
        for (i = 0; i < value.length(); ++i) {
            if (value.charAt(i) == '0') {
                continue;
            } else {
                break;
            }
        }
        if (i == value.length()) {
            return "0";
        }
        return value.substring(i);
    }

    /**
     * Reads value as hex and returns its decimal form, so "1A" gives "26". Non-hex text, or text
     * beyond the int range, gives "".
     */
    public static String MFLHDSFixArrayIDHex(String value) {
        int i = 0;
        try {
            i = Integer.parseInt(value, 16);
        } catch (NumberFormatException n) {
            return "";
        }
        return MFLHDSFixArrayID(Integer.toString(i));
    }

    /*
     * Make sure we have a 4-digit disk ID. Remove leading zeros, if needed
     */
    public static String MFLHDSFixDiskID(String value) {
        // Leading zeros are stripped only from values longer than four characters, and never below
        // four. Values of one to three characters are then zero-padded to four. "0001A2" gives
        // "01A2" and "5" gives "0005". An empty value stays empty, and null throws
        // NullPointerException.
        if (value.length() > 4) {
            int start = 0;
            for (int i = 0; i < value.length() - 4; ++i) {
                if (value.charAt(i) == '0') {
                    start++;
                } else {
                    break;
                }
            }
            if (start > 0) {
                value = value.substring(start);
            }
        }

        String prefix = null;
        int i = value.length();
        if (i == 1) {
            prefix = "000";
        } else if (i == 2) {
            prefix = "00";
        } else if (i == 3) {
            prefix = "0";
        }

        if (prefix != null) {
            value = prefix + value;
        }
        return value;
    }

    /**
     * Accepts three forms. With a colon, the colons are removed and a one-character tail after the
     * colon gets a '0' in front, so "01:5" gives "0105" and "01:15" gives "0115". With a "0x"
     * prefix (any case), the hex after it is uppercased. Plain decimal is converted to hex, so
     * "300" gives "12C". Each result passes through MFLHDSFixDiskID, so "300" ends as "012C".
     */
    public static String MFLHDSFixDiskIDDec(String value) {
        int i = 0;
        int colInx = value.indexOf(":"); // AAA:BB strings
        if (colInx > 0) {
            String replaceStr = "";
            // The length test looks at the last colon found by indexOf only when it is also the
            // first, so the padding applies to the "AAA:B" shape.
            if (value.length() - colInx == 2) { // AAA:B - We must convert to AAA:0B
                replaceStr = "0";
            }
            value = value.replaceAll(":", replaceStr);
            return (MFLHDSFixDiskID(value.toUpperCase()));
        }
      
      // format 0x0000 - strip the prefix
        if ((value.length()>2) && (value.substring(0, 2).toLowerCase().equals("0x"))) {
            return MFLHDSFixDiskID(value.substring(2).toUpperCase());
        }

        try {
            i = Integer.parseInt(value);
        } catch (NumberFormatException n) {
            return "";
        }

        return MFLHDSFixDiskID(Integer.toHexString(i).toUpperCase());
    }

    /**
     * Drops everything from the first '(', so "RAID5(3D+1P)" gives "RAID5". A bare "-" gives
     * "N/A", and so does "-(x)".
     */
    public static String MFLHDSFormatRaidType(String type) {
        int i = type.indexOf("(");
        if (i >= 0) {
            type = type.substring(0, i); // Drop the parenthesized part
        }
        if (type.equals("-")) {
            return INVALID_VALUE;
        }
        return type;
    }

    /**
     * Maps numeric pair-status codes to labels. Non-numeric text and null fail Integer.parseInt
     * and give "N/A" with an alert. Unlisted codes also give "N/A" with an alert. An input of "-1"
     * is the only way to get "Unknown".
     */
    public static String MFLHDSStatusToString(String value) {
        String status = INVALID_VALUE;
        int statusCode = -1;

        try {

            statusCode = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            logger.alert("HDS invalid replication status: " + e.getMessage());
            return status;
        }

        switch (statusCode) {
            case -1:
                status = "Unknown";
                break;
            case 0:
                status = "Simplex";
                break;
            case 1:
                status = "Pair";
                break;
            case 8:
                status = "Copying";
                break;
            case 9:
                status = "Reverse-Copying";
                break;
            case 16:
                status = "Split";
                break;
            case 17:
                status = "Suspended";
                break;
            case 18:
                status = "Error in LUSE";
                break;
            case 24:
                status = "Suspending";
                break;
            case 25:
                status = "Deleting";
                break;
            default:
                status = INVALID_VALUE;
                logger.alert("HDS unknown replication status code: " + statusCode);
                break;
        }
        return status;
    }

    /**
     * Appends "000" to the text to turn seconds into milliseconds, so "1700" gives "1700000". ""
     * and "-1" give "N/A", and a null value throws NullPointerException.
     */
    public static String MFLHDSReplicationGetTime(String value) {
        if (!value.equals("") && !value.equals("-1")) {
            value = value + "000";
        } else {
            value = INVALID_VALUE;
        }
        return value;
    }

    // C:\HORCM\etc\horcm20.conf => horcm20
    // /etc/horcm0.conf => horcm0
    public static String MFLHDSGetHorcmInstance(String value) {
        if (value == null) {
            return "";
        }
        // Keeps the part after the last '/' or '\'. It strips a "horcm" prefix and ".conf" suffix,
        // drops leading zeros and puts the prefix back. "/etc/horcm007.conf" gives "horcm7", and a
        // bare "0" gives "horcm0". A separator at position 0 is not used to cut.
        int inx1 = value.lastIndexOf("/");
        int inx2 = value.lastIndexOf("\\");
        int inx = (inx1 > inx2 ? inx1 : inx2);
        if (inx > 0) {
            value = value.substring(inx + 1);
        }

        if (value.startsWith("horcm") && value.endsWith(".conf")) {
            value = value.substring(5, value.length() - 5);
        }
        // remove leading zeros
        while (value.length() > 1) {
            if (value.substring(0, 1).equals("0")) {
                value = value.substring(1);
            } else {
                break;
            }
        }

        if (!value.startsWith("horcm")) {
            value = "horcm" + value;
        }
        return value;
    }

    public static String MFLCCIStatus(String value) {
        String status = INVALID_VALUE;
        if (value == null) {
            return status;
        }
        // Status codes are compared in upper case. Both split codes map to "Split", and unknown
        // codes give "N/A" with an alert.
        value = value.toUpperCase();
        if (value.equals("SMPL")) {
            status = "Simplex"; // TrueCopy
        } else if (value.equals("PAIR")) {
            status = "Pair";
        } else if (value.equals("COPY")) {
            status = "Copying";
        } else if (value.equals("RCPY")) {
            status = "Reverse-Copying";
        } else if (value.equals("PSUS")) {
            status = "Split";
        } else if (value.equals("PSUE")) {
            status = "Split";
        } // Split with error
        else if (value.equals("PDUB")) {
            status = "Suspended";
        } // Suspended because something bad happened to the paired volume
        else {
            status = INVALID_VALUE;
            logger.alert("HDS CCI unknown replication status: " + value);
        }

        return status;
    }

    public static String MFLCCIMode(String value) {
        String mode = INVALID_VALUE;
        if (value == null) {
            return mode;
        }
        // Only "ASYNC" (any case) is asynchronous; every other non-null value, including "",
        // counts as synchronous.
        value = value.toUpperCase();
        if (value.equals("ASYNC")) {
            mode = "Asynchronous";
        } // HUR
        else
        {
            mode = "Synchronous";
        } // TrueCopy

        return mode;
    }

    public static String MFLNetAppSnapshotGetTime(String timeStr) {
        String rc = internalGetDate(timeStr, "MMM d HH:mm");
        // The pattern has no year, so the parsed time falls in 1970 and
        // internalAddCurrentYearToDate supplies the year. A failed parse yields "0", which is
        // returned as is without a year.
        if ("0".equals(rc)) {
            return rc;
        }
        return internalAddCurrentYearToDate(rc);
    }

    /**
     * Rewrites a GMT offset given in whole hours, such as "GMT+3", to hours and minutes, so the
     * zzz field can parse it. The ([^:]) group skips offsets that already have minutes. It also
     * needs a character after the offset, so an offset at the very end of the text is left
     * unchanged. A null value stays null, and internalGetDate then returns "0".
     */
    private static String prepareNetAppTime(String timeStr) {
        if (timeStr == null) {
            return null;
        }

        // Sun Jun 10 17:06:01 IST 2012 => EEE MMM d HH:mm:ss zzz y

        // Tue Dec 25 02:00:15 GMT+3 2012 => Tue Dec 25 02:00:15 GMT+3:00 2012
        String mediatorTimeStr = timeStr.replaceAll("\\b(GMT[+-]\\d{1,2})([^:])", "$1:00$2");

        return mediatorTimeStr;
    }

    public static String MFLNetAppGetTime(String timeStr) {
        // These three time functions apply the same offset rewrite and the same day-name, zone and
        // year pattern.
        return internalGetDate(prepareNetAppTime(timeStr), "EEE MMM d HH:mm:ss zzz y");
    }

    public static String MFLNetAppSnapMirrorGetTime(String timeStr) {
        return internalGetDate(prepareNetAppTime(timeStr), "EEE MMM d HH:mm:ss zzz y");
    }

    public static String MFLNetAppSnapVaultGetTime(String timeStr) {
        return internalGetDate(prepareNetAppTime(timeStr), "EEE MMM d HH:mm:ss zzz y");
    }

    /**
     * Uppercases with the default locale; a null value throws NullPointerException.
     */
    public static String MFLNetAppFormatRaidType(String type) {
        return (type.toUpperCase());
    }

    /**
     * Text with fewer than three space-separated words is returned whole. Otherwise it returns the
     * token after "Release ", up to the first ':' and then the first space, so "X Release 7.3.1:
     * more" gives "7.3.1". Once there are three words, "Release " must be present; without it s[1]
     * does not exist and ArrayIndexOutOfBoundsException is thrown.
     */
    public static String MFLNetAppFilerSerial(String version) {

        // Version: NetApp Release 7.3.1.1L1: Fri May 28 02:24:20 PDT 2010
        // Version: NetApp Release 3.3: Wed Jan 8 23:22:03 PST 2003
        if (version.split(" ").length < 3) {
            return version;
        }
        String[] s = version.split("Release ");
        String[] array = s[1].split(":");
        return array[0].split(" ")[0];
    }

    public static String MFLNetAppGetNetApp(String type) {
        // The part before the first ':'; text with no ':' comes back whole.
        return type.split(":")[0];
    }

    public static String MFLNetAppGetVolume(String type) {

        // For "/vol/name/qtree", the '/' split gives "", "vol", "name" and so on, so index 2 is
        // the volume. Text with no '/' that splits into exactly two parts on ':' is read as
        // host:volume. "/vol" alone gives "N/A", as does an empty value.
        if (type.isEmpty()) {
            return INVALID_VALUE;
        }

        // /vol/snapmirror_tst/qtree_1
        // /vol/file-2/qt1
        String[] s = type.split("/");
        if (s.length < 2) {
            // no path, try the filer:volume form
            String[] filerVolume = type.split(":");
            if (filerVolume.length == 2) {
                return (filerVolume[1]);
            }
            return INVALID_VALUE;
        }
        if (s.length > 2) {
            return (s[2]);
        }
        return INVALID_VALUE;
    }

    public static String MFLNetAppGetQtree(String type) {
        // Index 3 of the '/' split is the qtree, so "/vol/v/q" gives "q". Without a '/', the ':'
        // split is used instead. Fewer than four parts give "_", the same marker the functions
        // below return.
        String[] s = type.split("/");
        if (s.length < 2) {
            s = type.split(":");
        }
        if (s.length < 4) {
            return "_";
        }

        return s[3];
    }

    public static String MFLNetAppSetQtree(String type) {
        // Null or empty gives "_"; any other text is kept.
        if (type != null && !type.isEmpty()) {
            return type;
        }
        return "_";
    }

    public static String MFLNetAppupperFirstChar(String type) {
        // Delegates entirely to Utils.upperFirstChar.
        return (Utils.upperFirstChar(type));
    }

    public static String MFLNetApplowerFirstChar(String str) {
        // Keeps the first character as given and uppercases the rest, so "iscsi" gives "iSCSI".
        // Null or empty text is returned as is.
        if (str == null || str.length() < 1) {
            return (str);
        }
        try {
            return (str.substring(0, 1) + str.substring(1).toUpperCase());
        } catch (Exception e) {
            return INVALID_VALUE;
        }
    }

    public static String MFLNetAppprotocol(String type) {
        // "iscsi" in any case goes through the helper above, so the first character keeps its
        // case: "iscsi" gives "iSCSI" and "ISCSI" stays "ISCSI". Every other protocol is fully
        // uppercased.
        if (type.equalsIgnoreCase("iscsi")) {
            return (MFLNetApplowerFirstChar(type));
        }
        return (type.toUpperCase());
    }

    public static String MFLNetAppVolFromPath(String type) {
        // Needs at least three '/' parts, so "/vol/v1" gives "v1"; fewer give "N/A".
        String[] len = type.split("/");
        if (len.length < 3) {
            return (INVALID_VALUE);
        }
        return (len[2]);
    }

    public static String MFLNetAppQtreeFromPath(String type) {

        // Exactly three parts is a volume path with no qtree and gives "_". String.split drops a
        // trailing empty part, so "/vol/v/" counts as three. Four or more give part 3, and fewer
        // than three give "N/A".
        String[] len = type.split("/");
        if (len.length == 3) {
            return ("_");
        }
        if (len.length < 4) {
            return (INVALID_VALUE);
        }
        return (len[3]);
    }

    public static String MFLNetAppPathVolume(String type) {
        // The part after the first ':', so "host:/vol/v" gives "/vol/v". A further ':' would cut
        // the result short.
        String[] len = type.split(":");
        if (len.length < 2) {
            return (INVALID_VALUE);
        }
        return (len[1]);
    }

    public static String MFLNetAppPath(String type) {
        // The part before the first ':'; text with no ':' comes back whole.
        return (type.split(":")[0]);
    }

    public static String MFLNetAppCIFSpath(String type) {
        // Paths outside "/vol/" map to the fixed "vol0". Otherwise part 2 of the '/' split is
        // used, so "/vol/v2/share" gives "v2". A bare "/vol/" has no part 2 and throws
        // ArrayIndexOutOfBoundsException.
        if (!type.startsWith("/vol/")) {
            return "vol0";
        }

        String[] s = type.split("/");
        return (s[2]);
    }

    public static String MFLNetAppVolRaidType(String type) {
        // Returns the first comma-separated option that starts with "raid", uppercased, so
        // "raid4,online" gives "RAID4". If no option matches, the whole text is returned
        // unchanged.
        String[] s = type.split(",");
        for (String i : s) {
            if (i.startsWith("raid")) {
                return (MFLToUpperCase(i));
            }
        }

        return (type);
    }

    /**
     * Same steps as MFLHDSFixDiskID: leading zeros are stripped down to four characters, then
     * shorter values are padded to four, so "0001A2" gives "01A2" and "7" gives "0007".
     */
    public static String MFLXIVFixDiskID(String value) {
        if (value.length() > 4) {
            int start = 0;
            for (int i = 0; i < value.length() - 4; ++i) {
                if (value.charAt(i) == '0') {
                    start++;
                } else {
                    break;
                }
            }
            if (start > 0) {
                value = value.substring(start);
            }
        }

        String prefix = null;
        int i = value.length();
        if (i == 1) {
            prefix = "000";
        } else if (i == 2) {
            prefix = "00";
        } else if (i == 3) {
            prefix = "0";
        }

        if (prefix != null) {
            value = prefix + value;
        }
        return value;
    }

    /**
     * Decimal to four-digit hex, so "255" gives "FF" and then "00FF". Non-numeric text gives "".
     */
    public static String MFLXIVFixDiskIDDec(String value) {
        int i = 0;
        try {
            i = Integer.parseInt(value);
        } catch (NumberFormatException n) {
            return "";
        }

        return MFLXIVFixDiskID(Integer.toHexString(i).toUpperCase());
    }

    /**
     * Tries decimal first, then hex, and returns the decimal form. "42" stays "42", "2A" becomes
     * "42", and text that is neither is returned unchanged. A hex-looking decimal such as "10" is
     * read as ten, not sixteen.
     */
    public static String MFLXIVFixReplicaMirrorID(String value) {
        String newValue = value;

        try {
            Long l = null;

            try {
                l = Long.parseLong(value);
            } catch (Throwable t) {
                l = null;
            }
            if (l == null) {
                try {
                    l = Long.parseLong(value, 16);
                } catch (Throwable t) {
                    l = null;
                }
            }
            if (l != null) {
                newValue = l.toString();
      }
        } catch (Throwable t) {
            newValue = value;
        }
        return newValue;
    }

    /**
     * A Master row reports local as local, and a Slave row reports the remote column. Null or
     * other types log and give "N/A".
     */
    public static String MFLXIVReplicaGetLocal(String type, String local, String remote) {

        if ((type != null) && (type.compareTo("Master") == 0)) {
            return local;
        }
        if ((type != null) && (type.compareTo("Slave") == 0)) {
            return remote;
        }

        logger.alert("Invalid XIV mirror type : " + type);
        return INVALID_VALUE;
    }

    /**
     * Mirror of MFLXIVReplicaGetLocal, with the two columns swapped.
     */
    public static String MFLXIVReplicaGetRemote(String type, String local, String remote) {

        if ((type != null) && (type.compareTo("Master") == 0)) {
            return remote;
        }
        if ((type != null) && (type.compareTo("Slave") == 0)) {
            return local;
        }

        logger.alert("Invalid XIV mirror type : " + type);
        return INVALID_VALUE;
    }

    public static String MFLXIVGetSnapshotValue(String value, String type) {
        // A null or empty type gives INVALID_IGNORE whatever the value; otherwise the value passes
        // through, even when null.
        if ((type == null) || type.equals("")) {
            return INVALID_IGNORE;
        } else {
            return value;
        }
    }

    public static String MFLXIVGetSnapshotBooleanValue(String value, String type) {
        // Values that are not ignored go through yes/no conversion, so "YES" gives "true" and
        // other text gives "N/A". A null value with a non-empty type returns null.
        value = MFLXIVGetSnapshotValue(value, type);
        if ((value != null) && (!value.equals(INVALID_IGNORE))) {
            value = MFLYesNoToBoolean(value);
        }
        return value;
    }

    public static String MFLXIVReplicaGetMasterValue(String value, String type) {

        // Rows of any other type, or with a null type, give INVALID_IGNORE so that master-only
        // values are skipped.
        if ((type != null) && (type.compareTo("Master") == 0)) {
            return value;
        }
        return INVALID_IGNORE;
    }

    public static String MFLXIVReplicaGetSlaveValue(String value, String type) {

        // Same filter as the master function, keeping only Slave rows.
        if ((type != null) && (type.compareTo("Slave") == 0)) {
            return value;
        }
        return INVALID_IGNORE;
    }

    public static String MFLXIVReplicaGetMasterBooleanValue(String value, String type) {

        // The master filter is applied first, then yes/no conversion; skipped rows stay
        // INVALID_IGNORE.
        value = MFLXIVReplicaGetMasterValue(value, type);
        if ((value != null) && (!value.equals(INVALID_IGNORE))) {
            value = MFLYesNoToBoolean(value);
        }
        return value;
    }

    public static String MFLXIVReplicaGetMasterTimeValue(String value, String type) {

        // The master filter is applied first, then the time parse; skipped rows stay
        // INVALID_IGNORE.
        value = MFLXIVReplicaGetMasterValue(value, type);
        if ((value != null) && (!value.equals(INVALID_IGNORE))) {
            value = MFLXIVGetTime(value);
        }
        return value;
    }

    public static String MFLXIVGetDateTime(String date, String time) {
        // Joins date and time with one space to fit the pattern of MFLXIVGetTime; a null part
        // becomes the text "null" and parses to "0".
        return MFLXIVGetTime(date + " " + time);
    }

    public static String MFLXIVGetTime(String timeStr) {
        return internalGetDate(timeStr, "yyyy-MM-dd HH:mm:ss");
    }

    public static String MFL3PARGetTime(String timeStr) {
        // Unlike most time parsers here, null or empty input gives INVALID_IGNORE. The pattern
        // requires a trailing zone name.
        if ((timeStr == null) || (timeStr.equals(""))) {
            return MediatorFunctionLibrary.INVALID_IGNORE;
        }

        return internalGetDate(timeStr, "yyyy-MM-dd HH:mm:ss zzz");
    }

    public static String MFLvSphereRemoveRef(String value) {
        // 8 is the length of the "backRef:" prefix; null and other values pass through.
        if ((value != null) && (value.startsWith("backRef:"))) {
            value = value.substring(8);
        }
        return value;
    }

    public static String MFLvSphereFindOSType(String type) {
        // The first name found wins. The tests are case-sensitive substring tests, and unmatched
        // text keeps "N/A". A null type throws NullPointerException.
        String result = INVALID_VALUE;
        if (type.contains("Windows")) {
            result = "Windows";
        } else if (type.contains("Solaris")) {
            result = "Solaris";
        } else if (type.contains("Linux")) {
            result = "Linux";
        } else if (type.contains("ESXi")) { // Order is important
            result = "ESXi";
        } else if (type.contains("ESX")) {
            result = "ESX";
        }
        return result;
    }

    public static String MFLvSphereFixHostname(String name) {
        // Gives the short lower-case host name, or INVALID_IGNORE when that is empty. A null name
        // throws NullPointerException.
        name = MFLHostFixHostname(name);
        return MFLEmptyAsIgnore(name);
    }

    public static String MFLvSphereGetPVSize(String block, String blockSize) {
        // Size in bytes is block count times block size, so 2048 × 512 gives "1048576". "N/A" or
        // null on either side is checked first and wins over INVALID_IGNORE. Other unparsable
        // values give "0". The int block size is widened to long for the product.
        if ((block == null) || (blockSize == null) || block.equals(INVALID_VALUE) || blockSize.equals(INVALID_VALUE)) {
            return INVALID_VALUE;
        } else if (block.equals(INVALID_IGNORE) || blockSize.equals(INVALID_IGNORE)) {
            return INVALID_IGNORE;
        }

        long size = 0;
        try {
            size = Long.parseLong(block) * Integer.parseInt(blockSize);
        } catch (NumberFormatException e) {
            size = 0;
        }
        return Long.toString(size);
    }

    public static String MFLvSphereGetMultipathIsActive(String value) {
        // Only the exact state "dead" is inactive; null and every other value count as active.
        String isActive = "true";
        if ((value != null) && value.equals("dead")) {
            isActive = "false";
        }
        return isActive;
    }

    /**
     * Picks the device identifier from up to three sources, in order. First, the part after the
     * first '.' of canonicalName, when it has a dot and no "vmhba". Next, a two-part dotted name
     * inside the parentheses of displayName. Last, uuid from offset 10 to 12 characters before its
     * end. Only a failure of that last slice returns "N/A" directly. Other exceptions, such as a
     * null displayName, are logged and the method returns whatever UUID holds at that point, which
     * starts as "N/A".
     */
    public static String MFLvSphereExtractUUID(String canonicalName, String displayName, String uuid) {
        String UUID = INVALID_VALUE;
        try {
            // Init vars
            Boolean bSetNAA = false; // True if we need to use NAA

            if (canonicalName.contains("vmhba") || (!canonicalName.contains("."))) {
                bSetNAA = true;
            } else {
                String[] UUIDParts = canonicalName.split("\\.");
                UUID = UUIDParts[1];
            }

            // Try to find alternative name
            if ((bSetNAA) && (displayName.contains("(")) && (displayName.contains(")"))) {
                // Get the UUID from legacy name in DisplayName
                UUID = displayName.substring(displayName.indexOf("(") + 1, displayName.indexOf(")"));
                // A parenthesized name that is not exactly two dot-separated parts keeps the uuid
                // fallback switched on.
                String[] UUIDParts = UUID.split("\\.");
                if (UUIDParts.length != 2) {
                    bSetNAA = true;
                } else {
                    // Use the UUID from DisplayName
                    bSetNAA = false;
                    UUID = UUIDParts[1];
                }
            }

            // Should we use NAA?
            if (bSetNAA) {
                try {
                    UUID = uuid.substring(10, uuid.length() - 12);
                } catch (Exception e) {
                    logger.alert("Error parsing SV for " + canonicalName + "," + displayName + "," + uuid);
                    return INVALID_VALUE;
                }
            }

        } catch (Throwable t) {
            logger.alert("Error getting UUID id for " + canonicalName + ":" + displayName + ":" + uuid + " - " + t.getMessage());
        }

        return (UUID);
    }

    /**
     * Resolves the identifier the same way as MFLvSphereExtractUUID, but also keeps its type: the
     * text before the dot, or "naa" for the uuid fallback. Each type and layout branch then sets
     * an array ID and a vendor tag. The ID is returned only when that tag equals vendor. Otherwise
     * a mismatch is logged and the result is "N/A". Exceptions are logged and the method returns
     * arrayID as last assigned, which starts as "N/A".
     */
    public static String MFLvSphereExtractArrayID(String vendor, String canonicalName, String displayName, String uuid) {
        String arrayID = INVALID_VALUE;
        String arrayVendor = INVALID_VALUE;
        try {

            // Init vars
            String UUIDType = null;
            String UUID = null;
            Boolean bSetNAA = false; // True if we need to use NAA

            if (canonicalName.contains("vmhba") || (!canonicalName.contains("."))) {
                bSetNAA = true;
            } else {
                String[] UUIDParts = canonicalName.split("\\.");
                UUIDType = UUIDParts[0];
                UUID = UUIDParts[1];
            }

            // Try to find alternative name
            if ((bSetNAA) && (displayName.contains("(")) && (displayName.contains(")"))) {
                // Get the UUID from legacy name in DisplayName
                UUID = displayName.substring(displayName.indexOf("(") + 1, displayName.indexOf(")"));
                String[] UUIDParts = UUID.split("\\.");
                if (UUIDParts.length != 2) {
                    bSetNAA = true;
                } else {
                    // Use the UUID from DisplayName
                    bSetNAA = false;
                    UUIDType = UUIDParts[0];
                    UUID = UUIDParts[1];
                }
            }

            if (bSetNAA) {
                try {
                    UUIDType = "naa";
                    UUID = uuid.substring(10, uuid.length() - 12);
                } catch (Exception e) {
                    logger.alert("Error parsing array for " + canonicalName + "," + displayName + "," + uuid);
                    return INVALID_VALUE;
                }
            }

            // Display names with this prefix are refused with an alert before any type parsing.
            if (displayName.startsWith("EMC iSCSI Disk")) {
                logger.alert("EMC iSCSI Disk is not supported (" + canonicalName + "," + displayName + "," + uuid + ")");
                return INVALID_VALUE;
            }

            // The array ID is "00" plus the first 10 characters of the identifier.
            if (UUIDType.equals("sym")) {
                arrayID = "00" + UUID.substring(0, 10);
                arrayVendor = "EMC";

            } else if (UUIDType.equals("naa")) {
                // Characters 2 to 6 of an naa identifier select the layout. A prefix not listed
                // leaves arrayVendor as "N/A", which then fails the vendor comparison.
                String arrayType = UUID.substring(2, 7).toUpperCase();
                if (arrayType.equals("06048") || arrayType.equals("00097")) {
                    arrayID = UUID.substring(8, 20);
                    arrayVendor = "EMC";
                } else if (arrayType.equals("060E8")) { // HDS
                    // Five hex digits at 19 to 23 are read as a number in decimal, and a '2' at
                    // offset 18 is put in front. For example, digits "0C350" with that '2' give
                    // "250000".
                    String HEXArrayID = UUID.substring(19, 24);
                    long arrayIDLong = Long.parseLong(HEXArrayID, 16);
                    arrayID = String.valueOf(arrayIDLong);
                    String arrayIDPrefix = UUID.substring(18, 19); // prefix digit is at offset 18
                    if (arrayIDPrefix.equals("2")) {
                        arrayID = arrayIDPrefix + arrayID;
                    }
                    arrayVendor = "HITACHI";
                } else if (arrayType.equals("05076")) { // IBM
                    // Characters 1 to 15, uppercased.
                    arrayID = UUID.substring(1, 16);
                    arrayID = arrayID.toUpperCase();
                    arrayVendor = "IBM";
                } else if (arrayType.equals("002AC")) { // 3PARdata
                    // Where the array number starts depends on the first character: offset 12 when
                    // it is '5', else offset 27. It is then read as hex and printed in decimal.
                    if (UUID.startsWith("5")) {
                        arrayID = UUID.substring(12);
                    } else {
                        arrayID = UUID.substring(27);
                    }
                    int arrayIDDec = Integer.parseInt(arrayID, 16);
                    arrayID = String.valueOf(arrayIDDec);
                    arrayVendor = "3PARdata";
                } else if (arrayType.equals("42B0F")) { // NFINIDAT
                    // Characters 12 to 15 as hex, printed in decimal, so "01F4" gives "500".
                    arrayID = UUID.substring(12, 16);
                    int arrayIDDec = Integer.parseInt(arrayID, 16);
                    arrayID = String.valueOf(arrayIDDec);
                    arrayVendor = "NFINIDAT";
                } else if (arrayType.equals("06016")) { // CLARiiON
                    // These two layouts return "N/A" at once with an info log, so they never reach
                    // the vendor comparison.
                    logger.info("No parsing for CLARiiON arrays : " + canonicalName + "," + displayName + "," + uuid);
                    return "N/A";
                } else if (arrayType.equals("A9800")) { // NETAPP
                    logger.info("No parsing for NetApp arrays : " + canonicalName + "," + displayName + "," + uuid);
                    return "N/A";
                }
            }
            else if (UUIDType.equals("t10")) { // HDS
                // For t10 identifiers, the hex between offset 12 and the last 4 characters is the
                // array number, printed in decimal.
                String HEXArrayID = UUID.substring(12, UUID.length() - 4);
                long arrayIDLong = Long.parseLong(HEXArrayID, 16);
                arrayID = String.valueOf(arrayIDLong);
                arrayVendor = "HITACHI";
            }

            if (arrayVendor.equals(vendor)) {
                return arrayID;
            } else {
                // The != compares references. A tag still holding the INVALID_VALUE constant is
                // that same object, so a mismatch with no recognized vendor is logged only when
                // debug logging is enabled.
                if (arrayVendor != INVALID_VALUE || logger.isDebugEnabled()) {
                    logger.alert("Vendor mismatch (" + vendor + "!=" + arrayVendor + " for " + canonicalName + "," + displayName
                            + "," + uuid);
                }
            }
            return INVALID_VALUE;
        } catch (Throwable t) {
            logger.alert("Error getting array id for " + vendor + ":" + canonicalName + ":" + displayName + ":" + uuid
                    + " - " + t.getMessage());
        }
        return (arrayID);
    }

    /**
     * Uses the same identifier resolution, refused display-name prefix and vendor check as
     * MFLvSphereExtractArrayID; only the per-layout disk ID differs. Exceptions are logged and the
     * method returns diskID as last assigned, which starts as "N/A".
     */
    public static String MFLvSphereExtractDiskID(String vendor, String canonicalName, String displayName, String uuid) {
        String diskID = INVALID_VALUE;
        String arrayVendor = INVALID_VALUE;
        try {

            // Init vars
            String UUIDType = null;
            String UUID = null;
            Boolean bSetNAA = false; // True if we need to use NAA

            if (canonicalName.contains("vmhba") || (!canonicalName.contains("."))) {
                bSetNAA = true;
            } else {
                String[] UUIDParts = canonicalName.split("\\.");
                UUIDType = UUIDParts[0];
                UUID = UUIDParts[1];
            }

            // Try to find alternative name
            if ((bSetNAA) && (displayName.contains("(")) && (displayName.contains(")"))) {
                // Get the UUID from legacy name in DisplayName
                UUID = displayName.substring(displayName.indexOf("(") + 1, displayName.indexOf(")"));
                String[] UUIDParts = UUID.split("\\.");
                if (UUIDParts.length != 2) {
                    bSetNAA = true;
                } else {
                    // Use the UUID from DisplayName
                    bSetNAA = false;
                    UUIDType = UUIDParts[0];
                    UUID = UUIDParts[1];
                }
            }

            // Should we use NAA?
            if (bSetNAA) {
                try {
                    UUIDType = "naa";
                    UUID = uuid.substring(10, uuid.length() - 12);
                } catch (Exception e) {
                    logger.alert("Error parsing SV for " + canonicalName + "," + displayName + "," + uuid);
                    return INVALID_VALUE;
                }
            }

            if (displayName.startsWith("EMC iSCSI Disk")) {
                logger.alert("EMC iSCSI Disk is not supported (" + canonicalName + "," + displayName + "," + uuid + ")");
                return INVALID_VALUE;
            }

            if (UUIDType.equals("sym")) {
                // Eight hex digits at 10 to 17 decode to four characters, which MFLEMCFixDiskID
                // then trims. For example, "30313233" decodes to "0123", which becomes "123".
                String hexName = UUID.substring(10, 18);
                String hex1 = hexName.substring(0, 2);
                String hex2 = hexName.substring(2, 4);
                String hex3 = hexName.substring(4, 6);
                String hex4 = hexName.substring(6, 8);
                int dec1 = Integer.parseInt(hex1, 16);
                int dec2 = Integer.parseInt(hex2, 16);
                int dec3 = Integer.parseInt(hex3, 16);
                int dec4 = Integer.parseInt(hex4, 16);
                char[] chars = new char[4];
                chars[0] = (char) dec1;
                chars[1] = (char) dec2;
                chars[2] = (char) dec3;
                chars[3] = (char) dec4;
                diskID = String.valueOf(chars);
                diskID = MFLEMCFixDiskID(diskID);
                arrayVendor = "EMC";
            } else if (UUIDType.equals("naa")) {
                String arrayType = UUID.substring(2, 7).toUpperCase();

                if (arrayType.equals("06048") || arrayType.equals("00097")) { // Symmetrix

                    // In this layout, six hex digits at 20 to 25 form a type marker, and the six
                    // at 26 to 31 decode to three characters of the disk ID.
                    String hexType = UUID.substring(20, 26);
                    String hexName = UUID.substring(26, 32);
                    String hex1 = hexName.substring(0, 2);
                    String hex2 = hexName.substring(2, 4);
                    String hex3 = hexName.substring(4, 6);
                    int dec1 = Integer.parseInt(hex1, 16);
                    int dec2 = Integer.parseInt(hex2, 16);
                    int dec3 = Integer.parseInt(hex3, 16);

                    diskID = "";

                    // Special case for meta Symmetrix
                    if ((hexType.startsWith("53303") || hexType.startsWith("53304"))) {
                        // For these markers, the character decoded from the marker's last two hex
                        // digits is put in front, making a four-character ID before trimming.
                        if (hexType.length() == 6) {
                            String hex0 = hexType.substring(4, 6);
                            int dec0 = Integer.parseInt(hex0, 16);
                            diskID = String.valueOf((char) dec0);
                        }
                    } else { // Not a meta Symmetrix
                        if (dec1 > 70) { // characters above 'F' carry a leading '1' digit
                            diskID = "1";
                            dec1 -= 22; // set the real value
                        }
                    }

                    // The three decoded characters are appended to any prefix set above, and
                    // MFLEMCFixDiskID then strips leading zeros down to three characters or pads
                    // up to three.
                    char[] chars = new char[3];
                    chars[0] = (char) dec1;
                    chars[1] = (char) dec2;
                    chars[2] = (char) dec3;
                    diskID += String.valueOf(chars);

                    diskID = MFLEMCFixDiskID(diskID);
                    arrayVendor = "EMC";
                } else if (arrayType.equals("00144")) { // EMC
                    // The whole identifier is formatted by MFLCLARiiONFormatWWN, so 32 hex digits
                    // become 16 colon-separated pairs; only the vendor tag differs from the next
                    // branch.
                    diskID = MFLCLARiiONFormatWWN(UUID);
                    arrayVendor = "EMC";

                } else if (arrayType.equals("06016")) { // CLARiiON
                    diskID = MFLCLARiiONFormatWWN(UUID);
                    arrayVendor = "DGC";

                } else if (arrayType.equals("060E8")) { // HDS
                    // Hex digits 24 to 31 are read as a number. MFLHDSFixDiskIDDec then turns that
                    // decimal back into four-digit hex, so "0000012C" gives 300 and then "012C".
                    String HEXDiskID = UUID.substring(24, 32);
                    long diskIDLong = Long.parseLong(HEXDiskID, 16);
                    diskID = String.valueOf(diskIDLong);
                    diskID = MFLHDSFixDiskIDDec(diskID);
                    arrayVendor = "HITACHI";

        } else if (arrayType.equals("05076")) { // IBM
                    // The last four characters, uppercased.
                    diskID = UUID.substring(UUID.length() - 4);
                    diskID = diskID.toUpperCase();
                    arrayVendor = "IBM";
                } else if (arrayType.equals("002AC")) { // 3PARdata
                    // The disk number is at 8 to 11 when the identifier starts with '5', else at
                    // 20 to 23. It is read as hex and printed in decimal.
                    if (UUID.startsWith("5")) {
                        diskID = UUID.substring(8, 12);
                    } else {
                        diskID = UUID.substring(20, 24);
                    }
                    int diskIDDec = Integer.parseInt(diskID, 16);
                    diskID = String.valueOf(diskIDDec);
                    arrayVendor = "3PARdata";
                } else if (arrayType.equals("06016")) { // CLARiiON
                    diskID = MFLCLARiiONFormatWWN(UUID);
                    arrayVendor = "DGC";
                } else if (arrayType.equals("A9800")) { // NETAPP
                    // The last 24 hex digits decode to 12 characters via StringHexToDec.
                    String hexName = UUID.substring(UUID.length() - 24);
                    diskID = StringHexToDec(hexName);
                    arrayVendor = "NETAPP";
                } else if (arrayType.equals("42B0F")) { // NFINIDAT
                    // Everything from offset 16 is read as hex and printed in decimal. Values
                    // beyond the int range throw and end in the catch below.
                    String hexDiskID = UUID.substring(16);
                    int arrayIDDec = Integer.parseInt(hexDiskID, 16);
                    diskID = String.valueOf(arrayIDDec);
                    arrayVendor = "NFINIDAT";
                }
            } else if (UUIDType.equals("t10")) {
                // For t10, the last four hex digits are re-padded to four-digit hex through a
                // decimal step, so "00ab" gives 171 and then "00AB".
                String HEXDiskID = UUID.substring(UUID.length() - 4);
                long diskIDLong = Long.parseLong(HEXDiskID, 16);
                diskID = String.valueOf(diskIDLong);
                diskID = MFLHDSFixDiskIDDec(diskID);
                arrayVendor = "HITACHI";
            } else if (UUIDType.equals("eui")) {
                // Identifiers with this six-character prefix are returned whole, uppercased.
                String arrayType = UUID.substring(0, 6).toUpperCase();
                if (arrayType.equals("001738")) {
                    diskID = UUID.toUpperCase();
                    arrayVendor = "IBM";
                }
            }

            if (arrayVendor.equals(vendor)) {
                return diskID;
            } else {
                if (arrayVendor != INVALID_VALUE || logger.isDebugEnabled()) {
                    logger.alert("Vendor mismatch (" + vendor + "!=" + arrayVendor + " for " + canonicalName + "," + displayName
                            + "," + uuid);
                }
            }
            return INVALID_VALUE;
        } catch (Throwable t) {
            logger.alert("Error getting disk id for " + vendor + ":" + canonicalName + ":" + displayName + ":" + uuid
                    + " - " + t.getMessage());
        }
        return (diskID);
    }

    /**
     * Reads value as a signed decimal long and formats its hex digits as colon pairs: "4660" is
     * hex 1234 and gives "12:34". Non-numeric text gives "N/A" through the null WWN. An odd number
     * of hex digits, as from "291" (hex 123), is refused with "N/A". A negative value prints as 16
     * two's-complement digits.
     */
    public static String MFLvSphereFormatWWN(String value) {
        String WWN = null;
        try {
            WWN = Long.toHexString(Long.parseLong(value));
        } catch (Throwable t) {
            WWN = null;
        }

        return MFLCLARiiONFormatWWN(WWN);
    }

    public static String MFLvSphereFixStringEscapedChars(String inputName) {
        // Undoes only the escapes for '/', '\' and '%'. "%25" is handled last, so "%252F" becomes
        // "%2F" rather than "/".
        return (inputName.replace("%2F", "/").replace("%2f", "/").replace("%5C", "\\").replace("%5c", "\\").replace("%25", "%"));
    }

    public static String MFLvCenterDRSRuleAffinityType(String affinityRule) {
        String type = "";
        // Only these two rule names map to labels; others give "". A null argument throws
        // NullPointerException from the string switch.
        switch (affinityRule) {
            case ("ClusterAffinityRuleSpec"): {
                type = "Affinity";
                break;
            }
            case ("ClusterAntiAffinityRuleSpec"): {
                type = "AntiAffinity";
                break;
            }
            default: {
                type = "";
                break;
            }
        }
        return type;
    }

    public static String MFLvCenterDRSRuleVMHostAffinityType(String col, String affineHostGroupName, String antiAffineHostGroupName) {

        // Returns "Affinity" when affineHostGroupName differs from the literal text
        // "affineHostGroupName". Otherwise it returns "AntiAffinity" when the second name differs
        // from its own literal. Failing both, it gives "". A null name counts as different. col is
        // not read.
        if (!"affineHostGroupName".equals(affineHostGroupName)) {
            return "Affinity";
        } else if (!"antiAffineHostGroupName".equals(antiAffineHostGroupName)) {
            return "AntiAffinity";
        } else {
            return "";
        }
    }

    public static String MFLSVCExtractArrayID(String vendor, String UID) {
        // Same "naa." wrapping as MFLExtractArrayID, so both functions give the same results for
        // the same UID.
        if ((UID == null) || UID.equals("")) {
            return INVALID_VALUE;
        }
        return MFLvSphereExtractArrayID(vendor, "naa." + UID, "", "");
    }

    public static String MFLSVCExtractDiskID(String vendor, String UID) {
        // Same "naa." wrapping as MFLExtractDiskID.
        if ((UID == null) || UID.equals("")) {
            return INVALID_VALUE;
        }
        return MFLvSphereExtractDiskID(vendor, "naa." + UID, "", "");
    }

    public static String MFLSVCReplicaGetVdisk(String clusterID, String masterClusterID, String masterVdiskName,
            String auxClusterID, String auxVdiskName) {

        // Returns the vdisk name of each side whose cluster ID equals clusterID, joined with "-@-"
        // when both sides match. No match logs and gives "N/A", as does any null argument.
        if ((clusterID == null) || (masterClusterID == null) || (masterVdiskName == null) || (auxClusterID == null)
                || (auxVdiskName == null)) {
            return INVALID_VALUE;
        }

        String value = "";
        if (clusterID.equals(masterClusterID)) {
            value = masterVdiskName;
        }
        if (clusterID.equals(auxClusterID)) {
            if (!value.equals("")) {
                value += "-@-";
            }
            value += auxVdiskName;
        }

        if (value.equals("")) {
            logger.alert("Invalid SVC clusterID for replication (" + clusterID + " != " + masterClusterID + "|" + auxClusterID
                    + ")");
            return INVALID_VALUE;
        }

        return value;
    }
    
    // 110201153505=>01/02/2011-15:35:05
    public static String MFLSVCDateGetTime(String time) {
        // Only the "N/A" test trims the input. INVALID_IGNORE is passed through so that skipped
        // rows stay skipped.
        if ((time == null) || ("".equals(time)) || (INVALID_VALUE.equals(time.trim()))) {
            return INVALID_VALUE;
        }
        else if (INVALID_IGNORE.equals(time)) {
            return INVALID_IGNORE;
        }

        return internalGetDate(time, "yyMMddHHmmss");
    }

    // 12/09/25/23/01 (yy/MM/dd/HH/mm)
    public static String MFLSVCDateGetFreezeTime(String time) {
        // Same sentinel handling as MFLSVCDateGetTime, with slash-separated two-digit fields.
        if ((time == null) || ("".equals(time)) || (INVALID_VALUE.equals(time.trim()))) {
            return INVALID_VALUE;
        }
        else if (INVALID_IGNORE.equals(time)) {
            return INVALID_IGNORE;
        }

        return internalGetDate(time, "yy/MM/dd/HH/mm");
    }

    public static String MFLOracleAlertsGetTime(String timeStr) {
        // The first parse, without a zone, is silent. A "0" result is retried with a zone name
        // before the year, and only that second attempt logs a failure.
        String time = internalGetDate(timeStr, "EEE MMM d HH:mm:ss yyyy.SSS", false);
        // if time is still 0 then retry with a time zone
    if ((time != null) && (time.equals("0"))) {
            time = internalGetDate(timeStr, "EEE MMM d HH:mm:ss zzz yyyy.SSS");
        }
        return time;
    }

    public static String MFLOracleToCharGetTime(String timeStr) {
        // Two-digit year with a colon between date and time.
        return internalGetDate(timeStr, "MM/dd/yy:HH:mm:ss");
    }

    public static String MFLOracleGetOnlineLogFileType(String value) {
        // Null, empty and "N/A" default to "ONLINE"; any other type is kept.
        if ((value == null) || (value.equals("")) || (value.equals("N/A"))) {
            value = "ONLINE";
        }
        return value;
    }

    public static String MFLOracleBackupGetStatus(String value) {
        // Case-insensitive; other values give "N/A".
        return getBoolean(value, "ACTIVE", "NOT ACTIVE");
    }

    public static String MFLOracleOnlineGetStatus(String value) {
        if (value.equalsIgnoreCase("SYSTEM")) {
            return "true"; // System datafiles are always online
        }
        return getBoolean(value, "ONLINE", "OFFLINE");
    }

    public static String MFLOracleFindError(String value) {
        // Any value that starts with the error-code prefix collapses to "ERROR"; others are
        // unchanged. A null value throws NullPointerException.
        if (value.startsWith("ORA-")) {
            return "ERROR";
        }
        return value;
    }

    public static String MFLOracleGetTime(String timeStr) {
        // Tries fractional seconds first without logging, then whole seconds with logging.
        String time = internalGetDate(timeStr, "yyyy-MM-dd HH:mm:ss.S", false);
    if ((time == null) || (time.equals("0"))) {
            time = internalGetDate(timeStr, "yyyy-MM-dd HH:mm:ss");
        }
        return time;
    }

    public static String MFLOracleLoggingStatus(String value) {
        // Case-insensitive; other values give "N/A".
        return getBoolean(value, "LOGGING", "NOLOGGING");
    }

    // +ARCH/asmtest/ARCHIVELOG/2012_10_17/thread_2_seq_50.262.797249535
    // => ARCH
    public static String MFLOracleGetASMDiskGroup(String value) {
        // An empty value throws StringIndexOutOfBoundsException from charAt(0), and a value not
        // starting with '+' gives "N/A". A name with no '/' is returned whole after the '+'.
        if (value.charAt(0) != '+') {
            return INVALID_VALUE;
        }
        value = value.substring(1);
        int separatorInx = value.indexOf("/");
        if (separatorInx >= 0) {
            value = value.substring(0, separatorInx);
        }

        return value;
    }

    public static String MFLASMDGBoolean(String value) {
        // Unlike the other getBoolean wrappers, this guards null and returns "N/A" for it.
        if (value != null) {
            return getBoolean(value, "Y", "N");
        } else {
            return INVALID_VALUE;
        }
    }

    /**
     * Splits at the last '.' into a base time and a fraction read as microseconds. Integer
     * division by 1000 adds whole milliseconds, so ".123456" adds 123 ms to the base. A result of
     * 0 or less gives "N/A"; for example, an unparsable base becomes "0" and stays there when the
     * fraction is under 1000. A non-numeric fraction returns the base result unchanged.
     */
    private static String DB2GetTime(String timeStr, String baseDateFormat) {
        String firstPart;
        String secondPart;

        // the part after the last dot holds microseconds
        int lastDotIndex = timeStr.lastIndexOf('.');
        if (lastDotIndex != -1) {
            firstPart = timeStr.substring(0, lastDotIndex);
            secondPart = timeStr.substring(lastDotIndex + 1);
        } else {
            firstPart = timeStr;
            secondPart = "0";
        }
        String baseDate = internalGetDate(firstPart, baseDateFormat);

        try {
            long longValue = Long.parseLong(baseDate) + (Integer.parseInt(secondPart) / 1000);

            if (longValue <= 0) {
                return INVALID_VALUE;
            } else {
                return String.valueOf(longValue);
            }
        } catch (NumberFormatException n) {
            return baseDate;
        }
    }

    public static String MFLDB2DiagLogGetTime(String timeStr) {
        // The pattern uses dashes within the date and dots within the time.
        return DB2GetTime(timeStr, "yyyy-M-d-H.m.s");
    }

    public static String MFLDB2TBSType(String value) {
        // Case-insensitive one-letter codes; others give "N/A".
        if (value.equalsIgnoreCase("S")) {
            return "System";
        }

        if (value.equalsIgnoreCase("D")) {
            return "Database";
        }

        return INVALID_VALUE;
    }

    public static String MFLDB2TBSDataType(String value) {
    // Case-insensitive one-letter codes; others give "N/A", and a null value throws
    // NullPointerException.
    if (value.equalsIgnoreCase("A")) {
            return "Permanent data";
        }

    if (value.equalsIgnoreCase("L")) {
            return "Large data";
        }

    if (value.equalsIgnoreCase("T")) {
            return "System temporary";
        }

    if (value.equalsIgnoreCase("U")) {
            return "Declared temporary";
        }

        return INVALID_VALUE;
    }

    public static String MFLDB2PreFetechValue(String value) {
        // "-1" and null become "N/A"; other values pass through.
        if ((value == null) || value.equals("-1")) {
            return INVALID_VALUE;
        }
        return value;
    }

    public static String MFLDB2GetTimestamp(String timeStr) {
        // Same fraction handling as MFLDB2DiagLogGetTime, with a space and colons around the time.
        return DB2GetTime(timeStr, "yyyy-M-d H:m:s");
    }

    // DB2 tablespace state flags
    static final Map<Integer, String> db2TBSStates = new HashMap<Integer, String>() {

        {
      // Each key is one bit of the state word. MFLDB2TBSState tests every entry against the value.
      put(0x00000001, "Quiesced: SHARE");
      put(0x00000002, "Quiesced: UPDATE");
      put(0x00000004, "Quiesced: EXCLUSIVE");
      put(0x00000008, "Load pending");
      put(0x00000010, "Delete pending");
      put(0x00000020, "Backup pending");
      put(0x00000040, "Roll forward in progress");
      put(0x00000080, "Roll forward pending");
      put(0x00000100, "Restore pending");
      put(0x00000100, "Recovery pending");
      put(0x00000200, "Disable pending");
      put(0x00000400, "Reorg in progress");
      put(0x00000800, "Backup in progress");
      put(0x00001000, "Storage must be defined");
      put(0x00002000, "Restore in progress");
      put(0x00004000, "Offline and not accessible");
      put(0x00008000, "Drop pending");
      put(0x02000000, "Storage may be defined");
      put(0x04000000, "Storage Definition is in final state");
      put(0x08000000, "Storage Definition was changed prior to rollforward");
      put(0x10000000, "DMS rebalancer is active");
      put(0x20000000, "TBS deletion in progress");
      put(0x40000000, "TBS creation in progress");
        }
    };

    /**
     * Turns a decimal state word into labels. 0 gives "Normal". Otherwise each entry whose bit is
     * set adds its label, joined with "-@-", and the loop stops once every set bit has been
     * cleared. For example, 160 (0x20 | 0x80) gives the backup-pending and roll-forward-pending
     * labels, in HashMap iteration order. Bits with no entry add nothing, so a value with only
     * such bits gives "". Non-numeric text gives "N/A".
     */
    public static String MFLDB2TBSState(String value) {
        if (value == null) {
            return INVALID_VALUE;
        }

        try {
            Integer intValue = Integer.valueOf(value);
            if (intValue == 0) {
                return "Normal";
            }

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<Integer, String> possibleMask : db2TBSStates.entrySet()) {
                if ((intValue & possibleMask.getKey()) != 0) {
                    intValue &= ~possibleMask.getKey();
                    if (sb.length() > 0) {
                        sb.append("-@-");
                    }
                    sb.append(possibleMask.getValue());
                }
                if (intValue == 0) {
                    break;
                }
            }

            return sb.toString();
        } catch (NumberFormatException e) {
            return INVALID_VALUE;
        }
    }

    public static String MFLSQLServerGetTime(String timeStr) {
        // Fractional seconds after a dot are required by the pattern.
        return internalGetDate(timeStr, "yyyy-MM-dd HH:mm:ss.S");
    }

    /**
     * Both sizes are page counts, converted to bytes by MFLToB; free space is raw minus used,
     * floored at 0. For example, 1000 and 400 pages of 8192 bytes give 600 × 8192 = "4915200". A
     * size of "N/A" makes Long.valueOf fail. A non-numeric or null page size makes MFLToB's
     * parseLong throw. Both give "N/A".
     */
    public static String MFLSQLServerCalcFreeSize(String rawSizeStr, String usedSizeStr, String pageSizeStr) {
        try {
            Long rawSize = Long.valueOf(MFLToB(rawSizeStr, pageSizeStr));
            Long usedSize = Long.valueOf(MFLToB(usedSizeStr, pageSizeStr));
            long freeSize = rawSize - usedSize;
            if (freeSize < 0) {
                freeSize = 0;
            }
            return String.valueOf(freeSize);
        } catch (NumberFormatException n) {
            return INVALID_VALUE;
        } catch (NullPointerException n) {
            return INVALID_VALUE;
        }
    }

    /**
     * With flag "1", growth is returned unchanged; with flag "0", the result is "N/A". Any other
     * flag logs and gives "N/A".
     */
    public static String MFLSQLServerGetPercentGrowth(String growth, String isPercentGrowth) {
        if ("0".equals(isPercentGrowth)) {
            return INVALID_VALUE;
        } else if ("1".equals(isPercentGrowth)) {
            return growth;
        }
        logger.alert("Invalid isPercentGrowth value");
        return INVALID_VALUE;
    }

    /**
     * Counterpart of the function above. With flag "0", a non-zero growth is a page count
     * converted with a fixed 8192-byte page, so "128" gives "1048576". A zero growth, or flag "1",
     * gives "N/A".
     */
    public static String MFLSQLServerCalcGrowthSize(String growth, String isPercentGrowth, String size) {
        if ("0".equals(isPercentGrowth)) {
            if ("0".equals(growth)) {
                return INVALID_VALUE;
            } else {
                return MFLToB(growth, "8192");
            }
        } else if ("1".equals(isPercentGrowth)) {
            return INVALID_VALUE;
        }
        logger.alert("Invalid isPercentGrowth value");
        return INVALID_VALUE;
    }

    public static String MFLSQLServerGetMediaSetDeviceType(String value) {
        // Exact code lookup; null and unknown codes give "N/A".
        if (value == null) {
            return INVALID_VALUE;
        }

        if (value.equals("2")) {
            return "diskTemporary";
        }

        if (value.equals("102")) {
            return "diskPermanent";
        }

        if (value.equals("5")) {
            return "tapeTemporary";
        }

        if (value.equals("105")) {
            return "tapePermanent";
        }

        if (value.equals("7")) {
            return "virtualDevice";
        }

        return INVALID_VALUE;
    }

    public static String MFLSQLServerGetBackupsetType(String value) {
        // Exact, case-sensitive letter lookup; null and unknown letters give "N/A".
        if (value == null) {
            return INVALID_VALUE;
        }

        if (value.equals("D")) {
            return "database";
        }

        if (value.equals("I")) {
            return "differentialDatabase";
        }

        if (value.equals("L")) {
            return "log";
        }

        if (value.equals("F")) {
            return "fileOrFilegroup";
        }

        if (value.equals("G")) {
            return "differentialFile";
        }

        if (value.equals("P")) {
            return "partial";
        }

        if (value.equals("Q")) {
            return "differentialPartial";
        }

        return INVALID_VALUE;
    }

    public static String MFLExchangeGetClusterResourceState(String strState) {
        // Integer.valueOf throws NumberFormatException on non-numeric or null input. Listed codes
        // map to state names and all others give "N/A".
        int state = Integer.valueOf(strState);

        if (state == -1) {
            return "StateUnknown";
        }

        if (state == 0) {
            return "Inherited";
        }

        if (state == 1) {
            return "Initializing";
        }

        if (state == 2) {
            return "Online";
        }

        if (state == 3) {
            return "Offline";
        }

        if (state == 4) {
            return "Failed";
        }

        if (state == 126) {
            return "CannotComeOnlineOnAnyNode";
        }

        if (state == 127) {
            return "CannotComeOnlineOnThisNode";
        }

        if (state == 128) {
            return "Pending";
        }

        if (state == 129) {
            return "OnlinePending";
        }

        if (state == 130) {
            return "OfflinePending";
        }

        return INVALID_VALUE;
    }

    public static String MFLExchangeGetTreeType(String strTreeType) {
        // The first two types accept a numeric or a boolean spelling, matched case-sensitively.
        // Other values give "N/A", and null throws NullPointerException.
        if ((strTreeType.equals("0")) || (strTreeType.equals("false"))) {
            return "GeneralPurpose";
        }

        if ((strTreeType.equals("1")) || (strTreeType.equals("true"))) {
            return "MAPI";
        }

        if (strTreeType.equals("2")) {
            return "NNTPOnly";
        }

        return INVALID_VALUE;
    }

    // C:\\dir\\file.edb ==> C:\\dir
    public static String MFLHostWindowsExchangeGetFolder(String path) {
        // A backslash at position 0, or no backslash, leaves the path unchanged; otherwise only
        // the last component is removed.
        int i;
        if ((i = path.lastIndexOf("\\")) > 0) {
            path = path.substring(0, i);
        }

        return path;
    }

    public static String MFLExchangeGetRoleDomainController(String number) {
        // Non-numeric or null input throws NumberFormatException; unlisted codes give "N/A".
        int roleDomainController = Integer.valueOf(number);

        switch (roleDomainController) {
      case (0):
                return ("Configuration Domain Controller");
      case (1):
                return ("Local Domain Controller");
      case (2):
                return ("Global Catalog");
            default:
                return INVALID_VALUE;
        }
    }

    public static String MFLExchangeGetConfigurationType(String number) {
        // Non-numeric or null input throws NumberFormatException; unlisted codes give "N/A".
        int configurationType = Integer.valueOf(number);

        switch (configurationType) {
      case (0):
                return ("Manual");
      case (1):
                return ("Automatic");
            default:
                return INVALID_VALUE;
        }
    }

    public static String MFLExchangeGetDate(String dateTimeStr) {
        // Inputs longer than 19 characters lose characters 14 to 16 before parsing, so the first
        // 14 digits are joined directly to the text from offset 17. Shorter input is parsed as
        // given.
        if ((dateTimeStr != null) && (dateTimeStr.length() > 19)) {
            dateTimeStr = dateTimeStr.substring(0, 14) + dateTimeStr.substring(17);
        }
        return internalGetDate(dateTimeStr, "yyyyMMddHHmmss.SSSzzz");
    }

    public static String MFLExchangeGetDomain(String fqdn) {

        if (fqdn == null) {
            return INVALID_VALUE;
        }
        // Returns everything before the last '.', so "a.b.c" gives "a.b". Text with no dot gives
        // "N/A".
        int lastPoint = fqdn.lastIndexOf('.');
        if (lastPoint != -1) {
            return fqdn.substring(0, lastPoint);
        } else {
            return INVALID_VALUE;
        }
    }

    public static String MFLExchangeGetAdminGroupMode(String number) {
        // Non-numeric or null input throws NumberFormatException; unlisted codes give "N/A".
        int adminGroupMode = Integer.valueOf(number);

        switch (adminGroupMode) {
      case (0):
                return ("CDO for CDO for Exchange 2000 Server (CDOEX) only");
      case (1):
                return ("Pre-CDOEX only");
      case (2):
                return ("Mixed");
            default:
                return INVALID_VALUE;
        }
    }

    public static String MFLExchangeGetAdminGroup(String dn) {
        if (dn == null) {
            return INVALID_VALUE;
        }
        // group(0) is the whole match, so the result keeps its "ou=" key, as in "ou=X". The key
        // must be lower case, and the first such component wins.
        Pattern pattern = Pattern.compile("ou=([^,]*)");
        Matcher matcher = pattern.matcher(dn);
        if (matcher.find()) {
            return matcher.group(0);
        } else {
            return INVALID_VALUE;
        }
    }

    public static String MFLExchangeGetFirstCompenent(String dn) {
        if (dn == null) {
            return INVALID_VALUE;
        }
        // Matches only a key=value pair at the very start and returns it with its key, so
        // "cn=Srv,ou=X" gives "cn=Srv".
        Pattern pattern = Pattern.compile("^\\w+=([^,]*)");
        Matcher matcher = pattern.matcher(dn);
        if (matcher.find()) {
            return matcher.group(0);
        } else {
            return INVALID_VALUE;
        }
    }

    public static String MFLVCSGetResourceType(String resourceType) {
        // A listed type gets the prefix added, so "NFS" gives "VCSResourceNFS". Null and unlisted
        // types give just the prefix. The comparison is exact and case-sensitive.
        String resourcePrefix = "VCSResource";
        String[] supportedResourceTypes = { "NIC", "Apache", "DNS", "DiskGroup", "LVMVolumeGroup", "LVMVG", "Mount",
                "MultiNICA", "MultiNICB", "NFS", "NFSRestart", "Share", "Oracle", "Netlsnr", "VMDg", "CVMVolDg",
                "VCSResourceVvrRvg", "VCSResourceCVMCluster", "VCSResourceCVMVxconfigd", "VCSResourceCFSfsckd",
                "VCSResourceCFSMount" };
        if (resourceType == null) {
            return (resourcePrefix);
        }
        for (String type : supportedResourceTypes) {
            if (resourceType.equals(type)) {
                return (resourcePrefix + resourceType);
            }
        }

        return (resourcePrefix);
    }

    public static String MFLGoldenGateGetType(String typeID) {
        // Numeric item codes map to names. Null, "6" and unlisted codes log and give "N/A".
        String type = INVALID_VALUE;
        if (typeID == null) {
            logger.alert("Invalid GoldenGate item type");
            type = INVALID_VALUE;
        } else if (typeID.equals("1")) {
            type = "system";
        } else if (typeID.equals("2")) {
            type = "host";
        } else if (typeID.equals("3")) {
            type = "database";
        } else if (typeID.equals("4")) {
            type = "capture";
        } else if (typeID.equals("5")) {
            type = "delivery";
        } else if (typeID.equals("6")) {
            logger.alert("Unknown GoldenGate item type : " + typeID);
            type = INVALID_VALUE;
        } else if (typeID.equals("7")) {
            type = "trail";
        } else if (typeID.equals("8")) {
            type = "agent";
        } else if (typeID.equals("9")) {
            type = "solution";
        } else {
            logger.alert("Unknown GoldenGate item type : " + typeID);
            type = INVALID_VALUE;
        }
        return type;
    }

    public static String MFLGoldenGateGetItemType(String typeID) {
        // Joins a fixed prefix with the result of Utils.upperFirstChar on the type name, including
        // when that name is "N/A".
        String itemPrefix = "GoldenGate";
        String type = MFLGoldenGateGetType(typeID);
        return itemPrefix + Utils.upperFirstChar(type);
    }

    public static String MFLCLARiiONFormatRaidType(String type) {
        // Only the exact spellings listed are rewritten; other values, including null, are
        // returned unchanged.
        if (type != null) {
            if (type.equals("RAID 0")) {
                type = "RAID0";
            } else if (type.equals("RAID10") || (type.equals("RAID 10")) || (type.equals("RAID1/0"))) {
                type = "RAID1+0";
            } else if (type.equals("RAID 3")) {
                type = "RAID3";
            } else if (type.equals("RAID 5")) {
                type = "RAID5";
            } else if (type.equals("RAID 6")) {
                type = "RAID6";
            }
        }
        return type;
    }

    public static String MFLCLARiiONDateGetTime(String time) {
        // Null, empty or "N/A" after trimming gives "N/A"; everything else goes to the parser.
        if ((time == null) || ("".equals(time)) || (INVALID_VALUE.equals(time.trim()))) {
            return INVALID_VALUE;
        }

        return internalGetDate(time, "MM/dd/yy HH:mm:ss");
    }

    /**
     * Normalizes a WWN to upper-case colon-separated byte pairs. Commas are treated as colons.
     * Text already in pair form is returned as is, except that exactly 15 pairs (44 characters)
     * get ":00" added to make 16. Otherwise a 33-character value loses its first character. The
     * rest must have an even length and is split into pairs, so "0a1b2c" gives "0A:1B:2C".
     * Characters are not checked for hex in that last path.
     */
    public static String MFLCLARiiONFormatWWN(String wwn) {

        if (wwn == null) {
            return INVALID_VALUE;
        }

        wwn = wwn.trim().toUpperCase();

        if (wwn.length() == 0) {
            return INVALID_VALUE;
        }

        wwn = wwn.replaceAll(",", ":");

        if (wwn.matches("^([A-F0-9][A-F0-9]:)+[A-F0-9][A-F0-9]$")) {
            if (wwn.length() == 44) {
                wwn = wwn + ":00";
    }
            return wwn;
        }

        // drop the leading character
        if (wwn.length() == 33) {
            wwn = wwn.substring(1);
        }

        if (wwn.length() % 2 != 0) {
            logger.alert(wwn + " cannot be formatted as WWN");
            return INVALID_VALUE;
        }
        StringBuilder formattedWWN = new StringBuilder();
        for (int index = 0; index < wwn.length() - 1; index += 2) {
            formattedWWN.append(wwn.substring(index, index + 2) + ":");
        }
        return formattedWWN.substring(0, formattedWWN.length() - 1);
    }

    /**
     * Needs exactly four characters and returns the first two, so "1A05" gives "1A". Anything else
     * logs and gives "N/A".
     */
    public static String MFLIBMDSGetVolumeLSS(String value) {
        if ((value != null) && (value.length() == 4)) {
            return value.substring(0, 2);
        } else {
            logger.alert("Invalid IBMDS Volume name : " + value);
            return INVALID_VALUE;
        }
    }

    // build <SI>|<VG>-@-<SI>|<VG> from a comma separated VG list
    public static String MFLIBMDSGetMultiValue(String value, String SI) {
        // Null, empty and "-" are returned unchanged. Each comma-separated entry is paired with
        // SI.
        if ((value == null) || (value.equals("")) || (value.equals("-"))) {
            return value;
        }

        String values = "";
        String[] vgs = value.split(",");
        for (String vg : vgs) {
            if (!values.equals("")) {
                values += "-@-";
            }
            values += SI + "|" + vg;
        }

        return values;
    }

    // we have value parameter, and only one storage identifier
    // for example, get storage pool id from volume
    public static String MFLIBMDSReplicaGetValue(String value, String SI, String checkSI) {
        // A null or mismatched identifier gives INVALID_IGNORE, so the value is kept only when SI
        // equals checkSI.
        if ((SI == null) || (checkSI == null) || (!SI.equals(checkSI))) {
            return INVALID_IGNORE;
        }

        return value;
    }

    public static String MFLIBMDSFormatRaidType(String type) {
        // Only the codes "5" and "10" are rewritten; other values, including null, are returned
        // unchanged.
        if (type != null) {
            if (type.equals("5")) {
                type = "RAID5";
            } else if (type.equals("10")) {
                type = "RAID1+0";
            }
        }
        return type;
    }

    public static String MFLIBMDSDateGetTime(String time) {
        // Same sentinel handling as MFLSVCDateGetTime, with a zone name before the year.
        if ((time == null) || ("".equals(time)) || (INVALID_VALUE.equals(time.trim()))) {
            return INVALID_VALUE;
        } else if (INVALID_IGNORE.equals(time)) {
            return INVALID_IGNORE;
        }

        return internalGetDate(time, "EEE MMM d HH:mm:ss zzz y");
    }

    public static String MFLIBMDS5KFormatRaidType(String type) {
        // Only the codes "5", "6" and "10" are rewritten; other values are returned unchanged.
        if (type != null) {
            if (type.equals("5")) {
                type = "RAID5";
            } else if (type.equals("6")) {
                type = "RAID6";
            } else if (type.equals("10")) {
                type = "RAID1+0";
            }
        }
        return type;
    }

    /**
     * Compiled once and reused by getWWNPrintFormat to strip separators.
     */
    private static final Pattern colons = Pattern.compile(":");
    private static final Pattern dots = Pattern.compile("\\.");

    // get wwn value like 50:06:04:8c:00:00:00:0c
    public static String getWWNPrintFormat(String wwn) {
        // Strips an "naa." prefix and then a lower-case "0x" prefix. It removes every ':' and '.',
        // uppercases, and regroups into colon pairs, so "naa.5006048c0000000c" gives
        // "50:06:04:8C:00:00:00:0C". Text of odd length is returned uppercased without colons.
        // Null or empty gives "".
        if ((wwn == null) || (wwn.equals(""))) {
            return "";
        }
        if (wwn.startsWith("naa.") && (wwn.length() > 4)) {
            wwn = wwn.substring(4);
        }

        if (wwn.startsWith("0x") && (wwn.length() > 2)) {
            wwn = wwn.substring(2);
        }

        // we support only 50:06:04:8c:00:00:00:0c, revert to xxxxxxxxxxxxxxxx format
        if (wwn.indexOf(":") > -1) {
            wwn = colons.matcher(wwn).replaceAll("");
        }
    if (wwn.indexOf(".") > -1) {
      wwn = dots.matcher(wwn).replaceAll("");
    }
        wwn = wwn.toUpperCase();

        // ignore bad data
        if (wwn.length() % 2 != 0) {
            return wwn;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < wwn.length(); i += 2) {
            if (sb.length() > 0) {
                sb.append(":");
            }
            sb.append(wwn.substring(i, i + 2));
        }
        return sb.toString();
    }

    /**
     * Decodes standard Base64, hex-encodes the bytes with HexBin and regroups them, so "AQI="
     * (bytes 01 02) gives "01:02". Invalid Base64 or null is caught and gives "N/A" with an alert.
     */
    public static String MFLBase64BinaryToHex(String base64BinaryWWN) {
        try {
            byte[] binaryWWN = Base64.getDecoder().decode(base64BinaryWWN);
            String hexadecimalWWN = HexBin.encode(binaryWWN);
            hexadecimalWWN = getWWNPrintFormat(hexadecimalWWN);
            return hexadecimalWWN;
        } catch (Exception e) {
            logger.alert("Exception while decoding the base64Binary WWN: " + base64BinaryWWN + " to a hexadecimal WWN", e);
            return INVALID_VALUE;
        }
    }

    /**
     * Port names are like fc{N}/0 for different modules: 1,2,3,...n the module index should be extracted into module entity.
     * 
     */
    public static String MFLModuleFromPortName(String portName) {
        // Only names that are wholly "fc", digits, '/', digits match, and the first digits are
        // returned, so "fc3/0" gives "3". Every other name gives "1". A null name throws
        // NullPointerException from the matcher.
        Pattern p = Pattern.compile("^fc([0-9]+)/[0-9]+$");
        Matcher m = p.matcher(portName);
        if (m.find()) {
            String module = m.group(1);
            if (module == null) {
                logger.alert("Could not parse module from a port named " + portName);
                return INVALID_VALUE;
            }
            return module;
        } else { // no match
            return "1";
        }
    }

    public static String MFLRecoverPointGetTime(String timeStr) {
        // The literal pre-replication label gives "N/A"; other text is parsed with a four-digit
        // year before the time.
        if ("pre-replication image".equals(timeStr)) {
            return INVALID_VALUE;
        }

        return internalGetDate(timeStr, "EEE MMM dd yyyy HH:mm:ss");
    }

    public static String MFLIsilonSnapshotGetTime(String timeStr) {
        // A literal 'T' sits between date and time, and the one-letter fields accept any number of
        // digits.
        return internalGetDate(timeStr, "y-M-d'T'HH:mm:ss");
    }

    public static String MFLIsilonSyncGetTime(String timeStr) {
        // Day-name pattern with the year last and no zone field.
        return internalGetDate(timeStr, "EEE MMM d HH:mm:ss y");
    }

    // a:b:c ==> a:b
    public static String MFLHPVirtualConnectGetSwitchID(String portID) {
        // Fewer than two ':' parts throws ArrayIndexOutOfBoundsException; parts after the second
        // are dropped.
        String[] part = portID.split(":");
        return part[0] + ":" + part[1];
    }

    // a:b:c ==> a
    public static String MFLHPVirtualConnectGetEnclosureID(String deviceLocationID) {
        // A value with no ':' is returned whole.
        String[] part = deviceLocationID.split(":");
        return part[0];

    }

    public static String MFLMainframeGetDASDStatus(String value) {
        // Case-insensitive status codes. Null gives "N/A" silently, and unknown codes log and give
        // "N/A".
        if (value == null) {
            return INVALID_VALUE;
        }
        if (value.equalsIgnoreCase("A")) {
            return "Allocated";
        }
        if (value.equalsIgnoreCase("O")) {
            return "Online";
        }
        if (value.equalsIgnoreCase("S")) {
            return "SYSRES";
        }
        if (value.equalsIgnoreCase("A-BSY")) {
            return "Allocated Busy";
        }
        if (value.equalsIgnoreCase("OFFLINE")) {
            return "Offline";
        }
        if (value.equalsIgnoreCase("F-NRD")) {
            return "Offline Not Ready";
        }
        if (value.equalsIgnoreCase("F-PND")) {
            return "Offline Pending";
        }
        if (value.equalsIgnoreCase("BOX")) {
            return "Boxed";
        }
        logger.alert("Invalid DASD status : " + value);
        return INVALID_VALUE;
    }

    // build <key1>|<CU>-@-<key1>|<CU> from a comma separated CU list
    public static String MFLMainframeGetCUs(String CPCKey, String CUKey) {
        // Either key being null gives "N/A". An empty CUKey still splits into one empty part,
        // giving the single entry "CPCKey|".
        String value = "";
        if ((CPCKey == null) || (CUKey == null)) {
            return INVALID_VALUE;
        }

        String[] CUs = CUKey.split(",");
        for (String curCU : CUs) {
            if (!value.equals("")) {
                value += "-@-";
            }
            value += CPCKey + "|" + curCU;
        }

        return value;
    }

    public static String MFLMainframeGetArrayID(String vendor, String serial) {
        // Only the one supported vendor value is handled. Its first six serial characters are
        // dropped and leading zeros stripped, so "ABCDEF00123" gives "123". A shorter serial
        // throws StringIndexOutOfBoundsException. Other vendors log and give "N/A".
        if ((serial == null) || (serial.equals(""))) {
            return INVALID_VALUE;
        }

        if ("HITACHI".equals(vendor)) {
            // drop the first 6 characters
            serial = serial.substring(6);
            return MFLHDSFixArrayID(serial);
        }

        logger.alert("Unsupported Mainframe DASD vendor: " + vendor);
        return INVALID_VALUE;
    }

    // get disk id using ssid, lss and cca
    public static String MFLMainframeGetDiskID(String vendor, String ssid, String lss, String cca) {
        // For the supported vendor, lss and cca are each padded to two characters and
        // concatenated, and MFLHDSFixDiskID then makes the result four characters. For example,
        // lss "1" with cca "A" gives "010A". A missing lss or cca gives "N/A", and other vendors
        // log and give "N/A".
        if ("HITACHI".equals(vendor)) {
            if ((cca == null) || (cca.equals("")) || (lss == null) || (lss.equals(""))) {
                return INVALID_VALUE;
            }

            if (lss.length() == 1) {
                lss = "0" + lss;
            }

            if (cca.length() == 1) {
                cca = "0" + cca;
            }

            String device = lss + cca;

            return (MFLHDSFixDiskID(device));
        }

        logger.alert("Unsupported Mainframe DASD vendor: " + vendor);
        return INVALID_VALUE;
    }

    // get the array id by the data level
    public static String MFLMainframeGetArrayIDByLevel(String vendor, String level, String primary_serial,
            String secondary_serial) {
        // A null or empty level, PRIMARY, and any unknown level (after an alert) all use the
        // primary serial; only SECONDARY picks the secondary one.
        String serial = null;
        if ((level == null) || (level.equals(""))) {
            // no level, use primary serial
            serial = primary_serial;
        } else if (level.equals("SECONDARY")) {
            serial = secondary_serial;
        } else if (level.equals("PRIMARY")) {
            serial = primary_serial;
        } else {
            logger.alert("Unsupported Mainframe DASD level: " + level);
            serial = primary_serial;
        }

        return MFLMainframeGetArrayID(vendor, serial);
    }

    // get the disk id by the data level
    public static String MFLMainframeGetDiskIDByLevel(String vendor, String level, String primary_ssid, String primary_lss,
            String primary_cca, String secondary_ssid, String secondary_lss, String secondary_cca) {
        // Uses the same level rule as MFLMainframeGetArrayIDByLevel, choosing the primary or
        // secondary set of identifiers before building the disk ID.
        String ssid = null;
        String lss = null;
        String cca = null;
        if ((level == null) || (level.equals(""))) {
            // no level, use primary values
            ssid = primary_ssid;
            lss = primary_lss;
            cca = primary_cca;
        } else if (level.equals("SECONDARY")) {
            ssid = secondary_ssid;
            lss = secondary_lss;
            cca = secondary_cca;
        } else if (level.equals("PRIMARY")) {
            ssid = primary_ssid;
            lss = primary_lss;
            cca = primary_cca;
        } else {
            logger.alert("Unsupported Mainframe DASD level: " + level);
            ssid = primary_ssid;
            lss = primary_lss;
            cca = primary_cca;
        }

        return MFLMainframeGetDiskID(vendor, ssid, lss, cca);
    }

}
