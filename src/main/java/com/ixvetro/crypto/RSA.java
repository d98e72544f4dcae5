package com.ixvetro.crypto;

import java.math.BigInteger;

/**
 * <P>RSA cryptographic primitive operations.
 */
public final class RSA {

    private RSAKey key;

    /**
     * Performs the RSA algorithm.
     *
     * @param input	the input

     * @return	the result
     *
     * <P>If the Chinese Remainder Theorem components of the key are
     * defined, the operation uses the CRT to speed up the
     * computation.
     */
    public BigInteger performOp (BigInteger input) {
	// Public keys use a plain modPow. Private keys use CRT only when all five components are
	// present; otherwise modPow with the private exponent is used.
	if (key instanceof RSAPublicKey) {
	    return input . modPow(key.getExponent(), key.getModulus());
	}
	else if (key instanceof RSAPrivateKey) {
	    RSAPrivateKey pk = (RSAPrivateKey) key;
	    BigInteger n = pk.getModulus();
	    BigInteger p = pk.getPrimeP();
	    BigInteger q = pk.getPrimeQ();
	    BigInteger ep = pk.getPrimeExponentP();
	    BigInteger eq = pk.getPrimeExponentQ();
	    BigInteger c = pk.getCrtCoefficient();
	    if (p == null || q == null || ep  == null
		|| eq == null || c   == null) {
		return input.modPow (pk.getExponent(), n);
	    } else {
		// Garner recombination: m = h*q + m2, with h = (m1 - m2) * qInv mod p.
		BigInteger m1 = input . mod(p) . modPow(ep, p);
		BigInteger m2 = input . mod(q) . modPow(eq, q);
		BigInteger m12 = m1.subtract(m2);
		// One addition of p is enough when m2 < p. That holds when p > q, the order
		// RSAKeyPairGenerator produces.
		if (m12.signum() == -1)
		    m12 = m12.add(p);
		BigInteger h = m12.multiply(c);

		/* Reduce h modulo p as follows:

		   if(x >= 0) return x % y;
		   else       return y - ((-x) % y);
		*/

		BigInteger hp;
		if(h.signum() >= 0) hp = h . mod   (p);
		else                hp = p . subtract(h . negate() . mod (p));

		BigInteger hpq = hp.multiply(q);
		BigInteger m = hpq.add(m2);
		/* Bring the result below the modulus. */
		if (m.compareTo(n) >= 0)
		    m = m.subtract(n);
		return m;
	    }
	}
	throw new IllegalStateException("Unknown key class");
    }

    /**
     * Sets the RSA key.
     */
    public void setKey (RSAKey k) {
	key = k;
    }

}
