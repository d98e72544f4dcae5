package com.lanvilin.commons.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CipherTest {

	@Test
	public void processKeyRoundTrip() {
		String encrypted = Cipher.encrypt("s3cret pass");
		assertFalse(encrypted.isEmpty());
		assertNotEquals("s3cret pass", encrypted);
		assertEquals(encrypted, Cipher.encrypt("s3cret pass"));
		assertEquals("s3cret pass", Cipher.decrypt(encrypted));
	}

	@Test
	public void givenKeyRoundTripAndWrongKey() {
		String key = "0123456789ABCDEF0123456789ABCDEF";
		String encrypted = Cipher.encrypt("1735689600000", key);
		assertEquals(32, encrypted.length());
		assertEquals("1735689600000", Cipher.decrypt(encrypted, key));
		assertNotEquals("1735689600000", Cipher.decrypt(encrypted, "FEDCBA9876543210FEDCBA9876543210"));
	}

	@Test
	public void signIsOneWayAndStable() {
		assertEquals(Cipher.sign("password"), Cipher.sign("password".getBytes()));
		assertEquals(64, Cipher.sign("password").length());
		assertNotEquals(Cipher.sign("password"), Cipher.sign("Password"));
	}
}
