package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1GenericConstructed;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Set;
import com.ixvetro.ASN1.ASN1String;
import com.ixvetro.ASN1.ASN1Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SafeBag ::= SEQUENCE { bagId OID, bagValue [0] EXPLICIT ANY, bagAttributes SET OF Attribute
 * OPTIONAL }. The friendlyName and localKeyId attributes are kept. Bags of types without their
 * own class keep their value as read.
 */
public class PKCS12Bag implements ASN1Object {
    static final ASN1ObjectID keyBagType = new ASN1ObjectID(ASN1Utils.pkcsID, 12, 10, 1, 2);
    static final ASN1ObjectID certBagType = new ASN1ObjectID(ASN1Utils.pkcsID, 12, 10, 1, 3);
    private static final ASN1ObjectID friendlyNameType = new ASN1ObjectID(ASN1Utils.pkcsID, 9, 20);
    private static final ASN1ObjectID localKeyIDType = new ASN1ObjectID(ASN1Utils.pkcsID, 9, 21);

    protected PKCS12Safe safe;
    private ASN1ObjectID bagId;
    private ASN1Object bagValue;
    private byte[] localKeyID;
    private String friendlyName;

    public PKCS12Bag(PKCS12Safe safe) {
	this.safe = safe;
    }

    public void setLocalKeyID(byte[] localKeyID) {
	this.localKeyID = localKeyID;
	safe.invalidate();
    }

    public void setFriendlyName(String friendlyName) {
	this.friendlyName = friendlyName;
	safe.invalidate();
    }

    protected ASN1ObjectID bagId() {
	return bagId;
    }

    protected ASN1Object bagValue() {
	return bagValue;
    }

    /**
     * Takes the bag's value, the contents of bagValue [0].
     */
    protected void readValue(ASN1Object value) throws IOException {
	bagValue = value;
    }

    /**
     * Reads a bag as a PKCS12ShroudedKeyBag, a PKCS12CertBag, or a plain PKCS12Bag.
     */
    public static PKCS12Bag fromSequence(PKCS12Safe safe, ASN1Sequence sequence) throws IOException {
	ASN1Object id = sequence.elementAt(0);
	PKCS12Bag bag = keyBagType.equals(id) ? new PKCS12ShroudedKeyBag(safe)
	    : certBagType.equals(id) ? new PKCS12CertBag(safe) : new PKCS12Bag(safe);
	bag.fill(sequence);
	return bag;
    }

    private void fill(ASN1Sequence sequence) throws IOException {
	try {
	    bagId = (ASN1ObjectID) sequence.elementAt(0);
	    readValue(((ASN1GenericConstructed) sequence.elementAt(1)).elementAt(0));
	    if (sequence.size() > 2) {
		ASN1Set attributes = (ASN1Set) sequence.elementAt(2);
		for (int i = 0; i < attributes.size(); i++) {
		    ASN1Sequence a = (ASN1Sequence) attributes.elementAt(i);
		    ASN1Object v = ((ASN1Set) a.elementAt(1)).elementAt(0);
		    if (friendlyNameType.equals(a.elementAt(0))) {
			friendlyName = ((ASN1String) v).getValue();
		    } else if (localKeyIDType.equals(a.elementAt(0))) {
			localKeyID = ((ASN1OctetString) v).getValue();
		    }
		}
	    }
	} catch (ClassCastException | ArrayIndexOutOfBoundsException e) {
	    throw new ASN1FormatException("Invalid PKCS #12 bag: " + e);
	}
    }

    private static ASN1Sequence attribute(ASN1ObjectID type, ASN1Object value) {
	ASN1Sequence a = new ASN1Sequence(type);
	a.addElement(new ASN1Set(value));
	return a;
    }

    private ASN1Sequence toSequence() {
	ASN1Sequence s = new ASN1Sequence(bagId());
	s.addElement(new ASN1GenericConstructed(bagValue(), 0));
	if (friendlyName != null || localKeyID != null) {
	    ASN1Set attributes = new ASN1Set();
	    if (friendlyName != null) {
		attributes.elements().addElement(attribute(friendlyNameType, new ASN1String(friendlyName, 30)));
	    }
	    if (localKeyID != null) {
		attributes.elements().addElement(attribute(localKeyIDType, new ASN1OctetString(localKeyID)));
	    }
	    s.addElement(attributes);
	}
	return s;
    }

    public void input(InputStream in) throws IOException {
	fill(new ASN1Sequence(in));
    }

    public void output(OutputStream out) throws IOException {
	toSequence().output(out);
    }

    public int length() {
	return toSequence().length();
    }

    public String toString() {
	return bagId().toStringCompact() + (friendlyName != null ? " " + friendlyName : "");
    }
}
