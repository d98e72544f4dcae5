/*
 * Collects data from a database and, optionally, from its host machine. It chooses among eight
 * scanner connectors by the prefix of the application details. scannerConnect resolves a database
 * detail and perhaps a host detail, sets activeDBType, and reloads the knowledge map when the
 * database type changes. It then initializes the JDBC connector and, when a host detail exists, a
 * Login or WMI connector. A system property for each database type decides which failures abort
 * the scan. activeDBType and isWMI are kept between calls and read by getScannerName, so scanner
 * names follow the most recent scannerConnect.
 */
package rg.mediator.probe;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.probe.abstracts.AbstractProbe;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ScannerConnector;

public class DatabaseProbe extends AbstractProbe {
	
	private static final ContLogger logger = ContLogger.getLogger(DatabaseProbe.class);
	
	/**
	 * Holds a scannerConnectors key ending in "_JDBC". Swapping "JDBC" for "Login" or "WMI" finds
	 * the host connector, and the value also prefixes the knowledge key "<type>_scanner".
	 */
	private String activeDBType = "";
	/**
	 * Name of the knowledge currently loaded, started at the same value passed to the superclass;
	 * a change of database type triggers a reload.
	 */
	private String probeKnowledge = "";
	/**
	 * Set by scannerConnect when the host protocol is WMI or WRM; getScannerName reads it.
	 */
	private boolean isWMI = false;
	
	public DatabaseProbe(String mediatorName, ScanTimeouter timeouter) {
		super("Database", "Database_Oracle", timeouter);
		this.probeKnowledge = "Database_Oracle";
	}
	
	@Override
	protected void initScanners() {
		ScannerConnector JDBCOracleScannerConnector = new ScannerConnector("Database", "JDBC", "Oracle_JDBC", timeouter);
		this.scannerConnectors.put("Oracle_JDBC", JDBCOracleScannerConnector);
		
		ScannerConnector JDBCSybaseScannerConnector = new ScannerConnector("Database", "JDBC", "Sybase_JDBC", timeouter);		
		this.scannerConnectors.put("Sybase_JDBC", JDBCSybaseScannerConnector);
		
		ScannerConnector JDBCMSSQLServerScannerConnector = new ScannerConnector("Database", "JDBC", "MSSQLServer_JDBC", timeouter);		
		this.scannerConnectors.put("MSSQLServer_JDBC", JDBCMSSQLServerScannerConnector);
		
		ScannerConnector JDBCDB2ScannerConnector = new ScannerConnector("Database", "JDBC", "DB2_JDBC", timeouter);		
		this.scannerConnectors.put("DB2_JDBC", JDBCDB2ScannerConnector);
		
		// Keys follow "<type>_<method>". Only DB2 and Oracle have Login and WMI entries, so Sybase
		// and MSSQLServer get no host connector.
		ScannerConnector LoginDB2ScannerConnector = new ScannerConnector("Database", "Login", "DB2_Login", timeouter);		
		this.scannerConnectors.put("DB2_Login", LoginDB2ScannerConnector);
		
		ScannerConnector LoginOracleScannerConnector = new ScannerConnector("Database", "Login", "Oracle_Login", timeouter);		
		this.scannerConnectors.put("Oracle_Login", LoginOracleScannerConnector);

		// This connector is stored under "Oracle_WMI" but built with "Oracle_Login" as its third
		// argument; the DB2 WMI connector below follows the same pattern.
		ScannerConnector WMIOracleScannerConnector = new ScannerConnector("Database", "WMI", "Oracle_Login", timeouter);		
		this.scannerConnectors.put("Oracle_WMI", WMIOracleScannerConnector);
		
		ScannerConnector WMIDB2ScannerConnector = new ScannerConnector("Database", "WMI", "DB2_Login", timeouter);		
		this.scannerConnectors.put("DB2_WMI", WMIDB2ScannerConnector);
	}
	
	protected void createKnowledgeMap() {
		this.knowledgeMap = new HashMap<String, KnowledgeInfo>();
	}
	
