package com.ixvetro.ASN1;

/**
 * Marks the ASN.1 encoding classes.
 */
public interface ASN1 {
}
