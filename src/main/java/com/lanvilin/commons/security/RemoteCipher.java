package com.lanvilin.commons.security;

import com.lanvilin.commons.settings.CipherUtils;
import com.lanvilin.commons.util.Pair;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * 
 * RSA encryption of short messages, such as a session key, with hexadecimal keys and data.
 * The public key encrypts and the private key decrypts.
 *
 */
public class RemoteCipher
{
	/**
	 * generate a new RSA key pair, the same kind as the signature keys.
	 * @return a pair of hexadecimal keys, the first is public and the second is private.
	 * @throws NoSuchAlgorithmException
	 */
	public static Pair<String, String> generateKey() throws NoSuchAlgorithmException
	{
		return MassageSignature.generateKey();
	}

	private final Key key;
	private final Cipher cipher;

	/**
	 * @param key a hexadecimal key, X.509 encoded when public, PKCS#8 encoded when private.
	 * @param isPublic whether the key is the public one.
	 */
	public RemoteCipher(String key, boolean isPublic) throws GeneralSecurityException
	{
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		byte[] encoded = CipherUtils.hexStringToByteArray(key);
		this.key = isPublic ? keyFactory.generatePublic(new X509EncodedKeySpec(encoded))
				: keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encoded));
		this.cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
	}

	public synchronized String encrypt(String data) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException
	{
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return CipherUtils.byteArrayToHexString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	public synchronized String decrypt(String data) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException
	{
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(CipherUtils.hexStringToByteArray(data)), StandardCharsets.UTF_8);
	}
}
