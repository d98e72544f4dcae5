package com.ixvetro.ASN1;

import com.ixvetro.utils.UnsyncByteArrayInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * A constructed object of a type this library has no class for, mostly a context-specific
 * [tag]: either an EXPLICIT wrapper around one object or the IMPLICIT body of a SET or SEQUENCE.
 * It is kept as its list of elements.
 */
public class ASN1GenericConstructed implements ASN1TaggedObject, ASN1Constructed {
    private int tag;
    private int tagClass;
    private Vector elements;

    /**
     * [tag] EXPLICIT around the object.
     */
    public ASN1GenericConstructed(ASN1Object inner, int tag) {
	this(new Vector(), tag, 0x80);
	elements.addElement(inner);
    }

    /**
     * [tag] IMPLICIT around a body made of the elements.
     */
    public ASN1GenericConstructed(Vector elements, int tag) {
	this(elements, tag, 0x80);
    }

    protected ASN1GenericConstructed(Vector elements, int tag, int tagClass) {
	this.elements = elements;
	this.tag = tag;
	this.tagClass = tagClass;
    }

    public ASN1GenericConstructed(InputStream src) throws IOException {
	input(src);
    }

    ASN1GenericConstructed(ASN1Header header, byte[] body) throws IOException {
	tag = header.getTag();
	tagClass = header.getTagClass();
	readElements(new UnsyncByteArrayInputStream(body), header);
    }

    public void input(InputStream src) throws IOException {
	ASN1Header header = new ASN1Header(src);
	if (header.getEncodingMethod() == 0) {
	    throw new ASN1FormatException("Got primitive encoding for a constructed type.");
	}
	tag = header.getTag();
	tagClass = header.getTagClass();
	readElements(src, header);
    }

    void readElements(InputStream src, ASN1Header header) throws IOException {
	ASN1ConstructedInputStream in = new ASN1ConstructedInputStream(src, header);
	elements = new Vector();
	while (in.hasMoreData()) {
	    elements.addElement(ASN1Utils.inputASN1Object(in));
	}
	in.terminate();
    }

    private int contentLength() {
	int n = 0;
	for (int i = 0; i < elements.size(); i++) {
	    n += ((ASN1Object) elements.elementAt(i)).length();
	}
	return n;
    }

    public ASN1Header getHeader() {
	return new ASN1Header(tag, tagClass, 1, contentLength());
    }

    public void output(OutputStream dest) throws IOException {
	getHeader().output(dest);
	for (int i = 0; i < elements.size(); i++) {
	    ((ASN1Object) elements.elementAt(i)).output(dest);
	}
    }

    public int length() {
	return getHeader().totalLength();
    }

    public int getTag() {
	return tag;
    }

    public int size() {
	return elements.size();
    }

    public ASN1Object elementAt(int n) {
	return (ASN1Object) elements.elementAt(n);
    }

    public Vector elements() {
	return elements;
    }

    public String toString() {
	return "[" + tag + "] " + elements;
    }
}
