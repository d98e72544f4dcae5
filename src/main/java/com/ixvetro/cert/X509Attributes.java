package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1BitString;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.cert.extension.AuthorityKeyIDExtension;
import com.ixvetro.cert.extension.BasicConstraintsExtension;
import com.ixvetro.cert.extension.CRLNumberExtension;
import com.ixvetro.cert.extension.CertificatePoliciesExtension;
import com.ixvetro.cert.extension.KeyUsageExtension;
import com.ixvetro.cert.extension.NetscapeCertTypeExtension;
import com.ixvetro.cert.extension.SubjectKeyIDExtension;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Vector;

/**
* Generic data structure for keeping track of
* values for X509 certificate and CRL extensions.
*/

public class X509Attributes {
	/**
	* Extension set type for a CRL
	*/
	public static final int CR_LIST = 1;

	/**
	* SET cert type: cardholder.
	*/
	public static final int SET_CARD = 1;

	/**
	* The CRL Number extension value
	*/
	private BigInteger crlNumber;

	/**
	* Key usage: digital signature
	**/
	public static final int DIGITAL_SIGNATURE = 0x01;

	/**
	* Netscape cert type: SSL client
	*/
	public static final int NETSCAPE_SSL_CLIENT = 0x01;

	/**
	* Extension set type for anything other than a certificate or CRL.
	*/
	public static final int OTHER = 2;

	/**
	* A CRL Number extension is defined
	*/
	private boolean crlNumberDefined;

	/**
	* Key usage: key agreement
	**/
	public static final int KEY_AGREEMENT = 0x10;

	/**
	* The CRL Number extension is critical
	*/
	private boolean crlNumberCritical;

	/**
	* Key usage: key encipherment
	**/
	public static final int KEY_ENCIPHERMENT = 0x04;

	/**
	* A Netscape Certificate Type extension is defined
	*/
	private boolean netscapeCertTypeDefined;

	/**
	* A Netscape Certificate Type extension is critical
	*/
	private boolean netscapeCertTypeCritical;

	/**
	* The Netscape Certificate Type extension bits
	*/
	private int netscapeCertType;

	/**
	* The SET Certificate Type extension is defined
	*/
	private boolean setCertTypeDefined;

	/**
	* The SET Certificate Type extension--uses ASN.1 bit string
	*/
	private int setCertType;

	/**
	* The SET Certificate Type extension is critical
	*/
	private boolean setCertTypeCritical;

	/**
	* The root CA for set.
	*/
	public static final int SET_RCA = 0x100;

	/**
	* The merchant CA for set.
	*/
	public static final int SET_MCA = 0x10;

	/**
	* The cardholder CA for set.
	*/
	public static final int SET_CCA = 8;

	/**
	* Key usage: non-repudiation
	*/
	public static final int NON_REPUDIATION = 0x02;

	/**
	* The CA extension
	*/
	private boolean ca;

	/**
	* The CA extension is defined
	**/
	private boolean caDefined;

	/**
	* The CA extension is critical
	**/
	private boolean caCritical;

	/**
	* The key usage extension is defined 
	**/
	private boolean keyUsageDefined;

	/**
	* The key usage extension is critical 
	**/
	private boolean keyUsageCritical;

	/**
	* The key usage extension value
	**/
	private int keyUsageBits;

	/**
	* The cert policy extension
	**/
	private Vector certificatePolicies;

	/**
	* The subject key identifier extension value
	**/
	private byte[] subjectKeyIdentifier;

	/**
	* The subject key identifier extension is defined
	**/
	private boolean subjectKeyIdDefined;

	/**
	* The subject key identifier extension is critical
	**/
	private boolean subjectKeyIdCritical;

	/**
	* Whether the cert policies extension is critical
	**/
	private boolean certificatePoliciesCritical;

	/**
	* The AuthorityKeyIdentifier unique key ID
	**/
	private byte[] authorityKeyID;

	/**
	* The AuthorityKeyIdentifier cert issuer
	**/
	private X500Name authorityKeyIdentifierIssuer;

	/**
	* The AuthorityKeyIdentifier serial number
	**/
	private BigInteger authorityKeyIdentifierSerialNo;

