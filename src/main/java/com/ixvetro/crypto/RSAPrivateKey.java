package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Null;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.utils.CryptoUtils;
import com.ixvetro.utils.InvalidInputException;
import com.ixvetro.utils.StreamableOutputException;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;
import com.ixvetro.utils.VersionException;

import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * Concrete representation of a private RSA key.<br>
 * Also provides a mechanism to export in PKCS8 or BER format.
 * This class supports Serializable, PKCS8, BER.
 */
public class RSAPrivateKey extends RSAKey implements PrivateKey, Externalizable
{
  /**
   * The inherited exponent field holds the private exponent d. The public exponent e is kept here
   * so the PKCS#1 encoding and getPublicKey() can use it.
   */
  private BigInteger publicExponent;

  /**
   * The secret prime.
   */
  private BigInteger prime1;
  /**
   * The secret prime.
   */
  private BigInteger prime2;
  /**
   * The secret prime exponent.
   */
  private BigInteger exponent1;
  /**
   * The secret prime exponent.
   */
  private BigInteger exponent2;
  /**
   * The secret CRT coefficient.
   */
  private BigInteger coefficient;


  /**
   * Cached PKCS#1 sequence. Null means getContents() rebuilds it from the fields.
   */
  private ASN1Sequence keyContents = null;
  /**
   * Null means no identifier was read, and getAlgID() falls back to rsaEncryption.
   */
  private AlgorithmIdentifier algID = null;
  /**
   * Cached PKCS#8 PrivateKeyInfo. It must be cleared whenever the fields it encodes change.
   */
  private ASN1Sequence pki = null;

  /**
   * Construct a RSA private key from the private information.
   * @param modulus  the modulus
   * @param expoent  the private exponent
   * @param publicExpoent  the public exponent
   * @param p prime-1
   * @param q prime-2
   * @param expoent1  prime-1 exponent
   * @param expoent2  prime-2 exponent
   * @param coeff  the coefficient
   */
  public RSAPrivateKey(BigInteger modulus, BigInteger expoent,
                       BigInteger publicExpoent,
                       BigInteger p, BigInteger q,
                       BigInteger expoent1, BigInteger expoent2,
                       BigInteger coeff) {
    super(modulus, expoent);
    publicExponent = publicExpoent;
    // prime1 is required to be greater than prime2
    prime1 = p;
    prime2 = q;
    exponent1 = expoent1;
    exponent2 = expoent2;
    coefficient = coeff;
    // Building the PKCS#1 sequence here makes a missing CRT component fail at construction, with
    // IllegalStateException, rather than at first output.
    this.getContents();
    // Swaps p and q, with their exponents, when p < q, so the rule above holds for either argument
    // order.
    this.checkPandQ();
  }

  /**
   * Drops the cached PKCS#8 encoding, so the next output() or length() rebuilds it from the
   * current fields.
   */
  private void clearOutputCache() {
    pki = null;
  }

  /**
   * The key.  Can be secret.
   * @param modulus  the modulus
   * @param exponent  the private exponent
   */
  public RSAPrivateKey(BigInteger modulus, BigInteger exponent) {
    // Leaves publicExponent and the CRT fields null, so getContents() and the PKCS#8 output need
    // those fields set before use.
    super(modulus,exponent);
  }

  /**
   * Construct a private RSA key from a stream (PKCS8-encoded private key)
   * @param pkcs8Stream PKCS8 encoded private key
   */
  public RSAPrivateKey(InputStream pkcs8Stream) throws IOException {
    input(pkcs8Stream);
  }

  /**
   * Construct a private RSA key from its encoded private key file
   * @param keyfile file holding the encoded private key
   */
  public RSAPrivateKey(File keyfile)
      throws FileNotFoundException, IOException
  {
    input(new FileInputStream(keyfile));
  }

  /**
   * Construct a private RSA key from PKCS8 encoded bytes
   */
  public RSAPrivateKey(byte[] pkcs8Encoded) throws IOException {
    input(new UnsyncByteArrayInputStream(pkcs8Encoded));
  }

  /**
   * Empty key for input(), readExternal() and clone() to fill.
   */
  public RSAPrivateKey() {
  }

  public void finalize() {
    erase();
  }

