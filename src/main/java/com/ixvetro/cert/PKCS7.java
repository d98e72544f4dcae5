/*
 * Builds, parses and checks a PKCS #7 SignedData that carries certificates, CRLs and at most one
 * signer's information, while the signed content itself stays outside the encoding. Signing goes
 * through sign, which fills in issuer, serial number, digest algorithm and signature bytes;
 * buildSequence turns these fields into the ContentInfo and caches it in contentSequence.
 * Verifying a parsed object needs a fixed order: input, then setSigner or setPublicKey, then
 * setDocument with the content bytes, then verify. When the signer used authenticated attributes,
 * the signature covers their encoding and the content is checked only through their message digest
 * attribute.
 */
package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1GenericConstructed;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Set;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.crypto.AlgID;
import com.ixvetro.crypto.AlgorithmIdentifier;
import com.ixvetro.crypto.AlgorithmIdentifierException;
import com.ixvetro.crypto.AuthenticationException;
import com.ixvetro.crypto.InvalidKeyException;
import com.ixvetro.crypto.MessageDigest;
import com.ixvetro.crypto.RSAPrivateKey;
import com.ixvetro.crypto.RSAPublicKey;
import com.ixvetro.crypto.Signature;
import com.ixvetro.crypto.SignatureException;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Vector;

/** 
 * <HR><B>PKCS #7 SignedData ASN.1 type implementation.</B> 
 *
 * <P>The PKCS #7 SignedData
 * type is specified by: <P><PRE>
 ContentInfo ::= SEQUENCE {
 contentType ContentType,
 content [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL}
 
 SignedData ::= SEQUENCE {
 version Version,
 digestAlgorithms DigestAlgorithmIdentifiers,
 contentInfo ContentInfo,
 certificate [0] IMPLICIT ExtendedCertificates OPTIONAL,
 crls [1] IMPLICIT CertificateRevocationLists OPTIONAL,
 signerInfos SignerInfos }

 DigestAlgorithmIdentifiers ::= SET OF DigestAlgorithmIdentifier

 SignerInfos ::= SET OF SignerInfo

 SignerInfo ::= SEQUENCE {
 version Version,
 issuerAndSerialNumber IssuerAndSerialNumber,
 digestAlgorithm DigestAlgorithmIdentifier,
 authenticatedAttributes [0] IMPLICIT Attributes OPTIONAL,
 digestEncryptionAlgorithm
 DigestEncryptionAlgorithmIdentifier,
 encryptedDigest EncryptedDigest,
 unauthenticatedAttributes [1] IMPLICIT Attributes OPTIONAL}

 EncryptedDigest ::= OCTET STRING

 Version ::= INTEGER
 * </PRE></P>
 *
 * <P><B>NOTE</B>: Currently, no authenticated attributes are chosen.</P>
 *
 * <P><B>NOTE</B>: Currently, only single signer (signerInfo) PKCS #7 SignedData 
 * collections are supported.</P>
 *
 * @see X509
 * @see CRL
 */

public class PKCS7 implements ASN1Object {

  /** 
   * Signature algorithm.
   */

  private Signature signature;

  /** 
   * Message digest algorithm.
   */

  private AlgorithmIdentifier digestAlgorithm;

  /** 
   * Signature bytes repr of above.
   * */

  private byte[] signatureBytes;

  /**
   * Signature information.
   */

  private X500Name issuer;

  /**
   * Signature information.
   */

  private BigInteger serialNo;

  /**
   * Public key.
   */

  private RSAPublicKey publicKey;

  /**
   * Digest bits.
   */

  private byte[] digestBits;

  /**
   * Signed attribute.
   */

  private byte[] messageDigest;

  /**
   * Attribute bytes.
   */

  private byte[] signedAttributesBytes;

  /**
   * Parsed authenticated attributes, kept for re-encoding.
   */

  private ASN1GenericConstructed signedAttributesObject;

  /**
   * Returns the digest algorithm for a signature algorithm.
   */

  private static AlgorithmIdentifier digestAlgorithmFor (AlgorithmIdentifier sa)
    { 
      AlgorithmIdentifier mdai;
      // Maps an RSA signature algorithm to its digest by OID. Any other algorithm throws
      // IllegalStateException, which reaches sign callers unchecked.
      if (sa.getOID ().equals (AlgID.md2WithRSAEncryption.getOID ())) {
        mdai = AlgID.md2;
      }
      else if (sa.getOID ().equals (AlgID.md5WithRSAEncryption.getOID ())) {
        mdai = AlgID.md5;
      }
      else if (sa.getOID ().equals (AlgID.sha_1WithRSAEncryption.getOID ())) {
        mdai = AlgID.sha_1;
      }
      else throw (new IllegalStateException ("Unsupported signature algorithm identifier"));
      return (mdai);
    }

