package com.ixvetro.utils;

import com.ixvetro.ASN1.ASN1BitString;
import com.ixvetro.ASN1.ASN1FormatException;
import com.ixvetro.ASN1.ASN1Integer;
import com.ixvetro.ASN1.ASN1Null;
import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1OctetString;
import com.ixvetro.ASN1.ASN1Sequence;
import com.ixvetro.ASN1.ASN1SequenceInputStream;
import com.ixvetro.ASN1.ASN1Utils;
import com.ixvetro.crypto.AlgID;
import com.ixvetro.crypto.AlgorithmIdentifier;
import com.ixvetro.crypto.AlgorithmIdentifierException;
import com.ixvetro.crypto.AuthenticationException;
import com.ixvetro.crypto.CBCAlgorithmIdentifier;
import com.ixvetro.crypto.DSA;
import com.ixvetro.crypto.DSAParams;
import com.ixvetro.crypto.DSAPrivateKey;
import com.ixvetro.crypto.DSAPublicKey;
import com.ixvetro.crypto.InvalidKeyException;
import com.ixvetro.crypto.KeyPair;
import com.ixvetro.crypto.PrivateKey;
import com.ixvetro.crypto.PublicKey;
import com.ixvetro.crypto.RSAPrivateKey;
import com.ixvetro.crypto.RandomBitsSource;
import com.ixvetro.crypto.SHA;
import com.ixvetro.crypto.Signature;
import com.ixvetro.crypto.SignatureException;
import com.ixvetro.crypto.SymmetricKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Commonly used utility functions.
 *
 */
public class CryptoUtils 
{

    /**
     * Return a signature object suitable for use with
     * the algorithm for the given key.
     *
     * @return the signature object
     * @exception SignatureException if no signature algorithm is
     * known for the key or the requested class cannot be instantiated.
     */
    public static Signature makeSignature(PrivateKey key) throws SignatureException 
    {
	String useSignature;

	// The signature class is chosen by the "useSignature" property registered for the key's
	// algorithm OID. A key whose OID has no such entry fails here, before any class is loaded.
	useSignature = 
	    OIDManager.getOIDManager().getProperty(key.getAlgID().getOID(), 
		"useSignature");

	if (useSignature == null)
	    throw new SignatureException( "Can not find a signature algorithm" +
				      " for this key.");

	try 
        {
	    Signature signature;

	    Class clz;
	    
	    // The named class needs a public no-argument constructor and must be a Signature subclass.
	    // Every reflective failure, and a key the new object rejects, is reported as
	    // SignatureException.
	    clz = Class.forName(useSignature);
	    signature = (Signature) clz.newInstance();
	    signature.setPrivateKey(key);
	    
	    return signature;
	}
	catch ( IllegalAccessException iae ) 
        {
	    throw new SignatureException("Unable to instantiate "+
				      useSignature+":"+iae);
	}
	catch ( InstantiationException ie ) 
        {
	    throw new SignatureException("Unable to instantiate "+
				      useSignature+":"+ie);
	}
	catch ( ClassNotFoundException ce ) 
        {
	    throw new SignatureException(ce.toString());
	}
	catch ( ClassCastException cce ) 
        {
	    throw new SignatureException(cce.toString());
	}
	catch ( InvalidKeyException ike ) 
        {
	    throw new SignatureException(ike.toString());
	}
    };

    /**
     * Makes a signature for a message, using the default
     * random source.
     */
    public static byte[] sign(byte[] message,
			      PrivateKey signerKey)
	throws SignatureException 
    {
	return sign(message, signerKey, RandomBitsSource.getDefault());
    };

    /**
     * Make a signature for a message. This is a conveniant
     * alternative to creating and using a <b>Signature</b> object
     * yourself.
     *
     * @param message the byte array to sign
     * @param signerKey the private key to use
     * @param rbs the random source to use.
     * @return the signature as a byte array.
     */
    public static byte[] sign(byte[] message,
			      PrivateKey signerKey,
			      RandomBitsSource rbs)
	throws SignatureException 
    {
	// create a signature object
	// The key's "useSignature" class, given the key
	Signature sig = Signature.getInstance( signerKey );
	
	// The document and the random source have to be set before sign(), which reads both.
	sig.setDocument(message);
	sig.setRandomBitsSource(rbs);

	// and compute the signature
	sig.sign();

	return sig.getSigBytes();
    }

