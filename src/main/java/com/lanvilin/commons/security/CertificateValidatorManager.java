/*
 * Decides whether a certificate chain is acceptable by checking revocation through an OCSP
 * responder, a downloaded CRL, or both, as chosen by a configuration string read once when the
 * class loads. cheackCertificate dispatches on that string. isApprovedOCSP runs a PKIX path
 * validation with revocation enabled, using a trusted certificate loaded from a file by
 * getAllCertificateFromFile. isApprovedCRL checks each certificate against a CRL held in static
 * fields, which is reloaded once the caching timeout has passed. Every result is a Pair of an
 * approval flag and a message, and whenever settings are missing or a check breaks, the flag falls
 * back to AUTO_APPROVED.
 */
package com.lanvilin.commons.security;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.Security;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * Validate a list of certificates against the user specified verification method.<br>
 * 
 *
 */
public class CertificateValidatorManager
{
	private static final ContLogger logger = ContLogger.getLogger(CertificateValidatorManager.class);

	private static String SECURITY_CERTIFICATE_TYPE = "X.509";
	/**
	 * Property names read by the JDK's PKIX revocation checker; isApprovedOCSP sets them for the
	 * length of one validation and then restores them.
	 */
	private static String SECURITY_PROPERTY_OCSP_ENABLE = "ocsp.enable";
	private static String SECURITY_PROPERTY_OCSP_RESPONDER_URL = "ocsp.responderURL";
	private static String SECURITY_PROPERTY_OCSP_RESPONDER_CERT_SUBJECT_NAME = "ocsp.responderCertSubjectName";
	private static String CERT_STORE_TYPE = "Collection";
	private static String CERT_PATH_VALIDATOR_TYPE = "PKIX";
	/**
	 * The three mode strings below are compared case-insensitively against
	 * CERTIFICATE_REVOCATION_CHECK; any other configured value selects no check.
	 */
	private static String CERTIFICATE_REVOCATION_CHECK_BOTH = "Both OCSP and CRL";
	private static String CERTIFICATE_REVOCATION_CHECK_CRL = "Certificate Revocation List (CRL)";
	private static String CERTIFICATE_REVOCATION_CHECK_OCSP = "Online Certificate Status Protocol (OCSP)";
	
	/**
	 * Read once when the class loads, so later changes to the setting are not seen here; both
	 * cheackCertificate and isUseCertificateValidator compare it against the three mode strings.
	 */
	private static String CERTIFICATE_REVOCATION_CHECK = SystemSettings.getProperty("configuration.security.certificate.revocation.check");
	/**
	 * Flag returned whenever a check cannot be carried out, such as missing settings, download or
	 * parse failures, or no mode selected; it defaults to false, so such cases reject.
	 */
	private static boolean AUTO_APPROVED = SystemSettings.getBooleanProperty("configuration.security.certificate.authentication.auto.approved.on.configuration.fail", Boolean.valueOf(false));

	private static String CRL_URL = SystemSettings.getProperty("configuration.security.crl.url");
	/**
	 * In seconds; cheackCertificate multiplies it by 1000 to compare with millisecond timestamps,
	 * so the default 3600 means the CRL counts as stale after 3,600,000 ms.
	 */
	private static long CRL_CACHING_TIMEOUT = SystemSettings.getLongProperty("configuration.security.crl.caching.timeout", 3600L);
	private static String OCSP_SERVER_URL = SystemSettings.getProperty("configuration.security.ocsp.url");
	private static String TRUSTED_CERT_LOCATION = SystemSettings.getProperty("configuration.security.ocsp.trusted.certificate.file");
	/**
	 * Cached CRL and the time it was last downloaded, shared by every caller; crlLastRenew starts
	 * at 0, so the first check made through cheackCertificate finds the cache expired and
	 * downloads the CRL.
	 */
	private static X509CRL crl = null;
	private static long crlLastRenew=0;
	
