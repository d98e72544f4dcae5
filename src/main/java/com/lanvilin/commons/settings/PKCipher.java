/*
 * Decrypts hex-encoded RSA ciphertext with a key that the static block builds from an embedded
 * Base64 X.509 string, along with an initial cipher. decrypt creates a fresh cipher on every call
 * and works through the bytes in key-sized chunks. invokeKeys separately generates a 1024-bit key
 * pair; it must run before getPublicKey, which otherwise finds keyPair null. getPublicKeyString
 * produces the Base64 form that getPublicKeyFromString reads back.
 */
package com.lanvilin.commons.settings;

import com.lanvilin.commons.util.logging.ContLogger;
import com.sun.crypto.provider.SunJCE;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

import java.util.Base64;

public class PKCipher
{
	private static final ContLogger logger = ContLogger.getLogger(PKCipher.class);
	/**
	 * Null until invokeKeys runs.
	 */
	private static KeyPair keyPair;
	private static javax.crypto.Cipher cipher = null;
	private static Key publicKey = null;
	/**
	 * Base64 X.509 form of the key decrypt uses; the static block parses it once.
	 */
	private static String publicKeyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnLC9ia4kYcvLi2Qul3NRe3YzW9QwkJLeTSDkqcuMbB/H8JXeGYbxoZ7ES3yp1v8UaPY0pI9leIULKN9EIAYcWh0lUgT7R3/OPHx/yWUJ/7iwEFsa4yWNzDZWbznNenj48ufKIndwZIppf8Zccv2R6o8/ADpj40gPNu2a22L0KuwIDAQAB";

	private static final String ALGORITHM = "RSA";
	private static final int KEYSIZE = 1024;

	static
	{
		try
		{
			// The bare "RSA" transformation uses the provider's default mode and padding.
			cipher = javax.crypto.Cipher.getInstance(ALGORITHM);
		}
		catch (NoSuchAlgorithmException e)
		{
			logger.critical("Problems with getting cipher " + ALGORITHM, e);
		}
		catch (NoSuchPaddingException e)
		{
			logger.critical("Problems with getting cipher " + ALGORITHM, e);
		}
		try
		{
			// A parse failure is only printed, which leaves publicKey null.
			publicKey = PKCipher.getPublicKeyFromString(publicKeyString);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public PKCipher()
	{
		// Registers SunJCE each time an instance is made; addProvider has no effect if that
		// provider is already installed.
		Security.addProvider(new SunJCE());
	}

	public static void invokeKeys()
	{
		// create RSA public and private keys
		KeyPairGenerator keypairGenerator = null;
		try
		{
			keypairGenerator = KeyPairGenerator.getInstance("RSA");
			keypairGenerator.initialize(KEYSIZE);
			keyPair = keypairGenerator.generateKeyPair();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static String getPublicKeyString(PublicKey publicKey)
	{
		return Base64.getEncoder().encodeToString(publicKey.getEncoded());
	}

	public static PublicKey getPublicKeyFromString(String key) throws Exception
	{
		PublicKey publicKey = null;

		try
		{
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			EncodedKeySpec publicKeySpec =
					new X509EncodedKeySpec(Base64.getMimeDecoder().decode(key));
			publicKey = keyFactory.generatePublic(publicKeySpec);
		}
		catch (Exception e)
		{
			// On failure, the exception is printed and null is returned.
			e.printStackTrace();
		}
		return publicKey;
	}

	public synchronized static String decrypt(String text) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, ShortBufferException, IllegalBlockSizeException, BadPaddingException
	{
		String result = null;

		byte[] encryptedBytes = CipherUtils.hexStringToByteArray(text);
		cipher = javax.crypto.Cipher.getInstance(ALGORITHM);
		cipher.init(javax.crypto.Cipher.DECRYPT_MODE, publicKey);

		// A 1024-bit key gives 128-byte blocks, so 256 bytes of ciphertext make two chunks.
		int encryptedByteChunkLen = KEYSIZE/8;
		// Integer division leaves any trailing partial chunk out of the count, and the last
		// iteration passes all remaining bytes instead of one chunk.
		int encryptedChunkNum = encryptedBytes.length/encryptedByteChunkLen;
		// The output is sized to the ciphertext in whole chunks, which leaves room for the
		// plaintext because padding takes space in each block.
		int decryptedByteLen = encryptedChunkNum * encryptedByteChunkLen;
		byte[] decryptedBytes = new byte[decryptedByteLen];

		int decryptedIndex = 0;
		int encryptedIndex = 0;
		for (int i=0; i<encryptedChunkNum; i++) {
			if (i<encryptedChunkNum-1) {
				decryptedIndex += cipher.doFinal(encryptedBytes,encryptedIndex,encryptedByteChunkLen,decryptedBytes,decryptedIndex);
				encryptedIndex += encryptedByteChunkLen;
			} else {
				decryptedIndex += cipher.doFinal(encryptedBytes,encryptedIndex,encryptedBytes.length-encryptedIndex,decryptedBytes,decryptedIndex);
			}
		}
		
				
		// Unused tail bytes stay zero; trim removes them together with any other leading or
		// trailing control or space characters.
		result = new String(decryptedBytes).trim();
		return result;
	}

	public static PublicKey getPublicKey()
	{
		return keyPair.getPublic();
	}

}
