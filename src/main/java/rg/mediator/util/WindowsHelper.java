/*
 * Connects to one remote Windows host over one of three channels: DCOM/WMI, WinRM command lines
 * through the winrs tool, or an agent client. Queries and commands then run over that channel.
 * connect fills the shared connection fields and, when asked, picks a disk share and creates a
 * temp folder on it; later calls reuse that state, so connect must run first, and disconnect
 * releases it. WMI queries flow through executeQuery and getInstances, and getProperties turns
 * each result object's text into a string map. Commands run either through Win32_Process, with
 * output redirected to a file on the share and copied back over CIFS, or through winrs. Binary
 * locations and the chosen share name are looked up per host through MediatorScanningDetail.
 */
package rg.mediator.util;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.CIFSShareConnectionErrorException;
import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.PrivilegeErrorException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.Future;
import com.lanvilin.commons.util.ProcessExec;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.remote.client.agent.AgentClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

import org.jinterop.dcom.common.JIException;
import org.jinterop.dcom.common.JISystem;
import org.jinterop.dcom.core.IJIComObject;
import org.jinterop.dcom.core.JIArray;
import org.jinterop.dcom.core.JIClsid;
import org.jinterop.dcom.core.JIComServer;
import org.jinterop.dcom.core.JIProgId;
import org.jinterop.dcom.core.JISession;
import org.jinterop.dcom.core.JIString;
import org.jinterop.dcom.core.JIVariant;
import org.jinterop.dcom.impls.JIObjectFactory;
import org.jinterop.dcom.impls.automation.IJIDispatch;
import org.jinterop.dcom.impls.automation.IJIEnumVariant;

import rg.mediator.dal.MediatorScanningDetail;
import rg.mediator.dal.MediatorSystemSetting;

/**
 * Holds the state of a single host in plain fields. reconnect rebuilds a connection purely from
 * what the last connect stored, and the share, search and channel fields are read by almost every
 * other method.
 */
public class WindowsHelper {
	
	/**
	 * Worker thread that runs one blocking WMI query, so executeQuery(query, timeout) can poll for
	 * completion and give up. The thread is named after the query text.
	 */
	private class ExecuteQuery extends Thread {
		
		WindowsHelper caller = null;
		String query = null;
		Future<IJIDispatch> future = null;
		
		public ExecuteQuery(WindowsHelper caller, String query, Future<IJIDispatch> future) {
			this.setName(query);
			this.caller = caller;
			this.query = query;
			this.future = future;
		}
		
		public void run() {
			try {
				// A JIException is passed back through the future so the polling caller can
				// rethrow it; other throwables are caught and dropped here.
				IJIDispatch result = caller.executeQuery(query);
				future.setValue(result);
			} catch (JIException e) {
				future.setException(e);
			} catch (ThreadDeath e) {
			} catch (Exception e) {
			} catch (Throwable e) {
			}
		}
		
	}

	private static final ContLogger logger = ContLogger.getLogger(WindowsHelper.class);

	/**
	 * DCOM session created by connect for WMI, with or without credentials, and destroyed by
	 * disconnect; comServer is the server object built on it.
	 */
	JISession dcomSession = null;
	JIComServer comServer = null;
	IJIComObject unknown = null;

	/**
	 * Exists only after connect with connectToAgent; checkConnection and disconnect act on it only
	 * when it is non-null.
	 */
	AgentClient agentClient = null;
	/**
	 * Passed to AgentClient; getAgentIRItemID returns "-1" when it is null or empty.
	 */
	String agentIRItemID = null;

	/**
	 * Namespace under root; connect sends "root\" plus nameSpace to ConnectServer, and reconnect
	 * compares against this default to decide whether the share is remounted.
	 */
	String defaultNameSpace = "cimv2";
	
	/**
	 * Credentials of the scanned host. After a proxied connect these hold the target's values and
	 * the proxy fields hold the proxy's, so reconnect can swap them back.
	 */
	String host = null;
	String user = null;
	String pass = null;
	String proxyIP = null;
	String proxyUser = null;
	String proxyPassword = null;
	
	/**
	 * WinRM or agent port; the winrs URL gets ":port" only when it is non-null.
	 */
	String port = null;
	String nameSpace = defaultNameSpace;

	/**
	 * locator is the scripting locator; wbemServices is the result of ConnectServer and receives
	 * every Get, ExecQuery and ExecNotificationQuery call, so WMI methods need a completed WMI
	 * connect that was not made in winmgmt mode.
	 */
	IJIDispatch locator = null;
	IJIDispatch wbemServices = null;
	
	/**
	 * Used only as a prefix in log lines.
	 */
	String displayHostName = null;
	
	/**
	 * Disk shares mapped from share name to their local path on the host, in getShares order;
	 * shareName and sharePath are the entry chosen by findShareFolder. windowsDirectory is filled
	 * from Win32_OperatingSystem when WMI is used.
	 */
	Map<String, String> sharesMap = null;
	String shareName = null;
	String sharePath = null;
	String windowsDirectory = null;
	
	/**
	 * Folder under the chosen share that receives redirected command output; connect creates it
	 * when it is missing.
	 */
	String tempFolder = "CTemp";
	
	/**
	 * Flags of the last connect. In winmgmt mode no DCOM locator is opened and the share is
	 * mounted with empty credentials.
	 */
	boolean connectToShare = true;
	boolean connectUsingWinmgmt = false;
	
	/**
	 * Set only after the share is mounted; while it is false, disconnectFromShareFolder does
	 * nothing.
	 */
	boolean connectedToShare = false;
	
	/**
	 * null means no remote scripts directory; setRemoteScriptsDir turns an empty string into null.
	 */
	String remoteScriptsDir = null;
	
	/**
	 * Only one channel is opened per connect: WMI is checked first, then WRM, then agent, however
	 * many flags are true.
	 */
	boolean connectToWMI = false;
	boolean connectToWRM = false;
	boolean connectToAgent = false;
	
	/**
	 * The two flags decide whether stored "timeout" and "N/A" results in findFullCommand are
	 * searched again. searchBinariesTimeout bounds each CIM_DataFile query in milliseconds. All
	 * three are reloaded from settings on every connect; the 3-minute default gives 180000.
	 */
	boolean researchForTimedoutBinaries = false;
	boolean researchForNotFoundBinaries = false;
	int searchBinariesTimeout = 180000;


	/**
	 * Reopens the connection with the stored credentials, possibly in another namespace. It needs
	 * a prior connect, because every argument comes from fields. The share step is skipped for
	 * namespaces other than the default, so a reconnect to, for example, "default" does not
	 * remount the share.
	 */
	public void reconnect(String nameSpace, String itemName) throws DataCollectionException {
		
		this.nameSpace = nameSpace;

		// Cleared first so the connect below runs its share step again when reconnectToShare is
		// true.
		this.setConnectedToShare(false);
		
		// connect overwrites this.connectToShare with reconnectToShare; the saved value is put
		// back afterwards, so a later reconnect in cimv2 mounts the share again.
		boolean connectToShareSave = connectToShare;
		boolean reconnectToShare = connectToShare;
		if(!nameSpace.equals(defaultNameSpace)) {
			reconnectToShare = false;
		}

		String host = this.host;
		String user = this.user;
		String pass = this.pass;

		String proxyTargetIP = null;
		String proxyTargetUser = null;
		String proxyTargetPassword = null;
		
		// connect swapped the fields after a proxied connect. Here the proxy becomes the host
		// again and the stored target moves back into the proxy-target arguments, restoring the
		// original call shape.
		if(proxyIP != null) {
			host = proxyIP;
			user = proxyUser;
			pass = proxyPassword;
			proxyTargetIP = this.host;
			proxyTargetUser = this.user;
			proxyTargetPassword = this.pass;
		}
		
		connect(displayHostName, host, port, user, pass, proxyTargetIP, proxyTargetUser, proxyTargetPassword, nameSpace, itemName, connectToWMI, reconnectToShare, connectUsingWinmgmt, connectToWRM, connectToAgent);
		
		connectToShare = connectToShareSave;
		
	}
	
	/**
	 * Direct connection without a proxy; delegates with null proxy-target fields.
	 */
	public void connect(String displayHostName, String host, String port, 
			String user, String pass, 
			String nameSpace, String itemName, boolean connectToWMI, boolean connectToShare, boolean connectUsingWinmgmt, boolean connectToWRM, boolean connectToAgent) throws DataCollectionException {
		connect(displayHostName, host, port, user, pass, null, null, null, nameSpace, itemName, connectToWMI, connectToShare, connectUsingWinmgmt, connectToWRM, connectToAgent);
	}
	