	/**
	 * Check a list of certificates against the user specified verification method.
	 * @param certificatesToValidate the list of certificates to validate.
	 * @return A pair which the first value is the boolean result and the second is a message.
	 */
	public static Pair<Boolean, String> cheackCertificate(List<X509Certificate> certificatesToValidate)
	{
		// In the combined mode OCSP is tried first, and CRL decides only when OCSP is not
		// configured or could not give a definite answer; each single mode runs only its own
		// mechanism.
		if (CERTIFICATE_REVOCATION_CHECK.equalsIgnoreCase(CERTIFICATE_REVOCATION_CHECK_BOTH))
		{
			if(isOCSPServerConfigured())
			{
				// A failure reading the trusted-certificate file, or an exception rethrown by
				// isApprovedOCSP in this mode, is logged by the outer catch, and control then
				// falls through to the CRL check.
				try
				{
					List<X509Certificate> trustedRootCerts = getAllCertificateFromFile(new File(TRUSTED_CERT_LOCATION));
					// With one trusted certificate, its result is final whether it approves or
					// rejects; only an exception from it moves the check on to CRL.
					if (trustedRootCerts.size()==1)
					{
						return isApprovedOCSP(OCSP_SERVER_URL, trustedRootCerts.get(0), certificatesToValidate);
					}
					// With several trusted certificates, the chain is accepted by the first one
					// that validates it. Failures are remembered, keeping only the last message,
					// so that any failure sends the check on to CRL instead of rejecting.
					boolean malfunction = false;
					String malfunctionMessage = "";
					for (X509Certificate trustedRootCert : trustedRootCerts)
					{
						try
						{
							Pair<Boolean, String> approvedOCSP = isApprovedOCSP(OCSP_SERVER_URL, trustedRootCert, certificatesToValidate);
							if (approvedOCSP.getFirst())
							{
								return approvedOCSP;
							}
						}
						catch (Throwable e)
						{
							malfunction = true;
							malfunctionMessage = e.getMessage();
						}
					}
					// Only a run with no failures and no approving anchor rejects here. An empty
					// trusted file also lands here, because the loop never runs, so it returns
					// false.
					if (!malfunction)
					{
						return new Pair<Boolean, String>(false, "OCSP has revoked the certificate chain");
					}
					logger.alert("Malfunction happened during OCSP trusted certificate verification: " + malfunctionMessage);		
				}
				catch (Throwable t)
				{
					logger.alert("Malfunction happened during OCSP trusted certificate checkout ", t);
				}
			}
			else
			{
				logger.alert("Although OCSP should be set it does not");
			}
			
			// Reached when OCSP is not configured or failed; the CRL check alone now decides the
			// result.
			if(isCRLConfigured())
			{
				boolean renewCRL = false;
				// Decided once per call from the shared timestamp. For example, with the default
				// 3600 s timeout and a CRL fetched 4000 s ago, 4,000,000 > 3,600,000, so renewCRL
				// is true and is passed for every certificate in the chain.
				if ((System.currentTimeMillis()-crlLastRenew)>(CRL_CACHING_TIMEOUT*1000))
				{
					renewCRL = true;			
				}
				// Starts true, so an empty chain is approved; each certificate's result is ANDed
				// in, so a single revoked certificate rejects the whole chain.
				boolean isApproved = true;
				for (X509Certificate certificateToValidate : certificatesToValidate)
				{
					Pair<Boolean, String> approvedCRL = isApprovedCRL(CRL_URL, certificateToValidate, renewCRL);
					// isApprovedCRL returns an empty message only when the check completed. A
					// non-empty message marks a failure, and that AUTO_APPROVED pair is returned
					// at once without checking the remaining certificates.
					if (approvedCRL.getSecond().equals(""))
					{
						isApproved &= approvedCRL.getFirst().booleanValue();
					}
					else 
					{
						return approvedCRL;
					}
				}
				String message = "CRL revoked the certificate chain";
				if (isApproved)
				{
					message = "CRL approved the certificate chain";
				}
				return new Pair<Boolean, String>(isApproved, message);
			}
			// Neither mechanism produced an answer, so the configured fallback flag decides.
			logger.alert("Although CRL should be set it does not");
			logger.alert("Using defult authorization");
			return new Pair<Boolean, String>(AUTO_APPROVED, "Using defult authorization");
			
		}
		else if (CERTIFICATE_REVOCATION_CHECK.equalsIgnoreCase(CERTIFICATE_REVOCATION_CHECK_OCSP))
		{
			// In this mode isApprovedOCSP does not rethrow and turns its own failures into an
			// AUTO_APPROVED result, so the catch blocks here mainly cover reading the
			// trusted-certificate file.
			if(isOCSPServerConfigured())
			{
				List<X509Certificate> trustedRootCerts;
				try
				{
					trustedRootCerts = getAllCertificateFromFile(new File(TRUSTED_CERT_LOCATION));
				}
				catch (Throwable t)
				{
					logger.alert("Malfunction happened during OCSP trusted certificate checkout ", t);
					return new Pair<Boolean, String>(AUTO_APPROVED, "Malfunction happened during OCSP trusted certificate checkout: " + t.getMessage());
				}
				if (trustedRootCerts.size()==1)
				{
					try
					{
						return isApprovedOCSP(OCSP_SERVER_URL, trustedRootCerts.get(0), certificatesToValidate);
					}
					catch (Throwable t)
					{
						logger.alert("Malfunction happened during OCSP cheack validation",t);
						return new Pair<Boolean, String>(AUTO_APPROVED,"Malfunction happened during OCSP cheack validation: " + t.getMessage());
					}
				}
				// Because isApprovedOCSP returns rather than throws in this mode, a failure for
				// one anchor comes back as an AUTO_APPROVED pair. When that flag is true, the loop
				// below returns it as an approval.
				boolean malfunction = false;
				String malfunctionMessage = "";
				for (X509Certificate trustedRootCert : trustedRootCerts)
				{
					try
					{
						Pair<Boolean, String> approvedOCSP = isApprovedOCSP(OCSP_SERVER_URL, trustedRootCert, certificatesToValidate);
						if (approvedOCSP.getFirst())
						{
							return approvedOCSP;
						}
					}
					catch (Throwable t)
					{
						malfunction = true;
						malfunctionMessage = t.getMessage();
					}
				}
				// Unlike the combined mode, a failure does not move on to CRL; it ends with the
				// fallback flag.
				if (malfunction)
				{
					return new Pair<Boolean, String>(AUTO_APPROVED, "Not approved, Malfunction happened during OCSP cheack validation: " + malfunctionMessage);
				}
				return new Pair<Boolean, String>(false, "OCSP has revoked the certificate chain");
			}
			else
			{
				logger.alert("The OCSP algorithm needed to run but have no variables");
				return new Pair<Boolean, String>(AUTO_APPROVED, "The OCSP algorithm needed to run but have no variables");
			}
		}
		else if (CERTIFICATE_REVOCATION_CHECK.equalsIgnoreCase(CERTIFICATE_REVOCATION_CHECK_CRL))
		{
			// Same CRL procedure as the combined mode's fallback, except that a missing CRL URL
			// returns AUTO_APPROVED directly.
			if(isCRLConfigured())
			{
				boolean renewCRL = false;
				if ((System.currentTimeMillis()-crlLastRenew)>(CRL_CACHING_TIMEOUT*1000))
				{
					renewCRL = true;			
				}
				boolean isApproved = true;
				for (X509Certificate certificateToValidate : certificatesToValidate)
				{
					Pair<Boolean, String> approvedCRL = isApprovedCRL(CRL_URL, certificateToValidate, renewCRL);
					if (approvedCRL.getSecond().equals(""))
					{
						isApproved &= approvedCRL.getFirst().booleanValue();
					}
					else 
					{
						return approvedCRL;
					}
				}
				String message = "CRL revoked the certificate chain";
				if (isApproved)
				{
					message = "CRL approved the certificate chain";
				}
				return new Pair<Boolean, String>(isApproved, message);
			}
			else
			{
				logger.alert("The CRL algorithm needed to run but have no variables");
				return new Pair<Boolean, String>(AUTO_APPROVED, "The CRL algorithm needed to run but have no variables");
			}
		}
		// Reached when the setting matches none of the three modes.
		return new Pair<Boolean, String>(AUTO_APPROVED, "No authentication algorithm type was selected");
	}
	
