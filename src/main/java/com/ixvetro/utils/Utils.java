package com.ixvetro.utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.Vector;

/**
 * Utility routines for converting, encoding, reading and writing binary data
 * and Streamable objects.
 */
public class Utils {

    // -----------------------------------------------------------------
    // Basic conversion functions
    // -----------------------------------------------------------------

    /** Convert a number to bytes in big endian format. */
    public static byte[] wordToBytes(int x) {
        byte[] ret = new byte[4];

        ret[0] = (byte) (x >> 24);
        ret[1] = (byte) (x >> 16);
        ret[2] = (byte) (x >> 8);
        ret[3] = (byte) x;
        return ret;
    }

    /**
     * Convert a byte array to an array of ints. Same as calling bytesToWords
     * with offset = 0, length = dest.length.
     */
    public static void bytesToWords(byte[] src, int[] dest) {
        bytesToWords(src, 0, dest, 0, dest.length);
    }

    /**
     * Convert a big endian byte array to a short array.
     */
    public static void bytesToShorts(byte[] src, short[] dest) {
        int i = 0;
        int length = dest.length;

        for (int j = 0; j < length; j++) {

            // src must hold at least 2 * dest.length bytes; any extra bytes are ignored.
            dest[j] = (short) ((src[i++] & 0x0ff) << 8 | (src[i++] & 0x0ff));
        }
    }

    /**
     * Convert a byte array (in big endian format) to an array of 32 bit words.
     * 
     * @param src
     *            The source array to be converted.
     * @param srcOffset
     *            The offset in the source array.
     * @param dest
     *            The destination array to fill in.
     * @param destOffset
     *            The offset in the destination array.
     * @param length
     *            The number of words to convert.
     */
    public static void bytesToWords(byte[] src, int srcOffset, int[] dest,
            int destOffset, int length) {
        int iBuf = srcOffset;

        for (int i = destOffset; i < destOffset + length; i++) {
            // The & 255 mask stops sign extension; without it a byte such as 0x80 would set all
            // the upper bits of the word.
            dest[i] = ((src[iBuf++] & 255) << 24)
                    | ((src[iBuf++] & 255) << 16) | ((src[iBuf++] & 255) << 8)
                    | (src[iBuf++] & 255);
        }
    }

    /**
     * Remove all line termination characters from a String. This differs
     * from trim() in that it's line-term chars only and not extended white
     * space.
     */
    public static String stripEOL(String s) {
        StringBuffer ret = new StringBuffer(s.length());
        char c;
        int len = s.length();

        // Only CR and LF are removed, anywhere in the string; other whitespace is kept.
        for (int i = 0; i < len; i++) {
            c = s.charAt(i);
            if (c != '\r' && c != '\n')
                ret.append(c);
        }
        return ret.toString();
    }

    public static void inputByteArray(byte[] dest, int offset, int length,
            InputStream input) throws IOException {
        int len;
        int avail;
        int endOff = offset + length;
        len = offset;

        while (len < endOff) {
            // read may return fewer bytes than asked, so the loop keeps reading until the range is
            // full or the stream ends.
            avail = input.read(dest, len, endOff - len);
            if (avail == -1) {
                // Running out of input gives a plain IOException that reports how many bytes did
                // arrive.
                throw new IOException("End of stream reached before all "
                        + length
                        + " expected bytes could be read. Only received "
                        + (len - offset)
                        + " bytes before the end of the stream was reached");
            }
            len += avail;
        }
    }

    /* Output the byte array in hex, 16 bytes per line */
    static public void dumpHex(PrintStream output, byte b[]) {
        String hexVal = "";
        String strVal = "";
        byte bTmp[] = new byte[1];
        // Rounds up to a multiple of 16 so the last line is padded with blanks and the text column
        // stays aligned; 20 bytes give 32 steps. An empty array prints nothing.
        int stop = b.length + ((b.length % 16) == 0 ? 0 : 16 - b.length % 16);

        for (int i = 0; i < stop; i++) {
            if (i < b.length) {
                bTmp[0] = b[i];
                hexVal = hexVal + toHexString(bTmp);
                // Bytes outside the range 32..125 print as '.', and negative bytes count as
                // outside it.
                if (b[i] < 32 || b[i] > 125)
                    strVal = strVal + '.';
                else
                    strVal = strVal + (char) (b[i] & 255);
            } else
                hexVal = hexVal + "  ";

            if ((i + 1) % 16 == 0) {
                output.println(hexVal + '\t' + strVal);
                hexVal = "";
                strVal = "";
            } else
                hexVal = hexVal + ' ';
        }
    }

