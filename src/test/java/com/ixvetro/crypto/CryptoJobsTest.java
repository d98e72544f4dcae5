package com.ixvetro.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.utils.CryptoUtils;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * One test a job of the crypto package, checked against the JDK where it does the same work.
 */
public class CryptoJobsTest {

	private static KeyPair generate(String algorithm, int bits) {
		KeyPairGenerator g = KeyPairGenerator.getInstance(algorithm);
		g.initialize(bits, RandomBitsSource.getDefault());
		return g.generateKeyPair();
	}

	private static byte[] hex(String s) {
		return Utils.fromHexString(s);
	}

	@Test
	public void dsaKeysSignAndTheJdkVerifies() throws Exception {
		KeyPair pair = generate("DSA", 1024);
		byte[] document = "the document".getBytes("US-ASCII");
		byte[] signature = CryptoUtils.sign(document, pair.getPrivate());

		byte[] spki = Utils.toBytes(CryptoUtils.subjectPublicKeyInfo(pair.getPublic()));
		java.security.Signature jdk = java.security.Signature.getInstance("SHA1withDSA");
		jdk.initVerify(KeyFactory.getInstance("DSA").generatePublic(new X509EncodedKeySpec(spki)));
		jdk.update(document);
		assertTrue(jdk.verify(signature));

		PublicKey reread = CryptoUtils.inputSPKI(spki);
		assertTrue(CryptoUtils.verifySignature(reread, document, signature));
		ASN1Sequence signed = CryptoUtils.signASN1(new ASN1OctetString(document), pair.getPrivate());
		assertTrue(CryptoUtils.verifySignedASN1(signed, reread));
		assertFalse(CryptoUtils.verifySignedASN1(signed, generate("DSA", 512).getPublic()));
	}

	@Test
	public void bareDsaKeySequenceIsReadAndSigns() throws Exception {
		KeyPair pair = generate("DSA", 512);
		DSAPrivateKey key = (DSAPrivateKey) pair.getPrivate();
		ASN1Sequence bare = new ASN1Sequence();
		for (java.math.BigInteger n : new java.math.BigInteger[] { key.getParams().getP(), key.getParams().getQ(),
				key.getParams().getG(), key.getX(), ((DSAPublicKey) pair.getPublic()).getY() }) {
			bare.addElement(new com.ixvetro.ASN1.ASN1Integer(n));
		}
		PrivateKey read = CryptoUtils.inputPrivateKey(new UnsyncByteArrayInputStream(Utils.toBytes(bare)));
		byte[] document = "bare".getBytes("US-ASCII");
		assertTrue(CryptoUtils.verifySignature(pair.getPublic(), document, CryptoUtils.sign(document, read)));
		// a key under the dsaWithSHA1 identifier, with its parameters, reads back
		key.setKeyAlgOID(AlgID.dsaWithSHA1.getOID());
		assertEquals(key.getX(), new DSAPrivateKey(Utils.toBytes(key)).getX());
	}

