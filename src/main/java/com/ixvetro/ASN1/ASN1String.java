package com.ixvetro.ASN1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * An ASN.1 character string: UTF8String (12), BMPString (30), UniversalString (28), or one of
 * the byte-per-character types such as PrintableString (19) and IA5String (22).
 */
public class ASN1String implements ASN1TaggedObject {
    private String value;
    private int tag;
    private byte[] encoded;
    private ASN1Header header;

    public ASN1String(String value, int tag) {
	this.value = value;
	this.tag = tag;
	encoded = value.getBytes(charset(tag));
	header = new ASN1Header(tag, 0, 0, encoded.length);
    }

    public ASN1String(InputStream src) throws IOException {
	input(src);
    }

    private static Charset charset(int tag) {
	switch (tag) {
	case 12: return StandardCharsets.UTF_8;
	case 30: return StandardCharsets.UTF_16BE;
	case 28: return Charset.forName("UTF-32BE");
	default: return StandardCharsets.ISO_8859_1;
	}
    }

    public void input(InputStream src) throws IOException {
	ASN1Header h = new ASN1Header(src);
	h.checkTagClass(0);
	h.checkEncodingMethod(0);
	int t = h.getTag();
	if (t != 12 && (t < 18 || t > 22) && (t < 25 || t > 28) && t != 30) {
	    throw new ASN1FormatException("Got tag " + t + " instead of a string type.");
	}
	encoded = h.readBody(src);
	tag = t;
	value = new String(encoded, charset(t));
	header = h;
    }

    public void output(OutputStream dest) throws IOException {
	header.output(dest);
	dest.write(encoded);
    }

    public int length() {
	return header.totalLength();
    }

    public ASN1Header getHeader() {
	return header;
    }

    public int getTag() {
	return tag;
    }

    public String getValue() {
	return value;
    }

    public String toString() {
	return value;
    }
}
