package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Set;
import com.ixvetro.utils.OIDManager;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An X.500 distinguished name: SEQUENCE OF RelativeDistinguishedName, each a SET OF
 * { type OID, value }. Names are equal when their DER encodings are.
 */
public class X500Name implements ASN1Object {
    private ASN1Sequence sequence;
    private byte[] encoded;

    public X500Name(InputStream in) throws IOException {
	input(in);
    }

    public X500Name(ASN1Sequence sequence) throws IOException {
	input(Utils.toStream(sequence));
    }

    public void input(InputStream in) throws IOException {
	ASN1Sequence s = new ASN1Sequence(in);
	sequence = s;
	encoded = Utils.toBytes(s);
    }

    public void output(OutputStream out) throws IOException {
	out.write(encoded);
    }

    public int length() {
	return encoded.length;
    }

    public boolean equals(Object o) {
	return o instanceof X500Name && Utils.areEqual(encoded, ((X500Name) o).encoded);
    }

    public int hashCode() {
	return java.util.Arrays.hashCode(encoded);
    }

    /**
     * For example "CN=Alice, O=Example, C=FR", in the order of the encoding. Attribute types with
     * no registered name are shown as dotted numbers.
     */
    public String toString() {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < sequence.size(); i++) {
	    ASN1Set rdn = (ASN1Set) sequence.elementAt(i);
	    for (int j = 0; j < rdn.size(); j++) {
		ASN1Sequence atv = (ASN1Sequence) rdn.elementAt(j);
		ASN1ObjectID type = (ASN1ObjectID) atv.elementAt(0);
		String name = OIDManager.getOIDManager().getAttributeName(type);
		if (sb.length() > 0) {
		    sb.append(j == 0 ? ", " : " + ");
		}
		sb.append(name != null ? name : type.toStringCompact());
		sb.append('=');
		sb.append(atv.elementAt(1));
	    }
	}
	return sb.toString();
    }
}