	/**
	* The AuthorityKeyIdentifier critical flag
	**/
	private boolean authorityKeyIdCritical;

	/**
	* The cert policies extension is defined
	**/
	private boolean certificatePoliciesDefined;

	/**
	* The AuthorityKeyIdentifier key ID is defined
	**/
	private boolean authorityKeyIdentifierIdDefined;

	/**
	* The AuthorityKeyIdentifier issuer and serial number are defined
	**/
	private boolean authorityKeyIdentifierIssuerDefined;

	/**
	* The payment gateway subtype for set.
	*/
	public static final int SET_PGWY = 4;

	/**
	* Extensions not known to the receiver.  Stored as X509Extension
	* objects.
	*/
	private Vector genericExts;

	/**
	* The merchant subtype for set.
	*/
	public static final int SET_MER = 2;

	/**
	* Key usage: data encipherment
	*/
	public static final int DATA_ENCIPHERMENT = 0x08;

	/**
	* The Netscape E-mail CA
	*/
	public static final int NETSCAPE_EMAIL_CA = 0x40;

	/**
	* The type to use on set acquirers.
	*/
	public static final int SET_ACQ = 0x200;

	/**
	* Key purpose is CRL signing
	*/
	public static final int CRL_SIGN = 0x40;

	/**
	* Key usage: encipher only
	*/
	public static final int ENCIPHER_ONLY = 0x80;

	/**
	* Netscape cert type: SSL server
	*/
	public static final int NETSCAPE_SSL_SERVER = 0x02;

	/**
	* Netscape cert type: SSL CA
	*/
	public static final int NETSCAPE_SSL_CA = 0x20;

	/**
	* The Netscape object signing CA [Netscape].
	*/
	public static final int NETSCAPE_CODE_SIGNING_CA = 0x80;

	/**
	* Netscape email constant.
	*/
	public static final int NETSCAPE_EMAIL = 4;

	/**
	* Netscape object signing.
	*/
	public static final int NETSCAPE_OBJECT_SIGNER = 8;

	/**
	* Key purpose is key certificate signing.
	*/
	public static final int KEY_CERT_SIGN = 0x20;

	/**
	* Extension set type for a certificate
	*/
	public static final int CERTIFICATE = 0;

	/**
	* The brand CA for set.
	*/
	public static final int SET_BCA = 0x80;

	/**
	* Key usage: decipher only
	*/
	public static final int DECIPHER_ONLY = 0x100;

	/**
	* SET cert type: gca
	*/
	public static final int SET_GCA = 0x40;

	/**
	* SET cert type: pca
	*/
	public static final int SET_PCA = 0x20;

