package com.ixvetro.ASN1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.ixvetro.utils.Utils;

/**
 * A primitive object of a type this library has no class for, mostly an IMPLICIT
 * context-specific [tag]. It is kept as its raw body.
 */
public class ASN1GenericPrimitive implements ASN1TaggedObject {
    private ASN1Header header;
    private byte[] body;

    /**
     * [tag] IMPLICIT: the object's body under a context-specific primitive tag.
     */
    public ASN1GenericPrimitive(ASN1Object object, int tag) {
	try {
	    InputStream in = Utils.toStream(object);
	    body = new ASN1Header(in).readBody(in);
	} catch (IOException e) {
	    throw new IllegalArgumentException(e.toString());
	}
	header = new ASN1Header(tag, 0x80, 0, body.length);
    }

    ASN1GenericPrimitive(ASN1Header header, byte[] body) {
	this.header = header;
	this.body = body;
    }

    public ASN1GenericPrimitive(InputStream src) throws IOException {
	input(src);
    }

    /**
     * Reads the body again as the given universal type (4 gives an ASN1OctetString).
     */
    public ASN1Object withTag(int universalTag) throws IOException {
	return ASN1Utils.decode(new ASN1Header(universalTag, 0, 0, body.length), body);
    }

    public void input(InputStream src) throws IOException {
	ASN1Header h = new ASN1Header(src);
	h.checkEncodingMethod(0);
	body = h.readBody(src);
	header = h;
    }

    public void output(OutputStream dest) throws IOException {
	header.output(dest);
	dest.write(body);
    }

    public int length() {
	return header.totalLength();
    }

    public ASN1Header getHeader() {
	return header;
    }

    public int getTag() {
	return header.getTag();
    }

    public byte[] getValue() {
	return body;
    }

    public String toString() {
	return "[" + header.getTag() + "] " + Utils.toHexString(body);
    }
}
