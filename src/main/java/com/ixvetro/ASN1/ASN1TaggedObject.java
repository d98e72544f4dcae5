package com.ixvetro.ASN1;

/**
 * An ASN.1 object whose header can be asked for.
 */
public interface ASN1TaggedObject extends ASN1Object {
    public ASN1Header getHeader();
}
