package com.ixvetro.crypto;

import com.ixvetro.utils.OIDManager;

/**
 * A symmetric cipher. Keys are set for each direction; encrypt and decrypt work on whole
 * blocks, padding as the subclass is configured when asked to.
 */
public abstract class Cipher extends Coder {
    protected Key key;
    protected Key encryptionKey;
    protected Key decryptionKey;
    protected RandomBitsSource rbs;
    /** The block mode of the subclass: 0 ECB, 1 CBC. */
    protected int mode;

    protected Cipher() {
    }

    /**
     * The cipher class registered under "cipher" for the identifier's OID, set to that
     * identifier. A key must still be set.
     */
    public static Cipher getInstance(AlgorithmIdentifier id) throws AlgorithmIdentifierException {
	Class c = OIDManager.getOIDManager().getMapping(id.getOID(), "cipher");
	if (c == null) {
	    throw new AlgorithmIdentifierException("No cipher class found for " + id.getOID());
	}
	Cipher cipher;
	try {
	    cipher = (Cipher) c.getDeclaredConstructor().newInstance();
	} catch (ReflectiveOperationException | ClassCastException e) {
	    throw new AlgorithmIdentifierException("Unable to instantiate " + c + ": " + e);
	}
	cipher.setAlgID(id);
	return cipher;
    }

    /**
     * Uses the key in both directions.
     */
    public void setKey(SymmetricKey key) throws InvalidKeyException {
	if (key == null) {
	    throw new InvalidKeyException("Key cannot be null");
	}
	expandKey(key);
	this.key = key;
	encryptionKey = key;
	decryptionKey = key;
    }

    public void setEncryptionKey(Key key) throws InvalidKeyException {
	expandKey(key);
	this.key = key;
	encryptionKey = key;
    }

    public void setDecryptionKey(Key key) throws InvalidKeyException {
	expandKey(key);
	this.key = key;
	decryptionKey = key;
    }

    /**
     * Checks a key that is about to be set and builds the subclass's key schedule from it.
     */
    protected void expandKey(Key key) throws InvalidKeyException {
    }

    public SymmetricKey getKey() {
	return (key instanceof SymmetricKey) ? (SymmetricKey) key : null;
    }

    public RandomBitsSource getRandomSource() {
	return rbs != null ? rbs : RandomBitsSource.getDefault();
    }

    protected void assertEncryption() throws CipherException {
	if (encryptionKey == null) {
	    throw new CipherException("No encryption key set");
	}
    }

    protected void assertDecryption() throws CipherException {
	if (decryptionKey == null) {
	    throw new CipherException("No decryption key set");
	}
    }

    /**
     * Called when the key, mode or parameters change. Ciphers here keep no operation state
     * between calls beyond the chaining block, so there is nothing to release.
     */
    protected void releaseOp() {
    }

    /**
     * Forgets the keys; the cipher can be given new ones.
     */
    public void erase() {
	key = null;
	encryptionKey = null;
	decryptionKey = null;
    }

    public byte[] encrypt(byte[] data, boolean pad) throws CipherException {
	return encrypt(data, 0, data.length, pad);
    }

    public byte[] decrypt(byte[] data, boolean unpad) throws CipherException {
	return decrypt(data, 0, data.length, unpad);
    }

    public byte[] encodeOp(byte[] data) throws CoderException {
	byte[] out = new byte[blockSize()];
	try {
	    encryptOp(data, 0, out, 0);
	} catch (CipherException e) {
	    throw new CoderException(e.getMessage());
	}
	return out;
    }

    public byte[] decodeOp(byte[] data) throws CoderException {
	byte[] out = new byte[blockSize()];
	try {
	    decryptOp(data, 0, out, 0);
	} catch (CipherException e) {
	    throw new CoderException(e.getMessage());
	}
	return out;
    }

    public abstract AlgorithmIdentifier getAlgID();

    public abstract void setAlgID(AlgorithmIdentifier id) throws AlgorithmIdentifierException;

    public abstract byte[] encrypt(byte[] data, int offset, int length, boolean pad) throws CipherException;

    public abstract byte[] decrypt(byte[] data, int offset, int length, boolean unpad) throws CipherException;

    public abstract void encrypt(byte[] input, int inputOffset, int length, byte[] output, int outputOffset)
	throws CipherException;

    public abstract void decrypt(byte[] input, int inputOffset, int length, byte[] output, int outputOffset)
	throws CipherException;

    /** Encrypts one block. */
    public abstract void encryptOp(byte[] input, int inputOffset, byte[] output, int outputOffset)
	throws CipherException;

    /** Decrypts one block. */
    public abstract void decryptOp(byte[] input, int inputOffset, byte[] output, int outputOffset)
	throws CipherException;

    /**
     * Sets the identifier, then the key for both directions.
     */
    public void initialize(AlgorithmIdentifier id, Key key)
	throws AlgorithmIdentifierException, InvalidKeyException, CipherException {
	if (!(key instanceof SymmetricKey)) {
	    throw new InvalidKeyException("The key is not an instance of SymmetricKey");
	}
	setAlgID(id);
	setKey((SymmetricKey) key);
    }
}