  /**
   * Zeroes out all internal state information.  Most helpful if one wishes
   * to flush this key out of memory.
   */
  public void erase() {
    super.erase();
    publicExponent = null;
    prime1 = null;
    prime2 = null;
    exponent1 = null;
    exponent2 = null;
    coefficient = null;
    keyContents = null;
    this.clearOutputCache();
  }

  public String toString() {
    return "{ modulus = " + modulus + ", " +
        "exponent = " + exponent + " }";
  }

  /**
   * Return the PrivateKeyInfo formatted as per PKCS#8. <br>
   * Returned in a single ASN1Sequence object.<br>
   */
  private ASN1Sequence toASN1Sequence() {
    // Built once and reused. setModulusExponent() and initialize() clear it through
    // clearOutputCache().
    if (pki == null) {
      pki = CryptoUtils.privateKeyInfo(this);
    }
    return pki;
  }

  public String getFormat() {
    return "PKCS#8";
  }

  /**
   * @return always false, as this is a private key
   */
  public boolean isPublic() {
    return false;
  }

  /**
   * Write the PrivateKeyInfo formatted as per PKCS#8
   * @param out Destination output stream.
   */
  public void output(OutputStream out) throws IOException {
    toASN1Sequence().output(out);
  }

  public int length() {
    return toASN1Sequence().length();
  }

  /**
   * Initialize with a PKCS8-encoded private key embedded in an
   * ASN1Sequence.
   * @throws InvalidInputException
   */
  public void input(InputStream in) throws IOException {
    try {
      // This local shadows the pki field, so parsing here does not replace the cached encoding.
      ASN1Sequence pki = new ASN1Sequence(in);
      // Three or four elements is a PKCS#8 PrivateKeyInfo, the fourth being the optional
      // attributes. Nine is a bare PKCS#1 RSAPrivateKey without the wrapper.
      if ((pki.size() == 3) || (pki.size() == 4)) {
        ASN1Integer versionNumber = (ASN1Integer)pki.elementAt(0);
        // Only version 0 of the PrivateKeyInfo wrapper is accepted.
        if (!versionNumber.equals(0)) {
          throw new VersionException(versionNumber.getValue(), 0);
        }
        // The octet string holds the encoded PKCS#1 key, which is parsed into an ASN.1 object
        // before use.
        initialize(new AlgorithmIdentifier((ASN1Sequence)pki.elementAt(1)),
                   ASN1Utils.inputASN1Object(((ASN1OctetString)pki.elementAt(2)).getValue()));
      } else if (pki.size() == 9) {
        initialize(pki);
      } else {
        throw new ASN1FormatException
            ("Sequence has wrong number of components.");
      }
    } catch (AlgorithmIdentifierException aie) {
      throw new InvalidInputException(aie.toString());
    } catch (ClassCastException cce) {
      // An element of an unexpected ASN.1 type surfaces as a cast failure and is reported as
      // invalid input.
      throw new InvalidInputException(cce.toString());
    }
  }

  /**
   * Initialize with a PKCS8-encoded private key embedded in an
   * ASN1Sequence, with an algid whose parameters are absent or NULL.
   * @throws AlgorithmIdentifierException
   * @throws InvalidInputException
   */
  public void initialize(AlgorithmIdentifier algid, ASN1Object encoding)
      throws AlgorithmIdentifierException, InvalidInputException {
    ASN1Object parameters = algid.getParameters();
    // Only absent or NULL algorithm parameters are accepted.
    if (parameters != null && !(parameters instanceof ASN1Null)) {
      throw new AlgorithmIdentifierException();
    }
    initialize(encoding);
    // Must follow initialize(encoding), which resets algID to null. Reversing the two would lose
    // the identifier just read.
    algID = algid;
  }

