/*
 * Pairs a digest algorithm identifier with digest bytes and reads and writes them as a DER
 * SEQUENCE of that identifier and an OCTET STRING. The encoded sequence is built once and cached;
 * input clears the cache after replacing the fields.
 */
package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1ConstructedInputStream;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1SequenceInputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DigestInfo implements ASN1Object {
    private AlgorithmIdentifier digestAlgID;
    private byte[] digest;

    private ASN1Sequence cachedSequence = null;

    public void input(InputStream is) throws IOException {
	ASN1ConstructedInputStream sis = 
	    new ASN1SequenceInputStream(is);
	digestAlgID = new AlgorithmIdentifier(sis);
	// The digest is the OCTET STRING that follows the algorithm identifier.
	digest = ASN1OctetString.inputValue(sis);
	sis.terminate();
	clearCache();
    }

    public DigestInfo(InputStream is) throws IOException {
	input(is);
    }

    public DigestInfo(AlgorithmIdentifier digestAlgID, byte[] digest) {
	this.digestAlgID = digestAlgID;
	this.digest = digest;
    }

    private ASN1Sequence buildSequence() {
	// Built only on first use and then reused by length and output.
	if (cachedSequence == null) {
	    ASN1Sequence seq = new ASN1Sequence();
	    seq.addElement(digestAlgID);
	    seq.addElement(new ASN1OctetString(digest));
	    cachedSequence = seq;
	}
	return cachedSequence;
    }

    public int length() {
	return buildSequence().length();
    }

    public void output(OutputStream os) throws IOException {
	buildSequence().output(os);
    }

    public boolean equals(Object obj) {
	if ((obj == null) || (!(obj instanceof DigestInfo)))
	    return false;
	DigestInfo di = (DigestInfo) obj;
	return equals(di.digestAlgID, di.digest);
    }

    public boolean equals(AlgorithmIdentifier digestAlgID, byte[] digest) {
	// The argument's identifier is the receiver of equals, so a null digestAlgID argument throws
	// NullPointerException; the digest bytes are compared by Utils.areEqual.
	return digestAlgID.equals(this.digestAlgID) && Utils.areEqual(digest, this.digest);
    }

    public AlgorithmIdentifier getDigestAlgID() {return digestAlgID;}
    public byte[] getDigest() {return digest;}

    public String toString() {
	return digestAlgID+": "+Utils.toHexString(digest);
    }

    private void clearCache() {
	cachedSequence = null;
    }

}
