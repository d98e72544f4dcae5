package com.lanvilin.commons.util;

import java.security.SecureRandom;

/**
 * Random passwords of letters, digits and signs, one of each kind at least.
 */
public class PasswordGenerator {

	private static final String[] KINDS = { "ABCDEFGHJKLMNPQRSTUVWXYZ", "abcdefghijkmnopqrstuvwxyz", "23456789", "!#%+-_=" };
	private static final int LENGTH = 12;

	private final SecureRandom random = new SecureRandom();

	public String getPass() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			String kind = KINDS[i < KINDS.length ? i : random.nextInt(KINDS.length)];
			sb.insert(random.nextInt(sb.length() + 1), kind.charAt(random.nextInt(kind.length())));
		}
		return sb.toString();
	}
}
