package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;

import java.security.GeneralSecurityException;

import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC2 in CBC mode with PKCS #5 padding (RFC 2268), as used by PKCS #12 password-based
 * encryption. The block function is the platform's (SunJCE) RC2.
 */
public final class RC2 extends BlockCipher {
    private int effectiveKeyBits = 32;
    private javax.crypto.Cipher encryptor;
    private javax.crypto.Cipher decryptor;

    public RC2() {
	super(8);
	mode = 1;
    }

    public String algName() {
	return "RC2";
    }

    public AlgorithmIdentifier getAlgID() {
	return new RC2AlgorithmIdentifier(getIV(), effectiveKeyBits);
    }

    /**
     * RC2-CBC with the parameter SEQUENCE { version, iv }, or an iv alone (32 effective bits).
     */
    public void setAlgID(AlgorithmIdentifier algID) throws AlgorithmIdentifierException {
	if (!algID.getOID().equals(AlgID.RC2_CBC.getOID())) {
	    throw new AlgorithmIdentifierException("Unknown AlgorithmIdentifier " + algID + " for RC2");
	}
	ASN1Object p = algID.getParameters();
	try {
	    byte[] iv;
	    int bits = 32;
	    if (p instanceof ASN1Sequence) {
		int version = ((ASN1Integer) ((ASN1Sequence) p).elementAt(0)).intValue();
		bits = version == 160 ? 40 : version == 120 ? 64 : version == 58 ? 128 : version;
		if (bits < 256 && bits != 40 && bits != 64 && bits != 128) {
		    throw new AlgorithmIdentifierException("Unsupported RC2 parameter version " + version);
		}
		iv = ((ASN1OctetString) ((ASN1Sequence) p).elementAt(1)).getValue();
	    } else {
		iv = ((ASN1OctetString) p).getValue();
	    }
	    effectiveKeyBits = bits;
	    setIV(iv);
	} catch (ClassCastException | ArrayIndexOutOfBoundsException | NullPointerException | CipherException e) {
	    throw new AlgorithmIdentifierException("Invalid RC2 parameters: " + e);
	}
	paddingID = Padding.PKCS5;
	if (key != null) {
	    try {
		expandKey(key);
	    } catch (InvalidKeyException e) {
		throw new AlgorithmIdentifierException(e.getMessage());
	    }
	}
    }

    protected void expandKey(Key key) throws InvalidKeyException {
	if (!(key instanceof SymmetricKey)) {
	    throw new InvalidKeyException("Key must be an instance of a SymmetricKey to be used with RC2");
	}
	try {
	    SecretKeySpec k = new SecretKeySpec(((SymmetricKey) key).getBytes(), "RC2");
	    RC2ParameterSpec spec = new RC2ParameterSpec(effectiveKeyBits);
	    encryptor = javax.crypto.Cipher.getInstance("RC2/ECB/NoPadding");
	    encryptor.init(javax.crypto.Cipher.ENCRYPT_MODE, k, spec);
	    decryptor = javax.crypto.Cipher.getInstance("RC2/ECB/NoPadding");
	    decryptor.init(javax.crypto.Cipher.DECRYPT_MODE, k, spec);
	} catch (GeneralSecurityException | IllegalArgumentException e) {
	    throw new InvalidKeyException(e.toString());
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

    private static void crypt(javax.crypto.Cipher c, byte[] input, int inOff, byte[] output, int outOff)
	    throws CipherException {
	try {
	    c.doFinal(input, inOff, 8, output, outOff);
	} catch (GeneralSecurityException e) {
	    throw new CipherException(e.toString());
	}
    }

    protected void encryptBlock(byte[] input, int inOff, byte[] output, int outOff) throws CipherException {
	crypt(encryptor, input, inOff, output, outOff);
    }

    protected void decryptBlock(byte[] input, int inOff, byte[] output, int outOff) throws CipherException {
	crypt(decryptor, input, inOff, output, outOff);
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
	encryptor = null;
	decryptor = null;
    }
}
