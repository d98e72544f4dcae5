package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;

/**
 * RC2-CBC with its parameter SEQUENCE { rc2ParameterVersion INTEGER, iv OCTET STRING } (RFC
 * 2268). The version encodes the effective key bits: 40 is 160, 64 is 120, 128 is 58, 256 and
 * more are written as is; 32, the default, is written as the iv alone.
 */
public class RC2AlgorithmIdentifier extends AlgorithmIdentifier {
    public RC2AlgorithmIdentifier(byte[] iv, int effectiveKeyBits) {
	super(AlgID.RC2_CBC.getOID(), parameters(iv, effectiveKeyBits));
    }

    private static ASN1Object parameters(byte[] iv, int bits) {
	if (bits == 32) {
	    return new ASN1OctetString(iv);
	}
	ASN1Sequence s = new ASN1Sequence();
	s.addElement(new ASN1Integer(bits == 40 ? 160 : bits == 64 ? 120 : bits == 128 ? 58 : bits));
	s.addElement(new ASN1OctetString(iv));
	return s;
    }
}
