package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1GenericConstructed;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.crypto.PublicKey;
import com.ixvetro.utils.CryptoUtils;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * An X.509 certificate (RFC 5280), read from its DER encoding. The encoding is kept as read, so
 * it is written back unchanged and the signature stays valid. Certificates are equal when their
 * encodings are.
 */
public class X509 implements ASN1Object {
    private byte[] encoded;
    private BigInteger serialNo;
    private X500Name issuer;
    private X500Name subject;
    private ASN1Sequence subjectPublicKeyInfo;

    public X509(InputStream in) throws IOException {
	input(in);
    }

    /**
     * Certificate ::= SEQUENCE { tbsCertificate SEQUENCE { [0] version OPTIONAL, serialNumber,
     * signature, issuer, validity, subject, subjectPublicKeyInfo, ... }, signatureAlgorithm,
     * signatureValue }
     */
    public void input(InputStream in) throws IOException {
	ASN1Sequence cert = new ASN1Sequence(in);
	try {
	    ASN1Sequence tbs = (ASN1Sequence) cert.elementAt(0);
	    int i = (tbs.elementAt(0) instanceof ASN1GenericConstructed) ? 1 : 0;
	    serialNo = ((ASN1Integer) tbs.elementAt(i)).getValue();
	    issuer = new X500Name((ASN1Sequence) tbs.elementAt(i + 2));
	    subject = new X500Name((ASN1Sequence) tbs.elementAt(i + 4));
	    subjectPublicKeyInfo = (ASN1Sequence) tbs.elementAt(i + 5);
	} catch (ClassCastException | ArrayIndexOutOfBoundsException e) {
	    throw new ASN1FormatException("Invalid certificate: " + e);
	}
	encoded = Utils.toBytes(cert);
    }

    public void output(OutputStream out) throws IOException {
	out.write(encoded);
    }

    public int length() {
	return encoded.length;
    }

    public byte[] getEncoded() {
	return encoded.clone();
    }

    public BigInteger getSerialNo() {
	return serialNo;
    }

    public X500Name getIssuer() {
	return issuer;
    }

    public X500Name getSubject() {
	return subject;
    }

    /**
     * The name of the entity the certificate is for: its subject.
     */
    public Object getHolder() {
	return subject;
    }

    /**
     * The subject's public key, of the class registered for its algorithm.
     */
    public PublicKey getPublicKey() {
	try {
	    return CryptoUtils.inputSPKI(subjectPublicKeyInfo);
	} catch (IOException e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public boolean equals(Object o) {
	return o instanceof X509 && Utils.areEqual(encoded, ((X509) o).encoded);
    }

    public int hashCode() {
	return java.util.Arrays.hashCode(encoded);
    }

    public String toString() {
	return "subject = " + subject + ", issuer = " + issuer + ", serialNo = " + serialNo;
    }
}
