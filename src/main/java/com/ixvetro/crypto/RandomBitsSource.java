package com.ixvetro.crypto;

import java.math.BigInteger;

/**
 * A source of pseudorandom bits. The default one hashes its state with SHA-1
 * (DigestRandomBitsSource) and is seeded from the default EntropySource.
 */
public abstract class RandomBitsSource {
    private static RandomBitsSource defaultSource;

    protected RandomBitsSource() {
    }

    /**
     * The shared default source, seeded on first use.
     */
    public static synchronized RandomBitsSource getDefault() {
	if (defaultSource == null) {
	    DigestRandomBitsSource s = new DigestRandomBitsSource() {
	    };
	    s.initialize(AlgID.sha1);
	    s.seed();
	    defaultSource = s;
	}
	return defaultSource;
    }

    /**
     * A random number in [0, 2^bits).
     */
    public BigInteger randomBigInteger(int bits) {
	byte[] b = randomBytes(new byte[(bits + 7) / 8]);
	if (b.length > 0 && bits % 8 != 0) {
	    b[0] &= (byte) ((1 << (bits % 8)) - 1);
	}
	return new BigInteger(1, b);
    }

    public abstract byte[] randomBytes(byte[] result);

    public abstract byte randomByte();

    public abstract void seed(byte[] seed);

    public abstract void seed(Object o);

    public abstract void seed(EntropySource s);

    public abstract void seed();

    public abstract void clear();
}