  /**
   * Returns the signature algorithm for a digest algorithm.
   */

  private static AlgorithmIdentifier signatureAlgorithmFor (AlgorithmIdentifier mdai) { 
    AlgorithmIdentifier sa;
    // The reverse mapping, used for verification. Both the sha_1 and sha identifiers map to
    // sha_1WithRSAEncryption, so a signer info naming either one verifies with the same algorithm.
    if (mdai.getOID ().equals (AlgID.md2.getOID ())) {
      sa = AlgID.md2WithRSAEncryption;
    }
    else if (mdai.getOID ().equals (AlgID.md5.getOID ())) {
      sa = AlgID.md5WithRSAEncryption;
    }
    else if (mdai.getOID ().equals (AlgID.sha_1.getOID ()) || 
               mdai.getOID ().equals (AlgID.sha.getOID ())) {
      sa = AlgID.sha_1WithRSAEncryption;
    }
    else throw (new IllegalStateException ("Unsupported message digest algorithm identifier"));
    return (sa);
  }

  /**
   * ID.
   */

  protected static final int[] pkcs7 = {1, 2, 840, 113549, 1, 7};

  /**
   * Cached encoding.
   */

  private ASN1Sequence contentSequence;

  /**
   * Signs the document with the specified private key.
   */

  public void sign (X509 c, RSAPrivateKey key, byte[] bytes)
    throws SignatureException {
    // Issuer and serial number name the signer's certificate in the SignerInfo; on verification
    // setSigner compares them with the certificate it is given.
    issuer = c.getIssuer ();
    serialNo = c.getSerialNo ();
    // Only RSA keys pass this check, and the cast to RSAPublicKey below relies on it.
    if (!c.getPublicKey ().getAlgorithm ().equals ("RSA")) 
      throw (new SignatureException ("Only RSA signatures are supported"));
    publicKey = (RSAPublicKey) c.getPublicKey ();
    // The signature algorithm comes from the private key, and digestAlgorithmFor derives from it
    // the digest algorithm written into the SignerInfo.
    signature = Signature.getInstance (key);
    digestAlgorithm = digestAlgorithmFor (signature.getAlgID ());
    signature.setDocument (bytes);
    signature.sign ();
    signatureBytes = signature.getSigBytes ();
    // Signing here uses no authenticated attributes, so any parsed ones are dropped. Clearing
    // contentSequence forces buildSequence to encode the new signature.
    signedAttributesObject = null;
    contentSequence = null;
  }

  /**
   * Returns the length of the encoding.
   */

  public int length () {
    return (buildSequence ().length ());
  }

  /**
   * X509 certificates chain.
   */

  private Vector certificates;

  /**
   * Writes the encoding to the output stream.
   */

  public void output (OutputStream output) throws IOException {
    (buildSequence ()).output (output);
  }

