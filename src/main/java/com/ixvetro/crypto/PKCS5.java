/*
 * Holds the parameters of a password-based encryption scheme (salt, iteration count, algorithm
 * mode and password) and uses them to derive a key and IV and run a cipher over data. The mode
 * picks one of two derivation paths. The MD2/MD5 modes repeatedly hash the password and salt and
 * split the 16-byte result into a DES key and IV. The SHA modes build the key and IV separately
 * through pkcs12PseudoRandomBytes and pass them to RC4, RC2 or triple-DES. Salt, count and mode
 * are also encoded as an ASN.1 algorithm identifier (an object ID followed by a salt-and-count
 * sequence), cached in algParams and read back by inputAlgID, so decrypting needs that identifier
 * and the password.
 */
package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

/**
 * <p>The class PKCS5 implements PKCS#5/PKCS#12 (password-based) encryption.</p>
 */
public class PKCS5 implements ASN1Object, Serializable
{
    private static final long serialVersionUID = -8085377619252104168L;
	
    /**
     * Pkcs#5 encryption algorithm mode
     */
    public static final int NONE = -2;
    /**
     * Pkcs#5 encryption algorithm mode
     */
    public static final int MD2_DES = -1;
    /**
     * Pkcs#5 encryption algorithm mode
     */
    public static final int MD5_DES = 0;
    /**
     * Pkcs#12 encryption algorithm mode
     */
    public static final int SHA_128RC4 = 1;
    /**
     * Pkcs#12 encryption algorithm mode
     */
    public static final int SHA_40RC4 = 2;
    /**
     * Pkcs#12 encryption algorithm mode
     */
    public static final int SHA_3DES = 3;
    /**
     * Pkcs#12 encryption algorithm mode
     */
    public static final int SHA_2DES = 4;
    /**
     * Pkcs#12 encryption algorithm mode
     */
    public static final int SHA_128RC2 = 5;
    /**
     * Pkcs#12 encryption algorithm mode
     */
    public static final int SHA_40RC2 = 6;

    /**
     * Default pseudo-random salt length (bytes)
     */
    public static final int DEFAULT_SALT_LEN = 8;           // default for salt length
    /**
     * Default number of internal iterations for encryption algorithm
     */
    public static final int DEFAULT_ITER_COUNT = 1024;

    /**
     * May stay null until encodeParams, length, output or an encrypt method fills it with
     * DEFAULT_SALT_LEN random bytes from the default source; the decrypt paths never generate one.
     */
    private byte[] salt;
    /**
     * The derivation loops run count - 1 extra digest rounds after the first digest, so a count of
     * 1 or less yields a single digest.
     */
    private int count;
    private int mode;
    /**
     * Transient, so a deserialized object has a null password and every encrypt or decrypt throws
     * CipherException until a password is set again.
     */
    private transient String password;

    /**
     * Holds the salt-and-count sequence, either built by encodeParams or taken as read by
     * parseParams; setSalt, setCount and setMode reset it to null so the next encode rebuilds it.
     */
    private transient ASN1Sequence algParams;   // cached PKCS5 parameters

    // generate a salt of appropriate length, depending on the mode;
    // all supported modes use DEFAULT_SALT_LEN, any other mode gets an empty salt.
    private byte[] generateSalt(final RandomBitsSource r) {
        // Any mode outside the listed cases leaves the length at 0, giving an empty salt.
        int saltLen = 0;

        switch (mode) {
            case MD2_DES:
            case MD5_DES:
            case SHA_128RC4:
            case SHA_40RC4:
            case SHA_3DES:
            case SHA_2DES:
            case SHA_128RC2:
            case SHA_40RC2:
                saltLen = DEFAULT_SALT_LEN;
                break;
        }

        // The zero-filled array of saltLen bytes is handed to the random source, and its return
        // value becomes the salt.
        return r.randomBytes(new byte[saltLen]);
    }

    /**
     * Construct a new PKCS5 object with the specified password and salt
     * and encryption algorithm using defaults for other parameters
     * (e.g. the iteration count).
     *
     * @param password - the password to be used
     * @param salt - the salt to be used
     * @param mode - the Pkcs#5/#12 mode
     */
    public PKCS5(final String password, final byte[] salt, final int mode) {

        // Uses DEFAULT_ITER_COUNT, so the key derivation runs 1024 digest rounds.
        this(password, salt, DEFAULT_ITER_COUNT, mode);
    }

    /**
     * Construct a new PKCS5 object with defaults of
     * the specified encryption algorithm mode and the specified random source.
     * This constructor also sets the appropriate salt.
     *
     * @param mode - the Pkcs#5/#12 mode
     * @param r    - the random bit source to be used
     */
    public PKCS5(final int mode, final RandomBitsSource r) {
        this(mode, DEFAULT_ITER_COUNT, r);
    }

