/*
 * Connects to a relational database over JDBC, runs SQL built from knowledge info, and turns the
 * returned rows into parsed result sets for the scanner framework. connectImpl works out the
 * database type and name from the application details, builds ordered lists of candidate hosts and
 * ports, and tries each pair through internalConnectImpl until one yields an open connection and
 * statement. It then returns the host and port that worked as scanner hints. The connection,
 * statement, type, version, instance and database name are instance state set during connect and
 * read by the query, getter and disconnect methods, so a successful connectImpl must come before
 * loadSetImpl or runCommand. Queries go through loadQuery, which reuses a per-thread cached dump
 * or calls loadRawQuery to run the SQL, write the rows to a temp file, register that file in the
 * cache and hand its stream to the parser.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.ApplicationErrorException;
import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.security.Security;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.security.pki.OraclePKIProvider;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

/**
 * Relies on inherited state: displayName and cacheFilePrefix are set in connectImpl and prefix
 * every log line and cache file name, while controlMessages, scannerConnector and
 * connectionAdditionalInfo are read by the query and target methods.
 */
public class JDBCScanner extends AbstractScanner
{
	/**
	 * These hint keys are both read from the incoming scanner hints and written by
	 * createScannerHintMap, so the map returned on success has the same shape connectImpl reads.
	 */
	private static final String SCANNER_HINT_PORT = "port";
	private static final String SCANNER_HINT_HOST = "host";
	private static final String SCANNER_HINT_SSL_PORT = "sslPort";
	
	private static final ContLogger logger = ContLogger.getLogger(JDBCScanner.class);

	/**
	 * Set only after DriverManager returns a connection, and reset to null by disconnectImpl;
	 * checkConnectionImpl treats null as not connected.
	 */
	private Connection dbConnection;

	/**
	 * Single statement reused for every query and runCommand call; it is only valid between a
	 * successful connect and disconnectImpl.
	 */
	private Statement dbStatement;

	/**
	 * Assigned by getDatabaseName to one of "oracle", "sybase", "MSSQLServer" or "DB2"; it selects
	 * the URL format, the driver class and the default port key.
	 */
	private String DBType;

	/**
	 * Filled from the connection metadata's product version once a connection succeeds; it stays
	 * null until then.
	 */
	private String DBVersion = null;

	/**
	 * Both names are parsed out of the application details by getDatabaseName and exposed through
	 * the getter methods near the end of the class.
	 */
	private String DBInstanceName = null;

	private String DBDatabaseName = null;
	
	/**
	 * Keyed by DBType, with a "-SSL" suffix for SSL lookups; a value may hold several
	 * comma-separated ports.
	 */
	private Map<String, String> defaultDBPort;
	
	/**
	 * Replaced on every connectImpl call from the connection details and read by
	 * internalConnectImpl when building an SSL connection.
	 */
	Properties sslProperties;
	
