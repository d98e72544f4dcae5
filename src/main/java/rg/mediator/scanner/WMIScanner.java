/*
 * Scans a Windows host. connectImpl picks WinRM, WMI over DCOM or an agent, reached by name, by IP
 * or through a proxy. It records that choice in useWRM and useAgent, along with the host, IP,
 * namespace and cache-file prefix that every later load reads, so it must succeed before any set
 * is loaded. Set requests flow from loadSetImpl or loadISImpl into loadRawQuery, which switches
 * namespace if needed and routes to either a WQL query or a command or script run on the host.
 * Each load writes raw output to a temp file, registers it in ResultSetCache under the current
 * thread id and a query or command key, and reads it back, so a repeat request in the same thread
 * reuses the file. Failures surface both as exceptions and as ControlMessage entries in
 * controlMessages, and the public find and get methods resolve single values through WMI
 * associator queries or scanner state.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.CIFSShareConnectionErrorException;
import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.PrivilegeErrorException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.expansion.collection.CollectionConfiguration;
import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jinterop.dcom.common.JIException;
import org.jinterop.dcom.impls.automation.IJIDispatch;

import rg.mediator.dal.MediatorExpansionPackage;
import rg.mediator.dal.MediatorScanningDetail;
import rg.mediator.dal.MediatorSystemSetting;
import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;
import rg.mediator.util.WindowsHelper;

/**
 * Holds per-connection state in plain fields that connectImpl fills and the load and run methods
 * read afterwards, so one instance serves one target host at a time.
 */
public class WMIScanner extends AbstractScanner {

    private static final ContLogger logger = ContLogger.getLogger(WMIScanner.class);
    /**
     * Read once when the class loads, so later changes to the logging setting do not affect the
     * extra hint logging in connectImpl.
     */
    private static boolean enhancedLogging = Util.isEnhancedLogging();
    /**
     * Created in the constructor and replaceable through setWmiLogin; every connection, query,
     * copy and execution goes through this one helper.
     */
    WindowsHelper windowsHelper = null;
    Probe.ConnectionDetails connectionDetail = null;
    /**
     * Holds only the address part of connectionDetails.getIP(); any text after the first colon
     * there becomes the namespace instead.
     */
    String IP = null;
    /**
     * Starts as the host name, with a recognised proxy prefix removed, and is overwritten by
     * connectImpl with the IP or proxy target that actually connected, so later commands address
     * the reachable name.
     */
    String host = null;
    String user = null;
    String pass = null;
    String port = null;
    String itemName = null;
    /**
     * Namespace used when a set gives no reconnect_params; loadRawQuery and runCommand reconnect
     * to it whenever activeNamespace differs.
     */
    String defaultNameSpace = "cimv2";
    /**
     * Tracks the namespace the helper is currently bound to, so a reconnect happens only when a
     * set asks for a different one; it stays null until connectImpl finishes.
     */
    String activeNamespace = null;
    /**
     * Copied from connectionDetails in connectImpl; it selects the configured proxy instead of
     * localhost as the relay for WMI, and together with a system setting it can forbid direct WMI
     * attempts.
     */
    boolean isProxy = false;
    /**
     * The proxy target fields are set just before each proxy attempt from the current host, IP,
     * user and password, so they always describe the final target rather than the relay.
     */
    String proxyTargetName = null;
    String proxyTargetIP = null;
    String proxyProtocol = null;
    String proxyTargetUser = null;
    String proxyTargetPassword = null;
    boolean isProxyForCurrCommand = false;
    /**
     * Set only when a WRM connection succeeds and cleared when the agent connects; loadQuery, the
     * table loader and runCommand branch on it to choose winrs or winrm.
     */
    boolean useWRM = false;
    /**
     * Set when an agent connection succeeds; scripts are then read locally and sent to the agent,
     * and WQL classes are fetched through executeAgentWMI.
     */
    boolean useAgent = false;
    /**
     * Reset before args are appended and set by useArgs, so the debug line about passed args only
     * appears when args were actually applied to this command.
     */
    boolean isArgsForCurrCommand = false;
    /**
     * Reset before useTargets and set inside it when at least one target group exists, which gates
     * the targets log line.
     */
    boolean isTargetsForCurrCommand = false;
    /**
     * Makes the "Using targets" info line appear only for the first command on this instance that
     * uses targets.
     */
    boolean isFirstTargetParse = true;
    private boolean isDiscovery = false;
    /**
     * Names of WMI properties that loadWRMRawQuery always also emits as an _Array column, even
     * when the winrm output shows only one value.
     */
    private Set<String> WMIArrayProperties = new HashSet<>();

    /**
     * Delegates the connector and timeout guard to the base class and seeds the array-property set
     * used by the WinRM text parser.
     */
    public WMIScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {
        super(scannerConnector, timeouter);
        windowsHelper = new WindowsHelper();
        WMIArrayProperties.add("IPAddress");
        WMIArrayProperties.add("DNSServerSearchOrder");
        WMIArrayProperties.add("DNSDomainSuffixSearchOrder");
    }

