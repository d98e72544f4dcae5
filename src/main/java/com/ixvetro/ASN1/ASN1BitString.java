package com.ixvetro.ASN1;

import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * An ASN.1 BIT STRING. The body is the count of unused bits in the last octet, then the octets.
 */
public class ASN1BitString implements ASN1TaggedObject {
    private byte[] value;
    private int unusedBits;
    private ASN1Header header;

    /**
     * A bit string of whole octets.
     */
    public ASN1BitString(byte[] value) {
	setValue(value, 0);
    }

    /**
     * The bits of a non-negative number, in whole octets.
     */
    public ASN1BitString(BigInteger n) {
	byte[] b = n.toByteArray();
	if (b.length > 1 && b[0] == 0) {
	    byte[] t = new byte[b.length - 1];
	    System.arraycopy(b, 1, t, 0, t.length);
	    b = t;
	}
	setValue(b, 0);
    }

    public ASN1BitString(InputStream src) throws IOException {
	input(src);
    }

    private void setValue(byte[] value, int unusedBits) {
	this.value = value;
	this.unusedBits = unusedBits;
	header = new ASN1Header(3, 0, 0, value.length + 1);
    }

    private static byte[] readBody(InputStream src) throws IOException {
	ASN1Header h = new ASN1Header(src);
	h.checkTagClass(0);
	h.checkTag(3);
	h.checkEncodingMethod(0);
	byte[] body = h.readBody(src);
	if (body.length == 0 || (body[0] & 0xff) > 7 || (body.length == 1 && body[0] != 0)) {
	    throw new ASN1FormatException("Invalid bit string.");
	}
	return body;
    }

    /**
     * Reads a bit string and returns its octets.
     */
    public static byte[] inputValue(InputStream src) throws IOException {
	byte[] body = readBody(src);
	byte[] v = new byte[body.length - 1];
	System.arraycopy(body, 1, v, 0, v.length);
	return v;
    }

    public void input(InputStream src) throws IOException {
	byte[] body = readBody(src);
	byte[] v = new byte[body.length - 1];
	System.arraycopy(body, 1, v, 0, v.length);
	setValue(v, body[0]);
    }

    public void output(OutputStream dest) throws IOException {
	header.output(dest);
	dest.write(unusedBits);
	dest.write(value);
    }

    public int length() {
	return header.totalLength();
    }

    public ASN1Header getHeader() {
	return header;
    }

    public byte[] getValue() {
	return value;
    }

    /**
     * The octets read as an unsigned number.
     */
    public long intValue() {
	return new BigInteger(1, value).longValue();
    }

    public String toString() {
	return "BIT STRING " + Utils.toHexString(value);
    }
}