	/**
	 * Should use certificate validator or not as selected by the user. 
	 * @return true if use validator (one of the algorithms)
	 */
	public static boolean isUseCertificateValidator()
	{
		// Uses the same case-insensitive comparisons as cheackCertificate, so this is true exactly
		// when cheackCertificate would run a check rather than return the no-algorithm result.
		return CERTIFICATE_REVOCATION_CHECK.equalsIgnoreCase(CERTIFICATE_REVOCATION_CHECK_BOTH) ||
				CERTIFICATE_REVOCATION_CHECK.equalsIgnoreCase(CERTIFICATE_REVOCATION_CHECK_OCSP) ||
				CERTIFICATE_REVOCATION_CHECK.equalsIgnoreCase(CERTIFICATE_REVOCATION_CHECK_CRL);
	}
	
	/**
	 * Check that all the configuration for OCSP not empty
	 * @return true if configured
	 */
	private static boolean isOCSPServerConfigured()
	{
		// Both the responder URL and the trusted-certificate file path must be non-blank; values
		// made only of whitespace count as missing.
		return OCSP_SERVER_URL != null && !OCSP_SERVER_URL.trim().equals("") &&
				TRUSTED_CERT_LOCATION != null && !TRUSTED_CERT_LOCATION.trim().equals("");
	}
	