    /**
     * Input a key pair from an InputStream. The input is either an
     * RSA private key sequence of nine elements, or a sequence of six
     * elements holding a version, the DSA parameters, the public
     * value and the private value.
     *
     * @param in the input stream of bytes to parse
     * @return the key pair represented by the input stream.
     */
    public static KeyPair inputKeyPair(InputStream in) throws IOException
    {
	ASN1Sequence seq = new ASN1Sequence(in);

	// A nine-element sequence is taken as a bare RSA private key, and the public half is derived
	// from it.
	if (seq.size() == 9)
        {
	    RSAPrivateKey rsaKey = new RSAPrivateKey();
	    try
            {
		rsaKey.initialize(AlgID.rsaEncryption, seq);
	    }
	    catch ( AlgorithmIdentifierException aide )
            {
		throw new IOException( aide.toString() );
	    }
	    return new KeyPair(rsaKey.getPublicKey(), rsaKey);
	}

	if (seq.size() == 6)
        {
	    // The six-element form must start with integer 0. A non-integer element anywhere causes a
	    // ClassCastException rather than an IOException.
	    if (((ASN1Integer) seq.elementAt(0)).getValue().intValue() != 0)
            {
		throw new ASN1FormatException("Invalid key pair format");
	    }

	    // Elements 1 to 3 go to DSAParams in stored order, and the same params object is shared by
	    // both keys.
	    DSAParams params = new DSAParams(((ASN1Integer) seq.elementAt(1)).getValue(),
					     ((ASN1Integer) seq.elementAt(2)).getValue(),
					     ((ASN1Integer) seq.elementAt(3)).getValue());
	    DSAPublicKey pub = new DSAPublicKey(((ASN1Integer) seq.elementAt(4)).getValue(), params);
	    DSAPrivateKey priv = new DSAPrivateKey(((ASN1Integer) seq.elementAt(5)).getValue(), params);

	    return new KeyPair(pub, priv);
	}

	throw new ASN1FormatException("Unknown key pair format");
    };

    /** 
     * Input a PrivateKey from a file.
     *
     * @param in the file to read
     * @return the PrivateKey object represented by the file contents.
     */
    public static PrivateKey inputPrivateKey(File in) throws IOException 
    {
	return inputPrivateKey(new FileInputStream(in));
    }

