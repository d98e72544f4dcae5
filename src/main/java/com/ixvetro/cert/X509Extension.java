package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1GenericPrimitive;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.utils.OIDManager;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A certificate or CRL extension: Extension ::= SEQUENCE { extnID OBJECT IDENTIFIER, critical
 * BOOLEAN DEFAULT FALSE, extnValue OCTET STRING }. Subclasses for known types build the value
 * from their fields and read their fields back in decodeValue.
 */
public class X509Extension implements ASN1Object {
    /** The SET certificate type extension. */
    public static final ASN1ObjectID id_set_ce_type = new ASN1ObjectID("2.23.42.7.1");
    public static final ASN1ObjectID id_netscape_ce_type = PKIX.id_netscape_ce_type;

    private ASN1ObjectID type;
    private boolean critical;
    private byte[] value;

    /**
     * An empty extension, filled when read from an encoding.
     */
    public X509Extension() {
    }

    public X509Extension(ASN1ObjectID type, boolean critical, ASN1Object value) {
	this.type = type;
	this.critical = critical;
	setValue(value);
    }

    protected void setValue(ASN1Object value) {
	this.value = Utils.toBytes(value);
    }

    /**
     * Reads the subclass fields from getValue(). The base class keeps only the bytes.
     */
    protected void decodeValue() throws IOException {
    }

    /**
     * The value, parsed as one ASN.1 object.
     */
    protected ASN1Object parsedValue() throws IOException {
	return ASN1Utils.inputASN1Object(value);
    }

    /**
     * An encoded BOOLEAN.
     */
    protected static ASN1Object asn1Boolean(boolean b) {
	try {
	    return ASN1Utils.inputASN1Object(new byte[] { 1, 1, (byte) (b ? 0xff : 0) });
	} catch (IOException e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    /**
     * True if the object is a BOOLEAN TRUE.
     */
    protected static boolean isTrue(ASN1Object o) {
	return o instanceof ASN1GenericPrimitive && ((ASN1GenericPrimitive) o).getHeader().getTagClass() == 0
	    && ((ASN1GenericPrimitive) o).getTag() == 1 && ((ASN1GenericPrimitive) o).getValue().length == 1
	    && ((ASN1GenericPrimitive) o).getValue()[0] != 0;
    }

    /**
     * Reads one extension, as the class registered under "extension" for its OID, or as a plain
     * X509Extension.
     */
    static X509Extension read(InputStream in) throws IOException {
	ASN1Sequence s = new ASN1Sequence(in);
	X509Extension e;
	try {
	    ASN1ObjectID type = (ASN1ObjectID) s.elementAt(0);
	    Class c = OIDManager.getOIDManager().getMapping(type, "extension");
	    try {
		e = c != null ? (X509Extension) c.getDeclaredConstructor().newInstance() : new X509Extension();
	    } catch (ReflectiveOperationException ex) {
		e = new X509Extension();
	    }
	    e.type = type;
	    e.critical = s.size() == 3 && isTrue(s.elementAt(1));
	    e.value = ((ASN1OctetString) s.elementAt(s.size() - 1)).getValue();
	} catch (ClassCastException | ArrayIndexOutOfBoundsException ex) {
	    throw new ASN1FormatException("Invalid extension: " + ex);
	}
	e.decodeValue();
	return e;
    }

    private ASN1Sequence toSequence() {
	ASN1Sequence s = new ASN1Sequence();
	s.addElement(type);
	if (critical) {
	    s.addElement(asn1Boolean(true));
	}
	s.addElement(new ASN1OctetString(value));
	return s;
    }

    public void input(InputStream in) throws IOException {
	X509Extension e = read(in);
	type = e.type;
	critical = e.critical;
	value = e.value;
	decodeValue();
    }

    public void output(OutputStream out) throws IOException {
	toSequence().output(out);
    }

    public int length() {
	return toSequence().length();
    }

    public ASN1ObjectID getType() {
	return type;
    }

    public boolean getCritical() {
	return critical;
    }

    /**
     * The DER encoding of the extension value (the contents of extnValue).
     */
    public byte[] getValue() {
	return value;
    }

    public String toString() {
	return type.toStringCompact() + (critical ? " critical " : " ") + Utils.toHexString(value);
    }
}
