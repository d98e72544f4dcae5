package com.lanvilin.commons.security;

import com.lanvilin.commons.util.Pair;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 
 * While open, HTTPS connections of this process accept a server only when its certificate chain
 * is trusted and, with the revocation check, CertificateValidatorManager approves it (CRL or
 * OCSP, as configured). close() puts the previous socket factory back.
 *
 */
public class SecurityHttpsCertificatesManager
{
	private final SSLSocketFactory previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

	public SecurityHttpsCertificatesManager(boolean revocationCheck)
	{
		try
		{
			HttpsURLConnection.setDefaultSSLSocketFactory(createSocketFactory(revocationCheck));
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException("Cannot create the certificate checking socket factory", e);
		}
	}

	public void close()
	{
		HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
	}

	/**
	 * A socket factory that trusts the JVM's trusted certificates, and checks revocation too when
	 * asked.
	 */
	static SSLSocketFactory createSocketFactory(final boolean revocationCheck) throws GeneralSecurityException
	{
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		final X509TrustManager trusted = (X509TrustManager) tmf.getTrustManagers()[0];
		X509TrustManager checking = new X509TrustManager()
		{
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
			{
				trusted.checkClientTrusted(chain, authType);
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
			{
				trusted.checkServerTrusted(chain, authType);
				if (revocationCheck)
				{
					Pair<Boolean, String> result = CertificateValidatorManager.cheackCertificate(Arrays.asList(chain));
					if (!result.getFirst())
					{
						throw new CertificateException(result.getSecond());
					}
				}
			}

			public X509Certificate[] getAcceptedIssuers()
			{
				return trusted.getAcceptedIssuers();
			}
		};
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[] { checking }, null);
		return context.getSocketFactory();
	}
}