    /**
     * Input a PrivateKey from an InputStream. The input is either a
     * PrivateKeyInfo structure, or a bare RSA or DSA private key sequence.
     *
     * @param pkis the input stream of bytes to parse
     * @return the PrivateKey object represented by the input stream.
     */
    public static PrivateKey inputPrivateKey(InputStream pkis)
	throws IOException 
    {
	ASN1Object contents;
	ASN1Sequence seq;
	PrivateKey pk;

	AlgorithmIdentifier ai;

	// the PrivateKeyInfo
	seq = new ASN1Sequence(pkis); 

	// the version; a bare DSA sequence has none, it begins with p
	ASN1Integer version = (ASN1Integer) seq.elementAt(0);
	if (seq.size() != 5 && !(version.equals(0)))
 	{
	    throw new VersionException(version.getValue(), 0);
	}

	// Sizes 9 and 5 are read as bare keys. Any other size is treated as PrivateKeyInfo, with the
	// identifier at element 1 and the key data at element 2.
	if (seq.size() == 9 ) 
        { // is an RSA private key
	    ai = AlgID.rsaEncryption;

	    contents = seq;
	}
        else if (seq.size() == 5)
        { // is a DSA private key
            ai = AlgID.dsaOld;

            contents = seq;
        }
	else 
        {
	    // the private ID
	   
	    ai = new AlgorithmIdentifier((ASN1Sequence) seq.elementAt(1));
	    // use the AlgorithmIdentifier to instaniate privateKey
	    //allows dynamic loading under OIDManager control
	    
	    // the contents, as an ASN1Object
	    ASN1Object asn1 = seq.elementAt(2);
	    
	    // Key data wrapped in an OCTET STRING is decoded as a nested DER object. An already
	    // expanded SEQUENCE is used as is.
	    if ( asn1 instanceof ASN1OctetString ) {
		contents = ASN1Utils.inputASN1Object(new UnsyncByteArrayInputStream( ((ASN1OctetString) asn1).getValue()) );
	    }
	    else if ( asn1 instanceof ASN1Sequence ) 
            {
		contents = asn1;
	    }
	    else 
            {
		throw new IOException("Invalid private key contents");
	    }
	}	
	
	// The key class is found through the "privateKey" property for the OID, so a new algorithm
	// needs an entry there. Every failure below surfaces as IOException.
	String className = OIDManager.getOIDManager().getProperty(ai.getOID(), "privateKey");

	if (className == null)
        {
	    throw new IOException("Unrecognized algorithm identifier.");
        }

	try 
        {
	    Class clz = Class.forName(className);
	    pk = (PrivateKey) clz.newInstance();

	    pk.initialize(ai, contents);

	    return pk;
	}
	catch ( IllegalAccessException iae ) 
        {
	    throw new IOException("Unable to instantiate "+
				  className+":"+iae);
	}
	catch ( InstantiationException ie ) 
        {
	    throw new IOException("Unable to instantiate "+
				  className+":"+ie);
	}
	catch ( ClassNotFoundException ce ) 
        {
	    throw new IOException("Class "+className+" not found.");
	}
	catch ( ClassCastException cce ) 
        {
	    throw new IOException("Class does not implement PrivateKey.");
	}
	catch ( AlgorithmIdentifierException aide ) 
        {
	    throw new IOException( aide.toString() );
	}
    };

    /**
     * Return the initialisation vector held in the parameters
     * of the given algorithm identifier.
     *
     * @param ai the algorithm identifier
     * @return the IV
     */
    public static byte[] getIV(AlgorithmIdentifier ai)
	throws AlgorithmIdentifierException
    {
	if (ai instanceof CBCAlgorithmIdentifier)
	    return ((CBCAlgorithmIdentifier) ai).getIV();

	// Identifiers that are not a CBCAlgorithmIdentifier are rebuilt from their OID and parameters
	// so the IV can be read from the parameters. Errors from that rebuild propagate to the caller.
	return new CBCAlgorithmIdentifier(ai.getOID(), ai.getParameters()).getIV();
    };

    /**
     * Extract a PublicKey from an encoded SubjectPublicKeyInfo.
     *
     * @param spki the encoded bytes to parse
     * @return the PublicKey object represented by the bytes.
     */
    public static PublicKey inputSPKI(byte[] spki) throws IOException
    {
	return inputSPKI(new UnsyncByteArrayInputStream(spki));
    }

    /**
     * Extract a PublicKey from an ASN1Sequence.  The
     * ASN1Sequence should be a SubjectPublicKeyInfo.
     *
     * @param spkiSeq the ASN1Sequence to parse
     * @return the PublicKey object represented by the input Sequence.
     */
    public static PublicKey inputSPKI(ASN1Sequence spkiSeq) throws IOException
    {
	// The sequence is encoded and reparsed so that all inputSPKI forms share the stream parser.
	return inputSPKI(new UnsyncByteArrayInputStream(Utils.toBytes(spkiSeq)));
    }