	/**
	 * check that all the configuration for CRL are not empty
	 * @return true if configured
	 */
	private static boolean isCRLConfigured()
	{
		return CRL_URL != null && !CRL_URL.trim().equals("");
	}
	
	/**
	 * check a certificate against CRL. 
	 * @param crlFileURL the url of the CRL file.
	 * @param certificateToValidate The certificate to check against CRL.
	 * @param renewCRL a boolean to tell if the crl file should be downloaded again or used the cache value.
	 * @return A pair which the first value is the boolean result and the second is a message.
	 */
	public static Pair<Boolean, String> isApprovedCRL(String crlFileURL, X509Certificate certificateToValidate, boolean renewCRL)
	{
		try
		{
			// Downloads and parses the CRL when none is cached or when the caller asks for a
			// renewal; otherwise the shared cached CRL is reused whatever its age.
			if (crl==null || renewCRL)
			{
				CertificateFactory certFactory = CertificateFactory.getInstance(SECURITY_CERTIFICATE_TYPE);
				URL crlURL = new URL(crlFileURL);
				try (InputStream crlStream = crlURL.openStream())
				{
					crl = (X509CRL) certFactory.generateCRL(crlStream);
				}
				// The timestamp is updated only after a successful download and parse. A failed
				// fetch leaves the old CRL and timestamp in place, so the next call still sees the
				// cache as expired and tries again.
				crlLastRenew = System.currentTimeMillis();
			}
		 
			// The flag is the negation of isRevoked, and the empty message tells cheackCertificate
			// that the check completed.
			return new Pair<Boolean, String>(!crl.isRevoked(certificateToValidate), "");
		}
		catch(Throwable t)
		{
			// Any failure, including network or parse errors, returns AUTO_APPROVED with a
			// non-empty message, which makes cheackCertificate stop and return this pair.
			logger.alert("Malfunction happened during CRL validation " + certificateToValidate.getSubjectX500Principal().getName(), t);
			return new Pair<Boolean, String>(AUTO_APPROVED, "Malfunction happened during CRL validation " + certificateToValidate.getSubjectX500Principal().getName() + 
					" , " + t.getMessage());
		}
	}
	
