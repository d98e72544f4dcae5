package com.ixvetro.ASN1;

import java.io.IOException;

/**
 * Thrown when encoded data does not have the expected ASN.1 structure.
 */
public class ASN1FormatException extends IOException {
    public ASN1FormatException(String message) {
	super(message);
    }
}
