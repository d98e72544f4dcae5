package com.ixvetro.crypto;

/**
 * A secret key: raw key bytes, and optionally the algorithm they are for.
 */
public class SymmetricKey implements Key {
    /** The key bytes. */
    protected byte[] key;
    private AlgorithmIdentifier algID;

    public SymmetricKey(byte[] key) {
	this(key, null);
    }

    public SymmetricKey(byte[] key, AlgorithmIdentifier algID) {
	this.key = key;
	this.algID = algID;
    }

    /**
     * The live key bytes, not a copy.
     */
    public byte[] getBytes() {
	return key;
    }

    public AlgorithmIdentifier getAlgID() {
	return algID;
    }

    public void erase() {
	if (key != null) {
	    java.util.Arrays.fill(key, (byte) 0);
	}
    }

    public int getBitLength() {
	return key.length * 8;
    }

    public byte[] getEncoded() {
	return key.clone();
    }

    public String getAlgorithm() {
	return algID == null ? "RAW" : algID.getOID().toStringCompact();
    }

    public String getFormat() {
	return "RAW";
    }

    public Object clone() {
	try {
	    SymmetricKey k = (SymmetricKey) super.clone();
	    k.key = key.clone();
	    return k;
	} catch (CloneNotSupportedException e) {
	    throw new InternalError(e.toString());
	}
    }
}
