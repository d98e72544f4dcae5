package com.ixvetro.crypto;

import java.security.SecureRandom;

/**
 * Entropy from the platform's SecureRandom.
 */
public class SREntropySource extends EntropySource {
    private SecureRandom random = new SecureRandom();

    public SREntropySource() {
    }

    public synchronized byte generateByte() {
	byte[] b = new byte[1];
	random.nextBytes(b);
	return b[0];
    }

    public synchronized void clear() {
	random = new SecureRandom();
    }
}
