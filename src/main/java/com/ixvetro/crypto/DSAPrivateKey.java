/*
 * Holds a DSA private key (the secret x, its DSAParams and the key algorithm OID) and converts it
 * to and from a PKCS#8-style PrivateKeyInfo sequence. Parsing runs through input(InputStream),
 * which checks the version and reads the algorithm identifier and key contents, then hands both to
 * initialize to choose one of two layouts. Encoding runs through outputASN1, which builds the
 * sequence once and caches it in the contents field. setKeyAlgOID, setParams and initialize drop
 * that cache so the next output reflects the change. Serialization and clone reuse the same ASN.1
 * encoders rather than copying fields directly.
 */
package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1ConstructedInputStream;
import com.ixvetro.ASN1.ASN1GenericConstructed;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1SequenceInputStream;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.utils.InvalidInputException;
import com.ixvetro.utils.StreamableOutputException;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;
import com.ixvetro.utils.VersionException;

import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.math.BigInteger;

public class DSAPrivateKey implements PrivateKey, ASN1Object, Externalizable {
    /**
     * Stays DSA.dsaKeyOID until initialize or setKeyAlgOID replaces it, and is written as the
     * first element of the algorithm identifier on output.
     */
    private ASN1ObjectID algOID = DSA.dsaKeyOID; 
    private DSAParams params;
    private BigInteger x;
    /**
     * Cached encoding built by outputASN1; null means it must be rebuilt, so every method that
     * changes key data sets it back to null.
     */
    private ASN1Sequence contents;

    public void input(InputStream is) throws IOException {
	// Elements are read strictly in encoding order: version, algorithm identifier, key contents,
	// then optional attributes.
	ASN1ConstructedInputStream sis = new ASN1SequenceInputStream(is);
	ASN1Integer version = new ASN1Integer(sis);
	// Only version 0 is accepted; any other value raises VersionException carrying the value found
	// and the value expected.
	if (!version.equals(0))
	    throw new VersionException(version.getValue(), 0);
	AlgorithmIdentifier algID = new AlgorithmIdentifier(sis);
	// This local shadows the contents field, so parsing never fills the cache; initialize clears
	// it afterwards.
	ASN1Object contents;
	ASN1Object contentsObject = ASN1Utils.inputASN1Object(sis);
	// An OCTET STRING is unwrapped and its bytes parsed again as one ASN.1 object, such as an
	// INTEGER holding x. A bare SEQUENCE is taken as it is, for the p, q, g, x layout. Anything
	// else is rejected.
	if (contentsObject instanceof ASN1OctetString) {
	    contents = ASN1Utils.inputASN1Object(new UnsyncByteArrayInputStream(((ASN1OctetString) contentsObject).getValue()));
	} else if (contentsObject instanceof ASN1Sequence) {
	    contents = contentsObject;
	}
	else throw new IOException("Invalid private key contents");
	
	// Only one trailing element is consumed, parsed as a generic constructed object and discarded.
	if (sis.hasMoreData()) {
	    // skip the optional attributes
	    new ASN1GenericConstructed(sis);
	}
	sis.terminate();
	try {
	    initialize(algID, contents);
	} catch (AlgorithmIdentifierException aide) {
	    // Converted so that input only needs to declare IOException; the message text is kept.
	    throw new IOException(aide.toString());
	}
    }

    public ASN1Object getContents() {
	// Only x is returned, without parameters, which is the form the second layout of initialize
	// accepts.
	return new ASN1Integer(x);
    }

