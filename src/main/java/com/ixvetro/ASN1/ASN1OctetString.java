/*
 * Wraps a byte array as an ASN.1 OCTET STRING, with a universal primitive header of tag 4 that
 * makeHeader builds from the array length. Instance output writes that header and then the bytes;
 * the static outputValue methods write a whole array or a slice straight to a stream under the
 * universal or a context-specific tag. Reading accepts both the primitive form and a constructed
 * form whose pieces are joined into one array.
 */
package com.ixvetro.ASN1;

import com.ixvetro.utils.UnsyncByteArrayOutputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An ASN1 object corresponding to an octet string
 */
public class ASN1OctetString implements ASN1TaggedObject {
    public int length() {
	return header.totalLength();
    }
    /**
     * This can be used to construct a valid header
     * for a set of values and repeat it.
     */
    public static ASN1Header makeHeader(int length) {
	return new ASN1Header(4, 
	    0,  // class
	    0, // method
	    length);
    }
    public static void outputValueWithTag(OutputStream dest, byte[] value,
            int tag) throws IOException {
	        outputWithTag(dest, value, tag, 128);
    }
    private static void outputWithTag(OutputStream dest, byte[] value,
            int tag, int clas) throws IOException {
	        outputRangeWithTag(dest, value, 0, value.length, tag, clas);
    }
    public String toString() {
	StringBuffer sb = new StringBuffer();
	sb.append("OCTET STRING ");
	sb.append(Utils.toHexString(value));
	return sb.toString();
    }

    /**
     * Writes class plus tag as one identifier octet, then the length of the slice, then the bytes
     * from offs up to offs+len-1 of value.
     */
    private static
    void outputRangeWithTag(OutputStream dest, byte[] value, 
          int offs, int len, int tag, int clas)
          		throws IOException {
	dest.write(clas + tag);
	ASN1Utils.outputLengthBytes(dest, len);
	dest.write(value, offs, len);
    }
    public ASN1Header getHeader() {
	return header;
    }
    public ASN1OctetString(InputStream src) throws IOException {
	setValue(inputValue(src));
    }

    public void input(InputStream src) throws IOException {
	setValue(inputValue(src));
    }
    public static void outputValue(OutputStream dest, byte[] value)
		throws IOException {
	outputWithTag(dest, value, 4, 0);
    }
    public static void outputValue(OutputStream dest, 
		byte[] value, int offs, int len)
			throws IOException {
	outputRangeWithTag(dest, value, offs, len, 4, 0);
    }
    public static void outputValueWithTag(OutputStream dest, 
		byte[] value, int offs, int len, int tag)
			throws IOException {
	outputRangeWithTag(dest, value, offs, len, tag,
	    128);
    }
    /**
     * Reads an octet string, joining the pieces of a
     * constructed encoding.
     */
    public static byte[] inputValue(InputStream src) 
		throws IOException {
	ASN1Header header = new ASN1Header(src);
	header.checkTagClass(0);
	header.checkTag(4);
	
	// The method is not checked up front: a primitive body is returned directly, while any other
	// method reads the body as nested octet strings through ASN1ConstructedInputStream.
	if (header.getEncodingMethod()==0) {
	 	return header.readBody(src);
	 }
	 else
	 {
		    UnsyncByteArrayOutputStream out 
		        = new UnsyncByteArrayOutputStream();

		    ASN1ConstructedInputStream in
				= new ASN1ConstructedInputStream(src, header);
		    
		    while (in.hasMoreData()) {
			// Recursion lets a piece be constructed itself; pieces are appended in stream order.
			byte[] piece = 
			    ASN1OctetString.inputValue(in);
			out.write(piece);
		    }
		    
		    in.terminate();
		    return out.toByteArray();
	   }
    }
    public ASN1OctetString(byte[] value){
	setValue(value);
    }
    /**
     * The array is stored as given, and the header length is fixed from its length at this point.
     */
    private void setValue(byte[] value){
	this.value = value;
	this.header = makeHeader(value.length);
    }
    public byte[] getValue() {
	return value;
    }
    public void output(OutputStream dest) throws IOException {
	header.output(dest);
	dest.write(value);
    }
    /**
     * The body
     */
    private byte[] value;
    /**
     * The header
     */
    private ASN1Header header;
}