	/**
	 * Opens the selected channel and, optionally, the share. With proxyTargetIP set, host, user
	 * and pass are the proxy's: the DCOM session runs against the proxy, and ConnectServer is
	 * asked to reach proxyTargetIP with the target credentials. Failures surface as
	 * AuthenticationErrorException, ConnectionErrorException, CommandErrorException (WRM) or
	 * CIFSShareConnectionErrorException.
	 */
	public void connect(String displayHostName, String host, String port, 
			String user, String pass, 
			String proxyTargetIP, String proxyTargetUser, String proxyTargetPassword, 
			String nameSpace, String itemName, boolean connectToWMI, boolean connectToShare, boolean connectUsingWinmgmt, boolean connectToWRM, boolean connectToAgent) throws DataCollectionException {
		
		this.displayHostName = displayHostName;
		this.host = host;
		this.port = port;
		this.user = user;
		this.pass = pass;
		
		this.connectToWMI = connectToWMI;
		this.connectToShare = connectToShare;
		this.connectUsingWinmgmt = connectUsingWinmgmt;
		this.connectToWRM = connectToWRM;
		this.connectToAgent = connectToAgent;
		
		// Settings are re-read on every connect, so changed search settings apply from the next
		// connection.
		this.researchForTimedoutBinaries = SystemSettings.getBooleanProperty("mediator.search.timedout.windows.binaries", false);
		this.researchForNotFoundBinaries = SystemSettings.getBooleanProperty("mediator.search.not.found.windows.binaries", false);
		this.searchBinariesTimeout = SystemSettings.getMinutesPropertyAsMillis("mediator.search.windows.binaries.timeout", 3L).intValue();

		// A null or empty nameSpace keeps the current one, which starts as "cimv2".
		if(nameSpace != null && !nameSpace.equals("")){
			this.nameSpace = nameSpace;
		}
		
		if(connectToWMI) {
			
			// Turns the DCOM library's own logging off and switches on its auto-registration
			// option before any session is made.
			JISystem.getLogger().setLevel(Level.OFF);
			JISystem.setAutoRegisteration(true);
			
			// A user of the form "DOMAIN\name" is split into domain and user. Anything else, with
			// no backslash or with more than one, uses the host as domain and the whole string as
			// user. For example, "CORP\scan" gives CORP and scan, while "scan" gives the host and
			// scan.
			String[] parts = user.split("\\\\");
			String connectionDomain = host;
			String connectionUser = user;
			if(parts.length == 2) {
				connectionDomain = parts[0];
				connectionUser = parts[1];
			}
			
			boolean localConnection = false;
			String localConnectionString = SystemSettings.getProperty("mediator.windows.wmi.local.proxy");
			if(localConnectionString != null) {
				if(localConnectionString.equals("true")) {
					localConnection = true;
				}
			} else if(host.equals("localhost") || host.equals("127.0.0.1")) {
				localConnection = true;
			}
			
			if(localConnection) {
				// A local session carries no credentials; the remote one uses the split domain and
				// user.
				dcomSession = JISession.createSession();
			} else {
				dcomSession = JISession.createSession(connectionDomain, connectionUser, pass);
			}

			// In winmgmt mode only the session is created; locator and wbemServices stay null.
			if(!connectUsingWinmgmt) {
				
				String proxyConnectionDomain = null;
				String proxyConnectionUser = null;
				
				if(proxyTargetIP == null) {
					logger.info("(" + displayHostName + ") " + "opening WMI connection on " + itemName + host + "\\" + nameSpace + " with user " + connectionDomain + "\\" + connectionUser);
				} else {
					// The target user is split the same way as the proxy's, with the target IP as
					// the default domain.
					String[] proxyUserParts = proxyTargetUser.split("\\\\");
					proxyConnectionDomain = proxyTargetIP;
					proxyConnectionUser = proxyTargetUser;
					if(proxyUserParts.length == 2) {
						proxyConnectionDomain = proxyUserParts[0];
						proxyConnectionUser = proxyUserParts[1];
					}
					logger.info("(" + displayHostName + ") " + "opening WMI connection on " + itemName + proxyTargetIP + "\\" + nameSpace + " with user " + proxyConnectionDomain + "\\" + proxyConnectionUser +
							" using proxy " + host + " with user " + connectionDomain + "\\" + connectionUser);					
				}
	
				try {
					if(localConnection) {
						// Locally the server is addressed by class id, remotely by ProgId on the
						// host.
						comServer = new JIComServer(JIClsid.valueOf("76a64158-cb41-11d1-8b02-00600806d9b6"), dcomSession);
					} else {
						comServer = new JIComServer(JIProgId.valueOf("WbemScripting.SWbemLocator"), host, dcomSession);
					}
					locator = (IJIDispatch) JIObjectFactory.narrowObject((comServer.createInstance().queryInterface("00020400-0000-0000-c000-000000000046")));
				} catch (Throwable e) {
					// The cause text is appended so that the logon phrase is also found when only
					// the cause carries it.
					String msg = e.getMessage();
					if(e.getCause() != null) {
						msg += " " + e.getCause().toString();
					}
					// Logon failures count as authentication errors only without a proxy. With a
					// proxy, the rejected credentials belong to the proxy session, so they are
					// reported as connection errors.
					if(msg != null && msg.contains("The attempted logon is invalid")) {
						if(proxyTargetIP != null) {
							if(localConnection) {
								logger.critical("(" + displayHostName + ") " + "WMI connection error to proxy (local) - Authentication error : " + msg);
								throw new ConnectionErrorException("WMI: Local COM authentication error: " + msg);
							} else {
								logger.critical("(" + displayHostName + ") " + "WMI connection error to proxy - Authentication error : " + msg);
								throw new ConnectionErrorException("WMI: Proxy COM authentication error: " + msg);
							}
						} else {
							logger.critical("(" + displayHostName + ") " + "WMI connection error - Authentication error : " + msg);
							throw new AuthenticationErrorException("WMI: " + msg);
						}
					} else {
						if(proxyTargetIP != null) {
							if(localConnection) {
								logger.alert("(" + displayHostName + ") " +"WMI connection error to proxy (local) - Connection error : " + msg);
								throw new ConnectionErrorException("WMI: Local COM connection error: " + msg);
							} else {
								logger.alert("(" + displayHostName + ") " +"WMI connection error to proxy - Connection error : " + msg);
								throw new ConnectionErrorException("WMI: Proxy COM connection error: " + msg);
							}
						} else {
							logger.alert("(" + displayHostName + ") " +"WMI connection error - Connection error : " + msg);
							throw new ConnectionErrorException("WMI: " + msg);
						}
					}
				}
		
				try {
					Object[] params = new Object[] {
							(proxyTargetIP == null) ? new JIString(host) : new JIString(proxyTargetIP),
							new JIString("root\\" + nameSpace), 
							(proxyTargetUser == null) ? JIVariant.OPTIONAL_PARAM() : new JIString(proxyConnectionDomain + "\\" + proxyConnectionUser),
							(proxyTargetPassword == null) ? JIVariant.OPTIONAL_PARAM() : new JIString(proxyTargetPassword), 
							JIVariant.OPTIONAL_PARAM(), 
							JIVariant.OPTIONAL_PARAM(), 
							128, 
							JIVariant.OPTIONAL_PARAM()
					};
		
					JIVariant[] results = locator.callMethodA("ConnectServer", params);
					// The first returned variant holds the services object that all later WMI
					// calls go through.
					wbemServices = (IJIDispatch) JIObjectFactory.narrowObject(results[0].getObjectAsComObject());;
				} catch (Throwable e) {
					String msg = e.getMessage();
					// Unlike the first step, only the exception message is searched for the logon
					// phrase, not its cause.
					if(msg != null && msg.contains("The attempted logon is invalid")) {
						logger.critical("(" + displayHostName + ") " +"WMI connection error - Authentication error : " + msg);
						throw new AuthenticationErrorException("WMI: " + msg);
					} else {
						logger.alert("(" + displayHostName + ") " +"WMI connection error - Connection error : " + msg);
						throw new ConnectionErrorException("WMI: " + msg);
					}
				}
			}

			// Logged in winmgmt mode as well, where no WMI object was opened.
			logger.info("(" + displayHostName + ") " +"connection to WMI succeeded");

		} else if(connectToWRM) {

			try {

				// Split only for the log line; executeWinrsCommand splits the stored user again by
				// itself.
				String[] parts = user.split("\\\\");
				String connectionDomain = host;
				String connectionUser = user;
				if(parts.length == 2) {
					connectionDomain = parts[0];
					connectionUser = parts[1];
				}
				logger.info("(" + displayHostName + ") " +"opening WRM connection on " + itemName + host + ":" + port + "\\" + nameSpace + " with user " + connectionDomain + "\\" + connectionUser);
					
				// "winrm id" is a probe. executeWinrsCommand throws on known error outputs or on
				// execution failure, and that becomes the CommandErrorException below, with the
				// port in its message.
				this.executeWinrsCommand("winrm id", null, null, null, null);

				logger.info("(" + displayHostName + ") " +"connection to WRM succeeded");

			} catch (Exception e) {
				String msg = e.getMessage();
				logger.alert("(" + displayHostName + ") " +"WRM connection error - Connection error : " + msg);
				throw new CommandErrorException("WRM (" + port + "): " + msg);
			}
			
			// Failures while changing the limits are only logged; the WRM connection stands even
			// if none of them applied.
			try {
				// adjust WinRM limits on the target
				this.executeWinrsCommand("winrm set winrm/config/winrs @{MaxProcessesPerShell=\"50\"}", null, null, null, null);
				this.executeWinrsCommand("winrm set winrm/config/winrs @{MaxShellsPerUser=\"30\"}", null, null, null, null);
				this.executeWinrsCommand("winrm set winrm/config/service @{EnumerationTimeoutms=\"300000\"}", null, null, null, null);
				this.executeWinrsCommand("winrm set winrm/config/Service @{MaxConcurrentOperationsPerUser=\"400\"}", null, null, null, null);
				this.executeWinrsCommand("winrm set winrm/config @{MaxTimeoutms=\"300000\"}", null, null, null, null);
			} catch (Throwable e) {
				logger.alert("(" + displayHostName + ") " +"Error setting WRM configuration : " + e.getMessage());
			}
			
		} else if(connectToAgent){
			
			logger.info("(" + displayHostName + ") " +"Agent connecting to " + host + ":" + port);
			
			// The item id, "-1" when unset, is given both to the constructor and to connect.
			agentClient = new AgentClient(host, port, this.getAgentIRItemID());
			agentClient.connect(this.getAgentIRItemID());
			
			logger.info("(" + displayHostName + ") " +"Agent connecting to " + host + ":" + port + " succeeded");
			
		}

		// Swaps the credentials so that host, user and pass describe the target from here on, for
		// share access, winrs and lookup keys. The proxy fields keep the proxy's values for
		// reconnect.
		if(proxyTargetIP != null) {
			this.proxyIP = host;
			this.proxyUser = user;
			this.proxyPassword = pass;
			this.host = proxyTargetIP;
			this.user = proxyTargetUser;
			this.pass = proxyTargetPassword;
		}

		// Share setup runs for every channel and after the swap, so the share is mounted on the
		// target, not on the proxy.
		if(connectToShare && !this.isConnectedToShare()) {

			// Sets shareName and sharePath; false means no disk share was found or the listing
			// failed.
			boolean rc = findShareFolder();
			if(!rc) {
				this.setConnectedToShare(false);
				logger.info("(" + displayHostName + ") " +"Using of CIFS was stopped for lack of share folders");
				throw new CIFSShareConnectionErrorException("No shares available");
			}
			try {
				if(connectUsingWinmgmt) {
					// In winmgmt mode user and password are empty, which connectToShareFolder
					// turns into the account "host\".
					rc = connectToShareFolder(this.host, shareName, "", "");
				} else {
					rc = connectToShareFolder(this.host, shareName, this.user, this.pass);
				}
			} catch (CIFSShareConnectionErrorException e) {
				logger.info("(" + displayHostName + ") " +"Error connecting to share folder");
				this.setConnectedToShare(false);
				throw e;
			}
			// Marked connected once the mount succeeded; each temp-folder failure below clears the
			// flag again before throwing.
			this.setConnectedToShare(true);
	
			if(isConnectedToShare()) {
				// UNC path of the temp folder, for example \\host\ADMIN$\CTemp.
				File folder = new File("\\\\" + this.host + "\\" + shareName + "\\" + tempFolder);
				try {
					if (!folder.exists()) {
						try {
							rc = folder.mkdir();
						} catch (Throwable e) {
							this.setConnectedToShare(false);
							logger.info("(" + displayHostName + ") " +"Using of CIFS was stopped for error creating temp folder under " + shareName + ". " + e.getMessage());
							throw new CIFSShareConnectionErrorException(CIFSPrint("Error creating temp folder - " + e.getMessage()));
						}
						if (!rc) {
							this.setConnectedToShare(false);
							logger.info("(" + displayHostName + ") " +"Using of CIFS was stopped for error creating temp folder under " + shareName);
							throw new CIFSShareConnectionErrorException("Error creating temp folder");
						}
					}
				} catch (Throwable e) {
					this.setConnectedToShare(false);
					logger.info("(" + displayHostName + ") " +"Using of CIFS was stopped for error during checking existence of temp folder under  " + shareName);
					throw new CIFSShareConnectionErrorException("Error verifying existence of temp folder");
				}
			}

		}


	}

