package com.ixvetro.cert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvetro.crypto.PKCS5;
import com.ixvetro.crypto.PrivateKeyPKCS8;
import com.ixvetro.crypto.RSAPrivateKey;
import com.ixvetro.utils.CryptoUtils;
import com.ixvetro.utils.InvalidInputException;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading what the JDK's keytool makes (a certificate, a PKCS #12 file, a CRL), and writing
 * PKCS #12 and PKCS #7 that read back.
 */
public class CertJobsTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static File store, cert, crl;

	private static void keytool(String... args) throws Exception {
		String[] cmd = new String[args.length + 1];
		cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		System.arraycopy(args, 0, cmd, 1, args.length);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		byte[] out = p.getInputStream().readAllBytes();
		assertEquals(new String(out), 0, p.waitFor());
	}

	@BeforeClass
	public static void makeFiles() throws Exception {
		store = new File(folder.getRoot(), "store.p12");
		cert = new File(folder.getRoot(), "me.cer");
		crl = new File(folder.getRoot(), "me.crl");
		// the legacy PKCS #12 algorithms: SHA-1 MAC, triple DES key bag, RC2-40 certificates
		keytool("-J-Dkeystore.pkcs12.legacy", "-genkeypair", "-alias", "me", "-keyalg", "RSA",
			"-keysize", "1024", "-dname", "CN=Test, O=Example, C=FR", "-storetype", "PKCS12",
			"-keystore", store.getPath(), "-storepass", "secret12");
		keytool("-exportcert", "-alias", "me", "-keystore", store.getPath(), "-storepass", "secret12",
			"-file", cert.getPath());
		keytool("-gencrl", "-alias", "me", "-keystore", store.getPath(), "-storepass", "secret12",
			"-id", "12345:1", "-file", crl.getPath());
	}

	private static InputStream open(File f) throws IOException {
		return new FileInputStream(f);
	}

	@Test
	public void keytoolCertificateAndPkcs12AreRead() throws Exception {
		X509 x509 = new X509(open(cert));
		java.security.cert.X509Certificate jdk = (java.security.cert.X509Certificate)
			CertificateFactory.getInstance("X.509").generateCertificate(open(cert));
		assertEquals(jdk.getSerialNumber(), x509.getSerialNo());
		assertEquals("C=FR, O=Example, CN=Test", x509.getSubject().toString());
		assertEquals(x509.getIssuer(), x509.getSubject());
		assertArrayEquals(jdk.getPublicKey().getEncoded(),
			Utils.toBytes(CryptoUtils.subjectPublicKeyInfo(x509.getPublicKey())));

		KeyPairPKCS12 p12 = new KeyPairPKCS12("secret12", open(store));
		assertEquals(x509, p12.getBottomCert());
		byte[] signature = CryptoUtils.sign("data".getBytes(), p12.getPrivateKey());
		assertTrue(CryptoUtils.verifySignature(x509.getPublicKey(), "data".getBytes(), signature));

		try {
			new KeyPairPKCS12("wrong", open(store));
			fail("wrong password accepted");
		} catch (InvalidInputException expected) {
		}
	}

	@Test
	public void pkcs12WrittenHereIsReadByTheJdk() throws Exception {
		KeyPairPKCS12 read = new KeyPairPKCS12("secret12", open(store));
		Vector chain = new Vector();
		chain.addElement(new X509(open(cert)));
		PrivateKeyPKCS8 key = new PrivateKeyPKCS8(read.getPrivateKey(), "other", PKCS5.SHA_3DES);
		KeyPairPKCS12 written = new KeyPairPKCS12("other", key, chain, PKCS5.SHA_40RC2, "alias1");
		assertEquals(chain.firstElement(), written.getBottomCert());

		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new ByteArrayInputStream(Utils.toBytes(written)), "other".toCharArray());
		assertEquals("alias1", ks.aliases().nextElement());
		assertArrayEquals(Utils.toBytes(CryptoUtils.privateKeyInfo(read.getPrivateKey())),
			ks.getKey("alias1", "other".toCharArray()).getEncoded());
	}

	@Test
	public void crlIsReadAndSignedPkcs7RoundTrips() throws Exception {
		CRL list = new CRL(open(crl));
		X509 x509 = new X509(open(cert));
		RSAPrivateKey key = (RSAPrivateKey) new KeyPairPKCS12("secret12", open(store)).getPrivateKey();
		PKCS7 signed = new PKCS7(x509, key, "content".getBytes());
		Utils.toBytes(signed);
		// added after a first encoding, the CRL is still written
		signed.addCRL(list);
		PKCS7 back = new PKCS7(new UnsyncByteArrayInputStream(Utils.toBytes(signed)));
		assertArrayEquals(java.nio.file.Files.readAllBytes(crl.toPath()), Utils.toBytes((CRL) back.getCRLs().firstElement()));
		// a certificate added to the parsed object keeps its signer
		back.addCertificate(x509);
		back = new PKCS7(new UnsyncByteArrayInputStream(Utils.toBytes(back)));
		back.setSigner(x509);
		back.setDocument("content".getBytes());
		assertTrue(back.verify());
		back.setDocument("tampered".getBytes());
		assertFalse(back.verify());

		byte[] certsOnly = CertificateFactory.getInstance("X.509")
			.generateCertPath(Arrays.asList(CertificateFactory.getInstance("X.509").generateCertificate(open(cert))))
			.getEncoded("PKCS7");
		assertEquals(x509, new PKCS7(new ByteArrayInputStream(certsOnly)).getCertificates().firstElement());
	}

	@Test
	public void extensionsRoundTripThroughX509Attributes() throws Exception {
		X509 x509 = new X509(open(cert));
		X509Attributes attributes = new X509Attributes();
		attributes.setCA(true, true);
		attributes.setKeyUsage(X509Attributes.DIGITAL_SIGNATURE | X509Attributes.KEY_CERT_SIGN | X509Attributes.DECIPHER_ONLY);
		attributes.setSubjectKeyIdentifier(new byte[] { 1, 2, 3 });
		attributes.setAuthorityKeyIdentifier(x509.getIssuer(), BigInteger.TEN);
		byte[] der = Utils.toBytes(X509Attributes.toExtensionSet(attributes));

		X509Attributes back = X509Attributes.fromExtensionSet(
			new X509ExtensionSet(new UnsyncByteArrayInputStream(der)), X509Attributes.CERTIFICATE);
		assertTrue(back.getCA());
		assertTrue(back.isCACritical());
		assertEquals(attributes.getKeyUsage(), back.getKeyUsage());
		assertArrayEquals(new byte[] { 1, 2, 3 }, back.getSubjectKeyIdentifier());
		assertEquals(x509.getIssuer(), back.getAuthorityKeyIdentifierIssuer());

		RevokedCertificate entry = new RevokedCertificate(BigInteger.ONE, new Date(0));
		int before = Utils.toBytes(entry).length;
		entry.addExtension(new X509Extension(PKIX.id_ce_cRLReason, false, new com.ixvetro.ASN1.ASN1Integer(1)));
		assertTrue(Utils.toBytes(entry).length > before);
	}
}
