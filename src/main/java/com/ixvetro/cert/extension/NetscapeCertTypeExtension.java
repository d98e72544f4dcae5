package com.ixvetro.cert.extension;

import com.ixvetro.cert.PKIX;

/**
 * NetscapeCertType ::= BIT STRING, a named bit list like KeyUsage.
 */
public class NetscapeCertTypeExtension extends KeyUsageExtension {
    public NetscapeCertTypeExtension() {
    }

    public NetscapeCertTypeExtension(boolean critical) {
	super(PKIX.id_netscape_ce_type, critical);
    }
}
