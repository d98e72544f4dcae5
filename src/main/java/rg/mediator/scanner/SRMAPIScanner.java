/*
 * Collects configuration and recovery data from an SRM server into one XML file with a Server
 * root, then hands that file to a parser. connectImpl only records credentials, port and display
 * name. The first checkConnectionImpl call after it makes the real connection through
 * internalConnect, which finds the SRM address in the "SRMURL" interconnect property and keeps the
 * resulting srmManager in a field. loadSetImpl looks up a raw file name cached per thread and
 * table. On a miss it calls loadRawQuery, which runs the private *ToXml helpers in a fixed order
 * against that shared srmManager, writes the file and caches its name. disconnectImpl releases the
 * manager.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.security.CertificateValidatorManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.XMLBuilder;
import com.lanvilin.commons.util.logging.ContLogger;
import com.vmware.srm.AboutInfo;
import com.vmware.srm.ManagedObjectReference;
import com.vmware.srm.SrmProtectionGroupInfo;
import com.vmware.srm.SrmProtectionGroupPeer;
import com.vmware.srm.SrmProtectionGroupProtectedVm;
import com.vmware.srm.SrmProtectionGroupProtectionState;
import com.vmware.srm.SrmProtectionInventoryMappingInfo;
import com.vmware.srm.SrmRecoveryPlanInfo;
import com.vmware.srm.SrmRecoveryPlanPeer;
import com.vmware.srm.SrmRecoveryPlanRecoveryMode;
import com.vmware.srm.SrmRecoveryPlanRecoveryState;
import com.vmware.srm.SrmRecoveryResult;
import com.vmware.srm.SrmRecoveryResultResultState;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;
import rg.srm.general.SrmMasterManager;

/**
 * SRM scanner, loads data through Java API. The data will be written to an
 * xml formated raw file and parsed from that xml file.<br>
 * The xml raw file has an xml root element called <code>Server</code><br>
 * 
 */
public class SRMAPIScanner extends AbstractScanner {

    private static final ContLogger logger = ContLogger.getLogger(VIMScanner.class);

    /**
     * Read once per instance, default true. internalConnect installs the security socket factory
     * only when this flag and the global certificate validator are both on.
     */
    private boolean CERTIFICATE_REVOCATION_CHECK = SystemSettings.getBooleanProperty("configuration.security.vcenter.certificate.revocation.check", true);

    /**
     * Placeholder text written wherever SRM returns a null state, reference or peer value, so the
     * element is still present with some text.
     */
    private static final String NA = "N/A";

    /**
     * Null means there is no usable connection: checkConnectionImpl then returns false, and every
     * *ToXml helper dereferences it, so they may run only after internalConnect has succeeded.
     */
    private SrmMasterManager srmManager = null;

    /**
     * Stays null until internalConnect has parsed an SRM address; getSRMHostName falls back to the
     * scanner URL while it is null.
     */
    private String host = null;
    private String port = null;
    private String user = null;
    private String pass = null;
    private String osType = null;
    /**
     * Built only after the SRM address is parsed, so it is still null in any control message
     * created before that point.
     */
    private String connectionURL = null;
    /**
     * Set by connectImpl and cleared by checkConnectionImpl before it tries to connect. There is
     * therefore at most one connection attempt per connectImpl call, even when that attempt fails.
     */
    private boolean needToConnect = true;

    /**
     * Scanner constructor<br>
     * 
     * @param scannerConnector
     * @param timeouter
     */
    public SRMAPIScanner(final ScannerConnector scannerConnector, final ScanTimeouter timeouter) {
        super(scannerConnector, timeouter);
    }

    /**
     * Do not connect immediately. Populate class variables<br>
     */
    @Override
    public Map<String, String> connectImpl(final Probe.ConnectionDetails connectionDetails) throws DataCollectionException {
        // All connection state is reset so that a reused instance forgets the previous SRM host
        // and URL; the host itself is not known yet and is filled in later by internalConnect.
        host = null;
        user = connectionDetails.getUser();
        pass = connectionDetails.getPassword();
        osType = "SRM";
        connectionURL = null;
        needToConnect = true;
        // Until internalConnect replaces it, the display name carries the host from the connection
        // details rather than the SRM host.
        displayName = osType + ":" + connectionDetails.getHostName();

        // A missing property falls back to 9007. A property that is present but empty is kept as
        // it is and would produce a URL ending in ":".
        port = SystemSettings.getProperty("mediator.connection.port.srm");
        if (port == null) {
            port = "9007";
        }

        // No connection properties are reported back; the empty map only satisfies the contract.
        return new HashMap<String, String>();
    }

