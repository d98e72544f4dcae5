package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1ConstructedInputStream;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1SequenceInputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * This class identifies a X509 certificate by providing the X.500
 * distinguished name for the issuer and the serial number for the
 * certificate.  This provides an unambiguous specification for any
 * X509 certificate, based on a certificate issuer. </p>
 * An instance of this class is immutable.
 */ 

public final class IssuerAndSerialNo implements ASN1Object
{

	/**
	 * Cached SEQUENCE. It is reset by input and rebuilt on demand by toSequence.
	 */
	private ASN1Sequence enc = null;
	private BigInteger		serialNo;
	private X500Name	issuer;

	public int length(){
		return toSequence().length();
	}
	
	public IssuerAndSerialNo(InputStream istream) throws IOException{
		input(istream);
	}


	/**
	 * This constructor builds a IssuerAndSerialNo object representing the
	 *  issuer and the serial number of the passed instance of X509 interface;
	 * This object is immutable.
	 *
	 */ 
	public IssuerAndSerialNo(X509 cert) {
		this(cert.getIssuer(), cert.getSerialNo());
	}

	/**
	 * output() method declared in ASN1Object interface
	 * @see ASN1Object
	 */
	public void output(OutputStream ostream)
		throws IOException
	{
		toSequence().output(ostream);
	}

	/**
	 * This method returns the serial number of the X509 certificate of this
	 * object.
	 * @see X509
	 */      
	public BigInteger getSerialNo()
	{
		return serialNo;
	}

	/**
	 * input() method declared in ASN1Object interface
	 * @see ASN1Object
	 */
	public void input(InputStream istream) throws IOException
	{
		// The element order is fixed: the issuer Name first, then the serial INTEGER.
		ASN1ConstructedInputStream cis = new ASN1SequenceInputStream(istream); // not GENERIC_CONSTRUCTED
		issuer = new X500Name(cis);
		serialNo = ASN1Integer.inputValue(cis);
		cis.terminate();
		invalidateCache();
	}

	private void invalidateCache(){
		enc = null;
	}

	public int hashCode(){
		// Derived from the encoded bytes, like equals, so equal objects hash alike. The bytes pass
		// through the platform charset, and the result may differ between platforms.
		return new String(getEncoded()).hashCode();
	}

	public boolean equals(Object obj){
		if(obj == null || !(obj instanceof IssuerAndSerialNo))
			return false;

			IssuerAndSerialNo iasn = (IssuerAndSerialNo)obj;

		// Equality is byte-for-byte on the encoding of issuer and serial.
		return Utils.areEqual(getEncoded(), iasn.getEncoded());
	}

	/**
	 * This constructor builds a IssuerAndSerialNo object.
	 * @param issuer the distinguished name of the issuer
	 * @param serialNo the serial to uniquely identify the X509 certificate
	 *        issued by the above issuer
	 */
	public IssuerAndSerialNo(X500Name issuer, BigInteger serialNo)
	{
		// Neither argument is checked. A null field only fails later, when the object is encoded.
		this.issuer = issuer;
		this.serialNo = serialNo;
	}

	/**
	 *  This method returns a ASN.1 form encoding of this IssuerAndSerialNo
	 *  object, which is unambiguous, because the distinguished name of the
	 *  issuer is unique and the serial number is unique for any X.509
	 *  certificates with the same issuer.
	 */
	private ASN1Sequence toSequence () {
		if (enc == null) {
			enc = new ASN1Sequence();
			ASN1Sequence seq = null;
			seq = new ASN1Sequence();
			seq.addElement (issuer);
			// The order must match input: issuer, then serial.
			seq.addElement (new ASN1Integer (serialNo));
			enc = seq;
		}
		return enc;
	}

	public byte[] getEncoded() {
		// Runs through output, so the cached sequence is built on first use.
		return Utils.toBytes(this);
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append('{');
		buf.append("issuer = ");
		buf.append(issuer != null ? issuer.toString() : "null");
		buf.append(", serialNo = ");
		buf.append(serialNo != null ? serialNo.toString() : "null");
		buf.append('}');
		return buf.toString();
	}

	public X500Name getIssuer(){
		return this.issuer;
	}
}