	/**
	 * Validate a certificate chain through an OCSP server, using the given certificate as the trust anchor.
	 * @param ocspServerURL the url of the OCSP responder.
	 * @param trustedRootCert the trusted certificate of the chain.
	 * @param certificatesToValidate the certificate chain to validate.
	 * @return A pair which the first value is the boolean result and the second is a message.
	 * @throws Throwable when the validation fails and both OCSP and CRL are selected.
	 */
	public static Pair<Boolean, String> isApprovedOCSP(String ocspServerURL, X509Certificate trustedRootCert, List<X509Certificate> certificatesToValidate) throws Throwable
	{
		// The current values of the three OCSP security properties are saved before anything is
		// changed, so that the finally block can restore them; these properties are global to the
		// JVM.
		String ocspEnableTemp = Security.getProperty(SECURITY_PROPERTY_OCSP_ENABLE);
		String ocspResponderURL = Security.getProperty(SECURITY_PROPERTY_OCSP_RESPONDER_URL);
		String ocspResponderCertSubjectName = Security.getProperty(SECURITY_PROPERTY_OCSP_RESPONDER_CERT_SUBJECT_NAME);
		
		try
		{
			CertificateFactory certFactory = CertificateFactory.getInstance(SECURITY_CERTIFICATE_TYPE);
			// Set before validate runs, because the PKIX revocation checker reads them during
			// validation; the responder's certificate is identified by the trusted certificate's
			// subject name.
			Security.setProperty(SECURITY_PROPERTY_OCSP_ENABLE, "true");
			Security.setProperty(SECURITY_PROPERTY_OCSP_RESPONDER_URL, ocspServerURL);
			Security.setProperty(SECURITY_PROPERTY_OCSP_RESPONDER_CERT_SUBJECT_NAME, trustedRootCert.getSubjectX500Principal().getName());
			
			// The trusted certificate is both the single trust anchor and the only certificate in
			// the extra store, so the chain in certificatesToValidate must lead to it.
			TrustAnchor ta = new TrustAnchor(trustedRootCert, null);
			Set<TrustAnchor> trustedCertsSet = new HashSet<TrustAnchor>();
			trustedCertsSet.add(ta);
			
			Set<X509Certificate> certSet = new HashSet<X509Certificate>();
			certSet.add(trustedRootCert);
			CertStoreParameters storeParams = new CollectionCertStoreParameters(certSet);
			CertStore store = CertStore.getInstance(CERT_STORE_TYPE, storeParams);
			 
			PKIXParameters params = null;
			 
			params = new PKIXParameters(trustedCertsSet);
			 
			params.addCertStore(store);
			// Turns on revocation checking during validation; together with ocsp.enable set above,
			// this makes validate consult the OCSP responder.
			params.setRevocationEnabled(true);
			
			// The list becomes the certificate path in its given order, so it must run from the
			// end-entity certificate towards the certificate issued by the anchor.
			CertPath certPath = certFactory.generateCertPath(certificatesToValidate);
			
			CertPathValidator cpv = CertPathValidator.getInstance(CERT_PATH_VALIDATOR_TYPE);
			// validate throws if the path does not chain to the anchor or if a certificate is
			// reported revoked, so such outcomes reach the catch below rather than producing a
			// false result here.
			PKIXCertPathValidatorResult validate = (PKIXCertPathValidatorResult) cpv.validate(certPath, params);
			X509Certificate trustedCert = validate.getTrustAnchor().getTrustedCert();
			 
			if (trustedCert == null)
			{
				logger.info("OCSP has revoked the certificate chain");
				return new Pair<Boolean, String>(false, "OCSP has revoked the certificate chain");
			}
		
			logger.info("OCSP has approved the certificate chain");
			return new Pair<Boolean, String>(true, "OCSP has approved the certificate chain");
		}
		catch (Throwable t)
		{
			logger.alert("Malfunction happened during OCSP validation ", t);
			// In the combined mode the exception is rethrown so that cheackCertificate can fall
			// back to CRL; otherwise the failure becomes an AUTO_APPROVED result.
			if (CERTIFICATE_REVOCATION_CHECK.equalsIgnoreCase(CERTIFICATE_REVOCATION_CHECK_BOTH))
			{
				throw t;
			}
			else
			{
				return new Pair<Boolean, String>(AUTO_APPROVED, "Malfunction happened during OCSP validation: " + t.getMessage());
			}
		}
		finally
		{
			// Restores the saved properties even after a rethrow; a property that was unset is
			// written back as an empty string, because Security.setProperty rejects null values.
			if (ocspEnableTemp == null)
			{
				Security.setProperty(SECURITY_PROPERTY_OCSP_ENABLE, "");
			}
			else
			{
				Security.setProperty(SECURITY_PROPERTY_OCSP_ENABLE, ocspEnableTemp);
			}
			
			if (ocspResponderURL == null)
			{
				Security.setProperty(SECURITY_PROPERTY_OCSP_RESPONDER_URL, "");
			}
			else
			{
				Security.setProperty(SECURITY_PROPERTY_OCSP_RESPONDER_URL, ocspResponderURL);
			}
			
			if (ocspResponderCertSubjectName == null)
			{
				Security.setProperty(SECURITY_PROPERTY_OCSP_RESPONDER_CERT_SUBJECT_NAME, "");
			}
			else
			{
				Security.setProperty(SECURITY_PROPERTY_OCSP_RESPONDER_CERT_SUBJECT_NAME, ocspResponderCertSubjectName);
			}
		}
	}
	