    /**
     * Chooses how to reach the host and connects, trying each protocol in order until one breaks
     * out of the loop or an exception ends the attempt. Authentication, privilege and
     * scan-termination errors are rethrown at once, while other connection errors are collected in
     * connectionErrorTexts and used as the message of the final ConnectionErrorException. The
     * returned hints map records the protocol, the port for WRM and agent, and connect_by set to
     * IP or name.
     */
    @Override
    public Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails) throws DataCollectionException {
        // The application detail is expected as prefix:name; only the part after the first colon
        // is used for display and the cache prefix.
        String app = connectionDetails.getApplicationDetails();
        String storageName = connectionDetails.getStorageName();
        host = connectionDetails.getHostName();
        Map<String, String> scannerHints = connectionDetails.getScannerHints();
        String scannerDetails = connectionDetails.getScannerDetails();
        // Default attempt order is WRM then WMI on ports 80 then 5985; scanner details, hints, an
        // explicit protocol and an explicit port can each reorder or replace these arrays below.
        String connectProtocols[] = {"WRM", "WMI"};
        String connectPorts[] = {"80", "5985"};
        itemName = "Host ";

        // A host of the form prefix:name is split. For "SymCLI:srv1" the item name becomes "SymCLI
        // proxy ", host becomes srv1 and displayName becomes "SymCLI:srv1". For an unrecognised
        // prefix, host keeps the full text and only displayName uses the prefix.
        String parts[] = host.split(":");
        if (parts.length == 2) {
            if (parts[0].equalsIgnoreCase("SymCLI")) {
                itemName = "SymCLI proxy ";
                host = parts[1];
            } else if (parts[0].equalsIgnoreCase("NaviCLI")) {
                itemName = "NaviCLI proxy ";
                host = parts[1];
            } else if (parts[0].equalsIgnoreCase("CCI")) {
                itemName = "CCI proxy ";
                host = parts[1];
            }

            displayName = parts[0];
        } else {
            // Without a prefix, the display label reflects the kind of target: Database when an
            // application is set, VMHost when a VM key exists, otherwise Host.
            if (app != null && !"".equalsIgnoreCase(app)) {
                app = app.substring(app.indexOf(":") + 1);
                displayName = "Database";
            } else if (connectionDetails.getVMKey() != null) {
                displayName = "VMHost";
            } else {
                displayName = "Host";
            }
        }
        displayName = displayName + ":" + host;

        String IPAndNamespace = null;
        IPAndNamespace = connectionDetails.getIP();
        user = fixUser(connectionDetails.getUser());
        pass = connectionDetails.getPassword();
        port = connectionDetails.getPort();
        int index = IPAndNamespace.indexOf(':');
        String nameSpace = defaultNameSpace;

        if (index == -1) {
            IP = IPAndNamespace;
            connectionDetail = connectionDetails;
        } else {
            IP = IPAndNamespace.substring(0, index);
            nameSpace = IPAndNamespace.substring(index + 1);
        }

        // Builds the prefix shared by all cache files of this connection, for example
        // "(srv1-orcl-store1)" for host srv1, application orcl and storage store1, so outputs of
        // different targets do not collide in the temp directory.
        cacheFilePrefix = "(" + host;
        // The application text was already cut after its first colon above, so this second cut
        // changes it only when another colon remains: "db:orcl" stays "orcl", while "a:b:c"
        // becomes "c".
        if (app != null && !"".equalsIgnoreCase(app)) {
            app = app.substring(app.indexOf(":") + 1);
            cacheFilePrefix += "-" + app;
            displayName = displayName + " - " + app;
        }
        if (storageName != null && !"".equalsIgnoreCase(storageName)) {
            cacheFilePrefix += "-" + storageName;
            displayName = displayName + " - " + storageName;
        }
        cacheFilePrefix += ")";

        String protocol = connectionDetails.getProtocol();
        // Any protocol other than WMI, WRM or Agent is logged and dropped, so the hint and default
        // ordering decide instead of an unusable value.
        if (protocol != null && !protocol.equals("") && !protocol.equals("WMI") && !protocol.equals("WRM") && !protocol.equals("Agent")) {
            logger.alert("(" + displayName + ") " + "WMIScanner protocol " + protocol + " is invalid");
            protocol = null;
        }

        boolean isAgent = false;
        if (protocol != null && protocol.equals("Agent")) {
            isAgent = true;
        }

        isProxy = connectionDetails.isProxy();

        // With a proxy and this setting on, every direct WMI attempt by name or IP is skipped and
        // only the proxy attempts run.
        boolean proxyOnlyConnection = isProxy && SystemSettings.getBooleanProperty("mediator.login.scanner.WMI.use.proxy.only", Boolean.FALSE);

        boolean connectToShare = SystemSettings.getBooleanProperty("mediator.login.scanner.WMI.use.share");

        // remote scripts mode forces WRM and disables the share
        windowsHelper.setRemoteScriptsDir(SystemSettings.getProperty("mediator.login.scanner.WMI.scripts.dir"));
        // Remote scripts mode needs WinRM and scripts already on the host, so the protocol list
        // collapses to WRM and no share is used; agent mode also avoids the share.
        if (windowsHelper.isRemoteScripts()) {
            connectProtocols = new String[]{"WRM"};
            connectToShare = false;
        } else if (isAgent) {
            connectToShare = false;
        }

        // When no share, remote scripts or agent are in use, an INFO control message records that
        // CIFS is off; later command and script sets then end with SetEmptyException in
        // loadRawQuery.
        if ((connectToShare || windowsHelper.isRemoteScripts() || isAgent) == false) {
            logger.info("(" + displayName + ") " + "Using of CIFS was disabled");
            ControlMessage cm = new ControlMessage();
            cm.addProperty("protocol", "WMI_CIFS");
            cm.addProperty("type", "CIFSShare");
            cm.addProperty("severity", "INFO");
            cm.addProperty("text", "CIFS usage is Disabled");
            this.controlMessages.add(cm);
        }

        // These settings decide whether the loop tries the host name, the IP, or both; the proxy
        // and agent IP attempts also depend on relyOnIP.
        boolean relyOnDNS = SystemSettings.getBooleanProperty("mediator.scanner.connect.using.name");
        boolean relyOnIP = SystemSettings.getBooleanProperty("mediator.scanner.connect.using.ipaddress");
        boolean connectUsingName = relyOnDNS;
        boolean connectUsingWinmgmt = false;
        boolean connectUsingIP = false;

        String credMethod = connectionDetails.getCredMethod();
        // Only the WindowsAuthentication credential method sets this flag, which is passed to
        // every WMI connect call.
        if (credMethod != null && credMethod.equals("WindowsAuthentication")) {
            connectUsingWinmgmt = true;
        }

        String scannerHintProtocol = "";
        // An Agent protocol hint is ignored so that agent use comes only from an explicit protocol
        // or scanner details.
        if (!scannerHints.isEmpty()) {
            if (scannerHints.get("protocol") != null) {
                scannerHintProtocol = scannerHints.get("protocol");
            }
            if (scannerHintProtocol.equalsIgnoreCase("Agent")) {
                scannerHintProtocol = "";
            }
            if (enhancedLogging) {
                logger.info("(" + displayName + ") " + "Windows protocol hint = " + scannerHintProtocol);
            }
        }

        // Scanner details replace the default order wholesale, as a comma-separated list such as
        // "WMI,WRM", before the hint reordering below.
        if (scannerDetails != null && !scannerDetails.equals("")) {
            if (logger.isDebugEnabled()) {
                logger.debug("(" + displayName + ")" + itemName + host + " scanner details = " + scannerDetails);
            }
            connectProtocols = scannerDetails.split(",");
        }

        // Moves the hinted protocol to the front by swapping. With {WRM, WMI} and hint WMI the
        // order becomes {WMI, WRM}; the loop breaks at the match, so i stays below the length.
        if (scannerHintProtocol.equals("") == false) {
            int i = 0;
            for (i = 0; i < connectProtocols.length; i++) {
                if (scannerHintProtocol.equals(connectProtocols[i]) == false) {
                    continue;
                }
                if (i > 0) {
                    String tmpProtocol = connectProtocols[0];
                    connectProtocols[0] = connectProtocols[i];
                    connectProtocols[i] = tmpProtocol;
                }
                break;
            }
            // When the hint was not in the list, i equals the length and the hint is prepended:
            // hint X on {WRM, WMI} gives {X, WRM, WMI}.
            if (i >= connectProtocols.length) {
                String newConnectProtocols[] = new String[connectProtocols.length + 1];
                newConnectProtocols[0] = scannerHintProtocol;
                for (i = 0; i < connectProtocols.length; i++) {
                    newConnectProtocols[i + 1] = connectProtocols[i];
                }
                connectProtocols = newConnectProtocols;
            }
        }

        // An explicit, valid protocol from the connection details overrides everything above and
        // leaves a single attempt.
        if (protocol != null && !protocol.equals("")) {
            connectProtocols = new String[1];
            connectProtocols[0] = protocol;
            if (logger.isDebugEnabled()) {
                logger.debug("(" + displayName + ") " + "Setting protocol to " + protocol);
            }
        }

        String scannerHintPort = "";
        if (!scannerHints.isEmpty()) {
            if (scannerHints.get("port") != null) {
                scannerHintPort = scannerHints.get("port");
            }
            // A port hint only counts together with a protocol hint; on its own it is cleared.
            if (scannerHintProtocol.equals("")) {
                scannerHintPort = "";
            }
            if (enhancedLogging) {
                logger.info("(" + displayName + ") " + "Windows port hint = " + scannerHintPort);
            }
        }

        // Same swap-or-prepend rule as for protocols: hint 5985 on {80, 5985} gives {5985, 80},
        // and hint 443 gives {443, 80, 5985}.
        if (scannerHintPort.equals("") == false) {
            int i = 0;
            for (i = 0; i < connectPorts.length; i++) {
                if (scannerHintPort.equals(connectPorts[i]) == false) {
                    continue;
                }
                if (i > 0) {
                    String tmpPort = connectPorts[0];
                    connectPorts[0] = connectPorts[i];
                    connectPorts[i] = tmpPort;
                }
                break;
            }
            if (i >= connectPorts.length) {
                String newConnectPorts[] = new String[connectPorts.length + 1];
                newConnectPorts[0] = scannerHintPort;
                for (i = 0; i < connectPorts.length; i++) {
                    newConnectPorts[i + 1] = connectPorts[i];
                }
                connectPorts = newConnectPorts;
            }
        }

        // An explicit comma-separated port list, such as "443,8080", replaces all port ordering;
        // it is also the single port string passed to the WMI connect calls.
        if (port != null && !port.equals("")) {
            connectPorts = port.split(",");
            if (logger.isDebugEnabled()) {
                logger.debug("(" + displayName + ") " + "Setting ports to " + port);
            }
        }

        // Connection error texts and CIFS error texts are accumulated across all attempts through
        // addConnectionMsg and addCIFSMsg, so the final exception or control message lists every
        // distinct failure.
        Map<String, String> hints = new HashMap<String, String>();
        String connectionErrorTexts = "";
        int protocolsNumber = connectProtocols.length;
        int curProtocolNumber = 0;
        String cifsErrorMSG = "";
        // Each protocol is tried in order; a successful attempt breaks out of the loop, and on the
        // last protocol a final failure in a terminal branch throws instead of continuing. The
        // timeout guard is checked before each attempt so a long chain of retries still stops in
        // time.
        for (String curProtocol : connectProtocols) {
            timeouter.testTimeout();
            curProtocolNumber++;
            //Connect using hostname
            if (connectUsingName) {
                timeouter.testTimeout();
                // WRM is tried only in this by-name branch, so when name connection is off a WRM
                // entry reaches neither connect block and the loop moves on.
                if (curProtocol.equalsIgnoreCase("WRM")) {
                    if (connectToShare || windowsHelper.isRemoteScripts()) {
                        boolean succeeded = false;
                        // Each port is tried in turn, and the first that connects is recorded in
                        // the hints.
                        for (String curPort : connectPorts) {
                            timeouter.testTimeout();
                            try {
                                windowsHelper.connect(displayName, host, curPort, user, pass, nameSpace, itemName, false, connectToShare, false, true, false);
                                succeeded = true;
                                hints.put("port", curPort);
                                break;
                            } catch (CommandErrorException e) {
                                connectionErrorTexts = addConnectionMsg(connectionErrorTexts, e.getMessage());
                            } catch (CIFSShareConnectionErrorException e) {
                                cifsErrorMSG = addCIFSMsg(cifsErrorMSG, e.getMessage());
                                succeeded = true;
                                break;
                            }
                        }

                        if (succeeded) {
                            useWRM = true;
                            useAgent = false;
                            hints.put("protocol", "WRM");
                            break;
                        } else {
                            logger.alert("(" + displayName + ") " + "WRM is not enabled on host " + host + "(" + IP + ").");
                            // While protocols remain, the loop continues to the next one; only
                            // when WRM was the last entry does the accumulated error text become a
                            // ConnectionErrorException.
                            if (curProtocolNumber < protocolsNumber) {
                                continue;
                            }
                            throw new ConnectionErrorException(connectionErrorTexts);
                        }
                    } else {
                        logger.alert("(" + displayName + ") " + "Connect to share must be enabled in order to connect using WRM to host " + host + "(" + IP + ")");
                        if (curProtocolNumber < protocolsNumber) {
                            continue;
                        }
                        throw new ConnectionErrorException(connectionErrorTexts);
                    }
                }

                // WMI by name passes the raw port string rather than one entry of connectPorts. A
                // generic DataCollectionException here does not end the protocol; control falls
                // through to the IP and proxy attempts below.
                if (curProtocol.equalsIgnoreCase("WMI")) {
                    if (!proxyOnlyConnection) {
                        try {
                            timeouter.testTimeout();
                            windowsHelper.connect(displayName, host, port, user, pass, nameSpace, itemName, true, connectToShare, connectUsingWinmgmt, false, false);
                            hints.put("protocol", "WMI");
                            break;
                        } catch (ScanTerminatedErrorException e) {
                            throw e;
                        } catch (AuthenticationErrorException e) {
                            logger.alert("(" + displayName + ") " + "ERROR connecting host:" + host + "(" + IP + ")");
                            throw e;
                        } catch (PrivilegeErrorException e) {
                            logger.alert("(" + displayName + ") " + "ERROR connecting host: you are probably trying to scan the host using a non local admin user");
                            throw e;
                        } catch (CIFSShareConnectionErrorException e) {
                            cifsErrorMSG = addCIFSMsg(cifsErrorMSG, e.getMessage());
                        } catch (DataCollectionException e) {
                            logger.alert("(" + displayName + ") " + "Connecting host " + host + "(" + IP + ") by name failed, trying by IP...");
                            connectionErrorTexts = addConnectionMsg(connectionErrorTexts, e.getMessage());
                        }
                    }
                } else if (curProtocol.equalsIgnoreCase("Agent")) {
                    timeouter.testTimeout();
                    // The agent is tried only on the first port of the list, once by name here and
                    // once by IP below when relyOnIP is set.
                    String curPort = connectPorts[0];
                    try {
                        windowsHelper.setAgentIRItemID(scannerConnector.getIRItemId());
                        windowsHelper.connect(displayName, host, curPort, user, pass, nameSpace, itemName, false, false, false, false, true);
                        hints.put("port", curPort);
                        hints.put("protocol", "Agent");
                        useWRM = false;
                        useAgent = true;
                        break;
                    } catch (ScanTerminatedErrorException e) {
                        throw e;
                    } catch (AuthenticationErrorException e) {
                        logger.alert("(" + displayName + ") " + "ERROR agent connecting " + host + ":" + curPort + " (" + IP + ")");
                        throw e;
                    } catch (DataCollectionException e) {
                        logger.alert("(" + displayName + ") " + "Connecting agent " + host + ":" + curPort + " (" + IP + ") by name failed, trying by IP...");
                        connectionErrorTexts = addConnectionMsg(connectionErrorTexts, e.getMessage());
                    }
                } else {
                    // Unknown protocol names are only logged; the IP block below also ignores
                    // them, so the loop simply moves on.
                    logger.alert("Invalid protocol : " + curProtocol);
                }
            }
            //no connection so far

            if (curProtocol.equalsIgnoreCase("WMI")) {
                //Connect using IP
                timeouter.testTimeout();
                // Direct connection by IP. On success host is replaced by the IP for later
                // commands and connect_by is reported as IP.
                if (relyOnIP && !proxyOnlyConnection) {
                    try {
                        timeouter.testTimeout();
                        windowsHelper.connect(displayName, IP, port, user, pass, nameSpace, itemName, true, connectToShare, connectUsingWinmgmt, false, false);
                        host = IP;
                        connectUsingIP = true;
                        hints.put("protocol", "WMI");
                        break;
                    } catch (ScanTerminatedErrorException e) {
                        throw e;
                    } catch (AuthenticationErrorException e) {
                        logger.alert("(" + displayName + ") " + "ERROR connecting host:" + host + "(" + IP + ")");
                        throw e;
                    } catch (PrivilegeErrorException e) {
                        logger.alert("(" + displayName + ") " + "ERROR connecting host: you are probably trying to scan the host using a non local admin user");
                        throw e;
                    } catch (CIFSShareConnectionErrorException e) {
                        cifsErrorMSG = addCIFSMsg(cifsErrorMSG, e.getMessage());
                    } catch (DataCollectionException e) {
                        if (isProxy) {
                            logger.alert("(" + displayName + ") " + "Connecting host " + host + "(" + IP + ") by IP failed, trying using a proxy...");
                        } else {
                            logger.alert("(" + displayName + ") " + "Connecting host " + host + "(" + IP + ") by IP failed, trying using localhost as proxy.");
                        }
                        connectionErrorTexts = addConnectionMsg(connectionErrorTexts, e.getMessage());
                    }
                }

                //Connect using localhost proxy
                if (!isProxy) {
                    // Without a configured proxy, the local machine acts as relay: the overloaded
                    // connect receives the relay address plus the real target name, user and
                    // password, first by name, then by IP.
                    proxyTargetName = host;
                    proxyTargetIP = IP;
                    proxyTargetUser = user;
                    proxyTargetPassword = pass;
                    String proxyHost = "localhost";
                    String proxyUser = "user";
                    String proxyPass = "pass";

                    //Using DNS
                    try {
                        timeouter.testTimeout();
                        windowsHelper.connect(displayName, proxyHost, port, proxyUser, proxyPass, proxyTargetName, proxyTargetUser, proxyTargetPassword, nameSpace, itemName, true, connectToShare, connectUsingWinmgmt, false, false);
                        // The target name is kept in host on success, so later commands and
                        // associator output refer to the host reached through the relay.
                        host = proxyTargetName; // for the next commands
                        hints.put("protocol", "WMI");
                        break;
                    } catch (AuthenticationErrorException e) {
                        logger.alert("(" + displayName + ") " + "ERROR connecting host:" + proxyTargetName + "(" + proxyTargetIP + ") using proxy " + proxyHost);
                        throw e;
                    } catch (ScanTerminatedErrorException e) {
                        throw e;
                    } catch (PrivilegeErrorException e) {
                        logger.alert("(" + displayName + ") " + "ERROR connecting host: you are probably trying to scan the host using a non local admin user");
                        throw e;
                    } catch (CIFSShareConnectionErrorException e) {
                        cifsErrorMSG = addCIFSMsg(cifsErrorMSG, e.getMessage());
                    } catch (DataCollectionException e) {
                        logger.alert("(" + displayName + ") " + "Connecting host " + proxyTargetName + "(" + proxyTargetIP + ") by name using localhost as proxy failed, trying by IP and localhost as proxy...");
                        connectionErrorTexts = addConnectionMsg(connectionErrorTexts, e.getMessage());
                    }

                    //Using IP
                    if (relyOnIP) {
                        // The by-IP relay attempt is the last WMI option for this protocol. On
                        // failure it continues to the next protocol or, when none remain, throws
                        // with all collected errors. When relyOnIP is off and the by-name relay
                        // attempt failed, the loop moves on without throwing.
                        try {
                            timeouter.testTimeout();
                            windowsHelper.connect(displayName, proxyHost, port, proxyUser, proxyPass, proxyTargetIP, proxyTargetUser, proxyTargetPassword, nameSpace, itemName, true, connectToShare, connectUsingWinmgmt, false, false);
                            host = proxyTargetIP; // for the next commands
                            hints.put("protocol", "WMI");
                            break;
                        } catch (ScanTerminatedErrorException e) {
                            throw e;
                        } catch (AuthenticationErrorException e) {
                            logger.alert("(" + displayName + ") " + "ERROR connecting host:" + proxyTargetName + "(" + proxyTargetIP + ") using proxy " + proxyHost);
                            throw e;
                        } catch (PrivilegeErrorException e) {
                            logger.alert("(" + displayName + ") " + "ERROR connecting host: you are probably trying to scan the host using a non local admin user");
                            throw e;
                        } catch (CIFSShareConnectionErrorException e) {
                            cifsErrorMSG = addCIFSMsg(cifsErrorMSG, e.getMessage());
                        } catch (DataCollectionException e) {
                            logger.alert("(" + displayName + ") " + "Connecting host " + proxyTargetName + "(" + proxyTargetIP + ") by IP using localhost as proxy failed.");
                            connectionErrorTexts = addConnectionMsg(connectionErrorTexts, e.getMessage());
                            if (curProtocolNumber < protocolsNumber) {
                                continue;
                            }
                            throw new ConnectionErrorException(connectionErrorTexts);
                        }
                    }
                } else {
                    // With a configured proxy, the relay address and its own credentials come from
                    // the connection details, while the target name and credentials are still the
                    // scanned host's.
                    proxyTargetName = host;
                    proxyTargetIP = IP;
                    proxyTargetUser = user;
                    proxyTargetPassword = pass;
                    String proxyHost = connectionDetails.getProxyIP();
                    String proxyUser = connectionDetails.getProxyUser();
                    String proxyPass = connectionDetails.getProxyPassword();

                    //Using DNS
                    try {
                        timeouter.testTimeout();
                        windowsHelper.connect(displayName, proxyHost, port, proxyUser, proxyPass, proxyTargetName, proxyTargetUser, proxyTargetPassword, nameSpace, itemName, true, connectToShare, connectUsingWinmgmt, false, false);
                        host = proxyTargetName;  // for the next command
                        hints.put("protocol", "WMI");
                        break;
                    } catch (ScanTerminatedErrorException e) {
                        throw e;
                    } catch (AuthenticationErrorException e) {
                        logger.alert("(" + displayName + ") " + "ERROR connecting host:" + proxyTargetName + "(" + proxyTargetIP + ") using proxy " + proxyHost);
                        throw e;
                    } catch (PrivilegeErrorException e) {
                        logger.alert("(" + displayName + ") " + "ERROR connecting host: you are probably trying to scan the host using a non local admin user");
                        throw e;
                    } catch (CIFSShareConnectionErrorException e) {
                        cifsErrorMSG = addCIFSMsg(cifsErrorMSG, e.getMessage());
                    } catch (DataCollectionException e) {
                        logger.alert("(" + displayName + ") " + "Connecting host " + proxyTargetName + "(" + proxyTargetIP + ") by name using proxy failed, trying by IP and proxy...");
                        connectionErrorTexts = addConnectionMsg(connectionErrorTexts, e.getMessage());
                    }

                    //Using IP
                    if (relyOnIP) {
                        try {
                            timeouter.testTimeout();
                            windowsHelper.connect(displayName, proxyHost, port, proxyUser, proxyPass, proxyTargetIP, proxyTargetUser, proxyTargetPassword, nameSpace, itemName, true, connectToShare, connectUsingWinmgmt, false, false);
                            host = proxyTargetIP;  // for the next command
                            hints.put("protocol", "WMI");
                            break;
                        } catch (ScanTerminatedErrorException e) {
                            throw e;
                        } catch (AuthenticationErrorException e) {
                            logger.alert("(" + displayName + ") " + "ERROR connecting host:" + proxyTargetName + "(" + proxyTargetIP + ") using proxy " + proxyHost);
                            throw e;
                        } catch (PrivilegeErrorException e) {
                            logger.alert("(" + displayName + ") " + "ERROR connecting host: you are probably trying to scan the host using a non local admin user");
                            throw e;
                        } catch (CIFSShareConnectionErrorException e) {
                            cifsErrorMSG = addCIFSMsg(cifsErrorMSG, e.getMessage());
                        } catch (DataCollectionException e) {
                            logger.alert("(" + displayName + ") " + "Connecting host " + proxyTargetName + "(" + proxyTargetIP + ") by IP using proxy failed.");
                            connectionErrorTexts = addConnectionMsg(connectionErrorTexts, e.getMessage());
                            if (curProtocolNumber < protocolsNumber) {
                                continue;
                            }
                            throw new ConnectionErrorException(connectionErrorTexts);
                        }
                    }
                }
            } else if (curProtocol.equalsIgnoreCase("Agent")) {
                // Agent by IP runs only when IP use is enabled; a failure is collected and the
                // loop proceeds to the next protocol.
                if (relyOnIP) {
                    timeouter.testTimeout();
                    String curPort = connectPorts[0];
                    try {
                        windowsHelper.setAgentIRItemID(scannerConnector.getIRItemId());
                        windowsHelper.connect(displayName, IP, curPort, user, pass, nameSpace, itemName, false, false, false, false, true);
                        hints.put("port", curPort);
                        hints.put("protocol", "Agent");
                        useWRM = false;
                        useAgent = true;
                        break;
                    } catch (ScanTerminatedErrorException e) {
                        throw e;
                    } catch (AuthenticationErrorException e) {
                        logger.alert("(" + displayName + ") " + "ERROR agent connecting " + host + ":" + curPort + " (" + IP + ")");
                        throw e;
                    } catch (DataCollectionException e) {
                        logger.alert("(" + displayName + ") " + "Connecting agent " + host + ":" + curPort + " (" + IP + ") by IP failed");
                        connectionErrorTexts = addConnectionMsg(connectionErrorTexts, e.getMessage());
                    }
                }
            }
        } //end for cycle

        timeouter.testTimeout();
        // After the loop, a requested share that is still not connected produces an ERROR control
        // message carrying the collected CIFS texts.
        if (connectToShare && windowsHelper.isConnectedToShare() == false) {
            ControlMessage cm = new ControlMessage();

            cm.addProperty("protocol", "WMI_CIFS");
            cm.addProperty("type", "CIFSShare");
            cm.addProperty("severity", "ERROR");
            cm.addProperty("text", cifsErrorMSG);

            // Extracts a return code from texts such as "access denied (rc:5)", giving command_rc
            // 5; the text up to the first closing parenthesis after "rc:" is taken.
            if (cifsErrorMSG.contains("rc:")) {
                String rc = cifsErrorMSG.substring(cifsErrorMSG.indexOf("rc:") + 3);
                rc = rc.substring(0, rc.indexOf(")"));
                cm.addProperty("command_rc", rc);
            }
            this.controlMessages.add(cm);
        }
        // The namespace is recorded even when the loop ended without a connection; then hints
        // carries only connect_by.
        activeNamespace = nameSpace;
        // connect_by is IP only after the direct WMI-by-IP success; connections through a relay by
        // IP still report name.
        if (connectUsingIP) {
            hints.put("connect_by", "IP");
        } else {
            hints.put("connect_by", "name");
        }
        return hints;
    }

    @Override
    public void disconnectImpl() {
        // Tears down the helper's connection; loadRawQuery also calls this before switching to a
        // set-specific namespace.
        windowsHelper.disconnect();
    }

    /**
     * Rebinds the existing helper to another namespace and records it, so the comparisons in
     * loadRawQuery and runCommand can skip needless reconnects.
     */
    private void reconnect(String nameSpace) throws DataCollectionException {
        windowsHelper.reconnect(nameSpace, itemName);
        activeNamespace = nameSpace;
    }

    /**
     * Builds a result set from the knowledge entry: raw output from loadRawQuery is parsed into
     * rows, an optional local timestamp is added to the first row, and an optional second WQL
     * table is parsed and combined with the first through ourJoin on join_by.
     */
    @Override
    protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand) throws SetEmptyException, TimeoutErrorException, CommandErrorException, ScanTerminatedErrorException {
        String tableName = knowledgeInfo.get("table");
        String tableName2 = knowledgeInfo.get("table2");
        String cond2 = knowledgeInfo.get("cond2");
        String joinBy = knowledgeInfo.get("join_by");
        String parserCommand2 = knowledgeInfo.get("parser_command_2");

        // Sets without a table attribute use their set_name as the table name passed to the
        // parser.
        if (tableName == null || tableName.isEmpty()) {
            tableName = knowledgeInfo.get("set_name");
        }

        long curTimeLong = 0;
        boolean getLocalTime = false;
        String localTime = knowledgeInfo.get("localtime");
        // The timestamp is taken before the query runs, in milliseconds from DateUtil, and is
        // written only to the first row; an empty result gets none.
        if (localTime != null && localTime.equals("true")) {
            curTimeLong = DateUtil.getCurrentDate().getTime();
            getLocalTime = true;
        }

        //loading raw input
        InputStream rawStream = loadRawQuery(knowledgeInfo);
        ResultSet resultSet = parser.parse(rawStream, tableName, parserCommand, controlMessages);

        //adding local time
        if (getLocalTime) {
            ResultSet.Row row = resultSet.getFirstRow();

            if (row != null) {
                row.put("localtime", Long.toString(curTimeLong));
            }
        }

        // The second table always goes through the WQL loader with no raw format, so table2 cannot
        // name a command or script.
        if (tableName2 == null) {
            //we have already loaded result set (just one table)
        } else {
            //trying to load the second table
            InputStream tableStream2 = loadQuery(tableName2, cond2, null);
            ResultSet resultSet2 = parser.parse(tableStream2, tableName2, parserCommand2, controlMessages);

            resultSet = ourJoin(resultSet, resultSet2, joinBy);
        }

        return resultSet;
    }

    /**
     * Loads the raw output of the command, script or WMI table described by the knowledge entry.
     */
    protected InputStream loadRawQuery(KnowledgeInfo knowledgeInfo) throws SetEmptyException, TimeoutErrorException, CommandErrorException, ScanTerminatedErrorException {
        // Reads every attribute that decides how to load: a command, a script with optional
        // binaries, or a WQL table with condition and raw format, plus namespace and
        // expansion-package settings.
        String command = knowledgeInfo.get("command");
        String script = knowledgeInfo.get("script");
        String binaries = knowledgeInfo.get("binaries");
        String argsString = knowledgeInfo.get("args");
        String expansionPackageString = knowledgeInfo.get("expansion_packages");
        String tableName = knowledgeInfo.get("table");
        String cond = knowledgeInfo.get("cond");
        String reconnect_params = knowledgeInfo.get("reconnect_params");
        String rawFormat = knowledgeInfo.get("raw_format");

        // Empty strings are turned into null so the checks below can treat missing and empty
        // attributes alike.
        if ("".equals(command)) {
            command = null;
        }
        if ("".equals(script)) {
            script = null;
        }

        // At least one of command, script or table must be present; otherwise the set has nothing
        // to load and ends empty.
        if ((command != null && !command.equals("")) || (script != null && !script.equals("")) || (tableName != null && !tableName.equals(""))) {
        } else {
            //both command, script and table aren't set
            throw new SetEmptyException("No command to load");
        }

        // A table whose name ends in .sh names a script whose Windows equivalent is read from its
        // "# Windows Command : " line; without such a line the set is not supported here.
        if (command == null && script == null && tableName != null && tableName.endsWith(".sh")) {
            command = getCommandFromTable(tableName);
            if (command == null) {
                logger.info("Command " + tableName + " is not supported on windows");
                throw new SetEmptyException(tableName + " is not supported on windows");
            }
            //let's see if we should run the command as a script
            if (binaries == null || binaries.equals("")) {
                // With no binaries, a mapped command whose first token matches the vbs pattern, as
                // in "Disk.vbs /all", is run as a script, and anything else stays a plain command.
                if (command.matches("^\\S+.vbs\\b.*")) {
                    script = command;
                    command = null;
                } else {
                    script = null;
                    binaries = null;
                }
            } else {
                // With binaries, the mapped command is always run as a script; the value "script"
                // marks that no binaries need copying.
                script = command;
                command = null;
                if (binaries.equals("script")) {
                    binaries = null;
                }
            }
        }

        boolean rcConnect = true;

        // A set without reconnect_params needs the default namespace, and a set with one needs
        // that namespace; the second case disconnects first. A failed reconnect makes the method
        // return null instead of querying the wrong namespace, while scan termination is still
        // rethrown.
        if (reconnect_params == null && (activeNamespace == null || !activeNamespace.equals(defaultNameSpace))) {
            try {
                reconnect(defaultNameSpace);
            } catch (ScanTerminatedErrorException e) {
                rcConnect = false;
                throw e;
            } catch (DataCollectionException e) {
                rcConnect = false;
            }
        } else if (reconnect_params != null && (activeNamespace == null || !reconnect_params.equals(activeNamespace))) {
            disconnectImpl();
            try {
                reconnect(reconnect_params);
            } catch (ScanTerminatedErrorException e) {
                rcConnect = false;
                throw e;
            } catch (DataCollectionException e) {
                rcConnect = false;
            }
        }

        if (rcConnect == false) {
            logger.alert("(" + displayName + ") " + "WMI connect error - Reconnection failed");
            return null;
        }

        InputStream queryStream = null;

        if (command != null || script != null) {
            // Commands and scripts need a way to run on the host: a connected share, WRM with
            // remote scripts, or the agent. Without one of these the set ends empty.
            if (windowsHelper.isConnectedToShare() || (useWRM && windowsHelper.isRemoteScripts()) || useAgent) {

                queryStream = loadQuery(command, script, binaries, argsString, expansionPackageString);
            } else {
                //sharing not supported in this scan
                throw new SetEmptyException("Sharing not supported in this scan");
            }
        } else {
            // Plain WQL tables go through the query loader, which picks WMI, WRM or agent by the
            // connection flags.
            queryStream = loadQuery(tableName, cond, rawFormat);
        }

        if (queryStream == null) {
            return null;
        } else {
            return queryStream;
        }
    }

    /**
     * Runs a command or script on the host and returns its output through the cache. It builds the
     * command line, then appends args, targets and scan type, looks for cached output, prepares
     * the executable (script validation, copying or remote lookup), executes through WinRM, the
     * agent or WMI over the share, and registers the output file. Validation failure in getCommand
     * yields null instead of an exception.
     */
    private InputStream loadQuery(String command, String script, String binaries, String argsString, String expansionPackageString) throws TimeoutErrorException, CommandErrorException, SetEmptyException {
        String runningCommand = null;
        String agentScriptName = null;
        try {
            runningCommand = getCommand(command, script, expansionPackageString);
        } catch (FailedValidationException e) {
            return null;
        }

        // Args are resolved from earlier result sets and appended to both the script or command
        // name and the running command line, keeping getOutputName and the executed line in step.
        String args = getArgs(argsString);
        if (args != null) {
            isArgsForCurrCommand = false;
            if (script != null) {
                script = useArgs(script, args);
            } else {
                command = useArgs(command, args);
            }
            runningCommand = useArgs(runningCommand, args);

            if (isArgsForCurrCommand) {
                if (logger.isDebugEnabled()) {
                    logger.debug("(" + displayName + ") " + "Passing args = \"" + args + "\" for command " + windowsHelper.getPrintedRunningCommand(runningCommand));
                }
            }
        }

        // Targets are appended only when the connection carries target groups; the check on
        // connectionAdditionalInfo guards both this block and the request-type block below.
        if (connectionAdditionalInfo != null && connectionAdditionalInfo.hasTargets()) {
            isTargetsForCurrCommand = false;
            String commandName = script;
            runningCommand = useTargets(runningCommand, commandName);
            if (isTargetsForCurrCommand) {
                if (isFirstTargetParse) {
                    isFirstTargetParse = false;
                    logger.info("(" + displayName + ") " + "Using targets = \"" + connectionAdditionalInfo.printTargets() + "\" for command " + commandName);
                }
            }
        }

        // Two request types add a -scan_type argument with value full or discovery; any other
        // request-type file leaves the command line unchanged.
        if (connectionAdditionalInfo != null && connectionAdditionalInfo.getRequestTypeFile() != null) {
            String requestTypeFileName = connectionAdditionalInfo.getRequestTypeFile();
            switch (requestTypeFileName) {
                case "SCVMM_full_info":
                    runningCommand += " -scan_type \"full\"";
                    logger.info("(" + displayName + ") " + "Running a full info scan");
                    break;
                case "SCVMM_discovery_info":
                    runningCommand += " -scan_type \"discovery\"";
                    logger.info("(" + displayName + ") " + "Running a discovery info scan");
                    break;
            }
        }

        // The cache key is normally the full trimmed command line, including args and targets. For
        // internal expansion scripts it is the bare script name without .vbs, so "Disk_Info.vbs"
        // is keyed as "Disk_Info".
        String hashKey = runningCommand.trim();
        if (expansionPackageString != null && expansionPackageString.equals("VBScriptInternal") && script != null) {
            hashKey = script;
            if (hashKey.endsWith(".vbs")) {
                hashKey = hashKey.substring(0, hashKey.length() - 4);
            }
        }

        InputStream rawInput = null;
        try {
            // The cache reports a key that timed out earlier in this thread by throwing, so a
            // timed-out command is not run a second time.
            rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), hashKey);
        } catch (TimeoutErrorException e) {
            logger.info("(" + displayName + ") " + "Query \"" + windowsHelper.getPrintedRunningCommand(runningCommand) + "\" already timedout");
            throw new TimeoutErrorException();
        }

        String targetScript = null;
        File targetScriptFile = null;
        File targetBinaries[] = null;

        // Only a cache miss runs anything; a hit skips preparation and execution and returns the
        // cached stream directly.
        if (rawInput == null) { //run the command

            if (script != null) {
                // The script name is the first space-separated token, so "Disk.vbs /x" is checked
                // and copied as Disk.vbs.
                int argsStart = script.indexOf(" ");
                String scriptName = script;
                if (argsStart > 0) {
                    //we have args as well
                    scriptName = script.substring(0, argsStart);
                }

                String fullScriptName = null;

                // For vbs and ps1 scripts, the app and binary values written in the script decide
                // whether the command is enabled for this host and whether path or binary
                // overrides apply; fullScriptName stays null, so these scripts always take the
                // copy, remote or agent path below.
                if (scriptName.endsWith(".vbs") || scriptName.endsWith(".ps1")) {
                    boolean isCmdActive;
                    String realAppName = getParamFromScript(scriptName, "app = ");
                    String realCmdName = getParamFromScript(scriptName, "binary = ");
                    isCmdActive = MediatorScanningDetail.isCommandActive(host, "Windows", realAppName, realCmdName);
                    if (!isCmdActive) {
                        // Surrounding quotes are removed only for the control message: "\"SQL\""
                        // is reported as SQL.
                        if (realAppName.length() > 1 && realAppName.startsWith("\"") && realAppName.endsWith("\"")) {
                            realAppName = realAppName.substring(1, realAppName.length() - 1);
                        }
                        if (realCmdName.length() > 1 && realCmdName.startsWith("\"") && realCmdName.endsWith("\"")) {
                            realCmdName = realCmdName.substring(1, realCmdName.length() - 1);
                        }
                        ControlMessage cm = new ControlMessage();

                        String protocol = "VBS";
                        cm.addProperty("protocol", protocol);
                        cm.addProperty("severity", "INFO");
                        String type = "CommandDisabled";
                        cm.addProperty("type", type);
                        cm.addProperty("app", realAppName);
                        cm.addProperty("command", realCmdName);
                        // The info line is logged only when an equal message is not already
                        // present; the message is still added each time before the set ends empty.
                        if (!this.controlMessages.contains(cm)) {
                            logger.info("(" + displayName + ") " + "Command " + scriptName + " is disabled");
                        }
                        this.controlMessages.add(cm);
                        throw new SetEmptyException("Command " + scriptName + " is disabled");//no need to add more control messages
                    }

                    //application path and binary overrides
                    String pathInfo = MediatorScanningDetail.getPathInfo(host, "Windows", realAppName);
                    // A configured application path or binary is passed to the script as /path: or
                    // /binary: arguments and clears binaries, so no bundled binary is copied in
                    // that case.
                    if (pathInfo != null) {
                        String appPath = MediatorScanningDetail.getPath(pathInfo);
                        String appBinary = MediatorScanningDetail.getBinary(pathInfo);
                        if (appPath != null && !appPath.equals("")) {
                            binaries = null;
                            runningCommand = runningCommand + " \"/path:" + appPath + "\"";
                            logger.info("(" + displayName + ") " + realAppName + " path = " + appPath);
                        }
                        if (appBinary != null && !appBinary.equals("")) {
                            binaries = null;
                            runningCommand = runningCommand + " \"/binary:" + appBinary + "\"";
                            logger.info("(" + displayName + ") " + realAppName + " binary = " + appBinary);
                        }
                    }
                } else {
                    // Other script types are looked up on the host itself; when found, the share
                    // path written by getCommand is replaced with the located full path and
                    // nothing is copied.
                    fullScriptName = windowsHelper.findFullCommand(scriptName);
                }
                if (fullScriptName != null) {
                    runningCommand = runningCommand.replace(windowsHelper.getSharePath() + "\\" + windowsHelper.getTempFolder() + "\\" + scriptName, fullScriptName);
                } else {
                    // Remote scripts mode never copies: it points the command at the remote
                    // scripts directory, refuses sets that need binaries, and requires the remote
                    // copy to pass signature validation against the local source.
                    if (windowsHelper.isRemoteScripts()) {

                        final String confDir = Utils.searchSettingsDir("mediator.conf");
                        if (confDir == null) {
                            logger.alert("(" + displayName + ") " + "Error getting mediator.conf directory");
                            return null;
                        }

                        String sourceScript = confDir + "/mediator/scripts/" + scriptName;
                        File sourceScriptFile = getScript(sourceScript, expansionPackageString);
                        targetScript = windowsHelper.getRemoteScriptsDir() + "\\" + scriptName;
                        targetScriptFile = new File(targetScript);

                        runningCommand = runningCommand.replace(windowsHelper.getSharePath() + "\\" + windowsHelper.getTempFolder() + "\\" + scriptName, targetScript);

                        if (binaries != null) {
                            throw new SetEmptyException("Command " + scriptName + " is disabled in scripting mode");
                        }

                        // A remote script that fails validation yields an ERROR control message
                        // and a CommandErrorException, so the command is never run.
                        if (windowsHelper.validateWinrsScriptSignature(displayName, sourceScriptFile, windowsHelper.getRemoteScriptsDir(), scriptName) == false) {
                            ControlMessage cm = new ControlMessage();
                            cm.addProperty("protocol", "WRM_CIFS");

                            String type = "CommandError";
                            cm.addProperty("type", type);
                            String severity = "ERROR";
                            cm.addProperty("severity", severity);

                            String command2 = windowsHelper.getRemoteScriptsDir() + "\\" + scriptName;
                            cm.addProperty("command", command2);
                            String text = "Command is tampered";
                            cm.addProperty("text", text);
                            this.controlMessages.add(cm);

                            logger.critical("(" + displayName + ") " + "Remote command is tampered : " + windowsHelper.getRemoteScriptsDir() + "\\" + scriptName);
                            throw new CommandErrorException("Remote script is invalid : " + windowsHelper.getRemoteScriptsDir() + "\\" + scriptName + ". Check existence and permissions of the remote folder.");
                        }
                    } else if (useAgent) {
                        // In agent mode only the local path is recorded; the script text is read
                        // and sent to the agent at execution time.
                        final String confDir = Utils.searchSettingsDir("mediator.conf");
                        if (confDir == null) {
                            logger.alert("(" + displayName + ") " + "Error getting mediator.conf directory");
                            return null;
                        }
                        agentScriptName = confDir + "/mediator/scripts/" + scriptName;
                    } else {
                        // Default share mode copies the local script, or its expansion-package
                        // variant from getScript, into the share folder. A copy failure adds an
                        // ERROR control message but execution still goes ahead.
                        final String confDir = Utils.searchSettingsDir("mediator.conf");
                        if (confDir == null) {
                            logger.alert("(" + displayName + ") " + "Error getting mediator.conf directory");
                            return null;
                        }

                        String sourceScript = confDir + "/mediator/scripts/" + scriptName;
                        targetScript = windowsHelper.getFullSharePath() + "\\" + scriptName;
                        File sourceScriptFile = getScript(sourceScript, expansionPackageString);
                        targetScriptFile = new File(targetScript);
                        try {
                            // copyScript reports failure either through a false return or an
                            // exception; both produce the same CIFSCopy control message, and only
                            // the exception text differs.
                            boolean rc = windowsHelper.copyScript(sourceScriptFile, targetScriptFile);
                            if (rc == false) {
                                logger.critical("(" + displayName + ") " + "Problems in copying script file to remote computer: " + sourceScript + " => " + targetScript);
                                ControlMessage cm = new ControlMessage();
                                cm.addProperty("protocol", "WMI_CIFS");

                                String type = "CIFSCopy";
                                cm.addProperty("type", type);
                                String severity = "ERROR";
                                cm.addProperty("severity", severity);

                                String command2 = windowsHelper.CIFSPrint(sourceScript);
                                cm.addProperty("command", command2);
                                String text = windowsHelper.CIFSPrint("Error CIFS copying " + sourceScript + " to " + targetScript);
                                cm.addProperty("text", text);
                                this.controlMessages.add(cm);
                            }
                        } catch (Exception e) {
                            logger.critical("(" + displayName + ") " + "Problems in copying script file to remote computer: " + sourceScript + " => " + targetScript, e);
                            ControlMessage cm = new ControlMessage();
                            cm.addProperty("protocol", "WMI_CIFS");

                            String type = "CIFSCopy";
                            cm.addProperty("type", type);
                            String severity = "ERROR";
                            cm.addProperty("severity", severity);

                            String command2 = windowsHelper.CIFSPrint(sourceScript);
                            cm.addProperty("command", command2);
                            String text = windowsHelper.CIFSPrint("Error CIFS copying " + sourceScript + " to " + targetScript + " : " + e.getMessage());
                            cm.addProperty("text", text);
                            this.controlMessages.add(cm);
                        }

                        //binaries
                        String binariesArr[] = null;
                        // Each comma-separated binary is copied from the bins directory into the
                        // share; a missing or failed binary is only logged. Every target file is
                        // still listed in targetBinaries for the executor.
                        if (binaries != null) {
                            binariesArr = binaries.split(",");
                            targetBinaries = new File[binariesArr.length];
                            int i = 0;
                            for (String binary : binariesArr) {
                                String sourceBinary = confDir + "/mediator/bins/" + binary;
                                String targetBinary = windowsHelper.getFullSharePath() + "\\" + binary;

                                File sourceBinaryFile = new File(sourceBinary);
                                File targetBinaryFile = new File(targetBinary);
                                try {
                                    boolean rc = windowsHelper.copyBinary(sourceBinaryFile, targetBinaryFile);
                                    if (rc == false) {
                                        logger.info("(" + displayName + ") " + sourceBinaryFile.getName() + " : Binary is not installed in the product (" + sourceBinary + ")");
                                    }
                                } catch (Exception e) {//Let's handle it like the vbs
                                    logger.info("(" + displayName + ") " + sourceBinaryFile.getName() + " : Binary is not installed in the product (" + sourceBinary + ")", e);
                                }
                                targetBinaries[i] = targetBinaryFile;
                                i++;
                            }
                        }
                    }
                }
            } else {
                // A command starting with "@@" marks names between further "@@" pairs to be
                // resolved on the host. For "@@@@ipconfig.exe@@ /all" the name ipconfig.exe is
                // looked up, replaced by its quoted full path, and the remaining "@@" markers are
                // then removed.
                String joker = "@@";
                if (command.startsWith(joker)) {
                    String cmdsStr = command.substring(joker.length());
                    boolean replace = true;
                    while (replace) {
                        replace = false;
                        // Each pass consumes one "@@name@@" pair from the remaining text; the loop
                        // ends when no complete pair is left, because replace stays false after a
                        // continue.
                        int start = cmdsStr.indexOf(joker);
                        if (start < 0) {
                            continue;
                        }
                        start += joker.length();
                        int length = cmdsStr.substring(start).indexOf(joker);
                        if (length < 0) {
                            continue;
                        }
                        String name = cmdsStr.substring(start, start + length);
                        cmdsStr = cmdsStr.substring(start + length + joker.length());
                        replace = true;
                        String fullCommand = windowsHelper.findFullCommand(name);
                        if (fullCommand == null) {
                            ControlMessage cm = new ControlMessage();
                            String protocol = "WMI_CIFS";
                            cm.addProperty("protocol", protocol);
                            String type = "CommandNotFound";
                            cm.addProperty("type", type);
                            String severity = "INFO";
                            cm.addProperty("severity", severity);
                            cm.addProperty("app", name);
                            cm.addProperty("command", name);
                            this.controlMessages.add(cm);
                            throw new CommandErrorException("Command " + name + " wasn't found");
                        }
                        // The replacement is made in runningCommand, which still holds the "cmd /c
                        // " prefix from getCommand, while parsing walks the separate cmdsStr copy.
                        runningCommand = runningCommand.replace(joker + name + joker, "\"" + fullCommand + "\"");
                    }
                    // Strips the leading marker and any unmatched ones left after all pairs are
                    // resolved.
                    runningCommand = runningCommand.replace(joker, "");
                } else {
                    // Without markers, the executable is the quoted leading name or the first
                    // token. For "\"my tool.exe\" -a" the name is "my tool.exe".
                    boolean searchBinary = true;
                    String name = command;

                    if (name.charAt(0) == '"') {
                        name = name.substring(1);
                        int i = name.indexOf("\"");
                        if (i > 0) {
                            name = name.substring(0, i);
                        }
                    } else {
                        int argsStart = name.indexOf(" ");
                        if (argsStart > 0) {
                            //we have args as well
                            name = name.substring(0, argsStart);
                        }

                        // Names with no dot, such as dir or set, are taken as shell built-ins and
                        // are not looked up on the host.
                        if (!name.contains(".")) {
                            //this is not binary
                            searchBinary = false;
                        }
                    }

                    if (searchBinary) {
                        String fullCommand = windowsHelper.findFullCommand(name);
                        if (fullCommand == null) {

                            ControlMessage cm = new ControlMessage();
                            String protocol = "WMI_CIFS";
                            cm.addProperty("protocol", protocol);

                            String type = "CommandNotFound";
                            cm.addProperty("type", type);
                            String severity = "INFO";
                            cm.addProperty("severity", severity);

                            cm.addProperty("app", name);
                            cm.addProperty("command", name);
                            this.controlMessages.add(cm);
                            throw new CommandErrorException("Command " + name + " wasn't found");
                        }
                        // Every occurrence of the name in the command line is replaced by the
                        // quoted full path found on the host.
                        runningCommand = runningCommand.replace(name, "\"" + fullCommand + "\"");
                    }
                }
            }

            //calling the command and writing output to file
            String fileName = windowsHelper.getOutputName(command, script);
            // Output files are named Cache-, the connection prefix and the helper's output name,
            // so each command and target pair gets its own file in the temp directory.
            fileName = "Cache-" + cacheFilePrefix + "-" + fileName;

            // Discovery requests write to a separate file so their output does not overwrite a
            // full scan's output for the same command.
            if (connectionAdditionalInfo.isDiscoveryRequestType()) {
                fileName += "_discovery"; //cache file name for discovery
            }

            fileName = Util.getFixedFileName(fileName);
            String targetOutput = Util.getTempDir() + "/" + fileName;
            if (useWRM) {
                // getCommand always starts with the seven characters "cmd /c ", which winrs does
                // not need, so they are cut before execution.
                runningCommand = runningCommand.substring(7); // skip "cmd /c "
                try {
                    windowsHelper.executeWinrsCommand("winrs", runningCommand, targetOutput, targetScriptFile, targetBinaries);
                } catch (TimeoutErrorException e) {
                    // A WinRM timeout is recorded as a CommandTimeout control message and rethrown
                    // as a fresh TimeoutErrorException with the same text; any other failure
                    // becomes CommandErrorException.
                    ControlMessage cm = new ControlMessage();
                    String protocol = "WRM_CIFS";
                    cm.addProperty("protocol", protocol);

                    String type = "CommandTimeout";
                    cm.addProperty("type", type);
                    String severity = "ERROR";
                    cm.addProperty("severity", severity);
                    cm.addProperty("command", runningCommand);
                    cm.addProperty("text", e.getMessage());
                    this.controlMessages.add(cm);

                    logger.critical("(" + displayName + ") " + "WRM Timeout on running command \"" + windowsHelper.getPrintedRunningCommand(runningCommand) + "\" - " + e.getMessage());
                    throw new TimeoutErrorException(e.getMessage());
                } catch (Exception e) {
                    ControlMessage cm = new ControlMessage();
                    String protocol = "WRM_CIFS";
                    cm.addProperty("protocol", protocol);

                    String type = "CommandError";
                    cm.addProperty("type", type);
                    String severity = "ERROR";
                    cm.addProperty("severity", severity);
                    String command2 = runningCommand;
                    cm.addProperty("command", command2);
                    String text = e.getMessage();
                    cm.addProperty("text", text);
                    this.controlMessages.add(cm);

                    logger.critical("(" + displayName + ") " + "Problems in creating process with command \"" + windowsHelper.getPrintedRunningCommand(runningCommand) + "\" - " + e.getMessage());
                    throw new CommandErrorException(e.getMessage());
                }
            } else if (useAgent) {
                try {
                    // The agent receives the script text, read from the local path stored earlier,
                    // and writes the output to targetOutput. Any throwable, including a missing
                    // file, becomes a CommandErrorException naming the script.
                    windowsHelper.executeAgentVBScript(StringToStreamCovertor.convertToString(new FileInputStream(agentScriptName)), targetOutput);
                } catch (Throwable e) {
                    ControlMessage cm = new ControlMessage();
                    String protocol = "WMI";
                    cm.addProperty("protocol", protocol);

                    String type = "CommandError";
                    cm.addProperty("type", type);
                    String severity = "ERROR";
                    cm.addProperty("severity", severity);
                    String command2 = runningCommand;
                    cm.addProperty("command", command2);
                    String text = e.getMessage();
                    cm.addProperty("text", text);
                    this.controlMessages.add(cm);

                    logger.critical("(" + displayName + ") " + "Problems in running agent command \"" + agentScriptName + "\" - " + e.getMessage());
                    throw new CommandErrorException(agentScriptName + " : " + e.getMessage());
                }
            } else {
                logger.info("(" + displayName + ") " + "Running command: " + windowsHelper.getPrintedRunningCommand(runningCommand));
                try {
                    // WMI over the share runs the command remotely and writes its output to
                    // targetOutput.
                    windowsHelper.excecuteCIFSCommand(runningCommand, targetOutput, targetScriptFile, targetBinaries, false);
                } catch (JIException e) {
                    ControlMessage cm = new ControlMessage();
                    String msg = e.getMessage();
                    String protocol = "WMI_CIFS";
                    cm.addProperty("protocol", protocol);

                    String type = "CommandError";
                    cm.addProperty("type", type);
                    String severity = "ERROR";
                    cm.addProperty("severity", severity);
                    String command2 = runningCommand;
                    cm.addProperty("command", command2);
                    String text = "Error running command \"" + runningCommand + "\": " + msg;
                    cm.addProperty("text", text);

                    // Return codes are cut from messages such as "failed (rc:2)" into command_rc
                    // 2, as in connectImpl.
                    if (msg.contains("rc:")) {
                        String rc = msg.substring(msg.indexOf("rc:") + 3);
                        rc = rc.substring(0, rc.indexOf(")"));
                        cm.addProperty("command_rc", rc);
                    }

                    this.controlMessages.add(cm);

                    logger.critical("(" + displayName + ") " + "Problems in creating process with command \"" + windowsHelper.getPrintedRunningCommand(runningCommand) + "\" - " + e.getMessage());
                    throw new CommandErrorException("Problems in creating process with command \"" + runningCommand + "\" - " + e.getMessage());
                } catch (CommandErrorException e) {
                    ControlMessage cm = new ControlMessage();
                    String msg = e.getMessage();
                    String text = msg;
                    // The exact "Insufficient Privilege (rc:3)" text is extended with a hint about
                    // the required user right before it goes into the control message and
                    // exception.
                    if (text != null && text.equals("Insufficient Privilege (rc:3)")) {
                        text += " : Verify that the user has the \"Replace a process level token\" security setting";
                    }
                    String protocol = "WMI_CIFS";
                    cm.addProperty("protocol", protocol);

                    String type = "CommandError";
                    cm.addProperty("type", type);
                    String severity = "ERROR";
                    cm.addProperty("severity", severity);
                    String command2 = runningCommand;
                    cm.addProperty("command", command2);

                    cm.addProperty("text", text);

                    if (msg.contains("rc:")) {
                        String rc = msg.substring(msg.indexOf("rc:") + 3);
                        rc = rc.substring(0, rc.indexOf(")"));
                        cm.addProperty("command_rc", rc);
                    }

                    this.controlMessages.add(cm);
                    logger.critical("(" + displayName + ") " + "Problems in creating process (WMI-CIFS) with command \"" + windowsHelper.getPrintedRunningCommand(runningCommand) + "\" - " + e.getMessage());
                    // The failed key is recorded in the cache through putRawInputRetry before the
                    // error is rethrown.
                    ResultSetCache.putRawInputRetry(Thread.currentThread().getId(), hashKey);
                    throw new CommandErrorException(text);
                }
            }
            // The output file is registered under the same thread and key used for the lookup
            // above, then read back through the cache so hits and fresh runs return streams the
            // same way.
            ResultSetCache.putRawInput(Thread.currentThread().getId(), hashKey, targetOutput);
            try {
                rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), hashKey);
            } catch (TimeoutErrorException e) {
                logger.alert("(" + displayName + ") " + "Unexpected DataCollectionException from query \"" + windowsHelper.getPrintedRunningCommand(runningCommand) + "\"");
                return null;
            }
            if (rawInput == null) {
                logger.alert("(" + displayName + ") " + "Unexpected null rawInput from query \"" + windowsHelper.getPrintedRunningCommand(runningCommand) + "\"");
                return null;
            }
        }
        return rawInput;
    }

    /**
     * Runs a WQL query for a table, using the query text itself as the cache key, and delegates to
     * the loader that matches the connection flags.
     */
    private InputStream loadQuery(String tableName, String cond, String rawFormat) throws SetEmptyException, TimeoutErrorException {
        String query = getClassQuery(tableName, cond);
        InputStream rawInput = null;
        try {
            rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), query);
        } catch (TimeoutErrorException e) {
            logger.info("(" + displayName + ") " + "Query \"" + query + "\" already timedout");
            throw new TimeoutErrorException();
        }

        if (rawInput == null) {//loading the class
            if (useWRM) {
                rawInput = loadWRMRawQuery(query, rawFormat, activeNamespace);
            } else if (useAgent) {
                rawInput = loadAgentRawWMIQuery(query, rawFormat);
            } else {
                rawInput = loadWMIRawQuery(query, rawFormat);
            }

            if (rawInput == null) {
                logger.alert("(" + displayName + ") " + "Unexpected null rawInput from query \"" + query + "\"");
                return null;
            }
        }
        return rawInput;
    }

    /**
     * Prints one set definition per object type, each filtering the shared table named in
     * tableName on the ObjectType column, for pasting into a knowledge file.
     */
    public static void main(String[] args) {
        ArrayList<String> objectTypes = new ArrayList<String>(Arrays.asList("AgentServer", "BASE", "CapabilityProfile",
                "Cloud", "CloudCapacity", "CloudVmRoleSizeProfile", "ComputerTierTemplate", "ConfigurationProvider",
                "CustomProperty", "CustomResource", "HostCluster", "HostClusterDisk", "ISO", "Job", "KMSNetworkSetting",
                "LibraryServer", "LibraryShare", "LoadBalancer", "LogicalNetwork", "LogicalNetworkDefinition",
                "LogicalSwitch", "MacAddressPool", "N/A", "OperatingSystem", "PortClassification", "ProcessorType",
                "RunAsAccount", "RunAsAccountConsumer", "ServerFeature", "StorageClassification", "UserRole", "VM",
                "VMHost", "VMHostDisk", "VMHostGroup", "VMHostVolume", "VMNetwork", "VMSnapshot", "VMSubnet",
                "VMwareResourcePool",
                "BASE_ManagedComputer", "Cloud_LoadBalancers", "Cloud_LogicalNetworks", "Cloud_Resources", "ConfigurationProvider_Model",
                "CustomProperty_Members", "HostCluster_Nodes", "HostCluster_SharedVolumes", "Job_AdditionalMessages", "Job_Steps",
                "LoadBalancer_HostGroups", "LogicalNetworkDefinition_HostGroups", "LogicalNetworkDefinition_SubnetVLans",
                "LogicalSwitch_VirtualSwitchExtensions",
                "MacAddressPool_HostGroups", "MacAddressPool_SupportedVirtualizationPlatforms", "UserRole_Members", "VM_BootOrder",
                "VM_CustomProperties", "VM_RefresherErrors", "VM_SANStatus", "VM_VirtualCOMPorts", "VM_VirtualDiskDrives",
                "VM_VirtualDVDDrives", "VM_VirtualHardDisks", "VM_VirtualNetworkAdapters", "VM_VirtualSCSIAdapters",
                "VM_VMCheckpoints",
                "VMHost_Disks", "VMHost_DiskVolumes", "VMHost_DVDDriveList", "VMHost_HealthMonitors",
                "VMHost_InstalledVirtualSwitchExtensions", "VMHost_VMPaths", "VMHost_VMs",
                "VMHostDisk_DiskVolumes", "VMHostGroup_AllChildClusters", "VMHostGroup_AllChildGroups", "VMHostGroup_AllChildHosts",
                "VMHostGroup_ChildClusters", "VMHostGroup_ChildGroups", "VMHostGroup_Hosts",
                "VMHostVolume_MountPoints", "VMNetwork_VMSubnet", "VMSnapshot_VirtualDiskDrives", "VMSubnet_SubnetVLans"));

        String tableName = "HyperVDataFromPS";
        String column = "ObjectType";
        for (String objectType : objectTypes) {
            System.out.println("\t<set name=\"preload_" + objectType + "\" set_synonym=\"" + objectType + "\" use_table=\"" + tableName + "\"");
            System.out.println("\t\trun_commands=\"\tfilter_by_constant=" + column + ":" + objectType + ";print;\">");
            System.out.println("\t</set>");
        }
    }

    /**
     * Builds the WQL text. A table such as "Win32_Process:Name,ProcessId" with cond "Name='x'"
     * gives "SELECT Name,ProcessId FROM Win32_Process WHERE Name='x'", and a plain table selects
     * *. The same text serves as cache key and hash string.
     */
    private String getClassQuery(String tableName, String cond) {
        StringBuilder queryStatement = new StringBuilder();

        queryStatement.append("SELECT ");
        //for mediator scamp we can request just a parameter of the table
        if (tableName != null && tableName.indexOf(":") != -1) {
            int index = tableName.indexOf(":");
            queryStatement.append(tableName.substring(index + 1));
            tableName = tableName.substring(0, index);
        } else {
            //for queries that involve selecting * from a table, we just select *
            queryStatement.append("*");
        }

        queryStatement.append(" FROM " + tableName);
        if (cond != null && !cond.equals("")) {
            queryStatement.append(" WHERE " + cond);
        }

        return queryStatement.toString();
    }

    /**
     * Returns the local file to copy for a script. For internal expansion scripts it is the
     * per-thread temp file written beforehand. For VBScript expansion packages it runs each
     * packaged action instead. For other packages it injects parameter values into placeholder
     * lines and writes the result to the per-thread temp file. Otherwise it returns the original
     * file.
     */
    private File getScript(String scriptName, String expansionPackageString) {
        String scriptString = null;
        boolean isScriptChanged = false;

        // The per-thread name ties the temp script to the current thread id, so parallel scans in
        // different threads write different files.
        if (expansionPackageString != null && expansionPackageString.equals("VBScriptInternal")) {
            //we are running internal vbscript - parsed by mediator
            long tid = Thread.currentThread().getId();
            scriptName = Util.getTempDir() + "\\_windowsScript-" + tid + ".vbs";

        } else if (expansionPackageString != null && !expansionPackageString.equals("") && connectionAdditionalInfo.hasExpansionPackages()) {
            // scriptString is always null here; a script that cannot be read is logged and the
            // original file is returned unchanged.
            if (scriptString == null) {
                try {
                    scriptString = StringToStreamCovertor.convertToString(new FileInputStream(scriptName));
                } catch (Throwable e) {
                    logger.alert("Error reading script " + scriptName + " - " + e.getClass() + ":" + e.getMessage());
                    return new File(scriptName);
                }
            }

            // The expansion type decides between running packaged VBScript actions and injecting
            // parameter values into this script.
            CollectionConfiguration.CollectionExpansionType collectionExpansionType = MediatorExpansionPackage.getCollectionExpansionType(expansionPackageString);

            if (collectionExpansionType == CollectionConfiguration.CollectionExpansionType.VBScript) {
                // Each action's code is written to the per-thread temp file and run at once
                // through loadQuery as an internal script named after the action, spaces as
                // underscores; failures are logged per action and do not stop the others. The
                // original script file is then returned unchanged.
                Map<String, String> expansionPackageActions = MediatorExpansionPackage.getExpansionPackActions(MediatorExpansionPackage.getExpansionPack(CollectionConfiguration.CollectionExpansionType.VBScript, connectionAdditionalInfo.getExpansionPackages()));
                for (String name : expansionPackageActions.keySet()) {
                    String value = expansionPackageActions.get(name);
                    //writing the input file
                    try {
                        long tid = Thread.currentThread().getId();
                        String newScriptName = Util.getTempDir() + "\\_windowsScript-" + tid + ".vbs";

                        InputStream scriptIS = StringToStreamCovertor.convertToInputStream(value);
                        if (StringToStreamCovertor.inputStreamToFile(scriptIS, newScriptName) == false) {
                            logger.alert("Error creating script for " + name + " (" + newScriptName + ")");
                        }

                        //running the new file
                        loadQuery(null, name.replaceAll(" ", "_") + ".vbs", null, null, "VBScriptInternal");
                    } catch (Throwable e) {
                        logger.alert("Error running expansion package vbscript : " + name);
                    }
                }
            } else {
                //api
                Map expansionPackageGroups = MediatorExpansionPackage.getExpansionPackParameters(MediatorExpansionPackage.getExpansionPack(collectionExpansionType, connectionAdditionalInfo.getExpansionPackages()));

                for (Object object : expansionPackageGroups.keySet()) {
                    String group = (String) object;

                    // A group is used only when the script contains its placeholder line, the
                    // quote-prefixed "Group.Add 1, \"\""; groups without one are skipped.
                    String joker = "'" + group + ".Add 1, \"\"";
                    if (scriptString.indexOf(joker) < 0) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("(" + displayName + ") " + "No need for group " + group + " for command \"" + scriptName + "\"");
                        }
                        continue;
                    }

                    // Values become numbered Add lines. For group Servers with values a and b"c
                    // the result is Servers.Add 1, "a" on one line and Servers.Add 2, "b""c" on
                    // the next; line breaks inside values become spaces and quotes are doubled.
                    int i = 1;
                    String groupValue = "";
                    for (Object object2 : (List) expansionPackageGroups.get(group)) {
                        String value = (String) object2;
                        if (i > 1) {
                            groupValue = groupValue + "\n";
                        }

                        value = value.replaceAll("[\r\n]", " ").trim();
                        value = value.replaceAll("\"", "\"\"").trim();
                        groupValue = groupValue + group + ".Add " + i + ", \"" + value + "\"";
                        i++;
                    }
                    // Only the first placeholder is replaced, and the text goes through
                    // Util.getReplaceString before being used as the replacement.
                    scriptString = scriptString.replaceFirst(joker, Util.getReplaceString(groupValue));
                    isScriptChanged = true;
                }
            }
        }

        // The changed script is written to the per-thread temp file; if writing fails, the
        // unchanged original file is returned.
        File scriptFile = new File(scriptName);
        if (isScriptChanged) {
            long tid = Thread.currentThread().getId();
            String newScriptName = Util.getTempDir() + "\\_windowsScript-" + tid + ".vbs";

            InputStream scriptIS = StringToStreamCovertor.convertToInputStream(scriptString);
            if (StringToStreamCovertor.inputStreamToFile(scriptIS, newScriptName) == false) {
                logger.alert("Error creating script for " + scriptName + " (" + newScriptName + ")");
            } else {
                scriptFile = new File(newScriptName);
            }
        }

        return scriptFile;
    }

    /**
     * Checks the WMI connection through the windows helper.
     */
    @Override
    protected boolean checkConnectionImpl() {
        // A missing helper counts as no connection; otherwise the helper's own check decides.
        if (windowsHelper == null) {
            logger.critical("(" + displayName + ") " + "No WMI connection");
            return false;
        }

        return windowsHelper.checkConnection();
    }

    /**
     * Produces the text that identifies what a set loads. A use_table set takes the hash of the
     * set it uses. Table sets combine the WQL of both tables, the join key and the parser command,
     * for example "SELECT * FROM A JOIN SELECT * FROM B BYName". Command sets use the command line
     * from getCommand plus the parser command.
     */
    @Override
    protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo) {
        String useTable = knowledgeInfo.get("use_table");
        if (useTable != null && !useTable.equals("")) {
            KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable);
            return calculateHashString(useTableSetknowledgeInfo, true);
        }

        String command = knowledgeInfo.get("command");
        String script = knowledgeInfo.get("script");
        String parserCommandAtt = knowledgeInfo.get("parser_command");

        String tableName = knowledgeInfo.get("table");
        String cond = knowledgeInfo.get("cond");
        String table2Name = knowledgeInfo.get("table2");
        String cond2 = knowledgeInfo.get("cond2");
        String joinBy = knowledgeInfo.get("join_by");

        String hashString = null;

        if ("".equals(command)) {
            command = null;
        }
        if ("".equals(script)) {
            script = null;
        }
        // Table branch: uses the same getClassQuery text as the loader, so equal queries yield
        // equal hashes.
        if (command == null && script == null) {
            hashString = getClassQuery(tableName, cond);

            if (table2Name != null) {
                hashString += " JOIN " + getClassQuery(table2Name, cond2) + " BY" + joinBy;
            }

            if (parserCommandAtt != null) {
                hashString += " " + parserCommandAtt;
            }
        } else {
            // Passes no expansion package, so script sets are always signature-checked here; args
            // and targets are not part of this hash.
            try {
                hashString = getCommand(command, script, null);
            } catch (FailedValidationException e) {

            }

            if (parserCommandAtt != null) {
                hashString += " " + parserCommandAtt;
            }
        }
        return hashString;
    }

    private String getCommand(String command, String script, String expansionPackageString) throws FailedValidationException {
        if (logger.isDebugEnabled()) {
            logger.debug("(" + displayName + ") " + "Command = \"" + command + "\" Script = \"" + script + "\"");
        }

        // Builds the command line that runs on the host, always prefixed with "cmd /c ". For
        // script "Disk.vbs /x" it yields cmd /c cscript, then the quoted path of Disk.vbs in the
        // share temp folder, then /x. A ps1 script gets the PowerShell launcher instead of
        // cscript.
        String runningCommand = "cmd /c ";
        if (command != null) {
            runningCommand = runningCommand + command;
        } else if (script != null) {
            //we have script
            //get the args
            String scriptArgs = "";
            // Arguments after the first space are split off so only the bare script name is
            // validated and quoted, then appended again after the path.
            int argsStart = script.indexOf(" ");
            if (argsStart > 0) {
                //we have args as well
                scriptArgs = script.substring(argsStart + 1);
                script = script.substring(0, argsStart);
            }

            //validation
            if (expansionPackageString == null || !expansionPackageString.equals("VBScriptInternal")) {
                // Except for internal expansion scripts, the script must exist under
                // mediator/scripts and pass the signature check; either failure throws
                // FailedValidationException, which callers turn into a null result.
                InputStream scriptStream = ConfigurationManager.getConfFileAsInputStream("mediator/scripts/" + script);
                if (scriptStream == null) {
                    logger.critical("(" + displayName + ") " + "Windows script does not exist : " + "mediator/scripts/" + script);
                    throw new FailedValidationException("Windows script does not exist : " + "mediator/scripts/" + script);
                } else {
                    if (MediatorSystemSetting.checkSigniture("mediator/scripts/" + script, scriptStream) == false) {
                        logger.critical("(" + displayName + ") " + "Someone was trying to tamper the script " + "mediator/scripts/" + script);
                        throw new FailedValidationException("Someone was trying to tamper the script " + "mediator/scripts/" + script);
                    }
                }
            }

            // Only vbs and ps1 scripts get an interpreter prefix; other scripts are started
            // directly from the share path.
            if (script.matches("^\\S+.vbs\\b")) {
                runningCommand = runningCommand + "cscript ";
            }
            if (script.matches("^\\S+.ps1\\b")) {
                runningCommand = runningCommand + "PowerShell.exe -ExecutionPolicy Unrestricted -File ";
            }

            runningCommand = runningCommand + "\"" + windowsHelper.getSharePath() + "\\" + windowsHelper.getTempFolder() + "\\" + script + "\" " + scriptArgs;

        }
        return runningCommand;
    }

    /**
     * Lists the groups of a user through a WMI associator query and joins their captions with
     * "-@-".
     */
    public String findGroupByUser(String userDomain) {
        if (logger.isDebugEnabled()) {
            logger.debug("(" + displayName + ") " + "the user is: " + userDomain);
        }

        String domain = "";
        String name = "";
        // "DOM\\bob" splits into domain DOM and name bob; a name without a backslash gets an empty
        // domain in the query.
        int sep = userDomain.indexOf('\\');
        if (sep < 0) {
            name = userDomain;
        } else {
            domain = userDomain.substring(0, sep);
            name = userDomain.substring(sep + 1);
        }

        String antecedentTable = "Win32_UserAccount";
        String antecedentParameter1 = "Domain";
        String antecedentValue1 = domain;
        String antecedentParameter2 = "Name";
        String antecedentValue2 = name;
        String associateTable = "Win32_GroupUser";
        String dependetParameter = "Caption";

        // No associated objects, a timeout or a query error all give null, which becomes an empty
        // string for the caller.
        String groups[] = getAssociatedValue(antecedentTable, antecedentParameter1, antecedentValue1, antecedentParameter2, antecedentValue2, associateTable, dependetParameter);
        if (groups == null) {
            return "";
        }

        String groupList = "";
        for (String curGroup : groups) {
            if (groupList != "") {
                groupList += "-@-";
            }
            groupList += curGroup;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("(" + displayName + ") " + "the groups are: " + groupList);
        }
        return groupList;
    }

    /**
     * Finds the network adapters linked to a network configuration index, joining their DeviceID
     * values with "-@-"; it returns an empty string when none are found.
     */
    public String findNICByIP(String IPIndex) {
        if (logger.isDebugEnabled()) {
            logger.debug("(" + displayName + ") " + "the IP index is: " + IPIndex);
        }

        String antecedentTable = "Win32_NetworkAdapterConfiguration";
        String antecedentParameter = "Index";
        String antecedentValue = IPIndex;
        String associateTable = "Win32_NetworkAdapterSetting";
        String dependetParameter = "DeviceID";

        String[] nics = getAssociatedValue(antecedentTable, antecedentParameter, antecedentValue, associateTable, dependetParameter);
        if (nics == null) {
            return "";
        }

        String nicsList = "";
        for (String curNic : nics) {
            if (nicsList != "") {
                nicsList += "-@-";
            }
            nicsList += curNic;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("(" + displayName + ") " + "the nics are: " + nicsList);
        }
        return nicsList;
    }

    /**
     * Resolves a drive letter to physical disks in two hops: the logical disk to its partitions,
     * then each partition to its disk drives.
     */
    public String findDiskDriveByDriveLetter(String driveLetter) {
        if (logger.isDebugEnabled()) {
            logger.debug("(" + displayName + ") " + "the drive letter is: " + driveLetter);
        }

        String antecedentTable = "Win32_LogicalDisk";
        String antecedentParameter = "DeviceID";
        String antecedentValue = driveLetter;
        String associateTable = "Win32_LogicalDiskToPartition";
        String dependetParameter = "DeviceID";

        String partitions[] = getAssociatedValue(antecedentTable, antecedentParameter, antecedentValue, associateTable, dependetParameter);
        if (partitions == null) {
            return "";
        }

        // A set removes duplicates when several partitions sit on the same disk; the joined order
        // follows the set's iteration, not partition order.
        Set<String> diskDrivesSet = new HashSet<String>();
        diskDrivesSet.clear();
        antecedentTable = "Win32_DiskPartition";
        antecedentParameter = "DeviceID";
        associateTable = "Win32_DiskDriveToDiskPartition";
        dependetParameter = "DeviceID";
        for (String curPartition : partitions) {
            antecedentValue = curPartition;
            if (logger.isDebugEnabled()) {
                logger.debug("(" + displayName + ") " + "cur partition is: " + curPartition);
            }
            String[] diskDrives = getAssociatedValue(antecedentTable, antecedentParameter, antecedentValue, associateTable, dependetParameter);
            // If any one partition has no linked disk, the whole lookup gives an empty string,
            // even when other partitions resolved.
            if (diskDrives == null) {
                return "";
            }

            for (String curDiskDrive : diskDrives) {
                if (logger.isDebugEnabled()) {
                    logger.debug("(" + displayName + ") " + "cur disk is: " + curDiskDrive);
                }
                diskDrivesSet.add(curDiskDrive);
            }
        }

        String diskDrivesList = "";
        for (String curDiskDrive : diskDrivesSet) {
            if (diskDrivesList != "") {
                diskDrivesList += "-@-";
            }
            diskDrivesList += curDiskDrive;
        }
        diskDrivesSet.clear(); //free memory
        if (logger.isDebugEnabled()) {
            logger.debug("(" + displayName + ") " + "the diskDrives are: " + diskDrivesList);
        }
        return diskDrivesList;
    }

    /**
     * Counterpart used without a WMI connection: reads the lvtopv manual file, keeps rows whose LV
     * column equals the drive letter, and joins their PV values with "-@-". Load errors give N/A,
     * and no matching rows give an empty string.
     */
    public String findDiskDriveByDriveLetter_Manual(String driveLetter) {
        if (logger.isDebugEnabled()) {
            logger.debug("(" + displayName + ") " + "the drive letter is: " + driveLetter);
        }

        //loading lvtopv
        ResultSet rs = null;
        String filename = "lvtopv";
        try {
            rs = manualFileToSet(filename, filename, null, null);
        } catch (Throwable e) {
            logger.alert("(" + displayName + ") " + "Error loading manual file " + filename + " : " + e);
            return "N/A";
        }
        if (rs == null) {
            logger.alert("(" + displayName + ") " + "Error loading manual file " + filename);
            return "N/A";
        }
        if (logger.isLowDebugEnabled()) {
            logger.alert("(" + displayName + ") " + "LVtoPV SET = " + rs.toString());
        }
        rs = rs.filterBy("LV", driveLetter);
        if (logger.isLowDebugEnabled()) {
            logger.alert("(" + displayName + ") " + "Filter LVtoPV SET = " + rs.toString());
        }


        String diskDrivesList = "";
        while (rs.next()) {
            ResultSet.Row row = rs.getRow();
            String curDiskDrive = row.get("PV");
            if (!"".equals(diskDrivesList)) {
                diskDrivesList += "-@-";
            }
            diskDrivesList += curDiskDrive;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("(" + displayName + ") " + "the diskDrives are: " + diskDrivesList);
        }
        return diskDrivesList;
    }

    public String getDGHost(String isGNS) {
        // An empty value or NO, in any case, returns the scanner URL; any other value returns the
        // fixed text "GNS Server".
        if (isGNS.compareTo("") == 0 || isGNS.compareToIgnoreCase("NO") == 0) {
            return getScannerURL();
        }

        return "GNS Server";
    }

    public String getDGHost_Manual(String isGNS) {
        return getDGHost(isGNS);
    }

    public String getHostKey(String hostname) {
        // A VM key known to the scanner takes precedence over the host name passed in; getHostName
        // follows the same rule with the VM name.
        String VMKey = getVMKey();
        if (VMKey != null) {
            return VMKey;
        } else {
            return hostname;
        }
    }

    public String getHostKey_Manual(String hostname) {
        return getHostKey(hostname);
    }

    public String getHostName(String hostname) {
        String VMName = getVMName();
        if (VMName != null) {
            return VMName;
        } else {
            return hostname;
        }
    }

    public String getHostName_Manual(String hostname) {
        return getHostName(hostname);
    }

    /**
     * The host name argument is not used; the result is always the scanner URL.
     */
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
     * Builds an associator query such as "ASSOCIATORS OF {Win32_LogicalDisk.DeviceID='C:'} WHERE
     * AssocClass = Win32_LogicalDiskToPartition" and returns the named property of each associated
     * object.
     */
    private String[] getAssociatedValue(String antecedentTable, String antecedentParameter, String antecedentValue, String associateTable, String dependetParameter) {
        StringBuilder queryStatement = new StringBuilder();
        queryStatement.append("ASSOCIATORS OF {" + antecedentTable + "." + antecedentParameter + "='" + antecedentValue + "'} WHERE AssocClass = " + associateTable);
        return getAssociatedValueImpl(queryStatement.toString(), dependetParameter);
    }

    private String[] getAssociatedValue(String antecedentTable, String antecedentParameter1, String antecedentValue1, String antecedentParameter2, String antecedentValue2, String associateTable, String dependetParameter) {
        StringBuilder queryStatement = new StringBuilder();
        // Two-key variant for classes identified by two properties, such as a user account's
        // Domain and Name.
        queryStatement.append("ASSOCIATORS OF {" + antecedentTable + "." + antecedentParameter1 + "='" + antecedentValue1 + "'," + antecedentParameter2 + "='" + antecedentValue2 + "'} WHERE AssocClass = " + associateTable);
        return getAssociatedValueImpl(queryStatement.toString(), dependetParameter);
    }

    /**
     * Runs the query with the limit 300000, the same value the WMI table loader uses. It returns
     * null on timeout, on a query error or when no objects come back.
     */
    private String[] getAssociatedValueImpl(String query, String dependetParameter) {
        if (logger.isDebugEnabled()) {
            logger.debug("(" + displayName + ") " + "Running query: " + query);
        }

        List<IJIDispatch> objects = null;
        try {
            try {
                objects = windowsHelper.getInstances(query, 300000);
            } catch (TimeoutErrorException e) {
                logger.critical("(" + displayName + ") " + "Timeout during getting associator value : " + e.getMessage());
                return null;
            }
            if (objects == null || objects.isEmpty()) {
                return null;
            }
        } catch (JIException e) {
            logger.critical("(" + displayName + ") " + "Problems in getting associator value : " + e.getMessage());
            logger.critical("(" + displayName + ") " + "query = " + query + ", dependetParameter = " + dependetParameter);
            return null;
        }

        // The array is sized to the number of objects; when reading a property fails, the
        // remaining entries stay null and the partly filled array is still returned.
        int i = 0;
        int nVals = objects.size();
        String values[] = new String[nVals];
        try {
            for (IJIDispatch object : objects) {
                values[i] = object.get(dependetParameter).toString();
                i++;
            }
        } catch (JIException e) {
            logger.critical("(" + displayName + ") " + "Problems with getting associate value in WMI : " + e.getMessage());
            logger.critical("(" + displayName + ") " + "query = " + query + ", dependetParameter = " + dependetParameter);
        }

        return values;
    }
    //-------------------- Getters and Setters --------------------//

    public WindowsHelper getWindowsHelper() {
        return windowsHelper;
    }

    /**
     * Replaces the helper, for example to share a connected helper between components; fields such
     * as activeNamespace are not updated with it.
     */
    public void setWmiLogin(WindowsHelper windowsHelper) {
        this.windowsHelper = windowsHelper;
    }

    /**
     * Returns the raw stream of a set without parsing; an empty set and a failed load both become
     * null, with one alert logged.
     */
    @Override
    protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo) throws TimeoutErrorException, CommandErrorException, ScanTerminatedErrorException {
        InputStream commandOutput = null;
        try {
            commandOutput = loadRawQuery(knowledgeInfo);
        } catch (SetEmptyException e) {
            commandOutput = null;
        }

        if (commandOutput == null) {
            logger.alert("(" + displayName + ") " + "Error loading string query");
            return null;
        }
        return commandOutput;
    }

    /**
     * Reads the value after "# Windows Command : " in the named script, which loadRawQuery uses to
     * map .sh table names to Windows commands.
     */
    public String getCommandFromTable(String scriptName) {
        return getParamFromScript(scriptName, "# Windows Command : ");
    }

    /**
     * Runs a WQL query over DCOM and writes one line per object into the cache file. An unknown
     * class gives an INFO control message and an empty set, and other query errors give an ERROR
     * message and null. A timeout is recorded and rethrown.
     */
    private InputStream loadWMIRawQuery(String query, String rawFormat) throws TimeoutErrorException, SetEmptyException {
        List<IJIDispatch> results = null;

        try {
            logger.info("(" + displayName + ") " + "Running query: \"" + query + "\"");
            results = windowsHelper.getInstances(query, 300000);
        } catch (JIException e) {
            String msg = e.getMessage();
            if (msg.contains("Invalid class")) {
                logger.alert("Invalid class for query: " + query);
                ControlMessage cm = new ControlMessage();

                String protocol = "WMI";
                cm.addProperty("protocol", protocol);

                String type = "WMIClassNotFound";
                cm.addProperty("type", type);
                String severity = "INFO";
                cm.addProperty("severity", severity);
                cm.addProperty("command", query);
                String text = msg;
                cm.addProperty("text", text);

                this.controlMessages.add(cm);

                throw new SetEmptyException("ERROR: problems in loading set, or set empty");
            }

            logger.alert("(" + displayName + ") " + "Error running query " + query + " : " + e.getMessage());
            ControlMessage cm = new ControlMessage();

            String protocol = "WMI";
            cm.addProperty("protocol", protocol);

            String type = "WMIError";
            cm.addProperty("type", type);
            String severity = "ERROR";
            cm.addProperty("severity", severity);
            cm.addProperty("command", query);
            String text = msg;
            cm.addProperty("text", text);

            this.controlMessages.add(cm);

            return null;
        } catch (TimeoutErrorException e) {
            logger.alert("Query: " + query + " was terminated on timeout");

            ControlMessage cm = new ControlMessage();
            String protocol = "WMI";
            cm.addProperty("protocol", protocol);

            String type = "CommandTimeout";
            cm.addProperty("type", type);
            String severity = "ERROR";
            cm.addProperty("severity", severity);
            String command = query;
            cm.addProperty("command", command);
            String text = e.getMessage();
            cm.addProperty("text", text);

            this.controlMessages.add(cm);
            throw e;
        }

        // The cache file is named after the query with a leading "SELECT * FROM " removed, so
        // "SELECT * FROM Win32_Service" is written as "Cache-(srv1)-Win32_Service" before
        // Util.getFixedFileName adjusts the name.
        String cacheFileSuffix = query;
        if (cacheFileSuffix.startsWith("SELECT * FROM ")) {
            cacheFileSuffix = cacheFileSuffix.substring("SELECT * FROM ".length());
        }

        String fileNameTmp = "Cache-" + cacheFilePrefix + "-" + cacheFileSuffix;
        String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
        String fileName = Util.getTempDir() + "/" + fixFileNameTmp;
        File outFile = new File(fileName);

        FileWriter tmpFileWriter = null;
        try {
            // A file that cannot be opened is reported as a TimeoutErrorException, so callers
            // handle it like a query that did not finish.
            tmpFileWriter = new FileWriter(outFile);
        } catch (java.io.IOException e) {

            throw new TimeoutErrorException();
        }
        PrintWriter tmpFileOutput = new PrintWriter(tmpFileWriter);

        // The WMIRaw format stores the object text returned by GetObjectText_ for each object;
        // objects whose text cannot be read are skipped.
        if (rawFormat != null && rawFormat.equals("WMIRaw")) {
            for (IJIDispatch object : results) {
                String objectText = null;

                try {
                    Object[] params = {0};
                    objectText = windowsHelper.runMethod(object, "GetObjectText_", params)[0].getObjectAsString().getString();
                } catch (JIException e) {
                    logger.critical("(" + displayName + ") " + "Problems with getting object in WMI - " + e.getMessage());
                    logger.critical("(" + displayName + ") " + "query = " + query + ", rawFormat = " + rawFormat);
                    continue;
                }

                tmpFileOutput.println(objectText);
            }
        } else {

            // The default format writes each object as "Name:<value> " pairs on one line, with
            // line breaks in values turned into spaces and null values written as empty, for
            // example "Name:<spooler> State:<Running> ".
            for (IJIDispatch object : results) {
                String s = "";
                try {
                    Map<String, String> properties = windowsHelper.getProperties(object);

                    for (Map.Entry<String, String> entry : properties.entrySet()) {
                        String propertyValue = windowsHelper.getValue(entry.getValue());
                        if (propertyValue != null) {
                            propertyValue = propertyValue.replaceAll("[\r\n]", " ");
                        } else {
                            propertyValue = "";
                        }
                        s += entry.getKey() + ":<" + propertyValue + "> ";
                    }
                } catch (JIException e) {
                    logger.critical("(" + displayName + ") " + "Problems while parsing WMI table - " + e.getMessage());
                    logger.critical("(" + displayName + ") " + "query = " + query + ", rawFormat = " + rawFormat);
                    continue;
                }

                tmpFileOutput.println(s);
            }
        }
        tmpFileOutput.close();
        // Registers the file under the query text, matching the key loadQuery checked, and reads
        // it back through the cache.
        ResultSetCache.putRawInput(Thread.currentThread().getId(), query, fileName);
        InputStream rawInput = null;
        try {
            rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), query);
        } catch (TimeoutErrorException e) {
            logger.alert("(" + displayName + ") " + "Unexpected DataCollectionException from query \"" + query + "\"");
            return null;
        }

        if (rawInput == null) {
            logger.alert("(" + displayName + ") " + "Unexpected null rawInput from query \"" + query + "\"");
            return null;
        }

        return rawInput;
    }

    /**
     * Runs a WQL query through winrm enumeration in the active namespace. For WMIRaw the helper
     * writes output straight to the cache file; otherwise the returned text is parsed here into
     * the same "Name:<value> " line format used over DCOM.
     */
    private InputStream loadWRMRawQuery(String query, String rawFormat, String activeNamespace) throws TimeoutErrorException, SetEmptyException {
        logger.info("(" + displayName + ") " + "Running query (on Namespace='Root\\" + activeNamespace + "'): \"" + query + "\"");
        String cacheFileSuffix = query;
        // Unlike the DCOM loader, the prefix test ignores case, so "select * from Win32_Service"
        // also yields the file suffix Win32_Service.
        if (cacheFileSuffix.toUpperCase().startsWith("SELECT * FROM ")) {
            cacheFileSuffix = cacheFileSuffix.substring("SELECT * FROM ".length());
        }

        String fileNameTmp = "Cache-" + cacheFilePrefix + "-" + cacheFileSuffix;
        String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);

        String fileName = Util.getTempDir() + "/" + fixFileNameTmp;

        String targetOutput = null;
        // Only WMIRaw passes an output path to the helper; other formats receive the output as
        // text for parsing.
        if (rawFormat != null && rawFormat.equals("WMIRaw")) {
            targetOutput = fileName;
        }

        String winrsOutput = null;

        try {
            winrsOutput = windowsHelper.executeWinrsCommand("winrm e http://schemas.microsoft.com/wbem/wsman/1/wmi/root/" + activeNamespace + "/* -filter:\"" + query + "\"", null, targetOutput, null, null);
        } catch (Exception e) {

            // The two texts winrm reports for an unknown class or resource become an INFO
            // WMIClassNotFound message and an empty set; any other failure gives an ERROR message
            // and null.
            if (e.getMessage().contains("The service cannot find the resource identified by the resource")
                    || e.getMessage().contains("The specified class does not exist in the given namespace")) {
                logger.alert("Invalid class for query: " + query);
                ControlMessage cm = new ControlMessage();

                String protocol = "WRM_CIFS";
                cm.addProperty("protocol", protocol);

                String type = "WMIClassNotFound";
                cm.addProperty("type", type);
                String severity = "INFO";
                cm.addProperty("severity", severity);

                cm.addProperty("command", query);

                String text = e.getMessage();
                cm.addProperty("text", text);
                this.controlMessages.add(cm);

                throw new SetEmptyException("ERROR: problems in loading set, or set empty");
            }

            ControlMessage cm = new ControlMessage();

            String protocol = "WRM_CIFS";
            cm.addProperty("protocol", protocol);

            String type = "CommandError";
            cm.addProperty("type", type);
            String severity = "ERROR";
            cm.addProperty("severity", severity);

            String command = query;
            cm.addProperty("command", command);

            String text = e.getMessage();
            cm.addProperty("text", text);
            this.controlMessages.add(cm);

            return null;
        }
        // From here on the cache file path is always set, both for the parser's writer and for the
        // cache registration.
        targetOutput = fileName; // for parsing file

        if (rawFormat == null || rawFormat.equals("WMIRaw") == false) {
            PrintWriter tmpFileOutput = null;

            if (targetOutput != null) {
                File outFile = new File(targetOutput);
                FileWriter tmpFileWriter = null;
                try {
                    tmpFileWriter = new FileWriter(outFile);
                } catch (java.io.IOException e) {
                    throw new TimeoutErrorException();
                }
                tmpFileOutput = new PrintWriter(tmpFileWriter);
            }

            // The class name is the word after "from ": "SELECT * FROM Win32_Service WHERE
            // State='Running'" gives Win32_Service, whose header lines in the output are skipped.
            String table = query.substring(query.toLowerCase().indexOf("from ") + 5);
            if (table.indexOf(" ") != -1) {
                table = table.substring(0, table.indexOf(" "));
            }

            BufferedReader stdInput = new BufferedReader(new InputStreamReader(StringToStreamCovertor.convertToInputStream(winrsOutput)));
            String line = "";
            String s = "";
            boolean isAssociationTable = false;
            try {
                // First pass over the output: a blank line ends an object and writes its line, a
                // line without " = " becomes an empty property, and "null" values become empty.
                while ((s = stdInput.readLine()) != null) {
                    s = s.trim();
                    // Any line mentioning Antecedent marks the output as an association class,
                    // which the second pass below handles with its own layout.
                    if (s.contains("Antecedent")) {
                        isAssociationTable = true;
                        break;
                    }
                    if (s.isEmpty()) {
                        tmpFileOutput.println(line);
                        line = "";
                        continue;
                    }
                    if (s.toLowerCase().startsWith(table.toLowerCase())) {
                        continue;
                    }

                    String parts[] = s.split(" = ");
                    if (parts.length == 1) {
                        line += parts[0] + ":<> ";
                        continue;
                    }

                    String propertyName = parts[0];
                    String propertyValue = parts[1];
                    if (propertyValue == null || propertyValue.equals("null")) {
                        propertyValue = "";
                    }

                    if (propertyValue.indexOf(", ") > 0 || WMIArrayProperties.contains(propertyName)) {
                        String propertyValues = propertyValue.replaceAll(", ", ",");
                        line += propertyName + "_Array" + ":<" + propertyValues + "> ";
                    }
                    line += propertyName + ":<" + propertyValue + "> ";
                }
                // Second pass for association classes: each reference block is read at fixed line
                // offsets to rebuild Antecedent and Dependent paths in the form
                // \\host\root\namespace:Class.Key="value", matching what the DCOM loader yields
                // for such classes.
                if (isAssociationTable == true) {
                    stdInput = new BufferedReader(new InputStreamReader(StringToStreamCovertor.convertToInputStream(winrsOutput)));
                    while ((s = stdInput.readLine()) != null) {
                        if (s.isEmpty()) {
                            tmpFileOutput.println(line);
                            line = "";
                            continue;
                        }
                        if (s.contains("EndingAddress") || s.contains("StartingAddress") || s.toLowerCase().startsWith(table.toLowerCase())) {
                            continue;
                        }

                        // Each line read here starts a new object line; the helper then skips two
                        // lines, reads the resource URI whose last "/" segment names the class,
                        // skips one, and reads the selector line.
                        line = "Antecedent:<" + "\\\\" + host + "\\root\\" + activeNamespace + ":";
                        stdInput.readLine();
                        stdInput.readLine();
                        s = stdInput.readLine();
                        String fromTable = s.substring(s.lastIndexOf("/") + 1);
                        line += fromTable + ".";
                        stdInput.readLine();
                        s = stdInput.readLine();
                        // Skips "Selector:" and the character after it, then splits key and value
                        // on " = "; backslashes in the value are doubled inside the quoted path.
                        String fromValue = s.substring(s.indexOf("Selector:") + 10);
                        String parts[] = fromValue.split(" = ");
                        line += parts[0] + "=\"" + parts[1].replace("\\", "\\\\") + "\"> ";
                        line += "Dependent:<" + "\\\\" + host + "\\root\\" + activeNamespace + ":";
                        stdInput.readLine();
                        stdInput.readLine();
                        stdInput.readLine();
                        s = stdInput.readLine();
                        String toTable = s.substring(s.lastIndexOf("/") + 1);
                        line += toTable + ".";
                        stdInput.readLine();
                        s = stdInput.readLine();
                        String toValue = s.substring(s.indexOf("Selector:") + 10);
                        parts = toValue.split(" = ");
                        line += parts[0] + "=\"" + parts[1].replace("\\", "\\\\") + "\">";
                    }
                }
            } catch (IOException e) {
                logger.critical("(" + displayName + ") " + "Problems while parsing WMI table - " + e.getMessage());
                logger.critical("(" + displayName + ") " + "query = " + query + ", rawFormat = " + rawFormat);
            }
            // The last object, which has no trailing blank line, is written here before the file
            // is closed.
            tmpFileOutput.println(line);
            tmpFileOutput.close();
        }

        // Registers the file under the query text, as the DCOM loader does, and returns the cached
        // stream.
        ResultSetCache.putRawInput(Thread.currentThread().getId(), query, targetOutput);
        InputStream rawInput = null;
        try {
            rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), query);
        } catch (TimeoutErrorException e) {
            logger.alert("(" + displayName + ") " + "Unexpected DataCollectionException from query \"" + query + "\"");
            return null;
        }

        if (rawInput == null) {
            logger.alert("(" + displayName + ") " + "Unexpected null rawInput from query \"" + query + "\"");
            return null;
        }

        return rawInput;
    }

    /**
     * Fetches a WMI class through the agent into the cache file. A leading "SELECT * FROM " is
     * removed, so the agent receives the class name; the namespace is passed as root followed by
     * the escaped separator and activeNamespace.
     */
    private InputStream loadAgentRawWMIQuery(String query, String rawFormat) throws TimeoutErrorException, SetEmptyException {
        logger.info("(" + displayName + ") " + "Running query (agent): \"" + query + "\"");
        String WMIClass = query;
        if (WMIClass.toUpperCase().startsWith("SELECT * FROM ")) {
            WMIClass = WMIClass.substring("SELECT * FROM ".length());
        }

        String cacheFileSuffix = WMIClass;
        String fileNameTmp = "Cache-" + cacheFilePrefix + "-" + cacheFileSuffix;
        String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);

        String fileName = Util.getTempDir() + "/" + fixFileNameTmp;

        // The agent call declares no checked exceptions here, so a failed fetch surfaces only when
        // the cache read below finds no output.
        windowsHelper.executeAgentWMI("root\\\\" + activeNamespace, WMIClass, fileName);

        ResultSetCache.putRawInput(Thread.currentThread().getId(), query, fileName);
        InputStream rawInput = null;
        try {
            rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), query);
        } catch (TimeoutErrorException e) {
            logger.alert("(" + displayName + ") " + "Unexpected DataCollectionException from query \"" + query + "\"");
            return null;
        }

        if (rawInput == null) {
            logger.alert("(" + displayName + ") " + "Unexpected null rawInput from query \"" + query + "\"");
            return null;
        }

        return rawInput;
    }

    /**
     * Resolves an args attribute into a space-separated argument string. Commas separate
     * arguments, "|" separates fallbacks, and each item names a result-set synonym and column,
     * such as "OS:Caption", whose value comes from the first row of that cached set.
     */
    private String getArgs(String argsString) {
        if (argsString == null) {
            return null;
        }

        String args = "";
        String argsList[] = argsString.split(",");
        for (int i = 0; i < argsList.length; i++) {
            String argValue = null;
            // Alternatives are fallbacks: an unknown synonym, an empty set or a missing column
            // continues to the next one, while any other outcome stops at the break below. For
            // "Net:IP|OS:Caption", OS:Caption is read only when Net:IP fails.
            String argOptionsList[] = argsList[i].split("\\|");
            for (int j = 0; j < argOptionsList.length; j++) {
                String currArg = argOptionsList[j];
                String currFunction = null;

                // The text counts as a function call only when "(" comes before the first ":",
                // or there is no ":", e.g. "MFLlower(OS:Caption)".
                int openParaInx = currArg.indexOf('(');
                int colonInx = currArg.indexOf(':');
                if (openParaInx >= 0 && (colonInx < 0 || openParaInx < colonInx)) {
                    currFunction = currArg.substring(0, openParaInx);
                    currArg = currArg.substring(openParaInx + 1, currArg.lastIndexOf(')'));
                }

                // An empty item, as in "f()", leaves argValue null and passes it to the function
                // unchanged.
                if (!currArg.equals("")) {
                    colonInx = currArg.indexOf(':');
                    String argResultSetName = currArg.substring(0, colonInx);
                    String argColumn = currArg.substring(colonInx + 1);
                    ResultSet argResultSet = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), argResultSetName);
                    if (argResultSet == null) {
                        logger.alert("(" + displayName + ") " + "Invalid table synonym " + argResultSetName);
                        continue;
                    }

                    // The set is rewound first so getRow returns its first row, whatever earlier
                    // readers left as the position.
                    argResultSet.reset();
                    if (argResultSet.isEmpty()) {
                        logger.alert("(" + displayName + ") " + "Empty table synonym " + argResultSetName);
                        continue;
                    }

                    ResultSet.Row row = argResultSet.getRow();
                    argValue = row.get(argColumn);
                    if (argValue == null) {
                        logger.alert("(" + displayName + ") " + "Invalid column " + argColumn + " for table synonym " + argResultSetName);
                        continue;
                    }
                }

                // Functions with the MFL prefix go through runFunction and all others through
                // runInternalFunction; the argument is the resolved value.
                if (currFunction != null) {
                    if (currFunction.startsWith("MFL")) {
                        argValue = runFunction(null, argValue, currFunction);
                    } else {
                        argValue = runInternalFunction(argValue, currFunction);
                    }
                }
                break;
            }

            if (!args.equals("")) {
                args += " ";
            }
            // Arguments are joined with single spaces in the order given, so "A:x,B:y" gives the
            // values of x and y separated by one space.
            args += argValue;
        }

        return args;
    }

    /**
     * Marks the current command as having args, for the debug line in loadQuery, and appends the
     * args after one space.
     */
    private String useArgs(String command, String args) {
        isArgsForCurrCommand = true;
        command = command + " " + args;
        return command;
    }

    /**
     * Adds target filters to the command line. PowerShell commands get a -filter_out list of all
     * values, comma-joined and quoted; others get " /group:value" per value, so group ip with a
     * and b gives " /ip:a /ip:b".
     */
    private String useTargets(String command, String commandName) {
        Map<String, List<String>> targetGroups = connectionAdditionalInfo.getTargetGroups();
        // The check looks for the PowerShell launcher text that getCommand inserts for ps1
        // scripts.
        if (command.contains("PowerShell")) {
            if (targetGroups.size() > 0) {
                command += "-filter_out \"";
                for (String group : targetGroups.keySet()) {
                    for (String value : targetGroups.get(group)) {
                        command += value + ",";
                    }
                    isTargetsForCurrCommand = true;
                }
                if (command.endsWith(",")) {
                    command = command.substring(0, command.length() - 1);
                }
                command += "\"";
            }
        } else {
            // Any existing group sets the flag, even one with an empty list of values.
            for (String group : targetGroups.keySet()) {
                for (String value : targetGroups.get(group)) {
                    command = command + " /" + group + ":" + value;
                }
                isTargetsForCurrCommand = true;
            }
        }
        return command;
    }

    /**
     * Runs an ad hoc WQL query or command and returns its output or error text as a string instead
     * of throwing, except for scan termination. Text starting with select is treated as WQL;
     * otherwise a vbs script from the manual scripts folder is copied and run, or a command is
     * resolved and run, through winrs or WMI over the share.
     */
    @Override
    public String runCommand(String command) throws ScanTerminatedErrorException {
        StringBuilder sb = new StringBuilder();
        // activeNamespace is set by connectImpl, so this must run after a connection; a failed
        // reconnect is noted in the output and the command still runs.
        if (activeNamespace.equals(defaultNameSpace) == false) {
            try {
                reconnect(defaultNameSpace);
            } catch (ScanTerminatedErrorException e) {
                throw e;
            } catch (DataCollectionException e) {
                sb.append("Problems with reconnecting to WMI - " + e.getMessage());
                logger.critical("(" + host + ") " + "Problems with reconnecting to WMI - " + e.getMessage());
            }
        }

        boolean isWMIQuery = false;
        // Only text starting with select, in any case, is treated as WQL; ASSOCIATORS queries take
        // the command path.
        if (command.toLowerCase().startsWith("select")) {
            isWMIQuery = true;
        }

        if (isWMIQuery) {
            if (useWRM) {
                String winrsOutput = null;
                try {
                    // Over WinRM the raw winrm text is returned unparsed; over DCOM each object is
                    // formatted as "Name:<value> " pairs on its own line.
                    winrsOutput = windowsHelper.executeWinrsCommand("winrm e http://schemas.microsoft.com/wbem/wsman/1/wmi/root/" + activeNamespace + "/* -filter:\"" + command + "\"", null, null, null, null);
                } catch (Exception e) {
                    logger.critical("(" + displayName + ") " + "Problems while parsing WMI table  (using WRM) - " + e.getMessage());
                    sb.append("Problems while parsing WMI table (using WRM) - " + e.getMessage());
                    sb.append("\n");
                    return sb.toString();
                }
                sb.append(winrsOutput);
            } else {
                try {
                    List<IJIDispatch> objects = windowsHelper.getInstances(command);

                    for (IJIDispatch object : objects) {
                        String s = "";
                        try {
                            Map<String, String> properties = windowsHelper.getProperties(object);
                            for (Map.Entry<String, String> entry : properties.entrySet()) {
                                String propertyValue = windowsHelper.getValue(entry.getValue());
                                if (propertyValue != null) {
                                    propertyValue = propertyValue.replaceAll("[\r\n]", " ");
                                } else {
                                    propertyValue = "";
                                }
                                s += entry.getKey() + ":<" + propertyValue + "> ";
                            }
                        } catch (JIException e) {
                            logger.critical("(" + displayName + ") " + "Problems while parsing WMI table - " + e.getMessage());
                            sb.append("Problems while parsing WMI table - " + e.getMessage());
                            sb.append("\n");
                            continue;
                        }

                        sb.append("\n");
                        sb.append(s);
                    }
                } catch (JIException e) {
                    logger.critical("(" + host + ") " + "Problems running command " + command + " - " + e.getMessage());
                    sb.append("Problems running command " + command + " - " + e.getMessage());

                    return sb.toString();
                }
            }
        } else {
            String targetScript = null;
            File targetScriptFile = null;
            File targetBinaries[] = null;

            String binaries = null;
            // A "-binaries" suffix lists files to copy from the manual Windows folder; "x.exe
            // -binaries x.exe,y.dll" copies both. The suffix is not removed from the command text.
            int binariesIndex = command.indexOf("-binaries");
            if (binariesIndex > 0) {
                //we have binaries
                binaries = command.substring(binariesIndex + "-binaries".length() + 1);
            }

            if (binaries != null) {
                String binariesArr[] = null;
                binariesArr = binaries.split(",");
                targetBinaries = new File[binariesArr.length];
                int i = 0;
                for (String binary : binariesArr) {
                    // A failed binary copy ends the run at once and returns the error text.
                    String sourceBinary = ProductName.getConfDir() + "mediator/manual/Windows/" + binary;
                    String targetBinary = windowsHelper.getFullSharePath() + "\\" + binary;
                    File sourceBinaryFile = new File(sourceBinary);
                    File targetBinaryFile = new File(targetBinary);
                    try {
                        windowsHelper.copyBinary(sourceBinaryFile, targetBinaryFile);
                    } catch (Exception e) {
                        sb.append("Problems in copying binary file to remote computer: " + sourceBinary + " => " + targetBinary + " - " + e.getMessage());

                        return sb.toString();
                    }
                    targetBinaries[i] = targetBinaryFile;
                    i++;
                }
            }

            // A leading name ending in .vbs is a script, which needs a share, WRM with remote
            // scripts, or the agent; otherwise a message is returned without running anything.
            boolean isScript = false;
            int argsStart = command.indexOf(" ");
            String commandName = command;
            if (argsStart > 0) {
                commandName = commandName.substring(0, argsStart);
            }
            if (commandName.endsWith(".vbs")) {
                isScript = true;
                if (windowsHelper.isConnectedToShare() || (useWRM && windowsHelper.isRemoteScripts()) || useAgent) {

                } else {
                    return "Couldn't run remote script " + commandName;
                }
            }

            if (isScript) {
                // Manual scripts come from mediator/manual/scripts and must pass the signature
                // check before being copied into the share.
                InputStream scriptStream = ConfigurationManager.getConfFileAsInputStream("mediator/manual/scripts/" + commandName);
                if (scriptStream == null) {
                    return "Couldn't find script " + commandName;
                }

                String tmpCommand = StringToStreamCovertor.convertToString(scriptStream);
                if (MediatorSystemSetting.checkSigniture("mediator/manual/scripts/" + commandName, tmpCommand) == false) {
                    logger.critical("(" + displayName + ") " + "Someone was trying to tamper the script " + "mediator/manual/scripts/" + commandName);
                    return "Someone was trying to tamper the script mediator/manual/scripts/" + commandName;
                }

                String runningCommand = "cmd /c cscript ";
                String scriptPath = ProductName.getConfDir() + "mediator/manual/scripts/" + commandName;
                // The command line keeps everything after the script name, so "inv.vbs /all" runs
                // cscript on the quoted share path of inv.vbs followed by " /all".
                runningCommand = runningCommand + "\"" + windowsHelper.getSharePath() + "\\" + windowsHelper.getTempFolder() + "\\" + commandName + "\"" + command.substring(commandName.length());

                String sourceScript = scriptPath;
                targetScript = windowsHelper.getFullSharePath() + "\\" + commandName;
                File sourceScriptFile = new File(sourceScript);
                targetScriptFile = new File(targetScript);
                try {
                    windowsHelper.copyScript(sourceScriptFile, targetScriptFile);
                } catch (Exception e) {
                    logger.critical("(" + host + ") " + "Problems in copying script file to remote computer: " + sourceScript + " => " + targetScript + " - " + e.getMessage());
                    sb.append("Problems in copying script file to remote computer: "
                            + sourceScript + " => " + targetScript + " - " + e.getMessage());

                    return sb.toString();
                }

                // Over WinRM, "cmd /c " is cut as in loadQuery; output is returned directly rather
                // than written to a file.
                if (useWRM) {
                    runningCommand = runningCommand.substring(7); // skip "cmd /c "
                    try {
                        sb.append(windowsHelper.executeWinrsCommand("winrs", runningCommand, null, targetScriptFile, targetBinaries));
                    } catch (Exception e) {
                        logger.critical("Problems running command " + command, e);
                        sb.append("Problems running command " + command + " - " + e.getMessage());

                        return sb.toString();
                    }
                } else {
                    try {
                        sb.append(windowsHelper.excecuteCIFSCommand(runningCommand, null, targetScriptFile, targetBinaries, true));
                    } catch (Exception e) {
                        logger.critical("Problems running command " + command, e);
                        sb.append("Problems running command " + command + " - " + e.getMessage());

                        return sb.toString();
                    }
                }
            } else {
                String joker = "@@";
                // Same "@@" name resolution as loadQuery, but a name that cannot be found returns
                // a message instead of raising a control message.
                if (command.startsWith(joker)) {
                    String cmdsStr = command.substring(joker.length());
                    boolean replace = true;
                    while (replace) {
                        replace = false;
                        int start = cmdsStr.indexOf(joker);
                        if (start < 0) {
                            continue;
                        }
                        start += joker.length();
                        int length = cmdsStr.substring(start).indexOf(joker);
                        if (length < 0) {
                            continue;
                        }
                        String name = cmdsStr.substring(start, start + length);
                        cmdsStr = cmdsStr.substring(start + length + joker.length());
                        replace = true;
                        String fullCommand = windowsHelper.findFullCommand(name);
                        if (fullCommand == null) {
                            logger.critical("Command " + name + " wasn't found");
                            sb.append("Command " + name + " wasn't found");
                            return sb.toString();
                        }
                        command = command.replace(joker + name + joker, "\"" + fullCommand + "\"");
                    }
                    command = command.replace(joker, "");
                } else {
                    boolean searchBinary = true;
                    String name = command;

                    if (name.charAt(0) == '"') {
                        name = name.substring(1);
                        int i = name.indexOf("\"");
                        if (i > 0) {
                            name = name.substring(0, i);
                        }
                    } else {
                        if (argsStart > 0) {
                            //we have args as well
                            name = name.substring(0, argsStart);
                        }

                        if (!name.contains(".")) {
                            //this is not binary
                            searchBinary = false;
                        }
                    }

                    // When the leading name equals the first copied binary, it is pointed at the
                    // share temp folder instead of being searched for on the host.
                    if (binaries != null && name.equalsIgnoreCase(targetBinaries[0].getName())) {
                        //it's already in the right folder
                        String fullCommand = windowsHelper.getSharePath() + "\\" + windowsHelper.getTempFolder() + "\\" + name;
                        command = command.replace(name, "\"" + fullCommand + "\"");
                        searchBinary = false;
                    }

                    if (searchBinary) {
                        String fullCommand = windowsHelper.findFullCommand(name);
                        if (fullCommand == null) {
                            logger.critical("Command " + name + " wasn't found");
                            sb.append("Command " + name + " wasn't found");
                            return sb.toString();
                        }
                        command = command.replace(name, "\"" + fullCommand + "\"");
                    }
                    try {
                        // getCommand adds the "cmd /c " prefix that both execution branches below
                        // expect.
                        command = getCommand(command, null, null);
                    } catch (FailedValidationException e) {
                        e.printStackTrace();
                        logger.critical("Problems running command " + command, e);
                        sb.append("Problems running command " + command + " - " + e.getMessage());

                        return sb.toString();
                    }
                }

                if (useWRM) {
                    command = command.substring(7); // skip "cmd /c "
                    try {
                        sb.append(windowsHelper.executeWinrsCommand("winrs", command, null, targetScriptFile, targetBinaries));
                    } catch (Exception e) {
                        logger.critical("Problems running command " + command, e);
                        sb.append("Problems running command " + command + " - " + e.getMessage());

                        return sb.toString();
                    }
                } else {
                    try {
                        sb.append(windowsHelper.excecuteCIFSCommand(command, null, targetScriptFile, targetBinaries, true));
                    } catch (Exception e) {
                        logger.critical("Problems running command " + command, e);
                        sb.append("Problems running command " + command + " - " + e.getMessage());

                        return sb.toString();
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Merges a new CIFS error into a ";;;;"-separated list without repeats: "a" plus "b" gives
     * "a;;;;b", and adding "a" again leaves it unchanged because a substring match counts as
     * present. A null list gives an empty string and an empty message is ignored.
     */
    public String addCIFSMsg(String msgs, String newMsg) {
        if (msgs == null) {
            return "";
        }

        if (newMsg == null || newMsg.equals("")) {
            return msgs;
        }

        if (msgs.contains(newMsg) == false) {
            if (msgs.equals("") == false) {
                msgs += ";;;;";
            }
            msgs += newMsg;
        }
        return msgs;
    }

    /**
     * The argument is not used; the result is the base class connection time as decimal text.
     */
    public String getConnectionTime(String arg) {
        return Long.toString(getConnectionTime());
    }

    public String getConnectionTime_Manual(String arg) {
        return getConnectionTime(arg);
    }

    /**
     * Returns the connector's probe unique name, or an empty string when it has none; the manual
     * variant below always returns an empty string.
     */
    public String getProbeUniqueName(String value) {
        String probeUniqueName = scannerConnector.getProbeUniqueName();
        if (probeUniqueName == null) {
            probeUniqueName = "";
        }
        return probeUniqueName;
    }

    public String getProbeUniqueName_Manual(String value) {
        return "";
    }

    /**
     * Gives a value only when the ip target group holds exactly one address; no groups, no ip
     * group or several addresses all give an empty string.
     */
    public String getTargetIP(String arg) {
        Map<String, List<String>> targetGroups = connectionAdditionalInfo.getTargetGroups();
        if (targetGroups == null) {
            return "";
        }

        List<String> targetIPs = targetGroups.get("ip");
        if (targetIPs == null) {
            return "";
        }

        if (targetIPs.size() != 1) {
            return "";
        }
        return targetIPs.iterator().next();
    }

    public String getTargetIP_Manual(String arg) {
        return getTargetIP(arg);
    }

    private String fixUser(String user) {
        //replaces user@domain.tld with domain\\user
        if (user != null && user.contains("@")) {
            String parts[] = user.split("@");
            if (parts.length == 2) {
                String oldUser = user;
                user = parts[1].split("\\.")[0] + "\\" + parts[0];
                logger.info("Using user " + user + " instead of " + oldUser);
            }
        }

        return user;
    }
}
