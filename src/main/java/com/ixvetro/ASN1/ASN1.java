package com.ixvetro.ASN1;

/**
 * Tag classes and encoding methods of ASN.1 BER headers.
 */
public interface ASN1 {
    int UNIVERSAL = 0x00;
    int APPLICATION = 0x40;
    int CONTEXT = 0x80;
    int PRIVATE = 0xc0;
    int PRIMITIVE = 0;
    int CONSTRUCTED = 1;
    int INDEFINITE = 2;
}