  public void input (ASN1Sequence data) throws IOException {
    try {
      Vector s;
      // Keeping the parsed sequence as the cache means getEncoded and output return the input
      // unchanged until something clears it.
      contentSequence = data; 
      // Element 0 must be the signedData type, the same identifier buildSequence writes.
      if (!((ASN1ObjectID) data.elementAt (0)).equals (pkcs7, 2))
        throw (new IOException ("contentType has to be signedData"));
      if (data.elements ().size () < 2) throw (new IOException ("No content"));
      // Unwraps the explicit [0] wrapper and then the SignedData SEQUENCE to reach its fields.
      s = ((ASN1GenericConstructed) data.elementAt (1)).elements ();
      s = ((ASN1Sequence) s.elementAt (0)).elements ();
      certificates = null; crls = null; signedAttributesObject = null;
      // Index 3 skips version, digestAlgorithms and contentInfo. The tagged elements that follow
      // are [0] certificates and [1] CRLs, and the loop stops at the first SET, which is
      // signerInfos; if no SET follows, the index runs off the end and the error becomes
      // ASN1FormatException.
      int i = 3;
      while (!(s.elementAt (i) instanceof ASN1Set)) {
        ASN1GenericConstructed cc = (ASN1GenericConstructed) s.elementAt 
          (i++);
        switch (cc.getTag ()) {
        case 0 : 
          // Each element is re-encoded to a stream and parsed as an X509; tags other than 0 and 1
          // are skipped without being stored.
          certificates = new Vector ();
          for (int it = 0, itl = cc.size (); it < itl; it++) 
            certificates.addElement 
              (new X509 (Utils.toStream (cc.elementAt (it))));
          break;
        case 1 :
          crls = new Vector ();
          for (int it = 0, itl = cc.size (); it < itl; it++) 
            crls.addElement (new CRL (Utils.toStream (cc.elementAt (it))));
        }
      }
      ASN1Set signerInfos = ((ASN1Set) s.elementAt (i));
      // Only the first signer info is read; an empty set leaves the signer fields unset.
      if ((signerInfos.elements ()).size () > 0) {
        ASN1Sequence si = (ASN1Sequence) signerInfos.elementAt (0);
        int it = 1; // skip the version
        ASN1Sequence ias = (ASN1Sequence) si.elementAt (it++);
        issuer = new X500Name ((ASN1Sequence) ias.elementAt (0));
        serialNo = ((ASN1Integer) ias.elementAt (1)).getValue ();
        digestAlgorithm = new AlgorithmIdentifier 
          (Utils.toStream ((ASN1Sequence) si.elementAt (it++)));
        ASN1Object item = si.elementAt (it);
        // The optional [0] authenticated attributes are recognised by being a tagged constructed
        // element; when they are absent, this position holds the encryption algorithm.
        if (item instanceof ASN1GenericConstructed) {
          signedAttributesObject = (ASN1GenericConstructed) si.elementAt (it++);
          ASN1Set signedAttributes = new ASN1Set 
            (signedAttributesObject.elements ());
          // The signature over the attributes is computed on their encoding as a universal SET,
          // not with the [0] tag, so their elements are re-wrapped in an ASN1Set before being
          // encoded.
          signedAttributesBytes = Utils.toBytes (signedAttributes);
          messageDigest = null;
          for (Enumeration ae = signedAttributes.elements ().elements (); 
               ae.hasMoreElements (); ) {
            ASN1Sequence attribute = (ASN1Sequence) ae.nextElement ();
            // The attribute whose OID is pkcsID 9 4 supplies the expected content digest, taken
            // from the first element of its value SET.
            if (((ASN1ObjectID) attribute.elementAt (0)).equals 
                (ASN1Utils.pkcsID, 9, 4)) {
              messageDigest = ((ASN1OctetString) ((ASN1Set) attribute.elementAt (1)).elementAt (0)).getValue ();
            }
          }
          // Without this digest attribute the signature cannot be tied to the content, so parsing
          // fails.
          if (messageDigest == null) throw (new IOException ("No message digest found in authenticatedAttributes"));
        }
        ASN1ObjectID sa = (ASN1ObjectID) (((ASN1Sequence) si.elementAt (it++)).elementAt (0));
        // Only rsaEncryption is accepted as the digest encryption algorithm; the digest algorithm
        // was already read separately.
        if (!sa.equals (AlgID.rsaEncryption.getOID ())) 
          throw (new IOException ("Unsupported encryption algorithm " + sa));
        signatureBytes = ((ASN1OctetString) si.elementAt (it++)).getValue ();
      }
    }
    catch (ClassCastException ex) { throw (new ASN1FormatException 
      (ex.toString ())); }
    catch (IndexOutOfBoundsException ex) { throw (new ASN1FormatException 
      (ex.toString ())); }
  }

  /**
   * Constructs an empty object.
   */

  public PKCS7 () { }

  /**
   * Constructs from a Vector of X509 certificates and a Vector of CRLs.
   */

  public PKCS7 (Vector certificates, Vector crls) {
    this.certificates = certificates;
    this.crls = crls; 
  }

  /**
   * Constructs from a single certificate.
   */

  public PKCS7 (X509 c) {
    certificates = new Vector ();
    certificates.addElement (c); 
  }

  /**
   * Constructs and signs the specified document.
   */

  public PKCS7 (X509 c, RSAPrivateKey key, byte[] bytes) 
    throws SignatureException {
    // this() leaves every field null, and sign then fills in the signer fields and the signature.
    this (); sign (c, key, bytes); 
  }

  /**
   * Returns the CRLs.
   */

  public Vector getCRLs () { return (crls); }

  /**
   * Sets the public key.
   */
  
