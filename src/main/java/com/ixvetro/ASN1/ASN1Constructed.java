package com.ixvetro.ASN1;

/**
 * Marks ASN.1 objects made of other objects.
 */
public interface ASN1Constructed {
}
