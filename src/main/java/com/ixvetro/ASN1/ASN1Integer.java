package com.ixvetro.ASN1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * An ASN1 object corresponding to an integer.
 * All Java integers are converted by this class to 
 * BigIntegers for the purpose of representation in memory.
 * During input and output, you may specify an integer or
 * a BigInteger.
 */
public class ASN1Integer implements ASN1TaggedObject {
    public ASN1Header getHeader() {
	return header;
    }	

    public int intValue() {
	// Keeps only the low 32 bits of larger values.
	return value.intValue();
    }

    public void output(OutputStream dest) throws IOException {
	header.output(dest);
	outputBytes(dest, value);
    }

    public long longValue() {
	return value.longValue();
    }
    public int length() {
	return header.totalLength();
    }

    private static void outputBytes(OutputStream dest, BigInteger n)
		throws IOException {
	byte[] b = n.toByteArray();
	dest.write(b);
    }
    public String toString() {
	StringBuffer sb = new StringBuffer();
	sb.append("INTEGER ");
	sb.append(value.toString());
	return sb.toString();
    }
    private static int encodedValueLength(BigInteger number) {
	// This matches the length of toByteArray, whose two's-complement form needs a sign bit. 127
	// has bitLength 7, giving 1 octet; 128 has bitLength 8, giving 2 octets (00 80); -128 has
	// bitLength 7, giving 1.
	return number.bitLength() / 8 + 1;
    }
    public static void outputValue(OutputStream dest, int n) 
		throws IOException {
	outputValue(dest, BigInteger.valueOf(n));
    }
    public static void outputValueWithTag(OutputStream dest, 
        BigInteger n, int tag) 
		throws IOException {
	outputWithTag(dest, n, tag, 128);
    }

    /**
     * Compares the value with an int; values wider than 31 bits never match.
     */
    public boolean equals(int n) {
	// bitLength excludes the sign bit, so up to 31 bits fits an int. Wider values would be
	// truncated by intValue.
	if (value.bitLength() > 31) {
	    return false;
	}
	return value.intValue() == n;
    }

    public BigInteger getValue() {
		return value;
    }
    /**
     * Read an ASN1 Integer from an input stream.
     */
    public static BigInteger inputValue(InputStream src) 
		throws IOException {
	ASN1Header header = new ASN1Header(src);
	header.checkTagClass(0);
	header.checkTag(2);
	header.checkEncodingMethod(0);
	byte[] b = header.readBody(src);
	// The body is read as big-endian two's complement. An empty body makes BigInteger throw
	// NumberFormatException.
	return new BigInteger(b);
    }

    public static void outputValue(OutputStream dest, BigInteger n)
		throws IOException {
	outputWithTag(dest, n, 2, 0);
    }
    public ASN1Integer(long n) {
	this(BigInteger.valueOf(n));
    }
    private static void outputWithTag(OutputStream dest, 
        BigInteger n, int tag, int clas) 
        		throws IOException {
	// A single identifier octet, so the tag must be below 31. A clas of 128 gives context-specific
	// with the primitive bit clear.
	dest.write(clas + tag);
	ASN1Utils.outputLengthBytes(dest, encodedValueLength(n));
	outputBytes(dest, n);
    }
    // sets value and header
    private void setValue(BigInteger n) {
	this.value = n;
	this.header = new ASN1Header(
	    2, // tag
	    0,  // class
	    0,  // method 
	    encodedValueLength(value)); // length
    }
    public void input(InputStream src) throws IOException {
	setValue(inputValue(src));
    }

    public ASN1Integer(BigInteger n) {
	setValue(n);
    }
    public ASN1Integer(InputStream src) throws IOException {
	setValue(inputValue(src));
    }
    /**
     * The value, as a BigInteger.
     */
    private BigInteger value;

    private ASN1Header header;
}