	/**
	 * Get all the certificate from the buffered file or 1 certificate file.
	 * @param certificatesFile
	 * @return
	 * @throws CertificateException
	 * @throws IOException
	 */
	public static List<X509Certificate> getAllCertificateFromFile(File certificatesFile) throws CertificateException, IOException
	{
		// Reads consecutive certificates from one file until no bytes remain; an empty file gives
		// an empty list, and a parse error throws CertificateException.
		List<X509Certificate> certificates = new ArrayList<X509Certificate>();
		try (FileInputStream fis = new FileInputStream(certificatesFile);
				BufferedInputStream bis = new BufferedInputStream(fis))
		{
			CertificateFactory cf = CertificateFactory.getInstance(SECURITY_CERTIFICATE_TYPE);
			
			// Each generateCertificate call consumes one certificate from the buffered stream, so
			// the loop collects the certificates in file order.
			while (bis.available() > 0)
			{
				X509Certificate cert = (X509Certificate) cf.generateCertificate(bis);
				certificates.add(cert);
			}
		}
		return certificates;
	}
	
	/**
	 * Runs an OCSP check of a local certificate file against the first certificate of a local
	 * trusted file, using a fixed responder URL.
	 */
	private static Pair<Boolean, String> veritasOCSPTest() throws Throwable
	{
		String toValidatePath = "c:\\temp\\ocspTest\\1.cer";
		String trustedPath = "C:\\Users\\someuser\\Downloads\\CSC3-2010.cer";
		String ocspServerURL = "http://ocsp.verisign.com";
		
		List<X509Certificate> toValidate = getAllCertificateFromFile(new File(toValidatePath));
		List<X509Certificate> trustedRootCerts = getAllCertificateFromFile(new File(trustedPath));
		X509Certificate trustedRootCert = trustedRootCerts.get(0);
		
		return isApprovedOCSP(ocspServerURL, trustedRootCert, toValidate);
	}
	