	@Test
	public void rsaKeysSignaturesAndEncryptionMatchTheJdk() throws Exception {
		KeyPair pair = generate("RSA", 1024);
		byte[] pkcs8 = Utils.toBytes(CryptoUtils.privateKeyInfo(pair.getPrivate()));
		java.security.PrivateKey jdkKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
		byte[] document = "rsa document".getBytes("US-ASCII");
		java.security.Signature jdk = java.security.Signature.getInstance("SHA1withRSA");
		jdk.initSign(jdkKey);
		jdk.update(document);
		byte[] signature = CryptoUtils.sign(document, pair.getPrivate());
		assertArrayEquals(jdk.sign(), signature);
		assertTrue(CryptoUtils.verifySignature(pair.getPublic(), document, signature));
		assertFalse(CryptoUtils.verifySignature(pair.getPublic(), "other".getBytes("US-ASCII"), signature));

		Cipher rsa = Cipher.getInstance(AlgID.rsaEncryption);
		rsa.setEncryptionKey(pair.getPublic());
		javax.crypto.Cipher jdkRsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
		jdkRsa.init(javax.crypto.Cipher.DECRYPT_MODE, jdkKey);
		assertArrayEquals(document, jdkRsa.doFinal(rsa.encrypt(document, true)));
		rsa.setDecryptionKey(pair.getPrivate());
		jdkRsa.init(javax.crypto.Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
			new X509EncodedKeySpec(Utils.toBytes(CryptoUtils.subjectPublicKeyInfo(pair.getPublic())))));
		assertArrayEquals(document, rsa.decrypt(jdkRsa.doFinal(document), true));
	}

	@Test
	public void diffieHellmanAgreesWithTheJdk() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("Diffie-Hellman");
		g.initialize(1024, RandomBitsSource.getDefault());
		KeyPair alice = g.generateKeyPair();
		KeyPair bob = g.generateKeyPair();
		KeyAgreement agreement = KeyAgreement.getInstance(alice.getPrivate());
		// Bob's key travels as a SubjectPublicKeyInfo
		agreement.setPublicKey(CryptoUtils.inputSPKI(Utils.toBytes(CryptoUtils.subjectPublicKeyInfo(bob.getPublic()))));
		byte[] secret = agreement.generateSecret();

		DHParams params = ((DHPrivateKey) bob.getPrivate()).getParams();
		javax.crypto.KeyAgreement jdk = javax.crypto.KeyAgreement.getInstance("DH");
		KeyFactory dh = KeyFactory.getInstance("DH");
		jdk.init(dh.generatePrivate(new javax.crypto.spec.DHPrivateKeySpec(
			((DHPrivateKey) bob.getPrivate()).getX(), params.getP(), params.getG())));
		jdk.doPhase(dh.generatePublic(new javax.crypto.spec.DHPublicKeySpec(
			((DHPublicKey) alice.getPublic()).getY(), params.getP(), params.getG())), true);
		assertArrayEquals(jdk.generateSecret(), secret);
	}

	@Test
	public void encryptedPkcs8IsReadBackAndByTheJdk() throws Exception {
		KeyPair pair = generate("DSA", 512);
		// the default mode: PKCS #12 SHA-1 with triple DES
		byte[] encrypted = Utils.toBytes(new PrivateKeyPKCS8("secret", pair.getPrivate()));

		PrivateKeyPKCS8 back = new PrivateKeyPKCS8("secret", new UnsyncByteArrayInputStream(encrypted));
		assertEquals(((DSAPrivateKey) pair.getPrivate()).getX(), ((DSAPrivateKey) back.getKey()).getX());
		// a new key set after a first encoding is the one written
		PrivateKeyPKCS8 rekeyed = new PrivateKeyPKCS8("secret", pair.getPrivate());
		Utils.toBytes(rekeyed);
		KeyPair other = generate("DSA", 512);
		rekeyed.setKey(other.getPrivate());
		back = new PrivateKeyPKCS8("secret", new UnsyncByteArrayInputStream(Utils.toBytes(rekeyed)));
		assertEquals(((DSAPrivateKey) other.getPrivate()).getX(), ((DSAPrivateKey) back.getKey()).getX());

		EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(encrypted);
		assertEquals("PBEWithSHA1AndDESede", info.getAlgName());
		javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(info.getAlgName());
		c.init(javax.crypto.Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(info.getAlgName())
			.generateSecret(new PBEKeySpec("secret".toCharArray())), info.getAlgParameters());
		KeyFactory.getInstance("DSA").generatePrivate(info.getKeySpec(c));

		try {
			new PrivateKeyPKCS8("wrong", new UnsyncByteArrayInputStream(encrypted));
			fail("wrong password accepted");
		} catch (java.io.IOException expected) {
		}
	}

	@Test
	public void desAndTripleDesCbcMatchJavaxCrypto() throws Exception {
		byte[] iv = hex("1234567890abcdef");
		byte[] plain = "Now is the time for all ".getBytes("US-ASCII");
		String[][] cases = { { "0123456789abcdef", "DES" },
			{ "0123456789abcdeffedcba987654321089abcdef01234567", "DESede" } };
		for (String[] k : cases) {
			AlgorithmIdentifier alg = new CBCAlgorithmIdentifier(k[1].equals("DES") ? AlgID.desCBC : AlgID.DES_EDE3_CBC, iv);
			Cipher ours = Cipher.getInstance(alg);
			ours.setKey(new SymmetricKey(hex(k[0])));
			byte[] encrypted = ours.encrypt(plain, true);
			javax.crypto.Cipher jdk = javax.crypto.Cipher.getInstance(k[1] + "/CBC/PKCS5Padding");
			jdk.init(javax.crypto.Cipher.ENCRYPT_MODE, new SecretKeySpec(hex(k[0]), k[1]), new IvParameterSpec(iv));
			assertArrayEquals(k[1], jdk.doFinal(plain), encrypted);
			Cipher decryptor = Cipher.getInstance(alg);
			decryptor.setKey(new SymmetricKey(hex(k[0])));
			assertArrayEquals(plain, decryptor.decrypt(encrypted, true));
			// decrypted in place, each block still chains on the cipher block before it
			Cipher inPlace = Cipher.getInstance(alg);
			inPlace.setKey(new SymmetricKey(hex(k[0])));
			inPlace.decrypt(encrypted, 0, encrypted.length, encrypted, 0);
			assertArrayEquals(plain, java.util.Arrays.copyOf(encrypted, plain.length));
		}
		Cipher ecb = Cipher.getInstance(AlgID.desECB);
		ecb.setKey(new SymmetricKey(hex("0123456789abcdef")));
		// FIPS 81: "Now is t" under 0123456789abcdef
		assertArrayEquals(hex("3fa40e8a984d4815"), ecb.encrypt(hex("4e6f772069732074"), false));
	}

	@Test
	public void rc2WithDefaultKeyBitsDecryptsFromItsOwnIdentifier() throws Exception {
		// the iv alone means 32 effective key bits
		Cipher rc2 = Cipher.getInstance(new AlgorithmIdentifier(AlgID.RC2_CBC.getOID(), new ASN1OctetString(hex("1234567890abcdef"))));
		rc2.setKey(new SymmetricKey(hex("0123456789abcdef")));
		byte[] plain = "rc2 at 32 bits".getBytes("US-ASCII");
		byte[] encrypted = rc2.encrypt(plain, true);
		Cipher back = Cipher.getInstance(new AlgorithmIdentifier(new UnsyncByteArrayInputStream(Utils.toBytes(rc2.getAlgID()))));
		back.setKey(new SymmetricKey(hex("0123456789abcdef")));
		assertArrayEquals(plain, back.decrypt(encrypted, true));
	}

	@Test
	public void passwordBasedEncryptionMatchesTheJdk() throws Exception {
		byte[] salt = hex("0102030405060708");
		byte[] plain = "password-protected".getBytes("US-ASCII");
		String[][] cases = { { "0", "PBEWithMD5AndDES" }, { "3", "PBEWithSHA1AndDESede" },
			{ "6", "PBEWithSHA1AndRC2_40" }, { "1", "PBEWithSHA1AndRC4_128" } };
		for (String[] m : cases) {
			byte[] encrypted = new PKCS5("pw", salt, 1000, Integer.parseInt(m[0])).encrypt(plain);
			javax.crypto.Cipher jdk = javax.crypto.Cipher.getInstance(m[1]);
			jdk.init(javax.crypto.Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(m[1])
				.generateSecret(new PBEKeySpec("pw".toCharArray())), new PBEParameterSpec(salt, 1000));
			assertArrayEquals(m[1], plain, jdk.doFinal(encrypted));
			assertArrayEquals(plain, new PKCS5("pw", salt, 1000, Integer.parseInt(m[0])).decrypt(encrypted));
		}
		try {
			new PKCS5("wrong", salt, 1000, 3).decrypt(new PKCS5("pw", salt, 1000, 3).encrypt(plain));
			fail("wrong password accepted");
		} catch (CipherException expected) {
		}
		PasswordProtectedObject box = new PasswordProtectedObject(new java.util.Date(5));
		box.setPassword("pw");
		box.encrypt();
		assertEquals(new java.util.Date(5), box.decrypt());
	}

	@Test
	public void digestsAndHmacsGiveTheKnownAnswers() throws Exception {
		byte[] abc = "abc".getBytes("US-ASCII");
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.toHexString(MessageDigest.getInstance(AlgID.md5).computeDigest(abc)));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Utils.toHexString(MessageDigest.getInstance(AlgID.sha_1).computeDigest(abc)));
		assertEquals("da853b0d3f88d99b30283a69e6ded6bb", Utils.toHexString(MessageDigest.getInstance(AlgID.md2).computeDigest(abc)));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
			Utils.toHexString(MessageDigest.getInstance(AlgID.sha_256).computeDigest(abc)));
		// RFC 2104 and RFC 2202, test 2
		byte[] text = "what do ya want for nothing?".getBytes("US-ASCII");
		HMAC md5 = new HMAC(AlgID.md5, "Jefe".getBytes("US-ASCII"));
		md5.update(text);
		md5.computeCurrent();
		assertEquals("750c783e6ab0b503eaa86e310a5db738", Utils.toHexString(md5.getDigestBits()));
		assertEquals(AlgID.hmacMD5, md5.getAlgID());
		MessageDigest sha = MessageDigest.getInstance(AlgID.hmacSHA);
		// a key set over an earlier one replaces it
		((HMAC) sha).setKey("other".getBytes("US-ASCII"));
		((HMAC) sha).setKey("Jefe".getBytes("US-ASCII"));
		sha.update(text);
		sha.computeCurrent();
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", Utils.toHexString(sha.getDigestBits()));
		// the random source never repeats its state as output
		RandomBitsSource r = RandomBitsSource.getDefault();
		assertFalse(java.util.Arrays.equals(r.randomBytes(new byte[20]), r.randomBytes(new byte[20])));
	}
}