    /**
     * Parses a date in YYMMDDHHMM[SS] or YYYYMMDDHHMM[SS] format, followed by
     * 'Z' or a +HHMM / -HHMM offset. Two digit years below 50 are taken as
     * 20xx.
     * 
     * @param fourDigitYear
     *            if true the year has four digits; a four digit year is also
     *            assumed when the zone marker is found at index 14
     */
    static public Date parseDate(String s, boolean fourDigitYear) {
        if (s == null)
            return null;

        int year;
        int month;
        int date;
        int hour;
        int minute;
        int second;
        int offset = 0;
        // Starting at -2 lets every field read begin with "index += 2", so each step advances
        // first and then reads two digits.
        int index = -2; // start "one-behind"

        // In YYYYMMDDHHMMSS the zone marker sits at index 14; a two digit year with seconds puts
        // it at 12. A marker at 14 therefore selects the four digit year path even when
        // fourDigitYear is false.
        if (fourDigitYear || (s.indexOf('Z') == 14) || (s.indexOf('+') == 14)
                || (s.indexOf('-') == 14)) {
            index += 2;
            int century = parseTwoDigits(s, index);
            index += 2;
            int decade = parseTwoDigits(s, index);
            year = 100 * century + decade;
        } else {
            index += 2;
            // Two digit years map to 1950..2049, for example "49" gives 2049 and "50" gives 1950.
            year = 1900 + parseTwoDigits(s, index);
            if (year < 1950)
                year += 100;
        }

        index += 2;
        month = parseTwoDigits(s, index);

        index += 2;
        date = parseTwoDigits(s, index);

        index += 2;
        hour = parseTwoDigits(s, index);
        index += 2;
        minute = parseTwoDigits(s, index);

        // Seconds are optional: a digit right after the minutes means seconds are present,
        // otherwise the zone marker follows and seconds stay 0.
        if (s.charAt(index + 2) >= '0' && s.charAt(index + 2) <= '9') {
            index += 2;
            second = parseTwoDigits(s, index);
        } else {
            second = 0;
        }

        // parse offset
        index += 2;
        if (s.charAt(index) != 'Z') {
            // The offset is +HHMM or -HHMM turned into milliseconds, for example "+0130" gives (1
            // * 60 + 30) * 60 * 1000 = 5,400,000.
            offset = ((parseTwoDigits(s, index + 1) * 60) + parseTwoDigits(
                    s, index + 3)) * 60 * 1000;
            if (s.charAt(index) == '-')
                offset = -offset;
        }

        // A fixed offset zone makes the field values be read in the zone given by the string, not
        // in the default zone.
        Calendar cal = Calendar.getInstance(new SimpleTimeZone(offset, ""));
        cal.clear();
        // Calendar months are 0-11, so the parsed 01-12 is shifted down by one.
        cal.set(year, month - 1, date, hour, minute, second);

        return cal.getTime();
    }

    /**
     * Only a single digit is padded, so this expects values 0..99; 7 becomes "07".
     */
    static String padTwoDigits(int x) {
        String asStr = Integer.toString(x);
        if (asStr.length() == 2) {
            return asStr;
        } else {
            return "0" + asStr;
        }
    }

    /**
     * Convert a byte array to a Hex String format.
     * 
     * @param b
     *            The byte array to be converted.
     * @return String The string version of b.
     */
    static public String toHexString(byte[] b) {
        if (b == null) {
            return "";
        }
        return toHexString(b, 0, b.length);
    }

    public static int hashBytes(Streamable s) {
        // The bytes are decoded with the platform default charset before hashing, so the value
        // depends on that charset.
        return new String(toBytes(s)).hashCode();
    }

    public static int inputWord(InputStream input) throws IOException {
        // All four bytes are read before the end-of-stream check, so on EOFException up to three
        // bytes have already been consumed.
        int msb = input.read();
        int m1 = input.read();
        int m2 = input.read();
        int lsb = input.read();

        if (msb == -1 || m1 == -1 || m2 == -1 || lsb == -1)
            throw new EOFException();
        return bytesToWord(msb, m1, m2, lsb);
    }

    static int parseTwoDigits(String s, int off) {
        return (10 * (s.charAt(off) - '0')) + (s.charAt(off + 1) - '0');
    }

    /**
     * 
     * Convert an array of 32 bit words to a byte array (in big endian format).
     * 
     * @param src
     *            The source array to be converted.
     * @param srcOffset
     *            The offset in src.
     * @param dest
     *            The destination array to fill in.
     * @param destOffset
     *            The offset in dest.
     * @param length
     *            The number of words to convert.
     */
    public static void wordsToBytes(int[] src, int srcOffset, byte[] dest,
            int destOffset, int length) {
        for (int i = srcOffset, j = destOffset; i < srcOffset + length; i++) {
            dest[j++] = (byte) (src[i] >> 24);
            dest[j++] = (byte) (src[i] >> 16);
            dest[j++] = (byte) (src[i] >> 8);
            dest[j++] = (byte) src[i];
        }
    }

    // -----------------------------------------------------------------
    // Big number routines
    // -----------------------------------------------------------------

    /** Writes the magnitude bytes of v_loBignum in big endian order. */
    public static void outputBignum(BigInteger v_loBignum, OutputStream output)
            throws IOException {
        output.write(toByteArray(v_loBignum));
    }

    /**
     * Convert a big number to an array of exactly the given length,
     * prepending zeroes as needed.
     * 
     * @param v_loBignum
     *            The number to be converted.
     * @param v_po
     *            The dest array.
     * @param v_iOffset
     *            The offset in the dest array.
     * @param v_iLength
     *            The length of the field to fill.
     * @exception ArithmeticException
     *                The field defined by length is not big enough to fit the
     *                number.
     */
    public static void toByteArray(BigInteger v_loBignum, byte[] v_po, int v_iOffset,
            int v_iLength) throws ArithmeticException {
        byte[] bv = toByteArray(v_loBignum);
        int n = bv.length;

        // The check runs before anything is written, so on overflow the destination is left
        // unchanged.
        if (n > v_iLength) {
            throw new ArithmeticException(
                    "The argument is too big to fit in the destination buffer");
        }
        // The whole field is zeroed first and the number is copied right-aligned; 3 bytes in a
        // 5-byte field land at offset + 2.
        setArray(v_po, v_iOffset, v_iLength, (byte) 0);
        System.arraycopy(bv, 0, v_po, v_iOffset + (v_iLength - n), bv.length);
    }

