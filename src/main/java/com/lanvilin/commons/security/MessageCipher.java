/*
 * Encrypts and decrypts bytes and strings with an AES key supplied as a hex string, passing
 * ciphertext as hex in the string forms. One Cipher is created in the constructor and
 * re-initialised in the needed mode on every call, so encrypt and decrypt can be mixed on the same
 * object.
 */
package com.lanvilin.commons.security;

import com.lanvilin.commons.settings.CipherUtils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class to encrypt and decrypt any message.
 *
 */
public class MessageCipher
{
	private static final ContLogger logger = ContLogger.getLogger(MessageCipher.class);

	/**
	 * Generate a new hexadecimal AES cipher key.
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public static String generateKey() throws NoSuchAlgorithmException
	{
		KeyGenerator kgen;
		kgen = KeyGenerator.getInstance("AES");
		// A 128-bit key, returned as hex in the form the constructor parses.
		kgen.init(128);
		SecretKey skey = kgen.generateKey();
		
		return CipherUtils.byteArrayToHexString(skey.getEncoded());
	}
	
	private Cipher cipher = null;
	private Key key = null;
	
	/**
	 * 
	 * Construct a MessageCipher by giving an encryption key.<br>
	 * @param key An AES cipher encryption hexadecimal string.
	 */
	public MessageCipher(String key)
	{
		this.key = new SecretKeySpec(CipherUtils.hexStringToByteArray(key), "AES");
		try
		{
			// A failure here is only logged, leaving cipher null; every later encrypt or decrypt
			// call then fails inside its own try block.
			cipher = Cipher.getInstance("AES");
		}
		catch (Throwable t)
		{
			logger.critical("Problems with getting cipher AES", t);
		}
	}
	
	/**
	 * Decrypt to a string a hexadecimal encrypted string.
	 * @param data 
	 * @return The decrypted string.
	 */
	public String decrypt(String data)
	{
		// The plaintext is rebuilt with the platform default charset, matching encrypt(String); a
		// failed decryption yields an empty string.
		return new String(this.decrypt(CipherUtils.hexStringToByteArray(data)));
	}
	
	/**
	 * Decrypt a byte array.
	 * @param data
	 * @return
	 */
	public byte[] decrypt(byte[] data)
	{
		try
		{
			cipher.init(Cipher.DECRYPT_MODE, key);
			return cipher.doFinal(data);
		}
		catch (Throwable t)
		{
			logger.critical("Problems in decrypt value " + data + " with key " + key.getEncoded(), t);
		}
		// Decryption failures such as a wrong key, bad padding or malformed input are logged, and
		// an empty array is returned rather than an exception.
		return new byte[0];
	}

	/**
	 * Encrypt a string to a hexadecimal string.
	 * @param sData
	 * @return
	 */
	public String encrypt(String sData)
	{
		return CipherUtils.byteArrayToHexString(this.encrypt(sData.getBytes()));
	}
	
	/**
	 * Encrypt a byte array.
	 * @param data
	 * @return
	 */
	public byte[] encrypt(byte[] data)
	{
		try
		{
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(data);
		}
		catch (Throwable t)
		{
			logger.critical("Problems in encrypt value " + data + " with key " + key.getEncoded(), t);	
			// Unlike decrypt, a failed encryption is rethrown as an unchecked exception.
			throw new IllegalStateException("Problems in encrypt value", t);
		}
	}
}
