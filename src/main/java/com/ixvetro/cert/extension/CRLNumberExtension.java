package com.ixvetro.cert.extension;

import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.cert.PKIX;
import com.ixvetro.cert.X509Extension;

import java.io.IOException;
import java.math.BigInteger;

/**
 * CRLNumber ::= INTEGER
 */
public class CRLNumberExtension extends X509Extension {
    private BigInteger number;

    public CRLNumberExtension() {
    }

    public CRLNumberExtension(BigInteger number, boolean critical) {
	super(PKIX.id_ce_cRLNumber, critical, new ASN1Integer(number));
	this.number = number;
    }

    protected void decodeValue() throws IOException {
	number = ((ASN1Integer) parsedValue()).getValue();
    }

    public BigInteger getCRLNumber() {
	return number;
    }
}
