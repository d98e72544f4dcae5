/*
 * Creates RSA signatures over strings and checks them, with keys and signatures passed as
 * hexadecimal strings converted by CipherUtils. generateKey makes a key pair whose two hex strings
 * feed the constructor: the private half yields an instance that can only sign, and the public
 * half one that can only verify, as main demonstrates.
 */
package com.lanvilin.commons.security;

import com.lanvilin.commons.settings.CipherUtils;
import com.lanvilin.commons.util.Pair;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 
 * Class to produce signature data once a key is given.
 * 
 *
 */
public class MassageSignature
{
	/**
	 * generate a new signature key. 
	 * @return a pair of keys, the first is public and the second is private.
	 * @throws NoSuchAlgorithmException
	 */
	public static Pair<String, String> generateKey() throws NoSuchAlgorithmException
	{
		KeyPairGenerator kpg;
		kpg = KeyPairGenerator.getInstance("RSA");
		// The public key is returned as hex of its X.509 encoding and the private key as hex of
		// its PKCS#8 encoding, the two formats the constructor parses.
		kpg.initialize(1024);
		KeyPair keyPair = kpg.genKeyPair();
		return new Pair<String, String>(CipherUtils.byteArrayToHexString(keyPair.getPublic().getEncoded()), 
				CipherUtils.byteArrayToHexString(keyPair.getPrivate().getEncoded()));
	}
	
	/**
	 * The constructor sets exactly one of these and leaves the other null, which decides whether
	 * signData or verifyData does any work.
	 */
	private PrivateKey privateKey = null;
	private PublicKey publicKey = null;
	
	/**
	 * Construct a MassageSignature by giving an encryption key. The key can be private or public.<br>
	 * For signing any string we must give a private key.<br>
	 * For verifying any string we must give a public key.<br>  
	 * @param key
	 * @param isPublic
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	public MassageSignature(String key, boolean isPublic) throws NoSuchAlgorithmException, InvalidKeySpecException
	{
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		if (isPublic)
		{
			// isPublic must match the kind of key supplied; a private key's hex parsed as X.509,
			// or the reverse, throws InvalidKeySpecException.
			publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(CipherUtils.hexStringToByteArray(key)));
		}
		else
		{
			privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(CipherUtils.hexStringToByteArray(key)));
		}
	}
	
	/**
	 * Sign a data string.
	 * @param data the string to sign. This string participates in the signature.
	 * @return the signature data.
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws SignatureException
	 * @throws UnsupportedEncodingException
	 */
	public synchronized String signData(String data) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException, UnsupportedEncodingException
	{
		// Without a private key no signature is made, and the empty string is returned instead of
		// an exception.
		if (privateKey != null)
		{
			Signature sig = Signature.getInstance("MD5WithRSA");
			sig.initSign(privateKey);
			// The data is signed as UTF-8 bytes; verifyData encodes the data the same way and uses
			// the same algorithm, so the two must stay in step or valid signatures will not
			// verify.
			sig.update(data.getBytes("UTF8"));
			return CipherUtils.byteArrayToHexString(sig.sign());
		}
		return "";
	}
	
	/**
	 * Verify data signature.
	 * @param singData the signature to verify.
	 * @param data the string the signature came from.
	 * @return True if the signature is valid.
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws SignatureException
	 * @throws UnsupportedEncodingException
	 */
	public synchronized boolean verifyData(String singData, String data) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException, UnsupportedEncodingException
	{
		// An instance built from a private key returns false here whatever signature it is given.
		if (publicKey != null)
		{
			Signature sig = Signature.getInstance("MD5WithRSA");
			sig.initVerify(publicKey);
			sig.update(data.getBytes("UTF8"));
			return sig.verify(CipherUtils.hexStringToByteArray(singData));
		}
		return false;
	}
	
	public static void main(String[] args) throws Throwable
	{
		Pair<String, String> key = generateKey();
		System.out.println(key.getFirst());
		System.out.println(key.getSecond());
		
		MassageSignature signer = new MassageSignature(key.getSecond(), false);
		MassageSignature verifier = new MassageSignature(key.getFirst(), true);
		
		String data = "test information";
		String sign = signer.signData(data);
		System.out.println("sign: " + sign);
		boolean verify = verifier.verifyData(sign, data);
		System.out.println("verify: " + verify);
	}
}