    /**
     * Connect to the SRM server saved in the class properties
     * @throws DataCollectionException 
     */
    private void internalConnect() throws DataCollectionException {
        // The SRM location comes from a property shared between scanners, not from the connection
        // details. When it is absent the method returns quietly, srmManager stays null and
        // checkConnectionImpl reports false without adding a control message.
        String URL = scannerConnector.getScannersInterconnectProperty("SRMURL");
        if (URL == null) {
            logger.info("(" + displayName + ") " + "No SRM is connected to this vCenter");
            return;
        }
        logger.info("(" + displayName + ") " + "Found SRM URL : " + URL);

        // The value must have a non-empty prefix, a "|" and then the URL. A missing pipe (-1) and
        // a pipe at index 0 are both rejected, logged and left unconnected.
        int sepIndex = URL.indexOf("|");
        if (sepIndex <= 0) {
            logger.alert("(" + displayName + ") " + "Invalid SRM URL : " + URL);
            return;
        }

        URL = URL.substring(sepIndex + 1);
        if (URL.startsWith("https://")) {
            URL = URL.substring(8);
        } else if (URL.startsWith("http://")) {
            URL = URL.substring(7);
        }

        sepIndex = URL.indexOf(":");
        if (sepIndex > 0) {
            URL = URL.substring(0, sepIndex);
        }

        host = URL;
        // The connection always uses https and the configured port; any port that appeared in the
        // SRMURL value is discarded by the cut above.
        connectionURL = "https://" + host + ":" + port;

        String localName = null;
        // From here on, logs and control messages name the SRM host instead of the host from the
        // connection details.
        displayName = osType + ":" + host;
        logger.info("(" + displayName + ") " + "Connecting " + osType + " " + connectionURL + " with user " + user);

        try {
            // The socket factory class name is passed only when both checks are enabled. Otherwise
            // null is passed and the manager's own default socket handling applies.
            if (CertificateValidatorManager.isUseCertificateValidator() && CERTIFICATE_REVOCATION_CHECK) {
                srmManager = new SrmMasterManager("com.lanvilin.commons.security.SecuritySocketFactory");
            } else {
                srmManager = new SrmMasterManager(null);
            }
            srmManager.connectLocal(connectionURL, user, pass, localName);
        } catch (final Throwable e) {
            srmManager = null;
            logger.alert("(" + displayName + ") " + osType + " " + connectionURL + " connect error : " + e.getClass().getName() + "," + e.toString() + "," + e.getMessage(), e);
            throw new ConnectionErrorException("ERROR connecting SRM " + connectionURL + " : " + e.getClass().getName() + "," + e.toString() + "," + e.getMessage());
        }

        logger.info("(" + displayName + ") " + osType + " " + connectionURL + " connection OK");
    }

    /**
     * Disconnect from the server
     */
    @Override
    public void disconnectImpl() {
        // Safe to call when no connection was ever made or after an earlier disconnect.
        if (srmManager == null) {
            return;
        }

        // A failing disconnect is only logged. The manager is dropped anyway, and needToConnect is
        // not reset, so a new connection happens only after connectImpl runs again.
        try {
            srmManager.disconnect();
        } catch (final Throwable e) {
            logger.alert("(" + displayName + ") " + osType + " " + connectionURL + " diconnect error : " + e.getMessage());
        }
        srmManager = null;
    }

    /**
     * Check the connectivity of the server. If no connected, first try to
     * connect<br>
     * 
     * @return <code>true</code> for success, <code>false</code> otherwise
     */
    @Override
    public boolean checkConnectionImpl() {
        // The flag is cleared before the attempt, so a failed connect is not retried on later
        // checks. The failure is reported once as an ERROR control message carrying the SRM URL
        // and the exception text.
        if (needToConnect) {
            try {
                needToConnect = false;
                internalConnect();
            } catch (final Throwable e) {
                logger.info("(" + displayName + ") " + "Error connecting");
                final ControlMessage cm = new ControlMessage();
                cm.addProperty("protocol", "LOCAL");
                cm.addProperty("type", "SRMConnection");
                cm.addProperty("severity", "ERROR");
                cm.addProperty("command", connectionURL);
                cm.addProperty("text", e.getMessage());
                controlMessages.add(cm);
            }
        }
        // The result depends only on whether a manager exists, which also covers the quiet case
        // where no SRMURL was found.
        if (srmManager == null) {
            return false;
        }
        return true;
    }