	/**
	 * Releases all channels. Session errors are logged and agent errors ignored, so neither
	 * escapes from here. The share is unmounted only while connectedToShare is true.
	 */
	public void disconnect() {
		if (dcomSession != null) {
			try {
				JISession.destroySession(dcomSession);
			} catch (Exception e) {
				logger.info("(" + displayHostName + ") " +"Error while disconnecting from session - " + e.getMessage());
			}
		}
		if(agentClient != null) {
			try { agentClient.disconnect(); } catch (Throwable e) {}
			agentClient = null;
		}
		locator = null;
		wbemServices = null;
		disconnectFromShareFolder(host, shareName);
	}

	/**
	 * Only an agent connection is actually probed.
	 */
	public boolean checkConnection() {
		if(agentClient != null) {
			return agentClient.checkConnection();
		} else {
			return true; // for WMI/CIFS assume that connection is ok and will handle error in real connection using each item
		}
	}

	/**
	 * Identity overload that lets callers apply getValue to the string values in the maps from
	 * getProperties, the same way as to property objects.
	 */
	public String getValue(String property) {
		return property;
	}

	public String getValue(IJIDispatch property) throws JIException {
		return getValueEx(property, false);
	}

	/**
	 * Reads a property object's Value. For array properties with multi-value support, every
	 * element is converted and the results joined by commas: {1,2,3} gives "1,2,3". Without that
	 * support only the first element is kept, giving "1". A null array or an empty one without
	 * multi-value support gives null.
	 */
	public String getValueEx(IJIDispatch property, boolean isArrayMultiValueSupport) throws JIException {
		String value = null;
		JIVariant valueVariant = property.get("Value");
		if(property.get("IsArray").getObjectAsBoolean()) {
			JIArray valueList = valueVariant.getObjectAsArray();
			if(valueList != null) {
				JIVariant[] array = (JIVariant[]) valueList.getArrayInstance();
				if(isArrayMultiValueSupport) {
					value = "";
					for(JIVariant variant : array) {
						if(!value.equals("")) {
							value += ",";
						}
						value += getValue(variant);
					}
				} else {
					if(array.length > 0) {
						value = getValue(array[0]);
					}
				}
			}
		} else {
			if(valueVariant != null) {
				value = getValue(valueVariant);
			}
		}
		return value;
	}

	/**
	 * Converts a variant by its type code: 8 is read as a string, 11 as a boolean, 2 as a short,
	 * 16 and 3 as an int, each printed with toString. Any other code gives null; a failed
	 * conversion is logged and also gives null.
	 */
	private String getValue(JIVariant valueVariant) throws JIException {
		String value = null;
		int type = valueVariant.getType();
		try {
			if(type == 8) {
				value = valueVariant.getObjectAsString().getString();
			} else if(type == 11) {
				value = (new Boolean(valueVariant.getObjectAsBoolean())).toString();
			} else if(type == 2) {
				value = (new Short(valueVariant.getObjectAsShort())).toString();
			} else if(type == 16 || type == 3) {
				value = (new Integer(valueVariant.getObjectAsInt())).toString();
			}
		} catch (Exception e) {
			logger.alert("Illegal - the variant type is " + type + " : " + valueVariant + ", " + valueVariant.toString());
		}
		return value;
	}

	/**
	 * Returns the property's CIMType number exactly as WMI reports it.
	 */
	public int getType(IJIDispatch property) throws JIException {
		return property.get("CIMType").getObjectAsInt();
	}

	/**
	 * Fetches a class or object by its path, for example "Win32_Process", through wbemServices.Get
	 * with flags 0, and returns it as a dispatch.
	 */
	public IJIDispatch getClass(String query) throws JIException {
		IJIDispatch wbemObject = null;
		Object[] params = new Object[] { new JIString(query), 
				Integer.valueOf(0x00),
				JIVariant.OPTIONAL_PARAM() };

		JIVariant[] results = wbemServices.callMethodA("Get", params);
		wbemObject = (IJIDispatch) JIObjectFactory.narrowObject((results[0].getObjectAsComObject()).queryInterface("00020400-0000-0000-c000-000000000046"));
		return wbemObject;
	}

	/**
	 * Runs without a limit. Timeout 0 never reaches the polling path, so the TimeoutErrorException
	 * branch exists only for the checked signature and returns an empty list.
	 */
	public List<IJIDispatch> getInstances(String query) throws JIException {
		try {
			return getInstances(query, 0);
		} catch (TimeoutErrorException e) {
			return new ArrayList<IJIDispatch>();
		}
	}

	/**
	 * Runs a WQL SELECT and returns every resulting object as a dispatch. timeout is in
	 * milliseconds, and 0 means no limit.
	 */
	public List<IJIDispatch> getInstances(String query, int timeout) throws JIException, TimeoutErrorException {
		List<IJIDispatch> objects = new ArrayList<IJIDispatch>();

		// backslashes in the query must be escaped for WQL
		query = query.replaceAll("\\\\", "\\\\\\\\");

		// After escaping, Name='C:\a.exe' is sent as Name='C:\\a.exe'.
		IJIDispatch wbemObjectSet = executeQuery(query, timeout);

		// The object set is walked through its enumerator, not by index.
		JIVariant newEnumvariant  = wbemObjectSet.get("_NewEnum");
		IJIComObject enumComObject = newEnumvariant.getObjectAsComObject();
		IJIEnumVariant enumVariant = (IJIEnumVariant) JIObjectFactory.narrowObject(enumComObject.queryInterface("00020404-0000-0000-C000-000000000046"));

		// Determine the number of instances
		JIVariant countVariant = wbemObjectSet.get("Count");
		// next(1) is called exactly Count times; every variant in each returned JIArray is added
		// as an instance.
		int numberOfInstances = countVariant.getObjectAsInt();

		for(int i = 0; i < numberOfInstances; i++)
		{
			// Get the next element from the enum (this is the next WMI instance)
			Object[] elements = enumVariant.next(Integer.valueOf(1));
			JIArray aJIArray = (JIArray)elements[0];
			JIVariant[] array = ((JIVariant[])aJIArray.getArrayInstance());

			// Get all the elements of the JIArray
			for (JIVariant variant : array) {
				IJIDispatch wbemObject = (IJIDispatch) JIObjectFactory.narrowObject(variant.getObjectAsComObject());
				objects.add(wbemObject);
			}

		}

		return objects;
	}

	/**
	 * Parses the object's text form, returned by GetObjectText_ with argument 1. Lines of the form
	 * "Name = value;" between "{" and "};" become map entries. A parse error is logged, and the
	 * entries read so far are returned.
	 */
	public Map<String, String> getProperties(IJIDispatch wbemObject) throws JIException {
		Map<String, String> properties = new HashMap<String, String>();

		String objectText = wbemObject.callMethodA("GetObjectText_", new Object[] {Integer.valueOf(1)})[0].getObjectAsString().getString();
		
		if(logger.isLowDebugEnabled()) {
			logger.low("WMI properties object = " + objectText);
		}
		
		// Create a buffered reader to handle the return data
		BufferedReader bufferreader = new BufferedReader(new StringReader(objectText));
		try {

			boolean inProperties = false;
			// Braces are not nested: any line that is exactly "{" starts a property block, and
			// "};" ends it.
			for (String line = bufferreader.readLine(); line != null; line = bufferreader.readLine()) {
				if (line.equals("{")) {
					inProperties = true;
					continue;
				} else if (line.equals("};")) {
					inProperties = false;
					continue;
				} else if (inProperties) {
					int equalIndex = line.indexOf("=");
					if(equalIndex > 0) {
						String propertyName = line.substring(0, equalIndex).trim();
						String propertyValue = line.substring(equalIndex + 1).trim();
						
						// Doubled backslashes are collapsed, so "C:\\Windows" becomes
						// "C:\Windows".
						propertyValue = propertyValue.replaceAll("\\\\\\\\", "\\\\");
						
						// Removes a trailing ";" and then one pair of surrounding quotes: "abc";
						// becomes abc, and a value of only ";" becomes empty.
						int propertyValueStart = 0;
						int propertyValueEnd = propertyValue.length();
						if((propertyValueEnd > 0) && (propertyValue.charAt(propertyValueEnd - 1) == ';')) {
							propertyValueEnd--;
						}
						if((propertyValueEnd > 1) && (propertyValue.charAt(propertyValueStart) == '\"') && (propertyValue.charAt(propertyValueEnd - 1) == '\"')) {
							propertyValueStart++;
							propertyValueEnd--;
						}
						propertyValue = propertyValue.substring(propertyValueStart, propertyValueEnd);
						// Values in braces are stored twice: name_Array holds all elements,
						// unquoted and joined by commas, and name holds the first element. For
						// example, Names = {"a", "b"}; gives Names_Array "a,b" and Names "a".
						if((propertyValue.length() > 1) && (propertyValue.charAt(0) == '{') && (propertyValue.charAt(propertyValue.length() - 1) == '}')) {
							propertyValue = propertyValue.substring(1, propertyValue.length() - 1);
							String propertyValues = propertyValue;
							String[] propertyValueArray = propertyValue.split(",");
							if(propertyValueArray.length > 0) {
								propertyValues = "";
								for(String curPropertyValue : propertyValueArray) {
									curPropertyValue = curPropertyValue.trim();
									if((curPropertyValue.length() > 1) && (curPropertyValue.charAt(0) == '\"') && (curPropertyValue.charAt(curPropertyValue.length() - 1) == '\"')) {
										curPropertyValue = curPropertyValue.substring(1, curPropertyValue.length() - 1).trim();
									}
									if(propertyValues.equals("")) {
										propertyValue = curPropertyValue;
									} else {
										propertyValues += ",";
									}
									propertyValues += curPropertyValue;
								}
							}			
							properties.put(propertyName + "_Array", propertyValues);
							if(logger.isLowDebugEnabled()) {
								logger.low("WMI properties parse: " + propertyName + "_Array = " + propertyValues);
							}
						}			
						// Values that are not arrays are stored only under their plain name.
						properties.put(propertyName, propertyValue);
						if(logger.isLowDebugEnabled()) {
							logger.low("WMI properties parse: " + propertyName + " = " + propertyValue);
						}
					}
				}
			}
			
		} catch (Throwable e) {
			logger.alert("(" + displayHostName + ") " + "getProperties failed : " + e.getMessage());
		}
		
		return properties;
	}