  /**
   * Initialize with a PKCS8-encoded private key embedded in an
   * ASN1Sequence with no algid.
   * @throws InvalidInputException
   */
  private void initialize(ASN1Object encoding) throws InvalidInputException {
    ASN1Sequence s = null;
    try {
      s = (ASN1Sequence)encoding;
      ASN1Integer versionNumber = (ASN1Integer)s.elementAt(0);
      // Version 0 is the two-prime form, so a multi-prime key is rejected here.
      if (!versionNumber.equals(0)) {
        throw new VersionException(versionNumber.getValue(), 0);
      }
      modulus = ((ASN1Integer)s.elementAt(1)).getValue();
      publicExponent = ((ASN1Integer)s.elementAt(2)).getValue();
      exponent = ((ASN1Integer)s.elementAt(3)).getValue();
      prime1 = ((ASN1Integer)s.elementAt(4)).getValue();
      prime2 = ((ASN1Integer)s.elementAt(5)).getValue();
      exponent1 = ((ASN1Integer)s.elementAt(6)).getValue();
      exponent2 = ((ASN1Integer)s.elementAt(7)).getValue();
      coefficient = ((ASN1Integer)s.elementAt(8)).getValue();
    } catch (VersionException ve) {
      throw new InvalidInputException(ve.toString());
    } catch (ClassCastException cce) {
      throw new InvalidInputException(cce.toString());
    } catch (ArrayIndexOutOfBoundsException aioobe) {
      throw new InvalidInputException(aioobe.toString());
    }
    keyContents = s;
    algID = null;
    this.clearOutputCache();
    // Runs last so a swap, if needed, sees every parsed value.
    this.checkPandQ();
  }


  /**
   * Get the PKCS#1 representation of this key.
   */
  public ASN1Object getContents() {
    // Built from the fields on first use, and cached until setModulusExponent() or initialize()
    // replaces it.
    if (keyContents == null) {
      ASN1Sequence keyContents = new ASN1Sequence();
      try {
        // Version 0 marks a two-prime key.
        keyContents.addElement(new ASN1Integer(0L));
        keyContents.addElement(new ASN1Integer(modulus));
        keyContents.addElement(new ASN1Integer(publicExponent));
        keyContents.addElement(new ASN1Integer(exponent));
        keyContents.addElement(new ASN1Integer(prime1));
        keyContents.addElement(new ASN1Integer(prime2));
        keyContents.addElement(new ASN1Integer(exponent1));
        keyContents.addElement(new ASN1Integer(exponent2));
        keyContents.addElement(new ASN1Integer(coefficient));
      } catch (NullPointerException npe) {
        throw new IllegalStateException
            ("CRT representation required for ASN.1 output");
      }
      this.keyContents = keyContents;
    }
    return keyContents;
  }

  /**
   * Get the AlgorithmIdentifier of this key.
   */
  public AlgorithmIdentifier getAlgID() {
    if (algID == null) {
      // Default for keys built from components or read from a bare PKCS#1 sequence.
      algID = AlgID.rsaEncryption;
    }
    return algID;
  }

  /**
   * Get the public exponent.
   */
  public BigInteger getPublicExponent() {
    return publicExponent;
  }

  /**
   * Return an RSAPublicKey corresponding to this RSAPrivateKey.
   * @return the corresponding RSAPublicKey
   */
  public RSAPublicKey getPublicKey () {
    return new RSAPublicKey(modulus, publicExponent);
  }

  /**
   * Replace the modulus and the exponent.
   */
  public void setModulusExponent(BigInteger modulus, BigInteger exponent) {
    super.setModulusExponent(modulus, exponent);
    keyContents = null;  // clear out cached ASN1 Object representation
    this.clearOutputCache();
  }

  /**
   * Return the value p
   */
  public BigInteger getPrimeP () {
    return prime1;
  }

  /**
   * Return the value q
   */
  public BigInteger getPrimeQ () {
    return prime2;
  }

  /**
   * Return the value d mod (p-1)
   */
  public BigInteger getPrimeExponentP () {
    return exponent1;
  }

  /**
   * Return the value d mod (q-1)
   */
  public BigInteger getPrimeExponentQ () {
    return exponent2;
  }

  /**
   * Return the value (q^-1) mod p
   */
  public BigInteger getCrtCoefficient () {
    return coefficient;
  }

  /**
   * Keeps prime1 >= prime2. After a swap the old coefficient is the inverse of the wrong prime, so
   * it is recomputed as prime2^-1 mod prime1. For example, p = 3, q = 11 becomes p = 11, q = 3
   * with coefficient 4, since 3 * 4 = 12 = 1 mod 11. Both primes must be set before this runs.
   */
  private void checkPandQ() {
    if (prime1.compareTo(prime2) < 0) {
      BigInteger temp = prime1;
      prime1 = prime2;
      prime2 = temp;
      temp = exponent1;
      exponent1 = exponent2;
      exponent2 = temp;
      coefficient = prime2.modInverse(prime1);
    }
  }