	/**
	* The subject key identifier extension value; throws if it is not defined
	**/
	public byte[] getSubjectKeyIdentifier() {
		ensureDefined(subjectKeyIdDefined);
		return subjectKeyIdentifier;
	}
	/**
	* The subject key identifier extension is defined
	**/
	public boolean isSubjectKeyIdentifierDefined() {
		return subjectKeyIdDefined;
	}
	// Throws if the attribute being read was never set
	private void ensureDefined(boolean defined) throws IllegalStateException {

		// Getters pass their matching defined flag, so reading an unset attribute throws
		// IllegalStateException instead of returning a default. The isXDefined methods never
		// throw.
		if (!defined)
			throw new IllegalStateException(
				"Attempt to access an undefined attribute");

	}
	public void setAuthorityKeyIdentifier(X509 cert, boolean critical) {
		// The holder must be an X500Name, or the cast throws ClassCastException.
		setAuthorityKeyIdentifier(
			(X500Name) cert.getHolder(), cert.getSerialNo(), critical);
	}
	public boolean isAuthorityKeyIdentifierIsnDefined() {
		return authorityKeyIdentifierIssuerDefined;
	}
	public boolean isCADefined() {
		return caDefined;
	}
	/*
	
		if the netscapeCertType extension is defined,
		returns the critical flag for it.
	
	*/
	public boolean isNetscapeCertTypeCritical() {
		ensureDefined(netscapeCertTypeDefined);
		return netscapeCertTypeCritical;
	}
	public void setAuthorityKeyIdentifier(byte[] keyId, boolean critical) {
		// Sets only the key-ID form. An issuer form set earlier stays defined, but the shared
		// critical flag is overwritten.
		authorityKeyID = keyId;
		authorityKeyIdCritical = critical;
		authorityKeyIdentifierIdDefined = true;
	}
	public void setSETCertType(int certType, boolean critical) {
		setCertType = certType;
		setCertTypeCritical = critical;
		setCertTypeDefined = true;
	}
	public void setCA(boolean ca) {
		// Without a flag, setCA, setKeyUsage and setSETCertType mark the extension critical. The
		// other short setters mark it non-critical.
		setCA(ca, true);
	}
	public void setCRLNumber(BigInteger number, boolean critical) {
		crlNumber = number;
		crlNumberCritical = critical;
		crlNumberDefined = true;
	}
	public void addGenericExt(X509Extension extension) {
		// The list is created on first use, so getGenericExts() returns null until an extension is
		// added or setGenericExts is called.
		if (genericExts == null)
			genericExts = new Vector();
		genericExts.addElement(extension);
	}
	public int getNetscapeCertType() {
		ensureDefined(netscapeCertTypeDefined);
		return netscapeCertType;
	}
	public boolean isSubjectKeyIdentifierCritical() {
		ensureDefined(subjectKeyIdDefined);
		return subjectKeyIdCritical;
	}
	public void setCertificatePolicies(Vector policies) {
		setCertificatePolicies(policies, false);
	}
	public boolean isAuthorityKeyIdentifierCritical() {

		// Either form is enough, because both share the critical flag.
		ensureDefined(
			authorityKeyIdentifierIssuerDefined
				|| authorityKeyIdentifierIdDefined);

		return authorityKeyIdCritical;

	}
	public void setCA(boolean ca, boolean critical) {
		this.ca = ca;
		caCritical = critical;
		caDefined = true;
	}
	public boolean isCACritical() {
		ensureDefined(caDefined);
		return caCritical;
	}
	public Vector getCertificatePolicies() {
		ensureDefined(certificatePoliciesDefined);
		return certificatePolicies;
	}
	public boolean isCertificatePoliciesCritical() {
		ensureDefined(certificatePoliciesDefined);
		return certificatePoliciesCritical;
	}
	public void setKeyUsage(int bits, boolean critical) {
		keyUsageBits = bits;
		keyUsageCritical = critical;
		keyUsageDefined = true;
	}
	public void setKeyUsage(int bits) {
		setKeyUsage(bits, true);
	}
	public void setAuthorityKeyIdentifier(byte[] keyId) {
		setAuthorityKeyIdentifier(keyId, false);
	}
	public void setSETCertType(int certType) {
		setSETCertType(certType, true);
	}
	public boolean isSETCertTypeCritical() {
		ensureDefined(setCertTypeDefined);
		return setCertTypeCritical;
	}
	public boolean isCertificatePoliciesDefined() {
		return certificatePoliciesDefined;
	}
	public void setNetscapeCertType(int certType, boolean critical) {
		netscapeCertType = certType;
		netscapeCertTypeCritical = critical;
		netscapeCertTypeDefined = true;
	}
	public void setAuthorityKeyIdentifier(
		X500Name issuer,
		BigInteger serialNo) {
		setAuthorityKeyIdentifier(issuer, serialNo, false);
	}
	public boolean getCA() {
		ensureDefined(caDefined);
		return ca;
	}
	public void setAuthorityKeyIdentifier(
		X500Name issuer,
		BigInteger serialNo,
		boolean critical) {
		// Sets only the issuer form. A key ID set earlier stays defined and still takes precedence
		// in toExtensionSet, but the shared critical flag is overwritten.
		authorityKeyIdentifierIssuer = issuer;
		authorityKeyIdentifierSerialNo = serialNo;
		authorityKeyIdCritical = critical;
		authorityKeyIdentifierIssuerDefined = true;
	}
	public void setSubjectKeyIdentifier(byte[] keyId, boolean critical) {
		subjectKeyIdentifier = keyId;
		subjectKeyIdCritical = critical;
		subjectKeyIdDefined = true;
	}
	public void setSubjectKeyIdentifier(byte[] keyId) {
		setSubjectKeyIdentifier(keyId, false);
	}
	/*
	
		returns true if the netscapeCertType extension is defined
	
	*/
	public boolean isNetscapeCertTypeDefined() {
		return netscapeCertTypeDefined;
	}

