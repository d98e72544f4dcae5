package com.ixvetro.crypto;

import com.ixvetro.ASN1.ASN1ObjectID;
import com.ixvetro.ASN1.ASN1Utils;

/**
 * Algorithm identifiers of the algorithms this library knows. Digest, RSA and cipher
 * identifiers carry a NULL parameter; DSA ones carry none (RFC 3279).
 */
public final class AlgID {
    private AlgID() {
    }

    private static AlgorithmIdentifier id(String oid) {
	return new AlgorithmIdentifier(new ASN1ObjectID(oid));
    }

    private static AlgorithmIdentifier noParams(String oid) {
	return new AlgorithmIdentifier(new ASN1ObjectID(oid), false);
    }

    public static final AlgorithmIdentifier rsaEncryption = id("1.2.840.113549.1.1.1");
    public static final AlgorithmIdentifier md2WithRSAEncryption = id("1.2.840.113549.1.1.2");
    public static final AlgorithmIdentifier md5WithRSAEncryption = id("1.2.840.113549.1.1.4");
    public static final AlgorithmIdentifier sha_1WithRSAEncryption = id("1.2.840.113549.1.1.5");
    public static final AlgorithmIdentifier rsaWithOAEPEncoding = id("1.2.840.113549.1.1.7");
    public static final AlgorithmIdentifier md2 = id("1.2.840.113549.2.2");
    public static final AlgorithmIdentifier md5 = id("1.2.840.113549.2.5");
    public static final AlgorithmIdentifier sha_1 = id("1.3.14.3.2.26");
    public static final AlgorithmIdentifier sha1 = sha_1;
    public static final AlgorithmIdentifier sha = id("1.3.14.3.2.18");
    public static final AlgorithmIdentifier sha_256 = id("2.16.840.1.101.3.4.2.1");
    public static final AlgorithmIdentifier sha_384 = id("2.16.840.1.101.3.4.2.2");
    public static final AlgorithmIdentifier sha_512 = id("2.16.840.1.101.3.4.2.3");
    public static final AlgorithmIdentifier dsa = noParams("1.2.840.10040.4.1");
    public static final AlgorithmIdentifier dsaWithSHA1 = noParams("1.2.840.10040.4.3");
    public static final AlgorithmIdentifier dsaOld = noParams("1.3.14.3.2.12");
    public static final AlgorithmIdentifier dsaWithSHA = noParams("1.3.14.3.2.13");
    public static final AlgorithmIdentifier dsaWithSHA1Old = noParams("1.3.14.3.2.27");
    public static final AlgorithmIdentifier dh = id("1.2.840.10046.2.1");
    public static final AlgorithmIdentifier dhKeyAgreement = id("1.2.840.113549.1.3.1");
    public static final AlgorithmIdentifier desECB = id("1.3.14.3.2.6");
    public static final AlgorithmIdentifier desCBC = id("1.3.14.3.2.7");
    public static final AlgorithmIdentifier DES_EDE3_ECB = id("1.3.14.3.2.17");
    public static final AlgorithmIdentifier DES_EDE3_CBC = id("1.2.840.113549.3.7");
    public static final AlgorithmIdentifier RC2_CBC = id("1.2.840.113549.3.2");
    public static final AlgorithmIdentifier RC4 = id("1.2.840.113549.3.4");
    public static final AlgorithmIdentifier aes128_ECB = id("2.16.840.1.101.3.4.1.1");
    public static final AlgorithmIdentifier aes128_CBC = id("2.16.840.1.101.3.4.1.2");
    public static final AlgorithmIdentifier aes192_ECB = id("2.16.840.1.101.3.4.1.21");
    public static final AlgorithmIdentifier aes192_CBC = id("2.16.840.1.101.3.4.1.22");
    public static final AlgorithmIdentifier aes256_ECB = id("2.16.840.1.101.3.4.1.41");
    public static final AlgorithmIdentifier aes256_CBC = id("2.16.840.1.101.3.4.1.42");
    /** Blowfish has no standard OIDs for these modes: two arcs under the library's own. */
    public static final AlgorithmIdentifier blowfishECB = new AlgorithmIdentifier(new ASN1ObjectID(ASN1Utils.ixvetroID, 1, 1));
    public static final AlgorithmIdentifier blowfishCBC = new AlgorithmIdentifier(new ASN1ObjectID(ASN1Utils.ixvetroID, 1, 2));
    public static final AlgorithmIdentifier hmacMD5 = id("1.3.6.1.5.5.8.1.1");
    public static final AlgorithmIdentifier hmacSHA = id("1.3.6.1.5.5.8.1.2");
    public static final AlgorithmIdentifier PasswordBasedMac = id("1.2.840.113533.7.66.13");
}
