/*
 * Holds an object identifier as an int array and keeps its BER content bytes alongside it. Every
 * constructor ends in setValue, which encodes the array once, builds a universal primitive header
 * with tag 6 sized from those bytes, and resets the cached hash; equals and hashCode then work on
 * the encoded bytes. Reading goes the other way: readContent checks the header and returns the
 * body, and decodeValue turns it back into elements. The static outputValue methods write an
 * encoding straight from an array without building an object.
 */
package com.ixvetro.ASN1;

import com.ixvetro.utils.InvalidFormatException;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

/**
 * An ASN1 object corresponding to an object id.
 *
 * Object IDs are represented by arrays of integers.
 */
public class ASN1ObjectID implements ASN1TaggedObject {
	/**
	 * Create an object id from two arrays
	 */
	public ASN1ObjectID(int[] firstArray, int[] secondArray) {
		int length1 = firstArray.length;
		int length2 = secondArray.length;
		// The result is the first array's elements followed by the second's, e.g. {1,2} and {840}
		// give 1.2.840.
		int[] r = new int[length1+length2];
		System.arraycopy(firstArray, 0, r, 0, length1);
		System.arraycopy(secondArray, 0, r, length1, length2);
		setValue(r);
	}
	/**
	 * Create an object id from string.
	 */
	public ASN1ObjectID(String value) {
		// Empty tokens are skipped, so "1..2" yields two elements; a non-numeric token surfaces as
		// InvalidFormatException, which must be unchecked since the constructor declares no
		// throws.
		StringTokenizer st = new StringTokenizer(value, ".");
		int[] r = new int[st.countTokens()];
		try {
			for(int i=0, len=r.length; i<len; i++) {
				r[i]=Integer.parseInt(st.nextToken());
			}
		} catch (NumberFormatException e) {
			throw new InvalidFormatException(e.toString());
		}
		setValue(r);
	}
	/**
	 * Create an object ID of the form specified by the first
	 * parameter followed by the second.
	 */
	public ASN1ObjectID(int[] firstArray, int element) {
		this(firstArray, new int[] { element });
	}
	/**
	 * Returns the elements following the given prefix, an empty
	 * array if prefix = object id, or null if it is not a prefix.
	 */
	public int[] suffix(int[] prefix) {
		int objectValue[] = getValue();
		// For value 1.2.840.113549 and prefix {1,2}, the result is {840, 113549}.
		if (! ASN1Utils.isPrefix(prefix, objectValue)) {
			return null;
		}
		// if it is a prefix, get the rest
		int result[] = new int[objectValue.length - prefix.length];
		System.arraycopy(objectValue, prefix.length, result, 0, 
			result.length);
		return result; 
	}

	public static void outputValueWithTag(OutputStream dest, 
			int[] value, int tag) throws IOException {
		outputWithTag(dest, value, tag, 128);
	}

	private static byte[] readContent(InputStream src) throws IOException {
		ASN1Header header = new ASN1Header(src);
		header.checkTagClass(0);
		header.checkTag(6);
		header.checkEncodingMethod(0);
		return header.readBody(src);
	}

	public void input(InputStream src) throws IOException {
		setValue(inputValue(src));
	}

	public ASN1ObjectID(InputStream src) throws IOException {
		input(src);
	}

	/**
	 * Joins the elements with dots, the form the String constructor parses back.
	 */
	public String toStringCompact() {
		StringBuffer b = new StringBuffer();
		for(int i=0, valueLength=value.length; i<valueLength; i++) {
			if (i>0) b.append(".");
			b.append(value[i]);
		}
		return b.toString();
	}

	public boolean equals(int[] ourPrefix, int extraElement1, int extraElement2) {
		return equals(ourPrefix, new int[] { extraElement1, extraElement2 });
	}

	public boolean equals(int[] ourPrefix, int extraElement) {
		return equals(ourPrefix, new int[] { extraElement });
	}

	public ASN1ObjectID(int[] ourPrefix, int extraElement1, int extraElement2, 
			int extraElement3, int extraElement4) {
		this(ourPrefix, new int[] { extraElement1, extraElement2, 
			extraElement3, extraElement4});
	}
	/**
	 * All constructors funnel through here, so value, encodedValue, header and the hash cache
	 * never disagree; -1 marks the hash as not yet computed.
	 */
	private void setValue(int[] value) {
		this.value = value;
		this.encodedValue = encodeValue(value);
		this.header = 
			new ASN1Header(6, // tag
					0, // class
					0, // method
					this.encodedValue.length); // length
		this.cachedHashCode = -1;
	}
	public void output(OutputStream dest) throws IOException {
		header.output(dest);
		outputContent(dest, getValue());
	}

	public ASN1ObjectID(int[] ourPrefix, int extraElement1, 
			int extraElement2) {
		this(ourPrefix, new int[] { extraElement1, extraElement2 });
	}

	/**
	 * Returns the cached array itself, so changing it alters what equals and hashCode see.
	 */
	public byte[] getEncodedValue() {
		return encodedValue;
	}

	/**
	 * The first two elements share one byte, value[0]*40+value[1], so 1.2.840 starts with 42;
	 * every later element follows in base 128. Arrays shorter than two elements throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static void outputContent(OutputStream dest, int[] value)
			throws IOException {
		dest.write(value[0] * 40 + value[1]);
		for (int i = 2, len = value.length; i < len; i++) {
			ASN1Utils.outputBase128(value[i], dest);
		}
	}

	/**
	 * Must agree byte for byte with outputContent, since outputWithTag writes this count as the
	 * length before the content.
	 */
	private static int contentLength(int[] value) {
		int length = 1;
		for (int i = 2, len = value.length; i < len; i++) {
			length += ASN1Utils.lengthBase128(value[i]);
		}
		return length;
	}

