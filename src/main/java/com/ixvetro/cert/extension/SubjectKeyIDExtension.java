package com.ixvetro.cert.extension;

import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.cert.PKIX;
import com.ixvetro.cert.X509Extension;

import java.io.IOException;

/**
 * SubjectKeyIdentifier ::= OCTET STRING
 */
public class SubjectKeyIDExtension extends X509Extension {
    private byte[] keyID;

    public SubjectKeyIDExtension() {
    }

    public SubjectKeyIDExtension(byte[] keyID, boolean critical) {
	super(PKIX.id_ce_subjectKeyIdentifier, critical, new ASN1OctetString(keyID));
	this.keyID = keyID;
    }

    protected void decodeValue() throws IOException {
	keyID = ((ASN1OctetString) parsedValue()).getValue();
    }

    public byte[] getSubjectKeyID() {
	return keyID;
    }
}
