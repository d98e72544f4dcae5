package com.ixvetro.crypto;

import com.ixvetro.utils.CryptoUtils;
import com.ixvetro.utils.Utils;

/**
 * Triple DES (encrypt, decrypt, encrypt with three keys) in ECB or CBC mode, on the DES block
 * function. A 16-byte key is used as two-key triple DES (the third key is the first).
 */
public final class DES_EDE extends BlockCipher {
    private final int[][] encKeys = new int[3][32];
    private final int[][] decKeys = new int[3][32];
    private final int[] workBuf = new int[2];
    private final byte[] temp = new byte[8];

    public DES_EDE() {
	super(8);
    }

    public String algName() {
	return "DES-EDE3";
    }

    public AlgorithmIdentifier getAlgID() {
	if (mode == 0) {
	    return new AlgorithmIdentifier(AlgID.DES_EDE3_ECB.getOID());
	}
	return new CBCAlgorithmIdentifier(AlgID.DES_EDE3_CBC.getOID(), getIV());
    }

    /**
     * ECB without padding, or CBC with PKCS #5 padding and the identifier's IV (a random one if
     * it has none), as DES does.
     */
    public void setAlgID(AlgorithmIdentifier algID) throws AlgorithmIdentifierException {
	try {
	    if (algID.getOID().equals(AlgID.DES_EDE3_ECB.getOID())) {
		mode = 0;
		setIV(null);
		paddingID = Padding.NONE;
	    } else if (algID.getOID().equals(AlgID.DES_EDE3_CBC.getOID())) {
		byte[] iv = CryptoUtils.getIV(algID);
		mode = 1;
		setIV(iv != null ? iv : getRandomSource().randomBytes(new byte[8]));
		paddingID = Padding.PKCS5;
	    } else {
		throw new AlgorithmIdentifierException("Unknown AlgorithmIdentifier " + algID + " for DES-EDE3");
	    }
	} catch (CipherException e) {
	    throw new AlgorithmIdentifierException(e.getMessage());
	}
    }

    protected void expandKey(Key key) throws InvalidKeyException {
	if (!(key instanceof SymmetricKey)) {
	    throw new InvalidKeyException("Key must be an instance of a SymmetricKey to be used with DES-EDE3");
	}
	byte[] k = ((SymmetricKey) key).getBytes();
	if (k.length != 24 && k.length != 16) {
	    throw new InvalidKeyException("DES-EDE3 keys are 16 or 24 bytes long");
	}
	for (int i = 0; i < 3; i++) {
	    byte[] part = new byte[8];
	    System.arraycopy(k, (i == 2 && k.length == 16) ? 0 : 8 * i, part, 0, 8);
	    DES.generateSubkeys(part, encKeys[i], true);
	    DES.generateSubkeys(part, decKeys[i], false);
	}
	resetChainState();
    }

    public void initialize(AlgorithmIdentifier algID, SymmetricKey key, Padding.ID padding)
	    throws AlgorithmIdentifierException, InvalidKeyException, CipherException {
	if (padding == null) {
	    throw new CipherException("The paddingID parameter cannot be null");
	}
	initialize(algID, key);
	paddingID = padding;
    }

    protected void encryptBlock(byte[] input, int inOff, byte[] output, int outOff) {
	DES.cryptBlock(input, inOff, temp, 0, encKeys[0], workBuf);
	DES.cryptBlock(temp, 0, temp, 0, decKeys[1], workBuf);
	DES.cryptBlock(temp, 0, output, outOff, encKeys[2], workBuf);
    }

    protected void decryptBlock(byte[] input, int inOff, byte[] output, int outOff) {
	DES.cryptBlock(input, inOff, temp, 0, decKeys[2], workBuf);
	DES.cryptBlock(temp, 0, temp, 0, encKeys[1], workBuf);
	DES.cryptBlock(temp, 0, output, outOff, decKeys[0], workBuf);
    }

    public void encryptOp(byte[] input, int inOff, byte[] output, int outOff) throws CipherException {
	assertEncryption();
	encryptBlock(input, inOff, output, outOff);
    }

    public void decryptOp(byte[] input, int inOff, byte[] output, int outOff) throws CipherException {
	assertDecryption();
	decryptBlock(input, inOff, output, outOff);
    }

    public void erase() {
	super.erase();
	for (int i = 0; i < 3; i++) {
	    Utils.setArray(encKeys[i], 0);
	    Utils.setArray(decKeys[i], 0);
	}
    }
}