	/**
	 * Same as the previous test, except that the certificate being validated is the trusted
	 * certificate itself.
	 */
	private static Pair<Boolean, String> veritasOCSPTest2() throws Throwable
	{
		String toValidatePath = "C:\\Users\\someuser\\Downloads\\CSC3-2010.cer";
		String trustedPath = "C:\\Users\\someuser\\Downloads\\CSC3-2010.cer";
		String ocspServerURL = "http://ocsp.verisign.com";
		
		List<X509Certificate> toValidate = getAllCertificateFromFile(new File(toValidatePath));
		List<X509Certificate> trustedRootCerts = getAllCertificateFromFile(new File(trustedPath));
		X509Certificate trustedRootCert = trustedRootCerts.get(0);
		
		return isApprovedOCSP(ocspServerURL, trustedRootCert, toValidate);
	}
	
	/**
	 * Forces a fresh CRL download for every certificate and ANDs the results; the message kept is
	 * the one from the last certificate checked.
	 */
	private static Pair<Boolean, String> veritasCRLTest() throws CertificateException, IOException
	{
		boolean isApproved = true;
		String crlFileURL = "http://csc3-2010-crl.verisign.com/CSC3-2010.crl";
		String toValidatePath = "c:\\temp\\ocspTest\\1.cer";
		String message = "";
		List<X509Certificate> toValidate = getAllCertificateFromFile(new File(toValidatePath));
		
		for (X509Certificate certificateToValidate : toValidate)
		{
			Pair<Boolean, String> approvedCRL = isApprovedCRL(crlFileURL, certificateToValidate, true);
			isApproved &= approvedCRL.getFirst().booleanValue();
			message = approvedCRL.getSecond();
		}
		return new Pair<Boolean, String>(isApproved, message);
	}
	
	private static Pair<Boolean, String> godaddyOCSPTest() throws Throwable
	{
		String toValidatePath = "P:\\builds\\Build Sources\\RGBuild\\Certificates\\AvailabilityGuard\\cert-vendor-godaddy.pem";
		String trustedPath = "C:\\Users\\someuser\\Downloads\\gd_intermediate.crt";
		String ocspServerURL = "http://ocsp.godaddy.com";
		
		List<X509Certificate> toValidate = getAllCertificateFromFile(new File(toValidatePath));
		List<X509Certificate> trustedRootCerts = getAllCertificateFromFile(new File(trustedPath));
		X509Certificate trustedRootCert = trustedRootCerts.get(0);
		
		return isApprovedOCSP(ocspServerURL, trustedRootCert, toValidate);
	}
	
	/**
	 * Like the previous CRL test, but it builds its message from the combined result, as
	 * cheackCertificate does.
	 */
	private static Pair<Boolean, String> godaddyCRLTest() throws CertificateException, IOException
	{
		boolean isApproved = true;
		String crlFileURL = "http://crl.godaddy.com/gds3-86.crl";
		String toValidatePath = "P:\\builds\\Build Sources\\RGBuild\\Certificates\\AvailabilityGuard\\cert-vendor-godaddy.pem";
		List<X509Certificate> toValidate = getAllCertificateFromFile(new File(toValidatePath));
		
		for (X509Certificate certificateToValidate : toValidate)
		{
			isApproved &= isApprovedCRL(crlFileURL, certificateToValidate, true).getFirst();
		}
		
		String message = "CRL revoked the certificate chain";
		if (isApproved) message = "CRL approved the certificate chain";
		
		return new Pair<Boolean, String>(isApproved, message);
	}
	
	/**
	 * Runs the helper checks in sequence and prints each pair; the first throwable stops the ones
	 * that remain.
	 */
	public static void main(String[] args)
	{
		try
		{
			System.out.println("veritasCRLTest: " + veritasCRLTest());
			System.out.println("veritasOCSPTest: " + veritasOCSPTest());
			System.out.println("veritasOCSPTest: " + veritasOCSPTest2());
			System.out.println("godaddyCRLTest: " + godaddyCRLTest());
			System.out.println("godaddyOCSPTest: " + godaddyOCSPTest());
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}
}
