package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1Sequence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * Diffie-Hellman domain parameters in the X9.42 form: SEQUENCE { p, g, q, ... }. Optional fields
 * after q are kept as read.
 */
public class DHParams implements ASN1Object {
    private ASN1Sequence sequence;
    private BigInteger p;
    private BigInteger q;
    private BigInteger g;

    public DHParams(BigInteger p, BigInteger q, BigInteger g) {
	this.p = p;
	this.q = q;
	this.g = g;
	sequence = new ASN1Sequence(new ASN1Integer(p));
	sequence.addElement(new ASN1Integer(g));
	sequence.addElement(new ASN1Integer(q));
    }

    public DHParams(InputStream in) throws IOException {
	input(in);
    }

    public void input(InputStream in) throws IOException {
	ASN1Sequence s = new ASN1Sequence(in);
	try {
	    p = ((ASN1Integer) s.elementAt(0)).getValue();
	    g = ((ASN1Integer) s.elementAt(1)).getValue();
	    q = ((ASN1Integer) s.elementAt(2)).getValue();
	} catch (ClassCastException | ArrayIndexOutOfBoundsException e) {
	    throw new ASN1FormatException("Invalid DH parameters: " + e);
	}
	sequence = s;
    }

    public void output(OutputStream out) throws IOException {
	sequence.output(out);
    }

    public int length() {
	return sequence.length();
    }

    public BigInteger getP() {
	return p;
    }

    public BigInteger getQ() {
	return q;
    }

    public BigInteger getG() {
	return g;
    }

    public String toString() {
	return "p = " + p + ", q = " + q + ", g = " + g;
    }
}
