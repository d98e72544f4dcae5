package com.ixvetro.crypto;

/** An interface for keys.   Keys have
  * a string value that gives the name of the algorithm for
  * which they are keys, and a string describing their format.
  */

public interface Key extends Cloneable {
/**
   Delete the representation of a key.   When a key is destroyed,
   its contents, if mutable, should be destroyed.*/
  public void erase();
/** Get the latent size in bits of the key material.
  * More than one set of parameters might display the same
  * number of bits of key material.   For example, 1024 bits of key
  * material might translate to a 2048-bit RSA key or a 512-bit DH key.
* The return value is always in bits.
  @return the size of the key in bits.
  */
  public int getBitLength();
/**
  Get the encoded form of this key.   If the format
  is X509, the return value will include the entire SubjectPublicKeyInfo,
  including an algorithm identifier, bits, and wrapper.   For private
  keys, the key will not generally allow its private bits to be
  returned.
  @return  an encoding of the key
  */

  public byte[] getEncoded();
/** Get the algorithm name for which this is a key.
  */
  public String getAlgorithm();
/** Get the encoding format for this key.   This is a
  * name describing the format, such as "X509" or "PKCS8".
  */
  public String getFormat();
/* Return a new key that has the content of this key.
  */
  public Object clone();
}
