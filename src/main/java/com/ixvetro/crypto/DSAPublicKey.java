/*
 * Holds a DSA public key (the value y with its DSAParams and algorithm OID) and reads and writes
 * it as an X.509-style SubjectPublicKeyInfo sequence. That sequence is an algorithm identifier
 * sequence of OID and parameters, followed by a BIT STRING whose bytes are the DER INTEGER y.
 * input keeps the parsed sequence as the cached encoding, so outputASN1 returns it unchanged until
 * setKeyAlgOID, setParams or initialize clears the cache. initialize instead takes an algorithm
 * identifier and contents object that have already been split apart.
 */
package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1BitString;
import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.utils.InvalidInputException;
import com.ixvetro.utils.StreamableOutputException;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.math.BigInteger;

public class DSAPublicKey implements PublicKey, ASN1Object, Externalizable {
    private ASN1ObjectID algOID = DSA.dsaKeyOID; // Assume dsa Key; can be dsa w/ sha1
    private DSAParams params;
    private BigInteger y;
    /**
     * Cached encoding; null means outputASN1 must rebuild it from the fields.
     */
    private ASN1Sequence contents;

    public void input(InputStream is) throws IOException {
	input(new ASN1Sequence(is));
    }

    public void input(ASN1Sequence contents) throws IOException {
	// The caller's sequence becomes the cache, so re-output reproduces the input bytes instead of
	// re-encoding the fields.
	this.contents= contents;
	try {
	    ASN1Sequence algID = (ASN1Sequence) contents.elementAt(0);
	    algOID = (ASN1ObjectID) algID.elementAt(0);
	    // The parameters must be a SEQUENCE; any other element type fails the cast and is reported
	    // as ASN1FormatException.
	    params = new DSAParams((ASN1Sequence) algID.elementAt(1));
	    ASN1BitString bitString = (ASN1BitString) contents.elementAt(1);
	    // The bit string's bytes are themselves a DER INTEGER, which is decoded here to get y.
	    y = ASN1Integer.inputValue(new UnsyncByteArrayInputStream(bitString.getValue()));
	} catch (ClassCastException cce) {
	    throw new ASN1FormatException(cce.toString());
	}
    }

    public DSAPublicKey() {
    }

    public void initialize(AlgorithmIdentifier algID, ASN1Object contents) throws AlgorithmIdentifierException, InvalidInputException {
	algOID = algID.getOID();
	try {
	    // The parameters must arrive as a SEQUENCE; a parse failure or any other type is reported
	    // as invalid DSA parameters.
	    params = new DSAParams((ASN1Sequence) algID.getParameters());
	} catch (IOException ioe) {
	    throw new AlgorithmIdentifierException("Invalid DSA parameters.");
	} catch (ClassCastException cce) {
	    throw new AlgorithmIdentifierException("Invalid DSA parameters.");
	}
	if (params == null) throw new AlgorithmIdentifierException("DSA parameters missing.");
	try {
	    // contents must be a bare INTEGER holding y.
	    y = ((ASN1Integer) contents).getValue();
	} catch (ClassCastException cce) {
	    throw new InvalidInputException("Contents invalid.");
	}
	// Drops any cached encoding so the next output is built from the new fields.
	this.contents = null;
    }

    public DSAPublicKey(BigInteger y, DSAParams params) {
	this.y = y;
	this.params = params;
    }

    public DSAPublicKey(InputStream is) throws IOException {
	input(is);
    }

    public DSAPublicKey(byte[] encoding) throws IOException {
	this(new UnsyncByteArrayInputStream(encoding));
    }

    public void finalize() {
	erase();
    }


    public void output(OutputStream os) throws IOException {
	outputASN1().output(os);
    }

    public int length() {
	return outputASN1().length();
    }

    public ASN1Sequence outputASN1() {
	if (contents != null) return contents;
	ASN1Sequence seq = new ASN1Sequence();

	// Unlike the private key, no version INTEGER precedes the algorithm identifier.
	ASN1Sequence algIDSeq = new ASN1Sequence();
	algIDSeq.addElement(algOID);
	algIDSeq.addElement(params);
	seq.addElement(algIDSeq);
	
	// y is encoded as a DER INTEGER and carried inside a BIT STRING, the form input decodes.
	byte[] yBytes = Utils.toBytes(new ASN1Integer(y));
	seq.addElement(new ASN1BitString(yBytes));
	contents = seq;
	return contents;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	// decode serialized key as DSAPublicKey
	byte[] encodedKey = null;
	try {
	    // Expects the byte array that writeExternal writes; any other object type becomes
	    // InvalidInputException.
	    encodedKey = (byte[]) in.readObject();
	} catch (ClassCastException cce) {
	    throw new InvalidInputException(cce);
	}
	input(new UnsyncByteArrayInputStream(encodedKey));
    }

    public void writeExternal(ObjectOutput out) throws IOException {
	// encode key and place into stream
	out.writeObject(Utils.toBytes(this));
    }

    public Object clone() {
	DSAPublicKey result = new DSAPublicKey();
	// Each part is copied by encoding it and parsing the bytes again, so the clone holds no ASN.1
	// objects of the original.
	try {
	    if (algOID != null)
		result.algOID = new ASN1ObjectID(Utils.toStream(algOID));
	} catch (IOException ioe) {
	    throw new StreamableOutputException("Error writing algorithm identifier to stream");
	}
	
	try {
	    if (contents != null)
		result.contents = new ASN1Sequence(Utils.toStream(contents));
	} catch (IOException ioe) {
	    throw new StreamableOutputException("Error writing key contents to stream");
	}

	try {
	    if (params != null)
		result.params = new DSAParams(Utils.toStream(params));
	} catch (IOException ioe) {
	    throw new StreamableOutputException("Error writing key DSA parameters to stream");
	}
	if (y != null)
	    result.y = new BigInteger(y.toByteArray());
	return result;

    }

    public void erase() {
	params = null;
	y = null;
	contents = null;
    }

    public byte[] getEncoded() {
	return Utils.toBytes(this);
    }

    public String getAlgorithm() {
	return "DSA";
    }

    public String getFormat() { return "X.509";}

    public AlgorithmIdentifier getAlgID() {
	return new AlgorithmIdentifier(algOID, params);
    }

    /**
     * This method returns the y component
     */
    public BigInteger getY() {return y;}

    /**
     * This method returns the DSA parameters
     */
    public DSAParams getParams() {return params;}

    public ASN1ObjectID getKeyAlgOID() {return algOID;}

    public void setKeyAlgOID(ASN1ObjectID algOID) {
	this.algOID = algOID;
	contents = null;
    }

    /**
     * This method returns the number of bits of the key.
     */
    public int getBitLength() {
        // Reports the size of p; for example, a 2048-bit p gives 2048, and missing parameters give
        // 0.
        if (params == null) return 0;
        if (params.getP() == null) return 0;
        return params.getP().bitLength(); 
    }

    public String toString() {
	return
	    "y = "+y+", "+
	    "params = {"+params+"}";
    }

    public DSAPublicKey(ASN1Sequence sequence) throws IOException {
	input(sequence);
    }

    public void setParams(DSAParams params) {
	this.params = params;
	contents = null;
    }

    public ASN1Object getContents() {
	// Only y is returned, the form initialize reads back from its contents argument.
	return new ASN1Integer(y);
    }
}