	/**
	 * Starts with every piece of connection state empty; the default port table is the only thing
	 * filled here.
	 */
	public JDBCScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter)
	{
		super(scannerConnector, timeouter);
		dbConnection = null;
		dbStatement = null;
		DBType = null;
		DBVersion = null;
		DBInstanceName = null;
		DBDatabaseName = null;
		sslProperties = null;
		
		defaultDBPort = new HashMap<String, String>();
		defaultDBPort.put("oracle", "1521");
		// default port for SSL connections
		defaultDBPort.put("oracle-SSL", "2484");
		defaultDBPort.put("sybase", "5000");
		// The leading comma matters: ",1433".split(",") gives "" and "1433", so an empty port is
		// tried first, and internalConnectImpl turns that into an instanceName URL before falling
		// back to port 1433.
		defaultDBPort.put("MSSQLServer", ",1433");
		defaultDBPort.put("DB2", "50000");
	}

	/**
	 * Tries every candidate host against every candidate port and returns on the first success. An
	 * ApplicationErrorException is remembered and the next pair is tried; connection errors are
	 * collected as text. Only when all pairs fail does it throw, preferring the last application
	 * error over the joined connection messages.
	 */
	@Override
	public Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails) throws DataCollectionException
	{
		String IP = connectionDetails.getIP();
		String host = connectionDetails.getHostName();
		String virtualIP = connectionDetails.getVirtualIP();
		String port = connectionDetails.getPort();
		String user = connectionDetails.getUser();
		String pass = connectionDetails.getPassword();
		String credMethod = connectionDetails.getCredMethod();		// AD TBD : Do we need to change code for AD Authentication
		Map<String, String> scannerHints = connectionDetails.getScannerHints();
		String scannerDetails = connectionDetails.getScannerDetails();
		String applicationDetails = connectionDetails.getApplicationDetails();
		String[] altIPs = connectionDetails.getAltIPs();
		String probeUniqueName = connectionDetails.getProbeUniqueName();
		boolean isSSL = connectionDetails.isSSL();
		sslProperties = connectionDetails.getSslProperties();
		
		
		
		// A host such as "OEM:db01" is cut down to "db01" with displayName "OEM"; for an unlisted
		// prefix like "XYZ:db01" displayName becomes "XYZ" but the host keeps its prefix.
		int prefixIndex = host.indexOf(":");
		if (prefixIndex > 0) {
			String prefix = host.substring(0, prefixIndex);
			if (prefix.equalsIgnoreCase("ECC") || prefix.equalsIgnoreCase("OEM") || prefix.equalsIgnoreCase("GoldenGate")) {
				host = host.substring(prefixIndex + 1);
			}
			displayName = prefix;
		} else {
			displayName = "Database";
		}
		
		// With no unique probe name and application details "Oracle:ORCL", the suffix after the
		// first colon is "ORCL", giving displayName "OEM:db01 - ORCL" and cache prefix
		// "(db01-ORCL)".
		if (probeUniqueName == null) {
			String app = applicationDetails.substring(applicationDetails.indexOf(":") + 1);
			displayName += ":" + host + " - " + app;
			cacheFilePrefix = "(" + host + "-" + app + ")";
		} else {
			displayName += ":" + probeUniqueName;
			cacheFilePrefix = "(" + probeUniqueName + ")";
		}

		// only JDBC and JDBC-SSL are expected here; anything else is just reported
		String protocol = connectionDetails.getProtocol();
		// An unexpected protocol is only logged; the connection attempt still goes ahead.
		if (protocol != null && !protocol.equals("") && !protocol.equals("JDBC") && !protocol.equals("JDBC-SSL"))
		{
			logger.alert("(" + displayName + ") JDBCScanner protocol " + protocol + " is invalid");
		}

		String hintHost = null;
		String hintPort = null;
		String hintSslPort = null;
		
		if (!scannerHints.isEmpty())
		{
			hintHost = scannerHints.get(SCANNER_HINT_HOST);
			hintPort = scannerHints.get(SCANNER_HINT_PORT);
			hintSslPort = (scannerHints.get(SCANNER_HINT_SSL_PORT));
		}

		// Must run before the port lookup and the connect loop, because it sets DBType, which both
		// depend on.
		String DBName = getDatabaseName(applicationDetails);

		List<String> ipsList = getDatabaseIPs(virtualIP, hintHost, host, IP, altIPs, DBName);
		// When a virtual IP was configured but none of its entries passed validation, the error
		// names that virtual IP instead of the generic message.
		if (ipsList.size() == 0)
		{
			if (virtualIP != null && !virtualIP.equals("") && !virtualIP.equals("N/A"))
			{
				throw new ConnectionErrorException("Error resolving database virtual IP address (" + virtualIP + ")");
			}
			else
			{
				throw new ConnectionErrorException("Error getting database IP");
			}
		}
		String newHintPort;
		// SSL and plain connections keep separate port hints, so a remembered SSL port is never
		// tried for a plain connection, or the other way round.
		if (isSSL) {
			newHintPort = hintSslPort;
		} else {
			newHintPort = hintPort;
		}
		
		List<String> portsList = getDatabasePorts(port, newHintPort, isSSL);
		
		boolean useCheckSocket = (SystemSettings.getBooleanProperty("mediator.jdbc.check.socket.use", Boolean.TRUE));
		// The timeout setting is given in seconds, defaults to 5, and is converted to milliseconds
		// for the socket probe.
		int checkSocketTimeout = (SystemSettings.getSecondsPropertyAsMillis("mediator.jdbc.check.socket.timeout", 5L)).intValue();

		logger.info("(" + displayName + ") Connecting " + DBType + " - " + host + "(" + IP + ") : " + DBName + " with user " + user);

		ApplicationErrorException lastAppExp = null;
		String connectionErrorTexts = "";
		
		// Hosts form the outer loop, so every port of the first host is tried before the next
		// host; with hosts [A, B] and ports [1522, 1521] the order is A:1522, A:1521, B:1522,
		// B:1521.
		for (String curHost : ipsList)
		{
			boolean isLDAP = false;
			boolean isURL = false;
			// LDAP hosts and CONNECT_URL entries are not a plain host and port pair, so the socket
			// pre-check below is skipped for them.
			if (this.isDLAPHost(curHost))
			{
				isLDAP = true;
			}
			else if (this.isConnectURL(DBName))
			{
				isURL = true;
			}

			for (String curPort : portsList)
			{
				if (useCheckSocket && !isLDAP && !isURL)
				{
					// A closed port is recorded in the error text and skipped without attempting a
					// JDBC login.
					if (!Utils.isSocketOpen(curHost, curPort, checkSocketTimeout))
					{
						logger.alert("(" + displayName + ") Socket check failed for " + curHost + ":" + curPort);
						if (!connectionErrorTexts.equals(""))
						{
							connectionErrorTexts += ";;;;";
						}
						connectionErrorTexts += curHost + ":" + curPort + " is not available";
						continue;
					}
				}
				try 
				{
					Map<String, String> newScannerHints = internalConnectImpl(curHost, curPort, credMethod, user, pass, DBName,
							scannerDetails, isSSL, isLDAP, isURL);
					return newScannerHints;					
				}
				catch (ApplicationErrorException e)
				{
					lastAppExp = e;
				}	
				catch (ConnectionErrorException e)
				{
					logger.alert("(" + displayName + ") Error connecting to the database: " + e.getMessage());
					// Messages are joined with ";;;;", for example "db01:1521 is not
					// available;;;;db02:1521 is not available".
					if (!connectionErrorTexts.equals(""))
					{
						connectionErrorTexts += ";;;;";
					}
					connectionErrorTexts += e.getMessage();
				}
			}
		}

		logger.alert("(" + displayName + ") ERROR Connecting " + DBType + ":" + host + "(" + IP + "):" + DBName);
		// An application error wins over collected connection texts; with neither, a generic
		// message is used so the thrown exception is never empty.
		if (lastAppExp != null)
		{
			throw lastAppExp;
		}
		else if (connectionErrorTexts.equals(""))
		{
			connectionErrorTexts = "JDBC connection error";
		}
		throw new ConnectionErrorException(connectionErrorTexts);
	}
	
	
	/**
	 * Builds the JDBC URL and driver class for the current DBType, opens the connection and
	 * statement, and returns hints for the host and port used. SQL failures are sorted into
	 * authentication, application or connection errors from the message text, after releasing any
	 * partial connection through disconnectImpl.
	 */
	private Map<String, String> internalConnectImpl (String host, String port, String credMethod, String user, String pass, String DBName, String scannerDetails,
			boolean isSSL, boolean isLDAP, boolean isURL) throws DataCollectionException {
		String JDBCDriverPrefix;
		String JDBCConnectionURL;
		String JDBCDriverClassName;
		if (DBType.equals("oracle"))
		{
			JDBCDriverPrefix = "jdbc:oracle:thin:@";
			if (isSSL) {
				// SSL needs the cipher-suite property and readable wallet files; failing either
				// stops this attempt with a ConnectionErrorException before any network access.
				if (sslProperties == null || !sslProperties.containsKey("oracle.net.ssl_cipher_suites")) {
					throw new ConnectionErrorException("SSL Policy enabled but probe does not supply correct SSL properties");				}
				try {
					validateWalletFromProperties(sslProperties);
				} catch (FileNotFoundException e) {
					throw new ConnectionErrorException("SSL Policy enabled but could not read wallet from " + e.getMessage());
				}
				// The SSL form addresses the database by service name over tcps, for example
				// "(HOST=db01)(PORT=2484)" and "(SERVICE_NAME=ORCL)".
				JDBCConnectionURL = JDBCDriverPrefix + "(DESCRIPTION=(ADDRESS=(PROTOCOL=tcps)" 
						 + " (HOST=" + host + ")(PORT=" + port + "))" + " (CONNECT_DATA=(SERVICE_NAME="
						 + DBName + ")))";
			} else if (isLDAP)
			{
				// signature: //<LDAP host>:<LDAP port>/<net service name>,cn=OracleContext,<search base in LDAP>
				String[] DBNameArray = DBName.split("\\.");
				// A dotted name "svc.a.b" becomes "svc,cn=OracleContext,dc=a,dc=b", appended after
				// the LDAP host and port.
				String LdapDBName = DBNameArray[0] + ",cn=OracleContext";
				for (int i=1; i<DBNameArray.length; i++)
				{
					LdapDBName += ",dc=" + DBNameArray[i];
				}
				JDBCConnectionURL = JDBCDriverPrefix + host + ":" + port + "/" + LdapDBName;
			}
			else if (isURL)
			{
				// For CONNECT_URL the host entry already carries the full address, so only the
				// driver prefix is added.
				JDBCConnectionURL = JDBCDriverPrefix + host;
			}
			else
			{
				// The default form is host:port:SID, for example
				// "jdbc:oracle:thin:@db01:1521:ORCL".
				JDBCConnectionURL = JDBCDriverPrefix + host + ":" + port + ":" + DBName;
			}
			
			JDBCDriverClassName = "oracle.jdbc.driver.OracleDriver";
		}
		
		else if (DBType.equals("sybase"))
		{
			JDBCDriverPrefix = "jdbc:sybase:Tds:";
			// This type always connects to the master database; DBName is not used in the URL.
			JDBCConnectionURL = JDBCDriverPrefix + host + ":" + port + "/master";
			JDBCDriverClassName = "com.sybase.jdbc2.jdbc.SybDriver";
		}
		else if (DBType.equals("MSSQLServer"))
		{
			JDBCDriverPrefix = "jdbc:sqlserver://";
			// An empty port, from the ",1433" default or an explicit empty entry, selects the
			// named-instance form, which uses DBName as the instance instead of a port.
			if (port.equals(""))
			{
				JDBCConnectionURL = JDBCDriverPrefix + host + ";instanceName="+DBName+";database=master";
			}
			else
			{
				JDBCConnectionURL = JDBCDriverPrefix + host + ":" + port + ";database=master";
			}
			
			if (credMethod != null && credMethod.equals("WindowsAuthentication"))
			{
				JDBCConnectionURL += ";integratedSecurity=true";		// AD TBD : need to check this format
			}
			
			JDBCDriverClassName = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
		}
		else if (DBType.equals("DB2"))
		{
			JDBCDriverPrefix = "jdbc:db2://";
			JDBCConnectionURL = JDBCDriverPrefix + host + ":" + port + "/" + DBName;
			JDBCDriverClassName = "com.ibm.db2.jcc.DB2Driver";
		}
		else
		{
			logger.alert("(" + displayName + ") Unknown database type " + DBType);
			throw new ConnectionErrorException("Unknown database type " + DBType);
		}

		/* if a scanner-details is configured, it overrides the one we created. */
		if ((scannerDetails != null) && (!scannerDetails.equals(""))){
			JDBCConnectionURL = JDBCDriverPrefix + scannerDetails;
			/* we will replace $$host$$, $$port$$, $$name$$ with relevant pieces. */
			JDBCConnectionURL = JDBCConnectionURL.replaceAll("\\$\\$host\\$\\$", host);
			JDBCConnectionURL = JDBCConnectionURL.replaceAll("\\$\\$port\\$\\$", port);
			JDBCConnectionURL = JDBCConnectionURL.replaceAll("\\$\\$name\\$\\$", DBName);
		}

		try
		{
			// Loading the class registers the driver with DriverManager; if it is not on the
			// classpath the attempt fails as a connection error.
			Class.forName(JDBCDriverClassName);
		}
		catch (ClassNotFoundException e)
		{
			logger.alert("(" + displayName + ") JDBC Driver class " + JDBCDriverClassName + " not found : " + e.getMessage());
			throw new ConnectionErrorException("JDBC Driver class " + JDBCDriverClassName + " not found");
		}

		logger.info("(" + displayName + ") Connecting " + JDBCConnectionURL + " with user " + user);

		Map<String, String> newScannerHints = new HashMap<String, String>();
		try
		{
			// DriverManager's login timeout is global to the JVM and counted in seconds, so this
			// sets a ten-minute limit for every driver.
			DriverManager.setLoginTimeout(600);
			Properties dbProperties = getDbConnectionProperties(user,pass,isSSL,sslProperties);
			// The SSL properties, when used, travel in the same Properties object as the user and
			// password.
			dbConnection = DriverManager.getConnection(JDBCConnectionURL, dbProperties);
			DatabaseMetaData dd = dbConnection.getMetaData();
			DBVersion = dd.getDatabaseProductVersion();
			logger.info("(" + displayName + ") Database connection OK : " + dd.getDriverVersion() + " (" + DBVersion + ")");
			dbStatement = dbConnection.createStatement();
			logger.info("(" + displayName + ") Database statement OK");
			newScannerHints = createScannerHintMap(host, port, isSSL);

			return newScannerHints;
		}
		catch (SQLException e)
		{
			// Closing first leaves no half-open connection or statement behind when the exception
			// below is thrown.
			disconnectImpl(); //release any acquired resources
			String msg = e.getMessage();
			// The first matching substring decides the exception type; the error codes are
			// recognized only in the message text, never through the SQL state.
			if (msg.contains("ORA-12505"))
			{
				logger.info("(" + displayName + ") Oracle JDBC connect error - Incorrect SID : " + msg);
				throw new ApplicationErrorException(msg);
			}
			else if (msg.contains("ORA-01017"))
			{
				logger.info("(" + displayName + ") Oracle JDBC connect error - Authentication error : " + msg);
				throw new AuthenticationErrorException(msg);
			}
			else if (msg.contains("ORA-28001")){
				logger.info("(" + displayName + ") Oracle JDBC connect error - Password Expired error : " + msg);
				throw new AuthenticationErrorException(msg);
			}
			else if (msg.contains("JZ00L"))
			{
				logger.info("(" + displayName + ") Sybase JDBC connect error - Authentication error : " + msg);
				throw new AuthenticationErrorException(msg);
			}
			else if (msg.contains("Login failed for user"))
			{
				logger.info("(" + displayName + ") MSSQLServer JDBC connect error - Authentication error : " + msg);
				throw new AuthenticationErrorException(msg);
			}
			else if (msg.contains("[ibm][db2][jcc][t4][2057][11264]"))
			{
				logger.info("(" + displayName + ") DB2 JDBC connect error - Incorrect Database : " + msg);
				throw new ApplicationErrorException(msg);
			}
			else if (msg.contains("[ibm][db2][jcc][t4][2013][11249]"))
			{
				logger.info("(" + displayName + ") DB2 JDBC connect error - Authentication error : " + msg);
				throw new AuthenticationErrorException(msg);
			}

			else
			{
				logger.info("(" + displayName + ") JDBC connect error - Connection error", e);
				throw new ConnectionErrorException(msg);
			}
		}
		catch (Throwable e)
		{
			disconnectImpl(); //release any acquired resources
			logger.info("(" + displayName + ") JDBC connect error - Non SQL connection error", e);
			throw new ConnectionErrorException(e.getMessage());

		}
	}

	/* This function checks with SSL if the wallet file is readable.
	 * 
	 */
	private void validateWalletFromProperties(Properties sslProperties) throws FileNotFoundException {
		// Only keys ending in "Store", for example a trustStore or keyStore path, are checked, and
		// the first unreadable path is reported through the exception message.
		for (Object sslKeyObject : sslProperties.keySet()) {
			String sslKey = (String) sslKeyObject;
			if (sslKey.endsWith("Store")) {
				String walletLocation = sslProperties.getProperty(sslKey);
				if (!canReadFile(walletLocation)) {
					throw new FileNotFoundException(walletLocation);
				}					
			}			
		} 
	}

	/**
	 * Creates a hint map out of the host and port.
	 * 
	 * @param host
	 * @param port
	 * @param isSSL
	 * @return a map with the string representing the scanner hints
	 */
	private Map<String, String> createScannerHintMap(String host, String port, boolean isSSL)
	{
		Map<String, String> result = new HashMap<String, String>();
		result.put(SCANNER_HINT_HOST, host);
		// SSL and plain ports are stored under different keys, matching how connectImpl picks
		// hintSslPort or hintPort.
		if (isSSL) {
			result.put(SCANNER_HINT_SSL_PORT, port);
		} else {
			result.put(SCANNER_HINT_PORT, port);
		}
		
		return result;
	}
	
	/**
	 * Builds the driver login properties; for SSL it merges every probe-supplied SSL property and
	 * registers the PKI provider at security position 3 before the connection is opened.
	 */
	private Properties getDbConnectionProperties(String user, String pass, boolean isSSL, Properties sslProperties) {
		Properties dbProperties = new Properties();
		if(!dbProperties.containsKey("user")) {
			dbProperties.setProperty("user", user);
		}
		if(!dbProperties.containsKey("password")) {
			dbProperties.setProperty("password", pass);
		}	
		if(isSSL) {
			dbProperties.putAll(sslProperties);
			Security.insertProviderAt(new OraclePKIProvider(),3);		
		}
		return dbProperties;
	}
	
	/**
	 * Parses "Type:Instance[/Database]" into DBType, DBInstanceName and DBDatabaseName and returns
	 * the name to connect with. For example "DB2:inst1/SAMPLE" sets DB2, inst1 and SAMPLE and
	 * returns "SAMPLE", while "Oracle:ORCL" returns "ORCL" with an empty database name.
	 */
	private String getDatabaseName(String applicationDetails)
	{
		String DBName = "";

		String[] tokens = applicationDetails.split(":");

		// Exactly one colon is required; "ORCL" or "a:b:c" fall to the default branch below and
		// are used whole as the name.
		if (tokens.length == 2)
		{
			String[] DBNames = tokens[1].split("/");
			if (DBNames.length > 1)
			{
				DBInstanceName = DBNames[0];
				DBDatabaseName = DBNames[1];
			}
			else
			{
				DBInstanceName = tokens[1];
				DBDatabaseName = "";
			}
			// Prefix matching means "Oracle12" or "MSSQLServer2019" also select their type.
			if (tokens[0].startsWith("Oracle"))
			{
				DBType = "oracle";
				DBName = DBInstanceName;
			}
			else if (tokens[0].startsWith("Sybase"))
			{
				DBType = "sybase";
				DBName = DBInstanceName;
			}
			else if (tokens[0].startsWith("MSSQLServer"))
			{
				DBType = "MSSQLServer";
				DBName = DBInstanceName;
			}
			else if (tokens[0].startsWith("DB2"))
			{
				DBType = "DB2";
				DBName = DBDatabaseName;
			}
			else
			{
				logger.alert("(" + displayName + ") Unknown database type \"" + tokens[0] + "\". Defaulting to oracle.");
				DBType = "oracle";
				DBName = DBInstanceName;
			}
		}
		else
		{
			// In this branch DBInstanceName and DBDatabaseName are left as they were, so on a
			// first connect their getters return null.
			logger.info("(" + displayName + ") No database type. Defaulting to oracle.");
			DBType = "oracle";
			DBName = applicationDetails;
		}
		return DBName;
	}

	/**
	 * Accepts a candidate host only if it resolves, and, when VIP validation is on, only if it
	 * resolves to this probe's IP or one of its alternate IPs.
	 */
	private boolean checkHostname(String newHost, String IP, String[] altIPs)
	{
		if (newHost == null)
		{
			return false;
		}

		// URL connection: no host validation needed
		if (newHost.contains("://"))
		{
			return true;
		}

		String hostIP = Util.getHostIPAddress(newHost);
		if (hostIP == null)
		{
			return false;
		}

		// With validation switched off, any resolvable name is accepted.
		boolean isVIPValidation = SystemSettings.getBooleanProperty("mediator.jdbc.vip.validation", Boolean.TRUE);
		if (!isVIPValidation)
		{
			return true;
		}

		// A host given directly as the probe IP also matches, even if its resolved form differs.
		if (hostIP.equals(IP) || newHost.equals(IP))
		{
			return true;
		}

		if (altIPs != null)
		{
			for (String altIP : altIPs)
			{
				if (hostIP.equals(altIP))
				{
					return true;
				}
			}
		}

		logger.alert("(" + displayName + ") VIP " + newHost + " does not belong to this host. Ignoring...");
		return false;
	}

	// ldap://<ldap host>/<db name>,cn=OracleContext,dc=...
	// ldaps://<ldap host>:<port>/cn=<name>,cn=OracleContext,dc=...
	private boolean isDLAPHost(String host)
	{
		if (!host.toLowerCase().startsWith("ldap://") && !host.toLowerCase().startsWith("ldaps://"))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	// [jdbc:oracle:thin:@]<scan host>:<port>/<global db name>
	private boolean isConnectURL(String DBName)
	{
		// The literal name "CONNECT_URL" means the host field itself holds the connect address.
		if (DBName != null && DBName.equals("CONNECT_URL"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Orders the hosts to try. Valid virtual IPs, when present, are returned alone; otherwise the
	 * hint host, the host name, the IP and the alternate IPs follow in that order without
	 * duplicates.
	 */
	private List<String> getDatabaseIPs(String virtualIP, String hintHost, String host, String IP, String[] altIPs, String DBName)
	{
		List<String> ipsList = new ArrayList<String>();
		
		// A connect-URL host is used as is, with no other fallback.
		if (this.isConnectURL(DBName))
		{
			ipsList.add(host);
			return ipsList;
		}

		if (virtualIP != null && !virtualIP.equals("") && !virtualIP.equals("N/A"))
		{
			// A comma list such as "vip1,vip2" is checked entry by entry; invalid entries are
			// logged and dropped.
			String[] virtualIPs = virtualIP.split(",");
			for (String part : virtualIPs)
			{
				if (this.checkHostname(part, IP, altIPs))
				{
					ipsList.add(part);
				}
				else
				{
					logger.alert("(" + displayName + ") ERROR resolving virtual ip \"" + part + "\" for host " + host + ". Ignoring.");
				}
			}
			if (!ipsList.isEmpty())
			{
				return ipsList;
			}
		}
		// The hint host and the host name must pass checkHostname, but the IP and alternate IPs
		// below are added without that check.
		if (hintHost != null && !hintHost.equals("") && !hintHost.equals("N/A"))
		{
			if (this.checkHostname(hintHost, IP, altIPs))
			{
				ipsList.add(hintHost);
			}
		}
		if (host != null && !host.equals("") && !host.equals("N/A") && !ipsList.contains(host))
		{
			if (this.checkHostname(host, IP, altIPs))
			{
				ipsList.add(host);
			}
		}
		if (IP != null && !IP.equals("") && !IP.equals("N/A") && !ipsList.contains(IP))
		{
			ipsList.add(IP);
		}
		if (altIPs != null)
		{
			for (String altIP : altIPs)
			{
				if (altIP != null && !altIP.equals("") && !altIP.equals("N/A") && !ipsList.contains(altIP))
				{
					ipsList.add(altIP);
				}
			}
		}
		return ipsList;
	}

	/**
	 * Builds the port list. Explicit ports win outright and are returned alone; otherwise the hint
	 * port comes first, followed by the configured or default ports for the type. For example,
	 * with no port, hint "1522" and plain oracle, the result is ["1522", "1521"].
	 */
	private List<String> getDatabasePorts(String port, String hintPort, boolean isSSL)
	{
		List<String> portsList = new ArrayList<String>();
		if (port != null && !port.equals("") && !port.equals("N/A"))
		{
			String[] ports = port.split(",");
			for (String curPort : ports)
			{
				if (!portsList.contains(curPort))
				{
					portsList.add(curPort);
				}
			}
			return portsList;
		}
		if (hintPort != null && !hintPort.equals("") && !portsList.contains(hintPort))
		{
			portsList.add(hintPort);
		}
		
		String newDbType;
		// SSL lookups use keys such as "oracle-SSL", so the setting becomes
		// "mediator.database.port.oracle-SSL".
		if (isSSL) {
			newDbType = DBType + "-SSL";
		} else {
			newDbType = DBType;
		}
		String configPort = SystemSettings.getProperty("mediator.database.port." + newDbType);
		if (configPort == null)
		{
			configPort = defaultDBPort.get(newDbType);
		}
		// A configured value may list several ports; duplicates of the hint port are skipped, so a
		// hint of "1521" with default "1521" yields just ["1521"].
		String[] configPorts = configPort.split(",");
		for (String curConfigPort : configPorts)
		{
			if (!portsList.contains(curConfigPort))
			{
				portsList.add(curConfigPort);
			}
		}
		return portsList;
	}
	
	/**
	 * Closes the statement before the connection and nulls each one, so a second call does nothing
	 * and checkConnectionImpl reports false afterwards. Close failures are logged but do not stop
	 * the rest of the cleanup.
	 */
	@Override
	public void disconnectImpl()
	{
		if (dbStatement != null)
		{
			try
			{
				dbStatement.close();
			}
			catch (SQLException e)
			{
				logger.alert("(" + displayName + ") Error closing JDBC Statement : " + e.getMessage());
			}
			dbStatement = null;
		}

		if (dbConnection != null)
		{
			try
			{
				dbConnection.close();
			}
			catch (SQLException e)
			{
				logger.alert("(" + displayName + ") Error closing JDBC Connection : " + e.getMessage());
			}
			dbConnection = null;
		}
	}

	/**
	 * Returns the parsed rows for one query, running SQL only on a cache miss. The cache is keyed
	 * by the current thread id and the query text, so identical SQL on the same thread reuses the
	 * earlier dump. It returns null when no raw input can be produced.
	 */
	private ResultSet loadQuery(String tableName, String queryName, String queryText, Parser parser, String parserCommand) throws TimeoutErrorException, CommandErrorException
	{
		InputStream rawInput;

		if (logger.isLowDebugEnabled())
		{
			logger.entering("(" + displayName + ") table = " + tableName);
		}

		try
		{
			// A query already marked as timed out in the cache is not rerun; the timeout is
			// rethrown to the caller.
			rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), queryText);
		}
		catch (TimeoutErrorException e)
		{
			logger.info("(" + displayName + ") Query \"" + queryText + "\" already timedout");
			throw new TimeoutErrorException();
		}
		if (rawInput == null)
		{
			rawInput = loadRawQuery(queryName, queryText);
			if (rawInput == null)
			{
				logger.alert("(" + displayName + ") Unexpected null rawInput from query \"" + queryText + "\"");
				return null;
			}
		}

		// The parser may append to controlMessages, which is shared with the error reporting in
		// loadRawQuery.
		return parser.parse(rawInput, tableName, parserCommand, this.controlMessages);
	}

	/**
	 * Runs the SQL, writes every row of every result set as one text line in a temp file,
	 * registers that file in ResultSetCache and returns a stream read back from the cache. Each
	 * failure to get a result set adds a WARNING control message, with the command cut to 512
	 * characters, before throwing CommandErrorException.
	 */
	@SuppressWarnings("resource")
	private InputStream loadRawQuery(String queryName, String queryText) throws TimeoutErrorException, CommandErrorException
	{
		boolean rc = false;
		java.sql.ResultSet results = null;
		FileWriter tmpFileWriter = null;
		PrintWriter tmpFileOutput;
		String s;
		String name;
		String value;
		int i;
		InputStream rawInput;

		try
		{
			logger.info("(" + displayName + ") Running query: \"" + queryText + "\"");
			// execute returns true only when the first result is a ResultSet; an update count
			// gives false.
			rc = dbStatement.execute(queryText);
		}
		catch (SQLException e)
		{
			logger.alert("(" + displayName + ") Error running query \"" + queryText + "\" : " + e.getMessage());

			ControlMessage cm = new ControlMessage();
			cm.addProperty("protocol", "JDBC");
			cm.addProperty("type", "JDBCError");
			cm.addProperty("severity", "WARNING");
			cm.addProperty("command", this.getStringMaxSize(queryText, 512));
			cm.addProperty("text", e.getMessage());
			this.controlMessages.add(cm);

			throw new CommandErrorException("JDBC query error for \"" + queryText + "\" : " + e.getMessage());
		}
		// One extra getMoreResults call skips a leading update count, for example from a batch
		// that sets an option before selecting.
		if (!rc)
		{
			try
			{
				rc = dbStatement.getMoreResults();
			}
			catch (SQLException e)
			{
				logger.alert("(" + displayName + ") Error getting first resultSet for query \"" + queryText + "\" : " + e.getMessage());

				ControlMessage cm = new ControlMessage();
				cm.addProperty("protocol", "JDBC");
				cm.addProperty("type", "JDBCError");
				cm.addProperty("severity", "WARNING");
				cm.addProperty("command", this.getStringMaxSize(queryText, 512));
				cm.addProperty("text", e.getMessage());
				this.controlMessages.add(cm);

				throw new CommandErrorException("JDBC query error for \"" + queryText + "\" : " + e.getMessage());
			}
		}
		if (!rc)
		{
			logger.alert("(" + displayName + ") Error running query \"" + queryText + "\"");

			ControlMessage cm = new ControlMessage();
			cm.addProperty("protocol", "JDBC");
			cm.addProperty("type", "JDBCError");
			cm.addProperty("severity", "WARNING");
			cm.addProperty("command", this.getStringMaxSize(queryText, 512));
			cm.addProperty("text", "");
			this.controlMessages.add(cm);

			throw new CommandErrorException("JDBC query error for \"" + queryText + "\"");
		}

		// Without a query name, the SQL text itself becomes part of the file name, passed through
		// getFixedFileName.
		if (queryName == null || queryName.equals(""))
		{
			queryName = queryText;
		}
		// With prefix "(db01-ORCL)" and name "users" the file is "Cache-(db01-ORCL)-users" in the
		// temp directory.
		String fileNameTmp = "Cache-" + this.cacheFilePrefix + "-" + queryName;
		String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
		String fileName = Util.getTempDir() + "/" + fixFileNameTmp;
		File outFile = new File(fileName);

		try
		{
			// Failing to create the cache file is reported to callers as a timeout, not as a
			// command error.
			tmpFileWriter = new FileWriter(outFile);
		}
		catch (IOException e)
		{
			throw new TimeoutErrorException();
		}
		tmpFileOutput = new PrintWriter(tmpFileWriter);

		try
		{
			// Each pass of the do-while drains one ResultSet, and getMoreResults advances to the
			// next until none is left.
			results = dbStatement.getResultSet();
			boolean moreResults = false;
			do
			{
				while (results.next())
				{
					s = "";
					ResultSetMetaData resultsMetaData = results.getMetaData();
					for (i = 0; i < resultsMetaData.getColumnCount(); i++)
					{
						name = resultsMetaData.getColumnName(i + 1);
						value = results.getString(i + 1);
						if (name.equals(""))
						{
							name = "EMPTY";
						}
						if (value == null)
						{
							value = "";
						}

						// Carriage returns and line feeds inside values become spaces so each row
						// stays on one line of the file.
						value = value.replaceAll("[\r\n]", " ");

						// A row with ID 7 and a null NOTE is written as "ID:<7> NOTE:<> ", and an
						// unnamed column appears as EMPTY.
						s = s + name + ":<" + value + "> ";
					}
					tmpFileOutput.println(s);
				}
				moreResults = dbStatement.getMoreResults();
				if (moreResults)
				{
					results.close();
					results = dbStatement.getResultSet();
				}
			}
			while (moreResults);
		}
		catch (SQLException e)
		{
			logger.critical("(" + displayName + ") Problems while parsing JDBC resultSet : " + e.getMessage());
		}

		tmpFileOutput.close();

		try
		{
			if (results != null)
			{
				results.close();
			}
		}
		catch (SQLException e)
		{
			logger.alert("(" + displayName + ") Error closing JDBC resultSet : " + e.getMessage());
		}
		// The stream is read back through the cache, not opened here directly, so the same path
		// serves later cache hits.
		ResultSetCache.putRawInput(Thread.currentThread().getId(), queryText, fileName);
		try
		{
			rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), queryText);
		}
		catch (TimeoutErrorException e)
		{
			logger.alert("(" + displayName + ") Unexpected DataCollectionException from query \"" + queryText + "\"");
			return null;
		}
		if (rawInput == null)
		{
			logger.alert("(" + displayName + ") Unexpected null rawInput from query \"" + queryText + "\"");
			return null;
		}

		return rawInput;
	}

	/**
	 * Produces the set described by the knowledge info. A missing query raises SetEmptyException.
	 * When "our_join_by" is present, a second query from "table2" is loaded and the two tables are
	 * merged in memory by ourJoin.
	 */
	@Override
	protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand) throws SetEmptyException, TimeoutErrorException, CommandErrorException
	{
		ResultSet table2;
		String tableName2;
		ResultSet results;
		String query = getQuery(knowledgeInfo, false);
		String tableName = knowledgeInfo.get("table");
		String queryName = knowledgeInfo.get("query_name");

		String ourJoinBy = knowledgeInfo.get("our_join_by");

		if (tableName == null)
		{
			// The query value "getTargets", with no table, is answered from the connection's
			// target list without touching the database.
			if (query != null && query.equals("getTargets"))
			{
				return this.getTargets();
			}
			else
			{
				tableName = query;
			}
		}

		if (query == null)
		{
			String set_name = knowledgeInfo.get("set_name");
			String set_synonym = knowledgeInfo.get("set_synonym");
			String use_table = knowledgeInfo.get("use_table");
			logger.alert("(" + displayName + ") Error getting set: name=" + set_name + ",synonym=" + set_synonym + ",useTable=" + use_table);
			throw new SetEmptyException("ERROR: Error getting set: name=" + set_name + ",synonym=" + set_synonym + ",useTable=" + use_table);
		}

		ResultSet table = loadQuery(tableName, queryName, query, parser, parserCommand);

		// An in-memory join differs from the SQL join in getQuery, which is built only when
		// "our_join_by" is absent.
		if (ourJoinBy != null)
		{
			String query2 = getQuery(knowledgeInfo, true);
			tableName2 = knowledgeInfo.get("table2");
			if (tableName2 == null)
			{
				tableName2 = query2;
			}
			table2 = loadQuery(tableName2, null, query2, parser, parserCommand);

			results = ourJoin(table, table2, ourJoinBy);
		}
		else
		{
			results = table;
		}

		// The null check uses the first table, so a failed primary load ends in SetEmptyException.
		if (table == null)
		{
			logger.alert("(" + displayName + ") Error loading query for table " + tableName);
			throw new SetEmptyException("ERROR: Error loading query for table " + tableName);
		}

		return results;
	}

	/**
	 * This scanner supplies no raw input streams; null is the only return value.
	 */
	@Override
	protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo)
	{
		return null;
	}

	/**
	 * Builds the SQL for a set, or returns the explicit "query" value unchanged. It returns null
	 * when neither a table nor a query is given. With useTable2 and "our_join_by" set, the second
	 * table's name is used instead. The explicit query ignores useTable2, so both calls return the
	 * same text in that case.
	 */
	private String getQuery(KnowledgeInfo knowledgeInfo, boolean useTable2)
	{
		String tableName = knowledgeInfo.get("table");
		String cond = knowledgeInfo.get("cond");
		String group_by = knowledgeInfo.get("group_by");
		String table2Name = knowledgeInfo.get("table2");
		String joinBy = knowledgeInfo.get("join_by");
		String ourJoinBy = knowledgeInfo.get("our_join_by");

		String explicitQuery = knowledgeInfo.get("query");
		if (tableName == null && explicitQuery == null)
		{
			return null;
		}
		// Empty strings are turned into null so they do not produce empty WHERE or GROUP BY
		// clauses.
		if (cond != null && cond.equals(""))
		{
			cond = null;
		}
		if (group_by != null && group_by.equals(""))
		{
			group_by = null;
		}
		if (table2Name != null && table2Name.equals(""))
		{
			table2Name = null;
		}
		if (joinBy != null && joinBy.equals(""))
		{
			joinBy = null;
		}

		StringBuilder queryStatement = new StringBuilder();
		if (explicitQuery == null)
		{

			if (ourJoinBy != null && useTable2)
			{
				tableName = table2Name;
			}
			queryStatement.append("SELECT ");

			// A group_by of "A|A,COUNT(*)" splits at the bar into grouping "A" and selected
			// columns "A,COUNT(*)"; without a bar the same text is used for both.
			if (group_by != null)
			{
				String selectColumns = group_by;
				int group_by_separator = group_by.indexOf("|");
				if (group_by_separator >= 0)
				{
					selectColumns = group_by.substring(group_by_separator + 1);
					group_by = group_by.substring(0, group_by_separator);
				}
				queryStatement.append(selectColumns);
			}
			else
			{
				queryStatement.append("*");
			}
			queryStatement.append(" FROM " + tableName);

			// For an SQL-side join, table T1, table2 T2 and join parts x and y give "SELECT * FROM
			// T1 , T2 WHERE T1.x=T2.y".
			if (table2Name != null && joinBy != null && ourJoinBy == null)
			{
				Pair<String, String> joinPair = this.getJoinParts(joinBy);
				queryStatement.append(" , " + table2Name);
				queryStatement.append(" WHERE " + tableName + "." + joinPair.getFirst() + "=" + table2Name + "." + joinPair.getSecond());
			}
			if (cond != null)
			{
				// When the join already opened a WHERE clause, the condition is added with AND.
				if (table2Name != null && joinBy != null && ourJoinBy == null)
				{
					queryStatement.append(" AND " + cond);
				}
				else
				{
					queryStatement.append(" WHERE " + cond);
				}
			}
			if (group_by != null)
			{
				queryStatement.append(" GROUP BY " + group_by);
			}
		}
		else
		{
			queryStatement.append(explicitQuery);
		}

		if (logger.isLowDebugEnabled())
		{
			logger.low("(" + displayName + ") query = " + queryStatement);
		}

		return queryStatement.toString();
	}

	/**
	 * Only checks that a connection object is held; the connection is never tested against the
	 * database.
	 */
	@Override
	protected boolean checkConnectionImpl()
	{
		if (dbConnection == null)
		{
			logger.critical("(" + displayName + ") No JDBC connection");
			return false;
		}
		return true;
	}

	/**
	 * The hash key is the generated SQL, so sets producing identical queries share one key. A
	 * "use_table" reference takes the referenced set's hash instead. Joined sets combine both
	 * queries, for example "Q1 join by K on Q2".
	 */
	@Override
	protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo)
	{
		String hashString;
		String useTable = knowledgeInfo.get("use_table");
		if (useTable != null && !useTable.equals(""))
		{
			KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable);
			return calculateHashString(useTableSetknowledgeInfo, true);
		}
		String ourJoinBy = knowledgeInfo.get("our_join_by");
		String query = getQuery(knowledgeInfo, false);

		if (ourJoinBy != null)
		{
			String query2 = getQuery(knowledgeInfo, true);
			hashString = query + " join by " + ourJoinBy + " on " + query2;
		}
		else
		{
			hashString = query;
		}

		return hashString;
	}

	/**
	 * These accessors take an unused argument; each plain getter returns connect-time state, and
	 * its _Manual variant supplies a value for manually defined databases.
	 */
	public String getHostName(@SuppressWarnings("unused") String ignored)
	{
		return this.getScannerURL();
	}

	public String getHostName_Manual(String ignored)
	{
		return this.getHostName(ignored);
	}

	public String getDBVersion(@SuppressWarnings("unused") String ignored)
	{
		return DBVersion;
	}

	/**
	 * Always returns "N/A", whatever the connection state.
	 */
	public String getDBVersion_Manual(@SuppressWarnings("unused") String ignored)
	{
		return "N/A";
	}

	public String getDBInstanceName(@SuppressWarnings("unused") String ignored)
	{
		return DBInstanceName;
	}

	public String getDBInstanceName_Manual(String ignored)
	{
		// Falls back to "ManualInstance" when getDatabaseName never set an instance name.
		String instanceName = this.getDBInstanceName(ignored);
		if (instanceName == null)
		{
			instanceName = "ManualInstance";
		}
		return instanceName;
	}

	public String getDBDatabaseName(@SuppressWarnings("unused") String ignored)
	{
		return DBDatabaseName;
	}

	public String getDBDatabaseName_Manual(String ignored)
	{
		return this.getDBDatabaseName(ignored);
	}

	/**
	 * Copies each target map into a row of a "Targets" result set; when there is no additional
	 * info or no target list, the set is returned empty.
	 */
	public ResultSet getTargets()
	{
		ResultSet resultSet = new ResultSet("Targets");

		if (this.connectionAdditionalInfo != null && this.connectionAdditionalInfo.getTargets() != null)
		{
			for (Map<String, String> targetMap : this.connectionAdditionalInfo.getTargets())
			{
				ResultSet.Row newRow = new ResultSet.Row();
				for (String name : targetMap.keySet())
				{
					String value = targetMap.get(name);
					newRow.put(name, value);
				}
				resultSet.add(newRow);
			}
		}
		return resultSet;
	}
	
	/**
	 * File.canRead is false for a path that does not exist as well as for one without read
	 * permission.
	 */
	private boolean canReadFile(String filePath)
	{
		File wallet = new File(filePath);
		return wallet.canRead();
	}
	
	/**
	 * Runs arbitrary SQL on the open statement and returns the rows as text, one line per row, in
	 * the same "name:<value>" form as loadRawQuery. Errors are returned as text instead of thrown,
	 * and no control messages are added. Unlike the cached dump, line breaks inside values are
	 * kept.
	 */
	@Override
	public String runCommand(String command)
	{
		boolean rc = false;
		java.sql.ResultSet results = null;
		String s;
		String name;
		String value;
		int i;
		StringBuilder sb = new StringBuilder();

		try
		{
			rc = dbStatement.execute(command);
		}
		catch (SQLException e)
		{
			sb.append("Error running query \"" + command + "\" : " + e.getMessage());
			return sb.toString();
		}
		// The same leading-update-count handling as loadRawQuery: one getMoreResults call before
		// giving up.
		if (!rc)
		{
			try
			{
				rc = dbStatement.getMoreResults();
			}
			catch (SQLException e)
			{
				sb.append("Error getting first resultSet for query \"" + command + "\" : " + e.getMessage());
				return sb.toString();
			}
		}
		if (!rc)
		{
			sb.append("Error running query \"" + command + "\"");
			return sb.toString();
		}

		try
		{
			results = dbStatement.getResultSet();
			boolean moreResults = false;
			do
			{
				while (results.next())
				{
					s = "";
					ResultSetMetaData resultsMetaData = results.getMetaData();
					for (i = 0; i < resultsMetaData.getColumnCount(); i++)
					{
						name = resultsMetaData.getColumnName(i + 1);
						value = results.getString(i + 1);
						if (name.equals(""))
						{
							name = "EMPTY";
						}
						if (value == null)
						{
							value = "";
						}
						s = s + name + ":<" + value + "> ";
					}
					sb.append(s);
					sb.append("\n");
				}
				moreResults = dbStatement.getMoreResults();
				if (moreResults)
				{
					results.close();
					results = dbStatement.getResultSet();
				}
			}
			while (moreResults);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		return sb.toString();
	}

	/**
	 * Returns null unchanged, returns strings shorter than size as is, and cuts longer ones to
	 * their first size characters; a 600-character query becomes its first 512.
	 */
	String getStringMaxSize(String str, int size)
	{
		if (str == null)
		{
			return str;
		}
		if (str.length() < size)
		{
			return str;
		}
		str = str.substring(0, size);
		return str;
	}
}
