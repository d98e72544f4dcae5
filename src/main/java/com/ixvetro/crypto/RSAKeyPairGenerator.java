package com.ixvetro.crypto;

import com.ixvetro.math.Prime;

import java.math.BigInteger;

/**
 * <P>RSA key-pair generation implementation. 
 */
public class RSAKeyPairGenerator extends KeyPairGenerator {

    private int keySize;

    /**
     * Note: RSA keys don't have parameters. Only
     * AlgID.rsaEncryption is accepted.
     */
    public void setAlgID(AlgorithmIdentifier algID)
	throws AlgorithmIdentifierException {
	// Only the OID is compared. Any parameters in algID are ignored, and nothing is stored.
	if(!algID.getOID().equals(AlgID.rsaEncryption.getOID())) {
	    throw new AlgorithmIdentifierException(
		"Unknown RSA key algorithm identifier");
	}
    }

    /**
     * This class will only handle RSA keys.
     */
    public String getAlgorithm() {
	return "RSA";
    }

    /**
     * Initialize for key generation.
     *
     * @param keySize	the number of bits in the key to be generated
     */
    public void initialize(int keySize, RandomBitsSource rbs) {
	this.keySize = keySize;
        setRandomBitsSource(rbs);
    }

    /**
     * Generate a key pair.
     *
     * @return a generated key pair
     */
    public KeyPair generateKeyPair() {
	BigInteger n, e, d, p, q, dp, dq, qInv;
        BigInteger p1, q1, cmp1;
        BigInteger one = BigInteger.valueOf(1);
        // e is fixed at 65537. Only p and q vary between attempts.
        e = BigInteger.valueOf(65537); // default exponent
        // Falls back to the default source when initialize() was never called or was given null.
        if(rbs == null) rbs = RandomBitsSource.getDefault();

Generate:
        while (true) {
	    p = Prime.generatePrime(keySize / 2, rbs);
            // q takes the bits p left over, so the prime sizes sum to keySize. For example, 1024
            // splits into 512 + 512.
            q = Prime.generatePrime(keySize - p.bitLength(), rbs);
	    if(p.compareTo(q) == 0)
                continue Generate;
            n = p.multiply(q);
            p1 = p.subtract(one);
            q1 = q.subtract(one);
	    cmp1 = p1.multiply(q1);
	    // The product of two primes can be one bit short, so retry. Because e is prime, e not
	    // dividing (p-1)(q-1) makes it coprime, which guarantees the modInverse below exists.
	    if(n.bitLength() < keySize
               || n.gcd(cmp1).compareTo(one) != 0
               || cmp1.remainder(e).signum() == 0)
                continue Generate;
            break;
        }

        // Ordering p > q keeps qInv = q^-1 mod p consistent with the CRT step in RSA.performOp.
        if(p.compareTo(q) < 0) {
            BigInteger tmp = p;
            p = q;
            q = tmp;
        }
        // d is taken modulo (p-1)(q-1). dp and dq reduce it for the CRT exponents.
        d = e.modInverse(cmp1);
        dp   = d.remainder(p.subtract(one));
        dq   = d.remainder(q.subtract(one));
        qInv = q.modInverse(p);

	RSAPublicKey pubKey = new RSAPublicKey(n, e);
	RSAPrivateKey priKey = new RSAPrivateKey(n, d, e, p, q, dp, dq, qInv);
	return new KeyPair (pubKey, priKey);
    }

}