    /** 
     * Input a PublicKey from an InputStream
     *
     * @param in the input stream to parse
     * @return the PublicKey object represented by the input stream.
     */
    public static PublicKey inputSPKI(InputStream in) throws IOException 
    {
	PublicKey pk;

	AlgorithmIdentifier ai;

	//SubjectPublicKeyInfo ::= SEQUENCE {
	//   signatureAlg AlgorithmIdentifier,
	//   subjectPublicKey BIT STRING }
	ASN1SequenceInputStream spkis = new ASN1SequenceInputStream(in);

	// the algorithmIdentifier
	ai = new AlgorithmIdentifier(spkis);

	// The class is resolved before the BIT STRING is read, so an unknown algorithm fails without
	// consuming the key bytes.
	String className = OIDManager.getOIDManager().getProperty(ai.getOID(),
							  "publicKey");
	if (className == null)
        {
	    throw new IOException("Unrecognized algorithm identifier.");
        }

	try 
        {
	    Class clz = Class.forName(className);
	    pk = (PublicKey) clz.newInstance();
	}
	catch ( IllegalAccessException iae ) 
        {
	    throw new IOException("Unable to instantiate "+
				  className+":"+iae);
	}
	catch ( InstantiationException ie ) 
        {
	    throw new IOException("Unable to instantiate "+
				  className+":"+ie);
	}
	catch ( ClassNotFoundException ce ) 
        {
	    throw new IOException("Class "+className+" not found.");
	}
	catch ( ClassCastException cce ) 
        {
	    throw new IOException("Class does not implement PublicKey.");
	}

	// the contents of the ASN1BitString, parsed as an ASN1Object
	ASN1Object asn1 = ASN1Utils.inputASN1Object(new UnsyncByteArrayInputStream(ASN1BitString.inputValue(spkis)));

	// initialize receives the DER object decoded from the BIT STRING's value, not the raw bits.
	try 
        {
	    pk.initialize(ai, asn1);
	    return pk;
	}
	catch (  AlgorithmIdentifierException aide ) 
        {
	    throw new IOException( aide.toString() );
	}
    };

    /**
     * Make a signed ASN1Object using the default random source.
     *
     * @param contents the contents of the signed ASN1Object
     * @param key the signing key
     * @return the signed ASN1Object as an ASN1Sequence
     */
    public static ASN1Sequence signASN1(ASN1Object contents,
                                        PrivateKey key)
        throws SignatureException
    {
        return signASN1(contents, key, RandomBitsSource.getDefault());
    };
    
    /**
     * Make a signature for a message. This is a conveniant
     * alternative to creating and using a <b>Signature</b> object
     * yourself.
     *
     * @param contents the contents of the signed ASN1Object
     * @param key the signing key
     * @param rbs the random source to use.
     * @return the signed ASN1Object as an ASN1Sequence
     */
    public static ASN1Sequence signASN1(ASN1Object contents,
                                        PrivateKey key,
                                        RandomBitsSource rbs) 
        throws SignatureException
    {
        // initialise the algorithm
        Signature sig = Signature.getInstance(key);
        
        // Only the DER encoding of contents is signed. The result is SEQUENCE { contents,
        // algorithm identifier, BIT STRING signature }, the layout verifySignedASN1 reads back by
        // index.
        sig.setDocument(Utils.toBytes(contents));
        sig.setRandomBitsSource(rbs);
        
        // and the resultant object
        ASN1Sequence result = new ASN1Sequence();
        
        result.addElement(contents);
        result.addElement(sig.getAlgID());
        result.addElement(new ASN1BitString(sig.sign()));
        
        return result;
    };

    /**
     * Returns the signature algorithm identifier for the
     * signature algorithm recommended for signing
     * with the given key.
     *
     * @param key the key in question
     * @return the algorithm identifier
     */
    public static ASN1Sequence signatureAlgID(PrivateKey key)
	throws IOException
    {
        // see what the recommended algorithm identifier is
        // for the given privatekey
        AlgorithmIdentifier ai;
        
        try
        {
            Signature signature = Signature.getInstance(key);
            ai = signature.getAlgID();
        }
        catch (SignatureException se)
        {
            throw new IOException( se.toString() );
        }
        
        // The buffer is sized to exactly ai.length(). getBytes throws IllegalStateException unless
        // the output filled it completely, so a length that disagrees with the encoding shows up
        // here.
        byte [] buf = new byte[ai.length()];
        FixedByteArrayOutputStream baos = new FixedByteArrayOutputStream(buf);
        
        ai.output(baos);
        
        UnsyncByteArrayInputStream bais =
            new UnsyncByteArrayInputStream(baos.getBytes());
            
        // The caller gets a sequence freshly parsed from those bytes.
        return new ASN1Sequence(bais);
    };