	public void setGenericExts(Vector exts) {
		// Replaces the whole list, null included. toExtensionSet and toString skip a null list.
		this.genericExts = exts;
	}
	public boolean isKeyUsageCritical() {
		ensureDefined(keyUsageDefined);
		return keyUsageCritical;
	}
	public void setCertificatePolicies(Vector policies, boolean critical) {
		this.certificatePolicies = policies;
		certificatePoliciesCritical = critical;
		certificatePoliciesDefined = true;
	}
	public boolean isAuthorityKeyIdentifierDefined() {
		return authorityKeyIdentifierIssuerDefined
			|| authorityKeyIdentifierIdDefined;
	}
	public BigInteger getAuthorityKeyIdentifierSerialNo() {
		// Needs the issuer form; a key ID alone throws.
		ensureDefined(authorityKeyIdentifierIssuerDefined);
		return authorityKeyIdentifierSerialNo;
	}
	/*
	
		Sets the authority key identifier from the holder name
		and serial number of the given cert.
	
	*/
	public void setAuthorityKeyIdentifier(X509 cert) {
		// The holder must be an X500Name; the extension is marked non-critical.
		setAuthorityKeyIdentifier(
			(X500Name) cert.getHolder(), cert.getSerialNo(), false);
	}
	/*
	
		If isCRLNumberDefined() is false, then this
		throws an exception
	
	*/
	public boolean isCRLNumberCritical() {
		ensureDefined(crlNumberDefined);
		return crlNumberCritical;
	}
	public boolean isAuthorityKeyIdentifierIdDefined() {
		return authorityKeyIdentifierIdDefined;
	}
	/*
	
		returns true if the extension is defined
	
	*/
	public boolean isCRLNumberDefined() {
		return crlNumberDefined;
	}
	/*
	
		if the CRL number extension is defined,
		this returns its value.  Otherwise
		an illegalState exception is thrown.
	
	*/
	public BigInteger getCRLNumber() {
		ensureDefined(crlNumberDefined);
		return crlNumber;
	}

