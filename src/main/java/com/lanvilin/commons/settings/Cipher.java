package com.lanvilin.commons.settings;

import com.lanvilin.commons.util.logging.ContLogger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts settings, passwords and credentials with AES under the process key (install property
 * "key" unless setKey gave another), or under a given key, as hexadecimal text. The same text and
 * key always give the same ciphertext. sign is a one-way SHA-256 digest in hexadecimal.
 */
public class Cipher
{
	private static final ContLogger logger = ContLogger.getLogger(Cipher.class);

	private static String key = null;

	public static synchronized void setKey(String newKey)
	{
		key = newKey;
	}

	private static synchronized String getKey()
	{
		if (key == null)
		{
			try
			{
				key = InstallPropertiesSettings.getInstallProperty("key");
			}
			catch (Exception e)
			{
				logger.critical("The encryption key could not be read from install.properties", e);
			}
		}
		return key;
	}

	public static String getLicenseKey()
	{
		try
		{
			return InstallPropertiesSettings.getInstallProperty(LicenseManager.LICENSE_KEY);
		}
		catch (Exception e)
		{
			logger.critical("The license key could not be read from install.properties", e);
			return null;
		}
	}

	public static String encrypt(String text)
	{
		return encrypt(text, getKey());
	}

	public static String decrypt(String text)
	{
		return decrypt(text, getKey());
	}

	/**
	 * Returns "" when the text cannot be encrypted, such as with no key.
	 */
	public static String encrypt(String text, String key)
	{
		try
		{
			return CipherUtils.byteArrayToHexString(
					cipher(javax.crypto.Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}
		catch (Exception e)
		{
			logger.critical("Problems in encrypting a value", e);
			return "";
		}
	}

	/**
	 * Returns "" when the text is not a ciphertext of this key.
	 */
	public static String decrypt(String text, String key)
	{
		try
		{
			return new String(cipher(javax.crypto.Cipher.DECRYPT_MODE, key).doFinal(CipherUtils.hexStringToByteArray(text)),
					StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			logger.critical("Problems in decrypting a value", e);
			return "";
		}
	}

	private static javax.crypto.Cipher cipher(int mode, String key) throws Exception
	{
		byte[] keyBytes = Arrays.copyOf(digest(key.getBytes(StandardCharsets.UTF_8)), 16);
		javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
		return cipher;
	}

	public static String sign(String text)
	{
		return sign(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String sign(byte[] data)
	{
		return CipherUtils.byteArrayToHexString(digest(data));
	}

	private static byte[] digest(byte[] data)
	{
		try
		{
			return MessageDigest.getInstance("SHA-256").digest(data);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
