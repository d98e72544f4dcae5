package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.math.BigInteger;

/**
 * This class does DSA.  The document being signed/verified is hashed with SHA-1,
 * unless a pre-hashed byte array is provided with setHash, in which case the given
 * hash is used instead.
 * <p>
 * DSA is defined in FIPS pub 186.
 */
public final class DSA extends Signature {
  private DSAPublicKey publicKey;
  private DSAPrivateKey privateKey;
  private MessageDigest dgst;
  /**
   * When non-null, this overrides the document in both sign() and verify(). It stays in effect
   * until setHash is called again.
   */
  private byte[] hash;
  private RandomBitsSource rbs;
  
  /**
   * The signature algorithm object identifier id-dsa-with-sha1.
   */
  public static final ASN1ObjectID dsaSigOID = AlgID.dsaWithSHA1.getOID();

  /**
   * The alternate DSA key object identifier.
   */
  public static final ASN1ObjectID dsaKeyOldOID = AlgID.dsaOld.getOID();
  public static final ASN1ObjectID dsaKeyOID = AlgID.dsa.getOID();

  /**
   * Alternate signature algorithm object identifiers.  Either may be set with setAlgID,
   * but the signature is <em>always</em> computed with SHA-1 and DSA, regardless which
   * one is set.
   */
  public static final ASN1ObjectID dsaSigOldOID = AlgID.dsaWithSHA.getOID();  
  public static final ASN1ObjectID dsaSigOldOID2 = AlgID.dsaWithSHA1Old.getOID();

  /**
   * getAlgID() reports this OID, but signing always uses SHA-1 with DSA, whichever OID is set.
   */
  private ASN1ObjectID sigAlgOID = dsaSigOID;

  /**
   * Constructor that creates object in preparation for verification (note you have to
   * provide the document and the signature before attempting to verify).
   *@param key a DSA public key
   *@see com.ixvetro.crypto.DSA
   */
  public DSA(DSAPublicKey key) {
    this();
    publicKey = key;
  }

  /**
   * Constructor that creates object in preparation for signing/verification using the
   * default RandomBitsSource.
   *@param pubKey the corresponding public key
   *@param privKey the private key
   */
  public DSA(DSAPublicKey pubKey, DSAPrivateKey privKey) {
    this(pubKey, privKey, RandomBitsSource.getDefault());
  }

  /**
   * Constructor that creates object in preparation for signing/verification.
   *@param pubKey the corresponding public key
   *@param privKey the private key
   */
  public DSA(DSAPublicKey pubKey, DSAPrivateKey privKey, RandomBitsSource rbs) {
    this();
    publicKey = pubKey;
    privateKey = privKey;
    this.rbs = rbs;
  }

  /**
   * Constructor that creates object in preparation for verification of the given
   * signature over the given document.
   *@param key a DSA public key
   *@param sigBytes the signature to be verified
   *@param bytes the document to be verified
   *@see com.ixvetro.crypto.DSA
   */
  public DSA(DSAPublicKey key, byte[] sigBytes, byte[] bytes) {
    this(key);
    setSigBytes(sigBytes);
    setDocument(bytes);
  }

  /**
   * Constructor that signs the given byte array (note: signing may require much memory
   * for very large byte arrays).
   *@param pubKey the corresponding public key
   *@param privKey the private key
   *@param bytes the document to be signed
   *@exception SignatureException is thrown if signing failed
   */
  public DSA(DSAPublicKey pubKey, DSAPrivateKey privKey, RandomBitsSource rbs, byte[] bytes) throws SignatureException {
    this(pubKey, privKey, rbs);
    setDocument(bytes);
    sign();
  }

  /**
   * Constructor that signs the given byte array using the default RandomBitsSource
   * (note: signing may require much memory for very large byte arrays).
   *@param pubKey the corresponding public key
   *@param privKey the private key
   *@param bytes the document to be signed
   *@exception SignatureException is thrown if signing failed
   */
  public DSA(DSAPublicKey pubKey, DSAPrivateKey privKey, byte[] bytes) throws SignatureException {
    this(pubKey, privKey, RandomBitsSource.getDefault(), bytes);
  }

