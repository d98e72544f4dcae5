package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1ObjectID;

/**
 * Object identifiers of X.509 (RFC 5280) extensions and name attributes.
 */
public final class PKIX {
    private PKIX() {
    }

    private static ASN1ObjectID ce(int n) {
	return new ASN1ObjectID(new int[] { 2, 5, 29, n });
    }

    private static ASN1ObjectID at(int n) {
	return new ASN1ObjectID(new int[] { 2, 5, 4, n });
    }

    public static final ASN1ObjectID id_ce_subjectKeyIdentifier = ce(14);
    public static final ASN1ObjectID id_ce_keyUsage = ce(15);
    public static final ASN1ObjectID id_ce_subjectAltName = ce(17);
    public static final ASN1ObjectID id_ce_issuerAltName = ce(18);
    public static final ASN1ObjectID id_ce_basicConstraints = ce(19);
    public static final ASN1ObjectID id_ce_cRLNumber = ce(20);
    public static final ASN1ObjectID id_ce_cRLReason = ce(21);
    public static final ASN1ObjectID id_ce_holdInstructionCode = ce(23);
    public static final ASN1ObjectID id_ce_invalidityDate = ce(24);
    public static final ASN1ObjectID id_ce_deltaCRLIndicator = ce(27);
    public static final ASN1ObjectID id_ce_issuingDistributionPoint = ce(28);
    public static final ASN1ObjectID id_ce_certificateIssuer = ce(29);
    public static final ASN1ObjectID id_ce_nameConstraints = ce(30);
    public static final ASN1ObjectID id_ce_cRLDistributionPoints = ce(31);
    public static final ASN1ObjectID id_ce_certificatePolicies = ce(32);
    public static final ASN1ObjectID id_ce_authorityKeyIdentifier = ce(35);
    public static final ASN1ObjectID id_ce_policyConstraints = ce(36);
    public static final ASN1ObjectID id_ce_extKeyUsage = ce(37);
    public static final ASN1ObjectID id_pe_authorityInfoAccess = new ASN1ObjectID("1.3.6.1.5.5.7.1.1");
    public static final ASN1ObjectID id_netscape_ce_type = new ASN1ObjectID("2.16.840.1.113730.1.1");
    public static final ASN1ObjectID id_at_commonName = at(3);
    public static final ASN1ObjectID id_at_countryName = at(6);
    public static final ASN1ObjectID id_at_localityName = at(7);
    public static final ASN1ObjectID id_at_stateOrProvinceName = at(8);
    public static final ASN1ObjectID id_at_organizationName = at(10);
    public static final ASN1ObjectID id_at_organizationalUnitName = at(11);
    public static final ASN1ObjectID emailAddress = new ASN1ObjectID("1.2.840.113549.1.9.1");
    public static final ASN1ObjectID id_domainComponent = new ASN1ObjectID("0.9.2342.19200300.100.1.25");
}
