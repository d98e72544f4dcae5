package com.ixvetro.ASN1;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a universal SEQUENCE header and then gives the body of the sequence.
 */
public class ASN1SequenceInputStream extends ASN1ConstructedInputStream {
    public ASN1SequenceInputStream(InputStream in) throws IOException {
	super(in, checkedHeader(in, 16, 0));
    }
}