    public static ASN1Sequence makeAlgID(ASN1ObjectID oid) 
    {
	ASN1Sequence algID = new ASN1Sequence();

	// The DSA signature OID gets no parameters field. Every other OID gets an explicit NULL,
	// giving SEQUENCE { oid, NULL }.
	algID.addElement(oid);
	
	// the dsa algorithm id has no parameters

        if (!(oid.equals(DSA.dsaSigOID)))
	    algID.addElement(new ASN1Null());


	return algID;
    };

    /**
     * Given a private key, return the ASN.1 structure which contains
     * all of the information in the key: version, algorithm identifier
     * based on contents of key and the key itself.
     * The key data is encoded as an octet string.
     *
     * @param key the private key to encode
     * @return the DER encoded key as a DER encodable object
     */
    public static ASN1Sequence privateKeyInfo(PrivateKey key)
    {
        ASN1Sequence result = new ASN1Sequence();

        // Version 0, with the key contents wrapped in an OCTET STRING, is the form the
        // PrivateKeyInfo branch of inputPrivateKey reads.
        result.addElement(new ASN1Integer(0L));
        result.addElement(key.getAlgID());

        ASN1OctetString os = new ASN1OctetString(Utils.toBytes(key.getContents()));

        result.addElement(os);

        return result;
    };

    /**
     * Given a public key, return the ASN.1 structure which contains
     * all of the information in the key: algId and data.
     *
     * @param pubKey the default public key to use
     * @return the DER encoded key as a DER encodable object
     */
    public static ASN1Sequence subjectPublicKeyInfo (PublicKey pubKey)
    {
        ASN1Sequence result = new ASN1Sequence ();

        // The key contents go into a BIT STRING after the identifier, in the order inputSPKI reads
        // them.
        result.addElement (pubKey.getAlgID ());
        result.addElement (new ASN1BitString (Utils.toBytes (pubKey.getContents ())));

        return result;
    };

    
    /**
     * Verify the signed ASN1 object.
     *
     * @param signedObject the ASN1Sequence containing a signed ASN1Object
     * @param pk the signer's key
     * @return whether the signature was valid or not
     */
    public static boolean verifySignedASN1( ASN1Sequence signedObject,
					    PublicKey pk )
    {
	// Expects elements 0, 1 and 2 as written by signASN1. Checked failures from parsing or
	// verifying return false, so a malformed object and a wrong signature look the same. Unchecked
	// ones propagate, such as a ClassCastException when element 2 is not a BIT STRING.
	try {
	    // parse the signed object
	    byte [] raw = Utils.toBytes(signedObject.elementAt( 0 ));
	    byte [] signature = 
		((ASN1BitString) signedObject.elementAt( 2 )).getValue();

            Signature sig = Signature.getInstance(new AlgorithmIdentifier(
		Utils.toStream(signedObject.elementAt(1))));
	    
	    // verify the signature;

	    // initialise the signature
	    sig.setPublicKey(pk);
	    sig.setDocument(raw);
	    sig.setSigBytes(signature);
	    
	    return sig.verify();
	}
	catch (AlgorithmIdentifierException aide) {
	    return false;
	}
	catch (AuthenticationException ae) {
	    return false;
	}
	catch (InvalidKeyException ike) {
	    return false;
	}
        catch (IOException e)
        {
            return false;
        }
    };

