package com.ixvetro.crypto;

import com.ixvetro.utils.Utils;

import java.math.BigInteger;

/**
 * RSA signatures of PKCS #1 v1.5: the DigestInfo of an MD2, MD5 or SHA-1 digest, padded with
 * 00 01 FF..FF 00 and raised to the private exponent.
 */
public final class RSAMDSignature extends Signature {
    private RSAPublicKey publicKey;
    private RSAPrivateKey privateKey;
    private AlgorithmIdentifier algID = AlgID.sha_1WithRSAEncryption;

    public RSAMDSignature() {
    }

    public String algName() {
	return "RSA";
    }

    public void setPublicKey(PublicKey key) throws InvalidKeyException {
	if (!(key instanceof RSAPublicKey)) {
	    throw new InvalidKeyException("Not an RSA public key");
	}
	publicKey = (RSAPublicKey) key;
    }

    public void setPrivateKey(PrivateKey key) throws InvalidKeyException {
	if (!(key instanceof RSAPrivateKey)) {
	    throw new InvalidKeyException("Not an RSA private key");
	}
	privateKey = (RSAPrivateKey) key;
    }

    public void setAlgID(AlgorithmIdentifier alg) throws AlgorithmIdentifierException {
	if (digestAlgID(alg) == null) {
	    throw new AlgorithmIdentifierException("Not an RSA signature algorithm: " + alg);
	}
	algID = alg;
    }

    public AlgorithmIdentifier getAlgID() {
	return algID;
    }

    /**
     * Signing is deterministic: no random source is used.
     */
    public void setRandomBitsSource(RandomBitsSource random) {
    }

    private static AlgorithmIdentifier digestAlgID(AlgorithmIdentifier alg) {
	if (alg.getOID().equals(AlgID.md2WithRSAEncryption.getOID())) {
	    return AlgID.md2;
	} else if (alg.getOID().equals(AlgID.md5WithRSAEncryption.getOID())) {
	    return AlgID.md5;
	} else if (alg.getOID().equals(AlgID.sha_1WithRSAEncryption.getOID())) {
	    return AlgID.sha_1;
	}
	return null;
    }

    /**
     * The padded DigestInfo of the document, k bytes long.
     */
    private byte[] encodedMessage(int k) throws AlgorithmIdentifierException {
	AlgorithmIdentifier digestAlg = digestAlgID(algID);
	byte[] digest = MessageDigest.getInstance(digestAlg).computeDigest(document == null ? new byte[0] : document);
	byte[] t = Utils.toBytes(new DigestInfo(digestAlg, digest));
	if (t.length > k - 11) {
	    throw new AlgorithmIdentifierException("RSA key too short for " + algID);
	}
	byte[] em = new byte[k];
	em[1] = 1;
	for (int i = 2; i < k - t.length - 1; i++) {
	    em[i] = (byte) 0xff;
	}
	System.arraycopy(t, 0, em, k - t.length, t.length);
	return em;
    }

    private static byte[] toBytes(BigInteger n, int k) {
	byte[] b = n.toByteArray();
	byte[] r = new byte[k];
	int len = Math.min(b.length, k);
	System.arraycopy(b, b.length - len, r, k - len, len);
	return r;
    }

    public byte[] sign() throws SignatureException {
	if (privateKey == null) {
	    throw new SignatureException("No private key set");
	}
	int k = (privateKey.getModulus().bitLength() + 7) / 8;
	RSA rsa = new RSA();
	rsa.setKey(privateKey);
	try {
	    setSigBytes(toBytes(rsa.performOp(new BigInteger(1, encodedMessage(k))), k));
	} catch (AlgorithmIdentifierException e) {
	    throw new SignatureException(e.toString());
	}
	return getSigBytes();
    }

    public boolean verify() throws AuthenticationException {
	if (publicKey == null) {
	    throw new AuthenticationException("No public key set");
	}
	BigInteger n = publicKey.getModulus();
	int k = (n.bitLength() + 7) / 8;
	BigInteger s = new BigInteger(1, getSigBytes());
	if (s.compareTo(n) >= 0) {
	    return false;
	}
	RSA rsa = new RSA();
	rsa.setKey(publicKey);
	try {
	    return Utils.areEqual(toBytes(rsa.performOp(s), k), encodedMessage(k));
	} catch (AlgorithmIdentifierException e) {
	    throw new AuthenticationException(e.toString());
	}
    }
}
