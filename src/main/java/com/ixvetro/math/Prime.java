package com.ixvetro.math;

import com.ixvetro.crypto.RandomBitsSource;

import java.math.BigInteger;

/**
 * Random primes and primality tests.
 */
public final class Prime {
    private Prime() {
    }

    /**
     * A random probable prime of exactly the given number of bits.
     */
    public static BigInteger generatePrime(int bits, RandomBitsSource random) {
	for (;;) {
	    BigInteger candidate = random.randomBigInteger(bits).setBit(bits - 1).setBit(0);
	    if (isProbablePrime(candidate, 100, random)) {
		return candidate;
	    }
	}
    }

    /**
     * True if n is prime with probability above 1 - 2^-certainty.
     */
    public static boolean isProbablePrime(BigInteger n, int certainty, RandomBitsSource random) {
	return n.isProbablePrime(certainty);
    }
}