    /**
     * First, Load the raw results from SRM to cache using
     * "loadRawQuery(String command)" or find the raw result in the cache. Then,
     * call the respective parser to translate the raw data into the desired
     * ResultSet<br>
     * 
     * @param knowledgeInfo
     * @param parser
     * @param parserCommand
     * @return <code>ResultSet</code>
     * @throws TimeoutErrorException
     * @throws CommandErrorException
     * @see rg.mediator.scanner.abstracts.AbstractScanner#loadSetImpl(rg.mediator.util.KnowledgeInfo,
     *      rg.mediator.interfaces.Parser, java.lang.String)
     */
    @Override
    protected ResultSet loadSetImpl(final KnowledgeInfo knowledgeInfo, final Parser parser, final String parserCommand) throws TimeoutErrorException, CommandErrorException {
        // The table name is both the cache key and the command passed to loadRawQuery.
        final String tableName = knowledgeInfo.get("table");
        String rawInput = null;

        // Cached File name
        try {
            // The cache is keyed by the current thread id, so a raw file built on one thread is
            // found only by lookups on that same thread. A timeout reported by the cache is
            // rethrown as a new TimeoutErrorException.
            rawInput = ResultSetCache.getRawFileName(Thread.currentThread().getId(), tableName);
        } catch (final TimeoutErrorException e) {
            logger.info("(" + displayName + ") " + osType + " " + "command \"" + tableName + "\" already timedout");
            throw new TimeoutErrorException();
        }
        // On a cache miss the full SRM dump is generated, and only the latest recovery result of
        // each plan is requested (count 1).
        if (rawInput == null) {
            // If file name is null, run a new query
            rawInput = loadRawQuery(tableName, "Cache-(" + host + ")-" + osType + "Server ", 1);
            if (rawInput == null) {
                logger.alert("(" + displayName + ") " + "Unexpected null rawInput from " + osType + " command \"" + tableName + "\"");
                // A null here means the cache did not return the name just stored, so no parsing
                // is attempted and the caller gets null.
                return null;
            }
        }

        // The parser receives the raw file name, not its contents, and may add to the same control
        // message list this scanner fills.
        return parser.parse(rawInput, tableName, parserCommand, controlMessages);
    }

    /**
     * Loads the raw results from SRM to a file and stores the file name in
     * cache<br>
     * 
     * @param command
     *            <code>String</code> value of the cache (server)
     * @param rawFilenamePrefix
     *            <code>File</code> name prefix, the file is created in the
     *            temp dir
     * @param historyResultCount
     * @throws CommandErrorException
     */
    public String loadRawQuery(final String command, final String rawFilenamePrefix, final int historyResultCount) throws CommandErrorException {
        // Every command produces the same complete dump. The command only changes the file name
        // and the cache key, so each distinct table name on a thread triggers a full rescan.
        final XMLBuilder xmlBuilder = new XMLBuilder("Server");
        // The prefix carries host and OS type, so dumps for different SRM hosts get different file
        // names in the temp directory.
        final String fileNameTmp = rawFilenamePrefix + "-" + command;
        // get a legal file name
        final String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
        // get the absolute path for the file
        final String fileName = Util.getTempDir() + "/" + fixFileNameTmp;
        try {
            // A failure to set the output file is only logged and the scan still runs; the later
            // extractToFile call is where writing is attempted.
            xmlBuilder.setOutputFile(fileName);
        } catch (final IOException e) {
            logger.alert("(" + displayName + ") " + osType + " - Cannot set output file for xml builder", e);
        }

        // The call order fixes the order of sections under Server. Any Throwable, including a
        // NullPointerException when srmManager is null, aborts the dump as a CommandErrorException
        // and nothing is cached.
        try {
            // get about info and write to xml file
            aboutToXml(xmlBuilder);
            //add enum data
            addEnums(xmlBuilder);
            //list inventory mapping, folders, networks and pools
            listInventoryMappingsToXml(xmlBuilder);
            //list datastore mappings
            listReplicatedDatastoresToXml(xmlBuilder);
            //get protection groups with details
            protectionGroupsToXml(xmlBuilder);
            //get recovery plans with details
            recoveryPlansToXml(xmlBuilder, historyResultCount);
        } catch (final Throwable e) {
            logger.alert("(" + displayName + ") " + osType + " - Server error while scanning SRM", e);
            throw new CommandErrorException(e.getMessage());
        }

        //write to file
        try {
            // The XML is written only after all sections have been built, so a scan that fails
            // midway leaves no file to cache.
            xmlBuilder.extractToFile();
        } catch (final IOException e) {
            logger.alert("(" + displayName + ") " + osType + " - Server error while writing XML file " + fileName, e);
            throw new CommandErrorException(e.getMessage());
        }

        // Store the file name in the cache
        ResultSetCache.putRawInput(Thread.currentThread().getId(), command, fileName);

        // And make sure we have it there
        String rawInput = null;
        try {
            rawInput = ResultSetCache.getRawFileName(Thread.currentThread().getId(), command);
        } catch (final TimeoutErrorException e) {
            // A timeout on the read-back is logged and reported as null rather than thrown, and
            // loadSetImpl then logs the null a second time.
            logger.alert("(" + displayName + ") " + "Unexpected TimeoutErrorException from " + osType + " command \"" + command + "\"", e);
            return null;
        }
        if (rawInput == null) {
            logger.alert("(" + displayName + ") " + "Unexpected null rawInput from " + osType + " command \"" + command + "\"");
            return null;
        }

        // Return the file name
        return rawInput;
    }