  public void setPublicKey (RSAPublicKey key) {
    // With authenticated attributes, the signature can be set up immediately, because it covers
    // the attribute bytes saved during parsing. Without them, setDocument builds it once the
    // content is known.
    publicKey = key;
    if (signedAttributesBytes != null) {
      try { 
        // The algorithm is chosen from the parsed digest algorithm; an unsupported algorithm or an
        // unusable key becomes IllegalStateException.
        signature = Signature.getInstance 
          (signatureAlgorithmFor (digestAlgorithm)); 
        signature.setPublicKey (publicKey); 
      }
      catch (AlgorithmIdentifierException ex) { throw (new IllegalStateException (ex.toString ())); }
      catch (InvalidKeyException ex) { throw (new IllegalStateException (ex.toString ())); }
      signature.setDocument (signedAttributesBytes);
      signature.setSigBytes (signatureBytes);
    }
  }

  /**
   * Constructs from a signed PKCS #7 ContentInfo.
   */

  public PKCS7 (ASN1Sequence data) throws IOException {
    input (data);
  }

  public BigInteger getSerialNo () { return (serialNo); }

  /**
   * Builds this object into an <CODE>ASN1Sequence</CODE>.
   */

  private ASN1Sequence buildSequence () {
    // After input or an earlier build, this returns the stored sequence. Changes made through the
    // Vectors from getCertificates or getCRLs therefore appear only if the cache was already
    // clear.
    if (contentSequence != null) return (contentSequence);

    ASN1Sequence data = new ASN1Sequence ();
    data.addElement (new ASN1ObjectID (pkcs7, 2)); /* signedData */
    ASN1Sequence signedData = new ASN1Sequence ();
    signedData.addElement (new ASN1Integer (1L));
    // digestAlgorithms is written as an empty SET, and the contentInfo below carries only the data
    // content type, so the signed bytes are not part of the encoding.
    signedData.addElement (new ASN1Set ());
    ASN1Sequence contentInfo = new ASN1Sequence ();
    contentInfo.addElement (new ASN1ObjectID (pkcs7, 1)); /* data */
    signedData.addElement (contentInfo);
    // Certificates and CRLs go under implicit [0] and [1] tags, in the order input expects.
    if (certificates != null) 
      signedData.addElement
        (new ASN1GenericConstructed (certificates, 0));
    if (crls != null) 
      signedData.addElement (new ASN1GenericConstructed (crls, 1));
    // Unsigned objects, such as certificate or CRL bundles, still need the signerInfos SET, so an
    // empty one is written.
    if (signatureBytes == null) signedData.addElement (new ASN1Set ());
    else {
      ASN1Sequence signerInfo = new ASN1Sequence ();
      signerInfo.addElement (new ASN1Integer (1L));
      ASN1Sequence issuerAndSN = new ASN1Sequence ();
      issuerAndSN.addElement (issuer);
      issuerAndSN.addElement (new ASN1Integer (serialNo));
      signerInfo.addElement (issuerAndSN);
      signerInfo.addElement (digestAlgorithm);
      // Parsed authenticated attributes are written back unchanged so that their signature stays
      // valid.
      if (signedAttributesObject != null) 
        signerInfo.addElement (signedAttributesObject);
      signerInfo.addElement (AlgID.rsaEncryption);
      signerInfo.addElement (new ASN1OctetString (signatureBytes));
      signedData.addElement (new ASN1Set (signerInfo));
    }
    data.addElement (new ASN1GenericConstructed (signedData, 0));
    contentSequence = data;
    return (data);
  }

  /**
   * X509 CRLs.
   */

  private Vector crls;

  /**
   * Returns the issuer of this signature.
   */

  public X500Name getIssuer () { return (issuer); }

  /**
   * Returns the certificates.
   */

  public Vector getCertificates () { return (certificates); }

  /**
   * Adds a certificate to the chain.
   */

  public void addCertificate (X509 c) {
    // The cache is cleared so the new certificate is encoded; addCRL does the same for CRLs.
    if (certificates == null) certificates = new Vector ();
    certificates.addElement (c); 
    contentSequence = null;
  }

  /**
   * Parses from an ASN.1 input stream.
   */

  public void input (InputStream input) throws IOException {
    input (new ASN1Sequence (input));
  }

  /**
   * Add a new CRL to the set.
   */

  public void addCRL (CRL crl) {
    if (crls == null) crls = new Vector ();
    crls.addElement (crl);
    contentSequence = null;
  }  

