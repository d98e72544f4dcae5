package com.ixvetro.cert.extension;

import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.cert.PKIX;
import com.ixvetro.cert.X509Extension;

import java.io.IOException;

/**
 * BasicConstraints ::= SEQUENCE { cA BOOLEAN DEFAULT FALSE, pathLenConstraint INTEGER OPTIONAL }
 */
public class BasicConstraintsExtension extends X509Extension {
    private boolean ca;

    public BasicConstraintsExtension() {
    }

    public BasicConstraintsExtension(boolean ca, boolean critical) {
	super(PKIX.id_ce_basicConstraints, critical, ca ? new ASN1Sequence(asn1Boolean(true)) : new ASN1Sequence());
	this.ca = ca;
    }

    protected void decodeValue() throws IOException {
	ASN1Sequence s = (ASN1Sequence) parsedValue();
	ca = s.size() > 0 && isTrue(s.elementAt(0));
    }

    public boolean getCA() {
	return ca;
    }
}
