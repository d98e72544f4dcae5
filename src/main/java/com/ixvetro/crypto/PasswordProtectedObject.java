/*
 * Wraps a Serializable object so it can be stored encrypted under a password through a PKCS5
 * instance. Callers supply the object and a password, then call encrypt, which serializes the
 * object with Java serialization, encrypts the bytes into encryptedData and drops the plaintext
 * reference. decrypt reverses this by decrypting encryptedData and deserializing the result.
 */
package com.ixvetro.crypto;

import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.UnsyncByteArrayOutputStream;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PasswordProtectedObject implements Serializable {

	private static final long serialVersionUID = -3191102283599261115L;
    protected PKCS5 pkcs5;
    protected byte[] encryptedData;
    /**
     * Transient, so serializing this wrapper writes only pkcs5 and encryptedData, never the
     * plaintext object.
     */
    protected transient Serializable obj;
    
    public PasswordProtectedObject(Serializable obj, int mode, RandomBitsSource rand) {
	this(mode, rand);
	this.obj = obj;
    }

    public PasswordProtectedObject() {
    }

    public PasswordProtectedObject(int mode, RandomBitsSource rand) {
	this(new PKCS5(mode, rand));
    }

    /**
     * Needs encryptedData from encrypt or deserialization and a password on pkcs5; it returns a
     * new object and leaves obj unset.
     */
    public Object decrypt() throws CipherException, IOException, ClassNotFoundException {
	byte[] decryptData = pkcs5.decrypt(encryptedData);
	ObjectInputStream ois = new ObjectInputStream(new UnsyncByteArrayInputStream(decryptData));
	return ois.readObject();
    }

    public PasswordProtectedObject(PKCS5 pkcs5) {
	this.pkcs5 = pkcs5;
    }

    public PasswordProtectedObject(int mode) {
	this(mode, RandomBitsSource.getDefault());
    }

    public void encrypt() throws IOException {
	UnsyncByteArrayOutputStream baos = new UnsyncByteArrayOutputStream();
	ObjectOutputStream oos = new ObjectOutputStream(baos);
	oos.writeObject(obj);
	// Closing flushes the object stream, so baos holds the complete serialized form before
	// toByteArray.
	oos.close();
	try {
	    encryptedData = pkcs5.encrypt(baos.toByteArray());
	} catch (CipherException e) {
	    // The CipherException is wrapped so that encrypt declares only IOException.
	    throw new IOException(e.toString());
	}
	// obj is cleared only after encryption succeeds, so a failed call leaves it in place for a
	// retry.
	obj = null;
    }

    public PasswordProtectedObject(Serializable obj, int mode) {
	this(obj, mode, RandomBitsSource.getDefault());
    }

    public PasswordProtectedObject(Serializable obj, PKCS5 pkcs5) {
	this(pkcs5);
	this.obj = obj;
    }

    public PKCS5 getPKCS5() {
	return pkcs5;
    }

    public void setObject(Serializable obj) {
	this.obj = obj;
    }

    public PasswordProtectedObject(Serializable obj, RandomBitsSource rand) {
	this(obj, 3, rand);
    }

    public void setPKCS5(PKCS5 pkcs5) {
	this.pkcs5 = pkcs5;
    }

    public PasswordProtectedObject(Serializable obj) {
	this(obj, 3, RandomBitsSource.getDefault());
    }

    public void setPassword(String password) {
	pkcs5.setPassword(password);
    }
}