  /**
   * Constructs from an ASN.1 input stream.
   */
   
  public PKCS7 (InputStream in) throws IOException {
    input (in);
  }

  /**
   * Installs the specified document for verification.
   */
  
  public void setDocument (byte[] bytes) {
    // The public key has to be installed first, through setPublicKey or setSigner.
    if (publicKey == null) throw (new IllegalStateException ("The public key is not set"));
    if (signedAttributesBytes == null) {
    try { 
      // Without authenticated attributes, the signature covers the content itself, so it is set up
      // here with these bytes and the parsed signature bytes.
      signature = Signature.getInstance 
        (signatureAlgorithmFor (digestAlgorithm)); 
      signature.setPublicKey (publicKey); 
    }
    catch (AlgorithmIdentifierException ex) { throw (new IllegalStateException (ex.toString ())); }
    catch (InvalidKeyException ex) { throw (new IllegalStateException (ex.toString ())); }
    signature.setDocument (bytes);
    signature.setSigBytes (signatureBytes);
    }
    else {
      try {
        // With authenticated attributes, setPublicKey already prepared the signature over them.
        // Here only the content's digest is computed, for verify to compare against the
        // messageDigest attribute.
        MessageDigest digest = MessageDigest.getInstance (digestAlgorithm);
        digest.update (bytes);
        digest.computeCurrent ();
        digestBits = digest.digestBits;
      }
      catch (AlgorithmIdentifierException ex) { throw (new 
        IllegalStateException (ex.toString ())); }
    }
  }

  /**
   * Constructs from a single CRL.
   */

  public PKCS7 (CRL x) {
    crls = new Vector ();
    crls.addElement (x);
  }

  /**
   * Signs the document with the specified signature algorithm.
   */

  public void sign (X509 c, RSAPrivateKey key, AlgorithmIdentifier sa, byte[] bytes)
    throws SignatureException {
    // Works like the other sign, but with an explicit signature algorithm; digestAlgorithmFor
    // throws IllegalStateException for anything other than the three RSA algorithms before the key
    // is used.
    issuer = c.getIssuer ();
    serialNo = c.getSerialNo ();
    if (!c.getPublicKey ().getAlgorithm ().equals ("RSA")) 
      throw (new SignatureException ("Only RSA signatures are supported"));
    publicKey = (RSAPublicKey) c.getPublicKey ();
    digestAlgorithm = digestAlgorithmFor (sa);
    try { signature = Signature.getInstance (sa); }
    catch (AlgorithmIdentifierException ex) { throw 
      (new SignatureException (ex.toString ())); }
    try { signature.setPrivateKey (key); }
    catch  (InvalidKeyException ex) { throw (new 
      SignatureException (ex.toString ())); }
    signature.setDocument (bytes);
    signature.sign ();
    signatureBytes = signature.getSigBytes ();
    signedAttributesObject = null;
    contentSequence = null;
  }

  /**
   * Returns <CODE>true</CODE> if the signature is verified.
   */

  public boolean verify () throws AuthenticationException {
    // Without attributes, only the signature set up in setDocument is checked. With them, both the
    // attribute signature and the match between computed and stated digests must hold, so
    // setDocument must have run first.
    return (signedAttributesBytes == null ? signature.verify () : 
            signature.verify () && 
            MessageDigest.isEqual (digestBits, messageDigest));
  }

  /**
   * Convenience function that sets all of the necessary information.
   */

  public void setSigner (X509 c) {
    // Fields already read from a SignerInfo must match the certificate, otherwise a
    // RuntimeException is thrown; empty fields are taken from it. The key is cast to RSAPublicKey,
    // so a non-RSA certificate fails with ClassCastException.
    if (issuer == null) issuer = c.getIssuer ();
    else if (!issuer.equals (c.getIssuer ())) 
      throw (new RuntimeException ("The issuer is " + issuer + 
                 ", which is not " + c.getIssuer ()));
    if (serialNo == null) serialNo = c.getSerialNo ();
    else if (!serialNo.equals (c.getSerialNo ())) 
      throw (new RuntimeException ("The serial number is " + serialNo + 
                 ", which is not " + c.getSerialNo ()));
    setPublicKey ((RSAPublicKey) c.getPublicKey ());
  }

  /**
   * Returns the binary DER.
   */

  public byte[] getEncoded () { return (buildSequence ().getEncoded ()); }
}
