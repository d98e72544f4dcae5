package com.ixvetro.ASN1;

import com.ixvetro.utils.FixedByteArrayOutputStream;
import com.ixvetro.utils.Streamable;
import com.ixvetro.utils.UnsyncByteArrayOutputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Every ASN1 object encoded according to BER has a header which 
 * contains the tag information. 
 * The header structure is identical across all object types.
 * It contains information needed by any entity which wants to parse 
 * BER ASN encoded data without knowing what it really is.
 *
 * <p> The header includes a tag class, which can be either
 * Universal, Application, Context Specific, or Private; an encoding
 * method, which can be primitive, constructed, or constructed with
 * indefinite length; a tag (the tag number); and the body length.
 *
 * <p>Typically, some other class deals with the reading and writing
 * of the body, depending on the object type. However, the
 * headerAndBody method may be used to read an ASN1 object of any
 * type as raw bytes.
 */
public class ASN1Header implements Streamable, ASN1 {
        
    /**
     * Read the body of an object from an InputStream and return
     * the encoded header followed by that body.
     */
    public byte[] headerAndBody(InputStream in) 
			throws IOException {
	// read the whole thing
	byte[] body = readBody(in);
	// create a buffer for it
	FixedByteArrayOutputStream dest = 
	    new FixedByteArrayOutputStream(length() + body.length
		+ (encodingMethod == 2 ? 2 : 0));
	// write the header
	output(dest);
	// write the body
	dest.write(body);
	if (encodingMethod == 2) {
	    // close the indefinite length with end-of-contents
	    dest.write(0);
	    dest.write(0);
	}
	// return
	return dest.toByteArray();
    }

    /**
     * Construct a new header with the specified information
     *
     * @param tag The tag number.
     *
     * @param tagClass The class: 0x00 universal, 0x40 application,
     * 0x80 context-specific, or 0xc0 private
     *
     * @param encodingMethod The encoding method: 0 primitive,
     * 1 constructed, or 2 constructed with indefinite length
     *
     * @param bodyLength The body length.
     */
    public ASN1Header(int tag, int tagClass, 
	int encodingMethod, int bodyLength) {
	this.tag = tag;
	this.tagClass = tagClass;
	this.encodingMethod = encodingMethod;
	this.bodyLength = bodyLength;
    }
    /**
     * Get a constant that represents the tag encoding method
     */
    public int getEncodingMethod() {
	return encodingMethod;
    }
        /**
         * Write the header to the specified output stream.
         * <B>Warning:</B> this method writes only the header. It
         * does not have sufficient information or generality to
         * write an object of an arbitrary type. For that purpose
         * it is necessary to use a type-specific output.
         */
    public void output(OutputStream dest) 
		throws IOException {
	outputTag(dest);
	outputLength(dest);
    }

    public void checkTag(int tag)
		throws ASN1FormatException {
	if (this.tag != tag)
	    throw new ASN1FormatException("Got tag " 
	        + this.tag + " instead of " + tag + ".");
    }
    /**
     * Read the header from the specified input stream. This
     * method may be used to begin reading an object of an
     * arbitrary type.
     */
    public void input(InputStream src) 
		throws IOException {
	// The tag is read before the length because inputLength can override encodingMethod.
	inputTag(src);
	inputLength(src);
    }

    public ASN1Header() {
    }
    /**
     * @return the total length of an object -- its header
     * length plus its body length.
     */
    public int totalLength() {
	return length() + bodyLength;
    }

    void outputTag(OutputStream dest) 
		throws IOException {
	int t = this.tag;
	// Tag numbers below 31 fit in the low five bits of the first octet. Larger numbers put 31
	// there and follow it with base-128 octets. For example, tag 40 writes 0x1f|tagClass, then the
	// base-128 form of 40.
	if (t < 31) {
	    // straightforward output
	}
	else {
	    t = 31;
	}
	int initOctet = t | tagClass;
	// Both constructed (1) and indefinite (2) set the 0x20 constructed bit. Only 0 leaves it
	// clear.
	if (encodingMethod != 0) {
	    initOctet |= 0x20;
	}
	dest.write(initOctet);
	// This tests this.tag, not t, because t was clamped to 31 above.
	if (tag >= 31) {
	    ASN1Utils.outputBase128(tag, dest);
	}
    }

