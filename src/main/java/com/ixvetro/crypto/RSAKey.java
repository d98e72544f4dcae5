package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * <P>Class <CODE>RSAKey</CODE> represents either an RSA private key
 * or public key.
 *
 * <P>RSA keys are represented as a pair of a modulus and an
 * exponent.
 *
 * <P>Implementations of this class need to provide the methods
 *	getFormat()
 *	input(InputStream is)
 *	output(OutputStream os)
 *	isPublic()
 *	clone()
 *	length()
 */
public abstract class RSAKey implements Key, ASN1Object {

    /**
     * Package-private so that subclasses in this package read and set them directly. Both are null
     * until initialized.
     */
    BigInteger modulus;
    BigInteger exponent;

    /**
     * Number of bits in the key.
     */
    public int getBitLength() {
	// An uninitialized key reports 0 bits rather than throwing.
	return (modulus == null) ? 0 : modulus.bitLength();
    }

    /**
     * Erase sensitive material.
     */
    public void erase() {
	// BigInteger is immutable, so erasing only drops the references. The old values are not
	// overwritten in memory.
	if(exponent != null) exponent = null;
	if(modulus  != null) modulus  = null;
    }

    /**
     * Get the modulus.
     *
     * @return	the modulus
     */
    public BigInteger getModulus() {
	return modulus;
    }

    /**
     * Get the BER/DER encoding of this key.
     *
     * @return	the BER/DER encoding of this key
     */
    public byte[] getEncoded() {
	// The encoding comes from the subclass's output().
	return Utils . toBytes (this);
    }

    /**
     * Set the modulus and exponent.
     *
     * @param n	the modulus
     * @param e	the exponent
     */
    public void setModulusExponent (BigInteger n, BigInteger e) {
	// No check is made that n and e belong together or are non-null.
	modulus  = n;
	exponent = e;
    }

    /**
     * Length of modulus, in octets.
     */
    public int modulusLength() {
	return Utils . length (modulus);
    }

    /**
     * Constructs an RSA key, initializing from binary input stream.
     *
     * @param is an input stream that contains an RSA key
     *
     * @throws IOException if an I/O error occurs or <CODE> is </CODE>
     * does not contain a correctly formatted key
     */
    protected RSAKey(InputStream is) throws IOException {
	// input() is abstract and runs before the subclass constructor body and field initializers. A
	// subclass must not rely on its own fields being initialized inside input(), and initializers
	// may overwrite what input() set.
	input(is);
    }

    /**
     * Empty constructor.
     */
    protected RSAKey() { }

    /**
     * Get the exponent.
     *
     * @return	the exponent
     */
    public BigInteger getExponent() {
	return exponent;
    }

    /**
     * Initialize the key from binary input.
     *
     * @param is the InputStream
     *
     * @throws IOException if an I/O error occurs or <CODE> is </CODE>
     * is not formatted correctly
     */
    public abstract void input (InputStream is) throws IOException;

    /**
     * The algorithm corresponding to this key.
     *
     * @return	the algorithm corresponding to this key
     */
    public String getAlgorithm() {
	return "RSA";
    }

    /**
     * Format used for this key.
     *
     * @return	the format used for this key
     */
    public abstract String getFormat();

    /**
     * Returns <CODE> true </CODE> if this is a public key, and
     * <CODE> false </CODE> if this is a private key.
     *
     * @return <CODE> true </CODE> if this is a public key, and
     * <CODE> false </CODE> if this is a private key
     */
    public abstract boolean isPublic();

    /**
     * Copy this key.
     *
     * @return	a copy of this key
     */
    public abstract Object clone();

    /**
     * Construct an RSA key, initializing from byte array.
     *
     * @param b	byte array that contains an RSA key
     * @exception IOException	if an I/O error occurs or <CODE> b
     * </CODE> does not contain a correctly formatted key
     */
    protected RSAKey(byte[] b) throws IOException {
	// Goes through setBytes, so an empty array yields a key with no modulus or exponent.
	setBytes(b);
    }

    /**
     * Compute the length of this RSAKey, in bytes.
     *
     * @return	the length of this RSAKey, in bytes
     */
    public abstract int length();

    /**
     * Output the contents of this object.
     *
     * @param os the output stream
     *
     * @exception IOException if an I/O error occurs
     */
    public abstract void output (OutputStream os) throws IOException;

    /**
     * Initialize from the byte array given in <CODE> b</CODE>.
     * An empty array leaves the key unchanged.
     *
     * @param b	the byte array containing the data
     *
     * @exception IOException if an I/O error occurs or if
     * <CODE> b </CODE> does not contain correctly formatted data
     */
    public void setBytes (byte[] b) throws IOException {
	// A null array throws NullPointerException here. An empty one returns without touching the
	// key.
	if (b.length == 0)
	    return;
	input(new UnsyncByteArrayInputStream(b));
    }

    /**
     * Constructs an RSA key from a modulus and an exponent.
     *
     * @param modulus The modulus
     * @param exponent The exponent
     */
    protected RSAKey(BigInteger modulus, BigInteger exponent) {
	setModulusExponent(modulus, exponent);
    }

    /**
     * Construct an RSA key, initializing from ASN sequence.
     *
     * @param seq	ASN1 sequence that contains an RSA key
     *
     * @exception IOException if an I/O error occurs or <CODE> seq
     * </CODE> does not contain a correctly formatted key
     */
    protected RSAKey(ASN1Sequence seq) throws IOException {
	// The sequence is encoded to bytes and then parsed back through the subclass's input().
	this(Utils . toBytes (seq));
    }
}
