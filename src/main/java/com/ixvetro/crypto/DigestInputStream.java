package com.ixvetro.crypto;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A DigestInputStream is a transparent filter on an input stream.
 * Any data that passes through this input stream is also passed
 * for digestion by the associated MessageDigest.
 */
public class DigestInputStream extends FilterInputStream {

    protected MessageDigest messageDigest;
    /**
     * Construct an input stream with a given message digest.
     */
    public DigestInputStream(InputStream is, MessageDigest digest) {
	super(is);
	messageDigest = digest;
    }

    /**
     * `Input' an array of bytes.
     */
    public int read(byte[] buf, int off, int len) throws IOException {
	// Goes through read() one byte at a time so that each byte is digested exactly once. It stops
	// early at end of stream and returns the count, or -1 when nothing was read.
	int c;
	int i;
	for (i = 0; i < len; i++) {
	    if ((c = read()) == -1)
		break;
	    buf[off+i] = (byte) c;
	}
	return (i == 0? -1 : i);
    }

    /**
     * `Input' a single byte.
     */
    public synchronized int read() throws IOException {
	int c;
	c = in.read();
	// The end-of-stream marker is never fed to the digest.
	if (c != -1)
	    messageDigest.update((byte) c);
	return c;
    }

    /**
     * Returns an array of bytes representing the current digested value.
     */
    public byte[] computeCurrent() {
	// Gives the digest of the bytes read so far.
	messageDigest.computeCurrent();
	return messageDigest.getDigestBits();
    }

    /**
     * Set a MessageDigest.
     */
    public void setMessageDigest(MessageDigest md) {
	this.messageDigest = md;
    }

    /**
     * Get current MessageDigest.
     */
    public MessageDigest getMessageDigest() {
	return messageDigest;
    }
}
