package com.lanvilin.commons.settings;

/**
 * Hexadecimal text for the bytes of keys, ciphertexts and signatures.
 */
public class CipherUtils
{
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	public static String byteArrayToHexString(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
		{
			sb.append(HEX_DIGITS[(b >> 4) & 0xF]).append(HEX_DIGITS[b & 0xF]);
		}
		return sb.toString();
	}

	/**
	 * Digits of either case; text that is not hexadecimal throws IllegalArgumentException.
	 */
	public static byte[] hexStringToByteArray(String hex)
	{
		if (hex.length() % 2 != 0)
		{
			throw new IllegalArgumentException("Odd length of hexadecimal text");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0)
			{
				throw new IllegalArgumentException("Not hexadecimal: " + hex);
			}
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}
}
