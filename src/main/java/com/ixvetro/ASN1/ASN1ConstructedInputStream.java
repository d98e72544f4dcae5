package com.ixvetro.ASN1;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the body of a constructed item whose header has been read. Reads stop at the end of a
 * definite-length body; an indefinite-length body ends at the end-of-contents octets, which
 * terminate consumes.
 */
public class ASN1ConstructedInputStream extends InputStream {
    private final InputStream in;
    private final boolean indefinite;
    private int remaining;
    /** Bytes read ahead while looking for end-of-contents. */
    private final int[] peeked = new int[2];
    private int peekedCount;

    public ASN1ConstructedInputStream(InputStream in, ASN1Header header)
		throws IOException {
	this.in = in;
	indefinite = header.getEncodingMethod() == 2;
	remaining = header.getBodyLength();
	if (!indefinite && remaining < 0) {
	    throw new ASN1FormatException("Invalid length: " + remaining);
	}
    }

    /**
     * Reads a context-specific constructed [tag] header, then its body.
     */
    public ASN1ConstructedInputStream(InputStream in, int tag)
		throws IOException {
	this(in, checkedHeader(in, tag, 0x80));
    }

    static ASN1Header checkedHeader(InputStream in, int tag, int tagClass)
		throws IOException {
	ASN1Header header = new ASN1Header(in);
	header.checkTagClass(tagClass);
	header.checkTag(tag);
	if (header.getEncodingMethod() == 0) {
	    throw new ASN1FormatException("Got primitive encoding for a constructed type.");
	}
	return header;
    }

    private int rawRead() throws IOException {
	if (peekedCount > 0) {
	    int b = peeked[0];
	    peeked[0] = peeked[1];
	    peekedCount--;
	    return b;
	}
	return in.read();
    }

    public int read() throws IOException {
	if (!indefinite) {
	    if (remaining <= 0) {
		return -1;
	    }
	    int b = rawRead();
	    if (b < 0) {
		throw new ASN1FormatException("Body shorter than its length.");
	    }
	    remaining--;
	    return b;
	}
	return rawRead();
    }

    public int available() throws IOException {
	return indefinite ? peekedCount + in.available()
	    : Math.min(remaining, peekedCount + in.available());
    }

    /**
     * True while items remain in the body.
     */
    public boolean hasMoreData() throws IOException {
	if (!indefinite) {
	    return remaining > 0;
	}
	while (peekedCount < 2) {
	    int b = in.read();
	    if (b < 0) {
		throw new ASN1FormatException("Missing end-of-contents.");
	    }
	    peeked[peekedCount++] = b;
	}
	return !(peeked[0] == 0 && peeked[1] == 0);
    }

    /**
     * Skips what is left of the body, and the end-of-contents octets of an indefinite one.
     */
    public void terminate() throws IOException {
	while (hasMoreData()) {
	    if (!indefinite) {
		read();
	    }
	    else {
		new ASN1Header(this).skipBody(this);
	    }
	}
	if (indefinite) {
	    peekedCount = 0;
	}
    }
}