    /**
     * Construct a new PKCS5 object with specified parameters, 
     * with the version of PKCS#5 specified by the mode argument
     * (e.g. SHA_3DES is RSA's Pkcs#12 version of PKCS#5 Encryption
     * based on SHA1 digest and triple-DES encryption.
     *
     * @param password   - the password to be used
     * @param salt       - the salt to be used
     * @param count      - the iteration count
     * @param mode       - the Pkcs#5/#12 mode
     */
    public PKCS5(final String password, final byte[] salt, final int count,
	    final int mode) {
	// The fields are assigned directly here, skipping the cache resets, but setMode on the last
	// line clears algParams and throws IllegalArgumentException for an unsupported mode.
	this.password = password;
	this.salt = salt;
	this.count = count;
	setMode(mode);
    }

    /**
     * Construct a new PKCS5 object with specified parameters,
     * with the version of PKCS#5 specified by the mode argument
     * (e.g. SHA_3DES is RSA's Pkcs#12 version of PKCS#5 Encryption
     * based on SHA1 digest and triple-DES encryption.
     *
     * @param mode  - the Pkcs#5/#12 mode
     * @param count - the number of internal iterations to use
     * @param r     - the random bit source to be used
     */
    public PKCS5(final int mode, final int count, final RandomBitsSource r) {
	// Mode must be set before generateSalt runs, because generateSalt reads mode to choose the
	// salt length.
	setMode(mode);
	setCount(count);
	setSalt(generateSalt(r));
    }

    /**
     * Construct a new PKCS5 object with specified parameters,
     * with the version of PKCS#5 specified by the mode argument
     * (e.g. SHA_3DES is RSA's Pkcs#12 version of PKCS#5 Encryption
     * based on SHA1 digest and triple-DES encryption.
     *
     * @param password - the password to be used
     * @param mode     - the Pkcs#5/#12 mode
     * @param iter     - the iteration count
     * @param seed     - the random bit source to be used
     */
    public PKCS5(final String password, final int mode, final int iter,
	    final RandomBitsSource seed) {
	// The chained constructor takes no password, so it is stored after delegation.
	this(mode, iter, seed);
	this.password = password;
    }

    /**
     * Construct a new PKCS5 object with defaults of
     * the "PBE With <strong>SHA-1</strong> and <strong>Triple-DES-EDE</strong> encryption"
     * Pkcs#12 algorithm and random bits iniutialized from
     * the specified source.  This constructor also sets the appropriate salt.
     *
     * @param r - the random bit source to be used
     */
    public PKCS5(final RandomBitsSource r) {
        // Mode 3 is SHA_3DES.
        this(3, r);
    }

    /**
     * Construct a new PKCS5 object with the specified password, salt,
     * iteration count and encryption algorithm.
     *
     * @param password - the password to be used
     * @param salt - the salt to be used
     * @param iter - the iteration count
     * @param mode - the Pkcs#5/#12 mode
     */
    public PKCS5(final byte[] password, final byte[] salt, final int iter,
	    final int mode) {
	// Each byte becomes one char via setPassword(byte[]); the cache resets come from setSalt,
	// setCount and setMode.
	setPassword(password);
	setSalt(salt);
	setCount(iter);
	setMode(mode);
    }

    /**
     * Construct a new PKCS5 object with the specified password, salt and
     * iteration count, using the MD5_DES algorithm.
     *
     * @param password - the password to be used
     * @param salt - the salt to be used
     * @param iter - the iteration count
     */
    public PKCS5(final byte[] password, final byte[] salt, final int iter) {
	// Mode 0 is MD5_DES.
	this(password, salt, iter, 0);
    }

    /**
     * set password from a byte array, each byte taken as one character.
     *
     * @param password - the password for the key in ascii
     */
    public void setPassword(final byte[] password) {
	final StringBuffer asciiBytes = new StringBuffer(password.length);
	for (int i = 0; i < password.length; i++) {
	    // Masking with 0xFF maps each byte to a char in the 0 to 255 range, so the byte 0xE9 (-23
	    // as signed) becomes U+00E9 rather than a negative value; no charset decoding takes place.
	    asciiBytes.append((char) (password[i] & 0x00FF));
	}
	this.password = asciiBytes.toString();
    }

    /**
     * Construct a new PKCS5 object with defaults of
     * the specified encryption algorithm mode and the specified random source.
     * This constructor also sets the appropriate salt.
     *
     * @param mode - the Pkcs#5/#12 mode
     * @param seed - the random bit source to be used
     */
    public PKCS5(final String password, final int mode, final RandomBitsSource seed) {
    	this(mode, seed);
    	this.password = password;
    }

    /**
     * Construct a new PKCS5 object with the specified password and the
     * "PBE With <strong>SHA-1</strong> and <strong>Triple-DES-EDE</strong> encryption"
     * Pkcs#12 algorithm.  This constructor also sets the appropriate salt.
     *
     * @param seed - the random bit source to be used
     */
    public PKCS5(final String password, final RandomBitsSource seed) {
    	this(seed);
    	this.password = password;
    }

    /**
     * Construct a new PKCS5 object with the specified algorithm mode.
     * It is recommended that you set a salt, alternately a new salt is
     * generated automatically using the default random source.
     *
     * @param mode - the Pkcs#5/#12 mode
     */
    public PKCS5(final int mode)  {
    	// Salt is left null and filled in lazily the first time parameters are encoded or data is
    	// encrypted.
    	this((String) null, (byte[]) null,
    	    DEFAULT_ITER_COUNT, mode);
    }

