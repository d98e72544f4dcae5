package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base of Diffie-Hellman keys: the domain parameters they share.
 */
public abstract class DHKey implements Key, ASN1Object {
    protected DHParams params;

    protected DHKey() {
    }

    protected DHKey(DHParams params) {
	this.params = params;
    }

    protected DHKey(InputStream in) throws IOException {
	input(in);
    }

    public DHParams getParams() {
	return params;
    }

    public int getBitLength() {
	return params.getP().bitLength();
    }

    public byte[] getEncoded() {
	return Utils.toBytes(this);
    }

    public String getAlgorithm() {
	return "DH";
    }

    public abstract Object clone();
}
