package com.ixvetro.cert.extension;

import com.ixvetro.ASN1.ASN1BitString;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.cert.PKIX;
import com.ixvetro.cert.X509Extension;

import java.io.IOException;

/**
 * KeyUsage ::= BIT STRING, a named bit list: flag 0 is the first (most significant) bit.
 */
public class KeyUsageExtension extends X509Extension {
    private int flags;

    public KeyUsageExtension() {
    }

    public KeyUsageExtension(boolean critical) {
	this(PKIX.id_ce_keyUsage, critical);
    }

    protected KeyUsageExtension(ASN1ObjectID type, boolean critical) {
	super(type, critical, new ASN1BitString(new byte[0]));
    }

    public void setUsageFlag(int bit) {
	flags |= 1 << bit;
	int last = 31 - Integer.numberOfLeadingZeros(flags);
	byte[] der = new byte[3 + last / 8 + 1];
	der[0] = 3;
	der[1] = (byte) (der.length - 2);
	der[2] = (byte) (7 - last % 8);
	for (int i = 0; i <= last; i++) {
	    if ((flags & (1 << i)) != 0) {
		der[3 + i / 8] |= 0x80 >> (i % 8);
	    }
	}
	try {
	    setValue(ASN1Utils.inputASN1Object(der));
	} catch (IOException e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public boolean hasUsageFlag(int bit) {
	return (flags & (1 << bit)) != 0;
    }

    protected void decodeValue() throws IOException {
	byte[] b = ((ASN1BitString) parsedValue()).getValue();
	flags = 0;
	for (int i = 0; i < b.length * 8 && i < 32; i++) {
	    if ((b[i / 8] & (0x80 >> (i % 8))) != 0) {
		flags |= 1 << i;
	    }
	}
    }
}