    public
    byte[] readBody(InputStream src) 
		throws IOException {
	byte[] temp;
	// A definite length must be non-negative. A header made with method 2 carries -1, and that
	// value only reaches this branch if the method was changed.
	if (encodingMethod != 2) {
	    if (bodyLength < 0) {
		throw new ASN1FormatException(
		    "Invalid length: " + bodyLength);
	    }
	    // A body up to READ_CHUNK_SIZE is read into one exact array.
	    if (bodyLength <= READ_CHUNK_SIZE) {
		temp = new byte[bodyLength];
		Utils.inputByteArray(temp, src);
	    }
	    else {
		// read in pieces so the buffer grows only with the data present
		UnsyncByteArrayOutputStream out =
		    new UnsyncByteArrayOutputStream();
		byte[] chunk = new byte[READ_CHUNK_SIZE];
		int remaining = bodyLength;
		while (remaining > 0) {
		    // The last piece shrinks to what remains, so no byte past the body is consumed. For
		    // example, 20000 is read as 8192 + 8192 + 3616.
		    if (remaining < chunk.length) {
			chunk = new byte[remaining];
		    }
		    Utils.inputByteArray(chunk, src);
		    out.write(chunk);
		    remaining -= chunk.length;
		}
		temp = out.toByteArray();
	    }
	}
	else {
	    // indefinite length: copy nested objects until end-of-contents
	    UnsyncByteArrayOutputStream out = new UnsyncByteArrayOutputStream();
	    // Nested headers and bodies are copied one by one, with recursion for nested indefinite
	    // items. Only this item's own end-of-contents octets are left out of the result.
	    for (;;) {
		ASN1Header header = new ASN1Header();
		header.input(src);
		// End-of-contents is universal class, tag 0, length 0.
		if (header.tagClass == 0
				&& header.tag == 0
				&& header.bodyLength == 0) {
		    break;
		}
		header.output(out);
		byte[] body = header.readBody(src);
		out.write(body);
		if (header.encodingMethod == 2) {
		    // keep the nested item's end-of-contents, so the copy parses again
		    out.write(0);
		    out.write(0);
		}
	    }
	    temp = out.toByteArray();
	}
	return temp;
    }

    public String tagToString(int tag) {
	final String[] tagNames = { "END OF CONTENTS",
	    "BOOLEAN", "INTEGER", "BIT STRING",
	    "OCTET STRING", "NULL", "OBJECT IDENTIFIER",
	    "ObjectDescriptor", "EXTERNAL",
	    "REAL", "ENUMERATED", "11", "12", "13", "14", "15",
	    "SEQUENCE", "SET", "NumericString", "PrintableString",
	    "T61String", "VideotexString", "IA5String", "UTCTime",
	    "GeneralizedTime", "GraphicString", "VisibleString",
	    "GeneralString", "UniversalString", "29", "BMPString" };
	int size = tagNames.length;
	// Universal numbers with no name, and those past the table, print as digits.
	if (tag < size) {
	    return tagNames[tag];
	}
	else {
	    return Integer.toString(tag);
	}
    }
    public void checkTagClass(int tagClass)
		throws ASN1FormatException {
	if (this.tagClass != tagClass)
	    throw new ASN1FormatException("Got tag class "
	        + tagClassToString(this.tagClass) 
		+ " instead of "
	        + tagClassToString(tagClass)
		+ ".");
    }

    /**
     * Skip over the body, including nested indefinite-length
     * structures. After calling this, the stream is positioned
     * at the next object.
     */
    public void skipBody(InputStream src) 
		throws IOException {
	if (encodingMethod != 2) {
	    // A definite body is skipped one byte at a time. An indefinite one recurses through nested
	    // items until end-of-contents.
	    for (int i=0; i<bodyLength; i++) {
		Utils.inputByte(src);
	    }
	}
	else {
	    for (;;) {
		ASN1Header header = new ASN1Header();
		header.input(src);
		if (header.tagClass == 0
				&& header.tag == 0
				&& header.bodyLength == 0) {
		    break;
		}
		header.skipBody(src);
	    }
	}
    }

    public int length() {
	return tagLength() + lengthOctetCount();
    }

