package com.ixvetro.utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A growing byte array output stream whose writes are not synchronized.
 */
public class UnsyncByteArrayOutputStream extends OutputStream {
    private byte[] buf;
    private int count;

    public UnsyncByteArrayOutputStream() {
	this(64);
    }

    public UnsyncByteArrayOutputStream(int size) {
	buf = new byte[Math.max(size, 1)];
    }

    private void ensure(int extra) {
	if (count + extra > buf.length) {
	    byte[] n = new byte[Math.max(buf.length << 1, count + extra)];
	    System.arraycopy(buf, 0, n, 0, count);
	    buf = n;
	}
    }

    public void write(int b) throws IOException {
	ensure(1);
	buf[count++] = (byte) b;
    }

    public void write(byte[] b, int off, int len) {
	ensure(len);
	System.arraycopy(b, off, buf, count, len);
	count += len;
    }

    public byte[] toByteArray() {
	byte[] r = new byte[count];
	System.arraycopy(buf, 0, r, 0, count);
	return r;
    }

    /**
     * The bytes as characters of the platform default charset.
     */
    public String toString() {
	return new String(buf, 0, count);
    }
}
