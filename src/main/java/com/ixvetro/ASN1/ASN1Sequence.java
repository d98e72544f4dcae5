package com.ixvetro.ASN1;

import com.ixvetro.utils.Streamable;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * An ASN1 sequence. This class represents an unbounded 
 * sequence of ASN.1 elements. These elements may be any
 * object which implements ASN1Object, including subsequences.
 *
 * It is a Vector wrapper with minimal extra functionality.
 */
public class ASN1Sequence implements ASN1TaggedObject, ASN1Constructed {
		
    public byte[] getEncoded() {
        return Utils.toBytes(this);
    }

    // gives the length of the object on the wire
    public int length() {
	return getHeader().totalLength();
    }
    /**
     * Add an ASN1Object 
     */
    public void addElement(ASN1Object e) {
	elements.addElement(e);
	// contentLength stays the sum of element lengths. Clearing header makes getHeader rebuild it
	// with the new length.
	contentLength += e.length();
   	// invalidate the header field
	header = null;
    }
    public static ASN1Header makeHeader(int length) {
	// Universal tag 16, constructed (method 1) with a definite length.
	return new ASN1Header(16, 
	    0,  // class
	    1, // method
	    length);
    }

    public ASN1Object lastElement() {
	// An empty sequence makes Vector throw NoSuchElementException.
	return (ASN1Object) elements.lastElement();
    }
    /**
     * Return the first element from the sequence
     */
    public ASN1Object firstElement() {
	return (ASN1Object) elements.firstElement();
    }
    public void output(OutputStream dest) 
		throws IOException {
	// Goes through getHeader because the field may be null after an add or input.
	getHeader().output(dest);
	int numberOfElements = elements.size();
	for (int i=0; i<numberOfElements; i++) {
		ASN1Object o = (ASN1Object) elements.elementAt(i);
		o.output(dest);
	}
    }
    /**
     * How many elements are in the sequence
     */
    public int size() {
	return elements.size();
    }
    /**
     * Construct an empty sequence.
     */
    public ASN1Sequence() {
	header = null;
    }
    /**
     * Returns the header, building it if needed.
     */
    public ASN1Header getHeader() {
	// Built lazily because every add invalidates it.
	if (header == null) {
	    header = makeHeader(contentLength);
	}
	return header;
    }
    /**
     * Get a Vector of element objects.
     * Modifying this vector may produce unusual results.
     */
    public Vector elements() {
	// The live Vector is returned. Changes made through it do not update contentLength or the
	// header.
	return elements;
    }
    /**
     * Get the object at the specified position
     */
    public ASN1Object elementAt(int n) {
	return (ASN1Object) elements.elementAt(n);
    }
    /**
     * Read a sequence from an input stream, constructing it out of ASN1 objects
     */
    public ASN1Sequence(InputStream src) 
		throws IOException {
	header = null;
	input(src);
    }

    /**
     * Use an existing vector.
     */
    public ASN1Sequence(Vector elements) {
 	header = null;
	// The given Vector is used directly. contentLength is summed once here, and later changes to
	// that Vector are not tracked.
	this.elements = elements;
	contentLength = 0;
	for (int i=0, len=elements.size(); i<len; i++) {
	    contentLength += 
		((ASN1Object) elements.elementAt(i)).length();
	}
    }
    public String toString() {
	StringBuffer sb = new StringBuffer();
	sb.append("SEQUENCE {");
	for (int i=0, len=elements.size(); i<len; i++) {
	    sb.append(elements.elementAt(i).toString());
	    if (i!=elements.size()-1) {
		sb.append(", ");
	    }
	}
	sb.append("}");
	return sb.toString();
    }
	
    /**
     * Construct a sequence containing one element.
     */
    public ASN1Sequence(ASN1Object element) {
	header = null;
	addElement(element);
    }

    /**
     * Read a sequence from an input stream, constructing it out of ASN1 objects
     */
    public void input(InputStream src) 
		throws IOException {
	ASN1ConstructedInputStream in =
	    new ASN1SequenceInputStream(src);
	elements = new Vector();
	// Reset so input replaces, rather than extends, any earlier contents.
	contentLength = 0;
	while (in.hasMoreData()) {
	    Streamable obj = ASN1Utils.inputASN1Object(in);
	    elements.addElement(obj);
	    contentLength += obj.length();			
	}
	in.terminate();
	// The header is rebuilt from contentLength when needed. Output is therefore always
	// definite-length constructed, even if the input was indefinite.
	header = null;
    }
    /**
     * The elements of the sequence
     */
    private Vector elements = new Vector();
    /**
     * The size of the content without the header.
     * All we need to represent the length
     * of a constructed sequence.
     */
    private int contentLength;
    /**
     * Cached header
     */
    private ASN1Header header;
}
