package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1ConstructedInputStream;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1SequenceInputStream;
import com.ixvetro.utils.CryptoUtils;
import com.ixvetro.utils.InvalidInputException;
import com.ixvetro.utils.OIDManager;
import com.ixvetro.utils.StreamableOutputException;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;

/**
 * PKCS #8 private key format handling
 */
public class PrivateKeyPKCS8 implements ASN1Object, PrivateKey, Externalizable {

    /**
     * Either key (plaintext) or encryptedKey must be present. The other is derived on demand.
     * encodedSequence caches the encoding and must be cleared whenever the key or any PKCS5
     * parameter changes.
     */
    private byte[] encryptedKey;
    private PrivateKey key;
    private ASN1Sequence encodedSequence;
    private PKCS5 pkcs5;
    private RandomBitsSource randomSource;

    /**
     * Reads the byte array that writeExternal wrote. Any other object type is reported as an
     * InvalidInputException.
     */
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        byte b[];
        try {
            b = (byte[]) in.readObject();
        } catch (ClassCastException e) {
            throw new InvalidInputException(e);
        }
        input(new UnsyncByteArrayInputStream(b));
    }

    /**
     * Set the private key
     *
     * @param key the private key
     */
    public void setKey(PrivateKey key) {
        this.key = key;
        // Dropping the old ciphertext makes encryptKey encrypt the new key on the next output.
        this.encryptedKey = null;
        this.encodedSequence = null;
    }

    /**
     * Initialize object from binary input stream
     *
     * @param is the input stream to read from
     * @throws IOException if an I/O error occurs or the data is not formatted correctly
     */
    public void input(InputStream is) throws IOException {
        // The algorithm identifier is read into the existing pkcs5, so the stored parameters
        // replace whatever it held. terminate() ends the sequence after the octet string.
        ASN1ConstructedInputStream input = new ASN1SequenceInputStream(is);
        pkcs5.inputAlgID(input);
        encryptedKey = ASN1OctetString.inputValue(input);
        input.terminate();

        // cleanup
        this.key = null;
        this.encodedSequence = null;

        // when a password is known, decrypt and parse key
        if (pkcs5.getPassword() != null) {
            try {
                getKey(); // decrypts and parses the key
            } catch (IllegalStateException e) {
                InvalidInputException i = new InvalidInputException(
                        e.toString());
                throw i;
            }
        }
    }

    /**
     * Returns a string representation of this object.
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("pkcs5 = {");
        s.append(pkcs5);
        s.append("}, key = {");
        s.append(key);
        s.append("}");
        return s.toString();
    }

    /**
     * Create an instance of PrivateKeyPKCS8 with private key and the default
     * encryption mode.
     *
     * @param key    the private key to be protected
     * @param random the cryptographically strong random bits source
     */
    public PrivateKeyPKCS8(PrivateKey key, RandomBitsSource random) {
        this(key, 3, random);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // Writes the full encoding. This encrypts the key first if only the plaintext is held, so
        // pkcs5 must be usable for encryption.
        byte b[] = Utils.toBytes(this);
        out.writeObject(b);
    }

    public byte[] getEncoded() {
        return Utils.toBytes(buildSequence());
    }

    /**
     * The accessors below return null or 0 instead of throwing when the key cannot be decrypted,
     * for example before a password is set.
     */
    public String getAlgorithm() {
        try {
            return getKey().getAlgorithm();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Create an instance of PrivateKeyPKCS8 with private key, password,
     * and encryption algorithm
     *
     * @param key      the private key
     * @param password the password to be used for encryption
     * @param mode     the algorithm used to protect the private key
     * @param random   the cryptographically strong random bits source
     */
    public PrivateKeyPKCS8(PrivateKey key, String password, int mode,
                           RandomBitsSource random) {
        this(key, mode, random);
        setPassword(password);
    }

    /**
     * Create an instance of PrivateKeyPKCS8 with private key, password,
     * and the default encryption mode
     *
     * @param password the password to be used for encryption
     * @param key      the private key
     * @param rand     the cryptographically strong random bits source
     */
    public PrivateKeyPKCS8(String password, PrivateKey key, RandomBitsSource rand) {
        this(key, password, 3, rand);
    }

    /**
     * Create an instance of PrivateKeyPKCS8 with a private key
     * <p/>
     * Note: use <code>setPassword()</code> to set a password before encryption.
     */
    public PrivateKeyPKCS8(PrivateKey key) {
        this(key, RandomBitsSource.getDefault());
    }

    /**
     * Create an instance of PrivateKeyPKCS8 from a file
     *
     * @param password the password to be used for encryption
     * @param file     a file object representing the data file
     * @throws FileNotFoundException if file is not found
     * @throws IOException           if an I/O error occurs
     */
    public PrivateKeyPKCS8(String password, File file) throws IOException,
            FileNotFoundException {
        this(password, new FileInputStream(file));
    }

    /**
     * build ASN.1 encoding
     *
     * @return Sequence
     * @throws StreamableOutputException
     */
    private ASN1Sequence buildSequence() throws StreamableOutputException {
        // Built once and reused. The first build may run encryptKey(). Setters that change the key
        // or cipher parameters reset the cache to null.
        if (encodedSequence == null) {
            ASN1Sequence sequence = new ASN1Sequence();
            sequence.addElement(pkcs5.outputAlgIDASN1());
            try {
                sequence.addElement(new ASN1OctetString(encryptKey()));
            } catch (CipherException e) {
                throw new StreamableOutputException(e.toString());
            }
            encodedSequence = sequence;
        }
        return encodedSequence;
    }

    /**
     * Create an instance of PrivateKeyPKCS8 from a password and inputStream
     *
     * @param password the password to be used for encryption
     * @param is       an inputStream object representing the data
     * @throws IOException if an I/O error occurs
     */
    public PrivateKeyPKCS8(String password, InputStream is) throws IOException {
        // The password is set before input(), so the key is decrypted and parsed at construction.
        // A wrong password fails here.
        this.pkcs5 = new PKCS5();
        pkcs5.setPassword(password);
        this.input(is);
    }

    /**
     * Create an instance of PrivateKeyPKCS8
     *
     * @param mode   the algorithm used to protect the private key
     * @param random the cryptographically strong random bits source
     */
    public PrivateKeyPKCS8(int mode, RandomBitsSource random) {
        // The random source is kept so that clone() can build a fresh PKCS5 with the same source.
        this.pkcs5 = new PKCS5(mode, random);
        this.randomSource = random;
    }

    /**
     * Create an instance of PrivateKeyPKCS8 from ASN1 Sequence
     *
     * @param sequence the ASN1 sequence containing the encrypted private key data
     * @throws IOException if an I/O error occurs
     */
    public PrivateKeyPKCS8(ASN1Sequence sequence) throws IOException {
        this(Utils.toStream(sequence));
    }

    /**
     * Erase sensitive material
     */
    public void erase() {
        // The key object is erased in place. The other fields only lose their references.
        if (key != null) {
            key.erase();
            key = null;
        }
        pkcs5 = null;
        encryptedKey = null;
        encodedSequence = null;
        randomSource = null;
    }

    public String getFormat() {
        try {
            return getKey().getFormat();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int length() {
        return buildSequence().length();
    }

    public AlgorithmIdentifier getAlgID() {
        try {
            return getKey().getAlgID();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void output(OutputStream os) throws IOException {
        try {
            buildSequence().output(os);
        } catch (StreamableOutputException e) {
            IOException i = new IOException(e.toString());
            throw i;
        }
    }

    /**
     * Get the encryption algorithm used for the private key
     */
    public int getMode() {
        return pkcs5.getMode();
    }

    /**
     * Set the algorithm used to encrypt the private key.
     *
     * @param mode algorithm used to encrypt the private key
     */
    public void setMode(int mode) {
        pkcs5.setMode(mode);
        // The ciphertext is discarded only while the plaintext key is held. Otherwise it is the
        // only copy and must stay for later decryption.
        if (key != null)
            encryptedKey = null; // force cipher operation on data
        this.encodedSequence = null;
    }

    /**
     * Set the password used for encryption.
     */
    public void setPassword(String password) {
        // When only ciphertext is held, the ciphertext is kept. This is how a loaded key is
        // unlocked: set the password, then call getKey().
        pkcs5.setPassword(password);
        if (key != null)
            encryptedKey = null;
        this.encodedSequence = null;
    }

    /**
     * Create an instance of PrivateKeyPKCS8
     *
     * @param mode the algorithm used to protect the private key
     */
    public PrivateKeyPKCS8(int mode) {
        this(mode, RandomBitsSource.getDefault());
    }

    /**
     * Create an instance of PrivateKeyPKCS8 with a private key and password.
     *
     * @param password the password to be used for encryption
     * @param key      the private key
     */
    public PrivateKeyPKCS8(String password, PrivateKey key) {
        this(password, key, RandomBitsSource.getDefault());
    }

    /**
     * Create an instance of PrivateKeyPKCS8 with private key, password
     * and encryption algorithm
     *
     * @param key      the private key
     * @param password the password to be used for encryption
     * @param mode     the algorithm used to protect the private key
     */
    public PrivateKeyPKCS8(PrivateKey key, String password, int mode) {
        this(key, password, mode, RandomBitsSource.getDefault());
    }

    /**
     * Number of bits in the private key
     */
    public int getBitLength() {
        try {
            return getKey().getBitLength();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Initialize object from ASN1Sequence
     *
     * @param seq the ASN1 sequence containing the encrypted private key data
     * @throws IOException if an I/O error occurs or the data is not formatted correctly
     */
    public void input(ASN1Sequence seq) throws IOException {
        input(Utils.toStream(seq));
    }

    /**
     * Set the iteration count.
     */
    public void setCount(int count) {
        pkcs5.setCount(count);
        if (key != null)
            encryptedKey = null;
        this.encodedSequence = null;
    }

    /**
     * Get the private key
     */
    public PrivateKey getKey() {
        // Decrypts at most once, under the lock. The result is cached in key. An
        // IllegalStateException is thrown when there is no ciphertext, or when decryption or
        // parsing fails.
        if (key == null) {
            synchronized (this) {
                if (key == null) {
                    try {
                        if (encryptedKey == null) {
                            throw new IllegalStateException(
                                    "Encrypted private key not found");
                        }
                        byte[] decryptedKey = pkcs5.decrypt(encryptedKey);
                        key = CryptoUtils
                                .inputPrivateKey(new UnsyncByteArrayInputStream(decryptedKey));
                    } catch (CipherException e) {
                        throw new IllegalStateException(e.toString());
                    } catch (IOException e) {
                        throw new IllegalStateException(e.toString());
                    }
                }
            }
        }
        return key;
    }

    /**
     * Create an instance of PrivateKeyPKCS8 form an ASN1 sequence
     *
     * @param sequence the ASN1 sequence containing the encrypted private key data
     * @throws IOException if an I/O error occurs
     */
    public PrivateKeyPKCS8(String password, ASN1Sequence sequence)
            throws IOException {
        this(password, Utils.toStream(sequence));
    }

    /**
     * Encrypt an unencrypted key
     */
    private byte[] encryptKey() throws CipherException {
        // Same lazy pattern as getKey. The plaintext key is wrapped as PrivateKeyInfo before
        // encryption. If the key is absent, an IllegalStateException is thrown.
        if (encryptedKey == null) {
            synchronized (this) {
                if (encryptedKey == null) {
                    if (key == null) {
                        throw new IllegalStateException(
                                "Private key not found for encryption");
                    }
                    byte[] unencryptedKey = Utils.toBytes(CryptoUtils
                            .privateKeyInfo(key));
                    encryptedKey = pkcs5.encrypt(unencryptedKey);
                }
            }
        }
        return encryptedKey;
    }

    /**
     * Get the encoded contents of the object.
     */
    public ASN1Object getContents() {
        return buildSequence();
    }

    /**
     * Create an instance of PrivateKeyPKCS8
     *
     * @param key    the private key to be protected
     * @param mode   the algorithm used to protect the private key
     * @param random the cryptographically strong random bits source
     */
    public PrivateKeyPKCS8(PrivateKey key, int mode, RandomBitsSource random) {
        this(mode, random);
        this.key = key;
    }

    /**
     * Create an empty instance with a default PKCS5 object.
     */
    public PrivateKeyPKCS8() {
        this.pkcs5 = new PKCS5();
    }

    public Object clone() {
        // Key and ciphertext are copied. The PKCS5 is rebuilt from mode, count, salt and password.
        // encodedSequence is not copied and is rebuilt on demand.
        PrivateKeyPKCS8 pkcs8 = new PrivateKeyPKCS8();
        if (this.key != null) {
            pkcs8.key = (PrivateKey) key.clone();
        }
        if (this.encryptedKey != null) {
            pkcs8.encryptedKey = encryptedKey.clone();
        }
        if (this.pkcs5 != null) {
            pkcs8.pkcs5 = new PKCS5(pkcs5.getMode(), randomSource);
            pkcs8.pkcs5.setCount(pkcs5.getCount());
            if (pkcs5.getSalt() != null) {
                pkcs8.pkcs5.setSalt(pkcs5.getSalt().clone());
            }
            pkcs8.pkcs5.setPassword(pkcs5.getPassword());
        } else {
            pkcs8.pkcs5 = null;
        }
        pkcs8.randomSource = this.randomSource;
        return pkcs8;
    }

    /**
     * Initialize the private key from an algorithm identifier and its
     * key data, creating the key object if none is set yet.
     *
     * @param alg the algorithm identifier of the key
     * @param obj the key data
     */
    public void initialize(AlgorithmIdentifier alg, ASN1Object obj)
            throws InvalidInputException, AlgorithmIdentifierException {
        // With no key yet, the class is looked up from the OID's "privateKey" mapping and needs a
        // public no-argument constructor. key is assigned only after initialize succeeds, so a
        // failure leaves it unchanged.
        if (key == null) {
            Class keyClass = OIDManager.getOIDManager().getMapping(alg.getOID(), "privateKey");
            if (keyClass == null) {
                throw new AlgorithmIdentifierException(
                        "Unrecognized algorithm OID " + alg.getOID());
            } else {
                try {
                    PrivateKey nKey = (PrivateKey) keyClass.newInstance();
                    nKey.initialize(alg, obj);
                     key = nKey;
                } catch (IllegalAccessException e) {
                    AlgorithmIdentifierException a = new AlgorithmIdentifierException(
                            "Unable to instantiate " + keyClass + ": "
                                    + e.toString());
                    throw a;
                } catch (InstantiationException e) {
                    AlgorithmIdentifierException a = new AlgorithmIdentifierException(
                            "Unable to instantiate " + keyClass + ": "
                                    + e.toString());
                    throw a;
                } catch (ClassCastException e) {
                    AlgorithmIdentifierException a = new AlgorithmIdentifierException(
                            "Class does not implement PrivateKey.");
                    throw a;
                }
            }
        } else {
            key.initialize(alg, obj);
        }
        // The new key material invalidates any ciphertext and cached encoding.
        this.encryptedKey = null;
        this.encodedSequence = null;
    }

    /**
     * Create an instance of PrivateKeyPKCS8
     */
    public PrivateKeyPKCS8(PrivateKey key, int mode) {
        this(key, mode, RandomBitsSource.getDefault());
    }

    /**
     * Set the salt.
     */
    public void setSalt(byte[] salt) {
        pkcs5.setSalt(salt);
        if (key != null)
            encryptedKey = null;
        this.encodedSequence = null;
    }

    /**
     * Create an instance of PrivateKeyPKCS8
     *
     * @param is an InputStream object representing the data
     * @throws IOException if an I/O error occurs or the data is not formatted correctly
     */
    public PrivateKeyPKCS8(InputStream is) throws IOException {
        this.pkcs5 = new PKCS5();
        this.input(is);
    }
}
