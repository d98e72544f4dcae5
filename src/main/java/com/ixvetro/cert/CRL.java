package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * A certificate revocation list (RFC 5280), read from its DER encoding and written back
 * unchanged. Its entries are read as RevokedCertificate objects.
 */
public class CRL implements ASN1Object {
    private byte[] encoded;
    private X500Name issuer;
    private Vector revokedCertificates;

    public CRL(InputStream in) throws IOException {
	input(in);
    }

    /**
     * CertificateList ::= SEQUENCE { tbsCertList SEQUENCE { version OPTIONAL, signature, issuer,
     * thisUpdate, nextUpdate OPTIONAL, revokedCertificates SEQUENCE OF SEQUENCE OPTIONAL,
     * [0] crlExtensions OPTIONAL }, signatureAlgorithm, signatureValue }
     */
    public void input(InputStream in) throws IOException {
	ASN1Sequence crl = new ASN1Sequence(in);
	Vector revoked = new Vector();
	try {
	    ASN1Sequence tbs = (ASN1Sequence) crl.elementAt(0);
	    int i = (tbs.elementAt(0) instanceof ASN1Integer) ? 1 : 0;
	    issuer = new X500Name((ASN1Sequence) tbs.elementAt(i + 1));
	    for (i += 3; i < tbs.size(); i++) {
		ASN1Object o = tbs.elementAt(i);
		if (o instanceof ASN1Sequence && ((ASN1Sequence) o).size() > 0
			&& ((ASN1Sequence) o).elementAt(0) instanceof ASN1Sequence) {
		    ASN1Sequence entries = (ASN1Sequence) o;
		    for (int j = 0; j < entries.size(); j++) {
			revoked.addElement(new RevokedCertificate(Utils.toStream(entries.elementAt(j))));
		    }
		}
	    }
	} catch (ClassCastException | ArrayIndexOutOfBoundsException e) {
	    throw new ASN1FormatException("Invalid CRL: " + e);
	}
	revokedCertificates = revoked;
	encoded = Utils.toBytes(crl);
    }

    public void output(OutputStream out) throws IOException {
	out.write(encoded);
    }

    public int length() {
	return encoded.length;
    }

    public X500Name getIssuer() {
	return issuer;
    }

    /**
     * The RevokedCertificate entries, empty when none.
     */
    public Vector getRevokedCertificates() {
	return revokedCertificates;
    }
}
