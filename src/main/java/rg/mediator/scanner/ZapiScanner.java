/*
 * Connects to a NetApp server over ZAPI, runs requests on it, caches their raw XML output and
 * parses that output into ResultSets for the scanning framework. connectImpl builds an NaServer,
 * tries HTTP and HTTPS in an order chosen from the connection details and scanner hints, runs the
 * subclass's connection command, and picks a scanner type from the first row of the reply.
 * loadSetImpl drives loadQuery, which first looks in ResultSetCache for raw output keyed by thread
 * id and command. On a miss it dispatches on the options string to forVfiler, forOptions,
 * fromOtherResultSet or forNoOptions, writes the output to a temp file, registers that file in the
 * cache and parses it. Control messages collect in controlMessagesNetApp and in the inherited
 * controlMessages, and connectImpl resets the latter to a copy of the former. Subclasses supply
 * protocol versions, default ports, request building, paging tokens and the XML conversion.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;

import netapp.manage.NaAPIFailedException;
import netapp.manage.NaAuthenticationException;
import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.manage.NaProtocolException;
import netapp.manage.NaServer;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.parser.AwkScriptParser;
import rg.mediator.parser.XMLParser;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

/*
 * Base scanner for NetApp servers queried through ZAPI.
 */
public abstract class ZapiScanner extends AbstractScanner{

    /**
     * Shared by every instance; its debug level also decides whether stack traces of ZAPI failures
     * in connectionQuery are printed.
     */
    static final ContLogger logger = ContLogger.getLogger(ZapiScanner.class);

    /**
     * host, user and pass are overwritten from the ConnectionDetails on every connectImpl call,
     * including the call made by reconnect.
     */
    private String host = null;
    private String user = null;
    private String pass = null;
    /**
     * After connectImpl, port and protocol are never null; an empty string means the caller left
     * that value unspecified.
     */
    private String port = null;
    private String protocol = null;
    /**
     * Only its accessors touch it in this class; being protected, subclasses can also use it
     * directly.
     */
    protected String currFilerName = null;
    /**
     * connectImpl replaces it on every call, and every ZAPI invocation in this class goes through
     * it; disconnectImpl closes it.
     */
    private NaServer naServer;
    
    /**
     * Kept so that reconnect can call connectImpl again with the same details.
     */
    private Probe.ConnectionDetails connectionDetails;
    /**
     * Set to true once a connection command succeeds; checkConnectionImpl returns it, and no code
     * in this class sets it back to false.
     */
    private boolean serverOn = false;

    /** Error numbers that are not treated as real errors.*/
    private Set<String> errorNumbers = new TreeSet<String>();
    /** Keep all the reports on the NetApp Array */

    public Set<ControlMessage> controlMessagesNetApp = new LinkedHashSet<ControlMessage>();

    /**
     * initErrorNumbers is abstract and runs here, during construction, so an override executes
     * before the subclass's own field initializers have run.
     */
    public ZapiScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {
        super(scannerConnector, timeouter);
        initErrorNumbers();
    }

    /**
     * Fills the given map with a default port per protocol, keyed "HTTP" and "HTTPS"; connectImpl
     * skips any protocol that ends up with no entry.
     */
    abstract void setPortMap(Map<String, String> portMap);

    /**
     * This and getProtocolMinorVersion give the version pair passed to the NaServer constructor.
     */
    abstract Integer getProtocolMajorVersion();

    abstract Integer getProtocolMinorVersion();

    /**
     * Passed to NaServer.setServerType on each connect.
     */
    abstract Integer getServerType();

    abstract String getConnectionTime(String strFiler);

    abstract String getConnectionTime_Manual(String strFiler);

    /**
     * Produces the text appended to the raw output for each response; enrichOutput can only add
     * attributes if this text contains "<results status=".
     */
    abstract String toDfmXML(NaElement input);

    /**
     * Used as the "app" property of connection control messages and in the version log lines.
     */
    abstract String getServerTypeName();

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public NaServer getNaServer() {
        return naServer;
    }

    /**
     * Just assigns the field; a server that was already set is not closed here.
     */
    public void setNaServer(NaServer naServer) {
        this.naServer = naServer;
    }

    public boolean isServerOn() {
        return serverOn;
    }

    public void setServerOn(boolean serverOn) {
        this.serverOn = serverOn;
    }

    /** save control message of DFM connect failure */
    public void addNetAppConnectionControlMessage(String filer) {
        // The message goes into both sets, so it survives connectImpl's reset of controlMessages
        // to the NetApp messages.
        ControlMessage cm = new ControlMessage();
        cm.addProperty("protocol", "IR");
        cm.addProperty("type", "DFMNetAppConnection");
        cm.addProperty("severity", "ERROR");
        cm.addProperty("app", getServerTypeName());
        cm.addProperty("command", filer);
        cm.addProperty("text", "Connection of DFM api-proxy failed");
        cm.addProperty("item_name", filer);
        controlMessagesNetApp.add(cm);
        controlMessages.add(cm);
    }

    /** save control message of DFM no cluster found error */
    public void addNetAppNoClusterFoundControlMessage() {
        // Warning variant that uses the current host both as the command and as the item name.
        ControlMessage cm = new ControlMessage();
        cm.addProperty("protocol", "IR");
        cm.addProperty("type", "DFMNetAppConnection");
        cm.addProperty("severity", "WARNING");
        cm.addProperty("app", getServerTypeName());
        cm.addProperty("command", getHost());
        cm.addProperty("text", "No Host found for DFM!");
        cm.addProperty("item_name", getHost());
        controlMessagesNetApp.add(cm);
        controlMessages.add(cm);
    }