    /**
     * Convenience - If use_table, use the other table to calculate, else return
     * the script command of this table as the string<br>
     * 
     * @param knowledgeInfo
     * @return <code>String</code> the hash string calculated
     */
    @Override
    protected String calculateHashStringImpl(final KnowledgeInfo knowledgeInfo) {
        // If we have a "use_table" attribute calculate its hash value
        final String useTable = knowledgeInfo.get("use_table");
        // A non-empty use_table means this entry shares its data with another table, so the hash
        // is taken from that table's knowledge info instead.
        if ((useTable != null) && (!useTable.equals(""))) {
            final KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable);
            return calculateHashString(useTableSetknowledgeInfo, true);
        }

        // Example: table "ProtectionGroups" with parser_command "byKey" hashes as
        // "ProtectionGroups byKey"; with no parser_command it is just "ProtectionGroups".
        String script = knowledgeInfo.get("table");

        final String parserCommand = knowledgeInfo.get("parser_command");
        if (parserCommand != null) {
            script = script + " " + parserCommand;
        }

        return script;
    }

    /*
     * {@inheritDoc}
     */
    @Override
    protected InputStream loadISImpl(final KnowledgeInfo knowledgeInfo) {
        // Returns null for every entry; data reaches parsers only as the XML file name passed by
        // loadSetImpl.
        return null;
    }

    @Override
    public String runCommand(final String command) {
        // Returns null for any command; this scanner does not run commands.
        return null;
    }

    /**
     * Every value element carries a type attribute naming its value kind. Here all eleven are
     * "String" and are written directly from the about info.
     */
    private void aboutToXml(XMLBuilder srmXml) {
        // Dereferences srmManager and the returned info without checks, so a missing connection or
        // a null result surfaces as an exception that loadRawQuery converts into a
        // CommandErrorException.
        AboutInfo about = srmManager.getAbout();
        srmXml.startElement("AboutInfo");
        srmXml.writeAttribute("type", "AboutInfo");
        
        srmXml.startElement("ApiType");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(about.getApiType());
        srmXml.endElement();
        
        srmXml.startElement("ApiVersion");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(about.getApiVersion());
        srmXml.endElement();
        
        srmXml.startElement("Build");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(about.getBuild());
        srmXml.endElement();
        
        srmXml.startElement("FullName");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(about.getFullName());
        srmXml.endElement();
        
        srmXml.startElement("LocaleBuild");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(about.getLocaleBuild());
        srmXml.endElement();
        
        srmXml.startElement("LocaleVersion");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(about.getLocaleVersion());
        srmXml.endElement();
        
        srmXml.startElement("Name");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(about.getName());
        srmXml.endElement();
        
        srmXml.startElement("OsType");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(about.getOsType());
        srmXml.endElement();
        
        srmXml.startElement("ProductLineId");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(about.getProductLineId());
        srmXml.endElement();
        
        srmXml.startElement("Vendor");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(about.getVendor());
        srmXml.endElement();
        
        srmXml.startElement("Version");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(about.getVersion());
        srmXml.endElement();
        
        srmXml.endElement();
    }

    /**
     * Writes five enum elements, each listing its allowed values as Value children. Later elements
     * point to these lists with type attributes of the form "enum:<name>".
     */
    private void addEnums(XMLBuilder srmXml) {
        //ProtectionGroupType
        srmXml.startElement("enum");
        srmXml.writeAttribute("type", "ProtectionGroupType");
        //values
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        // The protection group type values are written as fixed literals, matching the plain
        // string that protectionGroupsToXml writes from info.getType().
        srmXml.writeText("san");
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText("vr");
        srmXml.endElement();
        srmXml.endElement();
        
        //SrmProtectionGroupProtectionState
        srmXml.startElement("enum");
        // The values below come from the SRM library enum constants via getValue, so their text
        // matches what the later state elements write.
        srmXml.writeAttribute("type", "SrmProtectionGroupProtectionState");
        //values
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmProtectionGroupProtectionState.ready.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmProtectionGroupProtectionState.failedOver.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmProtectionGroupProtectionState.partiallyRecovered.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmProtectionGroupProtectionState.recovering.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmProtectionGroupProtectionState.recovered.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmProtectionGroupProtectionState.testing.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmProtectionGroupProtectionState.shadowing.getValue());
        srmXml.endElement();
        srmXml.endElement();
        
        //SrmRecoveryPlanRecoveryState
        srmXml.startElement("enum");
        // Lists recovery plan states; both the plan State and the peer State in recoveryPlansToXml
        // refer to this list.
        srmXml.writeAttribute("type", "SrmRecoveryPlanRecoveryState");
        //values
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryState.ready.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryState.protecting.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryState.running.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryState.cancelling.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryState.prompting.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryState.failedOver.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryState.needsCleanup.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryState.needsFailover.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryState.needsRollback.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryState.needsReprotect.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryState.error.getValue());
        srmXml.endElement();
        srmXml.endElement();
        
        //SrmRecoveryResultResultState
        srmXml.startElement("enum");
        // Lists recovery result states, referenced by each RecoveryResult State in the history
        // section.
        srmXml.writeAttribute("type", "SrmRecoveryResultResultState");
        //values
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryResultResultState.success.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryResultResultState.warnings.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryResultResultState.errors.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryResultResultState.cancelled.getValue());
        srmXml.endElement();
        srmXml.endElement();
        
        //SrmRecoveryPlanRecoveryMode
        srmXml.startElement("enum");
        // Lists recovery run modes, referenced by each RecoveryResult RunMode.
        srmXml.writeAttribute("type", "SrmRecoveryPlanRecoveryMode");
        //values
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryMode.failover.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryMode.test.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryMode.cleanupTest.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryMode.reprotect.getValue());
        srmXml.endElement();
        
        srmXml.startElement("Value");
        srmXml.writeAttribute("type", "String");
        srmXml.writeText(SrmRecoveryPlanRecoveryMode.revert.getValue());
        srmXml.endElement();
        srmXml.endElement();
    }

    /**
     * Folders, networks and pools are written as lists of reference values.
     */
    private void listInventoryMappingsToXml(XMLBuilder srmXml) throws Exception {
        srmXml.startElement("ListInventoryMappings");
        // A null array omits the whole sub-element, while an empty array writes an empty one, so
        // parsers can tell the two apart.
        SrmProtectionInventoryMappingInfo inventoryMappingInfo = srmManager.getListInventoryMappings();
        //folders
        ManagedObjectReference[] folders = inventoryMappingInfo.getFolders();
        if (folders != null) {
            srmXml.startElement("Folders");
            for (ManagedObjectReference folder : folders) {
                srmXml.startElement("FolderKey");
                srmXml.writeAttribute("type", "String");
                srmXml.writeText(folder.get_value());
                srmXml.endElement();
            }
            srmXml.endElement();
        }

        //networks
        ManagedObjectReference[] networks = inventoryMappingInfo.getNetworks();
        if (networks != null) {
            srmXml.startElement("Networks");
            for (ManagedObjectReference network : networks) {
                srmXml.startElement("NetworkKey");
                srmXml.writeAttribute("type", "String");
                srmXml.writeText(network.get_value());
                srmXml.endElement();
            }
            srmXml.endElement();
        }

        //pools
        ManagedObjectReference[] pools = inventoryMappingInfo.getPools();
        if (pools != null) {
            srmXml.startElement("Pools");
            for (ManagedObjectReference pool : pools) {
                srmXml.startElement("PoolKey");
                srmXml.writeAttribute("type", "String");
                srmXml.writeText(pool.get_value());
                srmXml.endElement();
            }
            srmXml.endElement();
        }
        srmXml.endElement();
    }

    private void listReplicatedDatastoresToXml(XMLBuilder srmXml) throws Exception {
        srmXml.startElement("ListReplicatedDatastores");
        // Each replicated datastore becomes one key element; an empty set still writes an empty
        // ListReplicatedDatastores element.
        Set<ManagedObjectReference> listReplicatedDatastores = srmManager.getListReplicatedDatastores();
        for (ManagedObjectReference replicatedDatastore : listReplicatedDatastores) {
            srmXml.startElement("ReplicatedDatastoreKey");
            srmXml.writeAttribute("type", "String");
            srmXml.writeText(replicatedDatastore.get_value());
            srmXml.endElement();
        }
        srmXml.endElement();
    }

    /**
     * One ProtectionGroup element is written per group, with its info, state, peer, datastores,
     * VMs and plan keys. Apart from the datastore list, a failure in any per-group call aborts the
     * whole dump.
     */
    private void protectionGroupsToXml(XMLBuilder srmXml) throws Exception {
        Set<ManagedObjectReference> listProtectionGroups = srmManager.getListProtectionGroups();
        srmXml.startElement("ProtectionGroups");
        for (ManagedObjectReference protectionGroup : listProtectionGroups) {
            //for each protection group
            srmXml.startElement("ProtectionGroup");
            //group info
            SrmProtectionGroupInfo info = srmManager.getInfo(protectionGroup);
            //key
            srmXml.startElement("Key");
            srmXml.writeAttribute("type", "String");
            srmXml.writeText(protectionGroup.get_value());
            srmXml.endElement();
            
            //name
            srmXml.startElement("Name");
            srmXml.writeAttribute("type", "String");
            srmXml.writeText(info.getName());
            srmXml.endElement();
            
            //type
            srmXml.startElement("Type");
            // The type attribute points to the enum list written by addEnums rather than to a Java
            // type.
            srmXml.writeAttribute("type", "enum:ProtectionGroupType");
            srmXml.writeText(info.getType());
            srmXml.endElement();
            
            //description
            srmXml.startElement("Description");
            srmXml.writeAttribute("type", "String");
            srmXml.writeText(info.getDescription());
            srmXml.endElement();
            
            //protection state
            SrmProtectionGroupProtectionState state = srmManager.getProtectionState(protectionGroup);
            srmXml.startElement("ProtectionState");
            srmXml.writeAttribute("type", "enum:SrmProtectionGroupProtectionState");
            srmXml.writeText(state != null ? state.getValue() : NA);
            srmXml.endElement();
            
            //protection group peer
            srmXml.startElement("ProtectionGroupPeer");
            SrmProtectionGroupPeer peer = srmManager.getPeer(protectionGroup);
            if (peer != null) {
                //key
                srmXml.startElement("Key");
                srmXml.writeAttribute("type", "String");
                srmXml.writeText(peer.getGroup() != null ? peer.getGroup().get_value() : NA);
                srmXml.endElement();
                
                //protection state
                srmXml.startElement("ProtectionState");
                srmXml.writeAttribute("type", "enum:SrmProtectionGroupProtectionState");
                srmXml.writeText(peer.getState() != null ? peer.getState().getValue() : NA);
                srmXml.endElement();
            }
            srmXml.endElement();
            
            //protected datastores
            try {
                Set<ManagedObjectReference> listProtectedDatastores = srmManager.getListProtectedDatastores(protectionGroup);
                srmXml.startElement("ListProtectedDatastores");
                for (ManagedObjectReference protectedDatastore : listProtectedDatastores) {
                    srmXml.startElement("ProtectedDatastoreKey");
                    srmXml.writeAttribute("type", "String");
                    srmXml.writeText(protectedDatastore.get_value());
                    srmXml.endElement();
                }
                srmXml.endElement();
            } catch (Exception e) {
                logger.alert("Error getting the list of protected datastores for a protection group named " + info.getName() , e);
            }
            
            //protected vms
            srmXml.startElement("ProtectedVms");
            Set<SrmProtectionGroupProtectedVm> protectionGroupProtectedVms = srmManager.getListProtectedVms(protectionGroup);
            for (SrmProtectionGroupProtectedVm protectedVm : protectionGroupProtectedVms) {
                srmXml.startElement("ProtectedVm");
                //vcenter key
                srmXml.startElement("VCenterKey");
                srmXml.writeAttribute("type", "String");
                srmXml.writeText(protectedVm.getVm() != null ? protectedVm.getVm().get_value() : NA);
                srmXml.endElement();
                //needs configuration
                srmXml.startElement("NeedsConfiguration");
                srmXml.writeAttribute("type", "Boolean");
                // Written as the text "true" or "false" with a Boolean type attribute.
                srmXml.writeText(Boolean.toString(protectedVm.isNeedsConfiguration()));
                srmXml.endElement();
                srmXml.startElement("SrmProtectedVm");
                //protected vm key
                srmXml.startElement("Key");
                srmXml.writeAttribute("type", "String");
                srmXml.writeText(protectedVm.getProtectedVm());
                srmXml.endElement();
                //protected vm state
                srmXml.startElement("State");
                srmXml.writeAttribute("type", "enum:SrmProtectionGroupProtectionState");
                srmXml.writeText(protectedVm.getState() != null ? protectedVm.getState().getValue() : NA);
                srmXml.endElement();
                
                srmXml.endElement();
                
                srmXml.startElement("SrmProtectedVmPeer");
                srmXml.startElement("Key");
                srmXml.writeAttribute("type", "String");
                srmXml.writeText(protectedVm.getPeerProtectedVm());
                srmXml.endElement();
                
                //protected vm state
                srmXml.startElement("State");
                srmXml.writeAttribute("type", "enum:SrmProtectionGroupProtectionState");
                srmXml.writeText(protectedVm.getPeerState() != null ? protectedVm.getPeerState().getValue() : NA);
                srmXml.endElement();
                srmXml.endElement();
                
                srmXml.endElement();
            }
            srmXml.endElement();
            
            //list recovery plans
            srmXml.startElement("ListRecoveryPlans");
            Set<ManagedObjectReference> listRecoveryPlans = srmManager.getProtectionGroupListRecoveryPlans(protectionGroup);
            for (ManagedObjectReference recoveryPlan : listRecoveryPlans) {
                srmXml.startElement("RecoveryPlanKey");
                srmXml.writeAttribute("type", "String");
                srmXml.writeText(recoveryPlan.get_value());
                srmXml.endElement();
            }
            srmXml.endElement();
            srmXml.endElement();
        }
        srmXml.endElement();
    }

    /**
     * Writes one RecoveryPlan element per plan, with its settings, member group keys, peer and up
     * to historyResultCount history results.
     */
    private void recoveryPlansToXml(XMLBuilder srmXml, int historyResultCount) throws Exception {
        srmXml.startElement("RecoveryPlans");
        
        Set<ManagedObjectReference> recoveryPlans = srmManager.getListRecoveryPlans();
        for (ManagedObjectReference recoveryPlan : recoveryPlans) {
            srmXml.startElement("RecoveryPlan");
            // Plan name, description, state and member groups all come from this one settings
            // call.
            SrmRecoveryPlanInfo info = srmManager.getRecoveryPlanSettings(recoveryPlan);
            //recovery plan key
            srmXml.startElement("Key");
            srmXml.writeAttribute("type", "String");
            srmXml.writeText(recoveryPlan.get_value());
            srmXml.endElement();
            //name
            srmXml.startElement("Name");
            srmXml.writeAttribute("type", "String");
            srmXml.writeText(info.getName());
            srmXml.endElement();
            //description
            srmXml.startElement("Description");
            srmXml.writeAttribute("type", "String");
            srmXml.writeText(info.getDescription());
            srmXml.endElement();
            //state
            srmXml.startElement("State");
            srmXml.writeAttribute("type", "enum:SrmRecoveryPlanRecoveryState");
            srmXml.writeText(info.getState() != null ? info.getState().getValue() : NA);
            srmXml.endElement();
            //protection groups
            srmXml.startElement("ProtectionGroups");
            // Unlike the inventory mapping lists, a null array here still leaves an empty
            // ProtectionGroups element.
            ManagedObjectReference[] protectionGroups = info.getProtectionGroups();
            if (protectionGroups != null) {
                for (ManagedObjectReference protectionGroup : protectionGroups) {
                    srmXml.startElement("ProtectionGroupKey");
                    srmXml.writeAttribute("type", "String");
                    srmXml.writeText(protectionGroup.get_value());
                    srmXml.endElement();
                }
            }
            srmXml.endElement();
            //recovery plan peer
            srmXml.startElement("RecoveryPlanPeer");
            // The plan peer element is always written, and its key and state fall back to N/A
            // individually.
            SrmRecoveryPlanPeer recoveryPlanPeer = srmManager.getRecoveryPlanGetPeer(recoveryPlan);
            //key
            srmXml.startElement("Key");
            srmXml.writeAttribute("type", "String");
            srmXml.writeText(recoveryPlanPeer.getPlan() != null ? recoveryPlanPeer.getPlan().get_value() : NA);
            srmXml.endElement();
            //state
            srmXml.startElement("State");
            srmXml.writeAttribute("type", "enum:SrmRecoveryPlanRecoveryState");
            srmXml.writeText(recoveryPlanPeer.getState() != null ? recoveryPlanPeer.getState().getValue() : NA);
            srmXml.endElement();
            srmXml.endElement();
            
            //history
            srmXml.startElement("History");
            // The history reference is fetched per plan and used both for the count and for the
            // results.
            ManagedObjectReference history = srmManager.getHistory(recoveryPlan);
            int resultCount = srmManager.getResultCount(history);
            //get up to historyResultCount results
            if (resultCount > historyResultCount) {
                resultCount = historyResultCount;
            }
            Set<SrmRecoveryResult> recoveryResults = srmManager.getRecoveryResult(history, resultCount);
            for (SrmRecoveryResult recoveryResult : recoveryResults) {
                srmXml.startElement("RecoveryResult");
                //key
                srmXml.startElement("Key");
                srmXml.writeAttribute("type", "Integer");
                // The key, error count and warning count are written as decimal integer text.
                srmXml.writeText(Integer.toString(recoveryResult.getKey()));
                srmXml.endElement();
                //error count
                srmXml.startElement("ErrorCount");
                srmXml.writeAttribute("type", "Integer");
                srmXml.writeText(Integer.toString(recoveryResult.getErrorCount()));
                srmXml.endElement();
                //warning count
                srmXml.startElement("WarningCount");
                srmXml.writeAttribute("type", "Integer");
                srmXml.writeText(Integer.toString(recoveryResult.getWarningCount()));
                srmXml.endElement();
                //execution time in seconds
                srmXml.startElement("ExecutionTimeInSeconds");
                srmXml.writeAttribute("type", "Integer");
                srmXml.writeText(Long.toString(recoveryResult.getExecutionTimeInSeconds()));
                srmXml.endElement();
                //state
                srmXml.startElement("State");
                srmXml.writeAttribute("type", "enum:SrmRecoveryResultResultState");
                srmXml.writeText(recoveryResult.getResultState() != null ? recoveryResult.getResultState().getValue() : NA);
                srmXml.endElement();
                //run mode
                srmXml.startElement("RunMode");
                srmXml.writeAttribute("type", "enum:SrmRecoveryPlanRecoveryMode");
                srmXml.writeText(recoveryResult.getRunMode() != null ? recoveryResult.getRunMode().getValue() : NA);
                srmXml.endElement();
                //start time
                srmXml.startElement("StartTime");
                srmXml.writeAttribute("type", "Long");
                // The start time is written as a millisecond count typed Long, not as a formatted
                // date.
                srmXml.writeText(Long.toString(recoveryResult.getStartTime().getTimeInMillis()));
                srmXml.endElement();
                srmXml.endElement();
            }
            srmXml.endElement();
            srmXml.endElement();
        }
        srmXml.endElement();
    }

	/**
	 * Returns the SRM host parsed by internalConnect once it is known, and otherwise the scanner
	 * URL from the base class; the name argument does not affect the result.
	 */
	public String getSRMHostName(String name) {
		if(host != null) {
			return host;
		}
		return this.getScannerURL();
	}
	
	/**
	 * Gives the same result as getSRMHostName, with the same fallback to the scanner URL.
	 */
	public String getSRMHostName_Manual(String name) {
		return getSRMHostName(name);
	}

}