    /**
     * Construct a new PKCS5 object with defaults iteration count and
     * the SHA_3DES mode.
     * It is recommended that you also set a salt, alternately
     * a new salt is generated automatically using the default
     * random source.
     */
    public PKCS5() {
        // Mode 3 is SHA_3DES.
        this(3);
    }

    /**
     * Set the password for the PKCS5 scheme.
     *
     * @param password - the password to be used
     */
    public void setPassword(final String password) {
	this.password = password;
    }

    /**
     * @return the PKCS#5 password for this algorithm
     */
    public String getPassword() {
	return password;
    }

    /**
     * @return the salt for a PKCS#5 algorithm
     */
    public byte[] getSalt() {
	// Returns the stored array itself, so a caller changing its contents alters the salt without
	// resetting algParams.
	return salt;
    }

    /**
     * @param salt - the salt for a PKCS#5 algorithm
     */
    public void setSalt(final byte[] salt) {
	this.salt = salt;
	// Clearing the cache forces the next encodeParams to encode the new salt.
	algParams = null;
    }

    /**
     * Get the iteration count for a PKCS#5 algorithm/
     *
     * @return the count
     */
    public int getCount() {
	return count;
    }

    /**
     * Set the iteration count for a PKCS#5 algorithm/
     *
     * @param c - the count
     */
    public void setCount(final int c) {
	// Stored as given with no range check; the cache is then cleared so the encoding picks up the
	// new count.
	count = c;
	algParams = null;
    }

    /**
     * @return the mode (as on of the value of the static constants
     * of this class.
     */
    public int getMode() {
	return mode;
    }

    /**
     * @param m - the mode (as one of the static constants of this class)
     * @exception IllegalArgumentException  Thrown if an unsupported algorithm
     * mode is specified
     */
    public void setMode(final int m)  {
        mode = m;
        // Accepts -1 through 6, so NONE (-2) and any other value are rejected.
        if ((mode < MD2_DES) || (mode > SHA_40RC2)) {
            throw new IllegalArgumentException("Unsupported mode "+m);
        }
        algParams = null;
    }

    /**
     * Maps the mode to its algorithm object ID under ASN1Utils.pkcsID: the PKCS#5 modes use arcs
     * 5,1 and 5,3, and each SHA mode uses 12,1,n with n equal to its constant, e.g. SHA_3DES (3)
     * gives 12,1,3. Any other mode yields null.
     */
    public ASN1ObjectID getModeID() {
        switch (mode) {
            case MD2_DES:
                return new ASN1ObjectID(ASN1Utils.pkcsID, 5, 1);
            case MD5_DES:
                return new ASN1ObjectID(ASN1Utils.pkcsID, 5, 3);
            case SHA_128RC4:
                return new ASN1ObjectID(ASN1Utils.pkcsID, 12, 1, 1);
            case SHA_40RC4:
                return new ASN1ObjectID(ASN1Utils.pkcsID, 12, 1, 2);
            case SHA_3DES:
                return new ASN1ObjectID(ASN1Utils.pkcsID, 12, 1, 3);
            case SHA_2DES:
                return new ASN1ObjectID(ASN1Utils.pkcsID, 12, 1, 4);
            case SHA_128RC2:
                return new ASN1ObjectID(ASN1Utils.pkcsID, 12, 1, 5);
            case SHA_40RC2:
                return new ASN1ObjectID(ASN1Utils.pkcsID, 12, 1, 6);
        }
        return null;
    }

    /**
     * Inverse of getModeID. An unrecognised ID throws IOException, so parsing errors reach callers
     * of inputAlgID as I/O failures rather than IllegalArgumentException.
     */
    public void setMode(final ASN1ObjectID pbeID)
    throws IOException {
        if (pbeID.equals(ASN1Utils.pkcsID, 5, 1))
        	setMode(MD2_DES);
        else if (pbeID.equals(ASN1Utils.pkcsID, 5, 3))
			setMode(MD5_DES);
        else if (pbeID.equals(ASN1Utils.pkcsID, 12, 1, 1))
        	setMode(SHA_128RC4);
        else if (pbeID.equals(ASN1Utils.pkcsID, 12, 1, 2))
        	setMode(SHA_40RC4);
        else if (pbeID.equals(ASN1Utils.pkcsID, 12, 1, 3))
        	setMode(SHA_3DES);
        else if (pbeID.equals(ASN1Utils.pkcsID, 12, 1, 4))
        	setMode(SHA_2DES);
        else if (pbeID.equals(ASN1Utils.pkcsID, 12, 1, 5))
        	setMode(SHA_128RC2);
        else if (pbeID.equals(ASN1Utils.pkcsID, 12, 1, 6))
        	setMode(SHA_40RC2);
        else throw new IOException("Unknown PKCS5/12 algorithm");
    }

    /**
     * Length of the ASN.1 DER encoding of the PBE parameters.
     *
     * @return the length of the encoding
     */
    public int length() {
    	// Goes through encodeParams, so merely asking for the length can generate and store a
    	// salt.
    	return encodeParams().length();
    }

    /**
     * Output ASN.1 DER encoding of the PBE parameters.
     *
     * @exception IOException Thrown if errors occur while writing to the stream
     */
    public void output(final OutputStream s) throws IOException {
    	// Writes only the salt-and-count sequence, without the algorithm object ID; outputAlgID
    	// writes both.
    	encodeParams().output(s);
    }

