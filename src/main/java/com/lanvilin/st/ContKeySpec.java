/*
 * Builds AES secret keys from the bytes of a string and reports RAW as the key format.
 */
package com.lanvilin.st;

import javax.crypto.spec.SecretKeySpec;

public class ContKeySpec extends SecretKeySpec {
    public ContKeySpec() {
        super("<DEFAULT_AES_KEY>".getBytes(), "AES");
    }

    public ContKeySpec(String key) {
        // getBytes uses the platform default charset, so a key with non-ASCII characters can give
        // different bytes on different platforms.
        super(key.getBytes(), "AES");
    }

    @Override
    public String getFormat() {
        return "RAW";
    }

}
