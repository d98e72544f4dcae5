package com.ixvetro.crypto;

import java.math.BigInteger;

/**
 * Diffie-Hellman key agreement: the secret is the other party's y raised to our x, mod p,
 * written on as many bytes as p.
 */
public final class DHKeyAgreement extends KeyAgreement {
    private DHPrivateKey privateKey;
    private DHPublicKey otherKey;

    public DHKeyAgreement() {
    }

    public String algName() {
	return "DH";
    }

    public void setAlgID(AlgorithmIdentifier alg) throws AlgorithmIdentifierException {
	if (!alg.getOID().equals(AlgID.dhKeyAgreement.getOID()) && !alg.getOID().equals(AlgID.dh.getOID())) {
	    throw new AlgorithmIdentifierException("Not a Diffie-Hellman identifier: " + alg);
	}
    }

    public AlgorithmIdentifier getAlgID() {
	return AlgID.dhKeyAgreement;
    }

    private static boolean sameGroup(DHParams a, DHParams b) {
	return a.getP().equals(b.getP()) && a.getG().equals(b.getG());
    }

    /**
     * The other party's public key; its group must be ours.
     */
    public void setPublicKey(PublicKey k) throws InvalidKeyException {
	if (!(k instanceof DHPublicKey)) {
	    throw new InvalidKeyException("Not a Diffie-Hellman public key");
	}
	if (privateKey != null && !sameGroup(privateKey.getParams(), ((DHPublicKey) k).getParams())) {
	    throw new InvalidKeyException("The public key is not in the private key's group");
	}
	otherKey = (DHPublicKey) k;
    }

    /**
     * Our public key, computed from the private key; null before one is set.
     */
    public PublicKey getPublicKey() {
	if (privateKey == null) {
	    return null;
	}
	DHParams params = privateKey.getParams();
	return new DHPublicKey(params.getG().modPow(privateKey.getX(), params.getP()), params);
    }

    public void setPrivateKey(PrivateKey k) throws InvalidKeyException {
	if (!(k instanceof DHPrivateKey)) {
	    throw new InvalidKeyException("Not a Diffie-Hellman private key");
	}
	if (otherKey != null && !sameGroup(otherKey.getParams(), ((DHPrivateKey) k).getParams())) {
	    throw new InvalidKeyException("The private key is not in the public key's group");
	}
	privateKey = (DHPrivateKey) k;
    }

    public byte[] generateSecret() throws KeyAgreementException {
	if (privateKey == null || otherKey == null) {
	    throw new KeyAgreementException("Both a private and a public key are needed");
	}
	BigInteger p = privateKey.getParams().getP();
	BigInteger y = otherKey.getY();
	if (y.compareTo(BigInteger.ONE) <= 0 || y.compareTo(p.subtract(BigInteger.ONE)) >= 0) {
	    throw new KeyAgreementException("Diffie-Hellman value out of range.");
	}
	byte[] z = y.modPow(privateKey.getX(), p).toByteArray();
	byte[] secret = new byte[(p.bitLength() + 7) / 8];
	int n = Math.min(z.length, secret.length);
	System.arraycopy(z, z.length - n, secret, secret.length - n, n);
	return secret;
    }
}