  /**
   * Constructor that signs the given byte array using the default RandomBitsSource.
   *@param privKey the private key
   *@param bytes the document to be signed
   *@exception SignatureException is thrown if signing failed
   */
  public DSA(DSAPrivateKey privKey, byte[] bytes) throws SignatureException {
    this(privKey, RandomBitsSource.getDefault(), bytes);
  }

  /**
   * Constructor that signs the given byte array.
   *@param privKey the private key
   *@param bytes the document to be signed
   *@exception SignatureException is thrown if signing failed
   */
  public DSA(DSAPrivateKey privKey, RandomBitsSource rbs, byte[] bytes) throws SignatureException {
    // No public key is needed, since sign() reads only the private key.
    this(null, privKey, rbs, bytes);
  }

  /**
   * Constructor that creates object in preparation for signing/verification when
   * the actual operations will not take place on this object.
   *@see com.ixvetro.crypto.DSA
   */
  public DSA() {}

  public String algName() { return "DSA"; }

  /**
   * Sets the public key.
   * <p>Modifies this Signature.
   *@param key a public key needed for verifying the signature
   *@exception InvalidKeyException is thrown if the key is of the wrong type (not a DSA key)
   */
  public void setPublicKey(PublicKey key) throws InvalidKeyException {
    if (key instanceof DSAPublicKey) {
      publicKey = (DSAPublicKey)key;
    }
    else throw new InvalidKeyException();
  }

  /**
   * Sets the private key.
   * <p>Modifies this Signature.
   *@param key a private key needed for computing the signature
   *@exception InvalidKeyException is thrown if the key is of the wrong type (not a DSA key)
   */
  public void setPrivateKey(PrivateKey key) throws InvalidKeyException {
    if (key instanceof DSAPrivateKey) {
      privateKey = (DSAPrivateKey)key;
    }
    else throw new InvalidKeyException();
  }

  /**
   * Sets the input to a pre-hashed byte array (an external message digest algorithm 
   * should be used) and clears the document.
   * <p>Modifies this Signature.
   *@param hashBytes the hash to be signed or verified
   */
  public void setHash(byte[] hashBytes) {
    hash = hashBytes;
    // A later setHash(null) goes back to hashing the document, which stays cleared until it is set
    // again.
    document = null;
  }

  /**
   * Sets the signature algorithm identifier returned by getAlgID.
   * <p>Modifies this Signature.
   *@param alg the algorithm identifier to be stored; no validation is performed
   */
  public void setAlgID(AlgorithmIdentifier alg) throws AlgorithmIdentifierException{
    sigAlgOID = alg.getOID();
  }

  public void setRandomBitsSource(RandomBitsSource random) {
    this.rbs = random;
  }

  /**
   * Retrieves the digest encryption algorithm identifier that this algorithm uses.
   *@return the algorithm identifier dsaWithSHA1
   */
  public AlgorithmIdentifier getDigestEncryptionAlgID () {
    return AlgID.dsaWithSHA1;
  }

