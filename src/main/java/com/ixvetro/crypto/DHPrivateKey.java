package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.utils.CryptoUtils;
import com.ixvetro.utils.InvalidInputException;
import com.ixvetro.utils.StreamableOutputException;
import com.ixvetro.utils.Utils;
import com.ixvetro.utils.VersionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * This class implements a private key used in conjunction with the Diffier-Hellman
 * key agreement algorithm.
 *<p>
 *Note: only the version, algorithm identifier and private key fields of PrivateKeyInfo
 *are read.  Any further fields in the input are discarded if this key is output as a
 *PrivateKeyInfo.
 *@see com.ixvetro.crypto.DHPublicKey
 */
public class DHPrivateKey extends DHKey implements PrivateKey {
  private BigInteger x;
  private static final ASN1ObjectID algOID = AlgID.dh.getOID();
  // cached PrivateKeyInfo encoding, rebuilt when null
  private ASN1Sequence pki;
  
  /**
   * Builds the PrivateKeyInfo encoding on first use and caches it. Every change to params or x
   * must set pki to null, or output() and length() keep returning the old encoding.
   */
  private ASN1Sequence toASN1Sequence() {
    if (pki == null) pki = CryptoUtils.privateKeyInfo(this);
    return pki;
  }
  
  /**
   * Rejects params lacking any of P, Q or G before storing them; a null argument throws
   * NullPointerException on the first getter. Clearing pki makes the next output encode the new
   * parameters.
   */
  public void setParams(DHParams params) {
    if (params.getP() == null || params.getQ() == null || params.getG() == null)
      throw new IllegalArgumentException("Missing P or Q or G in the params");
    this.params = params;
    pki = null;  // needs to be redone
  }
  
  /**
   * The cached encoding and the parameters are rebuilt from their own byte encodings, so the clone
   * holds separate objects rather than references to this key's. Stream failures surface as the
   * unchecked StreamableOutputException.
   */
  public Object clone() {
    DHPrivateKey k = new DHPrivateKey();
    try {
      if (pki != null) k.pki = new ASN1Sequence(Utils.toStream(pki));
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
    if (x != null) k.x = new BigInteger(x.toByteArray());
    return k;
  }
    
  public String toString() {
    return new StringBuffer("params = {").append(params).append("}, x = ")
      .append(x).append("}").toString();
  }

  /**
   * Empty constructor, used mostly in initialize.
   *@see #initialize
   */
  public DHPrivateKey() {}

  /**
   * Reads the key from the given stream as a PKCS#8 PrivateKeyInfo structure.
   * Only PrivateKeyInfo with version 0 and the id-dh algorithm identifier is accepted.
   *@param in the stream from which to read the key
   *@exception IOException may be thrown by the input stream
   *@exception InvalidInputException is thrown if the contents was corrupted or if the 
   *bytes do not represent a DH private key
   */
  public void input(InputStream in) throws IOException {
    try {
      // This local shadows the cached field, which is reset by initialize() instead. Element 0
      // must be the INTEGER 0, element 1 the algorithm identifier, and element 2 an octet string
      // holding the DER INTEGER x. A wrongly typed element is reported as InvalidInputException
      // through the ClassCastException handler.
      ASN1Sequence pki = new ASN1Sequence(in);  // use a PrivateKeyInfo structure
      ASN1Integer version = (ASN1Integer)pki.elementAt(0);
      if (!version.equals(0)) throw new VersionException(version.getValue(), 0);
      AlgorithmIdentifier ai = new AlgorithmIdentifier((ASN1Sequence)pki.elementAt(1));
      ASN1OctetString contents = (ASN1OctetString)pki.elementAt(2);
      initialize(ai, ASN1Utils.inputASN1Object(contents.getValue()));
    }
    catch (AlgorithmIdentifierException e) {
      throw new InvalidInputException(e.toString());
    }
    catch (ClassCastException e) {
      throw new InvalidInputException(e.toString());
    }
  }

  /**
   * Constructor that reads the key from the given stream.
   *<p>
   *This class only operates in the PKCS#8 format.
   *@param in the stream from which to read the private key
   *@exception IOException may be thrown by the stream
   *@exception InvalidInputException is thrown if the contents was corrupted or if the 
   *bytes do not represent a DH private key
   *@see #DHPrivateKey()
   */
  public DHPrivateKey(InputStream in) throws IOException {
    // Parsing is left to the superclass constructor.
    super(in);
  }

  /**
   * Constructor that reads the key from the given file.
   *<p>
   *This class only operates in the PKCS#8 format.
   *@param f the file from which to read the key
   *@exception IOException is thrown by the file system
   *@exception InvalidInputException is thrown if the contents was corrupted or if the 
   *bytes do not represent a DH private key
   *@see #DHPrivateKey()
   */
  public DHPrivateKey(File f) throws IOException {
    this(new FileInputStream(f));
  }

  /**
   * Returns the total number of bytes written by this object.
   *@return <code>PrivateKeyInfo.length()</code>
   */
  public int length() {
    return toASN1Sequence().length();
  }

  /**
   * Returns a description of the format of data this key works with (PKCS#8).
   */
  public String getFormat() {
    return "PKCS#8";
  }

  /**
   * Constructs key from the given parameters.
   *@param x the private value of the key
   *@param params the params this key is to use
   */
  public DHPrivateKey(BigInteger x, DHParams params) {
    super(params);
    this.x = x;
  }

  public ASN1Object getContents() {
    return new ASN1Integer(x);
  }
  
  /**
   * @param alg algorithm identifier specifying this key's algorithm
   * @param contents the private value x of the key data
   * @exception AlgorithmIdentifierException is thrown if the ID is not appropriate for this
   * privatekey or its parameters are invalid
   * @exception InvalidInputException is thrown if the contents are not an integer
   */
  public void initialize(AlgorithmIdentifier alg, ASN1Object contents) throws AlgorithmIdentifierException, InvalidInputException {
    // The OID is checked first so that parameters belonging to another algorithm are never parsed
    // as DH parameters.
    if (!algOID.equals(alg.getOID()))
      throw new AlgorithmIdentifierException("Wrong algorithm identifier for Diffier-Hellman key");
    try {
      // Absent parameters leave the current params untouched. Already decoded DHParams are taken
      // as they are; any other object must be a sequence and is re-read through its encoding.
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
      // Contents that are not an INTEGER fail with InvalidInputException, not a
      // ClassCastException.
      x = ((ASN1Integer)contents).getValue();
    }
    catch (ClassCastException e) {
      throw new InvalidInputException("Contents invalid.");
    }
    // Both params and x may have changed, so the cached encoding is dropped.
    pki = null;
  }

  public void erase() {
    params = null;
    x = null;
    pki = null;
  }

  public BigInteger getX() { return x; }
  
  public void output(OutputStream out) throws IOException {
    toASN1Sequence().output(out);
  }

  /**
   * Gets an algorithm identifier holding the OID id-dh and this key's DH parameters.
   */
  public AlgorithmIdentifier getAlgID() {
    return new AlgorithmIdentifier(algOID, params);
  }
}
