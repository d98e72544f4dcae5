package com.lanvilin.commons.security;

import java.io.IOException;
import java.util.Hashtable;

import org.apache.axis.components.net.JSSESocketFactory;

/**
 * 
 * Axis secure socket factory (named by class in the SRM connection) that opens HTTPS sockets
 * only to servers whose certificates pass the revocation check.
 *
 */
public class SecuritySocketFactory extends JSSESocketFactory
{
	@SuppressWarnings("rawtypes")
	public SecuritySocketFactory(Hashtable attributes)
	{
		super(attributes);
	}

	@Override
	protected void initFactory() throws IOException
	{
		try
		{
			sslFactory = SecurityHttpsCertificatesManager.createSocketFactory(true);
		}
		catch (Exception e)
		{
			throw new IOException("Cannot create the certificate checking socket factory", e);
		}
	}
}
