package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1ConstructedInputStream;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1SequenceInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Extensions ::= SEQUENCE OF Extension, in the order added or read.
 */
public class X509ExtensionSet implements ASN1Object {
    private Vector extensions;

    public X509ExtensionSet() {
	extensions = new Vector();
    }

    public X509ExtensionSet(Vector extensions) {
	this.extensions = new Vector(extensions);
    }

    public X509ExtensionSet(InputStream in) throws IOException {
	input(in);
    }

    public void input(InputStream in) throws IOException {
	ASN1ConstructedInputStream s = new ASN1SequenceInputStream(in);
	Vector v = new Vector();
	while (s.hasMoreData()) {
	    v.addElement(X509Extension.read(s));
	}
	s.terminate();
	extensions = v;
    }

    public void output(OutputStream out) throws IOException {
	new ASN1Sequence(extensions).output(out);
    }

    public int length() {
	return new ASN1Sequence(extensions).length();
    }

    public void addExtension(X509Extension e) {
	extensions.addElement(e);
    }

    public Vector getExtensions() {
	return extensions;
    }

    /**
     * The first extension of the type, or null.
     */
    public X509Extension getExtension(ASN1ObjectID type) {
	for (int i = 0; i < extensions.size(); i++) {
	    X509Extension e = (X509Extension) extensions.elementAt(i);
	    if (e.getType().equals(type)) {
		return e;
	    }
	}
	return null;
    }

    /**
     * The extension types, as ASN1ObjectIDs.
     */
    public Enumeration types() {
	Vector t = new Vector();
	for (int i = 0; i < extensions.size(); i++) {
	    t.addElement(((X509Extension) extensions.elementAt(i)).getType());
	}
	return t.elements();
    }

    public int size() {
	return extensions.size();
    }

    public String toString() {
	return extensions.toString();
    }
}