    /**
     * Convert a portion of a byte array to a Hex String format. The String is
     * in lower case
     * 
     * @param v_po
     *            The byte array to be converted.
     * @param v_iOffset
     *            The offset in the byte array.
     * @param v_iLength
     *            The number of bytes to be converted.
     * @return The String version of the byte array.
     */
    static public String toHexString(byte[] v_po, int v_iOffset, int v_iLength) {
        String v_sDigits = "0123456789abcdef";
        StringBuffer v_obStr = new StringBuffer();
        int lEnd = v_iOffset + v_iLength;

        for (int i = v_iOffset; i < lEnd; i++) {
            // Each byte gives two lower case digits, high nibble first; {0x0A, 0xFF} gives "0aff".
            v_obStr.append(v_sDigits.charAt((v_po[i] & 255) >> 4));
            v_obStr.append(v_sDigits.charAt(v_po[i] & 15));
        }
        return v_obStr.toString();
    }

    /**
     * 
     * Converts an array of 64 bit numbers to a byte array, output is in big
     * endian format.
     * 
     * @param longs
     *            The source array.
     * @param longsOffset
     *            The offset in the source array.
     * @param bytes
     *            The destination array to fill in.
     * @param bytesOffset
     *            The offset in the destination array.
     * @param length
     *            The number of longs to convert.
     */
    public static void longsToBytes(long[] longs, int longsOffset,
            byte[] bytes, int bytesOffset, int length) {

        for (int i = longsOffset, j = bytesOffset; i < longsOffset + length; i++) {

            bytes[j++] = (byte) (longs[i] >> 56);
            bytes[j++] = (byte) (longs[i] >> 48);
            bytes[j++] = (byte) (longs[i] >> 40);
            bytes[j++] = (byte) (longs[i] >> 32);
            bytes[j++] = (byte) (longs[i] >> 24);
            bytes[j++] = (byte) (longs[i] >> 16);
            bytes[j++] = (byte) (longs[i] >> 8);
            bytes[j++] = (byte) longs[i];
        }
    }

    public static void wordsToBytes(int[] sSrc, byte[] sDest) {
        wordsToBytes(sSrc, 0, sDest, 0, sSrc.length);
    }

    /**
     * Convert a string to a URL encoded string. It escapes what must be escaped
     * and it turns ' ' into a '+'
     */
    public static String toURLEncoded(String in) {
        // This overload of URLEncoder.encode uses the platform default encoding.
        return URLEncoder.encode(in);
    }

    public static short bytesToShort(int b1, int b0) {
        return (short) ((b1 & 255) << 8 | (b0 & 255));
    }

    /**
     * Output short value in big endian order.
     */
    public static void output(short v, OutputStream output) throws IOException {
        outputShort(v, output);
    }

    /**
     * The capacity is an estimate of four characters per three bytes plus one terminator per 48
     * input bytes; 100 bytes gives 34 * 4 = 136 characters and 3 terminators.
     */
    public static String toBase64(byte[] bytes, String lineTerminator) {
        int totLength = ((bytes.length + 2) / 3) * 4
                + ((bytes.length / 48) + 1) * lineTerminator.length();
        StringBuffer sb = new StringBuffer(totLength);
        int length;
        int tmp;
        int c2, c3;

        for (int i = 0; i < bytes.length; i += 3) {
            length = Math.min(bytes.length - i, 3);
            // first character always comes from first byte
            sb.append(base64Char((bytes[i] & (((1 << 6) - 1) << 2)) >> 2));

            // Second symbol
            switch (length) {
            case 1:
                // With one byte left, its low 2 bits fill the top of the second 6-bit symbol and
                // '=' padding follows.
                tmp = (bytes[i] & ((1 << 2) - 1)) << 4;
                sb.append(base64Char(tmp));
                break;
            case 2:
            case 3:
                c2 = (bytes[i] & ((1 << 2) - 1)) << 4; // get first 2 bits
                tmp = (bytes[i + 1] & (((1 << 4) - 1) << 4)) >> 4; // get last 4
                                                                    // bits
                c2 += tmp;
                sb.append(base64Char(c2));
                break;
            }

            // third symbol
            switch (length) {
            case 1:
                sb.append('=');
                break;
            case 2:
                tmp = (bytes[i + 1] & ((1 << 4) - 1)) << 2;
                sb.append(base64Char(tmp));
                break;
            case 3:
                c3 = (bytes[i + 1] & ((1 << 4) - 1)) << 2; // get first 4 bits
                tmp = (bytes[i + 2] & (((1 << 2) - 1) << 6)) >> 6; // get the
                                                                    // last 2
                c3 += tmp;
                sb.append(base64Char(c3));
                break;
            }

            // forth symbol
            switch (length) {
            case 1:
            case 2:
                sb.append('=');
                break;
            case 3:
                // take last 6 bits
                sb.append(base64Char(bytes[i + 2] & ((1 << 6) - 1)));
                break;
            }
            // A terminator is written after each full 48-byte block (64 output characters); i % 48
            // == 45 marks the last group of such a block.
            if ((i % 48) == (48 - 3)) {
                sb.append(lineTerminator);
            }
        }
        if ((bytes.length % 48) != 0 && (bytes.length % 48) <= (48 - 3)) {
            // some characters not yet copied
            sb.append(lineTerminator);
        }
        return sb.toString();
    }

