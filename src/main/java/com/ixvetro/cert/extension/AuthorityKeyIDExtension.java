package com.ixvetro.cert.extension;

import com.ixvetro.ASN1.ASN1GenericConstructed;
import com.ixvetro.ASN1.ASN1GenericPrimitive;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.cert.GeneralName;
import com.ixvetro.cert.PKIX;
import com.ixvetro.cert.X509Extension;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Vector;

/**
 * AuthorityKeyIdentifier ::= SEQUENCE { keyIdentifier [0] OCTET STRING OPTIONAL,
 * authorityCertIssuer [1] GeneralNames OPTIONAL, authorityCertSerialNumber [2] INTEGER OPTIONAL },
 * all IMPLICIT.
 */
public class AuthorityKeyIDExtension extends X509Extension {
    private byte[] keyID;
    private Vector issuerNames;
    private BigInteger serialNo;

    public AuthorityKeyIDExtension() {
    }

    public AuthorityKeyIDExtension(byte[] keyID, boolean critical) {
	super(PKIX.id_ce_authorityKeyIdentifier, critical,
	    new ASN1Sequence(ASN1Utils.addImplicitTag(new ASN1OctetString(keyID), 0)));
	this.keyID = keyID;
    }

    public AuthorityKeyIDExtension(GeneralName issuer, BigInteger serialNo, boolean critical) {
	super(PKIX.id_ce_authorityKeyIdentifier, critical, issuerAndSerial(issuer, serialNo));
	issuerNames = new Vector();
	issuerNames.addElement(issuer.getValue());
	this.serialNo = serialNo;
    }

    private static ASN1Sequence issuerAndSerial(GeneralName issuer, BigInteger serialNo) {
	Vector names = new Vector();
	names.addElement(issuer);
	ASN1Sequence s = new ASN1Sequence();
	s.addElement(new ASN1GenericConstructed(names, 1));
	s.addElement(ASN1Utils.addImplicitTag(new ASN1Integer(serialNo), 2));
	return s;
    }

    protected void decodeValue() throws IOException {
	ASN1Sequence s = (ASN1Sequence) parsedValue();
	for (int i = 0; i < s.size(); i++) {
	    ASN1Object o = s.elementAt(i);
	    if (o instanceof ASN1GenericPrimitive && ((ASN1GenericPrimitive) o).getTag() == 0) {
		keyID = ((ASN1GenericPrimitive) o).getValue();
	    } else if (o instanceof ASN1GenericConstructed && ((ASN1GenericConstructed) o).getTag() == 1) {
		issuerNames = new Vector();
		Vector names = ((ASN1GenericConstructed) o).elements();
		for (int j = 0; j < names.size(); j++) {
		    issuerNames.addElement(new GeneralName(Utils.toStream((ASN1Object) names.elementAt(j))).getValue());
		}
	    } else if (o instanceof ASN1GenericPrimitive && ((ASN1GenericPrimitive) o).getTag() == 2) {
		serialNo = new BigInteger(((ASN1GenericPrimitive) o).getValue());
	    }
	}
    }

    public byte[] getAuthorityKeyID() {
	return keyID;
    }

    /**
     * The values of the issuer's names (an X500Name for a directoryName), or null.
     */
    public Enumeration authorityCertIssuer() {
	return issuerNames == null ? null : issuerNames.elements();
    }

    public BigInteger getAuthorityCertSerialNo() {
	return serialNo;
    }
}