    /**
     * Parameters come from the algorithm identifier, either as a DSAParams or as a SEQUENCE. If
     * they are absent or fail to parse, params is left null, and that selects the layout used below.
     */
    public void initialize(AlgorithmIdentifier algID, ASN1Object contents) throws AlgorithmIdentifierException, InvalidInputException {
	algOID = algID.getOID();
	try {
	    ASN1Object asn1 = algID.getParameters();
	    if (asn1 instanceof DSAParams) params = (DSAParams) asn1;
	    else params = (asn1 == null) ? null : new DSAParams((ASN1Sequence) asn1);
	} catch (IOException ioe) {
	    params = null;
	} catch (ClassCastException cce) {
	    params = null;
	}

	// The combined layout is chosen only when no parameters were found and either the OID is
	// dsaOld, or it is dsaWithSHA1 with a five-element sequence. For example, dsaWithSHA1 with
	// five elements but with parameters present takes the else branch, where the sequence fails
	// the INTEGER cast and raises InvalidInputException.
	if ((algOID.equals(AlgID.dsaOld.getOID()) ||
	     (algOID.equals(AlgID.dsaWithSHA1.getOID()) && 
	      contents instanceof ASN1Sequence && ((ASN1Sequence) contents).size() == 5)) && 
	    params == null) {
	    // contents carry p, q, g and x together
	    try {
		// For dsaOld with non-sequence contents this cast fails and is reported as invalid CDSA
		// contents.
		ASN1Sequence contSeq = (ASN1Sequence) contents;
		params = new DSAParams(((ASN1Integer) contSeq.elementAt(0)).getValue(),
				       ((ASN1Integer) contSeq.elementAt(1)).getValue(),
				       ((ASN1Integer) contSeq.elementAt(2)).getValue());
		// Only elements 0 to 3 are read; the fifth element of the dsaWithSHA1 form is ignored.
		x = ((ASN1Integer) contSeq.elementAt(3)).getValue();
	    } catch (ArrayIndexOutOfBoundsException aioobe) {
		throw new AlgorithmIdentifierException("CDSA contents invalid.");
	    } catch (ClassCastException cce) {
		throw new AlgorithmIdentifierException("CDSA contents invalid.");
	    }
	} else {
	    // In the standard layout the parameters must come from the algorithm identifier, and
	    // contents must be a bare INTEGER x.
	    if (params == null) throw new AlgorithmIdentifierException("DSA parameters missing.");
	    try {
		x = ((ASN1Integer) contents).getValue();
	    } catch (ClassCastException cce) {
		throw new InvalidInputException("Contents invalid.");
	    }
	}
	this.contents = null;
    }
    
    public DSAPrivateKey() {
    }

    /**
     * Stores both references as given; contents stays null, so the first output builds the
     * encoding from them.
     */
    public DSAPrivateKey(BigInteger x, DSAParams params) {
	this.x = x;
	this.params = params;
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
	// Version 0 matches the check in input, so the output can be read back.
	seq.addElement(new ASN1Integer(0L));
	ASN1Sequence algIDSeq = new ASN1Sequence();
	algIDSeq.addElement(algOID);
	algIDSeq.addElement(params);
	
	seq.addElement(algIDSeq);
	
	// x is DER-encoded as an INTEGER and wrapped in an OCTET STRING. Parameters taken from
	// combined contents are written into the algorithm identifier, so a key read in the combined
	// layout is written out in the standard one.
	byte[] contentsBytes = Utils.toBytes(new ASN1Integer(x));
	seq.addElement(new ASN1OctetString(contentsBytes));
	contents = seq;
	return contents;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	// decode serialized key as DSAPrivateKey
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
	DSAPrivateKey result = new DSAPrivateKey();

	// Each part is copied by encoding it and parsing the bytes into a new object, so the clone
	// holds no ASN.1 objects of the original.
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
	
	if (x != null)
	    result.x = new BigInteger(x.toByteArray());

	return result;

    }

    /**
     * Clear out all of the private key information.
     **/
    public void erase() {
	// After this, getBitLength returns 0 and outputASN1 has no key value to encode.
	params = null;
	x = null;
	contents = null;
    }

    public byte[] getEncoded() {
	return Utils.toBytes(this);
    }

    public String getAlgorithm() {
	return "DSA";
    }

    public AlgorithmIdentifier getAlgID() {
	return new AlgorithmIdentifier(algOID, params);
    }

    
    /**
     * This method returns the number of bits of the key.
     */
    public int getBitLength() {
	// Reports the size of p, not of x; for example, a 1024-bit p gives 1024, and missing
	// parameters give 0.
	if (params == null) return 0;
	if (params.getP() == null) return 0;
	return params.getP().bitLength();
    }

    /**
     * Returns the x associated with this key
     */
    public BigInteger getX() { return x; }

    public String getFormat() {
	return "PKCS#8";
    }

    /**
     * Returns the DSA parameters
     */
    public DSAParams getParams() {return params;}

    public void setKeyAlgOID(ASN1ObjectID algOID) {
	this.algOID = algOID;
	contents = null;
    }

    public ASN1ObjectID getKeyAlgOID() {
	return algOID;
    }

    public String toString() {
	return 
	    "x = "+x+", " +
	    "params = {"+params+"}";
    }

    public DSAPrivateKey(InputStream is) throws IOException {
	input(is);
    }

    public DSAPrivateKey(byte[] encoding) throws IOException {
	this(new UnsyncByteArrayInputStream(encoding));
    }

    public DSAPrivateKey(File file) throws IOException {
	this(new FileInputStream(file));
    }

    public DSAPrivateKey(ASN1Sequence sequence) throws IOException {
	input(sequence);
    }

    /**
     * Reads the key from its PrivateKeyInfo sequence.
     */
    public void input(ASN1Sequence sequence) throws IOException {
	// Re-encodes the sequence and parses it through the stream path, so both entry points get the
	// same version and layout checks.
	input(Utils.toStream(sequence));
    }

    public void setParams(DSAParams params) {
	this.params = params;
	contents = null;
    }
}
