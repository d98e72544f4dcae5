package com.ixvetro.crypto;

import com.ixvetro.utils.OIDManager;

/**
 * A signature algorithm. The document and, for verification, the signature bytes are set on the
 * object; sign() makes the signature bytes and verify() checks them.
 */
public abstract class Signature {
    /** The bytes to sign or verify. */
    protected byte[] document;
    private byte[] sigBytes;

    protected Signature() {
    }

    public byte[] getDocument() {
	return document;
    }

    public void setDocument(byte[] document) {
	this.document = document;
    }

    public byte[] getSigBytes() {
	return sigBytes;
    }

    public void setSigBytes(byte[] sigBytes) {
	this.sigBytes = sigBytes;
    }

    private static Signature newInstance(Class c) throws AlgorithmIdentifierException {
	try {
	    return (Signature) c.getDeclaredConstructor().newInstance();
	} catch (ReflectiveOperationException | ClassCastException e) {
	    throw new AlgorithmIdentifierException("Unable to instantiate " + c + ": " + e);
	}
    }

    /**
     * The signature class registered under "signature" for the identifier's OID.
     */
    public static Signature getInstance(AlgorithmIdentifier id) throws AlgorithmIdentifierException {
	Class c = OIDManager.getOIDManager().getMapping(id.getOID(), "signature");
	if (c == null) {
	    throw new AlgorithmIdentifierException("No signature class found for " + id.getOID());
	}
	Signature s = newInstance(c);
	s.setAlgID(id);
	return s;
    }

    private static Signature forKey(Key key, AlgorithmIdentifier keyAlg) throws AlgorithmIdentifierException {
	Class c = OIDManager.getOIDManager().getMapping(keyAlg.getOID(), "useSignature");
	if (c == null) {
	    throw new AlgorithmIdentifierException("Can not find a signature algorithm for " + keyAlg.getOID());
	}
	return newInstance(c);
    }

    /**
     * A signature object ready to sign with the key, chosen by the key's "useSignature" class.
     */
    public static Signature getInstance(PrivateKey key) throws SignatureException {
	try {
	    Signature s = forKey(key, key.getAlgID());
	    s.setPrivateKey(key);
	    return s;
	} catch (AlgorithmIdentifierException | InvalidKeyException e) {
	    throw new SignatureException(e.toString());
	}
    }

    /**
     * A signature object ready to verify with the key, chosen by the key's "useSignature" class.
     */
    public static Signature getInstance(PublicKey key) throws AuthenticationException {
	try {
	    Signature s = forKey(key, key.getAlgID());
	    s.setPublicKey(key);
	    return s;
	} catch (AlgorithmIdentifierException | InvalidKeyException e) {
	    throw new AuthenticationException(e.toString());
	}
    }

    public abstract String algName();

    public abstract void setPublicKey(PublicKey key) throws InvalidKeyException;

    public abstract void setPrivateKey(PrivateKey key) throws InvalidKeyException;

    public abstract void setAlgID(AlgorithmIdentifier alg) throws AlgorithmIdentifierException;

    public abstract AlgorithmIdentifier getAlgID();

    public abstract void setRandomBitsSource(RandomBitsSource random);

    public abstract byte[] sign() throws SignatureException;

    public abstract boolean verify() throws AuthenticationException;
}