    /**
     * @param s stream to be read from
     * @exception IOException Thrown if errors occur while reading from the stream
     * @see com.ixvetro.ASN1.ASN1Sequence#ASN1Sequence(InputStream s)
     */
    public void input(final InputStream s) throws IOException {
    	// Reads one ASN.1 sequence and takes salt and count from it; the mode is left unchanged.
    	parseParams(new ASN1Sequence(s));
    }

    /**
     * Name of the top-level algorithm associated with this object
     *
     * @return the name string of the type "PKCS5"
     */
    public String algName() {
    	return "PKCS5";
    }

    /**
     * Builds the sequence of salt (octet string) then count (integer) once and reuses it until a
     * setter clears algParams.
     */
    private ASN1Sequence encodeParams() {
	if (algParams != null) return algParams;
	if (salt == null) {
	    // Generating the salt here and storing it in the field means a later encrypt uses the same
	    // salt that was just encoded.
	    salt = generateSalt(RandomBitsSource.getDefault());
	}
	final ASN1Sequence pbeParams = new ASN1Sequence();
	pbeParams.addElement(new ASN1OctetString(salt));
	pbeParams.addElement(new ASN1Integer(count));
	algParams = pbeParams;
	return algParams;
    }

    /**
     * @param s - stream to be read from
     * @exception IOException - Thrown if errors occur while reading from the stream
     * @see com.ixvetro.ASN1.ASN1Sequence#ASN1Sequence(InputStream s)
     */
	public void inputAlgID(final InputStream s) throws IOException {
		// Parses an AlgorithmIdentifier sequence from the stream and hands it to the overload.
		inputAlgID(new ASN1Sequence(s));
	}


    public void inputAlgID(final ASN1Sequence anAlgorithmIdentifier)
    throws IOException {
        try {
            // Element 0 must be the object ID and element 1 the parameter sequence; a wrong type
            // or a missing element becomes an ASN1FormatException.
            final ASN1ObjectID pbeID = (ASN1ObjectID) anAlgorithmIdentifier.elementAt(0);
            // setMode(ASN1ObjectID) clears algParams, and parseParams then refills it from the
            // input.
            setMode(pbeID);
            parseParams((ASN1Sequence) anAlgorithmIdentifier.elementAt(1));
        } catch (final ClassCastException e) {
            throw new ASN1FormatException(e.toString());
        } catch (final IndexOutOfBoundsException e) {
            throw new ASN1FormatException(e.toString());
        }
    }

    private void parseParams(final ASN1Sequence s) throws IOException {
        // The parsed sequence is cached before its fields are extracted, so a later output
        // re-emits exactly the sequence that was read.
        algParams = s;
        try {
            salt = ((ASN1OctetString) s.elementAt(0)).getValue();
            // intValue keeps only the low 32 bits of the decoded integer.
            count = ((ASN1Integer) s.elementAt(1)).getValue().intValue();
        } catch (final ClassCastException e) {
            throw new ASN1FormatException(e.toString());
        } catch (final IndexOutOfBoundsException e) {
            throw new ASN1FormatException(e.toString());
        }
    }

    public void outputAlgID(final OutputStream s) throws IOException {
    	outputAlgIDASN1().output(s);
    }
    

    /**
     * Combines the mode's object ID with the cached or newly built parameters; a salt is generated
     * here if none is set.
     */
    public ASN1Sequence outputAlgIDASN1() {
        final ASN1Sequence codeSeq = new ASN1Sequence();
        codeSeq.addElement(getModeID());
        codeSeq.addElement(encodeParams());
        return codeSeq;
    }

    /**
     * Encrypts the data array using a key/IV derived from the password
     * and the selected algorithm.
     *
     * @param data  the data to be encrypted.
     * @return result byte array on success.
     */
    public byte[] encrypt(final byte[] data) throws CipherException {  
	// Only the MD2/MD5 modes use the repeated-digest DES path; every other mode goes through the
	// PKCS#12 derivation.
	if ((mode == MD2_DES) || (mode == MD5_DES)) {
	    return encryptPkcs5(data);
	} else return encryptPkcs12(data);
    }

