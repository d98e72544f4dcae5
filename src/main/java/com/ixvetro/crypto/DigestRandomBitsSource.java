package com.ixvetro.crypto;

/** This abstract class provides a RandomBitsSource that generates random bits by using a hash algorithm.
  *  The hash algorithm is configured by subclasses through the initialize method.
  */

public abstract class DigestRandomBitsSource extends RandomBitsSource {
  private boolean seeded;
  private int position;
  /**
   * Default seed size in bytes; 20 bytes gives the 160 bits named in seed(EntropySource).
   */
  private static final int seedLength = 20;
  private long counter;
  /**
   * Starts empty, so position equals buffer.length and the first request hashes a fresh block.
   */
  private byte[] buffer = new byte[0];
  private MessageDigest digest;
  private byte[] state;

/** Seed the random bits source with randomness from the provided entropy source
  * with the default amount of bits, which is 160.
  @param s the source of entropy for the PRBS.
  */
  public synchronized void seed(EntropySource s) {
    byte[] theSeed = new byte[seedLength];

    s.generateBytes(theSeed);
    this.seed(theSeed);
  }

/** Seed the bit source with randomness from the default entropy source.
*/
  public synchronized void seed() {
    seed(EntropySource.getDefault());
  }

  protected DigestRandomBitsSource() {
    seeded = false;
  }

  /**
   * Leaves the source unseeded. A seed call is needed before more output, or both output methods
   * throw IllegalStateException.
   */
  public synchronized void clear(){
    if(state != null)
    for(int i = 0; i < state.length; i++)
      state[i] = 0;
    if(digest != null)
    digest.init();
    buffer = null;
    position = 0;
    counter = 0;
    seeded = false;
  }
  
/** Fill the given array with pseudorandom bytes.   Bytes left over from
the previous digest are used first; further bytes are produced by hashing
the state with an increasing counter. */

  public synchronized byte[] randomBytes(byte[] result) {
    int c;
    int n;

    if(!seeded) 
      throw new IllegalStateException("PRNG has not been seeded");
    // Bytes left over from the previous digest are used first.
    c = Math.min(buffer.length - position, result.length);
    System.arraycopy(buffer, position, result, 0, c);
    position += c;
    n = result.length;
    while (c < n) {
      digest.init();
      digest.update(state);
      // The counter makes each block differ while state stays fixed between seeds.
      digest.update(counter++); 
      digest.computeCurrent();
      buffer = digest.getDigestBits();
      // With a 20-byte digest, 50 bytes from an empty buffer take three digests giving 20, 20 and
      // then 10 bytes. Position stays at 10, so the next call starts with the 10 unused bytes.
      position = Math.min(buffer.length, result.length- c);
      System.arraycopy(digest.digestBits, 0, result, c, position);
      c += buffer.length;
    }
    return result;
  }
      
/** Get one pseudorandom byte.*/

  public synchronized byte randomByte() {
    if(!seeded) throw new IllegalStateException("PRNG has not been seeded");
    if (position == buffer.length) {
      digest.init();
      digest.update(state);
      digest.update(counter++);
      digest.computeCurrent();
      buffer = digest.getDigestBits();
      position = 0;
    }
    return buffer[position++];
  }
   
/** Add some to influence the random stream.   This could be external 
entropy, but it could just as easily be the name of a person or company
 or some random text or password.   Call seed() in some manner before using
 the PRBS to get random data.   Seeds should not be assumed secret.
*/
  public synchronized void seed(Object o) {
      digest.init();
      // The previous state is hashed in, so each seed adds to earlier ones rather than replacing
      // them.
      digest.update(state);
      digest.update(o.hashCode());
      digest.update(o.toString());
      digest.computeCurrent();
      state = digest.getDigestBits();
      position = 0;
      buffer = new byte[0];
      seeded = true;
  }
 
  protected synchronized void initialize(AlgorithmIdentifier alg){
    try {
      digest = MessageDigest.getInstance(alg);
    } catch(AlgorithmIdentifierException E) {
      // An unknown digest algorithm becomes an unchecked exception, so subclasses need not declare
      // it.
      throw new RuntimeException(E.toString());
    }
    // Sized to one digest block until the first seed replaces it with a digest output.
    state = new byte[digest.blockSize()];
    seeded = false;
  }


  public synchronized void seed(byte[] theSeed) {   
    digest.init();
    // As in seed(Object), the old state is mixed in. Output then restarts from a fresh block.
    digest.update(state);
    digest.update(theSeed);
    digest.computeCurrent();
    state = digest.getDigestBits();
    position = 0;
    buffer = new byte[0];
    seeded = true;
  }

}
