package com.ixvetro.crypto;

import java.math.BigInteger;

/**
 * RSA encryption of PKCS #1 v1.5: a message of up to k - 11 bytes (k the modulus length) is
 * padded as 00 02 (nonzero random bytes) 00 message and raised to the public exponent. The
 * encryption key is an RSAPublicKey, the decryption key an RSAPrivateKey.
 */
public final class RSApkcs1 extends Cipher {
    public RSApkcs1() {
    }

    public String algName() {
	return "RSA";
    }

    public AlgorithmIdentifier getAlgID() {
	return AlgID.rsaEncryption;
    }

    public void setAlgID(AlgorithmIdentifier id) throws AlgorithmIdentifierException {
	if (!id.getOID().equals(AlgID.rsaEncryption.getOID())) {
	    throw new AlgorithmIdentifierException("Unknown AlgorithmIdentifier " + id + " for RSA");
	}
    }

    public void setEncryptionKey(Key key) throws InvalidKeyException {
	if (!(key instanceof RSAPublicKey)) {
	    throw new InvalidKeyException("RSA encryption needs an RSAPublicKey");
	}
	super.setEncryptionKey(key);
    }

    public void setDecryptionKey(Key key) throws InvalidKeyException {
	if (!(key instanceof RSAPrivateKey)) {
	    throw new InvalidKeyException("RSA decryption needs an RSAPrivateKey");
	}
	super.setDecryptionKey(key);
    }

    public void setKey(SymmetricKey key) throws InvalidKeyException {
	throw new InvalidKeyException("RSA takes a public or a private key");
    }

    public void initialize(AlgorithmIdentifier id, Key key) throws AlgorithmIdentifierException, InvalidKeyException {
	setAlgID(id);
	if (key instanceof RSAPublicKey) {
	    setEncryptionKey(key);
	} else {
	    setDecryptionKey(key);
	}
    }

    /**
     * The modulus length in bytes of the last key set.
     */
    public int getBlockSize() {
	return key == null ? 0 : (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    public int blockSize() {
	return getBlockSize();
    }

    private byte[] rsa(Key k, byte[] block, int offset) throws CipherException {
	int size = (((RSAKey) k).getModulus().bitLength() + 7) / 8;
	BigInteger m = new BigInteger(1, java.util.Arrays.copyOfRange(block, offset, offset + size));
	if (m.compareTo(((RSAKey) k).getModulus()) >= 0) {
	    throw new CipherException("Data too large for the RSA modulus");
	}
	RSA rsa = new RSA();
	rsa.setKey((RSAKey) k);
	byte[] r = rsa.performOp(m).toByteArray();
	byte[] out = new byte[size];
	int n = Math.min(r.length, size);
	System.arraycopy(r, r.length - n, out, size - n, n);
	return out;
    }

    public byte[] encrypt(byte[] data, int offset, int length, boolean pad) throws CipherException {
	assertEncryption();
	int size = (((RSAKey) encryptionKey).getModulus().bitLength() + 7) / 8;
	if (!pad) {
	    if (length != size) {
		throw new CipherException("Unpadded RSA data must be " + size + " bytes");
	    }
	    return rsa(encryptionKey, data, offset);
	}
	if (length > size - 11) {
	    throw new CipherException("Data too long for RSA encryption: " + length + " bytes");
	}
	byte[] em = new byte[size];
	em[1] = 2;
	RandomBitsSource random = getRandomSource();
	for (int n = 2; n < size - length - 1; n++) {
	    do {
		em[n] = random.randomByte();
	    } while (em[n] == 0);
	}
	System.arraycopy(data, offset, em, size - length, length);
	return rsa(encryptionKey, em, 0);
    }

    public byte[] decrypt(byte[] data, int offset, int length, boolean unpad) throws CipherException {
	assertDecryption();
	int size = (((RSAKey) decryptionKey).getModulus().bitLength() + 7) / 8;
	if (length != size) {
	    throw new CipherException("RSA ciphertext must be " + size + " bytes");
	}
	byte[] em = rsa(decryptionKey, data, offset);
	if (!unpad) {
	    return em;
	}
	int n = 2;
	while (n < size && em[n] != 0) {
	    n++;
	}
	if (em[0] != 0 || em[1] != 2 || n < 10 || n == size) {
	    throw new CipherException("Invalid PKCS #1 padding (or wrong key)");
	}
	return java.util.Arrays.copyOfRange(em, n + 1, size);
    }

    public void encrypt(byte[] input, int inOff, int length, byte[] output, int outOff) throws CipherException {
	byte[] r = encrypt(input, inOff, length, true);
	System.arraycopy(r, 0, output, outOff, r.length);
    }

    public void decrypt(byte[] input, int inOff, int length, byte[] output, int outOff) throws CipherException {
	byte[] r = decrypt(input, inOff, length, true);
	System.arraycopy(r, 0, output, outOff, r.length);
    }

    /** Raw RSA of one modulus-sized block with the public key. */
    public void encryptOp(byte[] input, int inOff, byte[] output, int outOff) throws CipherException {
	assertEncryption();
	byte[] r = rsa(encryptionKey, input, inOff);
	System.arraycopy(r, 0, output, outOff, r.length);
    }

    /** Raw RSA of one modulus-sized block with the private key. */
    public void decryptOp(byte[] input, int inOff, byte[] output, int outOff) throws CipherException {
	assertDecryption();
	byte[] r = rsa(decryptionKey, input, inOff);
	System.arraycopy(r, 0, output, outOff, r.length);
    }
}