	/**
	 * Maps property name to property object by enumerating Properties_; the values can be read
	 * with getValue(IJIDispatch).
	 */
	public Map<String, IJIDispatch> getProperties_OLD(IJIDispatch wbemObject) throws JIException {
		Map<String, IJIDispatch> properties = new HashMap<String, IJIDispatch>();
		JIVariant result = wbemObject.get("Properties_");
		IJIDispatch wbemPropertySet = (IJIDispatch) JIObjectFactory.narrowObject(result
				.getObjectAsComObject());

		JIVariant newEnumvariant  = wbemPropertySet.get("_NewEnum");
		IJIComObject enumComObject = newEnumvariant.getObjectAsComObject();
		IJIEnumVariant enumVariant = (IJIEnumVariant) JIObjectFactory.narrowObject(enumComObject.queryInterface("00020404-0000-0000-C000-000000000046"));

		// Determine the number of instances
		JIVariant countVariant = wbemPropertySet.get("Count");
		int numberOfInstances = countVariant.getObjectAsInt();

		for(int i = 0; i < numberOfInstances; i++)
		{
			// Get the next element from the enum (this is the next WMI property)
			Object[] elements = enumVariant.next(Integer.valueOf(1));
			JIArray aJIArray = (JIArray)elements[0];
			JIVariant[] array = ((JIVariant[])aJIArray.getArrayInstance());

			// Get all the elements of the JIArray
			for (JIVariant variant : array) {
				IJIDispatch wbemProperty = (IJIDispatch) JIObjectFactory.narrowObject(variant.getObjectAsComObject());
				properties.put(wbemProperty.get("Name").getObjectAsString().getString(), wbemProperty);
			}
		}
		return properties;
	}

	/**
	 * Reads one property straight from the dispatch and converts it with the variant type rules;
	 * returns null when the get returns null.
	 */
	public String getPropertyValue(IJIDispatch object, String propertyName) throws JIException {
		JIVariant property = object.get(propertyName);
		if (property == null) {
			return null;
		}
		return getValue(property);
	}

	/**
	 * Enumerates Methods_ in the same way as getProperties_OLD, keyed by method name.
	 */
	public Map<String, IJIDispatch> getMethods(IJIDispatch wbemObject) throws JIException {
		Map<String, IJIDispatch> methods = new HashMap<String, IJIDispatch>();
		JIVariant result = wbemObject.get("Methods_");
		IJIDispatch wbemMethodSet = (IJIDispatch) JIObjectFactory.narrowObject(result
				.getObjectAsComObject());
		JIVariant newEnumvariant  = wbemMethodSet.get("_NewEnum");
		IJIComObject enumComObject = newEnumvariant.getObjectAsComObject();
		IJIEnumVariant enumVariant = (IJIEnumVariant) JIObjectFactory.narrowObject(enumComObject.queryInterface("00020404-0000-0000-C000-000000000046"));

		// Determine the number of instances
		JIVariant countVariant = wbemMethodSet.get("Count");
		int numberOfInstances = countVariant.getObjectAsInt();

		for(int i = 0; i < numberOfInstances; i++)
		{
			// Get the next element from the enum (this is the next WMI method)
			Object[] elements = enumVariant.next(Integer.valueOf(1));
			JIArray aJIArray = (JIArray)elements[0];
			JIVariant[] array = ((JIVariant[])aJIArray.getArrayInstance());

			// Get all the elements of the JIArray
			for (JIVariant variant : array) {
				IJIDispatch wbemMethod = (IJIDispatch) JIObjectFactory.narrowObject(variant.getObjectAsComObject());
				methods.put(wbemMethod.get("Name").getObjectAsString().getString(), wbemMethod);
			}
		}
		return methods;
	}

	/**
	 * With timeout 0 the query runs on the caller's thread. Otherwise a worker thread runs it
	 * while this thread polls every 10 ms. Once iteration*10 exceeds the timeout, the worker is
	 * stopped and TimeoutErrorException is thrown. Example: timeout 300000 gives up after 30001
	 * polls, a little over 300 s.
	 */
	public IJIDispatch executeQuery(String query, int timeout) throws JIException, TimeoutErrorException {
		if(timeout == 0) {
			return executeQuery(query);
		} else {
			Future<IJIDispatch> future = new Future<IJIDispatch>();
			Thread t = new ExecuteQuery(this, query, future);
			t.start();
			int iteration = 0;
			while(!future.isFinished()) {
				iteration++;
				if(iteration*10 > timeout) {
					t.stop();
					throw new TimeoutErrorException();
				}
				try { Thread.sleep(10); } catch (InterruptedException e) {}
			}
			// The worker stores only JIExceptions, so this cast holds.
			if(future.getException() != null) {
				Exception e = future.getException();
				throw (JIException)e;
			}
			return future.getValue();
		}
	}

	/**
	 * Uses the return-immediately flag and the default query language; the object set is
	 * enumerated by getInstances.
	 */
	public IJIDispatch executeQuery(String query) throws JIException {

		final int RETURN_IMMEDIATE = 0x00000010;
		Object[] params = new Object[] { new JIString(query),
				JIVariant.OPTIONAL_PARAM(),	// strQueryLanguage
				new JIVariant(Integer.valueOf(RETURN_IMMEDIATE).intValue())	// iFlags
		};

		JIVariant[] results = wbemServices.callMethodA("ExecQuery", params);
		IJIDispatch wbemObjectSet = (IJIDispatch) JIObjectFactory.narrowObject((results[0].getObjectAsComObject()));
		
		return wbemObjectSet;
	}

	/**
	 * Same call shape as executeQuery but for ExecNotificationQuery; the result is returned as a
	 * dispatch without enumeration.
	 */
	public IJIDispatch executeNotificationQuery(String query) throws JIException {
		final int RETURN_IMMEDIATE = 0x00000010;
		Object[] params = new Object[] { new JIString(query),
				JIVariant.OPTIONAL_PARAM(),  // strQueryLanguage
				new JIVariant(Integer.valueOf(RETURN_IMMEDIATE).intValue())   // iFlags
		};

		JIVariant[] results = wbemServices.callMethodA("ExecNotificationQuery", params);
		IJIDispatch wbemObjectSet = (IJIDispatch) JIObjectFactory.narrowObject((results[0].getObjectAsComObject()));
		return wbemObjectSet;
	}

	/**
	 * Gets the class and spawns an empty instance of it; runProcess uses this to build its
	 * Win32_ProcessStartup object.
	 */
	public IJIDispatch newInstance(String className) throws JIException {
		IJIDispatch objClass = getClass(className);

		Object[] params = new Object[] { 0 };
		JIVariant[] results = objClass.callMethodA("SpawnInstance_", params);
		IJIDispatch wbemObject = (IJIDispatch) JIObjectFactory.narrowObject(results[0].getObjectAsComObject());

		return wbemObject;
	}

	public JIVariant[] runStaticMethod(String className, String methodName, Object... params) throws JIException {
		IJIDispatch objClass = getClass(className);
		return objClass.callMethodA(methodName, params);
	}

	public JIVariant[] runMethod(IJIDispatch instance, String methodName, Object... params) throws JIException {
		return instance.callMethodA(methodName, params);
	}

	public JIVariant runMethod(IJIDispatch instance, String methodName) throws JIException {
		return instance.callMethodA(methodName);
	}

	/**
	 * Starts execCommand on the host through Win32_Process.Create, using a startup object whose
	 * CreateFlags is set. The first return value is Create's status, and any positive code is
	 * looked up in WMIErrorCodes.PROCESS_ERRORS and thrown. The call does not wait for the
	 * process; waitForProcess does.
	 */
	public boolean runProcess(String execCommand) throws JIException, CommandErrorException {
		int rc = 0;

		IJIDispatch objConfig = newInstance("Win32_ProcessStartup");
		JIVariant variant = new JIVariant(0x01000000);
		objConfig.put("CreateFlags", variant);

		Object[] params = new Object[] { execCommand,
				JIVariant.OPTIONAL_PARAM(),
				objConfig };
		JIVariant[] results = runStaticMethod("Win32_Process", "Create", params);
		rc = results[0].getObjectAsInt();

		if(rc > 0) {
			String error = WMIErrorCodes.PROCESS_ERRORS.get(rc);
			throw new CommandErrorException(error + " (rc:" + rc + ")");
		}

		return true;
	}

