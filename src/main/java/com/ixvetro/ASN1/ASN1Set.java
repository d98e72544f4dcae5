package com.ixvetro.ASN1;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * An ASN.1 SET (or SET OF). Elements are written in the order they were added.
 */
public class ASN1Set extends ASN1GenericConstructed {
    public ASN1Set() {
	super(new Vector(), 17, 0);
    }

    public ASN1Set(ASN1Object element) {
	this();
	elements().addElement(element);
    }

    public ASN1Set(Vector elements) {
	super(elements, 17, 0);
    }

    public ASN1Set(InputStream src) throws IOException {
	this();
	input(src);
    }

    public void input(InputStream src) throws IOException {
	readElements(src, ASN1ConstructedInputStream.checkedHeader(src, 17, 0));
    }

    public String toString() {
	return "SET " + elements();
    }
}