	/** 
	* This is used to build a new X509ExtensionSet object.
	**/
	public static X509ExtensionSet toExtensionSet(X509Attributes attributes) {

		X509ExtensionSet set = new X509ExtensionSet();

		// Each extension is written only when its defined flag is set; the stored values of
		// undefined ones are ignored.
		if (attributes.caDefined)
			set.addExtension(
				new BasicConstraintsExtension(
					attributes.ca,
					attributes.caCritical));

		// A defined key usage of 0 still adds an extension, with no flags set.
		if (attributes.keyUsageDefined) {
			KeyUsageExtension keyUsage =
				new KeyUsageExtension(attributes.keyUsageCritical);
			// Each key usage constant is 1 << n, where n is the flag index. For example,
			// DIGITAL_SIGNATURE (0x01) is flag 0 and DECIPHER_ONLY (0x100) is flag 8.
			// fromExtensionSet and toString use the same mapping, so all three must change
			// together.
			if ((attributes.keyUsageBits & DIGITAL_SIGNATURE) != 0)
				keyUsage.setUsageFlag(0);
			if ((attributes.keyUsageBits & NON_REPUDIATION) != 0)
				keyUsage.setUsageFlag(1);
			if ((attributes.keyUsageBits & KEY_ENCIPHERMENT) != 0)
				keyUsage.setUsageFlag(2);
			if ((attributes.keyUsageBits & DATA_ENCIPHERMENT) != 0)
				keyUsage.setUsageFlag(3);
			if ((attributes.keyUsageBits & KEY_AGREEMENT) != 0)
				keyUsage.setUsageFlag(4);
			if ((attributes.keyUsageBits & KEY_CERT_SIGN) != 0)
				keyUsage.setUsageFlag(5);
			if ((attributes.keyUsageBits & CRL_SIGN) != 0)
				keyUsage.setUsageFlag(6);
			if ((attributes.keyUsageBits & ENCIPHER_ONLY) != 0)
				keyUsage.setUsageFlag(7);
			if ((attributes.keyUsageBits & DECIPHER_ONLY) != 0)
				keyUsage.setUsageFlag(8);
			set.addExtension(keyUsage);
		}

		if (attributes.certificatePoliciesDefined)
			set.addExtension(
				new CertificatePoliciesExtension(
					attributes.certificatePolicies,
					attributes.certificatePoliciesCritical));

		// The key-ID form wins. When both forms are set, only the key ID is written, and the
		// issuer and serial number are left out.
		if (attributes.authorityKeyIdentifierIdDefined)
			set.addExtension(
				new AuthorityKeyIDExtension(
					attributes.authorityKeyID,
					attributes.authorityKeyIdCritical));
		else if (attributes.authorityKeyIdentifierIssuerDefined)
			set.addExtension(
				new AuthorityKeyIDExtension(
					new GeneralName(attributes.authorityKeyIdentifierIssuer),
					attributes.authorityKeyIdentifierSerialNo,
					attributes.authorityKeyIdCritical));

		if (attributes.subjectKeyIdDefined)
			set.addExtension(
				new SubjectKeyIDExtension(
					attributes.subjectKeyIdentifier,
					attributes.subjectKeyIdCritical));

		if (attributes.netscapeCertTypeDefined) {
			NetscapeCertTypeExtension netscapeCertType =
				new NetscapeCertTypeExtension(
					attributes.netscapeCertTypeCritical);
			// The Netscape constants follow the same 1 << n rule. Bit 0x10 (flag 4) has no
			// constant and is never set here, so that bit is dropped on output.
			if ((attributes.netscapeCertType
				& X509Attributes.NETSCAPE_SSL_CLIENT)
				!= 0)
				netscapeCertType.setUsageFlag(0);
			if ((attributes.netscapeCertType
				& X509Attributes.NETSCAPE_SSL_SERVER)
				!= 0)
				netscapeCertType.setUsageFlag(1);
			if ((attributes.netscapeCertType
				& X509Attributes.NETSCAPE_EMAIL)
				!= 0)
				netscapeCertType.setUsageFlag(2);
			if ((attributes.netscapeCertType
				& X509Attributes.NETSCAPE_OBJECT_SIGNER)
				!= 0)
				netscapeCertType.setUsageFlag(3);
			if ((attributes.netscapeCertType
				& X509Attributes.NETSCAPE_SSL_CA)
				!= 0)
				netscapeCertType.setUsageFlag(5);
			if ((attributes.netscapeCertType
				& X509Attributes.NETSCAPE_EMAIL_CA)
				!= 0)
				netscapeCertType.setUsageFlag(6);
			if ((attributes.netscapeCertType
				& X509Attributes.NETSCAPE_CODE_SIGNING_CA)
				!= 0)
				netscapeCertType.setUsageFlag(7);
			set.addExtension(netscapeCertType);
		}

		// The SET type int is written as a bit string built from its numeric value. For example,
		// SET_MER | SET_PGWY gives 6.
		if (attributes.setCertTypeDefined)
			set.addExtension(
				new X509Extension(
					X509Extension.id_set_ce_type,
					attributes.setCertTypeCritical,
					new ASN1BitString(
						BigInteger.valueOf(attributes.setCertType))));

		// CRL Number is written whenever it is defined; only fromExtensionSet checks the extension
		// set type.
		if (attributes.crlNumberDefined)
			set.addExtension(
				new CRLNumberExtension(
					attributes.crlNumber,
					attributes.crlNumberCritical));

		// Generic extensions are added after all the built-in ones, in list order.
		if (attributes.genericExts != null) {
			Enumeration gens = attributes.genericExts.elements();

			while (gens.hasMoreElements())
				set.addExtension((X509Extension) gens.nextElement());
		}

		return set;
	}
	public X500Name getAuthorityKeyIdentifierIssuer() {
		ensureDefined(authorityKeyIdentifierIssuerDefined);
		return authorityKeyIdentifierIssuer;
	}
	public byte[] getAuthorityKeyIdentifierID() {
		// Needs the key-ID form; an issuer form alone throws.
		ensureDefined(authorityKeyIdentifierIdDefined);
		return authorityKeyID;
	}
	public int getKeyUsage() {
		ensureDefined(keyUsageDefined);
		return keyUsageBits;
	}
	/*
	
		If isSETCertTypeDefined() is true, then this
		int is returned: a combination of the values SET_CARD, ....
	
	*/
	public int getSETCertType() {
		ensureDefined(setCertTypeDefined);
		return setCertType;
	}
	/*
	
	returns true if the extension is defined
	
	*/
	public boolean isSETCertTypeDefined() {
		return setCertTypeDefined;
	}
	public boolean isKeyUsageDefined() {
		return keyUsageDefined;
	}
	public void setNetscapeCertType(int certType) {
		setNetscapeCertType(certType, false);
	}
	/*
		The X509Extension objects that could not be converted
		by fromExtensionSet
	
	*/
	public Vector getGenericExts() {
		// May be null when no generic extension was ever added.
		return genericExts;
	}

