package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1Object;
import com.ixvetro.utils.InvalidInputException;

/**
 * A private key: an algorithm identifier and the key contents in their ASN.1 form.
 */
public interface PrivateKey extends Key {
    public AlgorithmIdentifier getAlgID();

    public ASN1Object getContents();

    public void initialize(AlgorithmIdentifier algID, ASN1Object contents)
	throws AlgorithmIdentifierException, InvalidInputException;
}
