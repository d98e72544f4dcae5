package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A certificate revocation list (RFC 5280), as PKCS #7 carries it: read from its DER encoding
 * and written back unchanged.
 */
public class CRL implements ASN1Object {
    private byte[] encoded;

    public CRL(InputStream in) throws IOException {
	input(in);
    }

    /**
     * CertificateList ::= SEQUENCE { tbsCertList SEQUENCE, signatureAlgorithm, signatureValue }
     */
    public void input(InputStream in) throws IOException {
	ASN1Sequence crl = new ASN1Sequence(in);
	if (crl.size() != 3 || !(crl.elementAt(0) instanceof ASN1Sequence)) {
	    throw new ASN1FormatException("Invalid CRL");
	}
	encoded = Utils.toBytes(crl);
    }

    public void output(OutputStream out) throws IOException {
	out.write(encoded);
    }

    public int length() {
	return encoded.length;
    }
}