	/**
	 * Waits for the cmd.exe process started by excecuteCIFSCommand. It looks for a cmd.exe whose
	 * command line contains outputName, retries that search once after 2 s, and then polls that
	 * ProcessId. When the process has not gone within timeout ms, it is terminated. Errors are
	 * logged and end the wait without throwing.
	 */
	public void waitForProcess(String outputName, Long timeout, boolean firstTrial) {
		
		String cmdBinaryPath = getCmdBinaryPath();
		
		if(cmdBinaryPath == null) {
			logger.critical("(" + displayHostName + ") " + "Problems getting cmd binary path while waiting to process");
			return;
		}

		// ExecutablePath is compared literally; getInstances doubles the backslashes of
		// cmdBinaryPath before sending the query.
		String query = "Select * From Win32_Process where ExecutablePath='" + cmdBinaryPath + "'";

		List<IJIDispatch> processes = null;
		try {
			processes = getInstances(query, 300000);
		} catch (Exception e) {
			logger.critical("(" + displayHostName + ") " + "Problems getting processes list while waiting to process", e);
			return;
		}
		
		if(processes == null) {
			logger.critical("(" + displayHostName + ") " + "Problems getting processes list while waiting to process - no processes found");
			return;
		}
		
		Map<String, String> properties = null;
		String procID = null;
		
		// The first matching process wins; any later one with the same output name is ignored.
		for(IJIDispatch process : processes){
			
			try {
				properties = getProperties(process);
			} catch (Exception e) {
				logger.critical("(" + displayHostName + ") " + "Problems getting process properties", e);
				continue;
			}
			
			if(properties == null) {
				continue;
			}
			
			String commandLine = null;
			try {
				commandLine = getValue(properties.get("CommandLine"));
			} catch (Exception e) {
				if(logger.isDebugEnabled()) {
					logger.critical("(" + displayHostName + ") " + "Problems getting CommandLine property of process", e);
				}
				continue;
			}
			
			if(commandLine != null && commandLine.contains(outputName)){
				
				try {
				procID = getValue(properties.get("ProcessId"));
				} catch (Exception e) {
					logger.critical("(" + displayHostName + ") " + "Problems getting ProcessId property of process", e);
					continue;
				}
					
				break;
				
			}
			
		}
		
		// The retry passes firstTrial as false, so the search runs at most twice.
		if(procID == null){
			if(firstTrial) {
				logger.info("(" + displayHostName + ") "+ "Process id not found. Trying again...");
				
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException e) {}
			
				waitForProcess(outputName, timeout, false);
			}
			return;
		}			
		
		logger.info("(" + displayHostName + ") " + "The process id is: "+procID);
		
		//waiting for the process to die
		String query2 = "Select * From Win32_Process WHERE ProcessId='" + procID + "'";
		
		List<IJIDispatch> rightProcess = null;
		long waitingTime = 0;
		// Poll interval from settings, default 10 s. With timeout 300000 and 10000 ms sleeps, the
		// process is queried up to 31 times before termination.
		int sleepTimeout = SystemSettings.getSecondsPropertyAsMillis("mediator.wmi.process.sleep", 10L).intValue();
		
		while(true) {
				
			try {
				rightProcess = getInstances(query2, 120000);
			} catch (Exception e) {
				logger.critical("(" + displayHostName + ") " + "Problems getting processes list while waiting to process", e);
				return;
			}

			// An empty result means the process has exited.
			if (rightProcess.isEmpty()) {
				return;
			}
			
			if(waitingTime >= timeout) { break; }
					
			try {
				Thread.sleep(sleepTimeout);
				waitingTime += sleepTimeout;
				logger.info("(" + displayHostName + ") " +"Waiting...");
			} catch (InterruptedException e) {
				logger.critical("(" + displayHostName + ") " + "Problems while waiting to process", e);
			}
			
		}
		
		// Reached only when waitingTime >= timeout; every instance in the last result is
		// terminated.
		logger.alert("(" + displayHostName + ") " +"Terminating a hang VBS script (" + outputName + ")");
		
