/*
 * Models the ASN.1 NULL value, which has no body. Output writes only a header shared by every
 * instance: universal class, tag 5, primitive, length 0. Input reads a header into a local
 * variable and throws ASN1FormatException unless the class, tag, method and zero length all match.
 */
package com.ixvetro.ASN1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The NULL object
 */
public class ASN1Null implements ASN1TaggedObject {
    public String toString() {
	return "NULL";
    }

    public int length() {
	return header.totalLength();
    }
    public ASN1Null(InputStream src) throws IOException {
	input(src);
    }

    public void input(InputStream src) throws IOException {
	ASN1Header header = new ASN1Header(src);
	header.checkTagClass(0);
	header.checkTag(5);
	header.checkEncodingMethod(0);
	if (header.getBodyLength() != 0) {
	    throw new ASN1FormatException(
	        "NULL object has non-zero length.");
	}
    }

    public ASN1Null() {
    }
    public ASN1Header getHeader() {
	return header;
    }
    public void output(OutputStream dest) 
		throws IOException {
	header.output(dest);
    }
    private static final ASN1Header header = 
	new ASN1Header(5, 0,
	    0, 0);
}
