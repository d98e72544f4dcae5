/*
 * Performs Diffie-Hellman key agreement over a prime p and generator g. It either builds a
 * safe-prime group itself or takes p and g from the caller, then draws a secret exponent x and
 * publishes g^x mod p. An instance must be initialized, by a constructor with arguments or by an
 * initialize call, before myValue or getKey. The no-argument constructor and getInstance() leave
 * p, g, x and gx null. getInstance looks up the class to create through OIDManager, so a subclass
 * can be configured in its place.
 */
package com.ixvetro.crypto;

import com.ixvetro.math.Prime;
import com.ixvetro.utils.OIDManager;

import java.math.BigInteger;

public class DiffieHellman {
    protected BigInteger p, g, x, gx;

    private static final BigInteger one = BigInteger.valueOf(1);

    public DiffieHellman() {
    }

    public DiffieHellman(RandomBitsSource random, int nbits) 
	throws IllegalArgumentException {
	initialize(random, nbits);
    }

    public DiffieHellman(BigInteger p, BigInteger g, RandomBitsSource random) {
	initialize(p, g, random);
    }
    
    protected void generatePandG(RandomBitsSource random, int nbits) {
	BigInteger q;
	do {
	    q = Prime.generatePrime(nbits, random);
	    // p = 2q + 1, retried until p also passes 100 primality rounds; for example, q = 11 gives
	    // p = 23.
	    p = q.shiftLeft(1).add(one);
	} while (!p.isProbablePrime(100));
	g = BigInteger.valueOf(4);// 4 generates the subgroup of order q
    }

    protected void generateValues(RandomBitsSource random) {
	// retry until 1 < x < p and the public value is not 1
	do {
	    do 
		x = random.randomBigInteger(p.bitLength());
	    while (x.compareTo(one) <= 0 || x.compareTo(p) >= 0);
	    gx = g.modPow(x, p);
	} while (gx.equals(one));
    }

    public BigInteger getPrime() { return p; }
    public BigInteger getGen() { return g; }
    public BigInteger myValue() { return gx; }
    public BigInteger getKey(BigInteger otherValue) {
	// the other party's value must satisfy 1 < value < p - 1
	if (otherValue.compareTo(one) <= 0 ||
	    otherValue.compareTo(p.subtract(one)) >= 0)
	    throw new IllegalArgumentException("Diffie-Hellman value out of range.");
	// The shared secret is the other party's public value raised to this side's x mod p; for
	// example, p = 23 rejects 1, 22 and anything larger.
	return otherValue.modPow(x, p);
    }

    public void initialize(RandomBitsSource random, int nbits) {
	generatePandG(random, nbits);
	generateValues(random);
    }

    public void initialize(BigInteger p, BigInteger g, RandomBitsSource random) {
	this.p = p;
	this.g = g;
	generateValues(random);
    }
    
    public String toString() {
	return "p = "+p+", "+
	    "g = "+g+", "+
	    "x = <hidden>, "+
	    "gx = "+gx;
    }
    public static DiffieHellman getInstance() 
	throws com.ixvetro.crypto.AlgorithmIdentifierException {
	// The class name is stored under the dhKeyAgreement OID with the "cipher" property, and the
	// class is instantiated through its no-argument constructor, uninitialized.
	String className = OIDManager.getOIDManager().
	    getProperty(AlgID.dhKeyAgreement.getOID(), "cipher");
	if (className == null) throw new com.ixvetro.crypto.AlgorithmIdentifierException("DiffieHellman algID not found");
	try {
	    return (DiffieHellman)Class.forName(className).newInstance();
	} catch (IllegalAccessException iae) {
	    throw new com.ixvetro.crypto.AlgorithmIdentifierException("Unable to instantiate "+className+":"+iae.toString());
	} catch (InstantiationException ie) {
	    throw new com.ixvetro.crypto.AlgorithmIdentifierException("Unable to instantiate "+className+":"+ie.toString());
	} catch (ClassNotFoundException cnfe) {
	    throw new com.ixvetro.crypto.AlgorithmIdentifierException("Class "+className+" not found.");
	} catch (ClassCastException cce) {
	    throw new com.ixvetro.crypto.AlgorithmIdentifierException("Class does not implement Cipher.");
	} 
    }
    
    public static DiffieHellman getInstance(RandomBitsSource random, int nbits) 
	throws com.ixvetro.crypto.AlgorithmIdentifierException, IllegalArgumentException {
	DiffieHellman dh = getInstance();
	dh.initialize(random, nbits);
	return dh;
    }
    
    public static DiffieHellman getInstance(BigInteger p, BigInteger g, RandomBitsSource random)
	throws com.ixvetro.crypto.AlgorithmIdentifierException {
	DiffieHellman dh = getInstance();
	dh.initialize(p, g, random);
	return dh;
    }

}
