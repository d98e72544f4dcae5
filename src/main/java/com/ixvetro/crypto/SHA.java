package com.ixvetro.crypto;

/**
 * The SHA family of digests: SHA-1 by default; SHA-256, SHA-384 or SHA-512 when set to those
 * identifiers.
 */
public final class SHA extends PlatformDigest {
    public SHA() {
	super("SHA-1", AlgID.sha_1, 64);
    }

    protected PlatformDigest newInstance() {
	return new SHA();
    }

    public void setAlgID(AlgorithmIdentifier id) throws AlgorithmIdentifierException {
	if (id.getOID().equals(AlgID.sha_1.getOID())) {
	    select("SHA-1", id, 64);
	} else if (id.getOID().equals(AlgID.sha_256.getOID())) {
	    select("SHA-256", id, 64);
	} else if (id.getOID().equals(AlgID.sha_384.getOID())) {
	    select("SHA-384", id, 128);
	} else if (id.getOID().equals(AlgID.sha_512.getOID())) {
	    select("SHA-512", id, 128);
	} else {
	    throw new AlgorithmIdentifierException("Unsupported SHA variant " + id.getOID());
	}
    }
}
