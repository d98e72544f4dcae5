package com.twmacinta.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the fast-md5 library's MD5 class, which no package registry serves. It keeps only
 * the members the project calls and hands the hashing on to java.security.MessageDigest.
 */
public class MD5 {

	private final MessageDigest digest;

	public MD5() {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Adds the bytes of the text in the given charset, or in the platform default when it is
	 * null.
	 */
	public void Update(String s, String charsetName) throws UnsupportedEncodingException {
		digest.update(charsetName == null ? s.getBytes() : s.getBytes(charsetName));
	}

	/**
	 * The 16-byte digest of everything added so far; more text may still be added afterwards.
	 */
	public byte[] Final() {
		try {
			return ((MessageDigest) digest.clone()).digest();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The digest as 32 lowercase hex digits.
	 */
	public String asHex() {
		StringBuilder sb = new StringBuilder(32);
		for (byte b : Final()) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
