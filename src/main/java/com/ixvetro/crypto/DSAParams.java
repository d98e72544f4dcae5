package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * This class represents the parameters for DSA signing and encoding.
 * If you have an existing set of DSA parameters, you can use this
 * object to encode them.  A seed and counter used to generate the
 * parameters may also be kept alongside them.
 */
public class DSAParams implements ASN1Object {
    private BigInteger p;
    private BigInteger q;
    private BigInteger g;
    private byte[] seed;
    private int counter;

    private ASN1Sequence encodedSequence;
    
    /**
     * Reads one DER SEQUENCE from the stream and decodes it as p, q, g.
     */
    public void input(InputStream is) throws IOException {
	input(new ASN1Sequence(is));
    }

    /**
     * Takes the first three elements as p, q and g and ignores any further ones. The seed is
     * cleared because it is never read from the encoding. A missing or non-INTEGER element
     * surfaces as ASN1FormatException.
     */
    public void input(ASN1Sequence sequence) throws IOException {
	// The parsed sequence becomes the cached encoding, so outputASN1 returns it as given rather
	// than re-encoding.
	encodedSequence = sequence;
	seed = null;
	try {
	    p = ((ASN1Integer) sequence.elementAt(0)).getValue();
	    q = ((ASN1Integer) sequence.elementAt(1)).getValue();
	    g = ((ASN1Integer) sequence.elementAt(2)).getValue();
	} catch (ClassCastException cce) {
	    throw new ASN1FormatException(cce.toString());
	} catch (IndexOutOfBoundsException ioobe) {
	    throw new ASN1FormatException(ioobe.toString());
	}
    }
    public DSAParams() {
    }

    public DSAParams(BigInteger p, BigInteger q, BigInteger g) {
	this.p = p;
	this.q = q;
	this.g = g;
    }
    
    /**
     * The seed array is stored as given, so later changes by the caller show through getSeed.
     */
    public DSAParams(BigInteger p, BigInteger q, BigInteger g, 
		     byte[] seed, int counter) {
	this.p = p;
	this.q = q;
	this.g = g;
	this.seed = seed;
	this.counter = counter;
    }

    public DSAParams(ASN1Sequence sequence) throws IOException {
	input(sequence);
    }

    public DSAParams(InputStream is) throws IOException {
	input(is);
    }
    
    public String toString() {
	// Seed and counter are printed only when a seed is held.
	String result = "p = "+p+", q = "+q+", g = "+g;
	if (seed != null) 
	    result += ",\nseed = "+Utils.toHexString(seed)+", counter = "+counter;
	return result;
    }

    /**
     * Returns the length of the underlying DER encoding as a sequence.
     */
    public int length() {
	return outputASN1().length();
    }

    /**
     * Returns the underlying DER encoding as a sequence.
     */
    public ASN1Sequence outputASN1() {
	// Only p, q and g are encoded; seed and counter never appear in the output. The result is
	// cached after the first call.
	if (encodedSequence != null) return encodedSequence;
	ASN1Sequence result = new ASN1Sequence();
	result.addElement(new ASN1Integer(p));
	result.addElement(new ASN1Integer(q));
	result.addElement(new ASN1Integer(g));
	return (encodedSequence = result);
    }

    
    public void output(OutputStream os) throws IOException {
	outputASN1().output(os);
    }


    /**
     * a big prime number
     */
    public BigInteger getP() { return p; }
    
    /**
     * a big prime number such that (p - 1) % q == 0
     */
    public BigInteger getQ() { return q; }
    
    /**
     * 1 < g < p such that g^q mod p = 1
     */
    public BigInteger getG() { return g; }

    /**
     * seed used to generate the parameters
     */
    public byte[] getSeed() { return seed; }
    
    /**
     * used along with the seed to generate the parameters.  see FIPS
     * 186
     */
    public int getCounter() { return counter; }

}