  /**
   * Signature bytes is the DER representation of the two
   * integers that make up the signature: 
   * <code>
   * DSASigValue ::= SEQUENCE {
   * r INTEGER,
   * s INTEGER }
   * </code>
   * <br>The signature bytes are sent as a byte array.
   */
  public byte[] sign() throws SignatureException {
    // Falls back to the default source on first use and keeps it for later calls.
    if (rbs == null) {
      rbs = RandomBitsSource.getDefault();
    }
    DSAParams p = privateKey.getParams();
    BigInteger P = p.getP();
    BigInteger Q = p.getQ();
    BigInteger G = p.getG();
 
    BigInteger x = privateKey.getX(); 
    byte[] h;  // the hash to be signed
    // A supplied hash is used as is: neither its length nor its algorithm is checked.
    if (hash != null) h = hash;
    else {
      if (dgst == null) {
        try {
          dgst = MessageDigest.getInstance(AlgID.sha_1);
        }
        catch (AlgorithmIdentifierException e) {
          throw new RuntimeException(new StringBuffer().append("SHA1 class not found. ").append(e.toString()).toString());
        }
      }
      if (getDocument() != null) {
        dgst.init();
        dgst.update(getDocument());
      }
      dgst.computeCurrent();
      h = dgst.digestBits;
    }
    // Signum 1 reads the bytes as unsigned, so a hash whose top bit is set does not become
    // negative.
    BigInteger H = new BigInteger(1, h);

    BigInteger K, one = BigInteger.valueOf(1);
    int qLength = Q.bitLength();
    // Rejection sampling keeps K in 2..Q-1. K must be nonzero mod Q for modInverse, and a fresh K
    // is drawn for each signature.
    do {
      K = rbs.randomBigInteger(qLength);
    } while (K.compareTo(one) <= 0 || K.compareTo(Q) >= 0);
    BigInteger K1 = K.modInverse(Q);
    // r = (G^K mod P) mod Q and s = K^-1 * (H + x*r) mod Q. H need not be below Q, because the
    // inner mod reduces it.
    BigInteger r = G.modPow(K, P).mod(Q);
    BigInteger s = K1.multiply(H.add(x.multiply(r)).mod(Q)).mod(Q);
    // DER SEQUENCE { r, s }, also stored as this object's signature bytes.
    ASN1Sequence sigSeq = new ASN1Sequence();
    sigSeq.addElement(new ASN1Integer(r));
    sigSeq.addElement(new ASN1Integer(s));
    setSigBytes(Utils.toBytes(sigSeq));
    return getSigBytes();
  }

  public AlgorithmIdentifier getAlgID() {
    return new AlgorithmIdentifier(sigAlgOID, false);
  }

  public boolean verify() throws AuthenticationException {
    try {
      DSAParams p = publicKey.getParams();
      BigInteger P = p.getP();
      BigInteger Q = p.getQ();
      BigInteger G = p.getG();
      BigInteger y = publicKey.getY();

      // A parse failure raises AuthenticationException. A well-formed signature that does not
      // match returns false.
      ASN1Sequence sigSeq = new ASN1Sequence(new UnsyncByteArrayInputStream(getSigBytes()));
      if (sigSeq.size() != 2) throw new AuthenticationException("Invalid signature format");
      BigInteger r, s;
      try {
        r = ((ASN1Integer)sigSeq.elementAt(0)).getValue();
        s = ((ASN1Integer)sigSeq.elementAt(1)).getValue();
      }
      catch (ClassCastException e) {
        throw new AuthenticationException("Invalid signature format");
      }
      // r and s must both lie in 1..Q-1. This rejects out-of-range values early and keeps s
      // nonzero for modInverse.
      if (r.signum() <= 0 || r.compareTo(Q) >= 0 || s.signum() <= 0 || s.compareTo(Q) >= 0) {
        throw new AuthenticationException("Invalid signature format");
      }

      byte[] h;  // the hash to be verified
      if (hash != null) h = hash;
      else {
        if (dgst == null) {
          try {
            dgst = MessageDigest.getInstance(AlgID.sha_1);
          }
          catch (AlgorithmIdentifierException e) {
            throw new RuntimeException(new StringBuffer().append("SHA1 class not found. ").append(e.toString()).toString());
          }
        }
        if (getDocument() != null) {
          dgst.init();
          dgst.update(getDocument());
        }
        dgst.computeCurrent();
        h = dgst.digestBits;
      }
      BigInteger H = new BigInteger(1, h);

      // With w = s^-1 mod Q, u1 = H*w and u2 = r*w. The signature is valid exactly when (G^u1 *
      // y^u2 mod P) mod Q equals r.
      BigInteger s1 = s.modInverse(Q);
      BigInteger u1 = s1.multiply(H).mod(Q);
      BigInteger u2 = s1.multiply(r).mod(Q);
      BigInteger v;
      v = G.modPow(u1, P).multiply(y.modPow(u2, P)).mod(P).mod(Q);
      if (v.equals(r)) return true;
    }
    catch (IOException e) {
      throw new AuthenticationException(e.toString());
    }
    return false;
  }

}