    private byte[] encryptPkcs5(final byte[] data) throws CipherException {
	
	MessageDigest m;
	try {
	    // An MD5_DES mode selects MD5, and every other mode reaching here (MD2_DES) selects MD2.
	    m = (mode == MD5_DES) ? MessageDigest.getInstance(AlgID.md5) :
		MessageDigest.getInstance(AlgID.md2);
	} catch (final AlgorithmIdentifierException e) {
	    throw new CipherException(e.toString());
	}
	// 16 bytes is the MD2 and MD5 output size, and it is split evenly into an 8-byte key and an
	// 8-byte IV.
	final byte[] t = new byte[16];
        byte[] b = null;
	try {             
            if (password == null) {
                throw new CipherException("Encryption password not set");
            }
	    // The password bytes are taken as US-ASCII.
	    b = password.getBytes("US-ASCII");                 // get byte array from String

	    /*
	     *  The password is used as an ASCII byte array; the default
	     *  platform encoding is only a fallback.
	     */

	} catch (final UnsupportedEncodingException e) { /* can't happen !! */
	    b = password.getBytes();
	}
	m.update(b);   	               // password

        // A missing salt is generated and stored so the identifier written afterwards carries the
        // salt actually used.
        if (salt == null) {
	    salt = generateSalt(RandomBitsSource.getDefault());
        }
	m.update(salt);                   // for a salt

	// First round is digest(password || salt); each of the count - 1 loop passes then digests the
	// previous 16 bytes, e.g. a count of 1024 gives 1 + 1023 digests.
	m.computeCurrent();
	System.arraycopy(m.digestBits, 0, t, 0, t.length);
	for (int i = 0; i < count - 1; i++) {
	    m.init();
	    m.update(t);
	    m.computeCurrent();
	    System.arraycopy(m.digestBits, 0, t, 0, t.length);
	}

	final byte[] k = new byte[8];
	final byte[] iv = new byte[8];
	// The decrypt path splits its digest the same way, which is what lets the two round-trip.
	System.arraycopy(t, 0, k, 0, 8);        // key comes from first 8 bytes
	System.arraycopy(t, 8, iv, 0, 8);       // IV from second 8 bytes
        Cipher des;
        try {
            des = Cipher.getInstance(new
        	CBCAlgorithmIdentifier(AlgID.desCBC.getOID(), new ASN1OctetString(iv)));
            des.setKey(new SymmetricKey(k));
        } catch (final AlgorithmIdentifierException e) {
            throw new CipherException(e.toString());
        } catch (final InvalidKeyException e) {
            throw new CipherException(e.toString());
        }
        return des.encrypt(data, true);
    }

    /**
     * Key and IV lengths per mode: RC4 takes a 16- or 5-byte key and no IV, triple-DES takes 24
     * bytes, two-key DES takes 16 bytes, and RC2 takes 16 or 5 bytes; every CBC mode uses an
     * 8-byte IV. SHA-1 is the digest in all cases.
     */
    private byte[] encryptPkcs12(final byte[] data) throws CipherException {
	int k_len = 0;
	int iv_len = 0;
	AlgorithmIdentifier algID = null;
	switch (mode) {
	case SHA_128RC4 :
	    k_len = 16;
	    iv_len = 0;
	    algID = AlgID.sha_1;
	    break;
	case SHA_40RC4 :
	    k_len = 5;
	    iv_len = 0;
	    algID = AlgID.sha_1;
	    break;
	case SHA_3DES :
	    k_len = 24;
	    iv_len = 8;
	    algID = AlgID.sha_1;
	    break;
	case SHA_2DES :
	    k_len = 16;
	    iv_len = 8;
	    algID = AlgID.sha_1;
	    break;
	case SHA_128RC2 :
	    k_len = 16;
	    iv_len = 8;
	    algID = AlgID.sha_1;
	    break;
	case SHA_40RC2 :
	    k_len = 5;
	    iv_len = 8;
	    algID = AlgID.sha_1;
	    break;
	}
        if (password == null) {
            throw new CipherException("Encryption password not set");
        }
        if (salt == null) {
	    salt = generateSalt(RandomBitsSource.getDefault());
        }
	// Purpose byte 1 derives the key and byte 2 the IV, so the two come from separate derivations
	// over the same password, salt and count.
	byte[] k = pkcs12PseudoRandomBytes((byte) 1, k_len, algID, password,
		salt, count);
	byte[] iv = null;
	// The RC4 modes need no IV, so the derivation is skipped and iv stays null.
	if (iv_len != 0) {
	    iv = pkcs12PseudoRandomBytes((byte) 2, iv_len, algID, password, salt,
		    count);
	}
	Cipher desAlg = null;
	try {
	    switch (mode) {
	    case SHA_128RC4 :
	    case SHA_40RC4 :
		desAlg = Cipher.getInstance(AlgID.RC4);
		break;
	    case SHA_3DES :
		desAlg = Cipher.getInstance(new
		    CBCAlgorithmIdentifier(AlgID.DES_EDE3_CBC.getOID(),
			new ASN1OctetString(iv)));
		break;
	    // The 16 derived bytes K1||K2 are widened to the 24-byte triple-DES key K1||K2||K1 by
	    // copying bytes 0 to 15, then bytes 0 to 7 again at offset 16.
	    case SHA_2DES :                                             // 2-Key TDES
		final byte[] k3 = new byte[3*8];
		System.arraycopy(k, 0, k3, 0, 2*8);
		System.arraycopy(k, 0, k3, 2*8, 8);
		k = k3;
		desAlg = Cipher.getInstance(new
		    CBCAlgorithmIdentifier(AlgID.DES_EDE3_CBC.getOID(), new ASN1OctetString(iv)));
		break;
	    case SHA_128RC2 :
	    case SHA_40RC2 :
		// The RC2 effective key size in bits comes from the key length: 16 bytes give 128 bits and
		// 5 bytes give 40.
		desAlg = Cipher.getInstance(new RC2AlgorithmIdentifier(iv,
		    k.length*8));
		break;
	    }
	    desAlg.setKey(new SymmetricKey(k));
	} catch (final AlgorithmIdentifierException e) {
	    throw new CipherException(e.toString());
	} catch (final InvalidKeyException e) {
	    throw new CipherException(e.toString());
	}
	return desAlg.encrypt(data, true);
    }

