package com.ixvetro.utils;

import java.io.ByteArrayInputStream;

/**
 * A byte array input stream whose reads are not synchronized.
 */
public class UnsyncByteArrayInputStream extends ByteArrayInputStream {
    public UnsyncByteArrayInputStream(byte[] buf) {
	super(buf);
    }

    public int read() {
	return (pos < count) ? (buf[pos++] & 0xff) : -1;
    }

    public int read(byte[] b, int off, int len) {
	if (pos >= count) {
	    return len == 0 ? 0 : -1;
	}
	int n = Math.min(len, count - pos);
	System.arraycopy(buf, pos, b, off, n);
	pos += n;
	return n;
    }

    public int available() {
	return count - pos;
    }
}
