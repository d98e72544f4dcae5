package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1GenericConstructed;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;

/**
 * A bag holding an X.509 certificate: CertBag ::= SEQUENCE { certId x509Certificate,
 * certValue [0] EXPLICIT OCTET STRING }.
 */
public class PKCS12CertBag extends PKCS12Bag {
    private static final ASN1ObjectID x509Certificate = new ASN1ObjectID(ASN1Utils.pkcsID, 9, 22, 1);
    private X509 cert;

    PKCS12CertBag(PKCS12Safe safe) {
	super(safe);
    }

    public PKCS12CertBag(PKCS12Safe safe, X509 cert) {
	super(safe);
	this.cert = cert;
    }

    public X509 getCert() {
	return cert;
    }

    protected ASN1ObjectID bagId() {
	return certBagType;
    }

    protected ASN1Object bagValue() {
	ASN1Sequence s = new ASN1Sequence(x509Certificate);
	s.addElement(new ASN1GenericConstructed(new ASN1OctetString(cert.getEncoded()), 0));
	return s;
    }

    protected void readValue(ASN1Object value) throws IOException {
	ASN1Sequence s = (ASN1Sequence) value;
	if (!x509Certificate.equals(s.elementAt(0))) {
	    throw new ASN1FormatException("Not an X.509 certificate bag");
	}
	byte[] der = ((ASN1OctetString) ((ASN1GenericConstructed) s.elementAt(1)).elementAt(0)).getValue();
	cert = new X509(new UnsyncByteArrayInputStream(der));
    }

    public String toString() {
	return "certificate " + cert;
    }
}