    /**
     * Decrypts data using a key and IV derived from the password.
     *
     * @param data      the encrypted data to be decrypted.
     * @return result byte array on success.
     */
    public byte[] decrypt(final byte[] data) throws CipherException {
	// Dispatches on the same mode split as encrypt, so decryption must use the same mode, salt and
	// count as encryption.
	if ((mode == MD2_DES) || (mode == MD5_DES)) {
	    return decryptPkcs5(data);
	} else return decryptPkcs12(data);
    }

    private byte[] decryptPkcs5(final byte[] data) throws CipherException {

	MessageDigest m;
	try {
	    m = (mode == MD5_DES) ?
	        MessageDigest.getInstance(AlgID.md5) :
		MessageDigest.getInstance(AlgID.md2);
	} catch (final AlgorithmIdentifierException e) {
	    throw new CipherException(e.toString());
	}
        // The digest instance is obtained before this check, so an unavailable digest is reported
        // ahead of a missing password.
        if (password == null) {
            throw new CipherException("Decryption password not set");
        }
	byte[] b = null;
        // Set when the ASCII conversion itself failed, meaning the default-encoding bytes are
        // already in use and no second attempt is made.
        boolean reset = false;
	try {
	    b = password.getBytes("US-ASCII");                 // get byte array from String

	    /*
	     *  The password is first taken as an ASCII byte array.
	     *  If decryption with it fails, the password bytes in the
	     *  default platform encoding are tried once more.
	     */
	} catch (final UnsupportedEncodingException e) { /* can't happen !! */
            reset = true;
            b = password.getBytes();
	}
        try {
            // Salt is used as stored and is not generated here; it must be set beforehand, e.g. by
            // inputAlgID.
            return decryptWithDigest(m, b, salt, count, data);
        } catch (final CipherException e) {
            if (!reset) {
                // The failed ASCII password bytes are zeroed before the retry, which derives the
                // key from the default platform encoding instead; a second failure propagates.
                Utils.setArray(b, (byte) 0x00);
                return decryptWithDigest(m,
                    password.getBytes(), salt, count, data);
            } else throw e;
        }
    }

    private byte[] decryptWithDigest(final MessageDigest m, final byte[] password,
	final byte[] salt, final int count, final byte[] data)throws CipherException {

        // init is called first, so a digest left in use by an earlier failed attempt starts clean.
        m.init();
        m.update(password);   	        // password
        m.update(salt);                 // for a salt
	m.computeCurrent();
	// Same derivation as encryptPkcs5: one digest of password and salt, then count - 1 re-digests
	// of the previous output.
	byte[] t = m.digestBits;
	for (int i = 0; i < count - 1; i++) {
	    m.init();
	    m.update(t);
	    m.computeCurrent();
	    t = m.digestBits;
	}

	final byte[] k = new byte[8];
	final byte[] iv = new byte[8];
	System.arraycopy(t, 0, k, 0, 8);        // key comes from first 8 bytes
	System.arraycopy(t, 8, iv, 0, 8);       // IV from second 8 bytes
        Cipher desAlg;
        try {
            desAlg = Cipher.getInstance(new
        	CBCAlgorithmIdentifier(AlgID.desCBC.getOID(), new ASN1OctetString(iv)));
            desAlg.setKey(new SymmetricKey(k));
        } catch (final AlgorithmIdentifierException e) {
            throw new CipherException(e.toString());
        } catch (final InvalidKeyException e) {
            throw new CipherException(e.toString());
        }
        return desAlg.decrypt(data, true);
    }