    /**
     * Set all elements in the given range of the array to v_iValue.
     */
    public static void setArray(byte[] v_po, int v_iOffset, int length,
            byte v_iValue) {
        // A null array is ignored; the range must lie within the array or an
        // ArrayIndexOutOfBoundsException is thrown.
        if (v_po == null)
            return;
        int lEnd = v_iOffset + length;

        for (int i = v_iOffset; i < lEnd; i++) {
            v_po[i] = v_iValue;
        }
    }

    /**
     * Output long value in big endian order.
     */
    public static void output(long v, OutputStream output) throws IOException {
        outputLong(v, output);
    }

    /**
     * Output BigInteger value.
     */
    public static void output(BigInteger v_loNum, OutputStream output)
            throws IOException {
        outputBignum(v_loNum, output);
    }

    public static String toBase64(byte[] bytes) {
        return toBase64(bytes, true);
    }

    /**
     * Return a String with a representation of the elements of a Vector with
     * the form { e1, e2, e3, ..., en }
     */
    public static String toString(Vector a) {
        if (a == null) {
            return "null";
        }
        StringBuffer output = new StringBuffer();
        output.append("{ ");

        int len = a.size();

        for (int i = 0; i < len; i++) {
            // A null element throws NullPointerException here.
            output.append(a.elementAt(i).toString());
            if (i != len - 1) {
                output.append(", ");
            }
        }
        output.append(" }");
        return output.toString();
    }

    /**
     * Convert a big endian byte array to a 2 byte char array. A trailing odd
     * byte becomes the last char.
     * 
     * @param src
     * @param dest
     */
    public static void bytesToChars(byte[] src, char[] dest) {
        int i = 0;
        int length = src.length / 2;

        for (int k = 0; k < length; k++) {
            // Each char is built from two bytes, most significant first.
            dest[k] = (char) ((src[i++] & 0x0ff) << 8 | (src[i++] & 0x0ff));
        }
        if (src.length % 2 == 1) {
            // An odd trailing byte becomes a char in the range 0..255.
            dest[src.length / 2] = (char) (src[src.length - 1] & 0x0ff);
        }
    }

    // -----------------------------------------------------------------
    // String parsing functions
    // -----------------------------------------------------------------

