package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1BitString;
import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Null;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.utils.CryptoUtils;
import com.ixvetro.utils.InvalidInputException;
import com.ixvetro.utils.StreamableOutputException;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * Concrete representation of a public RSA key.
 * This class supports Serializable, X.509, PKCS.
 */
public class RSAPublicKey extends RSAKey implements PublicKey, Externalizable
{
  /**
   * Cached PKCS#1 sequence. Null means getContents() rebuilds it from modulus and exponent.
   */
  private ASN1Sequence keyContents = null;
  /**
   * Null means no identifier was read, and getAlgID() falls back to rsaEncryption.
   */
  private AlgorithmIdentifier algID = null;
  /**
   * Cached SubjectPublicKeyInfo. It must be cleared whenever modulus or exponent change.
   */
  private ASN1Sequence spki = null;

  public RSAPublicKey() {
    keyContents = null;
    spki = null;
  }

  /**
   * Construct a public RSA key from its components.
   * @param modulus  the modulus
   * @param expoent  the public exponent
   */
  public RSAPublicKey(BigInteger modulus, BigInteger expoent) {
    super(modulus, expoent);
  }

  /**
   * Construct a public RSA key from a stream.
   * @param x509EncodingStream stream containing the encoded public key
   */
  public RSAPublicKey(InputStream x509EncodingStream) throws IOException {
    input(x509EncodingStream);
  }

  /**
   * Construct a public RSA key.
   * @param x509Encoding bytes of the encoded public key
   */
  public RSAPublicKey(byte[] x509Encoding) throws IOException {
    input(new UnsyncByteArrayInputStream(x509Encoding));
  }

  public void erase() {
    super.erase();
    keyContents = null;
    this.clearOutputCache();
  }

  public String toString() {
    return "{ modulus = " + modulus + ", exponent = " + exponent + " }";
  }

  /**
   * Return the SubjectPublicKeyInfo formatted as per X.509. <br>
   * Returned in a single ASN1Sequence object.
   */
  private ASN1Sequence toASN1Sequence() {
    // Built once and reused until clearOutputCache() runs.
    if (spki == null) {
      spki = CryptoUtils.subjectPublicKeyInfo(this);
    }
    return spki;
  }

  public String getFormat() {
    return "X.509";
  }

  /**
   * @return always true, as this is a public key
   */
  public boolean isPublic() {
    return true;
  }

  public int length() {
    return toASN1Sequence().length();
  }

  /**
   * Write the SubjectPublicKeyInfo formatted as per X.509
   * @param out Destination output stream.
   */
  public void output(OutputStream out) throws IOException {
    toASN1Sequence().output(out);
  }

  /**
   * Initialize with an X.509-encoded public key, normally embedded in an
   * ASN1Sequence.
   * @throws InvalidInputException
   */
  public void input(InputStream in) throws IOException {
    try {
      ASN1Sequence spki = new ASN1Sequence(in);
      // Both accepted shapes have two elements: a bare PKCS#1 key of two INTEGERs, or a
      // SubjectPublicKeyInfo of AlgorithmIdentifier and BIT STRING. The type of the first element
      // tells them apart.
      if (spki.size() == 2) {
        if (spki.elementAt(0) instanceof ASN1Integer) {
          initialize(spki);
        } else {
          // The bit string's bytes hold the encoded PKCS#1 key, parsed here as ASN.1.
          this.initialize(new AlgorithmIdentifier((ASN1Sequence)spki.elementAt(0)),
                          ASN1Utils.inputASN1Object(((ASN1BitString)spki.elementAt(1)).getValue()));
        }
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
   * Initialize with an X.509 Subject encoding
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
    // Must follow initialize(encoding), which resets algID to null.
    algID = algid;
  }

  private void initialize(ASN1Object alternativeEncoding)
      throws InvalidInputException {
    ASN1Sequence s = null;
    try {
      s = (ASN1Sequence)alternativeEncoding;
      modulus = ((ASN1Integer)s.elementAt(0)).getValue();
      // Elements after the second are not read. A shorter sequence is reported as invalid input.
      exponent = ((ASN1Integer)s.elementAt(1)).getValue();
    } catch (ClassCastException cce) {
      throw new InvalidInputException(cce.toString());
    } catch (ArrayIndexOutOfBoundsException aioobe) {
      throw new InvalidInputException(aioobe.toString());
    }
    // The parsed sequence becomes the PKCS#1 cache, and the SPKI cache is dropped so output
    // reflects the new values.
    keyContents = s;
    algID = null;
    this.clearOutputCache();
  }


  /**
   * Get the PKCS#1 representation of this key.
   */
  public ASN1Object getContents() {
    if (keyContents == null) {
      ASN1Sequence keyContents = new ASN1Sequence();
      keyContents.addElement(new ASN1Integer(modulus));
      keyContents.addElement(new ASN1Integer(exponent));
      this.keyContents = keyContents;
    }
    return keyContents;
  }

  /**
   * Get the AlgorithmIdentifier of this key.
   */
  public AlgorithmIdentifier getAlgID() {
    if (algID == null) {
      algID = AlgID.rsaEncryption;
    }
    return algID;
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

  private void clearOutputCache() {
    spki = null;
  }

  public void finalize() {
    erase();
  }

  /**
   * Return a copy of this key.
   */
  public Object clone() {
    RSAPublicKey copy = new RSAPublicKey();
    // ASN.1 values are copied by writing and re-parsing, so the copy holds its own objects.
    try {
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
      if (spki != null)
        copy.spki = new ASN1Sequence(Utils.toStream(spki));
    } catch (IOException ioe) {
      throw new StreamableOutputException
          ("Error writing SPKI to stream");
    }
    // Each BigInteger is rebuilt from its two's-complement bytes, which keeps both value and sign.
    if (modulus != null)
      copy.modulus = new BigInteger(modulus.toByteArray());
    if (exponent != null)
      copy.exponent = new BigInteger(exponent.toByteArray());
    return copy;
  }

}