	private static byte[] encodeValue(int[] value) {
		byte encoded[] = new byte[contentLength(value)];
		// write first two segments
		encoded[0] = (byte) (value[0] * 40 + value[1]);
		int ptr = 1;
		for (int i = 2, len = value.length; i < len; i++) {
			byte[] subValue = ASN1Utils.toBytesBase128(value[i]);
			System.arraycopy(subValue, 0, encoded, ptr, subValue.length);
			ptr += subValue.length;
		}
		return encoded;
	}

	/**
	 * Inverse of encodeValue: the array starts at 10 slots, doubles whenever it is full and is
	 * trimmed to the element count at the end.
	 */
	private static int[] decodeValue(byte[] encoded) throws IOException {
		// up to 10 elements initially,
		// that will be enlarged if necessary
		int[] value = new int[10];
		int segmentCount = 0;
		UnsyncByteArrayInputStream src = new UnsyncByteArrayInputStream(encoded);
		int firstTwoSegments = Utils.inputByte(src) & 0xFF;
		// A first byte below 80 splits by 40, e.g. 42 gives 1 and 2; from 80 up the first element
		// is 2 and the rest goes to the second, e.g. 100 gives 2 and 20.
		if (firstTwoSegments < 80) {
			value[segmentCount++] = firstTwoSegments / 40;
			value[segmentCount++] = firstTwoSegments % 40;
		} else {
			value[segmentCount++] = 2;
			value[segmentCount++] = firstTwoSegments - 80;
		}
		while (src.available() > 0) {
			if (segmentCount >= value.length) {
				// must enlarge value array
				int[] newValue = new int[2 * value.length];
				System.arraycopy(value, 0, newValue, 0, value.length);
				value = newValue;
			}
			value[segmentCount++] = ASN1Utils.inputBase128(src);
		}
		if (segmentCount < value.length) {
			// trim spurious elements off array
			int[] newValue = new int[segmentCount];
			System.arraycopy(value, 0, newValue, 0, segmentCount);
			value = newValue;
		}
		return value;
	}

	public ASN1ObjectID(ASN1ObjectID ourPrefix, int[] extraSegments) {
		this(ourPrefix.getValue(), extraSegments);
	}

	public boolean equals(int[] ourPrefix, int extraElement1, int extraElement2,
			int extraElement3) {
		return equals(ourPrefix, new int[] { extraElement1, extraElement2,
				extraElement3 });
	}

	public boolean equals(int[] ourPrefix, int extraElement1, int extraElement2,
			int extraElement3, int extraElement4) {
		return equals(ourPrefix, new int[] { extraElement1, extraElement2,
				extraElement3, extraElement4 });
	}

	private static void outputWithTag(OutputStream dest, int[] value, int tag, int clas)
			throws IOException {
		// Class and tag are added into a single identifier octet with the constructed bit clear;
		// outputValueWithTag passes 128, the context-specific class.
		dest.write(clas + tag);
		ASN1Utils.outputLengthBytes(dest, contentLength(value));
		outputContent(dest, value);
	}

	public ASN1ObjectID(int[] value) {
		setValue(value);
	}

	public ASN1Header getHeader() {
		return header;
	}

	public boolean equals(int[] ourPrefix, int[] extraSegments) {
		return equals(new ASN1ObjectID(ourPrefix, extraSegments));
	}

	public ASN1ObjectID(int[] ourPrefix, int extraElement1, 
			int extraElement2, int extraElement3) {
		this(ourPrefix, new int[] { extraElement1, extraElement2,
				extraElement3 });
	}

	public int length() {
		return header.totalLength();
	}

	public static int[] inputValue(InputStream src) throws IOException {
		return decodeValue(readContent(src));
	}

	public int[] getValue() {
		return value;
	}
	
	public static void outputValue(OutputStream dest, int[] value)
			throws IOException {
		outputWithTag(dest, value, 6, 0);
	}

	public String toString() {
		int[] value = getValue();
		StringBuffer sb = new StringBuffer();
		sb.append("OBJECT IDENTIFIER {");
		for (int i = 0, len = value.length; i < len; i++) {
			sb.append(value[i]);

			if (i < len - 1) {
				sb.append(" ");
			}
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Identifiers with the same elements encode to the same bytes, so comparing encodedValue
	 * decides equality.
	 */
	public boolean equals(Object ourPrefix) {
		if (this == ourPrefix) {
			return true;
		} else {
			if (ourPrefix == null || getClass() != ourPrefix.getClass()) {
				return false;
			} else {
				return Utils.areEqual(encodedValue, ((ASN1ObjectID)ourPrefix).getEncodedValue());
		 	}
		}
	}

	public ASN1ObjectID(ASN1ObjectID ourPrefix, int extraElement1) {
		this(ourPrefix.getValue(), extraElement1);
	}

	public int hashCode() {
		// A real hash of -1 is recomputed on each call but stays correct; equal byte arrays give
		// equal strings, so the hash agrees with equals.
		if ( cachedHashCode == -1 ) {
             cachedHashCode =  new String(encodedValue).hashCode();
		} 
		return cachedHashCode;
	}

	private byte[] encodedValue;
	private ASN1Header header;
	private int cachedHashCode;

	private int[] value;
}
