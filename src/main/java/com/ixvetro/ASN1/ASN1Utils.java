package com.ixvetro.ASN1;

import com.ixvetro.utils.StreamableOutputException;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.UnsyncByteArrayOutputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers for DER: lengths, base-128 numbers and the generic decoder that builds the
 * object class matching a tag.
 */
public final class ASN1Utils {
    private ASN1Utils() {
    }

    /** 1.2.840.113549.1, the PKCS arc. */
    public static final int[] pkcsID = { 1, 2, 840, 113549, 1 };

    /** The library's own arc (the private enterprise number set aside for examples, RFC 5612). */
    public static final int[] ixvetroID = { 1, 3, 6, 1, 4, 1, 32473 };

    /**
     * Reads one object of any type from the stream.
     */
    public static ASN1Object inputASN1Object(InputStream src) throws IOException {
	ASN1Header header = new ASN1Header(src);
	byte[] body = header.readBody(src);
	return decode(new ASN1Header(header.getTag(), header.getTagClass(),
	    header.getEncodingMethod() == 0 ? 0 : 1, body.length), body);
    }

    public static ASN1Object inputASN1Object(byte[] encoded) throws IOException {
	return inputASN1Object(new UnsyncByteArrayInputStream(encoded));
    }

    /**
     * Builds the object for a definite-length header and its body.
     */
    static ASN1Object decode(ASN1Header header, byte[] body) throws IOException {
	boolean constructed = header.getEncodingMethod() != 0;
	if (header.getTagClass() == 0) {
	    InputStream in = new UnsyncByteArrayInputStream(join(header, body));
	    switch (header.getTag()) {
	    case 2: return new ASN1Integer(in);
	    case 3: return new ASN1BitString(in);
	    case 4: return new ASN1OctetString(in);
	    case 5: return new ASN1Null(in);
	    case 6: return new ASN1ObjectID(in);
	    case 16: return new ASN1Sequence(in);
	    case 17: return new ASN1Set(in);
	    case 23: case 24: return new ASN1Date(in);
	    case 12: case 18: case 19: case 20: case 21: case 22:
	    case 25: case 26: case 27: case 28: case 30:
		return new ASN1String(in);
	    default:
		break;
	    }
	}
	if (constructed) {
	    return new ASN1GenericConstructed(header, body);
	}
	return new ASN1GenericPrimitive(header, body);
    }

    static byte[] join(ASN1Header header, byte[] body) throws IOException {
	UnsyncByteArrayOutputStream out = new UnsyncByteArrayOutputStream(header.length() + body.length);
	header.output(out);
	out.write(body);
	return out.toByteArray();
    }

    /**
     * Writes a DER length: one octet below 128, else 0x80 | n followed by n octets.
     */
    public static void outputLengthBytes(OutputStream dest, int len) throws IOException {
	if (len < 128) {
	    dest.write(len);
	    return;
	}
	int n = lengthBase256(len);
	dest.write(0x80 | n);
	for (int i = n - 1; i >= 0; i--) {
	    dest.write(len >>> (8 * i));
	}
    }

    /**
     * The number of octets needed to write the value in base 256.
     */
    public static int lengthBase256(int value) {
	int n = 1;
	while ((value >>>= 8) != 0) {
	    n++;
	}
	return n;
    }

    public static void outputBase128(int value, OutputStream dest) throws IOException {
	dest.write(toBytesBase128(value));
    }

    public static int lengthBase128(int value) {
	int n = 1;
	while ((value >>>= 7) != 0) {
	    n++;
	}
	return n;
    }

    /**
     * Base 128, most significant group first, with the top bit set on all groups but the last.
     */
    public static byte[] toBytesBase128(int value) {
	int n = lengthBase128(value);
	byte[] b = new byte[n];
	for (int i = n - 1; i >= 0; i--) {
	    b[i] = (byte) ((value & 0x7f) | (i == n - 1 ? 0 : 0x80));
	    value >>>= 7;
	}
	return b;
    }

    public static int inputBase128(InputStream src) throws IOException {
	int value = 0;
	int b;
	do {
	    b = Utils.inputByte(src) & 0xff;
	    value = (value << 7) | (b & 0x7f);
	} while ((b & 0x80) != 0);
	return value;
    }

    public static boolean isPrefix(int[] prefix, int[] value) {
	if (prefix.length > value.length) {
	    return false;
	}
	for (int i = 0; i < prefix.length; i++) {
	    if (prefix[i] != value[i]) {
		return false;
	    }
	}
	return true;
    }

    /**
     * Replaces the object's tag by the context-specific [tag], keeping its body.
     */
    public static ASN1Object addImplicitTag(ASN1Object object, int tag) {
	try {
	    InputStream in = Utils.toStream(object);
	    ASN1Header header = new ASN1Header(in);
	    byte[] body = header.readBody(in);
	    int method = header.getEncodingMethod() == 0 ? 0 : 1;
	    return decode(new ASN1Header(tag, 0x80, method, body.length), body);
	} catch (IOException e) {
	    throw new StreamableOutputException(e);
	}
    }
}
