package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.crypto.PrivateKey;
import com.ixvetro.crypto.PrivateKeyPKCS8;

import java.io.IOException;

/**
 * A bag holding a password-encrypted private key (PKCS #8 EncryptedPrivateKeyInfo), decrypted
 * with the safe's password when read.
 */
public class PKCS12ShroudedKeyBag extends PKCS12Bag {
    private PrivateKeyPKCS8 pkcs8;

    PKCS12ShroudedKeyBag(PKCS12Safe safe) {
	super(safe);
    }

    public PKCS12ShroudedKeyBag(PKCS12Safe safe, PrivateKeyPKCS8 pkcs8) {
	super(safe);
	this.pkcs8 = pkcs8;
    }

    public PrivateKey getPrivateKey() {
	return pkcs8.getKey();
    }

    public PrivateKeyPKCS8 getPKCS8() {
	return pkcs8;
    }

    protected ASN1ObjectID bagId() {
	return keyBagType;
    }

    protected ASN1Object bagValue() {
	return pkcs8;
    }

    protected void readValue(ASN1Object value) throws IOException {
	pkcs8 = new PrivateKeyPKCS8(safe.getPassword(), (ASN1Sequence) value);
    }

    public String toString() {
	return "private key " + pkcs8.getAlgorithm();
    }
}
