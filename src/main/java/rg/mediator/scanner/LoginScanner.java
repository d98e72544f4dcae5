/*
 * Logs into a remote host over SSH, Telnet, their session, shell and echo variants, or an agent,
 * and runs inline commands or signed scripts there, returning raw output streams or parsed result
 * sets. connectImpl reads the connection details and orders the candidate protocols, then tries
 * each one by name and then by IP; the protocol that succeeds is kept in loginProtocol and decides
 * which client every later run, check and disconnect uses. loadGetCommand builds the command text
 * by filling placeholders for args, targets, expansion packages, sudo, proxy and application
 * paths. loadRawQuery then runs that text and caches its output per thread through ResultSetCache.
 * The per-command flags set while building are read while running, so building must come first;
 * optional password rotation runs passwd over SSH right after a successful login.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.exception.TooManyProcessesErrorException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.expansion.collection.CollectionConfiguration;
import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.PasswordGenerator;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.agent.AgentClient;
import com.lanvilin.remote.server.mediator.RemoteServerManager;
import com.lanvilin.remote.server.mediator.message.AboutToChangePasswordConfirmMessage;
import com.lanvilin.remote.server.mediator.message.AboutToChangePasswordMessage;
import com.lanvilin.remote.server.mediator.message.PasswordChangeCompletedConfirmMessage;
import com.lanvilin.remote.server.mediator.message.PasswordChangeCompletedMessage;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import rg.mediator.dal.MediatorExpansionPackage;
import rg.mediator.dal.MediatorScanningDetail;
import rg.mediator.dal.MediatorSystemSetting;
import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.parser.AwkScriptParser;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.HostDiscoverer;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

public class LoginScanner extends AbstractScanner {

	/**
	 * Only three values exist: SSHP2 and SSHP3 logins are stored as SSH and TelnetP2 as Telnet,
	 * because every later dispatch only needs to know which client object to call.
	 */
	enum LoginProtocol {
		SSH, Telnet, Agent
	};

	/**
	 * Set by connect() only after a login succeeds; until then it stays SSH, so disconnectImpl and
	 * checkConnectionImpl fall back to the SSH client.
	 */
	protected LoginProtocol loginProtocol = LoginProtocol.SSH;
	/**
	 * Replaced by connect() with a fresh SSHScanner, SSHSessionScanner or SSHShellScanner on each
	 * SSH-family attempt; password rotation reuses whichever instance is current.
	 */
	SSHScanner SSHLogin = new SSHScanner();
	/**
	 * Replaced by connect() with a fresh TelnetScanner or TelnetEchoScanner on each Telnet-family
	 * attempt.
	 */
	TelnetScanner TelnetLogin = new TelnetScanner();
	/**
	 * Created only when the Agent protocol is attempted, so it stays null for SSH and Telnet
	 * logins.
	 */
	AgentClient agentClient = null;
	/**
	 * Each of these per-command flags is reset just before its substitution step and set to true
	 * by the matching use* method when the command holds its placeholder; here they only decide
	 * whether to log.
	 */
	boolean isArgsForCurrCommand = false;
	boolean isTargetsForCurrCommand = false;
	/**
	 * Keeps target logging to the first command that actually used targets during this scanner's
	 * lifetime.
	 */
	boolean isFirstTargetParse = true;
	boolean isExpansionPackagesForCurrCommand = false;
	boolean isFirstExpansionPackagesParse = true;
	/**
	 * Filled by setOSType after login and left as the empty string when detection fails;
	 * getOMOSType maps it to canonical spelling.
	 */
	String OSType = "";
	/**
	 * The scanned host's own login password, saved before a proxy swaps in proxy credentials;
	 * useSudo's bypass prefix feeds it to sudo, and a successful rotation replaces it.
	 */
	String password = "";
	boolean isSudo = false;
	String sudoPath = null;
	String sudoPTY = null;
	String sudoUser = null;
	String sudoPassword = null;
	/**
	 * Set by useSudo while a command is built and read by loadRawQuery to pick the PTY mode and
	 * log the wrapper; it keeps its value until the next command is built.
	 */
	boolean isSudoForCurrCommand = false;
	boolean isProxy = false;
	/**
	 * With a proxy, the target's host name; the sibling field holds its IP, which setOSType swaps
	 * in when commands by name fail.
	 */
	String proxyTargetIP = null;
	String proxyTargetIP_alt = null;
	String proxyProtocol = null;
	String proxyUser = null;
	String proxyPassword = null;
	boolean isProxyForCurrCommand = false;
	boolean isRotatePassword = false;
	String IRItemID = null;
	/**
	 * Output of "/bin/ps -ef", fetched once per connection by checkCommandProcess and cleared by
	 * disconnectImpl.
	 */
	String processList = null;

	private static final ContLogger logger = ContLogger
			.getLogger(LoginScanner.class);

	/**
	 * Read once when the class loads; later changes to the setting are not seen.
	 */
	private static boolean enhancedLogging = Util.isEnhancedLogging();

	public LoginScanner(ScannerConnector scannerConnector,
			ScanTimeouter timeouter) {
		super(scannerConnector, timeouter);
	}

	/**
	 * Returns the hints from the first successful login, or throws after every candidate protocol
	 * and address has failed.
	 */
	@Override
	public Map<String, String> connectImpl(
			Probe.ConnectionDetails connectionDetails)
			throws DataCollectionException {
		String IP = connectionDetails.getIP();
		String host = connectionDetails.getHostName();
		String app = connectionDetails.getApplicationDetails();
		String storageName = connectionDetails.getStorageName();
		String protocol = connectionDetails.getProtocol();
		String port = connectionDetails.getPort();
		String user = connectionDetails.getUser();
		String pass = connectionDetails.getPassword();
		String credMethod = connectionDetails.getCredMethod();
		String privateKey = connectionDetails.getPrivateKey();
		Map<String, String> scannerHints = connectionDetails.getScannerHints();
		String scannerDetails = connectionDetails.getScannerDetails();
		// The cache prefix grows to "(host[-proxyTarget][-app][-storage])" and is sanitised at the
		// end, e.g. host srv1 with app db gives "(srv1-db)" before Util.getFixedFileName.
		cacheFilePrefix = "(" + host;
		String itemName = "Host ";
		// Default candidates; scanner details may replace them, a hint may reorder them, and a
		// protocol from the master overrides them all.
		String[] connectProtocols = { "SSH", "Telnet" };

		// extract host type from host if necessary
		String[] parts = host.split(":");
		if (parts.length == 2) {
			if (parts[0].equalsIgnoreCase("NetApp")) {
				itemName = "NetApp ";
				host = parts[1];
				// NetApp hosts try the Telnet echo variant before the SSH session variant.
				String[] NetAppConnectProtocols = { "TelnetP2", "SSHP2" };
				connectProtocols = NetAppConnectProtocols;
				if (logger.isDebugEnabled())
					logger.debug("(" + host + ") NetApp host " + host);
			} else if (parts[0].equalsIgnoreCase("SymCLI")) {
				// The CLI proxy kinds keep the default SSH-then-Telnet list and only change the
				// label.
				itemName = "SymCLI proxy ";
				host = parts[1];
			} else if (parts[0].equalsIgnoreCase("NaviCLI")) {
				itemName = "NaviCLI proxy ";
				host = parts[1];
			} else if (parts[0].equalsIgnoreCase("DSCLI")) {
				itemName = "DSCLI proxy ";
				host = parts[1];
			} else if (parts[0].equalsIgnoreCase("SMCLI")) {
				itemName = "SMCLI proxy ";
				host = parts[1];
			} else if (parts[0].equalsIgnoreCase("XCLI")) {
				itemName = "XCLI proxy ";
				host = parts[1];
			} else if (parts[0].equalsIgnoreCase("InFormCLI")) {
				itemName = "InFormCLI proxy ";
				host = parts[1];
			} else if (parts[0].equalsIgnoreCase("CCI")) {
				itemName = "CCI proxy ";
				host = parts[1];
			} else if (parts[0].equalsIgnoreCase("SVC")) {
				itemName = "SVC ";
				host = parts[1];
				connectProtocols = new String[] { "SSH" };
			} else if (parts[0].equalsIgnoreCase("HMC")) {
				itemName = "HMC ";
				host = parts[1];
				connectProtocols = new String[] { "SSH" };
			} else if (parts[0].equalsIgnoreCase("DataDomain")) {
				itemName = "DataDomain ";
				host = parts[1];
				connectProtocols = new String[] { "SSH" };
			} else if (parts[0].equalsIgnoreCase("Isilon")) {
				itemName = "Isilon ";
				host = parts[1];
				connectProtocols = new String[] { "SSH" };
			} else if (parts[0].equalsIgnoreCase("Infinidat")) {
				itemName = "Infinidat ";
				host = parts[1];
				connectProtocols = new String[] { "SSH" };
			} else if (parts[0].equalsIgnoreCase("RecoverPoint")) {
				itemName = "RecoverPoint ";
				host = parts[1];
				connectProtocols = new String[] { "SSH" };
			} else if (parts[0].equalsIgnoreCase("Cisco")) {
				itemName = "Cisco ";
				host = parts[1];
				connectProtocols = new String[] { "SSH" };
			} else if (parts[0].equalsIgnoreCase("Brocade")) {
				itemName = "Brocade ";
				host = parts[1];
				connectProtocols = new String[] { "SSH" };
			} else if (parts[0].equalsIgnoreCase("HPVirtualConnect")) {
				itemName = "HPVirtualConnect ";
				host = parts[1];
				connectProtocols = new String[] { "SSH" };
			}

			displayName = parts[0];
		} else {
			// Without a type prefix the display name reflects the target kind: Database when
			// application details are given, VMHost when a VM key exists, otherwise Host.
			if ((app != null) && (!"".equalsIgnoreCase(app))) {
				app = app.substring(app.indexOf(":") + 1);
				displayName = "Database";
			} else {
				if (connectionDetails.getVMKey() != null)
					displayName = "VMHost";
				else
					displayName = "Host";
			}
		}
		// E.g. "Host:server1", before the application and storage suffixes are appended.
		displayName += ":" + host;

		// no more virtual IP
		String virtualIP = connectionDetails.getVirtualIP();
		// A virtual IP is only reported; the connection never uses it.
		if ((virtualIP != null) && (!virtualIP.equals("")))
			logger.alert("(" + displayName
					+ ") VirtualIP in LoginScanner is invalid");

		// Captured before the proxy branch may replace pass with the proxy password, so sudo and
		// rotation see the target's own password.
		password = pass;

		// setup for sudo connection
		isSudo = connectionDetails.isSudo();

		sudoPath = connectionDetails.getSudoPath();
		sudoPTY = connectionDetails.getSudoPTY();
		sudoUser = connectionDetails.getSudoUser();
		sudoPassword = connectionDetails.getSudoPassword();

		// setup for proxy connection
		isProxy = connectionDetails.isProxy();
		// Through a proxy, the login goes to the proxy with proxy credentials, and the target's
		// name and IP are kept for command prefixing; since IP is set to the proxy host too, the
		// by-name and by-IP attempts reach the same address.
		if (isProxy) {
			// set the connection details to the proxy host
			proxyTargetIP = host;
			proxyTargetIP_alt = IP;
			host = connectionDetails.getProxyIP();
			IP = host;
			proxyProtocol = connectionDetails.getProxyProtocol();
			user = connectionDetails.getProxyUser();
			pass = connectionDetails.getProxyPassword();
			cacheFilePrefix = "(" + host + "-" + proxyTargetIP;
		}

		// Rotation is decided now but runs inside connect() through passwordRotation, right after
		// a login succeeds.
		isRotatePassword = connectionDetails.isRotatePassword();
		IRItemID = connectionDetails.getIRItemID();

		if ((app != null) && (!"".equalsIgnoreCase(app))) {
			app = app.substring(app.indexOf(":") + 1);
			cacheFilePrefix += ("-" + app);
			displayName += (" - " + app);
		}

		if ((storageName != null) && (!"".equalsIgnoreCase(storageName))) {
			cacheFilePrefix += ("-" + storageName);
			displayName += (" - " + storageName);
		}

		cacheFilePrefix += ")";
		cacheFilePrefix = Util.getFixedFileName(cacheFilePrefix);

		if (logger.isDebugEnabled())
			logger.debug("(" + displayName + ") Connecting to " + host + " ("
					+ IP + ")");

		// Initialize vector with login protocols from scanner hints
		String scannerHintProtocol = "";
		// A hint such as "Login:Telnet" loses its "Login:" prefix; an Agent hint is dropped, so
		// the agent is tried only when the scanner details or the master name it.
		if (!scannerHints.isEmpty()) {

			if (scannerHints.get("protocol") != null) {
				scannerHintProtocol = scannerHints.get("protocol");

				if (scannerHintProtocol.startsWith("Login:"))
					scannerHintProtocol = scannerHintProtocol.substring(6);

				if (scannerHintProtocol.equalsIgnoreCase("Agent"))
					scannerHintProtocol = "";
			}
			if (enhancedLogging)
				logger.info("(" + displayName + ") Login protocol hint = "
						+ scannerHintProtocol);
		}

		// Replace vector with issued scanner details
		if ((scannerDetails != null) && (!scannerDetails.equals(""))) {
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName + ")" + itemName + host
						+ " scanner details = " + scannerDetails);
			// A comma list such as "SSHP3,Telnet" replaces the whole candidate list, including any
			// device-specific one.
			connectProtocols = scannerDetails.split(",");
		}

		// Reorder vector with scanner hints protocol. scannerHintProtocol is
		// not empty
		if (!scannerHintProtocol.equals("")) {
			// Moves the hinted protocol to the front by swapping, e.g. {SSH,Telnet} with hint
			// Telnet becomes {Telnet,SSH}; matching is case-sensitive.
			int i = 0;
			while (i < connectProtocols.length) {
				if (!scannerHintProtocol.equals(connectProtocols[i])) {
					i++;
					continue;
				}
				if (i > 0) {
					// Swap protocols so that scannerHintProtocol is tested
					// first
					String tmpProtocol = connectProtocols[0];
					connectProtocols[0] = connectProtocols[i];
					connectProtocols[i] = tmpProtocol;
				}
				break;
			}
			// A hint absent from the list is prepended, e.g. hint SSHP2 on {SSH,Telnet} yields
			// {SSHP2,SSH,Telnet}.
			if (i >= connectProtocols.length) {
				// scannerHintProtocol not found in connectProtocols
				// Add scannerHintProtocol as first protocol
				String[] newConnectProtocols = new String[connectProtocols.length + 1];
				newConnectProtocols[0] = scannerHintProtocol;
				for (i = 0; i < connectProtocols.length; i++)
					newConnectProtocols[i + 1] = connectProtocols[i];
				connectProtocols = newConnectProtocols;
			}
		}

		// Set connectProtocols using protocol value passed from Master, if one
		// was passed
		if ((protocol != null) && (!protocol.equals(""))) {
			// The master's protocol replaces the list with one entry; for NetApp, "Login:Telnet"
			// becomes TelnetP2, and other values keep their "Login:" prefix, which the loop
			// strips.
			if (itemName.startsWith("NetApp")
					&& protocol.equals("Login:Telnet")) {
				logger.info("(" + displayName + ") NetApp protocol = "
						+ protocol + ". Switching to TelnetP2");
				protocol = "TelnetP2";
			}

			connectProtocols = new String[1];
			connectProtocols[0] = protocol;
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName + ") Setting protocol to "
						+ protocol);
		}

		if (logger.isDebugEnabled())
			logger.debug("(" + displayName + ") Checking login protocols for "
					+ itemName + host);
		String connectionErrorTexts = "";
		DataCollectionException lastException = null;
		// If both settings are false, no login is attempted and the generic
		// ConnectionErrorException below is thrown.
		boolean relyOnDNS = SystemSettings
				.getBooleanProperty("mediator.scanner.connect.using.name");
		boolean relyOnIP = SystemSettings
				.getBooleanProperty("mediator.scanner.connect.using.ipaddress");
		boolean connectUsingName, connectUsingIP;
		// Per protocol: try the host name when relyOnDNS is set, then the IP when relyOnIP is set
		// and the name attempt did not rule it out; the first success stamps connect_by, detects
		// the OS and returns.
		for (String curProtocol : connectProtocols) {
			timeouter.testTimeout();
			if (curProtocol.startsWith("Login:")) {
				curProtocol = curProtocol.substring(6);
			}
			connectUsingName = relyOnDNS;
			connectUsingIP = true;
			timeouter.testTimeout();
			if (connectUsingName) {
				try {
					timeouter.testTimeout();
					Map<String, String> hints = connect(host, port, user, pass,
							credMethod, privateKey, cacheFilePrefix, itemName,
							curProtocol, connectionDetails);
					if (hints != null) {
						setOSType(itemName, host);
						hints.put("connect_by", "name");
						return hints;
					} else {
						// A null result means connect() does not know this protocol, so the IP
						// attempt is skipped too.
						connectUsingIP = false;
					}
				} catch (ScanTerminatedErrorException e) {
					// Termination and authentication failures stop the whole loop; a wrong
					// credential ends the search at once instead of moving to the next protocol.
					throw e;
				} catch (AuthenticationErrorException e) {
					lastException = e;
					break;
				} catch (DataCollectionException e) {
					logger.alert("(" + displayName + ") Connecting " + host
							+ " by name failed, trying by IP...");
					connectUsingIP = true;
					// When the name already is the IP, a second attempt would reach the same
					// address, so the failure is recorded here instead.
					if (host.equals(IP)) {
						connectUsingIP = false;
						lastException = e;
						if (e instanceof ConnectionErrorException) {
							connectionErrorTexts = addConnectionMsg(
									connectionErrorTexts, e.getMessage());
						}
					}
				}
			}

			if (connectUsingIP && relyOnIP) {
				try {
					timeouter.testTimeout();
					Map<String, String> hints = connect(IP, port, user, pass,
							credMethod, privateKey, cacheFilePrefix, itemName,
							curProtocol, connectionDetails);
					if (hints != null) {
						setOSType(itemName, host);
						hints.put("connect_by", "IP");
						return hints;
					}
				} catch (ScanTerminatedErrorException e) {
					throw e;
				} catch (AuthenticationErrorException e) {
					lastException = e;
					break;
				} catch (DataCollectionException e) {
					lastException = e;
					if (e instanceof ConnectionErrorException) {
						connectionErrorTexts = addConnectionMsg(
								connectionErrorTexts, e.getMessage());
					}
				}
			}
		}

		logger.alert("(" + displayName + ") ERROR connecting " + itemName
				+ ":" + host + "(" + IP + ")");
		// Picks the error to throw: none recorded gives a generic connection error; a connection
		// error is rethrown with the messages gathered from every attempt; any other recorded
		// exception is rethrown unchanged.
		if (lastException == null) {
			throw new ConnectionErrorException("ERROR connecting " + itemName
					+ ":" + host + "(" + IP + ")");
		} else {
			if (lastException instanceof ConnectionErrorException) {
				throw new ConnectionErrorException(connectionErrorTexts);
			} else {
				throw lastException;
			}
		}
	}

	/**
	 * Decides the OS from the device type when it is known, otherwise from command output on the
	 * host; called only after a successful login.
	 */
	private void setOSType(String itemName, String hostname)
			throws ScanTerminatedErrorException {
		// These device types are named from itemName without running any command.
		if (itemName.startsWith("NetApp")) {
			OSType = "NetApp";

			return;
		} else if (itemName.startsWith("Cisco")) {
			OSType = "Cisco";
			return;
		} else if (itemName.startsWith("Brocade")) {
			OSType = "Brocade";
			return;
		} else if (itemName.startsWith("RecoverPoint")) {
			OSType = "RecoverPoint";
			return;
		} else if (itemName.startsWith("Isilon")) {
			OSType = "Isilon";
			return;
		} else if (itemName.startsWith("DataDomain")) {
			OSType = "DataDomain";
			return;
		}

		// Parses /bin/uname output through HostDiscoverer; when that yields nothing, "ioscli
		// uname" answering AIX marks a VIO server.
		String line = "";
		String command = "/bin/uname";
		line = runCommand(command);
		OSType = HostDiscoverer.extractOSType(line, hostname);
		if (OSType.equals("")) {
			line = runCommand("ioscli uname");
			if (line != null) {
				line = line.trim();
				if (line.equalsIgnoreCase("AIX"))
					OSType = "vio";
			}
		}
		if (OSType.equals("")) {
			// Through a proxy the commands are prefixed with proxyTargetIP, so the same probes are
			// repeated with the target's IP in that field; the swap is kept, so later commands
			// also address the target by IP.
			if (isProxy) {
				String proxyIP_tmp = proxyTargetIP;
				proxyTargetIP = proxyTargetIP_alt;
				line = runCommand(command);
				OSType = HostDiscoverer.extractOSType(line, hostname);
				if (OSType.equals("")) {
					line = runCommand("ioscli uname");
					if (line != null) {
						line = line.trim();
						if (line.equalsIgnoreCase("AIX"))
							OSType = "vio";
					}
				}
				if (OSType.equals("")) {
					logger.alert("Error getting ostype for " + proxyIP_tmp
							+ " (" + proxyTargetIP_alt + " ) using proxy "
							+ hostname);
				} else {
					logger.info("Proxy " + hostname
							+ " failed to resolve hostname " + proxyIP_tmp
							+ ". Using ip address " + proxyTargetIP_alt);
				}
			} else {
				logger.alert("Error getting ostype for host " + hostname);
			}
		}
	}

	public String getOSType() {
		return OSType;
	}

	/**
	 * Normalises the case of known OS names, e.g. "linux" or "LINUX" becomes "Linux"; unknown
	 * values, including the empty string, are logged and returned unchanged.
	 */
	public String getOMOSType() {
		String OMOSType = OSType;
		if (OMOSType.equalsIgnoreCase("windows"))
			OMOSType = "Windows";
		else if (OMOSType.equalsIgnoreCase("linux"))
			OMOSType = "Linux";
		else if (OMOSType.equalsIgnoreCase("solaris"))
			OMOSType = "Solaris";
		else if (OMOSType.equalsIgnoreCase("hpux"))
			OMOSType = "HPUX";
		else if (OMOSType.equalsIgnoreCase("aix"))
			OMOSType = "AIX";
		else if (OMOSType.equalsIgnoreCase("vio"))
			OMOSType = "VIO";
		else if (OMOSType.equalsIgnoreCase("NetApp"))
			OMOSType = "NetApp";
		else if (OMOSType.equalsIgnoreCase("Cisco"))
			OMOSType = "Cisco";
		else if (OMOSType.equalsIgnoreCase("Brocade"))
			OMOSType = "Brocade";
		else if (OMOSType.equalsIgnoreCase("RecoverPoint"))
			OMOSType = "RecoverPoint";
		else if (OMOSType.equalsIgnoreCase("Isilon"))
			OMOSType = "Isilon";
		else if (OMOSType.equalsIgnoreCase("cygwin"))
			OMOSType = "Cygwin";
		else if (OMOSType.equalsIgnoreCase("DataDomain"))
			OMOSType = "DataDomain";
		else {
			logger.info("Invalid OSType " + OMOSType);
		}
		return OMOSType;
	}

	/**
	 * Each branch builds a fresh client, connects, which throws on failure, sets loginProtocol
	 * only after success, runs passwordRotation, and returns a "Login:<protocol>" hint that
	 * callers can reuse; an unknown name returns null.
	 */
	private Map<String, String> connect(String host, String port, String user,
			String pass, String credMethod, String privateKey,
			String cacheFilePrefix, String itemName, String curProtocol,
			Probe.ConnectionDetails connectionDetails) throws DataCollectionException {
		Map<String, String> hints = new HashMap<String, String>();

		if (curProtocol.compareTo("SSH") == 0) {
			SSHLogin = new SSHScanner();
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName
						+ ") Trying SSH protocol for " + itemName + host);
			SSHLogin.connect(displayName, host, port, user, pass, credMethod,
					privateKey, cacheFilePrefix);
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName
						+ ") Using SSH protocol for " + itemName + host);
			this.loginProtocol = LoginProtocol.SSH;
			passwordRotation(host, port, user, pass, credMethod, privateKey,
					cacheFilePrefix, connectionDetails);
			hints.put("protocol", "Login:SSH");
			return hints;
		} else if (curProtocol.compareTo("Telnet") == 0) {
			TelnetLogin = new TelnetScanner();
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName
						+ ") Trying Telnet protocol for " + itemName + host);
			TelnetLogin.connect(displayName, host, port, user, pass,
					cacheFilePrefix);
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName
						+ ") Using Telnet protocol for " + itemName + host);
			this.loginProtocol = LoginProtocol.Telnet;
			passwordRotation(host, port, user, pass, credMethod, privateKey,
					cacheFilePrefix, connectionDetails);
			hints.put("protocol", "Login:Telnet");
			return hints;
		} else if (curProtocol.compareTo("SSHP2") == 0) {
			SSHLogin = new SSHSessionScanner();
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName + ") Trying SSHP2 protocol for "
						+ itemName + host);
			SSHLogin.connect(displayName, host, port, user, pass, credMethod,
					privateKey, cacheFilePrefix);
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName + ") Using SSHP2 protocol for "
						+ itemName + host);
			this.loginProtocol = LoginProtocol.SSH;
			passwordRotation(host, port, user, pass, credMethod, privateKey,
					cacheFilePrefix, connectionDetails);
			hints.put("protocol", "Login:SSHP2");
			return hints;
		} else if (curProtocol.compareTo("SSHP3") == 0) {
			// The shell variant's PTY choice comes from isUsePTY(null), so it depends on the sudo
			// path and PTY settings loaded before connecting.
			boolean requestPTY = isUsePTY(null);
			SSHLogin = new SSHShellScanner(requestPTY);
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName + ") Trying SSHP3 protocol for "
						+ itemName + host);
			SSHLogin.connect(displayName, host, port, user, pass, credMethod,
					privateKey, cacheFilePrefix);
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName + ") Using SSHP3 protocol for "
						+ itemName + host);
			this.loginProtocol = LoginProtocol.SSH;
			passwordRotation(host, port, user, pass, credMethod, privateKey,
					cacheFilePrefix, connectionDetails);
			hints.put("protocol", "Login:SSHP3");
			return hints;
		} else if (curProtocol.compareTo("TelnetP2") == 0) {
			TelnetLogin = new TelnetEchoScanner();
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName
						+ ") Trying TelnetP2 protocol for " + itemName + host);
			TelnetLogin.connect(displayName, host, port, user, pass,
					cacheFilePrefix);
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName
						+ ") Using TelnetP2 protocol for " + itemName + host);
			this.loginProtocol = LoginProtocol.Telnet;
			passwordRotation(host, port, user, pass, credMethod, privateKey,
					cacheFilePrefix, connectionDetails);
			hints.put("protocol", "Login:TelnetP2");
			return hints;
		} else if (curProtocol.compareTo("Agent") == 0) {
			// The agent is identified by the request's IR item id; user and password are not
			// passed.
			this.agentClient = new AgentClient(host, port, IRItemID);
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName + ") Trying Agent protocol for "
						+ itemName + host);
			this.agentClient.connect(IRItemID);
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName + ") Using Agent protocol for "
						+ itemName + host);
			this.loginProtocol = LoginProtocol.Agent;
			passwordRotation(host, port, user, pass, credMethod, privateKey,
					cacheFilePrefix, connectionDetails);
			hints.put("protocol", "Login:Agent");
			return hints;

		} else {
			// Returning null, not throwing, tells connectImpl to skip this entry without recording
			// an error.
			logger.alert("(" + displayName + ") Invalid login protocol "
					+ curProtocol + " for " + itemName + host);
			return null;
		}
	}

	/**
	 * Closes whichever client loginProtocol selects; agent errors are ignored, and processList is
	 * cleared so the next connection reads a fresh process list.
	 */
	@Override
	public void disconnectImpl() {
		// disconnect from the host being scanned
		if (this.loginProtocol == LoginProtocol.SSH)
			SSHLogin.disconnect();
		else if (this.loginProtocol == LoginProtocol.Telnet) {
			TelnetLogin.disconnect();
		} else if (this.loginProtocol == LoginProtocol.Agent) {
			// disconnect from the host being scanned
			try {
				this.agentClient.disconnect();
			} catch (Throwable e) {
			}
		} else {
			logger.alert("(" + displayName + ") Invalid login protocol "
					+ this.loginProtocol);
		}
		processList = null;
	}

	/**
	 * Returns the command's output as a stream, from the per-thread cache when possible, otherwise
	 * by running it with the current login protocol; returns null on failure and throws on
	 * timeout.
	 */
	public InputStream loadRawQuery(String command, String commandName,
			boolean ignoreCacheGet, boolean ignoreCacheSet)
			throws TimeoutErrorException, TooManyProcessesErrorException,
			ScanTerminatedErrorException {
		InputStream rawInput = null;
		// Cache entries are keyed by thread id; ignoreCacheSet moves them to a separate key space,
		// e.g. thread 42 uses 100000042, so inline runs never overwrite normal cached output.
		long cacheKey = Thread.currentThread().getId();
		if (ignoreCacheSet)
			cacheKey += 100000000;
		// A TimeoutErrorException from the cache means an earlier run of this query was marked
		// timed out, so it is reported again without rerunning.
		try {
			rawInput = ResultSetCache.getRawInput(cacheKey, commandName);
		} catch (TimeoutErrorException e) {
			logger.info("(" + displayName + ") Query \"" + commandName
					+ "\" already timedout");
			throw new TimeoutErrorException(commandName);
		}
		// ignoreCacheGet forces a fresh run, but the new output is still stored under the same
		// key.
		if (ignoreCacheGet)
			rawInput = null;
		if (rawInput == null) {
			// May throw TooManyProcessesErrorException before anything runs, when the script's
			// listed tools already run too often on the host.
			checkCommandProcess(commandName);
			boolean requestPTY = false;

			// update command based on sudo or proxy
			if (isSudoForCurrCommand) {
				// The wrapper name only feeds the log line, e.g. "/usr/bin/pbrun" is shown as
				// pbrun and an unknown path as prefix "<path>".
				String sudoPrefix = "prefix \"" + sudoPath + "\"";
				if (sudoPath.contains("sudo"))
					sudoPrefix = "sudo";
				else if (sudoPath.contains("pmrun"))
					sudoPrefix = "pmrun";
				else if (sudoPath.contains("pbrun"))
					sudoPrefix = "pbrun";
				requestPTY = isUsePTY(commandName);
				logger.info("(" + displayName + ") Using " + sudoPrefix
						+ " for command \"" + commandName + "\" (PTY="
						+ requestPTY + ")");
			}
			// A proxied command may be forced to use a PTY by the mediator.login.pty.proxy
			// setting, overriding the sudo decision.
			if (isProxyForCurrCommand) {
				String ptyProxy = SystemSettings
						.getProperty("mediator.login.pty.proxy");
				if (ptyProxy != null && ptyProxy.equals("true")) {
					requestPTY = true;
				}
				logger.info("(" + displayName + ") Using proxy "
						+ proxyTargetIP + ":" + proxyProtocol
						+ " for command \"" + commandName + "\" (PTY="
						+ requestPTY + ")");
			}
			logger.info("(" + displayName + ") Running query: \"" + commandName
					+ "\"");
			String rawFileName = null;
			try {
				if (this.loginProtocol == LoginProtocol.SSH) {
					// The sudo user and password are set on the SSH client before each run, so
					// answers to the wrapper's prompts can use them.
					if (sudoUser != null && !sudoUser.equals(""))
						SSHLogin.setPromptUser(sudoUser);
					if (sudoPassword != null && !sudoPassword.equals(""))
						SSHLogin.setPromptPassword(sudoPassword);
					rawFileName = SSHLogin.getRawInput(commandName, command,
							requestPTY);
				} else if (this.loginProtocol == LoginProtocol.Telnet) {
					rawFileName = TelnetLogin.getRawInput(commandName, command);
				} else if (this.loginProtocol == LoginProtocol.Agent) {
					// The agent writes output to a temp file named like the other cache files, and
					// that path is returned as rawFileName.
					String fileNameTmp = "Cache" + "-" + cacheFilePrefix + "-"
							+ commandName;
					String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
					String fileName = Util.getTempDir() + "/" + fixFileNameTmp;
					rawFileName = this.agentClient.runUnixScriptToFile(command,
							fileName);
				} else {
					logger.alert("(" + displayName + ") Invalid protocol : "
							+ this.loginProtocol);
					rawFileName = null;
				}
			} catch (TimeoutErrorException e) {
				// On timeout the query is marked for retry in the cache, a CommandTimeout control
				// message is queued, and the exception is rethrown; any other error just leads to
				// a null return below.
				rawFileName = null;
				ResultSetCache.putRawInputRetry(cacheKey, commandName);
				logger.alert("(" + displayName
						+ ") ERROR: timeout on running query \"" + commandName
						+ "\"");
				ControlMessage cm = new ControlMessage();
				cm.addProperty("protocol", "SHELL");
				cm.addProperty("type", "CommandTimeout");
				cm.addProperty("severity", "ERROR");
				cm.addProperty("command", commandName);
				cm.addProperty("keyword", commandName);
				cm.addProperty("text", e.getMessage());
				controlMessages.add(cm);
				throw new TimeoutErrorException(commandName);
			} catch (Throwable e) {
				logger.alert("(" + displayName
						+ ") ERROR: unknown error running query \""
						+ commandName + "\"");
				rawFileName = null;
			}

			if (rawFileName == null) {
				logger.alert("(" + displayName + ") ERROR running query \""
						+ commandName + "\"");
				return null;
			}

			// The output file is registered and then read back through the cache, so callers
			// always get the cache's stream.
			ResultSetCache.putRawInput(cacheKey, commandName, rawFileName);
			rawInput = null;
			try {
				rawInput = ResultSetCache.getRawInput(cacheKey, commandName);
			} catch (TimeoutErrorException e) {
				logger.alert("(" + displayName
						+ ") Unexpected DataCollectionException from query \""
						+ commandName + "\"");
				return null;
			}

			if (rawInput == null) {
				logger.alert("(" + displayName
						+ ") Unexpected null rawInput from query \""
						+ commandName + "\"");
				return null;
			}
		}
		return rawInput;
	}

	/**
	 * getLocalTime doubles as ignoreCacheGet, so time-stamped queries always rerun; the time is
	 * taken before the run and stored as epoch milliseconds in the first row's localtime column.
	 */
	public ResultSet loadQuery(String varName, String command,
			String commandName, Parser parser, String parserCommand,
			boolean getLocalTime) throws TimeoutErrorException,
			TooManyProcessesErrorException, ScanTerminatedErrorException {
		long curTimeLong = 0;
		if (getLocalTime)
			curTimeLong = DateUtil.getCurrentDate().getTime();
		InputStream rawInput = loadRawQuery(command, commandName, getLocalTime,
				false);

		if (rawInput == null)
			return null;

		// The parser receives the shared control message list, so parse problems are reported with
		// the scan.
		ResultSet resultSet = parser.parse(rawInput, varName, parserCommand,
				this.controlMessages);
		if (getLocalTime) {
			ResultSet.Row row = resultSet.getFirstRow();
			if (row != null)
				row.put("localtime", Long.toString(curTimeLong));
		}
		return resultSet;
	}

	/**
	 * Asks the client of the current login protocol whether its session is still alive.
	 */
	@Override
	protected boolean checkConnectionImpl() {
		if (this.loginProtocol == LoginProtocol.SSH) {
			return SSHLogin.checkConnection();
		} else if (this.loginProtocol == LoginProtocol.Telnet) {
			return TelnetLogin.checkConnection();
		} else if (this.loginProtocol == LoginProtocol.Agent) {
			return this.agentClient.checkConnection();
		} else
			return false;
	}

	/**
	 * alt_table holds inline command text and table a script file name; with neither, a
	 * non-empty-set entry returns null and anything else throws SetEmptyException.
	 */
	protected String loadGetCommand(KnowledgeInfo knowledgeInfo)
			throws SetEmptyException {

		String commandAtt = knowledgeInfo.get("alt_table");
		String scriptAtt = knowledgeInfo.get("table");
		String expansionPackageAtt = knowledgeInfo.get("expansion_packages");
		if (((commandAtt == null) || (commandAtt.equals("")))
				&& ((scriptAtt == null) || (scriptAtt.equals("")))) {
			// No command or script to get
			if (isNonEmptySet(knowledgeInfo)) {
				return null;
			} else {
				throw new SetEmptyException("No command to load");
			}
		}

		// The script text must pass the signature check; a failure returns null, which callers
		// treat as nothing to run.
		String command = null;
		try {
			command = getCommandQuery(commandAtt, scriptAtt, true);
		} catch (FailedValidationException e1) {
			return null;
		}

		// With getScriptContent false no file is read: the result is the inline command or the
		// script name, used for logging, caching and the enabled check.
		String commandName = null;
		try {
			commandName = getCommandQuery(commandAtt, scriptAtt, false);
		} catch (FailedValidationException e) {
			// Ignore validation problems while determining "commandName";
			// the "command" variable (already validated above) is the one
			// that guarantees the script integrity
		}

		// check if command/script is disabled:
		// expected format for command starts with "command_app"
		String realAppName = getParamFromScript(commandName, "command_app=");
		// expected format for command starts with "command_bin"
		String realCmdName = getParamFromScript(commandName, "command_bin=");

		// Commands can be disabled per scanner URL, OS type, application and binary; a disabled
		// one queues an INFO control message and throws SetEmptyException.
		boolean isCmdActive = MediatorScanningDetail.isCommandActive(
				getScannerURL(), getOMOSType(), realAppName, realCmdName);
		if (!isCmdActive) {
			// remove quotes if exists:
			if (realAppName.length() > 1 && realAppName.startsWith("\"")
					&& realAppName.endsWith("\"")) {
				realAppName = realAppName
						.substring(1, realAppName.length() - 1);
			}
			if (realCmdName.length() > 1 && realCmdName.startsWith("\"")
					&& realCmdName.endsWith("\"")) {
				realCmdName = realCmdName
						.substring(1, realCmdName.length() - 1);
			}

			ControlMessage cm = new ControlMessage();
			cm.addProperty("protocol", "SHELL");
			cm.addProperty("severity", "INFO");
			cm.addProperty("type", "CommandDisabled");
			cm.addProperty("app", realAppName);
			cm.addProperty("command", realCmdName);
			// The message is added even when an equal one exists, but the log line is written only
			// the first time.
			if (!controlMessages.contains(cm))
				logger.info("(" + displayName + ") Command " + commandName
						+ " is disabled");
			controlMessages.add(cm);
			throw new SetEmptyException("Command " + commandName
					+ " is disabled");
		}

		// check if args are defined, we need to replace them with their values
		String args = getArgs(knowledgeInfo);
		// Substitutions run in a fixed order: args, targets, expansion packages, sudo, proxy, then
		// application path; each fills only the first occurrence of its "name=" placeholder.
		if (args != null) {
			isArgsForCurrCommand = false;
			command = useArgs(command, commandName, args);
			if (isArgsForCurrCommand)
				logger.info("(" + displayName + ") Passing args = \"" + args
						+ "\" for command " + commandName);
		}

		// check if targets are used
		if (connectionAdditionalInfo.hasTargets()) {
			isTargetsForCurrCommand = false;
			command = useTargets(command, commandName);
			if (isTargetsForCurrCommand && isFirstTargetParse) {
				isFirstTargetParse = false;
				logger.info("(" + displayName + ") Using targets = \""
						+ connectionAdditionalInfo.printTargets()
						+ "\" for command " + commandName);
			}
		}

		// check if there are any expansion package used
		if (expansionPackageAtt != null
				&& !expansionPackageAtt.equals("")
				&& connectionAdditionalInfo
						.hasExpansionPackages()) {
			isExpansionPackagesForCurrCommand = false;
			command = useExpansionPackages(command, commandName,
					expansionPackageAtt);
			if (isExpansionPackagesForCurrCommand && isFirstExpansionPackagesParse) {
				isFirstExpansionPackagesParse = false;
				logger.info("(" + displayName + ") Using expansion packages = \""
						+ connectionAdditionalInfo.printExpansionPackages()
						+ "\" for command " + commandName);
			}
		}

		// check if sudo is used
		if (isSudo) {
			isSudoForCurrCommand = false;
			command = useSudo(command, commandName);
		}

		// check if proxy is used
		if (isProxy) {
			// Script-based commands need a cmd_prefix= placeholder for the proxy; inline commands,
			// with no alt_table absent, are prefixed directly.
			isProxyForCurrCommand = false;
			command = useProxy(command, commandName, proxyTargetIP,
					proxyProtocol, commandAtt == null);
		}

		// check if the command uses a different app path
		String pathInfo = MediatorScanningDetail.getPathInfo(getScannerURL(),
				getOMOSType(), realAppName);
		// Default application path and binary come from the same scanning detail, e.g. appPath
		// /opt/app turns configured_command_path= into configured_command_path="/opt/app".
		if (pathInfo != null) {
			String appPath = MediatorScanningDetail.getPath(pathInfo);
			String appBinary = MediatorScanningDetail.getBinary(pathInfo);
			if ((appPath != null) && (!appPath.equals(""))) {
				if (command.indexOf("configured_command_path=") < 0) {
					if (logger.isDebugEnabled())
						logger.debug("(" + displayName
								+ ") No need for default app directory for command \""
								+ commandName + "\"");
				} else {
					command = command.replaceFirst("configured_command_path=",
							"configured_command_path=\"" + appPath + "\"");
					logger.info("(" + displayName
							+ ") Using default app dir " + appPath
							+ " for command \"" + commandName + "\"");
				}
			}
			if ((appBinary != null) && (!appBinary.equals(""))) {
				if (command.indexOf("configured_command_binary=") < 0) {
					if (logger.isDebugEnabled())
						logger.debug("(" + displayName
								+ ") No need for default app binary for command \""
								+ commandName + "\"");
				} else {
					command = command.replaceFirst(
							"configured_command_binary=",
							"configured_command_binary=\"" + appBinary + "\"");
					logger.info("(" + displayName
							+ ") Using default app binary " + appBinary
							+ " for command \"" + commandName + "\"");
				}
			}
		}
		return command;
	}

	/**
	 * Copied from loadGetCommand, used as a shortcut to get the command name
	 * 
	 * @param knowledgeInfo
	 * @return
	 * @throws TimeoutErrorException
	 */
	protected String loadGetCommandName(KnowledgeInfo knowledgeInfo)
			throws TimeoutErrorException {
		String commandAtt = knowledgeInfo.get("alt_table");
		String scriptAtt = knowledgeInfo.get("table");
		String commandName = null;
		try {
			// Returns the inline command when alt_table is set, otherwise the table script name,
			// without reading or verifying any file.
			commandName = getCommandQuery(commandAtt, scriptAtt, false);
		} catch (FailedValidationException e) {
			// Ignore validation problems while determining "commandName"
		}

		return commandName;
	}

	/**
	 * Runs the command outside the normal cache flow, with a " (inline)" name suffix and a
	 * separate key space, and parses it into a "TempTable" set without control messages; any error
	 * returns null.
	 */
	public ResultSet getSetNow(KnowledgeInfo knowledgeInfo, Parser parser,
			String parserCommand) {
		try {
			String command = loadGetCommand(knowledgeInfo);
			String commandName = loadGetCommandName(knowledgeInfo);
			InputStream rawInput = loadRawQuery(command, commandName + " (inline)", true, true);

			if (rawInput == null)
				return null;

			ResultSet resultSet = parser.parse(rawInput, "TempTable",
					parserCommand, null);
			return resultSet;
		} catch (Throwable e) {
			logger.info("(" + displayName + ") Error getting set");
		}
		return null;
	}

	@Override
	protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo,
			Parser parser, String parserCommand)
			throws TimeoutErrorException, TooManyProcessesErrorException,
			SetEmptyException, ScanTerminatedErrorException {
		String command = loadGetCommand(knowledgeInfo);
		String commandName = loadGetCommandName(knowledgeInfo);
		// A null command for a non-empty-set entry yields one placeholder row ("N/A" to "N/A"), so
		// the set counts as non-empty without real data.
		if (command == null) {
			if (isNonEmptySet(knowledgeInfo))
            {
                ResultSet resultSet = new ResultSet("NonEmptySet");
                ResultSet.Row row = new ResultSet.Row();
                // Simple logic - We can't have same key in empty row, so we
                // can't use real data.
                row.put("N/A", "N/A");
                resultSet.add(row);
				return resultSet;
            }
			else
            {
				return null;
            }
		}
		// A new_table entry switches to two-stage generation in loadGeneratedSet.
		String newCommand = knowledgeInfo.get("new_table");
		if ((newCommand != null) && (!newCommand.equals(""))) {
			String newParserCommand = knowledgeInfo
					.get("new_parser_command");

			return loadGeneratedSet(command, commandName, parser, parserCommand,
					newCommand, newParserCommand);
		}

		boolean getLocalTime = false;
		String localTime = knowledgeInfo.get("localtime");
		if ((localTime != null) && (localTime.equals("true"))) {
			getLocalTime = true;
		}

		// The table name is the prefix, or else the set name, followed by the command name, e.g.
		// "disks-df.sh".
		String tableName = knowledgeInfo.get("prefix");
		if (tableName == null) {
			tableName = knowledgeInfo.get("set_name");
		}
		tableName += "-" + commandName.trim();
		ResultSet table = loadQuery(tableName, command, commandName, parser,
				parserCommand, getLocalTime);

		if (table == null) {
			logger.alert("(" + displayName
					+ ") Error loading query for command: " + commandName);
			return null;
		}

		return table;
	}

	@Override
	protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo)
			throws TimeoutErrorException, TooManyProcessesErrorException,
			SetEmptyException, ScanTerminatedErrorException {
		String command = loadGetCommand(knowledgeInfo);
		String commandName = loadGetCommandName(knowledgeInfo);
		// A null command, from a failed script check or a non-empty-set entry, returns no stream.
		if (command == null)
			return null;
		InputStream commandOutput = loadRawQuery(command, commandName, false, false);
		if (commandOutput == null) {
			logger.alert("(" + displayName
					+ ") Error loading string query for command: " + commandName);
			return null;
		}

		// raw_parser_command runs awk over the raw output into a temp file and returns a stream on
		// that file; any awk failure returns null.
		String rawParserCommand = knowledgeInfo
				.get("raw_parser_command");
		if ((rawParserCommand != null)
				&& (!rawParserCommand.equals(""))) {
			try {
				String outputFileTmp = "Cache" + "-" + cacheFilePrefix + "-"
						+ rawParserCommand + "-output";
				String fixOutputFileTmp = Util.getFixedFileName(outputFileTmp);
				String outputFile = Util.getTempDir() + "/" + fixOutputFileTmp;
				AwkScriptParser parser = new AwkScriptParser();
				if (parser.getAwkOutput(commandOutput, outputFile,
						rawParserCommand, true, commandName,
						null, false)) {
					commandOutput = new FileInputStream(outputFile);
					return commandOutput;
				} else {
					logger.alert("(" + displayName + ") Error parsing "
							+ rawParserCommand + " for command " + commandName);
					return null;
				}
			} catch (Throwable e) {
				logger.alert("(" + displayName + ") Error parsing "
						+ rawParserCommand + " for command " + commandName
						+ " : " + e.getMessage());
				return null;
			}
		}

		return commandOutput;
	}

	/**
	 * Builds a space-separated argument string. Arguments are comma-separated, and each lists
	 * "|"-separated alternatives of the form "set:column" or "FUNC(set:column)". The first
	 * alternative that resolves is used; one naming an unknown set, empty set or missing column is
	 * skipped.
	 */
	private String getArgs(KnowledgeInfo knowledgeInfo) {
		String argsString = knowledgeInfo.get("args");
		if (argsString == null)
			return null;
		String args = "";
		String[] argsList = argsString.split(",");
		for (int i = 0; i < argsList.length; i++) {
			String argValue = null;
			String[] argOptionsList = argsList[i].split("\\|");
			for (int j = 0; j < argOptionsList.length; j++) {
				String currArg = argOptionsList[j];
				String currFunction = null;
				// E.g. "UPPER(hosts:name)" has "(" at 5 before ":" at 11, so UPPER is the function
				// and "hosts:name" the argument; "hosts:f(x)" has ":" first and is read as a plain
				// reference.
				int openParaInx = currArg.indexOf('(');
				int colonInx = currArg.indexOf(':');
				// A function is recognised only when "(" comes before the first ":", or there is
				// no ":".
				if ((openParaInx >= 0) && (colonInx < 0 || openParaInx < colonInx)) {
					currFunction = currArg.substring(0, openParaInx);
					currArg = currArg.substring(openParaInx + 1,
							currArg.lastIndexOf(')'));
				}
				// An empty inner reference, as in "F()", skips the lookup and calls the function
				// with a null value.
				if (!currArg.equals("")) {
					colonInx = currArg.indexOf(':');
					String argResultSetName = currArg.substring(0, colonInx);
					String argColumn = currArg.substring(colonInx + 1);
					ResultSet argResultSet = ResultSetCache
							.getResultSetBySynonym(Thread.currentThread()
									.getId(), argResultSetName);
					if (argResultSet == null) {
						logger.alert("(" + displayName
								+ ") Invalid table synonym " + argResultSetName);
						continue;
					}
					// Only the first row of the referenced set is used, after rewinding it.
					argResultSet.reset();
					if (argResultSet.isEmpty()) {
						logger.alert("(" + displayName
								+ ") Empty table synonym " + argResultSetName);
						continue;
					}
					ResultSet.Row row = argResultSet.getRow();
					argValue = row.get(argColumn);
					if (argValue == null) {
						logger.alert("(" + displayName + ") Invalid column "
								+ argColumn + " for table synonym "
								+ argResultSetName);
						continue;
					}
				}
				// Functions whose names start with MFL go through runFunction; all others go
				// through runInternalFunction.
				if (currFunction != null) {
					if (currFunction.startsWith("MFL"))
						argValue = runFunction(null, argValue, currFunction);
					else
						argValue = runInternalFunction(argValue, currFunction);
				}
				// Stops at the first alternative that reached this point, so later alternatives
				// are only fallbacks.
				break;
			}
			if (!args.equals(""))
				args += " ";
			args += argValue;
		}
		return args;
	}

	/**
	 * Fills the first script_args= as script_args="<args>", e.g. args "a b" gives script_args="a
	 * b"; quoteReplacement keeps any "$" or "\" in the values literal.
	 */
	private String useArgs(String command, String commandName, String args) {
		if (command.indexOf("script_args=") < 0) {
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName
						+ ") No need for args for command \"" + commandName
						+ "\"");
			return command;
		}
		isArgsForCurrCommand = true;
		command = command.replaceFirst("script_args=", Matcher
				.quoteReplacement("script_args=\"" + args + "\""));
		return command;
	}

	private String useTargets(String command, String commandName) {
		Map<String, List<String>> targetGroups = connectionAdditionalInfo
				.getTargetGroups();
		Iterator<String> groupIter = targetGroups.keySet().iterator();
		while (groupIter.hasNext()) {
			String group = groupIter.next();
			if (command.indexOf(group + "=") < 0) {
				if (logger.isDebugEnabled())
					logger.debug("(" + displayName + ") No need for group "
							+ group + " for command \"" + commandName + "\"");
				continue;
			}
			int i = 0;
			String groupValue = group + "='";
			String numberedGroupValue = "";
			Iterator<String> valuesIter = targetGroups.get(group).iterator();
			while (valuesIter.hasNext()) {
				String value = valuesIter.next();
				if (i > 0) {
					groupValue += " ";
					numberedGroupValue += ";";
				}
				groupValue += value;
				numberedGroupValue += (group + "_" + i + "='" + value + "'");
				i++;
			}
			groupValue += "'";
			// in case there's a "$" in the target values
			command = command.replaceFirst(group + "=", Matcher
					.quoteReplacement(groupValue + ";" + numberedGroupValue));
			isTargetsForCurrCommand = true;
		}
		return command;
	}

	private String useExpansionPackages(String command, String commandName,
			String expansionPackageAtt) {
		// Shell-script expansion packs run their actions now and leave the command unchanged;
		// other types are filled in as parameter groups.
		CollectionConfiguration.CollectionExpansionType collectionExpansionType = MediatorExpansionPackage
				.getCollectionExpansionType(expansionPackageAtt);
		if (collectionExpansionType == CollectionConfiguration.CollectionExpansionType.ShellScript) {
			return useExpansionPackagesScripts(command, commandName);
		}
		// Same pattern as useTargets, but with double quotes, e.g. pkg="a b";pkg_0="a";pkg_1="b",
		// passed through Util.getReplaceString before being used as a regex replacement.
		Map<String, List<String>> expansionPackageGroups = MediatorExpansionPackage
				.getExpansionPackParameters(MediatorExpansionPackage
						.getExpansionPack(collectionExpansionType, connectionAdditionalInfo
								.getExpansionPackages()));
		Iterator<String> groupIter = expansionPackageGroups.keySet().iterator();
		while (groupIter.hasNext()) {
			String group = groupIter.next();
			if (command.indexOf(group + "=") < 0) {
				if (logger.isDebugEnabled())
					logger.debug("(" + displayName + ") No need for group "
							+ group + " for command \"" + commandName + "\"");
				continue;
			}
			int i = 0;
			String groupValue = group + "=\"";
			String numberedGroupValue = "";
			Iterator<String> valuesIter = expansionPackageGroups.get(group)
					.iterator();
			while (valuesIter.hasNext()) {
				String value = valuesIter.next();
				if (i > 0) {
					groupValue += " ";
					numberedGroupValue += ";";
				}
				groupValue += value;
				numberedGroupValue += (group + "_" + i + "=\"" + value + "\"");
				i++;
			}
			groupValue += "\"";
			// in case there's a "$" in the values
			groupValue = Util.getReplaceString(groupValue);
			numberedGroupValue = Util.getReplaceString(numberedGroupValue);
			command = command.replaceFirst(group + "=", groupValue + ";"
					+ numberedGroupValue);
			isExpansionPackagesForCurrCommand = true;
		}
		return command;
	}

	private String useExpansionPackagesScripts(String command,
			String commandName) {
		// Runs each action script through loadRawQuery under its action name, so its output is
		// cached like any query; errors are logged and the loop continues.
		Map<String, String> expansionPackageActions = MediatorExpansionPackage
				.getExpansionPackActions(MediatorExpansionPackage
						.getExpansionPack(
								CollectionConfiguration.CollectionExpansionType.ShellScript,
								connectionAdditionalInfo.getExpansionPackages()));
		Iterator<String> actionIter = expansionPackageActions.keySet()
				.iterator();
		while (actionIter.hasNext()) {
			String name = actionIter.next();
			String value = expansionPackageActions.get(name);
			try {
				loadRawQuery(value, name, false, false);
			} catch (Throwable e) {
				logger.alert("Error running expansion package script : "
						+ name);
			}
		}
		return command;
	}

	private String useSudo(String command, String commandName) {
		// Only commands with a sudo_prefix= placeholder are wrapped; for all others
		// isSudoForCurrCommand stays false.
		if (command.indexOf("sudo_prefix=") < 0) {
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName + ") No need for sudo for command \""
						+ commandName + "\"");
			return command;
		}
		isSudoForCurrCommand = true;

		// The resolved wrapper path is stored in the field, so the setting and its default are
		// looked up at most once per scanner.
		if (sudoPath == null || sudoPath.equals("")) {
			sudoPath = SystemSettings.getProperty("mediator.login.sudo.cmd");
			if (sudoPath == null)
				sudoPath = "/usr/local/bin/sudo";
		}

		boolean sudo_pass_bypass = false;
		String sudo_pass_bypass_str = SystemSettings
				.getProperty("mediator.login.sudo.password.bypass");
		if ((sudo_pass_bypass_str != null)
				&& (sudo_pass_bypass_str.compareToIgnoreCase("true") == 0)) {
			sudo_pass_bypass = true;
		}

		// With the bypass setting, the prefix pipes the quoted login password into the wrapper's
		// -S option, e.g. sudo_prefix="eval echo 'pw' | /usr/local/bin/sudo -S".
		if (sudo_pass_bypass) {
			command = command.replaceFirst("sudo_prefix=", Matcher
					.quoteReplacement("sudo_prefix=\"eval echo "
							+ quoteForEval(password) + " | " + sudoPath + " -S\""));
		} else {
			command = command.replaceFirst("sudo_prefix=", "sudo_prefix=\"" + sudoPath + "\"");
		}

		// ls and cat wrappers are filled only when their own settings are true; each defaults to
		// false.
		if (SystemSettings.getBooleanProperty(
				"mediator.login.sudo.use.ls", Boolean.FALSE)) {
			command = command.replaceFirst("sudo_prefix_ls=",
					"sudo_prefix_ls=\"" + sudoPath + "\"");
		}
		if (SystemSettings.getBooleanProperty(
				"mediator.login.sudo.use.cat", Boolean.FALSE)) {
			command = command.replaceFirst("sudo_prefix_cat=",
					"sudo_prefix_cat=\"" + sudoPath + "\"");
		}
		return command;
	}

	/**
	 * Wraps the value in single quotes, writing each embedded quote as '\'' , e.g. ab'c becomes
	 * 'ab'\''c'. It then escapes \ " $ and ` for use inside the double-quoted prefix. Backslashes
	 * are escaped first so the backslashes added for the other characters are not doubled.
	 */
	private static String quoteForEval(String value) {
		String quoted = "'" + String.valueOf(value).replace("'", "'\\''") + "'";
		return quoted.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("$", "\\$").replace("`", "\\`");
	}

	private String useProxy(String command, String commandName,
			String proxyIP, String proxyProtocol, boolean isScript) {
		// Scripts are proxied only through a cmd_prefix= placeholder; inline commands are always
		// wrapped.
		if (isScript && (command.indexOf("cmd_prefix=") < 0)) {
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName + ") No need for proxy for command \""
						+ commandName + "\"");
			return command;
		}
		// The mediator.login.proxy.protocol setting, when present, overrides the protocol from the
		// connection details.
		isProxyForCurrCommand = true;
		String default_proxy_protocol = SystemSettings.getProperty("mediator.login.proxy.protocol");
		if (default_proxy_protocol != null) { // default proxy protocol has been overridden
			proxyProtocol = default_proxy_protocol;
		}
		// The prefix is "<protocol> <target>" unless the protocol holds $(HOST), e.g. "rsh -l u
		// $(HOST)" with target t1 becomes "rsh -l u t1".
		String proxyCmdPrefix = proxyProtocol + " " + proxyIP;
		if (proxyProtocol != null && proxyProtocol.contains("$(HOST)")) {
			proxyCmdPrefix = proxyProtocol.replaceAll("\\$\\(HOST\\)", proxyIP);
		}
		if (isScript) {
			command = command.replaceFirst("cmd_prefix=", "cmd_prefix=\"" + proxyCmdPrefix + " \"");
		} else {
			// Each ";"-separated part of an inline command gets the prefix, e.g. "uname; ls" with
			// "ssh t1" becomes "ssh t1 uname; ssh t1  ls".
			command = command.replaceAll(";", "; " + proxyCmdPrefix + " ");
			command = proxyCmdPrefix + " " + command;
		}
		return command;
	}

	/**
	 * Decision order: no sudo path means no PTY, an explicit sudoPTY of true or false wins,
	 * otherwise the path must fully match the configured regular expression, by default
	 * ".*pmrun.*", so /usr/bin/pmrun gets a PTY.
	 */
	private boolean isUsePTY(String commandName) {
		if (sudoPath == null) {
			return false; // no wrapper was set up
		}
		if (sudoPTY != null && sudoPTY.equalsIgnoreCase("true")) {
			return true;
		} else if (sudoPTY != null && sudoPTY.equalsIgnoreCase("false")) {
			return false;
		}
		boolean requestPTY = false;

		String ptyRegexp = SystemSettings.getProperty("mediator.login.pty.regexp");
		if (ptyRegexp == null) {
			ptyRegexp = ".*pmrun.*"; // by default we do NOT use PTY and we match only pmrun
		}
		// A null commandName marks the connection-level call from connect(), which is the only
		// case logged.
		if (sudoPath.matches(ptyRegexp)) {
			if (commandName == null) {
				logger.info("(" + displayName + ") Using pty on connection");
			}
			requestPTY = true;
		}
		return requestPTY;
	}
	
	private String getCommandQuery(String command, String script,
			boolean getScriptContent) throws FailedValidationException {
		// make sure the command or script are validated by the signature
		if (logger.isDebugEnabled())
			logger.debug("(" + displayName + ") Command = \"" + command
					+ "\" script = \"" + script + "\"");
		// An inline command is returned as given; only scripts, read from mediator/scripts, are
		// verified, and a signature mismatch throws FailedValidationException.
		if (command == null) {
			if (getScriptContent) {
				InputStream is = ConfigurationManager.getConfFileAsInputStream("mediator/scripts/"
								+ script);
				command = StringToStreamCovertor.convertToString(is);

				if (!MediatorSystemSetting.checkSigniture(
						"mediator/scripts/" + script, command)) {
					logger.critical("("
							+ displayName
							+ ") Someone was trying to tamper the script "
							+ "mediator/scripts/" + script);
					throw new FailedValidationException(
							"Someone was trying to tamper the script mediator/scripts/"
									+ script);
				}
			} else
				command = script;
		}
		return command;
	}

	@Override
	protected String calculateHashStringImpl(
			KnowledgeInfo knowledgeInfo) {
		// A use_table entry hashes the referenced set's knowledge instead, so both sets share one
		// hash.
		String useTable = knowledgeInfo.get("use_table");
		if ((useTable != null) && (!useTable.equals(""))) {
			KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable);
			return calculateHashString(useTableSetknowledgeInfo, true);
		}

		String commandAtt = knowledgeInfo.get("alt_table");
		String scriptAtt = knowledgeInfo.get("table");
		String parserCommandAtt = knowledgeInfo.get("parser_command");

		String command = null;
		// Otherwise the hash text is the verified script content or inline command followed by the
		// parser command, e.g. "df -k" and parser "p" give "df -k p".
		if (((commandAtt == null || (commandAtt.equals("")))
				&& ((scriptAtt == null) || (scriptAtt.equals(""))))) {
			command = "";
		} else {
			try {
				command = getCommandQuery(commandAtt, scriptAtt, true);
			} catch (FailedValidationException e) {
			}
		}

		if (parserCommandAtt != null)
			command += (" " + parserCommandAtt);
		return command;
	}

	// Must check (and allow) 2 processes
	protected void checkCommandProcess(String scriptName)
			throws TooManyProcessesErrorException,
			ScanTerminatedErrorException {
		// Limits concurrent runs of tools a script declares in "# Unix Command : <text>" lines.
		// Only names ending in .sh are checked, and only scripts under mediator/scripts; an
		// unreadable or missing script is not checked. The default limit of 2 can be changed by a
		// setting, which must be an integer.
		String unixCommandPrefix = "# Unix Command : ";
		int maxProcessesAllowed = 2;
		String maxProcessesAllowedString = SystemSettings
				.getProperty("mediator.login.scanner.max.processes");
		if (maxProcessesAllowedString != null)
			maxProcessesAllowed = Integer.parseInt(maxProcessesAllowedString);

		if (!scriptName.endsWith(".sh"))
			return;

		// Load the script for viewing
		InputStream is = ConfigurationManager.getConfFileAsInputStream("mediator/scripts/"
						+ scriptName);
		if (is == null) {
			return;
		}
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader stdoutReader = new BufferedReader(isr);

		Set<String> commands = new HashSet<String>();
		String line = null;
		while (true) {
			// Read script lines
			try {
				line = stdoutReader.readLine();
			} catch (IOException e) {
				return;
			}
			if (line == null)
				break;
			if (line.startsWith(unixCommandPrefix)) {
				commands.add(line.substring(unixCommandPrefix.length()));
			}
		}

		if (!commands.isEmpty()) {
			// The process list is fetched once and reused until disconnect; a failed fetch stores
			// "" so the check counts zero.
			if (processList == null) {
				logger.info("(" + displayName + ") Getting host process list");
				processList = runCommand("/bin/ps -ef");
				if (processList == null) {
					logger.alert("(" + displayName
							+ ") ERROR getting process list");
					processList = "";
				}
			}
			if (logger.isDebugEnabled())
				logger.debug("(" + displayName + ") Process List = "
						+ processList);

			Iterator<String> commandIter = commands.iterator();
			while (commandIter.hasNext()) {
				String command = commandIter.next();
				if (logger.isDebugEnabled())
					logger.debug("(" + displayName + ") Checking process "
							+ command);
				int processCount = 0;
				int curProcessListInx = 0;
				String curProcessList = processList;
				// Counts every occurrence of the text anywhere in the list, up to 100, so several
				// matches on one ps line all count.
				for (int i = 0; i < 100; i++) {
					curProcessListInx = curProcessList.indexOf(command);
					if (curProcessListInx < 0)
						break;
					processCount++;
					curProcessList = curProcessList.substring(curProcessListInx
							+ command.length());
				}
				if (logger.isDebugEnabled())
					logger.debug("(" + displayName + ") Process count = "
							+ processCount);
				// E.g. three occurrences with the limit 2 queue a CommandError control message and
				// throw.
				if (processCount > maxProcessesAllowed) {
					logger.alert("(" + displayName + ") Process " + command
							+ " is already running " + processCount
							+ " times");
					ControlMessage cm = new ControlMessage();
					cm.addProperty("protocol", "LOCAL");
					cm.addProperty("type", "CommandError");
					cm.addProperty("severity", "ERROR");
					cm.addProperty("command", command);
					cm.addProperty("text", "Process " + command
							+ " is already running " + processCount + " times");
					controlMessages.add(cm);
					throw new TooManyProcessesErrorException("Process "
							+ command + " is already running " + processCount
							+ " times");
				}
			}
		}
	}

	/**
	 * Two-stage generation: run the command, let the awk parser turn its output into a new script
	 * in a temp file, run that script under the newCommand name, and parse it with
	 * newParserCommand; any failure returns null.
	 */
	protected ResultSet loadGeneratedSet(String command, String commandName,
			Parser parser, String parserCommand, String newCommand,
			String newParserCommand) {
		ResultSet resultSet = null;
		// Generation needs the AwkScriptParser file output, so other parsers are refused.
		if (!(parser instanceof AwkScriptParser)) {
			logger.alert("generate raw table supports only awk parsers");
			return null;
		}
		try {
			String scriptNameTmp = "Cache" + "-" + cacheFilePrefix + "-"
					+ newCommand + "-script";
			String fixScriptNameTmp = Util.getFixedFileName(scriptNameTmp);
			String scriptName = Util.getTempDir() + "/" + fixScriptNameTmp;
			InputStream commandOutput = loadRawQuery(command, commandName, false, false);
			if (commandOutput == null) {
				logger.alert("(" + displayName + ") Error running command "
						+ commandName + " for generating " + newCommand);
				return null;
			}

			if (!((AwkScriptParser) parser).getAwkOutput(commandOutput,
					scriptName, parserCommand, true, commandName, null,
					false)) {
				logger.alert("(" + displayName + ") Error generating "
						+ newCommand + " with command " + commandName);
				return null;
			}

			InputStream newScriptIS = new FileInputStream(scriptName);
			String newScript = StringToStreamCovertor
					.convertToString(newScriptIS);

			InputStream rawInput = loadRawQuery(newScript,
					newCommand, false, false);

			if (rawInput == null)
				return null;

			resultSet = parser.parse(rawInput, newCommand, newParserCommand,
					this.controlMessages);
			return resultSet;

		} catch (Throwable e) {
			logger.alert("(" + displayName + ") Error generating " + newCommand
					+ " with command " + commandName);
			return null;
		}
	}

	/**
	 * Runs one command or script directly, without the query cache; missing or unverified scripts
	 * return an error text as the result instead of throwing.
	 */
	@Override
	public String runCommand(String command)
			throws ScanTerminatedErrorException {
		command = command.trim();
		logger.info("Running command \"" + command + "\"");
		boolean isScript = false;
		String commandName = command;

		// Get name of unix script from command
		if (commandName.endsWith(".sh")) {
			// Only text ending in .sh counts as a script; the part before the first space is its
			// name and the rest its arguments.
			isScript = true;
		}

		String args = null;
		if (isScript) {
			int argsStart = command.indexOf(" ");
			if (argsStart > 0) {
				commandName = command.substring(0, argsStart);
				args = command.substring(argsStart + 1);
			}
		}

		// Load the script
		if (isScript) {
			// Scripts are looked up in mediator/scripts first and then in mediator/manual/scripts,
			// and the signature is checked against whichever path matched.
			InputStream is = ConfigurationManager.getConfFileAsInputStream("mediator/scripts/"
							+ commandName);
			String scriptPath = "mediator/scripts/" + commandName;
			if (is == null) {
				scriptPath = "mediator/manual/scripts/" + commandName;
				is = ConfigurationManager
						.getConfFileAsInputStream("mediator/manual/scripts/"
								+ commandName);
			}
			if (is == null) {
				return "Couldn't find script " + commandName;
			}
			command = StringToStreamCovertor.convertToString(is);
			if (!MediatorSystemSetting.checkSigniture(
					scriptPath, command)) {
				logger.critical("(" + displayName
						+ ") Someone was trying to tamper the script "
						+ scriptPath);
				return "Someone was trying to tamper the script "
						+ scriptPath;
			}
		}

		// check if args are defined, we need to replace them with their values
		if (isScript) {
			if (args != null) {
				isArgsForCurrCommand = false;
				command = useArgs(command, commandName, args);
				if (isArgsForCurrCommand)
					logger.info("(" + displayName + ") Passing args = \"" + args
							+ "\" for " + "command " + commandName);
			}

			// check if there are any targets parsed
			if ((connectionAdditionalInfo != null)
					&& (connectionAdditionalInfo.hasTargets())) {
				isTargetsForCurrCommand = false;
				command = useTargets(command, commandName);
				if (isTargetsForCurrCommand && isFirstTargetParse) {
					isFirstTargetParse = false;
					logger.info("(" + displayName + ") Using targets = \""
							+ connectionAdditionalInfo.printTargets()
							+ "\" for command " + commandName);
				}
			}

			// check if sudo is used
			if (isSudo) {
				// The flag is restored so a runCommand made while a query is being built does not
				// change the sudo state that loadRawQuery later reads.
				boolean saveIsSudoForCurrCommand = isSudoForCurrCommand;
				command = useSudo(command, commandName);
				isSudoForCurrCommand = saveIsSudoForCurrCommand;
			}
		}

		// check if proxy is used
		if (isProxy) {
			// Proxying applies to plain commands too; isScript decides between the placeholder and
			// the direct prefix.
			isProxyForCurrCommand = false;
			command = useProxy(command, commandName, proxyTargetIP,
					proxyProtocol, isScript);
		}

		boolean requestPTY = false;
		if (isProxyForCurrCommand) {
			String ptyProxy = SystemSettings.getProperty("mediator.login.pty.proxy");
			if (ptyProxy != null && ptyProxy.equals("true")) {
				requestPTY = true;
			}
			logger.info("(" + displayName + ") Using proxy "
					+ proxyTargetIP + ":" + proxyProtocol
					+ " for command \"" + commandName + "\" (PTY="
					+ requestPTY + ")");
		}

		// run the command on the host being scanned
		if (isManualScanning()) {
			// Manual scanning bypasses the login clients; agent errors and an unknown protocol
			// return "" rather than throwing.
			return manualRunCommand(command);
		} else {
			if (this.loginProtocol == LoginProtocol.SSH) {
				return SSHLogin.runCommand(command, requestPTY);
			} else if (this.loginProtocol == LoginProtocol.Telnet) {
				return TelnetLogin.runCommand(command);
			} else if (this.loginProtocol == LoginProtocol.Agent) {
				try {
					return this.agentClient.runUnixCommand(command);
				} catch (Throwable e) {
					logger.alert("(" + displayName
							+ ") Agent command error for command " + command);
					return "";
				}
			} else {
				logger.alert("(" + displayName + ") Invalid protocol : "
						+ this.loginProtocol);
				return "";
			}
		}
	}

	/**
	 * An empty or "NO" GNS flag yields the scanner URL; any other value yields "GNS Server".
	 */
	public String getDGHost(String isGNS) {
		if ((isGNS.compareTo("") == 0)
				|| (isGNS.compareToIgnoreCase("NO") == 0)) {
			return getScannerURL();
		} else {
			return "GNS Server";
		}
	}

	/**
	 * The _Manual variants delegate to their normal counterparts, except the unique-discovery-id
	 * and probe-unique-name variants, which return constants.
	 */
	public String getDGHost_Manual(String isGNS) {
		return getDGHost(isGNS);
	}

	/**
	 * A VM key, when present, replaces the given host name as the key.
	 */
	public String getHostKey(String hostname) {
		String VMKey = getVMKey();
		if (VMKey != null) {
			hostname = VMKey;
		}
		return hostname;
	}

	public String getHostKey_Manual(String hostname) {
		return getHostKey(hostname);
	}

	public String getHostName(String hostname) {
		String VMName = getVMName();
		if (VMName != null) {
			hostname = VMName;
		}
		return hostname;
	}

	public String getHostName_Manual(String hostname) {
		return getHostName(hostname);
	}

	public String getHostURL(String hostname) {
		return getScannerURL();
	}

	public String getHostURL_Manual(String hostname) {
		return getHostURL(hostname);
	}

	public String getPrimaryIP(String hostname) {
		return getScannerIP();
	}

	public String getPrimaryIP_Manual(String hostname) {
		return getPrimaryIP(hostname);
	}

	/**
	 * The given value wins when non-empty; otherwise the scanner IP is used.
	 */
	public String getPrimaryIpOnEmpty(String hostname) {
		if ((hostname != null) && (!hostname.equals("")))
			return hostname;
		else
			return getScannerIP();
	}

	public String getPrimaryIpOnEmpty_Manual(String hostname) {
		return getPrimaryIpOnEmpty(hostname);
	}

	/**
	 * Returns the target only when exactly one "ip" target exists; none or several give "".
	 */
	public String getTargetIP(String arg) {
		Map<String, List<String>> targetGroups = connectionAdditionalInfo
				.getTargetGroups();
		if (targetGroups == null) // No targets
			return "";
		List<String> targetIPs = targetGroups.get("ip");
		if (targetIPs == null) // No ip targets
			return "";
		if (targetIPs.size() != 1) // more than one ip
			return "";
		return targetIPs.iterator().next();
	}

	public String getTargetIP_Manual(String arg) {
		return getTargetIP(arg);
	}

	public String getConnectionTime(String arg) {
		return Long.toString(getConnectionTime());
	}

	public String getConnectionTime_Manual(String arg) {
		return getConnectionTime(arg);
	}

	public String getUniqueDiscoveryID(String arg) {
		// "1" is a default unique discovery id.
		// Not just "return arg" because of backward compatibility with discovery
		// requests
		// from master without unique discovery id ("getUniqueDiscoveryID" in
		// the master
		// discovery request will return null for requests from the old master)
		if (connectionAdditionalInfo != null
				&& connectionAdditionalInfo.isDiscoveryRequestType()) {
			return arg;
		}
		return "1";
	}

	public String getUniqueDiscoveryID_Manual(String arg) {
		return "1";
	}

	/**
	 * Never returns null; a missing name becomes "".
	 */
	public String getProbeUniqueName(String value) {
		String probeUniqueName = scannerConnector.getProbeUniqueName();
		if (probeUniqueName == null) { // Should never get here, just a hack not
										// to allow null value
			probeUniqueName = "";
		}

		return probeUniqueName;
	}

	public String getProbeUniqueName_Manual(String value) {
		return "";
	}

	/**
	 * Rotation is refused, and disabled for this scanner, for proxies, SSH public key credentials,
	 * the root user and any non-SSH login; connect() has already set loginProtocol, so the check
	 * sees the protocol just used.
	 */
	private void passwordRotation(String host, String port, String user,
			String pass, String credMethod, String privateKey,
			String cacheFilePrefix, Probe.ConnectionDetails connectionDetails) {
		if (isRotatePassword) {
			if (isProxy) {
				logger.alert("(" + displayName
						+ ") Password Rotation: Proxy environments are not supported");
				isRotatePassword = false;
				return;
			}
			if (credMethod != null && credMethod.equals("SSHPublicKey")) {
				logger.alert("(" + displayName
						+ ") Password Rotation: SSH Public Key environments are not supported");
				isRotatePassword = false;
				return;
			}
			if (user != null && user.equals("root")) {
				logger.alert("(" + displayName
						+ ") Password Rotation: Not supported for root users");
				isRotatePassword = false;
				return;
			}
			if (this.loginProtocol == LoginProtocol.SSH) {
				// The master must confirm that it stored the new encrypted password before the
				// host is touched; if it does not, nothing changes on the host.
				String newPass = new PasswordGenerator().getPass();
				String newPassEncription = Cipher.encrypt(newPass);
				AboutToChangePasswordConfirmMessage message = RemoteServerManager
						.getInstance()
						.sendAboutToChangePassword(
								new AboutToChangePasswordMessage(IRItemID,
										newPassEncription));
				if ((message != null) && (message.isDBupdate())) {
					boolean rc = SSHPasswordRotation(host, port, user, pass,
							credMethod, privateKey, cacheFilePrefix, newPass);
					// On success the new password replaces the field and the connection details,
					// rotation is turned off, and completion is reported; a missing confirmation
					// is only logged.
					if (rc) {
						isRotatePassword = false;
						password = newPass;
						connectionDetails.setPlainPassword(newPass);
						connectionDetails.setRotatePassword(false);
						PasswordChangeCompletedConfirmMessage messageConfirm = RemoteServerManager
								.getInstance().sendPasswordChangeCompleted(
										new PasswordChangeCompletedMessage(
												IRItemID, newPassEncription));
						if (messageConfirm == null) {
							logger.alert("("
									+ displayName
									+ ") Password Rotation: Password changed but master did not confirm (master is down)");
						}
					}
					// If the session is not alive afterwards, reconnects with the credentials
					// passed in, ignoring any failure.
					if (!SSHLogin.checkConnection()) {
						try {
							SSHLogin.disconnect();
							SSHLogin.connect(displayName, host, port, user,
									pass, credMethod, privateKey,
									cacheFilePrefix);
						} catch (Throwable e) {
						}
					}
				} else {
					// Logs the confirmation flag, or null when the master gave no reply at all.
					logger.alert("("
							+ displayName
							+ ") Password Rotation: Password change canceled since master is down ("
							+ (message == null ? null : message.isDBupdate()) + ")");
				}
			} else {
				logger.alert("(" + displayName
						+ ") Password rotation is not supported for telnet");
				isRotatePassword = false;
			}
		}
	}

	/**
	 * Returns true only when passwd ran and a fresh login with the new password succeeded; every
	 * failure reconnects with the old password and returns false, and success leaves the client
	 * logged in with the new password.
	 */
	private boolean SSHPasswordRotation(String host, String port, String user,
			String pass, String credMethod, String privateKey,
			String cacheFilePrefix, String newPass) {
		logger.info("(" + displayName
				+ ") Password Rotation: Changing password...");
		try {
			// Get the password change gobbler
			SSHPasswordRotationStreamGobbler gobbler = new SSHPasswordRotationStreamGobbler();
			// The gobbler answers passwd's prompts, so it needs the new password before the
			// command starts.
			gobbler.setNewPass(newPass);
			gobbler.setDisplayName(displayName);
			// Run the passwd command
			SSHLogin.runCommand("/usr/bin/passwd", gobbler, true);
			// close the connection
			SSHLogin.disconnect();
		} catch (Throwable e) {
			logger.alert("(" + displayName
					+ ") Password Rotation: Password change failed - "
					+ e.getMessage());
			try {
				SSHLogin.disconnect();
				SSHLogin.connect(displayName, host, port, user, pass,
						credMethod, privateKey, cacheFilePrefix);
			} catch (Throwable e1) {
			}
			return false;
		}
		// Logging in again with the new password is the only check that the change took effect;
		// passwd output is only logged.
		try {
			logger.info("(" + displayName
					+ ") Password Rotation: Validating password change");
			SSHLogin.connect(displayName, host, port, user, newPass,
					credMethod, privateKey, cacheFilePrefix);
		} catch (Throwable e) {
			logger.alert("(" + displayName
					+ ") Password Rotation: Second login failed - "
					+ e.getMessage());
			try {
				SSHLogin.disconnect();
				SSHLogin.connect(displayName, host, port, user, pass,
						credMethod, privateKey, cacheFilePrefix);
			} catch (Throwable e1) {
			}
			return false;
		}
		logger.alert("(" + displayName
				+ ") Password Rotation: Password change validated");
		return true;
	}

	/**
	 * Drives an interactive passwd session: a daemon thread answers the prompts, while read()
	 * blocks until that thread ends and then reports end of stream.
	 */
	public static class SSHPasswordRotationStreamGobbler extends
			SSHScanner.OurStreamGobbler {
		/**
		 * Cleared by the thread's finally block, which releases read(); it is not reset, so each
		 * instance serves one command.
		 */
		boolean commandRunning = true;
		private String displayName = "";
		private String newPass = null;

		public void setNewPass(String newPass) {
			this.newPass = newPass;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		class SSHPasswordRotationGobblerThread extends GobblerThread {
			@Override
			public void run() {
				// Dialogue: wait, read the prompt, send the current password, then send the new
				// password twice, pausing and reading between steps; exceptions end the dialogue
				// silently.
				try {
					StringBuffer out = new StringBuffer();
					// Calculate the wait and read timeouts in milliseconds
					int initialTimeout = (int) SystemSettings
							.getSecondsPropertyAsMillis(
									"mediator.login.password.rotation.initial.timeout",
									2L).longValue();
					// With the defaults of 2 and 10 seconds, each step sleeps 2000 ms and then
					// polls up to 8000 ms for output.
					int sleepTimeout = (int) SystemSettings
							.getSecondsPropertyAsMillis(
									"mediator.login.password.rotation.timeout",
									10L).longValue();
					int additinalTimeout = sleepTimeout - initialTimeout;
					// Initial wait (no read timeout)
					Thread.sleep(initialTimeout);
					// Read prompt with timeout
					getOutput(out, additinalTimeout);
					// First Password
					logger.info("(" + displayName
							+ ") Password Rotation: Sending old password...");
					stdin.write((userPassword + "\n").getBytes());
					Thread.sleep(initialTimeout);
					getOutput(out, additinalTimeout);
					// Second Password
					logger.info("(" + displayName
							+ ") Password Rotation: Sending new password...");
					stdin.write((newPass + "\n").getBytes());
					Thread.sleep(initialTimeout);
					getOutput(out, additinalTimeout);
					logger.info("(" + displayName
							+ ") Password Rotation: Resending new password...");
					stdin.write((newPass + "\n").getBytes());
					// Read output until EOF
					getOutput(out, additinalTimeout);
					// Drains whatever output is already available without waiting, stopping at the
					// first empty check or end of stream.
					while (getOutput(out, 0) != null)
						;
					String command_output = out.toString();
					logger.info("(" + displayName
							+ ") Password Rotation: Done (" + command_output + ")");
				} catch (Throwable e) {
				} finally {
					commandRunning = false;
				}
			}

			/**
			 * Polls available() once per second until data appears or the timeout is used up, so a
			 * timeout of 0 checks once; reads up to 4096 bytes, turns CR and LF into spaces,
			 * appends to out, and returns null on no data, end of stream or an I/O error.
			 */
			String getOutput(StringBuffer out, int timeout) {
				byte[] b = new byte[4096];
				try {
					// Wait for output
					int available = stdout.available();
					while ((available <= 0) && (timeout > 0)) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
						timeout -= 1000;
						available = stdout.available();
					}
					if (available <= 0) {
						return null;
					}
					// Read data
					int n = stdout.read(b);
					if (n == -1) {
						return null;
					}
					String output = new String(b, 0, n);
					if (output != null) {
						output = output.replaceAll("\r", " ");
						output = output.replaceAll("\n", " ");
						out.append(output);
					}
					logger.info("(" + displayName + ") Password Rotation Prompt ["
							+ output + "]");

					return output;
				} catch (IOException e) {
					logger.alert("(" + displayName
							+ ") Password Rotation: Error reading command output : "
							+ e.getMessage());
					return null;
				}
			}

		}

		/**
		 * Blocks the caller until the dialogue thread finishes and then always returns -1; the
		 * passed buffer is never filled.
		 */
		@Override
		public int read(byte[] b) throws IOException {
			try {
				while (commandRunning) {
					Thread.sleep(1000);
				}
			} catch (Throwable e) {
			}
			return -1;
		}

		/**
		 * Replaces the default gobbler with the dialogue thread, as a daemon so it cannot keep the
		 * JVM alive.
		 */
		@Override
		protected void startGobbler() {
			sendDataEnabled = false;
			thread = new SSHPasswordRotationGobblerThread();
			thread.setDaemon(true);
			thread.start();
		}
	}
}
