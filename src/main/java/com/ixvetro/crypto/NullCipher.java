/*
 * Cipher that leaves data unchanged: each encrypt and decrypt method copies bytes from input to
 * output, with a block size of 1 and no algorithm identifier.
 */
package com.ixvetro.crypto;

public final class NullCipher extends Cipher {

    public AlgorithmIdentifier getAlgID() {
	return null;
    }
    /**
     * Always throws; getAlgID returns null whatever is passed here.
     */
    public void setAlgID(AlgorithmIdentifier id) throws AlgorithmIdentifierException {
	throw new AlgorithmIdentifierException("Method 'setAlgID' not valid for NullCipher");
    }
    public int getBlockSize() {
	return 1;
    }
    public String algName() {
	return "NullCipher";
    }
    /**
     * The pad flag is ignored, and the output is a new array exactly as long as the input range.
     */
    public byte[] encrypt(byte[] plainText, int offset, int plainTextLength, boolean pad) throws CipherException {
	// Checked before any copying, so if it throws, no output is produced.
	assertEncryption();
	byte[] cipherText = new byte[plainTextLength];
	System.arraycopy(plainText, offset, cipherText, 0, plainTextLength);
	return cipherText;
    }
    public byte[] decrypt(byte[] cipherText, int offset, int plainTextLength, boolean pad) throws CipherException {
	assertDecryption();
	byte[] plainText = new byte[plainTextLength];
	System.arraycopy(cipherText, offset, plainText, 0, plainTextLength);
	return plainText;
    }
    public void encrypt(byte[] plainText, int plainOffset, int plainTextLength, byte[] cipherText, int cipherOffset) throws CipherException {
	assertEncryption();
	System.arraycopy(plainText, plainOffset, cipherText, cipherOffset, plainTextLength);
    }
    public void decrypt(byte[] cipherText, int cipherOffset, int plainTextLength, byte[] plainText, int plainOffset) throws CipherException {
	assertDecryption();
	System.arraycopy(cipherText, cipherOffset, plainText, plainOffset, plainTextLength);
    }
    public int blockSize() {
	return 1;
    }
    /**
     * Single-byte operation, matching the block size of 1.
     */
    public void decryptOp(byte[] cipherText, int pos, byte[] plainText, int p2) throws CipherException {
	assertDecryption();
        plainText[p2] = cipherText[pos];
    }
    public void encryptOp(byte[] plainText, int pos, byte[] cipherText, int p2) throws CipherException {
	assertEncryption();
        cipherText[p2] = plainText[pos];
    }
    /**
     * Clears inherited state, keeps a clone of key (or null), and uses that same key for both
     * directions; id is not used.
     */
    public void initialize(AlgorithmIdentifier id, Key key) throws AlgorithmIdentifierException, InvalidKeyException, CipherException {
	
	super.erase();
	if (key != null)
	    this.key = (Key)key.clone();
	else
	    this.key = null;
	encryptionKey = this.key;
	decryptionKey = this.key;
	releaseOp();
	rbs = null;
    }
    public void erase() {
	super.erase();
    }
}