    /** 
     * Verify the signature for the given public key and the
     * given message.
     *
     * @param signer the public key to use to verify
     * @param message the message to verify
     * @param signature the signature to verify the message against
     * @return whether the signature was valid or not
     */
    public static boolean verifySignature( PublicKey signer,
					   byte[] message,
					   byte[] signature )
        throws AuthenticationException 
    {
        // Any failure from getInstance or verify reaches the caller as AuthenticationException.
        Signature sig = Signature.getInstance(signer);
	
	sig.setDocument(message);
	sig.setSigBytes(signature);
	    
	return sig.verify();
    };

    /**
     * Make a signature object for this public key.
     *
     * @return a signature object.
     * @exception AuthenticationException if no signature algorithm is
     * known for the key or the relevant signature object cannot be
     * instantiated.
     */
    public static Signature makeSignature(PublicKey key) 
                       throws AuthenticationException 
    {
	String useSignature;

	// This mirrors makeSignature for private keys, but the key is set as the public key and every
	// failure is reported as AuthenticationException.
	useSignature = 
	    OIDManager.getOIDManager().getProperty(key.getAlgID().getOID(), 
				               "useSignature");

	if (useSignature == null)
	    throw new AuthenticationException( "Can not find a signature algorithm" +
				      " for this key.");

	try 
        {
	    Signature signature;

	    Class clz;
	    
	    clz = Class.forName(useSignature);
	    signature = (Signature) clz.newInstance();
	    signature.setPublicKey(key);
	    
	    return signature;
	}
	catch ( IllegalAccessException iae ) 
        {
	    throw new AuthenticationException("Unable to instantiate "+
				      useSignature+":"+iae);
	}
	catch ( InstantiationException ie ) 
        {
	    throw new AuthenticationException("Unable to instantiate "+
				      useSignature+":"+ie);
	}
	catch ( ClassNotFoundException ce ) 
        {
	    throw new AuthenticationException(ce.toString());
	}
	catch ( ClassCastException cce ) 
        {
	    throw new AuthenticationException(cce.toString());
	}
	catch ( InvalidKeyException ike ) 
        {
	    throw new AuthenticationException(ike.toString());
	}
    };

    /**
     * Generate a keyID from a Public Key: the SHA
     * message digest of the encoded key contents.
     *
     * @return the digest bytes.
     */
    public static byte[] generateKeyID(PublicKey pk) 
    {
	SHA sha1 = new SHA();
	
	// The digest covers only the DER of the key contents, not the algorithm identifier, so keys
	// with equal contents get equal IDs.
	byte[] contents = Utils.toBytes(pk.getContents());
	
	sha1.update(contents);
	// computeCurrent must run before digestBits is read.
	sha1.computeCurrent();
	return sha1.digestBits;
    };

    ///////////////////////////////////////////////////
    //  WEAK KEY DETECTION//
    ///////////////////////////////////////////////////

    /**
     * Checks whether a DES key is a weak key.
     *
     * @param key the key to check
     * @return whether the key is weak or not
     */
    public static boolean isDesWeakKey(SymmetricKey key)
    {
	byte [] desKey = key.getBytes();

	int i;

	// The match is on the whole byte array. A key must equal a table entry exactly, parity bits
	// and length included, and a key of another length never matches.
	for (i=0; i<weakKeys.length; i++)
        {
	    if (Utils.areEqual(weakKeys[i], desKey))
		return true;
        }

	return false;
    };

    /**
     * Checks whether a DES key is a semi weak key.
     *
     * @param key the key to check
     * @return whether the key is semi weak or not
     */
    public static boolean isDesSemiWeakKey(SymmetricKey key)
    {
	byte [] desKey = key.getBytes();

	int i;

	// This uses the same exact whole-array comparison as isDesWeakKey.
	for (i=0; i<semiWeakKeys.length; i++)
        {
	    if (Utils.areEqual(semiWeakKeys[i], desKey))
		return true;
        }
	return false;
    };