    /**
     * Mirrors encryptPkcs12 with the same per-mode key and IV lengths, but unlike encryption it
     * never generates a salt.
     */
    private byte[] decryptPkcs12(final byte[] data) throws CipherException {
	int k_len = 0;
	int iv_len = 0;
	AlgorithmIdentifier algID = null;
	switch (mode) {
	case SHA_128RC4 :
	    k_len = 16;
	    iv_len = 0;
	    algID = AlgID.sha_1;
	    break;
	case SHA_40RC4 :
	    k_len = 5;
	    iv_len = 0;
	    algID = AlgID.sha_1;
	    break;
	case SHA_3DES :
	    k_len = 24;
	    iv_len = 8;
	    algID = AlgID.sha_1;
	    break;
	case SHA_2DES :
	    k_len = 16;
	    iv_len = 8;
	    algID = AlgID.sha_1;
	    break;
	case SHA_128RC2 :
	    k_len = 16;
	    iv_len = 8;
	    algID = AlgID.sha_1;
	    break;
	case SHA_40RC2 :
	    k_len = 5;
	    iv_len = 8;
	    algID = AlgID.sha_1;
	    break;
	}
        if (password == null) {
            throw new CipherException("Decryption password not set");
        }
	byte[] k = pkcs12PseudoRandomBytes((byte) 1, k_len, algID, password,
		salt, count);
	byte[] iv = null;
	if (iv_len != 0) {
	    iv = pkcs12PseudoRandomBytes((byte) 2, iv_len, algID, password, salt,
		    count);
	}
	Cipher desAlg = null;
	try {
	    switch (mode) {
	    case SHA_128RC4 :
	    case SHA_40RC4 :
		desAlg = Cipher.getInstance(AlgID.RC4);
		break;
	    case SHA_3DES :
		desAlg = Cipher.getInstance(new
		    CBCAlgorithmIdentifier(AlgID.DES_EDE3_CBC.getOID(),
				new ASN1OctetString(iv)));
		break;
	    // Same K1||K2||K1 expansion as in encryption, so both directions use one 24-byte key.
	    case SHA_2DES :                                             // 2-Key TDES
		final byte[] k3 = new byte[3*8];
		System.arraycopy(k, 0, k3, 0, 2*8);
		System.arraycopy(k, 0, k3, 2*8, 8);
		k = k3;
		desAlg = Cipher.getInstance(new
		    CBCAlgorithmIdentifier(AlgID.DES_EDE3_CBC.getOID(), new ASN1OctetString(iv)));
		break;
	    case SHA_128RC2 :
	    case SHA_40RC2 :
		desAlg = Cipher.getInstance(
		    new RC2AlgorithmIdentifier(iv, k.length*8));
		break;
	    }
	    desAlg.setKey(new SymmetricKey(k));
	} catch (final AlgorithmIdentifierException e) {
	    throw new CipherException(e.toString());
	} catch (final InvalidKeyException e) {
	    throw new CipherException(e.toString());
	}
	return desAlg.decrypt(data, true);
    }

    /**
     * PKCS#12 key/IV derivation: produces n pseudo-random bytes from
     * the password (as Unicode bytes), the salt and the iteration count.
     *
     * @param id - the purpose byte (1 for key, 2 for IV)
     * @param n - the number of bytes to produce
     * @param algID - the digest algorithm
     * @param password - the password
     * @param salt - the salt
     * @param iter - the iteration count
     * @return the derived bytes
     */
    public static byte[] pkcs12PseudoRandomBytes(final byte id, final int n,
	final AlgorithmIdentifier algID, final String password, final byte[] salt,
	final int iter) throws CipherException {
	// Builds n bytes in passes of one digest length each, from the repeated salt and password
	// blocks, the purpose byte and the iteration count.
	MessageDigest m;
	try {
	    m = MessageDigest.getInstance(algID);
	} catch (final AlgorithmIdentifierException e) {
	    throw new CipherException(e.toString());
	}
	// For SHA-1 u is 20 bytes.
	final int u = m.getDigestLength();
	// v is the 64-byte digest input block size that salt, password and the purpose prefix are
	// padded to.
	final int v = 64;                                  // digest block size
	final byte[] hash = new byte[u];
	if (password == null) {
	    throw new CipherException("Encryption password not set");
	}
	final byte[] pwBytes = Utils.unicodeToBytes(password);
	// Two extra zero bytes terminate the converted password; the array starts zeroed and the
	// explicit stores just below set them again.
	final byte[] p = new byte[pwBytes.length + 2];     // null-terminated
	System.arraycopy(pwBytes, 0, p, 0, pwBytes.length);
	final int term = p.length - 2;
	p[p.length - 1] = 0;
	p[term] = 0;
	final int pLen = p.length;
	final int sLen = salt.length;
	final byte[] d = new byte[v];
	// d is 64 bytes, each equal to the purpose id, and it is hashed ahead of the input in every
	// pass.
	Utils.setArray(d, id);
	// Rounds the salt length up to a multiple of 64: 8 gives 64, 65 gives 128, and 0 gives 0, so
	// an empty salt adds nothing.
	final int sFill = sLen == 0 ? 0 : ((sLen - 1) / v + 1) * v;
	// The password part is rounded up to a multiple of 64 in the same way and follows the salt
	// area.
	final byte[] input = new byte[sFill + (pLen == 0 ? 0 : ((pLen - 1) / v + 1) * v)];
	// Repeats the salt to fill its area, and the last copy is cut short by the min; an 8-byte salt
	// is copied 8 times.
	for (int i = 0; i < sFill; i += sLen) {
	    System.arraycopy(salt, 0, input, i, Math.min(sFill - i, sLen));
	}
	final int inputLen = input.length;
	// Repeats the terminated password bytes across the rest of input, again truncating the final
	// copy.
	for (int i = sFill; i < inputLen; i += pLen) {
	    System.arraycopy(p, 0, input, i, Math.min(input.length - i, pLen));
	}
	final byte[] result = new byte[n];
	// Each pass yields u bytes of output; for n = 24 and u = 20 there are two passes, at i = 0 and
	// i = 20.
	for (int i = 0; i < n; i += u) {
	    m.init();
	    m.update(d);
	    m.update(input);
	    m.computeCurrent();
	    System.arraycopy(m.digestBits, 0, hash, 0, u);
	    // The first digest plus iter - 1 further ones means iter digests per pass in total.
	    final int rounds = iter - 1;
	    for (int j = 0; j < rounds; j++) {
		m.init();
		m.update(hash);
		m.computeCurrent();
		System.arraycopy(m.digestBits, 0, hash, 0, u);
	    }
	    final byte[] b = new byte[v];
	    // Repeats the final digest to fill 64 bytes, copying at offsets 0, 20, 40 and 60, with
	    // only 4 bytes in the last chunk when u is 20.
	    for (int j = 0; j < v; j += u) {
		System.arraycopy(m.digestBits, 0, b, j, Math.min(v - j, u));
	    }
	    final BigInteger one = BigInteger.valueOf(1L);
	    final BigInteger bPlusOne = new BigInteger(1, b).add(one);
	    // Mask is 2^512 - 1, so each block sum below wraps modulo 2^512 and stays 64 bytes long.
	    final BigInteger mask = one.shiftLeft(v * 8).subtract(one);
	    final int blocksLen = input.length;
	    // Each 64-byte block of input is replaced by (block + b + 1) mod 2^512, written back at
	    // the same offset, so the next pass hashes altered input.
	    for (int j = 0; j < blocksLen; j += v) {
		final byte[] block = new byte[v];
		System.arraycopy(input, j, block, 0, v);
		Utils.toByteArray(new BigInteger(1, block).add(bPlusOne).and(mask), input, j, v);
	    }
	    // Copies at most the bytes still needed, so the second pass for n = 24 contributes only 4
	    // bytes.
	    System.arraycopy(m.digestBits, 0, result, i, Math.min(n - i, u));
	}
	return result;
    }

