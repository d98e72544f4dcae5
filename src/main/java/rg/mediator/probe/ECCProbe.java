/*
 * Collects data from an ECC server's database through one JDBC scanner connector. scannerConnect
 * forces the application details to "Oracle:rambdb" and adds Oracle wallet SSL properties when SSL
 * is requested. It fills a missing port from system settings or fixed defaults, rejects an empty
 * IP, prefixes the host name with "ECC:", and returns the connector's hints under the empty key.
 * getErrorType reports "Authentication" only for AuthenticationErrorException and "Connection" for
 * everything else.
 */
package rg.mediator.probe;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.probe.abstracts.AbstractProbe;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.ScannerConnector;

public class ECCProbe extends AbstractProbe {
	
	private static final ContLogger logger = ContLogger.getLogger(ECCProbe.class);
	
	public ECCProbe(String mediatorName, ScanTimeouter timeouter) {
		super("ECC", "ECC", timeouter);
	}
	
	@Override
	protected void initScanners() {
		ScannerConnector JDBCScannerConnector = new ScannerConnector("ECC", "JDBC", "JDBC", timeouter);
		this.scannerConnectors.put("JDBC", JDBCScannerConnector);
	}
	
	protected void createKnowledgeMap() {
		this.knowledgeMap = new HashMap<>();
	}
	
	@Override
	protected Map<String, Map<String, String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails, Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) throws DataCollectionException {
		Map<String, Map<String, String>> hintsMap = new HashMap<String, Map<String, String>>();
		
		// A count other than one is only logged; the scan continues.
		if (getConnectionDetailSize(connectionDetails) != 1) {
			logger.alert("ERROR: More than one policy for ECC probe (" + connectionDetails.size() + ")");
		}
		Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);

		String applicationDetails = connectionDetail.getApplicationDetails();
		// A non-empty value is logged and then overwritten just below.
		if (applicationDetails.compareTo("") != 0) {
			logger.info("ECC application should be empty.");
		}
		// The ECC database is always accessed with the application "Oracle:rambdb".
		connectionDetail.setApplicationDetails("Oracle:rambdb");
		
		// Set the SSL properties in the connection detail.
		Properties sslProperties = null;
		if (connectionDetail.isSSL() || "JDBC-SSL".equals(connectionDetail.getProtocol())) {
			logger.info("Connecting to ECC database over SSL.");
			// The location of the oracle wallet is based on the IP of the ECC server.
			// To do this:
			// 1. we fetch the name or IP of the ECC server,
			String eccHostNameOrIp = connectionDetail.getIP();
			// 2. get the IP address of this host.
			String eccHostIp = Utils.getHostAddressByName(eccHostNameOrIp);
			// 3. use this IP to locate the wallet
			String walletLocation = SystemSettings.getProperty("oracle.wallets.folder") + "\\" + eccHostIp + "\\cwallet.sso";
			sslProperties = new Properties();
			// The same wallet file serves as both trust store and key store, each with type SSO.
			sslProperties.setProperty("javax.net.ssl.trustStore", walletLocation);
			sslProperties.setProperty("javax.net.ssl.trustStoreType","SSO");
			sslProperties.setProperty("javax.net.ssl.keyStore", walletLocation);
			sslProperties.setProperty("javax.net.ssl.keyStoreType","SSO");
			sslProperties.setProperty("oracle.net.ssl_cipher_suites","(TLS_RSA_WITH_AES_128_CBC_SHA)");
			connectionDetail.setSslProperties(sslProperties);
		}
		
		// Allow port to be set from System Settings
		String port = connectionDetail.getPort();
		// Only a null or empty port is filled. The choice checks isSSL alone, so a "JDBC-SSL"
		// detail whose SSL flag is false gets the non-SSL port.
		if (port == null || port.equals("")) {
			if (connectionDetail.isSSL()) {
				port = SystemSettings.getProperty("mediator.connection.port.ecc.ssl");
				if (port == null) {
					port = "1575";
				}			
			} else {
				port = SystemSettings.getProperty("mediator.connection.port.ecc");
				if (port == null) {
					port = "1521";
				}
			}
			connectionDetail.setPort(port);
		}
		String host = connectionDetail.getIP();
		// An empty IP stores connectionErrorMessage and aborts before the scanner is initialized.
		if(host.equals("")){
			logger.alert("Connection details error: IP is empty");
			this.connectionErrorMessage = "connection error: IP is empty";

			throw new ConnectionErrorException("IP is empty");
		}
		connectionDetail.setHostName("ECC:" + host);
		
		ScannerConnector sc = this.scannerConnectors.get("JDBC");
		Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
		// The single connector's hints go under the empty string key.
		hintsMap.put("", scannerHint);
		
		return hintsMap;
	}

	@Override
	protected String getErrorType(DataCollectionException e) {
		String errorType = "";
		// Both the first branch and the final else give "Connection", so only
		// AuthenticationErrorException maps to "Authentication".
		if (e instanceof ConnectionErrorException) {
			errorType = "Connection";
		} else if (e instanceof AuthenticationErrorException) {
			errorType = "Authentication";
		} else {
			errorType = "Connection";
		}
		return errorType;
	}

	@Override
	protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail) {
		return this.scannerConnectors.get("JDBC");
	}

	@Override
	protected String getManualFolderName(Probe.ConnectionDetails connectionDetail) {
		return "ECC";
	}

}
