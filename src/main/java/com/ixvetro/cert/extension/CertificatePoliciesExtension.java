package com.ixvetro.cert.extension;

import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.cert.PKIX;
import com.ixvetro.cert.X509Extension;

import java.io.IOException;
import java.util.Vector;

/**
 * CertificatePolicies ::= SEQUENCE OF PolicyInformation; the policies are the PolicyInformation
 * sequences { policyIdentifier, policyQualifiers OPTIONAL }.
 */
public class CertificatePoliciesExtension extends X509Extension {
    private Vector policies;

    public CertificatePoliciesExtension() {
    }

    public CertificatePoliciesExtension(Vector policies, boolean critical) {
	super(PKIX.id_ce_certificatePolicies, critical, new ASN1Sequence(policies));
	this.policies = policies;
    }

    protected void decodeValue() throws IOException {
	policies = ((ASN1Sequence) parsedValue()).elements();
    }

    public Vector getCertificatePolicies() {
	return policies;
    }
}