	@Override
	protected Map<String, Map<String, String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails, Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) throws DataCollectionException {
		Map<String, Map<String, String>> hintsMap = new HashMap<String, Map<String, String>>();
		
		// First we find the authentication details for connecting to the database itself
		Probe.ConnectionDetails databaseConnectionDetail = null;
		Probe.ConnectionDetails hostConnectionDetail = null;
		// With one detail only the database side is set up; hostConnectionDetail stays null, so
		// the host step is skipped.
		if (getConnectionDetailSize(connectionDetails) == 1) {
			databaseConnectionDetail = getMatchingConnectionDetail(connectionDetails, null);			
		} else {
			databaseConnectionDetail = getMatchingConnectionDetail(connectionDetails, "Database");
			hostConnectionDetail = getMatchingConnectionDetail(connectionDetails, "Host");
			// With several details both are required. The error lists the keys joined with no
			// separator, so keys "Database" and "X" show as "DatabaseX".
			if (databaseConnectionDetail == null || hostConnectionDetail == null) {
				String availableKeys = "";
				for (String key : connectionDetails.keySet()) {
					availableKeys += key;
				}
				logger.alert("ERROR: Some database policies are missing : " + availableKeys);
				throw new AuthenticationErrorException("ERROR: Some database policies are missing : " + availableKeys);
			}
		}
		
		// Then we find the needed application knowledge
		String applicationDetails = databaseConnectionDetail.getApplicationDetails();
		String neededProbeKnowledge = "";
		String databaseType = "";
		Properties sslProperties = null;
		// Matching is by prefix: "Oracle:db1" selects Oracle, and any unrecognized value falls
		// through to the Oracle default.
		if (applicationDetails.startsWith("Oracle")) {
			this.activeDBType = "Oracle_JDBC";
			neededProbeKnowledge = "Database_Oracle";
			databaseType = "oracle";
			
			// Only the Oracle branch attaches SSL properties, when either the SSL flag is set or
			// the protocol is "JDBC-SSL".
			if (databaseConnectionDetail.isSSL() || "JDBC-SSL".equals(databaseConnectionDetail.getProtocol())) {
				sslProperties = createOracleSslProperties();
				databaseConnectionDetail.setSslProperties(sslProperties);
			}
			
		} else if (applicationDetails.startsWith("Sybase")) {
			this.activeDBType = "Sybase_JDBC";
			neededProbeKnowledge = "Database_Sybase";
			databaseType = "sybase";

		} else if (applicationDetails.startsWith("MSSQLServer")) {
			this.activeDBType = "MSSQLServer_JDBC";
			neededProbeKnowledge = "Database_MSSQLServer";
			databaseType = "MSSQLServer";

		} else if (applicationDetails.startsWith("DB2")) {
			this.activeDBType = "DB2_JDBC";
			neededProbeKnowledge = "Database_DB2";
			databaseType = "DB2";
			
		} else {
			logger.info("No database type (" + applicationDetails + "). Defaulting to oracle.");
			this.activeDBType = "Oracle_JDBC";
			neededProbeKnowledge = "Database_Oracle";
			databaseType = "oracle";
		}
		if (hostConnectionDetail != null) {
			// The host detail receives the same application details, so its scanner sees the
			// database type.
			hostConnectionDetail.setApplicationDetails(applicationDetails);
		}
		// Reloads only on a type change. For example, Oracle then Sybase loads "Database_Sybase",
		// and a second Sybase scan loads nothing.
		if (! this.probeKnowledge.equals(neededProbeKnowledge)) {
			if (logger.isDebugEnabled()) {
				logger.info("Reloading probe knowledge " + neededProbeKnowledge);
			}
			this.probeKnowledge = neededProbeKnowledge;
			loadKnowledgeMap(probeKnowledge);
		}
		
		
		boolean hostOK = false;
		boolean databaseOK = false;
		// Defaults to "Database". The checks below use contains, so "DatabaseHost" makes both
		// failures fatal, while "AtLeastOne" makes neither fatal alone.
		String connectionMethods = getDatabaseConnectionMethods(databaseType);
		
		try {
			// Next we initialize the database connection
			ScannerConnector databaseSC = this.scannerConnectors.get(this.activeDBType);
			Map<String, String> databaseScannerHint = databaseSC.init(databaseConnectionDetail, connectionAdditionalInfo);
			hintsMap.put("Database", databaseScannerHint);
			
			databaseOK = true;
		} catch (ScanTerminatedErrorException e) {
			// A terminated scan always propagates, whatever connectionMethods says.
			throw e;
		} catch (DataCollectionException e) {
			// If the configured connection methods require the database connection, rethrow.
			// If not then continue.
			if (connectionMethods.contains("Database")){
				throw e;
			}
		}
			
		// For example, "DB2_JDBC" maps to "DB2_Login"; "Sybase_JDBC" maps to "Sybase_Login", which
		// is not registered, so the result is null.
		ScannerConnector hostSC = this.scannerConnectors.get(this.activeDBType.replace("JDBC", "Login"));
		Map<String, String> hostHint = hostConnectionDetail != null ? hostConnectionDetail.getScannerHints() : null;
		String hostHintProtocol = hostHint != null ? hostHint.get("protocol") : null;
		// Reset on every call so that a WMI choice from an earlier scan does not carry over.
		this.isWMI = false;
		// The protocol is compared ignoring case, so "wrm" also selects the WMI connector.
		if (hostHintProtocol != null && (hostHintProtocol.equalsIgnoreCase("WMI") || hostHintProtocol.equalsIgnoreCase("WRM"))) {
			hostSC = this.scannerConnectors.get(this.activeDBType.replace("JDBC", "WMI"));
			this.isWMI = true;
		}
			
		// Next we initialize the host connection
		if (hostSC != null && hostConnectionDetail != null) {
			try {			
				Map<String, String> hostScannerHint = hostSC.init(hostConnectionDetail, connectionAdditionalInfo);
				hintsMap.put("Host", hostScannerHint);
				
				hostOK = true;
			} catch (ScanTerminatedErrorException e) {
				throw e;
			} catch (DataCollectionException e) {
				// If the configured connection methods require the host connection, rethrow.
				// If not then continue.
				if (connectionMethods.contains("Host")){
					throw e;
				}
			}
			
		}

		// For example, with "AtLeastOne", if JDBC and host init both fail the scan aborts; if
		// either succeeds, its hints are returned.
		if (connectionMethods.equals("AtLeastOne") && !databaseOK && !hostOK) {
			throw new ConnectionErrorException("Database and Host connection failed");
		}
		
		// The map may hold "Database", "Host", both, or neither, depending on which inits
		// succeeded.
		return hintsMap;
	}
	
	
	/** Builds the SSL properties for Oracle JDBC connections.
	 * @return the SSL properties
	 */
	private Properties createOracleSslProperties() {
		return new Properties();
	}


	// Method to return the scanner that needs running by the probe based on the installed database type and login source
	@Override
	protected String getScannerName(KnowledgeInfo knowledgeInfo) {
		// This is used to provide more detailed logging in debug mode.
		if (logger.isLowDebugEnabled()) {
			logger.entering(this.activeDBType + "_scanner");
		}
		// Looks up a key such as "DB2_JDBC_scanner"; a missing entry becomes "".
		String scannerName = knowledgeInfo.get(this.activeDBType + "_scanner");
		if (logger.isDebugEnabled()) {
			logger.debug("scanner name = " + scannerName);
		}
		if (scannerName == null) {
			scannerName = "";
		}
		if (this.isWMI) {
			// Every occurrence of "Login" in the scanner name becomes "WMI" when the host uses WMI
			// or WRM.
			scannerName = scannerName.replaceAll("Login", "WMI");
		}
		if (logger.isLowDebugEnabled()) {
			logger.exiting(scannerName);
		}
		return scannerName;
	}
	
	/*
	 * Find data base connection methods
	 */
	private String getDatabaseConnectionMethods(String DBType) {
		// The key uses the type as given, for example "mediator.database.conn.oracle" or
		// "mediator.database.conn.MSSQLServer".
		String connectionMethods = SystemSettings.getProperty("mediator.database.conn." + DBType);
		if (connectionMethods == null) {
			connectionMethods = "Database";
		}
		return connectionMethods;
	}

	@Override
	protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail) {
		// Uses the same prefix rules as scannerConnect but always returns the JDBC connector, with
		// Oracle as the default.
		String applicationDetails = connectionDetail.getApplicationDetails();
		if (applicationDetails.startsWith("Oracle")) {
			return this.scannerConnectors.get("Oracle_JDBC");
		} else if (applicationDetails.startsWith("Sybase")) {
			return this.scannerConnectors.get("Sybase_JDBC");
		} else if (applicationDetails.startsWith("MSSQLServer")) {
			return this.scannerConnectors.get("MSSQLServer_JDBC");
		} else if (applicationDetails.startsWith("DB2")) {
			return this.scannerConnectors.get("DB2_JDBC");
		} else {
			logger.info("No database type (" + applicationDetails + "). Defaulting to oracle.");
			return this.scannerConnectors.get("Oracle_JDBC");
		}
	}

	@Override
	protected String getManualFolderName(Probe.ConnectionDetails connectionDetail) {
		// The folder name follows the same prefix rules, with Oracle as the default.
		String applicationDetails = connectionDetail.getApplicationDetails();
		if (applicationDetails.startsWith("Oracle")) {
			return "Oracle";
		} else if (applicationDetails.startsWith("Sybase")) {
			return "Sybase";
		} else if (applicationDetails.startsWith("MSSQLServer")) {
			return "MSSQLServer";
		} else if (applicationDetails.startsWith("DB2")) {
			return "DB2";
		} else {
			logger.info("No database type (" + applicationDetails + "). Defaulting to oracle.");
			return "Oracle";
		}
	}

}