    /**
     * @param len - the length of the plain data
     * @return the length of the encrypted data for the current mode
     */
    public int encryptedLength(final int len) {
	int blockSize = 0;
	// The DES, triple-DES and RC2 modes use 8-byte blocks, while RC4 is treated as a 1-byte stream
	// cipher.
	switch (mode) {
	case MD2_DES :
	case MD5_DES :
	case SHA_3DES :
	case SHA_2DES :
	case SHA_128RC2 :
	case SHA_40RC2 :
	    blockSize = 8;
	    break;
	case SHA_128RC4 :
	case SHA_40RC4 :
	    blockSize = 1;                                  // stream cipher
	    break;
	}
	// A stream cipher adds no padding, so the length is unchanged.
	if (blockSize == 1) {
	    return len;
	}
	// A full block is always added when len is already aligned: 13 gives 16, and 16 gives 24.
	return len + blockSize - len % blockSize;
    }

    /**
     * Does PKCS#5 block cipher style padding of data.
     *
     * @param data - the data to be padded
     * @param blockSize - the block length, in bytes
     *
     * @return te padded data
     */
    public byte[] pad(final byte[] data, final int blockSize) throws CipherException {
	if ((blockSize < 0) || (blockSize > 255)) {
	    throw new CipherException("Block size has to be between 0 and 255");
	}
	// The pad length is 1 to blockSize, and every pad byte holds that length; 5 bytes of data with
	// blockSize 8 get three 0x03 bytes.
	final byte[] padString = new byte[blockSize - data.length % blockSize];
	Utils.setArray(padString, (byte) padString.length);
	final byte[] paddedData = new byte[data.length + padString.length];
	System.arraycopy(data, 0, paddedData, 0, data.length);
	System.arraycopy(padString, 0, paddedData, data.length, padString.length);
	return paddedData;
    }

    /**
     * Does PKCS#5 block cipher style unpadding of  data.
     *
     * @param data - the data to be unpadded
     *
     * @return the unpadded data
     * @exception CipherException the padding was incorrect or non-existent
     */
    public byte[] unpad(final byte[] data) throws CipherException {
	// The last byte gives the pad length, read as unsigned.
	final int n = data[data.length - 1] & 0x00FF;
	if (n > data.length) {
	    throw new CipherException(
		"Invalid padding string (or incorrect password)");
	}
	// Every one of the last n bytes must equal n; with a final byte of 3, the last three bytes
	// must all be 3 and the result is 3 bytes shorter.
	for (int i = data.length - n; i < data.length; i++) {
	    if (data[i] != n) {
		throw new CipherException(
		    "Invalid padding string (or incorrect password)");
	    }
	}
	final byte[] unpaddedData = new byte[data.length - n];
	System.arraycopy(data, 0, unpaddedData, 0, unpaddedData.length);
	return unpaddedData;
    }

    /**
     * Return a String represenation of the Pkcs#5 object.
     */
    public String toString() {
        final StringBuffer s = new StringBuffer("mode = ");
        s.append(modeString(mode));
        s.append(", salt = ");
        // Salt is shown as hex.
        s.append(Utils.toHexString(salt));
        s.append(", count = ");
        s.append(count);
        return s.toString();
    }

    /**
     * Return a String represenation of the Pkcs#5 mode constant,
     * such as MD5_DES" for 0.
     */
    public static String modeString(final int m) {
        final String[] ss = {"NONE", "MD2_DES", "MD5_DES", "SHA_128RC4", "SHA_40RC4",
                             "SHA_3DES", "SHA_2DES", "SHA_128RC2", "SHA_40RC2"};
        // Index is m + 2, so NONE (-2) maps to element 0 and SHA_40RC2 (6) to element 8; a value
        // outside -2 to 6 throws ArrayIndexOutOfBoundsException.
        return ss[m + 2];
    }
}
