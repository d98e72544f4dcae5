/*
 * Base class for incremental message digests: callers run init, feed data through the update
 * overloads, call computeCurrent and read the result from digestBits or getDigestBits. The typed
 * overloads turn arrays, numbers, strings and streams into bytes and pass them to
 * update(byte[],int,int), whose default loops over update(byte); a subclass may override either.
 * MDState is the inner base for a subclass's hashing state and is bound to its owning digest.
 * getInstance picks the implementing class for an AlgorithmIdentifier through OIDManager and
 * creates it reflectively.
 */
package com.ixvetro.crypto;

import com.ixvetro.utils.OIDManager;
import com.ixvetro.utils.Streamable;
import com.ixvetro.utils.Utils;

import java.io.InputStream;

public abstract class MessageDigest implements Cloneable {

    //  every message digest has an algid
    protected AlgorithmIdentifier algID;

    /**
     * A subclass's state must support copyTo, init and clone so that digests can snapshot, reset
     * and restore it.
     */
    public abstract class MDState {

	private final MessageDigest digest;

	protected MDState() {
	    digest = MessageDigest.this;
	}
	public abstract void copyTo(MDState o);
        public abstract void init();
	public abstract Object clone();
    }

    // Each message Digest is a bag-o-bytes..
    public byte digestBits[];
    // flag indicated no pending updates
    public boolean digestValid;

    protected MessageDigest() {}

    /* compute the digest of all data streamed
     so far */
    abstract public void computeCurrent();
    abstract public Object clone();
    abstract public int blockSize();
    /**
     * Hashes the whole array; a null array throws NullPointerException at bytes.length.
     */
    public void update(byte[] bytes) {

	update(bytes, 0, bytes.length);
    }
    abstract protected void setState(MDState s);

    abstract public void update(byte b);
    public void update(String string) {

	update(Utils.unicodeToBytes(string));
    }

    /**
     * Uses the platform's ASCII charset and rethrows UnsupportedEncodingException unchecked, so
     * callers need not catch it.
     */
    public void updateASCII(String string) {
	try {
	    update(string.getBytes("ASCII"));
	}
	catch (java.io.UnsupportedEncodingException badASCII) {
	    throw new IllegalArgumentException(badASCII.toString());
	}
    }
    /**
     * Reads 4096-byte chunks until read returns -1; the stream is not closed here.
     */
    public void update(InputStream is) throws java.io.IOException {

	byte buf[] = new byte[4096];
	for (;;) {

	    int bytesRead = is.read(buf);
	    if (bytesRead == -1)
		break;
	    update(buf, 0, bytesRead);
	}
    }
    public boolean isEqual(byte[] vector) {

	return Utils.areEqual(digestBits, vector);
    }
    public void update(short[] words) {
	
	byte[] bytes = new byte[words.length << 1];
	Utils.shortsToBytes(words, bytes);
	update(bytes);
    }
    public void update(long[] dwords) {

	byte[] bytes = new byte[dwords.length << 3];
	Utils.longsToBytes(dwords, bytes);
	update(bytes);
    }


    public void setAlgID(AlgorithmIdentifier id) throws AlgorithmIdentifierException {

	algID = id;
    }
    public abstract AlgorithmIdentifier getAlgID();
    public abstract void init();
    /**
     * Runs init first, so any earlier updates are discarded; the returned array is a copy of
     * digestBits.
     */
    public byte[] computeDigest(byte[] bytes) {

	init();
	update(bytes);
	computeCurrent();
	return getDigestBits();
    }
    public byte[] computeDigest(Streamable s) throws java.io.IOException {

	return computeDigest(Utils.toBytes(s));
    }
    /**
     * Appends the hex digest only while digestValid is set, that is, when there has been no update
     * since the last computeCurrent.
     */
    public String toString() {

	return algName() + (digestValid ? (" " + Utils.toHexString(digestBits)) : "");
    }

    abstract public  String algName();

    public void update(short s) { update(Utils.shortToBytes(s)); }
    public void update(int i) { update(Utils.wordToBytes(i)); }
    public void update(long l) { update(Utils.longToBytes(l)); }
    public byte[] getDigestBits() {

	// Returns a clone so that callers cannot change the stored digest.
	return digestBits.clone();
    }
    /**
     * Default byte-by-byte path; a count of zero or less does nothing.
     */
    public void update(byte[] buf, int start, int count) {

	for (int i = start; i < start+count; i++) {

	    update(buf[i]);
	}
    }
    abstract public int getDigestLength();

    public void update(int[] words) {

	byte[] b = new byte[words.length<<2];
	Utils.wordsToBytes(words, b);
	update(b);
    }
    public void update(boolean b) {

	if (b)
	    update((byte)1);
	else
	    update((byte)0);
    }
    protected abstract MDState getState();


    /**
     * Looks up the class mapped to the OID under the messageDigest category, creates it with its
     * no-argument constructor and stores id on it; each failure is reported as
     * AlgorithmIdentifierException.
     */
    public static MessageDigest getInstance(AlgorithmIdentifier id) throws AlgorithmIdentifierException {

	Class c = OIDManager.getOIDManager().getMapping(id.getOID(), "messageDigest");
	MessageDigest digest = null;
	if (c == null)
	    throw new AlgorithmIdentifierException("No class found for " + id.getOID());
	try {
	    digest = (MessageDigest)(c.newInstance());
	}
	catch (java.lang.IllegalAccessException access) {

	    throw new AlgorithmIdentifierException("Unable to instantiate " + c + ":" + access.toString());
	}
	catch (java.lang.InstantiationException access) {

	    throw new AlgorithmIdentifierException("Unable to instantiate " + c + ":" + access.toString());
	}
	catch (java.lang.ClassCastException access) {

	    throw new AlgorithmIdentifierException("Class does not implement Message Digest.");
	}
	digest.setAlgID(id);
	return digest;
    }
    public static boolean isEqual(byte[] h1, byte[] h2) {

	return Utils.areEqual(h1, h2);
    }

}
