package com.ixvetro.crypto;

/**
 * The MD2 digest (RFC 1319).
 */
public final class MD2 extends PlatformDigest {
    public MD2() {
	super("MD2", AlgID.md2, 16);
    }

    protected PlatformDigest newInstance() {
	return new MD2();
    }
}