    void inputLength(InputStream src) 
		throws IOException {
	int initOctet = Utils.inputByte(src) & 0xff;
	// split into short form, indefinite form and long form
	if (initOctet < 128) {
	    // length < 128 
	    bodyLength = initOctet;
	}
	else if (initOctet == 128) {
	    // indefinite form for constructed
	    encodingMethod = 2;
	    // -1 marks an unknown length. Setting method 2 here overrides what inputTag set, so
	    // inputTag must run first.
	    bodyLength = -1;
	}
	else {
	    // The low seven bits count the length octets that follow. More than 4 cannot fit an int.
	    int lengthSize = initOctet & 0x7f;
	    // big length; get it into temp
	    if (lengthSize > 4) {
		throw new ASN1FormatException(
		    "Length is too big: takes " + lengthSize + " bytes");
	    }
	    bodyLength = 0;
	    for (int i=0; i<lengthSize; i++) {
		bodyLength <<= 8;
		bodyLength |= Utils.inputByte(src) & 0xff;
	    }
	    // Four octets with the top bit set overflow to a negative int. For example, 0x84 80 00 00
	    // 00 gives -2^31.
	    if (bodyLength < 0) {
		throw new ASN1FormatException(
		    "Length is too big: " + (bodyLength & 0xffffffffL));
	    }
	}
    }

    public ASN1Header(InputStream src)
		throws IOException {
	input(src);
    }
    public ASN1Header(int tag, int tagClass) {
	// Defaults to indefinite length with bodyLength -1, so readBody and output take the
	// end-of-contents path.
	this(tag, tagClass, 2, -1);
    }
    /**
     * Get a constant that represents the tag class
     */
    public int getTagClass() {
	return tagClass;
    }
    public void checkEncodingMethod(int method)
		throws ASN1FormatException {
	if (encodingMethod != method)
	    throw new ASN1FormatException(
		"Got encoding method " 
	        + encodingMethodToString(encodingMethod) 
		+ " instead of "
	        + encodingMethodToString(method)
		+ ".");
    }
    /**
     * The short form and the indefinite marker 0x80 both take one octet. Long form adds the octets
     * of the base-256 length: 200 gives 1 + 1, and 300 gives 1 + 2.
     */
    int lengthOctetCount() {
	int n = 1;
	if (bodyLength >= 128) {
	    n += ASN1Utils.lengthBase256(bodyLength);
	}
	return n;
    }
    public String encodingMethodToString(int encoding) {
	final String[] encodingNames = { "primitive", "constructed",
	    "constructed" };
	// Indices 1 and 2 both print "constructed". toString shows "unknown" length to mark the
	// indefinite case.
	return encodingNames[encoding];
    }
    void outputLength(OutputStream dest) 
		throws IOException {
	if (encodingMethod == 2) {
	    // special indefinite-length form
	    dest.write(0x80);
	}
	else {
	    ASN1Utils.outputLengthBytes(dest, bodyLength);
	}
    }
    // get the length of just the tag
    int tagLength() {
	int length = 1;
	if (tag >= 31) {
	    length += ASN1Utils.lengthBase128(tag);
	}
	return length;
    }
    // reads only the tag octets, not the length
    void inputTag(InputStream src) 
		throws IOException {
	int t = Utils.inputByte(src) & 0xff;
	// The top two bits are the class, 0x20 is the constructed bit, and the low five bits are the
	// tag. 31 there means the tag follows in base-128.
	tagClass = t & 0xc0;
	encodingMethod = ((t & 0x20) == 0)
	    ? 0 : 1;
	tag = t & 0x1f;
	if (tag == 31) {
	    tag = ASN1Utils.inputBase128(src);
	}
    }

    public String tagClassToString(int tagClass) {
	final String[] tagClassNames = { "universal", 
	    "application", "context-specific", "private" };
	// The class is one of 0x00, 0x40, 0x80, 0xc0. Shifting by 6 gives index 0 to 3, so 0x80 maps
	// to 2, "context-specific".
	return tagClassNames[tagClass >> 6];
    }

		
    public int getBodyLength() {
	return bodyLength;
    }
    public String toString() {
	StringBuffer sb = new StringBuffer();
	sb.append(tagClassToString(tagClass));
	sb.append(" ");
	sb.append(tagClass == 0 ? tagToString(tag)
	    : Integer.toString(tag));
	sb.append(" ");
	sb.append(encodingMethodToString(encodingMethod));
	sb.append(" length=");
	sb.append(encodingMethod == 2
	    ? "unknown" : Integer.toString(bodyLength));
	return sb.toString();
    }
    public int getTag() {
	return tag;
    }
    /**
     * Size of the pieces in which long bodies are read
     */
    private static final int READ_CHUNK_SIZE = 8192;

    /**
     * The tag number
     */
    private int tag;

    /**
     * The length as read or written.
     */
    private int bodyLength;
    /**
     * The tag class
     */
    private int tagClass;
    /**
     * The encoding method: 0 primitive, 1 constructed,
     * 2 constructed with indefinite length
     */
    private int encodingMethod;
}