    /* Handle Netapp command errors */
    public void addCommandError(String command, String msg, String filer) {
        // Unlike the two connection messages, this one carries no "app" property, and its item
        // name is whatever filer string the caller passes.
        ControlMessage cm = new ControlMessage();
        cm.addProperty("protocol", "IR");
        cm.addProperty("type", "CommandError");
        cm.addProperty("severity", "ERROR");
        cm.addProperty("command", command);
        cm.addProperty("text", msg);
        cm.addProperty("item_name", filer);
        controlMessagesNetApp.add(cm);
        controlMessages.add(cm);
    }

    /**
     * addError only decides whether the failure is also recorded as a control message; the
     * exception is thrown either way.
     */
    public void throwCommandErrorException(String command, String msg, String filer, boolean addError) throws CommandErrorException {
        if (addError) {
            addCommandError(command, msg, filer);
        }
        throw new CommandErrorException(msg);
    }


    /**
     * Runs from the constructor. The two helpers below are the shown ways to fill errorNumbers; if
     * nothing is added, isRealError treats every non-null message as real.
     */
    public abstract void initErrorNumbers();

    /**
     * Adds five codes; isRealError matches them as substrings anywhere in an error message.
     */
    public void Errors_for_7Mode() {
        errorNumbers.add("9017");
        errorNumbers.add("13005");
        errorNumbers.add("13008");
        errorNumbers.add("13166");
        errorNumbers.add("13201");
    }

    /**
     * Adds nothing, so with only this helper every non-null error message counts as real.
     */
    public void Errors_for_ClusterData() {
    }