    private static int base64Value(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        } else if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        } else if (c == '+') {
            return 62;
        } else if (c == '/') {
            return 63;
        }
        throw new IllegalArgumentException();
    }

    public static byte[] fromBase64(String s) {
        UnsyncByteArrayOutputStream out = new UnsyncByteArrayOutputStream(
                (s.length() / 4) * 3);
        int c1, c2, c3, c4;
        int i = 0;

        while (true) {
            // Only CR and LF are skipped, and only between four character groups; any other
            // character outside the alphabet makes base64Value throw IllegalArgumentException.
            while (i < s.length()
                    && (s.charAt(i) == '\r' || s.charAt(i) == '\n'))
                i++;
            // A trailing group shorter than four characters is ignored and produces no output.
            if (i + 4 > s.length())
                break;

            int numberOfSymbols;

            // '=' at the third position means the group carries one byte, '=' at the fourth means
            // two bytes.
            if (s.charAt(i + 2) == '=')
                numberOfSymbols = 1;
            else if (s.charAt(i + 3) == '=')
                numberOfSymbols = 2;
            else
                numberOfSymbols = 3;

            c1 = 0;
            c2 = 0;
            c3 = 0;
            c4 = 0;

            c1 = base64Value(s.charAt(i));
            c2 = base64Value(s.charAt(i + 1));
            switch (numberOfSymbols) {
            // Falling through from case 3 into case 2 is needed so that c3 is also read when all
            // three bytes are present.
            case 3:
                c4 = base64Value(s.charAt(i + 3));
            case 2:
                c3 = base64Value(s.charAt(i + 2));
                break;
            }

            try {
                // For "QQ==" both symbols are 16, giving (16 << 2) + 1 = 65.
                out.write((c1 << 2) + ((c2 & 0x30) >> 4));
                if (numberOfSymbols != 1)
                    out.write(((c2 & 15) << 4) + ((c3 & 0x3c) >> 2));
                if (numberOfSymbols == 3)
                    out.write(((c3 & 3) << 6) + c4);
            } catch (IOException io) {
                throw new RuntimeException(io.toString());
            }

            i += 4;
        }
        return out.toByteArray();
    }

    /**
     * Convert an array of 16 bit numbers to a byte array, output is in big
     * endian format.
     * 
     * @param shorts
     *            The source array to be converted.
     * @param bytes
     *            The destination array to fill in.
     */
    public static void shortsToBytes(short[] shorts, byte[] bytes) {

        int i = 0;
        int length = shorts.length;

        for (int k = 0; k < length; k++) {
            bytes[i++] = (byte) (shorts[k] >> 8);
            bytes[i++] = (byte) shorts[k];
        }
    }

    public static Date daysFrom(Date d, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Calendar.add in the default time zone keeps the time of day, so across a daylight saving
        // change the elapsed hours are not 24 * days.
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    public static void outputString(String v, OutputStream output)
            throws IOException {

        // Uses the platform default charset and writes no length, so a reader needs to know the
        // byte count some other way.
        output.write(v.getBytes());
    }

    public static void outputWord(int v, OutputStream output)
            throws IOException {

        output.write((byte) (v >> 24));
        output.write((byte) (v >> 16));
        output.write((byte) (v >> 8));
        output.write((byte) v);
    }

    public static InputStream toStream(Streamable s) {
        return new UnsyncByteArrayInputStream(toBytes(s));
    }

    /**
     * Reads in 4096-byte chunks until end of stream; the stream is not closed here.
     */
    public static byte[] toBytes(InputStream i) throws IOException {
        UnsyncByteArrayOutputStream ret = new UnsyncByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = i.read(buf)) != -1) {
            ret.write(buf, 0, n);
        }
        return ret.toByteArray();
    }

    /**
     * Convert a long to a byte array, output is in big endian format.
     * 
     * @param y
     *            The source number to be converted.
     * @return The 8 byte array.
     */
    public static byte[] longToBytes(long y) {

        byte[] bytes = new byte[8];

        bytes[0] = (byte) (y >> 56);
        bytes[1] = (byte) (y >> 48);
        bytes[2] = (byte) (y >> 40);
        bytes[3] = (byte) (y >> 32);
        bytes[4] = (byte) (y >> 24);
        bytes[5] = (byte) (y >> 16);
        bytes[6] = (byte) (y >> 8);
        bytes[7] = (byte) y;

        return bytes;

    }

    public static byte[] toByteArray(BigInteger bn) {
        // BigInteger.toByteArray is two's complement and adds a leading zero byte when the top bit
        // of a non-negative value is set, so 255 comes back as 00 FF and is returned as FF.
        byte[] bv = bn.toByteArray();
        byte[] out;

        // a leading zero byte is only the sign byte of a non-negative number;
        // drop it
        if (bv[0] == 0) {
            out = new byte[bv.length - 1];
            System.arraycopy(bv, 1, out, 0, out.length);
        } else {
            out = bv;
        }
        return out;
    }

    /**
     * Unescape a string that was URL encoded. It turns '+' back into space.
     */
    public static String fromURLEncoded(String in) {

        UnsyncByteArrayOutputStream ret = new UnsyncByteArrayOutputStream(in
                .length());
        int thisChar;
        int temp;

        int i = 0;
        while (i < in.length()) {
            thisChar = in.charAt(i);
            if (thisChar == '+')
                thisChar = ' ';
            else if (thisChar == '%') {
                // Each %XX escape turns into a single byte value; digits that Character.digit does
                // not accept come back as -1 and the mask turns them into 0xF.
                thisChar = Character.digit(in.charAt(++i), 16);
                thisChar &= 15;
                thisChar <<= 4;
                temp = Character.digit(in.charAt(++i), 16);
                thisChar |= temp & 15;
            }
            try {
                // Each char, decoded or not, is written as one byte.
                ret.write(thisChar);
            } catch (IOException e) {
                throw new RuntimeException(e.toString());
            }
            i++;
        }

        return ret.toString();
    }

    /**
     * Set all elements in the array to the same value.
     */
    public static void setArray(byte[] v_po, byte v_iValue) {
        if (v_po == null)
            return;
        int v_iLength = v_po.length;

        for (int i = 0; i < v_iLength; i++) {
            v_po[i] = v_iValue;
        }
    }

    /**
     * 
     * Convert a big endian byte array to an array of 64 bit words.
     * 
     * @param src
     *            The source array to be converted.
     * @param srcOffset
     *            The offset in the source array.
     * @param dest
     *            The destination array to fill in.
     * @param destOffset
     *            The offset in the destination array.
     * @param length
     *            The number of words to convert.
     */
    public static void bytesToLongs(byte[] src, int srcOffset,
            long[] dest, int destOffset, int length) {
        int iBuf = srcOffset;

        for (int i = destOffset; i < destOffset + length; i++) {
            // The masks are long values so that shifts of 32 and more act on 64 bits; an int mask
            // would shift modulo 32.
            dest[i] = ((src[iBuf++] & 0x0FFL) << 56)
                    | ((src[iBuf++] & 0x0FFL) << 48)
                    | ((src[iBuf++] & 0x0FFL) << 40)
                    | ((src[iBuf++] & 0x0FFL) << 32)
                    | ((src[iBuf++] & 0x0FFL) << 24)
                    | ((src[iBuf++] & 0x0FFL) << 16)
                    | ((src[iBuf++] & 0x0FFL) << 8) | (src[iBuf++] & 0x0FFL);
        }
    }

    /**
     * Write a long to a stream in big endian format.
     * 
     * @param y
     *            The source number to be written.
     * @param out
     *            The destination stream.
     */
    public static void outputLong(long y, OutputStream out) throws IOException {

        out.write((byte) (y >> 56));
        out.write((byte) (y >> 48));
        out.write((byte) (y >> 40));
        out.write((byte) (y >> 32));
        out.write((byte) (y >> 24));
        out.write((byte) (y >> 16));
        out.write((byte) (y >> 8));
        out.write((byte) y);
    }

    public static byte inputByte(InputStream input) throws IOException {
        int b = input.read();
        if (b == -1)
            throw new EOFException();
        return (byte) b;
    }

    /**
     * Output integer value in big endian order.
     */
    public static void output(int v, OutputStream output) throws IOException {
        outputWord(v, output);
    }

    public static String formatDate(Date d) {
        return formatDate(d, false);
    }

    static public short rotrShort(int x, int width) {
        x &= 65535;
        // x is masked to 16 bits first so the right shift brings in zeros; bits shifted above bit
        // 15 are dropped by the cast.
        return (short) (x >> width | x << (16 - width));
    }

    /**
     * Same as toBytes(Streamable) except that an IOException reaches the caller unchanged.
     */
    public static byte[] toBytesUnsafe(Streamable s) throws IOException {
        FixedByteArrayOutputStream out = new FixedByteArrayOutputStream(s
                .length());
        s.output(out);

        return out.getBytes();
    }

    /**
     * Read length bytes from the stream and return them as a non-negative
     * BigInteger.
     */
    static public BigInteger inputBignum(int length, InputStream input)
            throws IOException {
        byte[] tmp = new byte[length];
        tmp = inputByteArray(tmp, input);
        BigInteger ret = BigInteger.valueOf(0);

        try {
            // Signum 1 makes the bytes be read as an unsigned magnitude, so the result is never
            // negative; length 0 gives zero.
            ret = new BigInteger(1, tmp);
        } catch (NumberFormatException e) {
            throw new IOException(e.toString());
        }

        return ret;
    }

    /** Return true if two byte array ranges have the same content */
    public static boolean areEqual(byte[] b1, int offset1, byte[] b2,
            int offset2, int length) {
        if (b1 == b2)
            return true;
        if (b1 == null || b2 == null)
            return false;
        // Both ranges must lie within their arrays; only b1's bounds define the loop.
        int end = offset1 + length;

        for (int i = offset1; i < end; i++) {
            if (b1[i] != b2[offset2])
                return false;
            offset2++;
        }
        return true;
    }

    public static String toBase64(byte[] bytes, boolean lineWrap) {
        String lineTerminator = "";
        if (lineWrap) {
            lineTerminator = System.getProperty("line.separator");
        }
        return toBase64(bytes, lineTerminator);
    }

    /**
     * The buffer is sized from s.length(), and an IOException from output is rethrown unchecked as
     * StreamableOutputException.
     */
    public static byte[] toBytes(Streamable s) {
        try {
            FixedByteArrayOutputStream out = new FixedByteArrayOutputStream(s
                    .length());
            s.output(out);

            return out.getBytes();
        } catch (IOException e) {
            throw new StreamableOutputException(e);
        }
    }

    public static String formatDate(Date d, boolean fourDigitYear) {
        if (d == null)
            return null;

        // Output is always in UTC, which matches the trailing 'Z'.
        Calendar cal = new GregorianCalendar(new SimpleTimeZone(0, ""));

        cal.setTime(d);

        StringBuffer datestr = new StringBuffer();

        if (fourDigitYear)
            datestr.append(padTwoDigits(cal.get(Calendar.YEAR) / 100));

        datestr.append(padTwoDigits(cal.get(Calendar.YEAR) % 100));

        // Calendar months are 0-11, the output uses 01-12
        datestr.append(padTwoDigits(cal.get(Calendar.MONTH) + 1));
        datestr.append(padTwoDigits(cal.get(Calendar.DAY_OF_MONTH)));
        // HOUR is 0-11, and adding 12 for PM gives 0-23; 15:07 is HOUR 3 with PM, written as "15".
        int hour = cal.get(Calendar.HOUR);
        if (cal.get(Calendar.AM_PM) == Calendar.PM)
            hour += 12;
        datestr.append(padTwoDigits(hour));
        datestr.append(padTwoDigits(cal.get(Calendar.MINUTE)));
        datestr.append(padTwoDigits(cal.get(Calendar.SECOND)));

        datestr.append("Z");

        return datestr.toString();

    }

    public static void outputShort(int v, OutputStream output)
            throws IOException {

        output.write((byte) (v >> 8));
        output.write((byte) v);
    }

    /**
     * Convert an array of 64 bit numbers to a byte array, output is in big
     * endian format.
     * 
     * @param longs
     *            The source array to be converted.
     * @param bytes
     *            The destination array to fill in.
     */
    public static void longsToBytes(long[] longs, byte[] bytes) {
        longsToBytes(longs, 0, bytes, 0, longs.length);
    }

    /**
     * The result has the length of the longer array and its tail is copied from the longer array;
     * {1,2,3} xor {3} gives {2,2,3}.
     */
    static public byte[] xor(byte[] b1, byte[] b2) {
        byte[] b3;

        int s1 = b1.length;
        int s2 = b2.length;
        if (s1 >= s2) {
            b3 = new byte[s1];
            for (int i = 0; i < s1; i++) {
                if (i < s2)
                    b3[i] = (byte) (b1[i] ^ b2[i]);
                else
                    b3[i] = b1[i];
            }
        } else
            return xor(b2, b1);

        return b3;
    }

    public static byte[] shortToBytes(short x) {
        byte[] ret = new byte[2];

        ret[0] = (byte) (x >> 8);
        ret[1] = (byte) x;
        return ret;
    }

    /** Returns the length of this BigInteger in a byte array */
    static public int length(BigInteger x) {
        int length = x.bitLength();

        // Zero has bitLength 0 but is counted as one byte; otherwise bitLength 8 gives 1 and 9
        // gives 2.
        if (length == 0)
            return 1;
        return ((length - 1) / 8) + 1;
    }

    public static void setArray(short[] v_po, short v_iValue) {
        if (v_po == null)
            return;
        int v_iLength = v_po.length;

        for (int i = 0; i < v_iLength; i++) {
            v_po[i] = v_iValue;
        }
    }

    public static Date parseDate(String s) {
        return parseDate(s, false);
    }

    public static byte[] fromHexString(String s) {
        if (s.length() % 2 != 0)
            throw new NumberFormatException(
                    "malformed hex string (non-even length)");
        byte[] ret = new byte[s.length() / 2];
        for (int i = 0, n = s.length() / 2; i < n; i++) {
            String tmp = s.substring(2 * i, (2 * i) + 2);
            // Upper and lower case hex digits are both accepted; an empty string gives an empty
            // array.
            ret[i] = (byte) Integer.parseInt(tmp, 16);
        }
        return ret;
    }

    /**
     * Convert a big endian byte array to a String Unicode format.
     * 
     * @param chars
     *            The byte array to be converted.
     * @return the converted String.
     */
    static public String bytesToUnicode(byte[] chars) {
        // Rounds up so an odd trailing byte gets its own char; 3 bytes give 2 chars, and an empty
        // array gives one char of value 0.
        char[] dest = new char[(chars.length - 1) / 2 + 1];
        bytesToChars(chars, dest);
        return new String(dest);
    }

    /**
     * Convert a string to a Java like Unicode (two bytes per char
     * representation).
     * 
     * @param s
     *            The String to be converted.
     * @return The byte array of the Unicode representation.
     */
    static public byte[] unicodeToBytes(String s) {
        char[] chars = new char[s.length()];
        // Every char takes two bytes, high byte first.
        byte[] bytes = new byte[chars.length << 1];
        s.getChars(0, chars.length, chars, 0);
        charsToBytes(chars, bytes);
        return (bytes);
    }

    public static String fromUTF8(byte[] b) {
        int c1, c2, c3, c4;
        StringBuffer output = new StringBuffer(b.length);

        int lEnd = b.length;

        for (int i = 0; i < lEnd; i++) {
            c1 = b[i] & 255;
            if (c1 < 128) {
                output.append((char) c1);
            } else if ((c1 & 224) == 192) {
                // Each multi-byte branch first checks that enough bytes remain, so the reads of
                // continuation bytes cannot run past the array.
                if (i == b.length - 1) {
                    throw new InvalidFormatException("Illegal UTF encoding");
                }
                c2 = b[++i] & 255;
                // Continuation bytes must have the form 10xxxxxx, otherwise InvalidFormatException
                // is thrown.
                if ((c2 & 192) != 128) {
                    throw new InvalidFormatException("Illegal UTF encoding");
                }
                c1 = (c1 & 31) << 6;
                c2 = c2 & 63;
                output.append((char) (c1 | c2));
            } else if ((c1 & 240) == 224) {
                if (i >= b.length - 2) {
                    throw new InvalidFormatException("Illegal UTF encoding");
                }
                c2 = b[++i] & 255;
                c3 = b[++i] & 255;
                if (((c2 & 192) != 128) || ((c3 & 192) != 128)) {
                    throw new InvalidFormatException("Illegal UTF encoding");
                }

                c1 = (c1 & 15) << 12;
                c2 = (c2 & 63) << 6;
                c3 = c3 & 63;
                output.append((char) (c1 | c2 | c3));
            } else if ((c1 & 248) == 240) {
                // UTF8 encoding with 4 octets (21 bit unicode), stored as a
                // UTF16 surrogate pair.
                if (i >= b.length - 3) {
                    throw new InvalidFormatException("Illegal UTF encoding");
                }
                c2 = b[++i] & 255;
                c3 = b[++i] & 255;
                c4 = b[++i] & 255;
                if (((c2 & 192) != 128) || ((c3 & 192) != 128)
                        || ((c4 & 192) != 128)) {
                    throw new InvalidFormatException("Illegal UTF encoding");
                }

                c1 = (c1 & 7) << 18;
                c2 = (c2 & 63) << 12;
                c3 = (c3 & 63) << 6;
                c4 = c4 & 63;

                // Values above 0xFFFF do not fit in one char; subtracting 0x10000 leaves 20 bits
                // that are split 10/10 into a high and a low surrogate.
                int unicodeUTF32 = (c1 | c2 | c3 | c4) - 0x10000;
                output.append((char) (0xd800 + (unicodeUTF32 >> 10)));
                output.append((char) (0xdc00 + (unicodeUTF32 & 0x3ff)));
            } else {
                throw new InvalidFormatException("Illegal UTF encoding");
            }
        }
        return output.toString();
    }

    /**
     * Convert a string to a byte array of UTF8 encoded data. UTF8 is 1 to 4
     * bytes per character depending on the unicode encoding mapping.
     */
    public static byte[] toUTF8(String in) {
        int c1;
        UnsyncByteArrayOutputStream ret = new UnsyncByteArrayOutputStream(
                in.length() * 2);

        try {
            int lEnd = in.length();

            for (int i = 0; i < lEnd; i++) {
                c1 = (int) in.charAt(i);

                // One byte below 0x80, two below 0x800, four for a surrogate pair, three for every
                // other char, including a surrogate without its partner.
                if (c1 < 128) {
                    ret.write((byte) (c1 & 255));
                } else if (c1 < 2048) {
                    ret.write(192 | ((c1 >> 6) & 31));
                    ret.write(128 | (c1 & 63));
                } else if (c1 >= 0xd800 && c1 < 0xdc00 && i != in.length() - 1
                        && in.charAt(i + 1) >= 0xdc00 && in.charAt(i + 1) < 0xe000) {
                    // high surrogate followed by a low surrogate
                    int val = ((c1 - 0xd800) << 10)
                            + (in.charAt(i + 1) - 0xdc00) + 0x10000;
                    ret.write(240 | (val >> 18));
                    ret.write(128 | ((val >> 12) & 63));
                    ret.write(128 | ((val >> 6) & 63));
                    ret.write(128 | (val & 63));
                    // the low surrogate has been consumed
                    i++;
                } else {
                    ret.write(224 | (c1 >> 12));
                    ret.write(128 | ((c1 >> 6) & 63));
                    ret.write(128 | (c1 & 63));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }

        return ret.toByteArray();
    }

    /**
     * Convert a 2 byte char array to a big endian byte array.
     * 
     * @param src
     * @param dest
     */
    public static void charsToBytes(char[] src, byte[] dest) {
        int i = 0;
        int length = src.length;

        for (int k = 0; k < length; k++) {
            dest[i++] = (byte) (src[k] >> 8);
            dest[i++] = (byte) src[k];
        }
    }

    static public short rotlShort(int x, int width) {
        x &= 65535;
        // Same masking as rotrShort; the cast to short drops what the left shift pushes past bit
        // 15.
        return (short) (x << width | x >> (16 - width));
    }

    static public int rotr(int x, int width) {
        // Java uses only the low 5 bits of an int shift count, so width 0 gives x << 32 == x and
        // the value is returned unchanged.
        return x << (32 - width) | x >>> width;
    }

    public static Date daysFromNow(int days) {
        return daysFrom(new Date(), days);
    }

    public static byte[] inputByteArray(byte[] dest, InputStream input)
            throws IOException {
        inputByteArray(dest, 0, dest.length, input);
        return dest;
    }

    /**
     * Integer built from four bytes given most significant first (big endian
     * order).
     */
    public static int bytesToWord(int msb, int m1, int m2, int lsb) {
        // Each argument is masked to 8 bits, so sign-extended byte values can be passed in.
        return (lsb & 255) | ((m2 & 255) << 8) | ((m1 & 255) << 16)
                | ((msb & 255) << 24);
    }

    public static int input24bit(InputStream input) throws IOException {
        int msb = input.read();
        int m1 = input.read();
        int lsb = input.read();

        if (msb == -1 || m1 == -1 || lsb == -1)
            throw new EOFException();
        // The top byte is forced to 0, so the result is always in 0..0xFFFFFF.
        return bytesToWord(0, msb, m1, lsb);
    }

    public static short inputShort(InputStream input) throws IOException {
        int msb = input.read();
        int lsb = input.read();

        if (msb == -1 || lsb == -1)
            throw new EOFException();
        return bytesToShort(msb, lsb);
    }

    public static Date minutesFrom(Date d, int minutes) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.MINUTE, minutes);
        return c.getTime();
    }

    /** Return true if two byte arrays have the same content */
    public static boolean areEqual(byte[] b1, byte[] b2) {
        if (b1 == b2)
            return true;
        if (b1 == null || b2 == null)
            return false;
        int len = b1.length;
        if (len != b2.length)
            return false;

        for (int i = 0; i < len; i++) {
            if (b1[i] != b2[i])
                return false;
        }
        return true;
    }

    public static byte[] inputBytes(InputStream input, int len)
            throws IOException {
        byte[] buf = new byte[len];

        inputByteArray(buf, input);
        return buf;
    }

    public static void output24bit(int y, OutputStream out) throws IOException {

        out.write((byte) (y >> 16));
        out.write((byte) (y >> 8));
        out.write((byte) y);
    }

    public static void setArray(int[] v_po, int v_iValue) {
        if (v_po == null)
            return;
        int v_iLength = v_po.length;

        for (int i = 0; i < v_iLength; i++) {
            v_po[i] = v_iValue;
        }
    }

    private static char base64Char(int c) {
        if (c < 26) {
            return (char) ('A' + c);
        } else if (c < 52) {
            return (char) ('a' + c - 26);
        } else if (c < 62) {
            return (char) ('0' + c - 52);
        } else if (c == 62) {
            return '+';
        } else if (c == 63) {
            return '/';
        }
        throw new IllegalArgumentException();
    }

    public static String plural(int count, String item) {
        // Only a count of exactly 1 is singular, so 0 gives "0 items".
        return count + " " + item + ((count == 1) ? "" : "s");
    }

    static public int rotl(int x, int width) {
        return x << width | x >>> (32 - width);
    }
}
