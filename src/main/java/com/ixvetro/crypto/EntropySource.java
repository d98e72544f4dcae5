package com.ixvetro.crypto;

/** Sources of randomness for uses such as seeding pseudorandom bit 
sources.   The methods are synchronized. <P> If no default entropy
  source has been set, an SREntropySource is created and held in a singleton.
  @see RandomBitsSource
  */


public abstract class EntropySource {
  private static EntropySource defaultSource;
  private static final Object lock = new Object();
/**
Set the EntropySource to be used when seeding a random bit source
if none is provided.   Use this method with care.
@param s the source to place in the singleton slot.
 */
  public static void setDefault(EntropySource s) {
    synchronized (lock) {
      defaultSource = s;

    }
  }
  
/**
 Generate one random entropy byte.
 */

  public abstract byte generateByte();
/** 
  Get the default entropy source.   On first use the default entropy source
  will be created. 
  */

  static public EntropySource getDefault() {
    synchronized (lock) {
      // Created under the lock, so concurrent first callers share one instance. After
      // setDefault(null) the next call creates a new one.
      if (defaultSource == null) {
	defaultSource =
	  new SREntropySource();
      }
    }
    return defaultSource;
  }

  protected EntropySource() {
  }
/**
  Erase all state or data associated with this source.
  */
  public abstract void clear();


/**
 Fill the given array with random bytes, one generateByte call per byte.
 */
  public synchronized byte[] generateBytes(byte[] resultSpace) {
    // Each byte comes from its own generateByte call; an empty array is returned unchanged.
    for (int x = 0; x < resultSpace.length; x++) {
      resultSpace[x] = this.generateByte();
    }
    return resultSpace;
  }

}
