package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1BitString;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.utils.CryptoUtils;
import com.ixvetro.utils.InvalidInputException;
import com.ixvetro.utils.StreamableOutputException;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * Public half of a DH key. y is encoded as an INTEGER inside the bit string of an X.509
 * SubjectPublicKeyInfo, and spki caches that encoding.
 */
public class DHPublicKey extends DHKey implements PublicKey {
  private BigInteger y;
  private ASN1Sequence spki;
  private static final ASN1ObjectID algOID = AlgID.dh.getOID();

  public ASN1Object getContents() {
    return new ASN1Integer(y);
  }

  /**
   * Returns the total number of bytes written by this object
   */
  public int length() {
    return toASN1Sequence().length();
  }

  /**
   * Clears the key data
   */
  public void erase() {
    params = null;
    y = null;
    spki = null;
  }

  /**
   *@return "X.509"
   */
  public String getFormat() {
    return "X.509";
  }

  /**
   * Gets an algorithm identifier holding the OID id-dh and holding this key's
   * DH parameters
   *@return an algorithm identifier
   */
  public AlgorithmIdentifier getAlgID() {
    return new AlgorithmIdentifier(algOID, params);
  }

  /**
   * Writes DHPublicKey.length() bytes to the given stream.
   */
  public void output(OutputStream out) throws IOException {
    toASN1Sequence().output(out);
  }
  
  /**
   * @param params a DHParams object with P, Q and G set
   */
  public void setParams(DHParams params) {
    // Same rule as the private key: P, Q and G must all be present. Clearing spki makes output()
    // and length() use the new parameters.
    if (params.getP() == null || params.getQ() == null || params.getG() == null)
      throw new IllegalArgumentException("Missing P or Q or G in the params");
    this.params = params;
    spki = null;  // needs to be redone
  }
  
  /**
   * @param y the public value of the key
   * @param params a DHParams object defining the DH group to be used
   */
  public DHPublicKey(BigInteger y, DHParams params) {
    super(params);
    this.y = y;
  }

  /**
   * Empty constructor used mostly in initialize.
   * @see #initialize
   */
  public DHPublicKey() {}

  /**
   * The OID must be id-dh. Absent parameters keep the current ones, and non-INTEGER contents fail
   * with InvalidInputException. The cached encoding is always cleared at the end.
   */
  public void initialize(AlgorithmIdentifier alg, ASN1Object contents) throws 
    AlgorithmIdentifierException, InvalidInputException {
    if (!algOID.equals(alg.getOID()))
      throw new AlgorithmIdentifierException("Wrong algorithm identifier for Diffier-Hellman key.");
    try {
      ASN1Object o = alg.getParameters();
      if (o != null) {
        if (o instanceof DHParams) params = (DHParams)o;
        else params = new DHParams(Utils.toStream((ASN1Sequence)o));
      }
    }
    catch (IOException e) {
      throw new AlgorithmIdentifierException("Invalid DH parameters.");
    }
    catch (ClassCastException e) {
      throw new AlgorithmIdentifierException("Invalid DH parameters.");
    }
    try {
      y = ((ASN1Integer)contents).getValue();
    }
    catch (ClassCastException e) {
      throw new InvalidInputException("Contents invalid.");
    }
    spki = null;
  }
  
  /**
   * Constructor that reads the key from the given stream in X.509
   * SubjectPublicKeyInfo format.
   *@param in the stream from which to read the key
   *@exception IOException may be thrown by the stream
   *@exception InvalidInputException is thrown if the contents was corrupted or if the 
   *bytes do not represent a DH public key
   *@see #DHPublicKey()
   */
  public DHPublicKey(InputStream in) throws IOException {
    super(in);
  }

  public BigInteger getY() {
    return y;
  }

  /**
   * The encoding and parameters are copied through their byte forms, so the clone gets its own
   * objects.
   */
  public Object clone() {
    DHPublicKey k = new DHPublicKey();
    try {
      if (spki != null) k.spki = new ASN1Sequence(Utils.toStream(spki));
    }
    catch (IOException e) {
      throw new StreamableOutputException("Error writing key contents to stream");
    }
    try {
      if (params != null) k.params = new DHParams(Utils.toStream(params));
    }
    catch (IOException e) {
      throw new StreamableOutputException("Error writing key DH parameters to stream");
    }
    if (y != null) k.y = new BigInteger(y.toByteArray());
    return k;
  }

  public String toString() {
    return new StringBuffer("{params = ").append(params).append(", y = ")
      .append(y).append("}").toString();
  }

  /**
   * @see #DHPublicKey(InputStream)
   * @see #DHPublicKey()
   */
  public void input(InputStream in) throws IOException {
    // The outer sequence is read outside the try, so a malformed stream's exceptions propagate
    // unchanged. Only algorithm-identifier and type mismatches below are wrapped. Element 0 is the
    // algorithm identifier; element 1 is a bit string whose bytes hold the DER INTEGER y.
    ASN1Sequence spki = new ASN1Sequence(in);  // use a SubjectPublicKeyInfo structure
    try {
      AlgorithmIdentifier ai = new AlgorithmIdentifier((ASN1Sequence)spki.elementAt(0));
      ASN1BitString bs = (ASN1BitString)spki.elementAt(1);
      initialize(ai, ASN1Utils.inputASN1Object(bs.getValue()));
    }
    catch (AlgorithmIdentifierException e) {
      throw new InvalidInputException(e.toString());
    }
    catch (ClassCastException e) {
      throw new InvalidInputException(e.toString());
    }
  }

  /**
   * Built lazily; setParams() and initialize() null it so that it is rebuilt.
   */
  private ASN1Sequence toASN1Sequence() {
    if (spki == null) spki = CryptoUtils.subjectPublicKeyInfo(this);
    return spki;
  }

}