	public String toString() {
		String result = "";
		String usageNames[];
		String usageNames2[];

		if (caDefined)
			result += ", CA = " + ca;

		if (keyUsageDefined) {
			usageNames =
				new String[] {
					"digitalSignature",
					"nonRepudiation",
					"keyEncipherment",
					"dataEncipherment",
					"keyAgreement",
					"keyCertSign",
					"cRLSign",
					"encipherOnly",
					"decipherOnly",
				};
			result += ", keyUsage = {";

			boolean started = false;
			// Bit i selects usageNames[i], matching the 1 << n layout of the constants. For
			// example, 0x21 prints "digitalSignature, keyCertSign".
			for (int i = 0; i < usageNames.length; i++) {
				if ((keyUsageBits & (1 << i)) != 0) {
					if (started)
						result += ", ";
					result += usageNames[i];
					started = true;
				}
			}

			result += "}";
		}

		if (certificatePoliciesDefined) {
			result +=
				", certificatePolicies = " + certificatePolicies;
		}

		if (subjectKeyIdDefined) {
			result +=
				", subjectKeyIdentifier = "
					+ Utils.toHexString(subjectKeyIdentifier);
		}

		if (authorityKeyIdentifierIdDefined
			|| authorityKeyIdentifierIssuerDefined) {
			result += ", authorityKeyIdentifier = ";

			// When both forms are defined this shows the issuer form, which is the one
			// toExtensionSet leaves out.
			if (authorityKeyIdentifierIssuerDefined)
				result += "{issuer = "
					+ authorityKeyIdentifierIssuer
					+ ", serialNo = "
					+ authorityKeyIdentifierSerialNo
					+ "}";
			else
				result += "{keyID = " + Utils.toHexString(authorityKeyID) + "}";

		}

		if (netscapeCertTypeDefined) {
			usageNames2 =
				new String[] {
					"SSL-client",
					"SSL-server",
					"E-mail",
					"Object-Signer",
					"unknown4",
					"SSL-CA",
					"E-mail-CA",
					"Object-Signing-CA"
				};

			result += ", netscapeCertType = {";

			boolean started = false;
			// Only bits 0 to 7 are examined. Bit 0x10 prints as "unknown4", and higher bits are
			// not shown.
			for (int i = 0; i < 8; i++) {
				if ((netscapeCertType & (1 << i)) != 0) {
					if (started)
						result += ", ";
					result += usageNames2[i];
					started = true;
				}
			}

			result += "}";
		}

		if (setCertTypeDefined) {
			usageNames2 =
				new String[] {
					"card",
					"mer",
					"pgwy",
					"cca",
					"mca",
					"pca",
					"gca",
					"bca",
					"rca",
					"acq"
				};

			result += ", setCertType = {";

			boolean started = false;
			// Bits 0 to 9 are examined: SET_CARD (0x1) prints as "card" and SET_ACQ (0x200) as
			// "acq".
			for (int i = 0; i < 10; i++) {
				if ((setCertType & (1 << i)) != 0) {
					if (started)
						result += ", ";
					result += usageNames2[i];
					started = true;
				}
			}

			result += "}";
		}

		if (crlNumberDefined)
			result += ", CRLNumber = " + crlNumber;

		if (genericExts != null && genericExts.size() > 0) {
			result += ", genericExts = {";

			boolean started = false;
			Enumeration exts = genericExts.elements();
			while (exts.hasMoreElements()) {
				if (started)
					result += ", ";
				else
					started = true;

				result += "[" + (X509Extension) exts.nextElement() + "]";
			}

			result += "}";
		}

		// Every part above starts with ", ", so dropping the first two characters removes the
		// leading separator. With nothing defined the result stays "".
		if (result.length() > 0)
			result = result.substring(2);

		return result;
	}
	/*
	
	sets the value for CRL Number in the attributes.
	
	*/
	public void setCRLNumber(BigInteger number) {
		setCRLNumber(number, false);
	}
	/*
		Input is an X509ExtensionSet object and a type (CERTIFICATE,
		CR_LIST or OTHER). It returns a X509Attributes object.
		Extensions that are not mapped to the built-in attributes
		for that type are deposited in the generic extensions.
	
	*/
	public static X509Attributes fromExtensionSet(X509ExtensionSet set, int type) {
		X509Attributes attr =
			new X509Attributes();

		Enumeration exts = set.getExtensions().elements();

		// Which OIDs are recognised depends on type. CRL Number is recognised only for CR_LIST,
		// the authority key identifier for CERTIFICATE and CR_LIST, and the rest only for
		// CERTIFICATE. With OTHER, or any other value, every extension goes to the generic list.
		while (exts.hasMoreElements()) {
			X509Extension next = (X509Extension) exts.nextElement();
			// The casts below rely on the set holding the matching extension subclass for each
			// OID. A plain X509Extension with one of these OIDs would throw ClassCastException.
			ASN1ObjectID extType = next.getType();

			// --- basicConstraints
			if (type == CERTIFICATE
				&& extType.equals(PKIX.id_ce_basicConstraints)) {
				attr.caDefined = true;
				attr.caCritical = next.getCritical();
				attr.ca = ((BasicConstraintsExtension) next).getCA();
				continue;
			}

			// --- key usage
			if (type == CERTIFICATE
				&& extType.equals(PKIX.id_ce_keyUsage)) {
				attr.keyUsageDefined = true;
				attr.keyUsageCritical = next.getCritical();
				KeyUsageExtension usage = (KeyUsageExtension) next;
				// Bits are ORed into the existing value. A second key usage extension in the same
				// set merges its flags with the first, while the critical flag comes from the last
				// one.
				if (usage.hasUsageFlag(0))
					attr.keyUsageBits |= DIGITAL_SIGNATURE;
				if (usage.hasUsageFlag(1))
					attr.keyUsageBits |= NON_REPUDIATION;
				if (usage.hasUsageFlag(2))
					attr.keyUsageBits |= KEY_ENCIPHERMENT;
				if (usage.hasUsageFlag(3))
					attr.keyUsageBits |= DATA_ENCIPHERMENT;
				if (usage.hasUsageFlag(4))
					attr.keyUsageBits |= KEY_AGREEMENT;
				if (usage.hasUsageFlag(5))
					attr.keyUsageBits |= KEY_CERT_SIGN;
				if (usage.hasUsageFlag(6))
					attr.keyUsageBits |= CRL_SIGN;
				if (usage.hasUsageFlag(7))
					attr.keyUsageBits |= ENCIPHER_ONLY;
				if (usage.hasUsageFlag(8))
					attr.keyUsageBits |= DECIPHER_ONLY;
				continue;
			}

			// --- cert policies
			if (type == CERTIFICATE
				&& extType.equals(PKIX.id_ce_certificatePolicies)) {
				attr.certificatePoliciesDefined = true;
				attr.certificatePoliciesCritical = next.getCritical();
				attr.certificatePolicies =
					((CertificatePoliciesExtension) next).getCertificatePolicies();
				continue;
			}

			// --- authority key identifier
			if ((type == CERTIFICATE || type == CR_LIST)
				&& extType.equals(PKIX.id_ce_authorityKeyIdentifier)) {
				// Both authority key identifier forms share this one critical flag.
				attr.authorityKeyIdCritical = next.getCritical();
				AuthorityKeyIDExtension authIdExt =
					(AuthorityKeyIDExtension) next;
				attr.authorityKeyID = authIdExt.getAuthorityKeyID();

				Enumeration fullName =
					authIdExt.authorityCertIssuer();

				// Only the first X500Name among the issuer names is kept. A null enumeration, or
				// one with no X500Name, leaves the issuer unset.
				while (fullName != null && fullName.hasMoreElements()) {
					Object fullNameComponent = fullName.nextElement();
					if (fullNameComponent instanceof X500Name) {
						attr.authorityKeyIdentifierIssuer =
							(X500Name) fullNameComponent;
						break;
					}
				}

				attr.authorityKeyIdentifierSerialNo =
					authIdExt.getAuthorityCertSerialNo();

				if (attr.authorityKeyID != null)
					attr.authorityKeyIdentifierIdDefined = true;

				// The issuer form counts as defined only when both the issuer and the serial
				// number were found. With only one of them and no key ID, nothing is marked
				// defined, and the extension is not kept as generic either.
				if (attr.authorityKeyIdentifierIssuer != null
					&& attr.authorityKeyIdentifierSerialNo != null)
					attr.authorityKeyIdentifierIssuerDefined = true;

				continue;
			}

			// --- subject key identifier
			if (type == CERTIFICATE
				&& extType.equals(PKIX.id_ce_subjectKeyIdentifier)) {
				attr.subjectKeyIdDefined = true;
				attr.subjectKeyIdCritical = next.getCritical();
				attr.subjectKeyIdentifier =
					((SubjectKeyIDExtension) next).getSubjectKeyID();
				continue;
			}

			// --- netscape cert type
			if (type == CERTIFICATE
				&& extType.equals(X509Extension.id_netscape_ce_type)) {
				attr.netscapeCertTypeDefined = true;
				attr.netscapeCertTypeCritical = next.getCritical();
				NetscapeCertTypeExtension netCert =
					(NetscapeCertTypeExtension) next;
				// As with key usage, a repeated extension merges its flags and keeps the last
				// critical flag. Flag 4 is not read.
				if (netCert.hasUsageFlag(0))
					attr.netscapeCertType |= NETSCAPE_SSL_CLIENT;
				if (netCert
					.hasUsageFlag(1))
					attr.netscapeCertType |= NETSCAPE_SSL_SERVER;
				if (netCert.hasUsageFlag(2))
					attr.netscapeCertType |= NETSCAPE_EMAIL;
				if (netCert
					.hasUsageFlag(3))
					attr.netscapeCertType |= NETSCAPE_OBJECT_SIGNER;
				if (netCert.hasUsageFlag(5))
					attr.netscapeCertType |= NETSCAPE_SSL_CA;
				if (netCert.hasUsageFlag(6))
					attr.netscapeCertType |= NETSCAPE_EMAIL_CA;
				if (netCert
					.hasUsageFlag(7))
					attr.netscapeCertType |= NETSCAPE_CODE_SIGNING_CA;
				continue;
			}

			// --- SET cert type
			if (type == CERTIFICATE
				&& extType.equals(X509Extension.id_set_ce_type)) {
				attr.setCertTypeDefined = true;
				attr.setCertTypeCritical = next.getCritical();

				try {

					// The decoded bit string becomes the value returned by getSETCertType().
					attr.setCertType =
						(int) ((new ASN1BitString(
							new UnsyncByteArrayInputStream(
								next.getValue())))
							.intValue());

				} catch (IOException e) {
					// An unreadable value still leaves the extension defined, with its critical
					// flag, but with no type bits set.
					attr.setCertType = 0;
				}
				continue;
			}

			// --- CRL Number extension
			if (type == CR_LIST
				&& extType.equals(PKIX.id_ce_cRLNumber)) {
				attr.crlNumberDefined = true;
				attr.crlNumberCritical = next.getCritical();
				// Only an extension set of type CR_LIST reaches this point.
				attr.crlNumber = ((CRLNumberExtension) next).getCRLNumber();
				continue;
			}

			// --- generic extension
			attr.addGenericExt(next);

			continue;
		}

		return attr;
	}
}