		for(IJIDispatch process : rightProcess) {
			try {
				runMethod(process, "Terminate");			
			} catch (JIException e) {
				logger.critical("(" + displayHostName + ") " + "Problems while terminating process", e);
			}
		}
		
	}

	/**
	 * Finds the full path of binary on the host through CIM_DataFile queries and stores the result
	 * keyed by host and binary. A stored path is returned as is. Search order: each searchPaths
	 * entry as an exact Name, then by file name and extension, then once more without the Path
	 * filter.
	 */
	public String findFullCommand(String binary, String ... searchPaths) {
		
		String fullCommand = null;

		String cacheKey = "ip=" + host + ",binary=" + binary;
		fullCommand = MediatorScanningDetail.getScanningDetail("WMIScanner", cacheKey);

		// Stored "N/A" and "timeout" mark earlier misses and return null, unless the matching
		// research setting lets them fall through to a new search.
		if(fullCommand != null) {		
			if("N/A".equalsIgnoreCase(fullCommand)) {
				if(!this.researchForNotFoundBinaries) {
					return null;
				}
			} else if("timeout".equalsIgnoreCase(fullCommand)) {
				if(!this.researchForTimedoutBinaries) {
					return null;
				}
			} else {
				return fullCommand;
			}
		}
		
		//first we are looking at fixed defined places where the binary may be
		String query = null;
		
		logger.info("(" + displayHostName + ") " +"Searching command " + binary + " - ");
		if(searchPaths != null) {
			// The first hit in a search path is stored and returned. A timeout is stored as
			// "timeout" and returned as null, which ends the search.
			for(String path : searchPaths) {
				if(path == null) { continue; }
				query = "SELECT * FROM CIM_DataFile WHERE Name='" + path + "\\" + binary + "'";
				logger.info("(" + displayHostName + ") " +" looking at: " + path + "\\" + binary);
				try {
					fullCommand = extractFullCommand(cacheKey, query, null);
				} catch (TimeoutErrorException e) {
					logger.critical("(" + displayHostName + ") " +"Searching for command " + binary + " was terminated on timeout");
					fullCommand = "timeout";
				}
				if(fullCommand != null) {
					cacheFullCommand(cacheKey, fullCommand);
					if(fullCommand.equalsIgnoreCase("timeout")) {
						fullCommand = null;
					}
					logger.info("(" + displayHostName + ") " +"command " + binary + " = " + fullCommand);
					return fullCommand;
				}
			}
		}
		
		//second trial based on the path+binary name+extension
		
		String cmd = binary;
		String path = null;
		String ext = null;
		
		// Splits binary into path, name and extension: "system32\cmd.exe" gives path "system32\",
		// cmd "cmd" and ext "exe".
		int i = binary.lastIndexOf("\\");
		if(i >= 0) {
			path = binary.substring(0, i + 1);
			cmd = binary.substring(i + 1);
		}
		
		i = cmd.lastIndexOf(".");
		if(i >= 0) {
			ext = cmd.substring(i + 1);
			cmd = cmd.substring(0, i);
		}
		
		String preferedPath = null;
		// A relative path becomes a preference instead of a Path filter. "system32\cmd.exe"
		// queries FileName='cmd' AND Extension='exe' and prefers a result whose Name contains
		// "system32\cmd.exe". Only paths starting with "/" or "\" go into the Path clause.
		if(path != null && !path.startsWith("/") && !path.startsWith("\\")){
			preferedPath = path + cmd;
			if(ext != null) {
				preferedPath += "." + ext;
			}
			path = null;
		}
		//If the filename contains one or more leading directories, these paths are treated as the value of the Path portion of the key .
		query = "SELECT * FROM CIM_DataFile WHERE FileName='" + cmd + "'";

		if(path != null) {
			query += " AND Path='" + path + "'";
		}
		if(ext != null) {
			query += " AND Extension='" + ext + "'";
		}
		
		String searchPath = "";
		if(path != null) { searchPath += path; }
		searchPath += cmd;
		if(ext != null) { searchPath += "." + ext; }
		logger.info("(" + displayHostName + ") " +" looking at: " + searchPath);
		
		try {
			fullCommand = extractFullCommand(cacheKey, query, preferedPath);
		} catch (TimeoutErrorException e) {
			logger.critical("(" + displayHostName + ") " +"Searching for command " + binary + " was terminated on timeout");
			fullCommand = null;
		}
		
		// When a query with an absolute Path filter found nothing, it is repeated with name and
		// extension only.
		if (fullCommand == null && path != null) {
			query = "SELECT * FROM CIM_DataFile WHERE FileName='" + cmd + "'";
			if(ext != null) {
				query += " AND Extension='" + ext + "'";
			}
			searchPath = cmd;
			if(ext != null) { searchPath += "." + ext; }
			logger.info("(" + displayHostName + ") " +" looking at: " + searchPath);
			try {
				fullCommand = extractFullCommand(cacheKey, query, null);
			} catch (TimeoutErrorException e) {
				logger.critical("(" + displayHostName + ") " +"Searching for command " + binary + " was terminated on timeout");
				fullCommand = null;
			}
		}
		
		// Stores "N/A" when nothing was found. That includes timeouts in the second and third
		// queries, because those leave fullCommand null.
		cacheFullCommand(cacheKey, fullCommand);
		logger.info("(" + displayHostName + ") " +"command " + binary + " = " + fullCommand);
		return fullCommand;
	}
	
	/**
	 * Runs one CIM_DataFile query and returns the Name of a result. With preferedPath, the first
	 * result whose Name contains it is chosen; otherwise the first result is used. JI errors give
	 * null, while timeouts propagate so findFullCommand can record them.
	 */
	private String extractFullCommand(String cacheKey, String query, String preferedPath) throws TimeoutErrorException {
		String fullCommand = null;
		if(logger.isDebugEnabled()) {
			logger.info("(" + displayHostName + ") " +"Query: " + query);
		}
		List<IJIDispatch> commandFiles = null;
		try {
			commandFiles = getInstances(query, searchBinariesTimeout);
		} catch (JIException e) {
			logger.critical("(" + displayHostName + ") " +"Problems in searching - " + e.getMessage());
			return null;
		} catch (TimeoutErrorException e) {
			if(logger.isDebugEnabled()) {
				logger.debug("(" + displayHostName + ") " +"Searching was terminated on timeout");
			}
			throw e;
		}
		// An empty result is returned as null, which findFullCommand treats as not found at this
		// step.
		if(commandFiles.isEmpty()) {
			return null;
		}
		Map<String, String> properties = null;
		if(preferedPath != null) {
			String firstFullCommand = null;
			boolean foundPreferedPath = false;
			for(IJIDispatch curCommand : commandFiles) {
				try {
					properties = this.getProperties(curCommand);
					fullCommand = getValue(properties.get("Name"));
				} catch (JIException e) {
					logger.critical("(" + displayHostName + ") " +"Problems in searching command full name - " + e.getMessage());
					return null;
				}
				if(firstFullCommand == null) {
					firstFullCommand = fullCommand;
				}
				// The match is a case-sensitive substring test on the full Name.
				if(fullCommand.contains(preferedPath)) {
					foundPreferedPath = true;
					break;
				}
			}
			if(!foundPreferedPath) {
				fullCommand = firstFullCommand;
			}
			return fullCommand;
		}
		try {
			properties = this.getProperties(commandFiles.get(0));
			fullCommand = getValue(properties.get("Name"));
			return fullCommand;
		} catch (JIException e) {
			logger.critical("(" + displayHostName + ") " +"Problems in searching command full name - " + e.getMessage());
			return null;
		}
	}

	/**
	 * null is stored as "N/A", so later lookups can tell "searched, not found" from "never
	 * searched".
	 */
	private void cacheFullCommand(String cacheKey, String fullCommand) {
		if(fullCommand == null) {
			fullCommand = "N/A";
		}
		MediatorScanningDetail.createScanningDetail("WMIScanner", cacheKey, fullCommand);
	}
	
	/**
	 * Path of cmd.exe: for the ADMIN$ share, its path plus "\system32\cmd.exe"; otherwise
	 * WindowsDirectory from getShares; otherwise a CIM_DataFile search. shareName must already be
	 * set by findShareFolder.
	 */
	private String getCmdBinaryPath() {
		if(this.shareName.equalsIgnoreCase("ADMIN$")) {
			return this.sharePath + "\\system32\\cmd.exe";
		}
		if(windowsDirectory != null) {
			return windowsDirectory + "\\system32\\cmd.exe";
		}
		return this.findFullCommand("system32\\cmd.exe");
	}

	/**
	 * Lists the disk shares and selects one. The share stored for this host is reused while it is
	 * still listed; otherwise the first in getShares order is taken, which puts ADMIN$ first. Any
	 * listing failure, missing privileges included, is logged and returns false.
	 */
	public boolean findShareFolder() throws PrivilegeErrorException {

		try {
			sharesMap = getShares();
		} catch (Exception e) {
			logger.critical("(" + displayHostName + ") " +"Problems in getting shares - " + e.getMessage());
			return false;
		}
		
		if(sharesMap.isEmpty()) {
			return false;
		}
		
		// Keyed by host only; the value is only read here.
		String cacheKey = "ip=" + host;
		
		String sdValue = MediatorScanningDetail.getScanningDetail("WMIScannerShare", cacheKey);

		if(sdValue != null && sharesMap.get(sdValue) != null) {
			shareName = sdValue;
			sharePath = sharesMap.get(sdValue);
		} else {
			// TreeMap iteration starts at the smallest key under the comparator.
			Map.Entry<String, String> entry = sharesMap.entrySet().iterator().next();
			shareName = entry.getKey();
			sharePath = entry.getValue();
		}
		
		if(logger.isDebugEnabled()) {
			logger.debug("(" + displayHostName + ") " +"Using share: " + shareName + " => " + sharePath);
		}

		return true;

	}
	
	/**
	 * Collects disk shares as share name to local path. The map sorts ADMIN$ first, then shorter
	 * names, then case-insensitively: Data, C$ and ADMIN$ come out as ADMIN$, C$, Data. Names that
	 * are equal ignoring case share one key.
	 */
	private Map<String, String> getShares() throws JIException, PrivilegeErrorException, TimeoutErrorException, CommandErrorException, IOException {

		Map<String, String> sharesMap = new TreeMap<String, String>(new Comparator<String>() {
			public int compare(String o1, String o2) {
				if(o1.equalsIgnoreCase("ADMIN$")) {
					return -1;
				}
				if(o2.equalsIgnoreCase("ADMIN$")) {
					return 1;
				}
				if(o1.length() < o2.length()) {
					return -1;
				}
				if(o2.length() < o1.length()) {
					return 1;
				}
				return o1.compareToIgnoreCase(o2);
			}
		});

		if(connectToWMI) {

			String query = "SELECT * FROM Win32_Share";
			List<IJIDispatch> shares = null; 
			try {
				// A timeout leaves the list empty instead of failing.
				shares = getInstances(query, 300000);
			} catch (TimeoutErrorException e) {
				shares = new ArrayList<IJIDispatch>();
			}
			for(IJIDispatch share : shares) {
				Map<String, String> properties = getProperties(share);
				String path = getValue(properties.get("Path"));
				if(path == null) { // must have privileges problem, since we can see shares but not the path?
					throw new PrivilegeErrorException();
				}
				String name = getValue(properties.get("Name"));
				String type = getValue(properties.get("Type"));
				if(type.equals("0") ||  // Disk Drive
						type.equals("-2147483648") ||  // Disk Drive Admin
						type.equals("2147483648") ) {  // Disk Drive Admin
					sharesMap.put(name, path);
				}
			}

			String OSquery = "SELECT * FROM Win32_OperatingSystem";
			List<IJIDispatch> OSs = null; 
			try {
				OSs = getInstances(OSquery, 300000);
			} catch (TimeoutErrorException e) {
				windowsDirectory = null;
				OSs = new ArrayList<IJIDispatch>();
			}

			// The last operating system instance wins; windowsDirectory stays null when the query
			// timed out.
			for(IJIDispatch OS : OSs) {
				Map<String, String> properties = getProperties(OS);
				windowsDirectory = getValue(properties.get("WindowsDirectory"));
			}

		} else if(connectToWRM) {

			// Parses the text listing of winrm enumerate. Each "Name = ", "Path = " and "Type = "
			// line carries its value after the 7-character marker. An entry is added when the Type
			// line arrives, so Name and Path must come first in each record. Only types "0" and
			// "2147483648" are kept here.
			String is = executeWinrsCommand("winrm e http://schemas.microsoft.com/wbem/wsman/1/wmi/root/cimv2/Win32_Share", null, null, null, null);
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(StringToStreamCovertor.convertToInputStream(is)));		
			String s = null;
			String name = null;
			String path = null;
			String type = null;

			while ((s = stdInput.readLine()) != null) {
				if(s.contains("Name = ")) {
					name = s.substring(s.indexOf("Name = ") + 7);
				} else if(s.contains("Path = ")) {
					path = s.substring(s.indexOf("Path = ") + 7);
				} else if(s.contains("Type = ")) {
					type = s.substring(s.indexOf("Type = ") + 7);
					if(type.equals("0") || 
							type.equals("2147483648")) {
						sharesMap.put(name, path);
					}
				}
			}

		}

		if(logger.isDebugEnabled()) {
			for (Map.Entry<String, String> entry : sharesMap.entrySet()) {
				if(logger.isDebugEnabled()) {
					logger.debug("(" + displayHostName + ") " +"" + entry.getKey() + " => " + entry.getValue());
				}
			}
		}

		return sharesMap;

	}

	public boolean connectToShareFolder(String host, String share, String user, String pass) throws CIFSShareConnectionErrorException {
		String[] parts = user.split("\\\\");
		String connectionDomain = host;
		String connectionUser = user;
		if(parts.length == 2) {
			connectionDomain = parts[0];
			connectionUser = parts[1];
		}		
		int rc = SystemUtils.shareConnect(host, share, connectionDomain + "\\" + connectionUser, pass);
		if (rc > 0) {
			String error = "";
			if (rc == 2) {
				error = " - Authentication";
			}
			logger.alert("(" + displayHostName + ") " +"Error connecting " + host + ":" + share + error + " (" + rc + ")");
			throw new CIFSShareConnectionErrorException(error + " (rc:" + rc + ")");
		} 
		return true;
	}

	/**
	 * Unmounts only while marked connected; otherwise reports success without doing anything.
	 */
	public boolean disconnectFromShareFolder(String host, String share) {
		if(isConnectedToShare()) {
			return SystemUtils.shareDisconnect(host, share);
		} else {
			return true;
		}
	}

	public String getShareName() {
		return shareName;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public String getSharePath() {
		return sharePath;
	}

	public void setSharePath(String sharePath) {
		this.sharePath = sharePath;
	}

	public boolean isConnectedToShare() {
		return connectedToShare;
	}

	public void setConnectedToShare(boolean connectedToShare) {
		this.connectedToShare = connectedToShare;
	}

	/**
	 * UNC path of the temp folder as seen from this machine, for example \\host\ADMIN$\CTemp.
	 */
	public String getFullSharePath() {
		return "\\\\" + this.host + "\\" + this.getShareName() + "\\" + this.getTempFolder();
	}

	public String getTempFolder() {
		return tempFolder;
	}

	public void setTempFolder(String tempFolder) {
		this.tempFolder = tempFolder;
	}

	/**
	 * True exactly when a remote scripts directory is set.
	 */
	public boolean isRemoteScripts() {
		if(remoteScriptsDir != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getRemoteScriptsDir() {
		return remoteScriptsDir;
	}

	public void setRemoteScriptsDir(String remoteScriptsDir) {
		if(remoteScriptsDir != null && !remoteScriptsDir.equals("")){
			this.remoteScriptsDir = remoteScriptsDir;
		} else {
			this.remoteScriptsDir = null;
		}
	}

	/**
	 * Returns "-1" when the id is null or empty.
	 */
	public String getAgentIRItemID() {
		if(agentIRItemID != null && !agentIRItemID.equals("")) {
			return	agentIRItemID;
		}
		return "-1";
	}

	public void setAgentIRItemID(String agentIRItemID) {
		this.agentIRItemID = agentIRItemID;
	}

	/**
	 * Runs one winrs command given as an argument array, with the command as the last element. It
	 * waits for the exit and only logs a nonzero code or a failure. winrsCopyScript calls it for
	 * each echo line.
	 */
	public void executeWinrsCommand(String command) {
		
		String[] commandArray = new String[5];

		String arg1 = "-r:http://" + host;
		if(port != null) {
			arg1 += ":" + port;
		}
		
		String[] parts = user.split("\\\\");
		String connectionDomain = host;
		String connectionUser = user;
		if(parts.length == 2) {
			connectionDomain = parts[0];
			connectionUser = parts[1];
		}
		String arg2 = "-u:" + connectionDomain + "\\" + connectionUser;
		
		String arg3 = "-p:" + pass;		
		commandArray[0] = "winrs";
		commandArray[1] = arg1;
		commandArray[2] = arg2;
		commandArray[3] = arg3;
		commandArray[4] = command;
		try {
			Process ps = Runtime.getRuntime().exec(commandArray);
			int errorcode = ps.waitFor();
			if (errorcode != 0) {
				logger.alert("Error " + "winrs" + " copy line " + command + " : errorcode = " + errorcode);
			}
		} catch (Throwable e) {
			logger.alert("Error running winrs command " + command + " : " + e.getMessage());
		}
		
	}
	
	/**
	 * Runs app with the connection options and then runningCommand as one command string through
	 * ProcessExec. ProcessExec gives up after the no-output timeout (default 600 s) unless told to
	 * continue. Output containing a known error text throws CommandErrorException; other output is
	 * written to targetOutput when given, and returned. With a script or binaries, it then waits
	 * until they can be deleted.
	 */
	public String executeWinrsCommand(String app, String runningCommand, String targetOutput, File targetScriptFile, File[] targetBinaries) throws TimeoutErrorException, CommandErrorException {
		String connectionInfo = "-r:http://" + host;
		if(port != null) {
			connectionInfo += ":" + port;
		}
		String[] parts = user.split("\\\\");
		String connectionDomain = host;
		String connectionUser = user;
		if(parts.length == 2) {
			connectionDomain = parts[0];
			connectionUser = parts[1];
		}
		connectionInfo += " -u:" + connectionDomain + "\\" + connectionUser + " -p:" + pass;
		String execCommand = app + " " + connectionInfo;
		if(runningCommand != null) {
			execCommand += " " + runningCommand;
		}
		if(runningCommand != null) {
			// Logged through getPrintedRunningCommand, which masks a /password: option.
			logger.info("(" + displayHostName + ") " +"Running command: " + getPrintedRunningCommand(runningCommand));
		}
		String output = "";
		try {
			long timeoutNoOutput = SystemSettings.getSecondsPropertyAsMillis("mediator.windows.wrm.timeout", 600L);
			boolean shouldContinueOnTimeoutNoOutput = SystemSettings.getBooleanProperty("mediator.windows.wrm.timeout.ignore", Boolean.FALSE);
			output = ProcessExec.executeAndGetOutput(execCommand, timeoutNoOutput, shouldContinueOnTimeoutNoOutput);
		} catch (Exception e) {
			// Any execution failure is reported as a timeout.
			throw new TimeoutErrorException(e.getMessage());
		}
		PrintWriter tmpFileOutput = null;
		// Failing to open targetOutput is also reported as a timeout.
		if(targetOutput != null) {
			File outFile = new File(targetOutput);
			FileWriter tmpFileWriter = null;
			try {
				tmpFileWriter = new FileWriter(outFile);
			} catch (IOException e) {
				throw new TimeoutErrorException();
			}
			tmpFileOutput = new PrintWriter(tmpFileWriter);
		}
		// For a WSManFault the message is cut before "Error number:", keeping only the fault text
		// in front of it.
		if(output.contains("WSManFault")) {
			int i = output.indexOf("Error number:");
			if(i > 0) {
				output = output.substring(0, i);
			}
			if(targetOutput != null) {
				tmpFileOutput.close();
			}
			throw new CommandErrorException(output);			
		} else if(output.contains("The WinRM client cannot process the request because it received an HTML error packet")) {
			throw new CommandErrorException(output);
		} else if(output.contains("'winrm' is not recognized as an internal or external command")) {
			throw new CommandErrorException(output);			
		} else if(output.contains("Error: Invalid use of command line. Type \"winrm -?\" for help.")) {
			throw new CommandErrorException(output);
		} else if(output.contains("> was unexpected at this time.")) {
			throw new CommandErrorException(output);
		} else if(output.contains("Error: A quoted parameter value must begin and end with quotes: p")) {
			throw new CommandErrorException(output);			
		} else if(output.contains("'" + pass.substring(1) + "' is not recognized as an internal or external command,")) {
			throw new CommandErrorException(output);
		} else if(output.contains("The WinRM client cannot process the request because the server name cannot be resolved.")) {
			throw new CommandErrorException(output);
		} else if(output.contains("Not enough quota is available to process this command")) {
			throw new CommandErrorException(output);
		} else if(output.contains("Error: Option is not unique: virtual")) {
			throw new CommandErrorException(output);
		} else if(output.contains("The system cannot find the file specified.")) {
			throw new CommandErrorException(output);
		} else if(output.contains("The system cannot find the path specified.")) {
			throw new CommandErrorException(output);
		} else {
			if(targetOutput != null) {
				tmpFileOutput.println(output);
				tmpFileOutput.close();
			}
		}
		
		// Deletion is retried every copySleep ms (default 10 s) until the script and binaries are
		// gone or the timeout (default 300 s) has passed. One last attempt is still made after the
		// timeout, and then the loop ends either way.
		if((targetScriptFile != null) || (targetBinaries != null)) {
			
			long timeout = SystemSettings.getSecondsPropertyAsMillis("mediator.login.scanner.WMI.wait.for.process.timeout", 300L);
			int copySleep = SystemSettings.getSecondsPropertyAsMillis("mediator.wmi.process.copy.sleep", 10L).intValue();
			long waitingTime = 0;
			
			while(true) {
				
				boolean needToCopyFile = false;
				boolean tryToCopyFile = true;

				if(waitingTime >= timeout) { tryToCopyFile = false; }

				needToCopyFile |= !deleteScript(targetScriptFile);
				needToCopyFile |= !deleteBinary(targetBinaries);
				
				if(!tryToCopyFile || !needToCopyFile) { break; }
				
				try {
					Thread.sleep(copySleep);
					waitingTime += copySleep;
					logger.info("(" + displayHostName + ") " +"Waiting for process to die...");
				} catch (InterruptedException e) {
					logger.critical("(" + displayHostName + ") " + "Problems while waiting to process", e);
				}

			}

		}

		return output;
	}
	
	/**
	 * Runs curCommand on the host through Win32_Process, with stdout and stderr redirected to a
	 * file in the temp folder, and waits for the process. It then copies the file back over the
	 * share and deletes the remote output, script and binaries. When isReturnOutputAsString is
	 * set, it returns the file content plus "\n"; otherwise it returns "NOT RETURNING OUTPUT\n".
	 */
	public String excecuteCIFSCommand(String curCommand, String targetOutput, File targetScriptFile, File[] targetBinaries, boolean isReturnOutputAsString) throws JIException, CommandErrorException {
		StringBuilder sb = new StringBuilder();
		// The output name comes from the command's hash, for example "CKK-1234" for a negative
		// hash; identical commands reuse the same name.
		String hashedOutput = getHashedOutputName(curCommand, null);
		// The redirect uses sharePath, the share's local path on the host, because the command
		// runs there; the copy below reads the same file by UNC path.
		String execCommand = curCommand + " > " + this.getSharePath() + "\\" + this.getTempFolder() + "\\" + hashedOutput + " 2>&1";
		if(logger.isDebugEnabled()) {
			logger.debug("(" + displayHostName + ") " +"Running query: " + curCommand);	
		}
		
		this.runProcess(execCommand);
		
		long timeout = SystemSettings.getSecondsPropertyAsMillis("mediator.login.scanner.WMI.wait.for.process.timeout", 300L);
		// waitForProcess finds the process by this output name in its command line.
		this.waitForProcess(hashedOutput, timeout, true);

		String sourceOutput = "\\\\" + this.host + "\\" + this.getShareName() + "\\" + this.getTempFolder() + "\\" + hashedOutput;
		File sourceOutputFile = new File(sourceOutput);
		File targetOutputFile = null;
		boolean toSaveCache = false;
		// When targetOutput is given, the copy is kept. Otherwise a local temp file named after
		// host and command is used and deleted at the end.
		if(targetOutput != null) {
			toSaveCache = true;
		} else {
			String fileNameTmp = "Temp-" + this.host + "-" + curCommand;
			String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
			targetOutput = Util.getTempDir() + "/" + fixFileNameTmp;
		}
		targetOutputFile = new File(targetOutput);
				
		long waitingTime = 0;
		boolean outputCopied = false;
		int copySleep = SystemSettings.getSecondsPropertyAsMillis("mediator.wmi.process.copy.sleep", 10L).intValue();
		
		while(true) {
			
			boolean needToCopyFile = false;
			boolean tryToCopyFile = true;

			if(waitingTime >= timeout) {
				logger.alert("(" + displayHostName + ") " +"Giving up on output file for command " + curCommand);
				tryToCopyFile = false;
			}
			// The copy runs on the first pass. On later passes it is repeated only while the
			// remote file still exists, so a remote file that could not be deleted yet is fetched
			// again.
			if(!outputCopied || sourceOutputFile.exists()) {
			
			try {
				
				// A missing or unreadable source fails at once; the catch below wraps these
				// messages into an "Error CIFS copying" error.
				if(!sourceOutputFile.exists()) {
					throw new CommandErrorException(CIFSPrint("Problems in copying output file to RG: " + sourceOutput + " => " + targetOutput + ": output file was not created"));
				}
				if(!sourceOutputFile.canRead()) {
					throw new CommandErrorException("Could not read output file " + sourceOutput);
				}
				if(logger.isDebugEnabled()) {
					logger.debug("(" + displayHostName + ") " +"Copying: " + sourceOutput + " => " + targetOutput);
				}
				Utils.copy(sourceOutputFile, targetOutputFile);
				outputCopied = true;
			} catch (Exception e) {
				throw new CommandErrorException(CIFSPrint("Error CIFS copying " + sourceOutput + " to " + targetOutput + " : " + e.getMessage()));
			}
			}
			// Polling continues while any of the output, script or binaries could not be deleted,
			// up to the timeout.
			needToCopyFile |= !deleteOutput(sourceOutputFile);
			needToCopyFile |= !deleteScript(targetScriptFile);
			needToCopyFile |= !deleteBinary(targetBinaries);
			
			if(!tryToCopyFile || !needToCopyFile) { break; }
			
			try {
				Thread.sleep(copySleep); // in ms
				waitingTime += copySleep;
				logger.info("(" + displayHostName + ") " +"Waiting for process to die...");
			} catch (InterruptedException e) {
				logger.critical("(" + displayHostName + ") " + "Problems while waiting to process", e);
			}
		}

		String cifs_output = "NOT RETURNING OUTPUT";
		if(isReturnOutputAsString) {
			
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(targetOutput);
			} catch (FileNotFoundException e) {
				throw new CommandErrorException("Could not find file " + targetOutput + " - " + e.getMessage());
			}
			cifs_output = StringToStreamCovertor.convertToString(fis);
			try {
				fis.close();
			} catch (IOException e) {
				throw new CommandErrorException("Could not find file " + targetOutput + " - " + e.getMessage());
			}
			
		}
		

		// The local temp copy is removed only when the caller gave no targetOutput.
		if(!toSaveCache) { 
			File targetOutoutFile = new File(targetOutput);
			targetOutoutFile.delete();
		}
		
		sb.append(cifs_output);
		sb.append("\n");
		
		return sb.toString();
	}

	/**
	 * Needs a connect with connectToAgent first; errors are logged only.
	 */
	public void executeAgentVBScript(String command, String filename) {
		try { 
			agentClient.runWindowsVBScriptToFile(command, filename); 
		} catch(Throwable e) { 
			logger.alert("Error running VBScript file " + filename); 
		}
	}
	
	/**
	 * Same as executeAgentVBScript, but runs a WMI query in nameSpace through the agent.
	 */
	public void executeAgentWMI(String nameSpace, String command, String filename) {
		try { 
			agentClient.runWindowsWMIToFile(nameSpace, command, filename); 
		} catch(Throwable e) { 
			logger.alert("Error running VBScript file " + filename); 
		}
	}
	
	/**
	 * The command takes precedence over the script; when both are null, the result is null.
	 */
	public String getHashedOutputName(String command, String script) {
		String output = null;
		if(command != null) {
			output = "CKK" + command.hashCode();
		} else if(script != null) {
			output = "CKK" + script.hashCode();
		}
		return output;
	}
	
	/**
	 * Same precedence as getHashedOutputName, but returns the text itself.
	 */
	public String getOutputName(String command, String script) {
		String output = null;
		if(command != null) {
			output = "" + command;
		} else if(script != null) {
			output = "" + script;
		}
		return output;
	}
	
	/**
	 * Shortens each UNC path to its last component for messages: "copy \\host\ADMIN$\CTemp\CKK1
	 * failed" becomes "copy CKK1 failed".
	 */
	public String CIFSPrint(String text) {
		text = text.replaceAll("\\\\\\\\\\S*\\\\(\\S+)", "$1");
		return text;
	}
	
	/**
	 * Makes sure the remote script matches its signature. When validation applies and the remote
	 * copy already passes, nothing is copied; otherwise the script is copied with winrsCopyScript
	 * and checked again. Files under "MediatorTemp\" skip validation, so they are copied every
	 * time and true is returned.
	 */
	public boolean validateWinrsScriptSignature(String hostName, File sourceScriptFile, String targetScriptPath, String targetScriptName) {
		if(validateWinrsScriptSignature_isNeeded(sourceScriptFile)) {
			if(validateWinrsScriptSignature_internal(hostName, sourceScriptFile, targetScriptPath, targetScriptName)) {
				return true;
			}
		}
		// The result of the copy itself is not used; the check after it decides the return value.
		winrsCopyScript(sourceScriptFile, targetScriptPath, targetScriptName);
		boolean rc = true;
		if(validateWinrsScriptSignature_isNeeded(sourceScriptFile)) {
			rc = validateWinrsScriptSignature_internal(hostName, sourceScriptFile, targetScriptPath, targetScriptName);
		}
		return rc;
	}
	
	private boolean validateWinrsScriptSignature_isNeeded(File sourceScriptFile) {
		if(sourceScriptFile != null) {
			String sourceScriptName = sourceScriptFile.getPath();
			if(sourceScriptName != null) {
				if(sourceScriptName.startsWith("MediatorTemp\\")) {
					return false;
				}
			}
		}
		return true; 
	}
	
	/**
	 * Reads the remote file with "cmd /c type" over winrs and passes the text to
	 * MediatorSystemSetting.checkSigniture with "mediator/scripts/" plus the script name. Any read
	 * failure, or output reporting a missing file or path, returns false.
	 */
	private boolean validateWinrsScriptSignature_internal(String hostName, File sourceScriptFile, String targetScriptPath, String targetScriptName) {
		
		String command = "cmd /c type \"" + targetScriptPath + "\\" + targetScriptName + "\"";
		
		String output = null;
		try {
			output = executeWinrsCommand("winrs", command, null, null, null);
		} catch (Throwable e) {
			logger.critical("(" + hostName + ") " + "Error retrieving script for signature validation : " + targetScriptPath + "\\" + targetScriptName + " - " + e.getMessage().trim());
			return false;
		}
		if(output == null) {
			logger.critical("(" + hostName + ") " + "Error retrieving script for signature validation : " + targetScriptPath + "\\" + targetScriptName);
			return false;
		}
		if(output.contains("The system cannot find the file specified.")) {
			logger.critical("(" + hostName + ") " + "Remote script does not exist : " + targetScriptPath + "\\" + targetScriptName);
			return false;
		} else if(output.contains("The system cannot find the path specified.")) {
			logger.critical("(" + hostName + ") " + "Remote script path does not exist : " + targetScriptPath + "\\" + targetScriptName);
			return false;
		}
		
		boolean removeTrailingCRLF = SystemSettings.getBooleanProperty("mediator.search.timedout.windows.binaries", Boolean.FALSE);		
		if(removeTrailingCRLF) {
			// Drops the last two characters when the boolean setting read above is true.
			output = new String(Arrays.copyOf(output.getBytes(), output.length() - 2));
		}
		
		if(!MediatorSystemSetting.checkSigniture("mediator/scripts/" + targetScriptName, output)) {
			logger.critical("(" + hostName + ") " + "Someone was trying to tamper the script " + targetScriptPath + "/" + targetScriptName);

			// log local and remote script bytes for comparison
			InputStream is = ConfigurationManager.getConfFileAsInputStream("mediator/scripts/" + targetScriptName);
			String debugOutput = StringToStreamCovertor.convertToString(is);
			String outputByte = "";
			String debugOutputByte = "";
			for(byte b : output.getBytes()) {
				outputByte += b + ", ";
			}
			for(byte b : debugOutput.getBytes()) {
				debugOutputByte += b + ", ";
			}
			logger.info("Local  " + targetScriptName + " bytes = " + debugOutputByte);
			logger.info("Remote " + targetScriptName + " bytes = " + outputByte);
			
			return false;
		}
		return true;
	}
	
	/**
	 * Writes the script onto the host line by line: the remote file is deleted, and each line is
	 * then appended with an echo command over winrs. Any local read error or other failure is
	 * logged and returns false.
	 */
	public boolean winrsCopyScript(File sourceScriptFile, String targetScriptPath, String targetScriptName) {
		
		try {
			
			String command = null;
			String output = null;

			// delete the script on the target machine
			command = "cmd /c del " + targetScriptPath + "\\" + targetScriptName;
			output = executeWinrsCommand("winrs", command, null, null, null);
			if(output != null) {
				output = output.trim();
			}
			logger.info("WRM copy script " + targetScriptName + " (delete = " + output + ", souorce = " + sourceScriptFile.getName() + ")");
			
			String s = null;
			InputStream is = new FileInputStream(sourceScriptFile);

			BufferedReader stdInput = new BufferedReader(new InputStreamReader(is));

			// copy the script line by line
			while ((s = stdInput.readLine()) != null) {
				if(s.trim().equals("")) {
					// Blank lines use "echo." so that an empty line is written instead of echo's
					// status text.
					command = "\"echo." + s + ">> " + targetScriptPath + "\\" + targetScriptName + "\"";
				} else {
					// replace reserved Windows chars
					s = s.replaceAll("\\^", "^^");
					s = s.replaceAll("\\\"", "^\"");
					s = s.replaceAll("\\%", "^%");
					s = s.replaceAll("\\&", "^&");
					s = s.replaceAll("\\<", "^<");
					s = s.replaceAll("\\>", "^>");
					s = s.replaceAll("\\(", "^(");
					s = s.replaceAll("\\)", "^)");
					s = s.replaceAll("\\@", "^@");
					s = s.replaceAll("\\|", "^|");
					
					// add ^ to digits in the end of the line
					boolean madeReplace = false;
					for(Integer i = 0; i <= 9 && !madeReplace; i++) {
						String digit = i.toString();
						if(s.endsWith(digit)) {
							s = s.replaceFirst(digit + "$", "^" + digit);
							madeReplace = true;
						}
					}
					
					command = "echo " + s + ">> " + targetScriptPath + "\\" + targetScriptName;
				}
				executeWinrsCommand(command);
			}
			stdInput.close();
			
		} catch (Throwable e) {
			logger.alert("Error winrs copy script " + targetScriptPath + "\\" + targetScriptName + " : " + e.getMessage().trim());
			return false;
		}
		return true;
	}
	
	/**
	 * Plain local copy to the target, with a log line.
	 */
	public boolean copyScript(File sourceLocation, File targetLocation) {
		logger.info("(" + displayHostName + ") " +"Copying: " + sourceLocation + " => " + targetLocation);
		return Utils.copy(sourceLocation, targetLocation);
	}

	/**
	 * With the retain setting on, an existing target is reused instead of being overwritten.
	 */
	public boolean copyBinary(File sourceLocation, File targetLocation) {
		boolean retainBinaries = SystemSettings.getBooleanProperty("mediator.windows.retain.binaries", Boolean.FALSE);
		if(retainBinaries) {
			if(targetLocation.exists()) {
				logger.info("(" + displayHostName + ") " +"Using existing binary " + targetLocation);
				return true;
			}
		}
		logger.info("(" + displayHostName + ") " +"Copying: " + sourceLocation + " => " + targetLocation);
		return Utils.copy(sourceLocation, targetLocation);
	}

	private boolean deleteOutput(File file) {
		return deleteFile(file);
	}
	
	private boolean deleteScript(File file) {
		return deleteFile(file);
	}
	
	/**
	 * With the retain setting on, binaries are never deleted and deletion counts as done.
	 * Otherwise the result is true only if every file was deleted.
	 */
	private boolean deleteBinary(File[] files) {
		boolean retainBinaries = SystemSettings.getBooleanProperty("mediator.windows.retain.binaries", Boolean.FALSE);
		if(retainBinaries) {
			return true;
		}
		boolean rc = true;
		if(files != null) {
			for(File file : files) {
				rc &= deleteFile(file);
			}
		}
		return rc;
	}

	/**
	 * Null or absent files count as deleted. The result is false only when File.delete fails,
	 * which the callers treat as a reason to wait and retry.
	 */
	private boolean deleteFile(File file) {
		boolean rc = true;
		if(file != null) {
			if(file.exists()) {
				if(logger.isDebugEnabled()) {
					logger.debug("(" + displayHostName + ") " +"Deleting " + file);
				}

				rc = file.delete();

				if(logger.isDebugEnabled()) {
					logger.debug("(" + displayHostName + ") " +"After delete, rc = " + rc);
				}

				if(!rc) {
					logger.alert("(" + displayHostName + ") " +"Problems in deleting: " + file);
				}
			}
		}
		return rc;
	}

	/**
	 * Masks everything from "/password:" up to the last space with xxx: "run /password:abc /v x"
	 * gives "run /password:xxx x". Without a space after the password, nothing is masked.
	 */
	public String getPrintedRunningCommand(String runningCommand) {
		runningCommand = runningCommand.replaceAll("/password:.* ", "/password:xxx ");
		return runningCommand;
	}


}
