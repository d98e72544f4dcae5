package com.ixvetro.crypto;

import com.ixvetro.utils.Utils;

/** A class for implementing Keyed Hashing for Message Authentication.
  * The hash function must be one that is listed in the RFC as being tested with HMAC,
  * specifically, MD5 or SHA.<p>
  * The RFC "HMAC: Keyed-Hashing for Message Authentication "
  * describes this algorithm.   The key must be set before
  * the first use of this class after a setAlgID(AlgorithmIdentifier alg)
  * call specifies the message digest.     If the key is set with
  * setKey(byte[] key) it is not altered by the object.  Using
  * setKey(byte[] key, int offset, int length) the key must
  * be a byte array that will not be changed by any other 
  * active process for the duration of the HMAC calculation.
 @see MessageDigest
 @see MessageDigest#getInstance(AlgorithmIdentifier alg)
 */

public final class HMAC extends MessageDigest{
  /**
   * The caller's array is kept, not copied; initPads reads the key bytes from it.
   */
  private byte[] key;
  private int keyLength;
  private byte[] outerPad;
  private byte[] innerPad;
  private MessageDigest innerDigest;
  private MessageDigest outerDigest;
  private MessageDigest.MDState innerState;
  private MessageDigest.MDState outerState;
  private int keyOffset;
  private AlgorithmIdentifier hashAlgID;

/** Set the key.   The key must be a byte array that will not be changed by any other active
  * process for the duration of the HMAC calculation.
  * @param k an array containing the authentication key.
  */
  public void setKey(byte[] k){
    setKey(k, 0, k.length);
  }

  public HMAC() {
  }

/** Set the key.   The key must be a byte array that will not
  * be changed by any other active process for the duration of the
  * HMAC calculation.
 @param k an array containing the authentication key.
 @param ki the offset within the array of the start of the key.
 @param kl the length of the key.
 */
  public void setKey(byte[] k, int ki, int kl){
    key = k;
    keyOffset =ki;
    keyLength = kl;
    initPads();
  }
/**
 * Inner and outer pad bytes, repeated across a whole block and xored with the key.
 */
static final byte ipad = 0x36;
static final byte opad = 0x5C;

/**
 Re-initialize the HMAC for a new set of bytes.  The state
 is reset to the state produced immediately after a key was
 set, so no bytes of the key need to be read in again.
 */

  public void init(){
    // Restores the saved padded-key states. The keyed constructor, setKey, or setAlgID with a key
    // already set must have run first so these states exist.
    innerDigest.setState(innerState);
    outerDigest.setState(outerState);	
    digestValid = false;
  }

/** Get the input block size for the digest algorithm we are using for this HMAC.*/

  public int blockSize(){
    return innerDigest.blockSize();
  }

/** Not supported for HMAC; always throws a RuntimeException.*/

  protected  void setState(MDState theState) {
    throw new RuntimeException("setState not valid for HMAC class");
  }

  /*
   * Used for clone().
   */
  private HMAC (byte[] k, int ki, int kl) {
    key = k;
    keyOffset = ki;
    keyLength = kl;
  }

/** Get an HMAC computer for the given digest algorithm and key.
 Keys can be any length.  RFC2104 suggests that
 the best key length is the blocksize of the hash algorithm being used.  
 Shorter keys are accepted, longer keys are accepted after applying the
 hash function to the original key.
 */

