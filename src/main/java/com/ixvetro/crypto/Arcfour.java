package com.ixvetro.crypto;

/**
 * The RC4 stream cipher. Encryption and decryption are the same: the data is XORed with the key
 * stream, which restarts whenever a key is set. There is no padding.
 */
public final class Arcfour extends Cipher {
    private final int[] s = new int[256];
    private int i;
    private int j;

    public Arcfour() {
    }

    public String algName() {
	return "RC4";
    }

    public AlgorithmIdentifier getAlgID() {
	return AlgID.RC4;
    }

    public void setAlgID(AlgorithmIdentifier id) throws AlgorithmIdentifierException {
	if (!id.getOID().equals(AlgID.RC4.getOID())) {
	    throw new AlgorithmIdentifierException("Unknown AlgorithmIdentifier " + id + " for RC4");
	}
    }

    public int getBlockSize() {
	return 1;
    }

    public int blockSize() {
	return 1;
    }

    protected void expandKey(Key key) throws InvalidKeyException {
	if (!(key instanceof SymmetricKey) || ((SymmetricKey) key).getBytes().length == 0) {
	    throw new InvalidKeyException("RC4 needs a non-empty SymmetricKey");
	}
	byte[] k = ((SymmetricKey) key).getBytes();
	for (int n = 0; n < 256; n++) {
	    s[n] = n;
	}
	for (int n = 0, m = 0; n < 256; n++) {
	    m = (m + s[n] + (k[n % k.length] & 0xff)) & 0xff;
	    int t = s[n];
	    s[n] = s[m];
	    s[m] = t;
	}
	i = 0;
	j = 0;
    }

    private void crypt(byte[] input, int inOff, int length, byte[] output, int outOff) {
	for (int n = 0; n < length; n++) {
	    i = (i + 1) & 0xff;
	    j = (j + s[i]) & 0xff;
	    int t = s[i];
	    s[i] = s[j];
	    s[j] = t;
	    output[outOff + n] = (byte) (input[inOff + n] ^ s[(s[i] + s[j]) & 0xff]);
	}
    }

    public byte[] encrypt(byte[] data, int offset, int length, boolean pad) throws CipherException {
	byte[] out = new byte[length];
	encrypt(data, offset, length, out, 0);
	return out;
    }

    public byte[] decrypt(byte[] data, int offset, int length, boolean unpad) throws CipherException {
	byte[] out = new byte[length];
	decrypt(data, offset, length, out, 0);
	return out;
    }

    public void encrypt(byte[] input, int inOff, int length, byte[] output, int outOff) throws CipherException {
	assertEncryption();
	crypt(input, inOff, length, output, outOff);
    }

    public void decrypt(byte[] input, int inOff, int length, byte[] output, int outOff) throws CipherException {
	assertDecryption();
	crypt(input, inOff, length, output, outOff);
    }

    public void encryptOp(byte[] input, int inOff, byte[] output, int outOff) throws CipherException {
	encrypt(input, inOff, 1, output, outOff);
    }

    public void decryptOp(byte[] input, int inOff, byte[] output, int outOff) throws CipherException {
	decrypt(input, inOff, 1, output, outOff);
    }

    public void erase() {
	super.erase();
	java.util.Arrays.fill(s, 0);
    }
}