    /**
     * Checks whether a DES key is a possibly weak key.
     *
     * @param key the key to check
     * @return whether the key is possibly weak or not
     */
    public static boolean isDesPossiblyWeakKey(SymmetricKey key)
    {
	byte [] desKey = key.getBytes();

	int i;

	// This uses the same exact whole-array comparison as isDesWeakKey.
	for (i=0; i<possiblyWeakKeys.length; i++)
        {
	    if (Utils.areEqual(possiblyWeakKeys[i], desKey))
		return true;
        }

	return false;
    };

    /**
     * Each entry is an eight-byte key written in hex. The three tables are read only by the isDes
     * methods above.
     */
    private final static byte[][] weakKeys = {
	Utils.fromHexString("0101010101010101"),
	Utils.fromHexString("1f1f1f1f0e0e0e0e"),
	Utils.fromHexString("e0e0e0e0f1f1f1f1"),
	Utils.fromHexString("fefefefefefefefe")
    };

    private final static byte[][] semiWeakKeys = {
	Utils.fromHexString("01fe01fe01fe01fe"),	
	Utils.fromHexString("fe01fe01fe01fe01"),	

	Utils.fromHexString("1fe01fe00ef10ef1"),	
	Utils.fromHexString("e01fe01ff10ef10e"),	

	Utils.fromHexString("01e001e001f101f1"),	
	Utils.fromHexString("e001e001f101f101"),	

	Utils.fromHexString("1ffe1ffe0efe0efe"),	
	Utils.fromHexString("fe1ffe1ffe0efe0e"),	

	Utils.fromHexString("011f011f010e010e"),	
	Utils.fromHexString("1f011f010e010e01"),	

	Utils.fromHexString("e0fee0fef1fef1fe"),	
	Utils.fromHexString("fee0fee0fef1fef1")	
    };

  private final static byte[][] possiblyWeakKeys = {
    Utils.fromHexString("1f1f01010e0e0101"),
    Utils.fromHexString("e00101e0f10101f1"),
    Utils.fromHexString("011f1f01010e0e01"),
    Utils.fromHexString("fe1f01e0fe0e01f1"),
    Utils.fromHexString("1f01011f0e01010e"),
    Utils.fromHexString("fe011fe0fe010ef1"),
    Utils.fromHexString("01011f1f01010e0e"),
    Utils.fromHexString("e01f1fe0f10e0ef1"),
    Utils.fromHexString("e0e00101f1f10101"),
    Utils.fromHexString("fe0101fefe0101fe"),
    Utils.fromHexString("fefe0101fefe0101"),
    Utils.fromHexString("e01f01fef10e01fe"),
    Utils.fromHexString("fee01f01fef10e01"),
    Utils.fromHexString("e0011ffef1010efe"),
    Utils.fromHexString("e0fe1f01f1fe0e01"),
    Utils.fromHexString("fe1f1ffefe0e0efe"),
    Utils.fromHexString("fee0011ffef1010e"),
    Utils.fromHexString("1ffe01e00efe01f1"),
    Utils.fromHexString("e0fe011ff1fe010e"),
    Utils.fromHexString("01fe1fe001fe0ef1"),
    Utils.fromHexString("e0e01f1ff1f10e0e"),
    Utils.fromHexString("1fe001fe0ef101fe"),
    Utils.fromHexString("fefe1f1ffefe0e0e"),
    Utils.fromHexString("01e01ffe01f10efe"),
    Utils.fromHexString("fe1fe001fe0ef101"),
    Utils.fromHexString("0101e0e00101f1f1"),
    Utils.fromHexString("e01ffe01f10efe01"),
    Utils.fromHexString("1f1fe0e00e0ef1f1"),
    Utils.fromHexString("fe01e01ffe01f10e"),
    Utils.fromHexString("1f0efee00e01fef1"),
    Utils.fromHexString("e001fe1ff101fe0e"),
    Utils.fromHexString("011ffee0010efef1"),
    Utils.fromHexString("01e0e00101f1f101"),
    Utils.fromHexString("1f01e0fe0e01f1fe"),
    Utils.fromHexString("1ffee0010efef001"),
    Utils.fromHexString("011fe0fe010ef1fe"),
    Utils.fromHexString("1fe0fe010ef1fe01"),
    Utils.fromHexString("0101fefe0101fefe"),
    Utils.fromHexString("01fefe0101fefe01"),
    Utils.fromHexString("1f1ffefe0e0efefe"),
    Utils.fromHexString("1fe0e01f0ef1f10e"),
    Utils.fromHexString("fefee0e0fefef1f1"),
    Utils.fromHexString("01fee01f01fef10e"),
    Utils.fromHexString("e0fefee0f1fefef1"),
    Utils.fromHexString("01e0fe1f01f1fe0e"),
    Utils.fromHexString("fee0e0fefef1f1fe"),
    Utils.fromHexString("1ffefe1f0efefe0e"),
    Utils.fromHexString("e0e0fefef1f1fefe")
  };
    //////////////////////////////////////////////////////////////////
    // Parity manipulations /////
    /////////////////////////////////////////////////////////////////

