package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1Object;

import java.math.BigInteger;

/**
 * Generates Diffie-Hellman key pairs over X9.42 domain parameters (p, q, g), where g generates
 * the subgroup of prime order q. Parameters of a given size are the DSA ones of that size.
 */
public class DHKeyPairGenerator extends KeyPairGenerator {
    private DHParams params;

    public DHKeyPairGenerator() {
    }

    /**
     * The dh identifier, with DHParams as its parameters or none.
     */
    public void setAlgID(AlgorithmIdentifier id) throws AlgorithmIdentifierException {
	if (!id.getOID().equals(AlgID.dh.getOID())) {
	    throw new AlgorithmIdentifierException("Unknown DH key algorithm identifier");
	}
	ASN1Object o = id.getParameters();
	if (o instanceof DHParams) {
	    params = (DHParams) o;
	}
    }

    public String getAlgorithm() {
	return "DH";
    }

    public void initialize(int size, RandomBitsSource r) {
	DSAParams p = DSAKeyPairGenerator.getParameters(size, r);
	params = new DHParams(p.getP(), p.getQ(), p.getG());
	setRandomBitsSource(r);
    }

    /**
     * x is drawn in 2..q-1 and y = g^x mod p.
     */
    public KeyPair generateKeyPair() {
	if (rbs == null) {
	    rbs = RandomBitsSource.getDefault();
	}
	BigInteger q = params.getQ();
	BigInteger x;
	do {
	    x = rbs.randomBigInteger(q.bitLength());
	} while (x.compareTo(BigInteger.ONE) <= 0 || x.compareTo(q) >= 0);
	BigInteger y = params.getG().modPow(x, params.getP());
	return new KeyPair(new DHPublicKey(y, params), new DHPrivateKey(x, params));
    }
}
