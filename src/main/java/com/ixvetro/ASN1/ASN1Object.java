package com.ixvetro.ASN1;

import com.ixvetro.utils.Streamable;

/**
 * An object with an ASN.1 encoding: output writes the DER form, length() is its size.
 */
public interface ASN1Object extends Streamable {
}