  /**
   * Convenience method for Externalizable ("serialization") support.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    // Stores the encoded key as one byte array. readExternal() parses it back through input().
    out.writeObject(Utils.toBytes(this));
  }

  /**
   * Convenience method for Externalizable ("serialization") support.
   */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    byte[] objectBytes;
    try {
      objectBytes = (byte[])in.readObject();
    } catch (ClassCastException cce) {
      // Anything other than a byte array is reported as invalid input.
      throw new InvalidInputException(cce);
    }
    input (new UnsyncByteArrayInputStream(objectBytes));
  }

  /**
   * Return a copy of this key.
   */
  public Object clone() {
    // The no-arg constructor runs no checks, so every field is copied separately below.
    RSAPrivateKey copy = new RSAPrivateKey();
    try {
      // ASN.1 values are copied by writing and re-parsing, so the copy holds its own objects.
      if (algID != null)
        copy.algID = new AlgorithmIdentifier(Utils.toStream(algID));
    } catch (IOException ioe) {
      throw new StreamableOutputException
          ("Error writing algorithm identifier to stream");
    }
    try {
      if (keyContents != null)
        copy.keyContents = new ASN1Sequence(Utils.toStream(keyContents));
    } catch (IOException ioe) {
      throw new StreamableOutputException
          ("Error writing key contents to stream");
    }
    try {
      if (pki != null)
        copy.pki = new ASN1Sequence(Utils.toStream(pki));
    } catch (IOException ioe) {
      throw new StreamableOutputException
          ("Error writing private key info to stream");
    }
    // Each BigInteger is rebuilt from its two's-complement bytes, which keeps both value and sign.
    if (publicExponent != null)
      copy.publicExponent = new BigInteger(publicExponent.toByteArray());
    if (prime1 != null)
      copy.prime1 = new BigInteger(prime1.toByteArray());
    if (prime2 != null)
      copy.prime2 = new BigInteger(prime2.toByteArray());
    if (exponent1 != null)
      copy.exponent1 = new BigInteger(exponent1.toByteArray());
    if (exponent2 != null)
      copy.exponent2 = new BigInteger(exponent2.toByteArray());
    if (coefficient != null)
      copy.coefficient = new BigInteger(coefficient.toByteArray());
    if (modulus != null)
      copy.modulus = new BigInteger(modulus.toByteArray());
    if (exponent != null)
      copy.exponent = new BigInteger(exponent.toByteArray());
    return copy;
  }
}

/**
   <table border = 1 bgcolor=cccccc>
   <tr bgcolor=white>
   <td align = center colspan = 2><span class="Ye1">
   ASN.1 Definition of <span class="Ye2">RSAPrivateKey</span>*
   </span></td>
   </tr>
   <tr>
   <td valign=top>
   <p><code></p>
   <p>RSAPrivateKey ::= SEQUENCE</p>
   <p>{</p>
   <p> version Version,</p>
   <p> modulus INTEGER, -- n</p>
   <p> publicExponent INTEGER, -- e</p>
   <p> privateExponent INTEGER, -- d</p>
   <p> prime1 INTEGER, -- p</p>
   <p> prime2 INTEGER, -- q</p>
   <p> exponent1 INTEGER, -- d mod (p-1)</p>
   <p> exponent2 INTEGER, -- d mod (q-1)</p>
   <p> coefficient INTEGER, -- (inverse of q) mod p</p>
   <p> otherPrimeInfos OtherPrimeInfos OPTIONAL</p>
   <p>}</p>
   <p>OtherPrimeInfos ::= SEQUENCE SIZE(1..MAX) OF OtherPrimeInfo</p>
   <p>OtherPrimeInfo ::= SEQUENCE</p>
   <p>{</p>
   <p> prime INTEGER, -- ri</p>
   <p> exponent INTEGER, -- di</p>
   <p> coefficient INTEGER -- ti</p>
   <p>}</p>
   <p>Version ::= INTEGER { two-prime(0), multi(1) }</p>
   <p>(CONSTRAINED BY</p>
   <p>{-- version must be multi if otherPrimeInfos present --})</p>
   <p></code></p>
   </td>
   </tr>
   <tr>
   <td colspan = 2 height = 45 valign = top><span class="Ye2">*</span>
   The public key specified is
   not verified for consistency with the private components.  The CRT
   representation must be used.
   </td>
   </tr>
   </table>
**/