    /**
     * Return whether the specific key has the specified parity.
     * A key can have many bytes. If any of the bytes have the wrong parity,
     * return <b>false</b>.
     *
     * @param key the key to check the parity for
     * @param desiredParity the desired parity
     * @return whether the key has that parity
     */
    public static boolean checkKeyParity(SymmetricKey key, int desiredParity)
    {
	// Only 0 and 1 are accepted. A value of 1 means each byte must have an odd number of set bits.
	if (!( desiredParity == 1 || desiredParity == 0))
	    throw new IllegalArgumentException("Invalid parity argument");

	byte [] b = key.getBytes();

	int x;

	// An empty key has no bytes that can fail, so it returns true.
	for(int i=0; i<b.length; i++)
        {
	    // Bit 0 of x>>k is bit k of the byte for k up to 7, so sign extension of negative bytes
	    // does not change the result.
	    x = (int) b[i];

	    // xor of all eight bits, in bit 0
	    int oddParity = (x>>7 ^ x>>6 ^ x>>5 ^ x>>4 ^ x>>3 ^ x>>2 ^ x>>1 ^ x) & 1;
	    
	    // For 0x01 the XOR is 1, which is odd. For 0x03 it is 0, which is even.
	    if (oddParity != desiredParity)
            {
		return false;
	    }
	}
	return true;
    };

    /**
     * Sets the specific key to have the specified parity.
     * For each byte in the key, the unusued bit is set
     * so that the consequent  byte has the correct desired
     * parity
     *
     * @param key the key to set the parity for
     * @param desiredParity the desired parity
     */
    public static void setKeyParity(SymmetricKey key, int desiredParity)
    {
	// As in checkKeyParity, only 0 and 1 are accepted.
	if (!( desiredParity == 1 || desiredParity == 0))
	    throw new IllegalArgumentException("Invalid parity argument");

	// The bytes are changed in the array returned by key.getBytes(), and only bit 0 of each byte
	// is touched.
	byte [] b = key.getBytes();

	int x;

	for(int i=0; i<b.length; i++) 
        {
	    x = (int) b[i];

	    // xor of the seven upper bits, in bit 0
	    int currentParity = x>>7 ^ x>>6 ^ x>>5 ^ x>>4 ^ x>>3 ^ x>>2 ^ x>>1;

	    // Bit 0 becomes 1 XOR the parity of bits 1 to 7, which makes the total odd. For example,
	    // 0x02 has upper parity 1, so bit 0 becomes 0 and the byte stays 0x02.
	    if (desiredParity == 1)
            {
		b[i] = (byte) (b[i]|0x01); // mark the lsb of the byte
		
		currentParity = currentParity&1;

		b[i] = (byte) ((b[i]^currentParity)&0xFF);
	    }
	    else 
            {
		// Here bit 0 becomes the upper parity itself, which makes the total even. For example,
		// 0x02 becomes 0x03.
		b[i] = (byte) (b[i] & 0xFE); // clear the lsb of the byte
		currentParity = currentParity&1;
		b[i] = (byte) ((b[i]^currentParity)&0xFF);
	    }
	}
    };

}
// class CryptoUtils
