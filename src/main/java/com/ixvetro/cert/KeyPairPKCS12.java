package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.crypto.AlgID;
import com.ixvetro.crypto.AlgorithmIdentifierException;
import com.ixvetro.crypto.MessageDigest;
import com.ixvetro.crypto.PrivateKey;
import com.ixvetro.crypto.PrivateKeyPKCS8;
import com.ixvetro.crypto.PKCS5;
import com.ixvetro.utils.InvalidInputException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/** A PKCS12 container for a private key and a certificate chain.
 */
public class KeyPairPKCS12 extends PKCS12 {

	/**
	 * Null until buildCertificateChain runs. Once built, the chain starts with the end-entity
	 * certificate and ends with the top one.
	 */
	private Vector certificateChain = null;


	/** Create a container for a private key and its certicate chain.
	 *  @param password Password used to protect the private key. 
	 *  @param pkcs8 Private key wrapped into a PKCS#8 container. May be null.
	 *  @param certChain Certificate chain whose first certificate matches
	 *    the private key in the PKCS#8 container. Must be ordered so that the
	 *    each certificate is immediately followed by its issuer's 
	 *    certificate.
	 *  @param privateCertPrivacy Privacy of the safe holding the X.509
	 *    certificates.
	 */
	public KeyPairPKCS12(String password,
						 PrivateKeyPKCS8 pkcs8,
						 Vector certChain,
						 int privateCertPrivacy)
	{
		// The password is set only after the safes have been built by the delegated constructor.
		this(pkcs8, certChain, privateCertPrivacy);
		setPassword(password);
	}



	/** Get the private key.
	 *  @return The unwrapped private key. Null if none exists.
	 */
	public PrivateKey getPrivateKey() {
		// Uses the first shrouded key bag found across all safes.
		PKCS12ShroudedKeyBag sk = findShroudedKeyBag();
		if( sk != null ){
			return sk.getPrivateKey();
		}else {
			return null;
		}		
	}



	public KeyPairPKCS12() {
		super();
	}

	public PrivateKeyPKCS8 getPrivateKeyPKCS8(){
		PKCS12ShroudedKeyBag sk = findShroudedKeyBag();

		if( sk != null ){
			return sk.getPKCS8();
		}else {
			return null;
		}
	}
	
	
	/** Get the private key with a new password.
	 *  @return the unwrapped private key. Null if none exists.
	 **/
	public PrivateKey getPrivateKey(String newPasswd){
		PrivateKeyPKCS8 pkcs8 = getPrivateKeyPKCS8();
		if (pkcs8 != null){
			// The new password is set on the PKCS#8 object returned by the bag before the key is
			// unwrapped.
			pkcs8.setPassword(newPasswd);
			return pkcs8.getKey();
		}
		else
			return null;
	}


		/**
		 * For objects built from a key and chain, that chain; the reading constructors and input
		 * methods build it from the certificate bags.
		 */
		public Vector getCertificateChain() {
		return certificateChain;
    }

	/**
	 * If AuthSafe contains at least one cert, then this guarantees
	 * that there is a certificate chain.
	 */
	private void buildCertificateChain() throws InvalidInputException{

		// Runs at most once per parse. The input methods reset the field first so it is rebuilt.
		if(certificateChain != null)
			return;

		    Hashtable issuers = new Hashtable();
			Hashtable subjects = new Hashtable();
			int certCount = 0;
			Vector certs = new Vector();
			Hashtable certsHashtable = new Hashtable();

		    Vector safes = getAuthSafes();
		    int nSafe = safes.size();
			//First build an array of certificates

		    for (int s=0; s<nSafe; s++) {
				PKCS12Safe safe = (PKCS12Safe)safes.elementAt(s);
				Vector bags = safe.getBags();
				int nBag = bags.size();
				for (int b=0; b<nBag; b++) {
					PKCS12Bag bag = (PKCS12Bag)bags.elementAt(b);
					if (bag instanceof PKCS12CertBag) {
						X509 cert = ((PKCS12CertBag)bag).getCert();

						// Issuer equal to subject marks a self-signed certificate. Such
						// certificates are not indexed by issuer or subject.
						if(cert.getIssuer().equals(cert.getSubject())) {

							certs.addElement(cert); //Self signed cert. There will be only one top element in this case.
							certsHashtable.put(cert, cert);
						}
						else
						{
							// The other certificates are indexed both ways. A repeated issuer or
							// subject would make the chain branch, so it is rejected.
							if (issuers.put(cert.getIssuer(), cert) != null) {
								throw new InvalidInputException(
								"Multiple certificates with same issuer");
							}
							if (subjects.put(cert.getSubject(), cert) != null) {
								throw new InvalidInputException(
								"Multiple certificates with same subject");
							}
						}//else

			    // Counts every certificate bag, self-signed or not. The final size check compares
			    // against this count.
			    certCount++;
				} //if (bag instanceof PKCS12CertBag)
			} //for b = Number of Bags
		    } // for s = NO of safes


			// Without a self-signed cert, any cert is taken as the starting point
			if (certs.size() == 0 && issuers.size() > 0)
			{
					// With no self-signed certificate, Hashtable key order decides which
					// certificate is the starting point.
					X509 tmpCert = (X509)issuers.get(issuers.keys().nextElement());
					if(tmpCert != null)
					{
						certs.addElement(tmpCert);
						certsHashtable.put(tmpCert, tmpCert);
					}
			}
			else if (certs.size() > 1)
			{
				throw new InvalidInputException(
				"Certificate chain contains more than 1 self-signed cert");
			}

		    //
			// Move up and down the chain to order the certificates
			//
		if (certs.size() == 1)
		{
			X509 cert = (X509)certs.elementAt(0);
			// Move up the chain
			X509 tmpCert = (X509)subjects.get(cert.getIssuer());
			X509 tmpIssuer = (X509)issuers.get(cert.getSubject());

			while (tmpCert != null) {

				// put returns the previous entry when the certificate is already placed, which
				// signals a loop.
				if (certsHashtable.put(tmpCert, tmpCert) != null) {
						throw new InvalidInputException("Certificate chain contains a cycle");

				}
				certs.addElement(tmpCert);
				tmpCert = (X509)subjects.get(tmpCert.getIssuer());
			}
			// Move down the chain

			while (tmpIssuer != null) {

				if (certsHashtable.put(tmpIssuer, tmpIssuer) != null) {
						throw new InvalidInputException("Certificate chain contains a cycle");
				}

				certs.insertElementAt(tmpIssuer, 0);

				tmpIssuer = (X509)issuers.get(tmpIssuer.getSubject());
			}
			// Every certificate bag must land in the single chain. Disconnected certificates make
			// ordering fail. With no certificates at all, the chain is an empty Vector.
			if (certs.size() != certCount)
			{
				throw new InvalidInputException("Certificate chain cannot be ordered");
			}
		}

		certificateChain = certs;
	}

