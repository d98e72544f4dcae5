/*
 * Converts between one string of mail recipients and an array of addresses, using semicolons as
 * the separator and also accepting commas on input.
 */
package com.lanvilin.commons.util;

public class MailUtil {

	private static final String[] ADDITIONAL_MAIL_SPLITTERS = new String[] { "," };
	private static final String DEFAULT_MAIL_SPLITTER = ";";

	public static String[] getRecipientsFromString(String data) {
		if ((data == null) || ("".equals(data))) {
			return new String[] {};
		}

		for (String splitter : ADDITIONAL_MAIL_SPLITTERS) {
			if (data.contains(splitter)) {
				data = data.replaceAll(splitter, DEFAULT_MAIL_SPLITTER);
			}
		}

		// Example: "a,b;c" yields a, b and c, and the entries are not trimmed.
		if (data.contains(DEFAULT_MAIL_SPLITTER)) {
			return data.split(DEFAULT_MAIL_SPLITTER);
		} else {
			return new String[] { data };
		}
	}

	public static String getStringFromRecepients(String[] recipients) {
		if (recipients == null) {
			return null;
		}
		String result = "";
		boolean first = true;
		for (String recipient : recipients) {
			// A null entry is joined as the text null.
			result = result + (first ? "" : ";") + recipient;
			first = false;
		}
		return result;

	}

}
