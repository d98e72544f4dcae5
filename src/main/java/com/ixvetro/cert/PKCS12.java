package com.ixvetro.cert;

import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1GenericConstructed;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.crypto.AlgID;
import com.ixvetro.crypto.AlgorithmIdentifier;
import com.ixvetro.crypto.AlgorithmIdentifierException;
import com.ixvetro.crypto.CipherException;
import com.ixvetro.crypto.HMAC;
import com.ixvetro.crypto.PKCS5;
import com.ixvetro.crypto.RandomBitsSource;
import com.ixvetro.utils.InvalidInputException;
import com.ixvetro.utils.StreamableOutputException;
import com.ixvetro.utils.UnsyncByteArrayInputStream;
import com.ixvetro.utils.Utils;
import com.ixvetro.utils.VersionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Vector;

/**
 * A PKCS #12 file: PFX ::= SEQUENCE { version 3, authSafe ContentInfo (data), macData }. The data
 * is a SEQUENCE OF ContentInfo, each a PKCS12Safe. The MAC is HMAC-SHA1 keyed from the password
 * by the PKCS #12 derivation (id 3).
 */
public class PKCS12 implements ASN1Object {
    private static final int MAC_ITERATIONS = 2048;

    private String password;
    private Vector authSafes = new Vector();
    private ASN1Sequence cachedSequence;

    public PKCS12() {
    }

    public PKCS12(String password, InputStream in) throws IOException {
	this.password = password;
	input(in);
    }

    public PKCS12(String password, ASN1Sequence sequence) throws IOException {
	this.password = password;
	input(sequence);
    }

    public void setPassword(String password) {
	this.password = password;
	invalidate();
    }

    public String getPassword() {
	return password;
    }

    /**
     * The PKCS12Safe objects, in order.
     */
    public Vector getAuthSafes() {
	return authSafes;
    }

    public void addAuthSafe(PKCS12Safe safe) {
	authSafes.addElement(safe);
	invalidate();
    }

    void invalidate() {
	cachedSequence = null;
    }

    public void input(InputStream in) throws IOException {
	parse(new ASN1Sequence(in));
    }

    public void input(ASN1Sequence sequence) throws IOException {
	parse(sequence);
    }

    private void parse(ASN1Sequence pfx) throws IOException {
	Vector safes = new Vector();
	try {
	    BigInteger version = ((ASN1Integer) pfx.elementAt(0)).getValue();
	    if (version.intValue() != 3 || version.bitLength() > 31) {
		throw new VersionException(version, 3);
	    }
	    ASN1Sequence authSafe = (ASN1Sequence) pfx.elementAt(1);
	    if (!((ASN1ObjectID) authSafe.elementAt(0)).equals(ASN1Utils.pkcsID, 7, 1)) {
		throw new ASN1FormatException("Only password-integrity PKCS #12 (data) is supported");
	    }
	    byte[] content = ((ASN1OctetString) ((ASN1GenericConstructed) authSafe.elementAt(1)).elementAt(0)).getValue();
	    if (pfx.size() > 2) {
		ASN1Sequence macData = (ASN1Sequence) pfx.elementAt(2);
		ASN1Sequence digestInfo = (ASN1Sequence) macData.elementAt(0);
		AlgorithmIdentifier alg = new AlgorithmIdentifier(Utils.toStream(digestInfo.elementAt(0)));
		if (!alg.getOID().equals(AlgID.sha_1.getOID())) {
		    throw new InvalidInputException("Unsupported MAC digest " + alg.getOID().toStringCompact());
		}
		byte[] salt = ((ASN1OctetString) macData.elementAt(1)).getValue();
		int iterations = macData.size() > 2 ? ((ASN1Integer) macData.elementAt(2)).intValue() : 1;
		byte[] expected = ((ASN1OctetString) digestInfo.elementAt(1)).getValue();
		if (!Utils.areEqual(expected, mac(content, salt, iterations))) {
		    throw new InvalidInputException("PKCS #12 MAC does not verify (wrong password?)");
		}
	    }
	    ASN1Sequence list = new ASN1Sequence(new UnsyncByteArrayInputStream(content));
	    for (int i = 0; i < list.size(); i++) {
		safes.addElement(new PKCS12Safe(this, (ASN1Sequence) list.elementAt(i)));
	    }
	} catch (ClassCastException | ArrayIndexOutOfBoundsException e) {
	    throw new ASN1FormatException(e.toString());
	}
	authSafes = safes;
	cachedSequence = pfx;
    }

    private byte[] mac(byte[] content, byte[] salt, int iterations) {
	if (password == null) {
	    throw new IllegalStateException("PKCS #12 password not set");
	}
	try {
	    byte[] key = PKCS5.pkcs12PseudoRandomBytes((byte) 3, 20, AlgID.sha_1, password, salt, iterations);
	    HMAC hmac = new HMAC(AlgID.sha_1, key);
	    hmac.update(content);
	    hmac.computeCurrent();
	    return hmac.getDigestBits();
	} catch (AlgorithmIdentifierException | CipherException e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    private ASN1Sequence buildSequence() {
	if (cachedSequence != null) {
	    return cachedSequence;
	}
	byte[] content = Utils.toBytes(new ASN1Sequence(authSafes));
	ASN1Sequence authSafe = new ASN1Sequence();
	authSafe.addElement(new ASN1ObjectID(ASN1Utils.pkcsID, 7, 1));
	authSafe.addElement(new ASN1GenericConstructed(new ASN1OctetString(content), 0));
	ASN1Sequence pfx = new ASN1Sequence();
	pfx.addElement(new ASN1Integer(3));
	pfx.addElement(authSafe);
	if (password != null) {
	    byte[] salt = RandomBitsSource.getDefault().randomBytes(new byte[8]);
	    ASN1Sequence digestInfo = new ASN1Sequence();
	    digestInfo.addElement(AlgID.sha_1);
	    digestInfo.addElement(new ASN1OctetString(mac(content, salt, MAC_ITERATIONS)));
	    ASN1Sequence macData = new ASN1Sequence(digestInfo);
	    macData.addElement(new ASN1OctetString(salt));
	    macData.addElement(new ASN1Integer(MAC_ITERATIONS));
	    pfx.addElement(macData);
	}
	cachedSequence = pfx;
	return pfx;
    }

    public void output(OutputStream out) throws IOException {
	buildSequence().output(out);
    }

    public int length() {
	try {
	    return buildSequence().length();
	} catch (IllegalStateException e) {
	    throw new StreamableOutputException(e.toString());
	}
    }
}