    /**
     * A null message counts as real. Otherwise the message is scanned for any listed code as a
     * substring, so "API failed: 13005 ..." returns false, while a message with no listed code
     * returns true.
     */
    public boolean isRealError(String err) {
        if (err == null) {
            return true;
        }
        for (String goodErr : errorNumbers) {
            if (err.contains(goodErr)) {
                return false;
            }
        }
        return true;
    }
    /**
     * Prepends an XML declaration and appends two newlines; the input is not escaped or checked.
     */
    public String toXML(String input) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + input + "\n\n";
    }

    public String toPrettyXML(NaElement input) {

        // Pretty-prints with an empty indent prefix, then wraps the text with the declaration.
        String currZapiRawOutput = input.toPrettyString("");
        currZapiRawOutput = toXML(currZapiRawOutput);
        return currZapiRawOutput;
    }
    
    /** name of comand used to check connection */
    public abstract String getConnectionCommand();

    /**
     * Parser command given to XMLParser for the connection reply; connectImpl reads the columns
     * mode, version and is-clustered from its first row.
     */
    public abstract String getConnectionCommandParser();

    /** gets command execution result and parses it */
    public ResultSet connectionQuery() throws DataCollectionException, SetEmptyException {
        InputStream streamXML;
        XMLParser parser;
        // The connection request carries no arguments, only the command name.
        NaElement requestElem = new NaElement(getConnectionCommand());
        NaElement respElement = null;
        try {
            // The four ZAPI failure types all become DataCollectionException with only their
            // message kept; connectImpl compares that message with "Authorization failed" to
            // detect bad credentials.
            respElement = getNaServer().invokeElem(requestElem);
        } catch (NaAuthenticationException e) {
            if (logger.isDebugEnabled()) {
                e.printStackTrace();
            }
            throw new DataCollectionException(e.getMessage());
        } catch (NaAPIFailedException e) {
            if (logger.isDebugEnabled()) {
                e.printStackTrace();
            }
            throw new DataCollectionException(e.getMessage());
        } catch (NaProtocolException e) {
            if (logger.isDebugEnabled()) {
                e.printStackTrace();
            }
            throw new DataCollectionException(e.getMessage());
        } catch (IOException e) {
            if (logger.isDebugEnabled()) {
                e.printStackTrace();
            }
            throw new DataCollectionException(e.getMessage());
        }

        // The response is turned back into text with an XML declaration and encoded with the
        // platform default charset. XMLParser gets the command name as the table name and no
        // control message collection.
        streamXML = new ByteArrayInputStream(toXML(respElement.toString()).getBytes(Charset.defaultCharset()));
        parser = new XMLParser();
        return parser.parse(streamXML, getConnectionCommand(), this.getConnectionCommandParser(), null);
    }
    
    @Override
    public Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails) throws DataCollectionException {

        // Returned hints: "protocol" holds the protocol that worked, "scannerType" the detected
        // type, and "version" the reported version when there is one.
        Map<String, String> hints = new HashMap<String, String>();

        Map<String, String> portMap = new HashMap<String, String>();
        setPortMap(portMap);
        // By default HTTP is tried before HTTPS; the reversed array is used when HTTPS is
        // preferred.
        String[] protocols = new String[]{"HTTP", "HTTPS"};
        String[] https = new String[]{"HTTPS", "HTTP"};
        ResultSet queryRS = null;

        Map<String, String> scannerHints = connectionDetails.getScannerHints();
        displayName = connectionDetails.getHostName();
        this.connectionDetails = connectionDetails;
        host = connectionDetails.getIP();
        user = connectionDetails.getUser();
        pass = connectionDetails.getPassword();

        // Utils.nvl turns a missing port or protocol into "", which the checks below read as "not
        // given".
        port = Utils.nvl(connectionDetails.getPort(), "");
        protocol = Utils.nvl(connectionDetails.getProtocol(), "");

        // With an explicit protocol, the loop stops after the first protocol that has a port and
        // was attempted, whether that attempt succeeded or not.
        boolean once = !"".equals(protocol);

        // The scanner hint is consulted only when no protocol was given explicitly; a hint of
        // "HTTPS" in any case puts HTTPS first.
        if ("".equals(protocol) && !scannerHints.isEmpty() && scannerHints.containsKey("protocol") && ("HTTPS".equalsIgnoreCase(scannerHints.get("protocol")))) {
            protocols = https;
        }

        int ProtocolMajorVersion = getProtocolMajorVersion();
        int ProtocolMinorVersion = getProtocolMinorVersion();
        // Taken from the "mediator.zapi.timeout" setting, 60 when it is absent, and handed to
        // NaServer.setTimeout unchanged.
        int zapiTimeOut = SystemSettings.getIntegerProperty("mediator.zapi.timeout", 60);

        try {
            // A new NaServer is built on every call, and an unresolvable host is turned into
            // ConnectionErrorException.
            setNaServer(new NaServer(getHost(), ProtocolMajorVersion, ProtocolMinorVersion));
        } catch (UnknownHostException e2) {
            e2.printStackTrace();
            throw new ConnectionErrorException(e2.getMessage());
        }

        getNaServer().setServerType(getServerType());
        getNaServer().setStyle(1);
        getNaServer().setAdminUser(user, pass);
        getNaServer().setTimeout(zapiTimeOut);

        // An explicit HTTPS overrides the HTTPS port when one is given and puts HTTPS first. An
        // explicit HTTP only overrides the HTTP port. Example: protocol "HTTP" and port "8080"
        // give HTTP=8080, HTTP is tried on 8080, and once ends the loop there.
        if ("HTTPS".equalsIgnoreCase(protocol)) {
            if (!"".equals(port)) {
                portMap.put("HTTPS", port);
            }
            protocols = https;
        }
        if ("HTTP".equalsIgnoreCase(protocol) && !"".equals(port)) {
            portMap.put("HTTP", port);
        }

        boolean connectionOK = false;
        String exceptionMessage = "";
        for (String curProtocol : protocols) {
            // A protocol with no port entry is skipped without counting as an attempt, so the once
            // break does not apply to it. With protocol HTTPS and no HTTPS port at all, HTTP is
            // still tried.
            String curPort = portMap.get(curProtocol);
            if (curPort != null) {
                try {
                    // A non-numeric port makes Integer.parseInt throw NumberFormatException, which
                    // is not caught in this method.
                    getNaServer().setPort(Integer.parseInt(curPort));
                    // transport type 2 is HTTPS, 1 is HTTP
                    if ("HTTPS".equalsIgnoreCase(curProtocol)) {
                        getNaServer().setTransportType(2);
                    } else {
                        getNaServer().setTransportType(1);
                    }
                    logger.info("(" + displayName + ") Connecting Zapi Server " + getHost() + ":" + " with user "
                            + getUser() + " by protocol " + curProtocol + " and port " + curPort);
                    // Only a successful query records the protocol hint and ends the loop; any
                    // exception leaves connectionOK false for this protocol.
                    queryRS = connectionQuery();
                    hints.put("protocol", curProtocol);
                    connectionOK = true;
                    break;
                } catch (ScanTerminatedErrorException e) {
                    // A terminated scan is rethrown at once and ends the protocol loop.
                    throw e;
                } catch (AuthenticationErrorException e) {
                    logger.alert("Authentication failed, recheck credentials.");
                    throw e; // no point in trying another protocol if auth failed
                } catch (DataCollectionException e) {
                    String errorMessage = e.getMessage();
                    logger.alert("Could not connect with " + curProtocol);

                    // The server's "Authorization failed" text arrives as a plain
                    // DataCollectionException and is turned into AuthenticationErrorException, so
                    // another protocol is not tried.
                    if (errorMessage != null && errorMessage.equalsIgnoreCase("Authorization failed")) {
                        logger.alert("Authorization failed, recheck credentials.");

                        throw new AuthenticationErrorException(errorMessage);
                    }
                    // Messages are joined only when they differ from the text collected so far.
                    // Example: "Connection refused" on both protocols stays a single "Connection
                    // refused", while two different messages A and B become "A and B".
                    if (!exceptionMessage.equals(errorMessage)) {
                        if (!exceptionMessage.equals("")) {
                            exceptionMessage += " and " + errorMessage;
                        } else {
                            exceptionMessage += errorMessage;
                        }
                    }

                } catch (SetEmptyException e) {
                    // An empty reply only logs; the loop goes on to the next protocol, and
                    // connectionOK stays false.
                    logger.alert("EmptySet on NetApp connect");
                }
                if (once) {
                    break;
                }
            }
        }
        if (!connectionOK) {
            logger.alert("Connection error. Could not connect neither with HTTP nor with HTTPS");
            // The message holds the joined failure texts, or "" when every attempt failed with an
            // empty set.
            throw new ConnectionErrorException(exceptionMessage);
        }
        // serverOn becomes true before the reply is checked, so a null or empty reply still throws
        // below with serverOn already set.
        serverOn = true;
        if (queryRS == null) {
            logger.alert("(" + displayName + ") ERROR: Getting table " + getConnectionCommand());
            throw new ConnectionErrorException("Error getting response for " + getConnectionCommand());
        }

        if (queryRS.isEmpty()) {
            logger.alert("(" + displayName + ") ERROR: Table is empty " + getConnectionCommand());
            throw new ConnectionErrorException("Error table is empty for " + getConnectionCommand());
        }
        // Only the first row decides the type, and the order of checks matters: mode first, then a
        // "system-about" result name, then is-clustered, then markers in the version text.
        // Example: no mode or is-clustered and version "... Cluster-Mode" gives OntapCmode; any
        // other non-null version falls back to Ontap7mode. With no mode and no version, no
        // scannerType hint is set.
        ResultSet.Row versionRow = queryRS.getFirstRow();

        if (versionRow.get("mode") != null && versionRow.get("mode").contains("cluster_mode")) {

            hints.put("scannerType", "DfmCmode");
            logger.info("(" + displayName + ") Zapi " + getServerTypeName() + " Version : " + versionRow.get("version"));
        } else if (versionRow.get("mode") != null && versionRow.get("mode").contains("7_mode")) {
            hints.put("scannerType", "DfmZapi");
            logger.info("(" + displayName + ") Zapi " + getServerTypeName() + " Version : " + versionRow.get("version"));
        } else if (versionRow.get("version") != null && queryRS.getName().equals("system-about")) {
            hints.put("scannerType", "OcumCmode");
            logger.info("(" + displayName + ") Zapi " + getServerTypeName() + " Version : " + versionRow.get("version"));
        } else if (versionRow.get("version") != null && versionRow.get("is-clustered") != null && versionRow.get("is-clustered").contains("true")) {
            hints.put("scannerType", "OntapCmode");
            logger.info("(" + displayName + ") Zapi " + getServerTypeName() + " Version : " + versionRow.get("version"));
        } else if (versionRow.get("version") != null && versionRow.get("is-clustered") != null && versionRow.get("is-clustered").contains("false")) {
            hints.put("scannerType", "Ontap7mode");
            logger.info("(" + displayName + ") Zapi " + getServerTypeName() + " Version : " + versionRow.get("version"));
        } else if (versionRow.get("version") != null && versionRow.get("version").contains("Cluster-Mode")) {
            hints.put("scannerType", "OntapCmode");
            logger.info("(" + displayName + ") Zapi " + getServerTypeName() + " Version : " + versionRow.get("version"));
        } else if (versionRow.get("version") != null && versionRow.get("version").contains("7-Mode")) {
            hints.put("scannerType", "Ontap7mode");
            logger.info("(" + displayName + ") Zapi " + getServerTypeName() + " Version : " + versionRow.get("version"));
        } else if (versionRow.get("version") != null) {
            hints.put("scannerType", "Ontap7mode");
            logger.info("(" + displayName + ") Zapi " + getServerTypeName() + " Version : " + versionRow.get("version"));
        }
        // The version hint is set whenever the first row has a version, independent of which type
        // branch matched.
        if (versionRow.get("version") != null) {
            hints.put("version", versionRow.get("version"));
        }

        // controlMessages is replaced by the NetApp-specific messages, which drops anything else
        // it held before this point.
        controlMessages.clear();
        controlMessages.addAll(controlMessagesNetApp);
        return hints;
    }

    @Override
    public void disconnectImpl() {
        getNaServer().close();
    }

    /* Try to establish connection again in case it was dropped */
    private boolean reconnect() {
        // Closes the current server, then rebuilds the whole connection through connectImpl with
        // the saved details; any Throwable, including a failed close, makes the method return
        // false.
        disconnectImpl();
        try {
            logger.alert("(" + displayName + ") Trying to reconnect...");
            connectImpl(connectionDetails);
            return true;
        } catch (Throwable e) {
            logger.alert("(" + displayName + ") Error reconnecting");
            return false;
        }
    }
    
    @Override
    protected boolean checkConnectionImpl() {
        // Reports only that a connection succeeded at some point; the server is not queried here.
        return this.serverOn;
    }

    @Override
    protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand) throws DataCollectionException, SetEmptyException {

        // The "table" key holds the ZAPI command; "table2" and "parser_command_2" hold an
        // alternate command and parser command used only when both are present.
        String zapiRequestXML = knowledgeInfo.get("table");
        String zapiRequestXML2 = knowledgeInfo.get("table2"); //second execution option. Meant for exceptions.
        String parserCommand2 = knowledgeInfo.get("parser_command_2");
        String tableName = knowledgeInfo.get("prefix");
        String options = knowledgeInfo.get("args");

        if (tableName == null) {
            tableName = "";
        }
        // The table name is the prefix plus the trimmed command. Example: prefix "nfs_" and table
        // " volume-list-info " give "nfs_volume-list-info".
        tableName += zapiRequestXML.trim();
        boolean getLocalTime = false;
        String localTime = knowledgeInfo.get("localtime");
        // Only the exact string "true" turns the local-time column on.
        if (localTime != null && localTime.equals("true")) {
            getLocalTime = true;
        }
        ResultSet table = null;
        String errorMsg = null;
        try {
            // The first attempt passes addError false, so its failures are not recorded as control
            // messages.
            table = this.loadQuery(tableName, zapiRequestXML, parser, parserCommand, options, getLocalTime, false, zapiRequestXML2, parserCommand2, false);
        } catch (DataCollectionException e) {
            // Try one more time
            logger.info("(" + displayName + ") Error loading zapi command. Retrying...");
            try {
                // Waits 200 ms after a failed first attempt before reconnecting; an interruption
                // during the wait is ignored.
                Thread.sleep(200l);
            } catch (Throwable t1) {
            }
            table = null;
        }
        try {
            // A reconnect also happens when loadQuery returned null without throwing. The retry
            // passes addError true, so failures this time are recorded.
            if (table == null && reconnect()) {
                table = this.loadQuery(tableName, zapiRequestXML, parser, parserCommand, options, getLocalTime, false, zapiRequestXML2, parserCommand2, true);
            }
        } catch (DataCollectionException e) {
            logger.info("Error loading again zapi command " + zapiRequestXML + " : " + e.getMessage());
            errorMsg = e.getMessage();
            // Without a complete alternate pair the retry's exception ends the load; otherwise it
            // is kept in errorMsg and the alternate command is tried.
            if (zapiRequestXML2 == null || parserCommand2 == null) {
                throw e; //Fail
            } else {
                table = null;
            }
        }

        // try second option, if the first failed
        if (table == null && (zapiRequestXML2 != null && parserCommand2 != null)) {
            logger.alert("could not run ZAPI command " + zapiRequestXML + " trying to run alternate command " + zapiRequestXML2);
            // The alternate uses "args2" and alt_table true, so a command containing spaces goes
            // through "system-cli" and the AWK parser. The result keeps the first table name.
            options = knowledgeInfo.get("args2");
            try {
                table = this.loadQuery(tableName, zapiRequestXML2, parser, parserCommand2, options, getLocalTime, true, null, null, true);
            } catch (DataCollectionException e) {
                // The retry's message and the alternate's message are joined with " and " before
                // the failure is thrown.
                errorMsg = (errorMsg == null) ? e.getMessage() : errorMsg + " and " + e.getMessage();
                if (zapiRequestXML != null && zapiRequestXML2 != null) {
                    logger.alert("could not run ZAPI commands: " + zapiRequestXML + " and " + zapiRequestXML2 + ". Error message: " + errorMsg);
                } else {
                    logger.alert("could not run neither ZAPI commands. Error message: " + errorMsg);
                }
                throw new DataCollectionException(errorMsg);
            }
        }
        if (table == null) {
            // Reached when reconnect failed and no alternate was configured; null is returned
            // instead of an exception.
            logger.critical("(" + displayName + ") ERROR: Getting table " + zapiRequestXML);
            return null;
        }
        
        return table;
    }

    @Override
    protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo) {
        // If a table to use is given, hash that table's knowledge
        String useTable = knowledgeInfo.get("use_table");
        // A non-empty "use_table" delegates to that table's knowledge, so both tables hash the
        // same.
        if (useTable != null && !useTable.equals("")) {
            KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable);
            return calculateHashString(useTableSetknowledgeInfo, true);
        }
        // or use the script, if there is no table
        String script = knowledgeInfo.get("table");
        String parserCommand = knowledgeInfo.get("parser_command");
        String args = knowledgeInfo.get("args");
        if (parserCommand != null) {
            // Without "use_table", the hash text is the command followed by the parser command and
            // args when they are present. Example: "volume-list-info parse_vol a,b".
            script += " " + parserCommand;
        }
        if (args != null) {
            script += " " + args;
        }
        return script;
    }

    @Override
    protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo) {
        // ZAPI tables are loaded through loadSetImpl; no stream is supplied here.
        return null;
    }

    @Override
    public String runCommand(String command) {
        String output = null;
        try {
            // Invokes the command with no arguments and returns the pretty-printed reply.
            output = getNaServer().invokeElem(new NaElement(command)).toPrettyString("");
        } catch (NaException e) {
            logger.info("(" + displayName + ") Running query: \"" + command + "\"" + e.getMessage());
        } catch (IOException e) {
            logger.info("(" + displayName + ") Running query: \"" + command + "\"" + e.getMessage());
        }

        // ZAPI and I/O failures are only logged; the caller then gets the fixed error string
        // instead of XML.
        if (output == null) {
            return "ERROR: HiCommand query failed";
        } else {
            return output;
        }
    }


    /**
     * Dispatches on the element name. "ITER:" uses the 7-Mode start/next/end paging, "ITER_CM:"
     * uses tag-token paging, and anything else is one request built by createRequestElement with a
     * null tag. Example: "ITER:volume-list-info" pages through volume-list-info.
     */
    public String naServerInvokeElem(NaElement input)
            throws NaAuthenticationException,
            NaAPIFailedException,
            NaProtocolException, IOException {
        String outputXML = null;
        String command = input.getName();
        // A null name skips both paging branches and reaches createRequestElement with null.
        if (command!=null && command.startsWith("ITER:"))
            outputXML = naServerInvokeElemITER_7Mode(input);
        else if (command!=null && command.startsWith("ITER_CM:"))
            outputXML = naServerInvokeElemITER_CMode(input);
        else {
            NaElement requestElement = createRequestElement(command, input, null);
            NaElement respElement = null;
            respElement = getNaServer().invokeElem(requestElement);
            outputXML = toDfmXML(respElement);
        }
        return outputXML;
    }

    public String naServerInvokeElemITER_7Mode(NaElement input)
            throws NaAuthenticationException,
            NaAPIFailedException,
            NaProtocolException, IOException {
        String command = input.getName();
        // Strips the five-character "ITER:" prefix to get the base command name.
        command = command.substring(5);
        NaElement requestElement = new NaElement(command + "-start");

        NaElement responseElement = getNaServer().invokeElem(requestElement);

        // The -start reply supplies the tag that names the iteration and the total record count.
        String tag = responseElement.getChildContent("tag");
        String records = responseElement.getChildContent("records");
        // A missing or non-numeric total makes Integer.valueOf throw NumberFormatException here,
        // before any -next call.
        int nTotalRecords = Integer.valueOf(records);

        requestElement = new NaElement(command + "-next");
        requestElement.addNewChild("tag", tag);

        // The caller's arguments are copied into each -next request, so a caller-supplied
        // "maximum" wins over the default below.
        if (input.hasChildren()) {
            List<NaElement> c = input.getChildren();
            for (NaElement c1 : c) {
                requestElement.addChildElem(c1);
            }
        }
        // By default a page may hold all records, so a single -next call usually suffices.
        if (requestElement.getChildContent("maximum") == null) {
            requestElement.addNewChild("maximum", records);
        }

        int nCounter = 0;
        NaElement output = null;
        String stringXMLs = "";

        // Each page is appended as it arrives. Example: a total of 250 with maximum 100 yields
        // pages of 100, 100 and 50, and the loop stops once the counter reaches 250.
        do {
            output = getNaServer().invokeElem(requestElement);
            stringXMLs += toDfmXML(output);
            String ResponseRecords = output.getChildContent("records");


            int nResponseRecords = 0;
            try{
                nResponseRecords = Integer.valueOf(ResponseRecords);
            }catch(NumberFormatException e){
                logger.alert("Invalid \"records\" element in ITER " + output.toString());
                nCounter = nTotalRecords;
            }
            nCounter += nResponseRecords;
            // A page with zero records ends the loop even if fewer than the total were read, so
            // the -next calls cannot repeat forever.
            if (nResponseRecords == 0) {
                break;
            }
        }
        while (nCounter < nTotalRecords);

        // The -end call releases the iteration tag; its reply is not used.
        requestElement = new NaElement(command + "-end");
        requestElement.addNewChild("tag", tag);
        responseElement = getNaServer().invokeElem(requestElement);

        return stringXMLs;

    }

    /**
     * The tag argument is null for a single call, "" for the first C-Mode page and the previous
     * page's token after that.
     */
    public abstract NaElement createRequestElement(String command, NaElement input, String tag);

    /**
     * Returning null ends the C-Mode paging loop; any other value is sent with the next request.
     */
    public abstract String getTagToken(NaElement responseElement);

    /**
     * Runs on every page before its output is appended.
     */
    public abstract void checkResponseErrors(String command, NaElement responseElement);

    public String naServerInvokeElemITER_CMode(NaElement input)
            throws NaAuthenticationException,
            NaAPIFailedException,
            NaProtocolException, IOException {
        String command = input.getName();
        // Strips the eight-character "ITER_CM:" prefix.
        command = command.substring(8);

        // An empty tag marks the first page; the loop ends when getTagToken returns null.
        String tag = "";
        String stringXMLs = "";


        NaElement requestElement;
        NaElement responseElement;

        while(tag!=null) {
            requestElement = createRequestElement(command, input, tag);
            responseElement = getNaServer().invokeElem(requestElement);

            checkResponseErrors(command, responseElement);
            stringXMLs += toDfmXML(responseElement);
            tag = getTagToken(responseElement);
        }
        return stringXMLs;
    }

    /**
     * Adds the vfiler and every input argument as attributes on the first "<results status="
     * marker, so each chunk carries the values that produced it. Example: vfiler "vf1" and child
     * volume=vol0 give <results vfiler="vf1" volume="vol0" status=. Output without the marker is
     * returned unchanged.
     */
    public String enrichOutput(String outputString, NaElement input, String vfiler) {
        String replaceString = "";
        if ((vfiler != null) && (!vfiler.isEmpty())) {
            replaceString += "vfiler=\"" + Utils.escapeChars(vfiler) + "\"";
        }
        if (input.hasChildren()) {
            List<NaElement> c = input.getChildren();
            for (NaElement c1 : c) {
                if (!replaceString.equals("")) {
                    replaceString += " ";
                }
                replaceString += c1.getName() + "=\"" + Utils.escapeChars(c1.getContent()) + "\"";
            }
        }

        if (!replaceString.isEmpty()) {
            // quoteReplacement keeps "$" and "\" in argument values literal in the replacement.
            outputString = outputString.replaceFirst("<results status=", Matcher.quoteReplacement("<results " + replaceString + " status="));
        }
        return outputString;

    }

    /**
     * Options have the form "VFILER:<root>:<table>[:<name>,<value>,...]". Fewer than three parts
     * leave the root and table names empty; parts past the fourth are ignored. The name/value list
     * is added to the request only when it has an even, non-zero number of entries.
     */
    private String forVfiler(NaElement input, String options, String zapiRawOutput, String netAppCommand, String netAppCommandWithVfiler, boolean addError) throws SetEmptyException, CommandErrorException {
        String rootVfilerName="";
        String vfilersRSName = "";
        String[] options_array = options.split(":");
        if (options_array.length >= 3) {
            rootVfilerName = options_array[1];
            vfilersRSName = options_array[2];
        }
        if (options_array.length == 4) {
            String[] options_array2 = options_array[3].split(",");
            if (options_array2.length > 0 && (options_array2.length % 2 == 0)) {
                for (int i = 0; i < options_array2.length; i = i + 2) {
                    input.addNewChild(options_array2[i], options_array2[i + 1]);
                }
            }
        }

        // The vfiler table is looked up by the current thread's id, so it must have been loaded
        // earlier in the same thread under that synonym.
        ResultSet curRS = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), vfilersRSName);

        if (curRS != null && !curRS.isEmpty()) {
            try {
                // The table is reset before and after the walk, so its next reader also starts
                // from the first row.
                curRS.reset();
                do {
                    ResultSet.Row r = curRS.getRow();
                    String vfiler = r.get("name");
                    try {
                        // The request runs once per vfiler row, tunneled to that vfiler.
                        // Per-vfiler failures are logged and skipped, so output from the other
                        // vfilers is still kept.
                        getNaServer().setVfilerTunneling(vfiler);
                        String currZapiRawOutput = naServerInvokeElem(input);
                        currZapiRawOutput = enrichOutput(currZapiRawOutput, input, vfiler);
                        zapiRawOutput += currZapiRawOutput;
                    } catch (Throwable e) {//Unexpected errors
                    logger.alert("(" + displayName + ") Error running command on vfiler " + vfiler + " : " + e.getMessage());
                }
                } while (curRS.next());
                curRS.reset();
            } catch (Throwable e1) {//General Exceptions
                logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + e1.getMessage());
                if (isRealError(e1.getMessage())) {
                    this.throwCommandErrorException(netAppCommand, e1.getMessage(), "NetApp", addError);
                }
            } finally {
                try{
                    // Tunneling is always switched back to the root vfiler name, and any error
                    // while doing so is ignored.
                    getNaServer().setVfilerTunneling(rootVfilerName);
                }catch(Throwable t){
                        //do nothing
                }
            }
        } else {
            // A missing or empty vfiler table yields SetEmptyException rather than empty output.
            throw new SetEmptyException("No command to load");
        }

        return zapiRawOutput;
    }

    /**
     * Options have the form "OPTIONS:<name>,<value>,...". Example: "OPTIONS:a,1,b,2" adds children
     * a=1 and b=2; an odd number of entries adds none, but the command still runs.
     */
    private String forOptions(String options, String zapiRawOutput, String netAppCommand, String netAppCommandWithVfiler, boolean addError) throws CommandErrorException {
        String outputString = null;
        NaElement input = new NaElement(netAppCommand);
        options = options.substring("OPTIONS:".length());
        String[] options_array = options.split(",");
        if (options_array.length > 0 && (options_array.length % 2 == 0)) {
            for (int i = 0; i < options_array.length; i = i + 2) {
                input.addNewChild(options_array[i], options_array[i + 1]);
            }
        }

        try {
            outputString = naServerInvokeElem(input);
            outputString = enrichOutput(outputString, input, null);
        } catch (Throwable e1) {
            String msg = e1.getMessage();
            logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + msg);
            // A failure without a message is logged together with its stack trace and always
            // treated as a real error.
            if (msg == null) {
                logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" ", e1);
            }
            if (msg == null || isRealError(msg)) {
                if (msg == null) {
                    msg = "Unknown Exception";
                }
                this.throwCommandErrorException(netAppCommand, msg, "NetApp", addError);
            }

        }
        // When the error was one of the listed codes, no exception is thrown and the given output
        // comes back unchanged.
        if (outputString != null) {
            zapiRawOutput += outputString;
        }

        return zapiRawOutput;

    } //forOptions

    /**
     * Options have the form "<table>,<column>,<arg>[,<column2>,<arg2>]". One request is sent per
     * row of the cached table. Example: "volumes,name,volume" and a row with name=vol0 send
     * <cmd><volume>vol0</volume></cmd>.
     */
    private String fromOtherResultSet(String options, String zapiRawOutput, String netAppCommand, String netAppCommandWithVfiler, boolean addError) throws CommandErrorException, SetEmptyException {
        String[] option = options.split(",");
        ResultSet curRS = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), option[0]);

        if (curRS != null && !curRS.isEmpty()) {
            do {
                ResultSet.Row r = curRS.getRow();
                NaElement input;
                input = new NaElement(netAppCommand);
                String optionValue = r.get(option[1]);

                // The argument value is the row's column value as returned by the row; a second
                // column and argument name are read only when the options have more than three
                // entries.
                input.addNewChild(option[2], optionValue);

                if (option.length > 3) {
                    optionValue = r.get(option[3]);
                    input.addNewChild(option[4], optionValue);
                }
                String outputString = null;
                try {
                    outputString = naServerInvokeElem(input);
                    outputString = enrichOutput(outputString, input, null);
                } catch (Throwable e1) {
                    String msg = e1.getMessage();
                    logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + msg);
                    if (msg == null) {
                        logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" ", e1);
                    }
                    // Per-row failures are recorded as command errors regardless of addError, and
                    // the loop goes on with the next row.
                    if (msg == null || isRealError(msg)) {
                        if (msg == null) {
                            msg = "Unknown Exception";
                        }
                        this.addCommandError(netAppCommandWithVfiler, msg, "NetApp");
                    }
                }
                if (outputString != null) {
                    zapiRawOutput += outputString;
                }
            } while (curRS.next());
        } else {
            // A missing or empty source table yields SetEmptyException.
            throw new SetEmptyException("No command to load");
        }

        return zapiRawOutput;
    }

    private String forNoOptions(String zapiRawOutput, String netAppCommand, String netAppCommandWithVfiler, NaElement input, boolean alt_table, boolean addError) throws CommandErrorException, SetEmptyException {
        try {
            // For an alternate command with spaces, the input is the "system-cli" element, and
            // each word becomes an <arg> under <args>. Example: "df -h" gives
            // <args><arg>df</arg><arg>-h</arg></args>.
            if (alt_table && netAppCommand.contains(" ")) {
                String[] command = netAppCommand.split(" ");
                NaElement argsElement = new NaElement("args");
                input.addChildElem(argsElement);
                for (String s : command) {
                    argsElement.addNewChild("arg", s);
                }
            }
            // The result replaces the given output instead of being appended to it.
            zapiRawOutput = naServerInvokeElem(input);
        } catch (Throwable e1) {
            logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + e1.getMessage());
            // A failure whose message holds a listed code is swallowed, and the output passed in
            // comes back unchanged.
            if (isRealError(e1.getMessage())) {
                this.throwCommandErrorException(netAppCommand, e1.getMessage(), "NetApp", addError);
            }

        }
        return zapiRawOutput;
    }

    /*
     * options may be "VFILER:<rootVfiler>:<vfilersTable>[:<name>,<value>,...]",
     * "OPTIONS:<name>,<value>,..." or "<table>,<column>,<argName>[,<column2>,<argName2>]".
     */
    public ResultSet loadQuery(String varName, String netAppCommand, Parser parser, String parserCommand, String options, boolean getLocalTime, boolean alt_table, String zapiRequestXML2, String parserCommand2, boolean addError) throws DataCollectionException, SetEmptyException {
        NaElement input = null;
        String zapiRawOutput = "";
        // The cache key is the command, with "-for-vfilers" added for VFILER options, so
        // per-vfiler output is cached apart from the plain command.
        String netAppCommandWithVfiler = netAppCommand;
        if (options != null && options.startsWith("VFILER:")) {
            netAppCommandWithVfiler += "-for-vfilers";
        }
        // An alternate command containing spaces runs through "system-cli"; its CLI output, fresh
        // or cached, is read by the AWK parser.
        if (alt_table && netAppCommand.contains(" ")) {
            // The AWK parser replaces the given one even when the raw output later comes from the
            // cache.
            parser = new AwkScriptParser();
        }
        if (logger.isDebugEnabled()) {
            logger.debug("(" + displayName + ") Running command: " + netAppCommandWithVfiler);
        }

        InputStream rawInput = null;
        long curTimeLong = 0;
        if (getLocalTime) {
            // The timestamp is taken before the cache lookup and the query, so it marks when the
            // request started.
            curTimeLong = DateUtil.getCurrentDate().getTime();
        }
        // look up cached raw output first
        try {
            // The cache is keyed by thread id and command key; a timed-out query is rethrown as a
            // new TimeoutErrorException with the same message.
            rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), netAppCommandWithVfiler);
        } catch (TimeoutErrorException e) {
            logger.alert("(" + displayName + ") Query \"" + netAppCommandWithVfiler + "\" already timedout");
            throw new TimeoutErrorException(e.getMessage());
        }
        if (rawInput == null) {
            logger.info("(" + displayName + ") Running query: \"" + netAppCommandWithVfiler + "\"");
            if (alt_table && netAppCommand.contains(" ")) {
                input = new NaElement("system-cli");
                // Dropping the options routes the "system-cli" input to forNoOptions.
                options = null;
            } else {
                input = new NaElement(netAppCommand);
            }
            if (options != null && options.startsWith("VFILER:")) {
                zapiRawOutput += forVfiler(input, options, zapiRawOutput, netAppCommand, netAppCommandWithVfiler, addError);
            } else if (options != null && options.startsWith("OPTIONS:")) {
                zapiRawOutput += forOptions(options, zapiRawOutput, netAppCommand, netAppCommandWithVfiler, addError);
            } else if (options != null) {

                // Assignment instead of +=; the result is the same because the raw output is still
                // empty at this point.
                zapiRawOutput = fromOtherResultSet(options, zapiRawOutput, netAppCommand, netAppCommandWithVfiler, addError);
            } else {
                zapiRawOutput += forNoOptions(zapiRawOutput, netAppCommand, netAppCommandWithVfiler, input, alt_table, addError);
            }
            // Only non-empty output is written and cached; empty output falls through to an empty
            // ResultSet below.
            if (zapiRawOutput != null && !zapiRawOutput.isEmpty()) {

                // The file name combines host and command key, is made file-safe by
                // Util.getFixedFileName, and is placed in the temp directory.
                String fileNameTmp = "Cache-(NetApp_" + this.getHost() + ")-" + netAppCommandWithVfiler;
                String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
                String ZapiOutputFile = Util.getTempDir() + "/" + fixFileNameTmp;
                StringToStreamCovertor.inputStreamToFile(StringToStreamCovertor.convertToInputStream(zapiRawOutput), ZapiOutputFile);
                ResultSetCache.putRawInput(Thread.currentThread().getId(), netAppCommandWithVfiler, ZapiOutputFile);

                //try to get the raw input from cache once again
                rawInput = null;
                try {
                    // Reads the output back through the cache, so the parser reads from the stored
                    // file.
                    rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), netAppCommandWithVfiler);
                } catch (TimeoutErrorException e) {
                    logger.alert("(" + displayName + ") Unexpected DataCollectionException from query \"" + netAppCommandWithVfiler + "\"");
                    // A null here makes loadSetImpl treat the load as failed, which leads to a
                    // reconnect or the alternate command.
                    return null;
                }
                if (rawInput == null) {
                    logger.alert("(" + displayName + ") Unexpected null rawInput from query \"" + netAppCommandWithVfiler + "\"");
                    return null;
                }
            }
        }
        if (rawInput == null) {
            logger.info("(" + displayName + ") Empty set for command " + netAppCommandWithVfiler);

            // No raw output gives an empty ResultSet named after the table, not null.
            return new ResultSet(varName);
        }


        // The parser gets controlMessages so it can add its own messages to them.
        ResultSet resultSet = parser.parse(rawInput, varName, parserCommand, controlMessages);
        if (getLocalTime) {
            ResultSet.Row row = resultSet.getFirstRow();
            if (row != null) {
                // The capture time, as getTime() of the date read before the query, goes into a
                // "localtime" column on the first row only; an empty result gets none.
                row.put("localtime", Long.toString(curTimeLong));
            }
        }
        return resultSet;
    }

    public String getCurrFilerName() {
        return currFilerName;
    }

    public void setCurrFilerName(String currFilerName) {
        this.currFilerName = currFilerName;
    }
}