  public HMAC(AlgorithmIdentifier alg, byte[] k) throws AlgorithmIdentifierException {
    this(alg, k, 0, k.length);
  }

/** Get an HMAC computer for the given digest algorithm and key.
 Keys can be any length.  RFC2104 suggests that
 the best key length is the blocksize of the hash algorithm being used.  
 Shorter keys are accepted, longer keys are accepted after applying the
 hash function to the original key.
 The key must be a byte array that will not
 be changed by any other  active process for the duration of the
 HMAC calculation.
 @param alg the AlgorithmIdentifier of the underlying message digest
 @param k     the key to be used to formulate the MAC
 @param ki    the offset within the key where the key begins.
 @param kl    the number of bytes of key to use    
 */
  public HMAC (AlgorithmIdentifier alg, byte[] k, int ki, int kl) throws AlgorithmIdentifierException {
     key = k;
    keyOffset = ki;
    keyLength = kl;
    innerDigest = MessageDigest.getInstance(alg);
    outerDigest = MessageDigest.getInstance(alg);
    initPads();
    if (alg.getOID().equals(AlgID.md5.getOID())) algID = AlgID.hmacMD5;
    else if (alg.getOID().equals(AlgID.sha1.getOID())) algID = AlgID.hmacSHA;
  }

/** Set the HMAC algorithm.
<ul>
  <li>algid = hmacMD5 results in an HMAC-MD5 computer
  <li>algid = hmacSHA results in an HMAC-SHA computer
 </ul>
 */
  public void setAlgID(AlgorithmIdentifier alg) throws AlgorithmIdentifierException {
    // Only hmacMD5 and hmacSHA are accepted. The HMAC identifier is kept in algID, while the plain
    // hash identifier builds the two digests.
    if(alg.getOID().equals(AlgID.hmacMD5.getOID()))
      hashAlgID = AlgID.md5;
    else if(alg.getOID().equals(AlgID.hmacSHA.getOID()))
      hashAlgID = AlgID.sha1;
    else  throw new AlgorithmIdentifierException("Unrecognized algorithm identifier for HMAC: "+alg.toString());
    innerDigest = MessageDigest.getInstance(hashAlgID);
    outerDigest = MessageDigest.getInstance(hashAlgID);
    // Without a key the pads are not built, so setKey must follow before first use.
    if(key == null){
      key = new byte[0];
      keyOffset = 0;
      keyLength = 0;
    }
    else{
      initPads();
    }
    algID = alg;
  }
/* Initialize the pad bytes and compute the static portions of the
  * message digest.   */
  private void initPads(){
    byte[] tempk;
    int hashinputBlockSize;
    int digestLength;
    int j;

    hashinputBlockSize = innerDigest.blockSize();
    digestLength = outerDigest.getDigestLength();
    /*If the key is longer than the block size, compute a new key
      * as the hash of the key. */
    if(keyLength > hashinputBlockSize) {
      innerDigest.init();
      innerDigest.update(key, keyOffset, keyLength);
      innerDigest.computeCurrent();
      tempk = innerDigest.digestBits;
      /*Init the MD so the padding does not hinder its initialization later. */
      innerDigest.init();
    }else{
      tempk = new byte[keyLength];
      System.arraycopy(key, keyOffset, tempk, 0, keyLength);
    }
    digestBits = new byte[digestLength];
    innerPad = new byte[hashinputBlockSize];
    outerPad = new byte[hashinputBlockSize];
/* Set the pads to ipad and opad.
* The key xor the pads gives the pads to use in the rest of the algorithm. */
    com.ixvetro.utils.Utils.setArray(innerPad, ipad);
    com.ixvetro.utils.Utils.setArray(outerPad, opad);
    /* xor the pads with the key */
    for(j = 0; j < tempk.length; j++) {
      innerPad[j] ^= tempk[j];
      outerPad[j] ^= tempk[j];
    }

    //Use the HMAC digest objects to keep state.
    //They are at the padded-key state. 
    innerDigest.init();
    outerDigest.init();
    innerDigest.update(innerPad);
    innerDigest.computeCurrent();
    outerDigest.update(outerPad);
    outerDigest.computeCurrent();
    // Cloned so later updates to the digests do not alter the copies that init() restores.
    innerState = (MessageDigest.MDState)innerDigest.getState().clone();
    outerState = (MessageDigest.MDState)outerDigest.getState().clone();
    digestValid = false;
  }

  /*
  * This class keeps its state in the inner and outer digests,
  * so it has no state of its own to return.
  */
  protected MDState getState(){
    return null;
  }
	
/** Update a message digest with the specified byte.
  * @param b the byte of data to process.   */

  public void update(byte b) {
    // Message bytes go only to the inner digest; the outer digest sees just the inner result, in
    // computeCurrent.
    innerDigest.update(b);
    digestValid = false;
  }

/** Update a message digest with the specified bytes.
  * @param data the array to read bytes from
  * @param start the offset to start reading
  * @param length the number of bytes to process   */
  public void update(byte[] data, int start, int length) {
    innerDigest.update(data, start, length);
    digestValid = false;
  }


  public AlgorithmIdentifier getAlgID() {
    return algID;
  }

/** Get the name of this hash algorithm.*/

  public String algName(){
    return "HMAC-"+outerDigest.algName();
  }

/** Copy the HMAC computer, ready to process more input bytes.   */

  public Object clone() {
    HMAC ret;
    
    // The key array itself is shared with the copy; digests, states, pads and digestBits are
    // cloned.
    ret = new HMAC(key, keyOffset, keyLength);
    ret.innerDigest = (MessageDigest)innerDigest.clone();
    ret.outerDigest = (MessageDigest)outerDigest.clone();
    ret.innerState = (MessageDigest.MDState)innerState.clone();
    ret.outerState = (MessageDigest.MDState)outerState.clone();
    ret.innerPad = innerPad.clone();
    ret.outerPad = outerPad.clone();
    ret.digestBits = digestBits.clone();
    ret.digestValid = digestValid;
    return ret;
  }

/** Get the length of digests produced by the underlying hash algorithm.*/
  public int getDigestLength(){
    return outerDigest.getDigestLength();
  }

/*  Compute the MAC of the bytes processed so far into digestBits.
  *  The inner digest keeps its state so more bytes can be added.
  */

  public void computeCurrent() {
    MessageDigest theDigest;

    /*Get the hash of the bits already filled. */
    theDigest = (MessageDigest)innerDigest.clone();
    innerDigest.computeCurrent();
    /*Update the outer digest with these bits. */
    outerDigest.update(innerDigest.digestBits);
    outerDigest.computeCurrent();
    // digestBits was allocated in initPads with the digest length, so the whole output fits.
    System.arraycopy(outerDigest.digestBits, 0, digestBits, 0, digestBits.length);
    digestValid = true;
    // Puts back the unfinished inner digest; otherwise later updates would follow a finished hash.
    innerDigest = theDigest;

    //This sets the state of the outer digest, not the digestBits.
    outerDigest.setState(outerState);
  }

}