	public X509 getBottomCert() {
		Vector chain = getCertificateChain();
		if (chain.size() == 0) return null;
		return (X509)chain.firstElement();
	}



	public KeyPairPKCS12(String password, ASN1Sequence seq)
		throws IOException
	{
		super(password, seq);
		buildCertificateChain();
	}


	/** Read the structure from input stream.
	 */
	public KeyPairPKCS12(String password, InputStream s)
		throws IOException
	{
		super(password, s);
		buildCertificateChain();
	}



	public KeyPairPKCS12(PrivateKeyPKCS8 pkcs8,
						 Vector certChain,
						 int privateCertPrivacy,
						 String friendlyName)
	{

		// The SHA-1 digest of the first certificate's encoding becomes the local key ID shared by
		// the key bag and that certificate's bag.
		byte[] localKeyID = null;
		if (certChain != null && certChain.size() > 0)
		{
			X509 cert = (X509)certChain.elementAt(0);
			MessageDigest md = null;
			try {
				md = MessageDigest.getInstance(AlgID.sha_1);
			} catch (AlgorithmIdentifierException aie) {
				throw new RuntimeException("SHA1 class not found. " + aie.toString());
			}
			localKeyID = md.computeDigest(cert.getEncoded());
		}

		// First safe contains a key and no certs
		if (pkcs8 != null) {
		    PKCS12Safe safe = new PKCS12Safe(this, PKCS5.NONE);
			PKCS12Bag bag = new PKCS12ShroudedKeyBag(safe, pkcs8);
			if (localKeyID != null) bag.setLocalKeyID(localKeyID);
			if (friendlyName != null) bag.setFriendlyName(friendlyName);
			safe.addBag(bag);
			addAuthSafe(safe);
	    }
		if (certChain != null && certChain.size() > 0) {
		    // Rest contain certs
		    PKCS12Safe safe = new PKCS12Safe(this, privateCertPrivacy);
			// Certificates from the last one down to index 1 are added first. The first
			// certificate is added last, with the local key ID and friendly name.
			for (int i=certChain.size()-1; i>0; --i) {
				safe.addBag(new PKCS12CertBag(safe, (X509)certChain.elementAt(i)));
			}
			X509 cert = (X509)certChain.elementAt(0);
			PKCS12Bag bag = new PKCS12CertBag(safe, cert);
			if (localKeyID != null) bag.setLocalKeyID(localKeyID);
			if (friendlyName != null) bag.setFriendlyName(friendlyName);
			safe.addBag(bag);
			addAuthSafe(safe);
    	}
		certificateChain = (certChain != null) ? certChain : new Vector();
	}



	public KeyPairPKCS12(PrivateKeyPKCS8 pkcs8,
						 Vector certChain,
						 int privateCertPrivacy)
	{
		this(pkcs8, certChain, privateCertPrivacy, null);
	}



	public KeyPairPKCS12(String password,
						 PrivateKeyPKCS8 pkcs8,
						 Vector certChain,
						 int privateCertPrivacy,
						 String friendlyName)
	{
		this(pkcs8, certChain, privateCertPrivacy, friendlyName);
		setPassword(password);
	}



	public void input(ASN1Sequence seq)
		throws IOException
	{
		super.input(seq);
		// Cleared so that buildCertificateChain does not return early with the previous chain.
		certificateChain = null;
		buildCertificateChain();
	}

	/**
	 * Returns the first shrouded key bag in safe and bag order, or null when there is none.
	 */
	private PKCS12ShroudedKeyBag findShroudedKeyBag()
	{
		Vector safes = getAuthSafes();
		int nSafe = safes.size();
		for (int s=0; s<nSafe; s++)
	    {
			PKCS12Safe safe = (PKCS12Safe)safes.elementAt(s);
			Vector bags = safe.getBags();
			int nBag = bags.size();
			for (int b=0; b<nBag; b++)
			{
				PKCS12Bag bag = (PKCS12Bag)bags.elementAt(b);
				if (bag instanceof PKCS12ShroudedKeyBag)
				{
					return (PKCS12ShroudedKeyBag)bag;
				}//if
		    }//for
	    } // for
		return null;
	}//findShroudedKeyBag

	public void input(InputStream s)
			throws IOException
	{
		super.input(s);
		// Cleared so that buildCertificateChain does not return early with the previous chain.
		certificateChain = null;
		buildCertificateChain();
	}//Method
}//class
