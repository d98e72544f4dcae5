package com.ixvetro.ASN1;

import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

/**
 * UTCTime (23) or GeneralizedTime (24). Dates in 1950 to 2049 are written as UTCTime, others as
 * GeneralizedTime.
 */
public class ASN1Date implements ASN1TaggedObject {
    private Date value;
    private byte[] encoded;
    private ASN1Header header;

    public ASN1Date(Date value) {
	Calendar cal = new GregorianCalendar(new SimpleTimeZone(0, ""));
	cal.setTime(value);
	int year = cal.get(Calendar.YEAR);
	boolean utc = year >= 1950 && year < 2050;
	this.value = new Date(value.getTime() / 1000 * 1000);
	encoded = Utils.formatDate(value, !utc).getBytes();
	header = new ASN1Header(utc ? 23 : 24, 0, 0, encoded.length);
    }

    public ASN1Date(InputStream src) throws IOException {
	input(src);
    }

    public void input(InputStream src) throws IOException {
	ASN1Header h = new ASN1Header(src);
	h.checkTagClass(0);
	h.checkEncodingMethod(0);
	if (h.getTag() != 23 && h.getTag() != 24) {
	    throw new ASN1FormatException("Got tag " + h.getTag() + " instead of a time.");
	}
	encoded = h.readBody(src);
	try {
	    value = Utils.parseDate(new String(encoded, "ISO-8859-1"), h.getTag() == 24);
	} catch (RuntimeException e) {
	    throw new ASN1FormatException("Invalid time: " + e);
	}
	header = h;
    }

    public void output(OutputStream dest) throws IOException {
	header.output(dest);
	dest.write(encoded);
    }

    public int length() {
	return header.totalLength();
    }

    public ASN1Header getHeader() {
	return header;
    }

    public Date getValue() {
	return value;
    }

    public String toString() {
	return value.toString();
    }
}
