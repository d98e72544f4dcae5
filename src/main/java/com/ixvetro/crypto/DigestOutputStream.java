package com.ixvetro.crypto;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A DigestOutputStream is a transparent filter on an output stream.
 * Any data that passes through this output stream is passed for
 * digestion by the associated MessageDigest.
 */
public class DigestOutputStream extends FilterOutputStream {

    protected MessageDigest messageDigest;
    /**
     * Construct an output stream with a given message digest.
     */
    public DigestOutputStream(OutputStream os, MessageDigest digest) {
	super(os);
	messageDigest = digest;
    }

    /**
     * `Output' an array of bytes.
     */
    public void write(byte[] buf, int off, int len) throws IOException {
	// Each byte is routed through write(int), so bytes from every write overload are both digested
	// and forwarded.
	for (int i = 0; i < len; i++)
	    write(buf[off+i]);
    }

    /**
     * Computes the digest of the bits flowing through without
     * resetting the digest.
     */
    public byte[] computeCurrent() {
	messageDigest.computeCurrent();
	return messageDigest.getDigestBits();
    }

    /**
     * Sets the MessageDigest of this stream.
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

    /**
     * `Output' a single byte.
     */
    public synchronized void write(int i) throws IOException {
	// The digest is updated before the byte is written, so a byte whose write fails is already
	// counted.
	messageDigest.update((byte) i);
	out.write(i);
    }
}
