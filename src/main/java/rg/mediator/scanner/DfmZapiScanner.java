/*
 * Runs ZAPI queries against a DFM server and turns the XML it returns into a ResultSet. A query
 * runs either directly on the server or, through api-proxy requests, on each managed filer. A
 * connection-test query (table ConnectDFM or options "DFM") runs on the server itself and then
 * fills the dfmHosts name-to-id map, dropping hosts that fail a system-get-info probe. Every other
 * query loops over that map, so it only reaches filers loaded by this step. Each filer's reply
 * gets a filer attribute and a renamed root before being appended. The joined text is written to a
 * temp file, registered in ResultSetCache per thread under the command key, and read back for
 * parsing.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.security.CertificateValidatorManager;
import com.lanvilin.commons.security.SecurityHttpsCertificatesManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import netapp.manage.NaElement;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

/**
 * DFM version
 * 
 * 
 */
public class DfmZapiScanner extends ZapiScanner {

    static final ContLogger logger = ContLogger.getLogger(DfmZapiScanner.class);
    /**
     * Read once per instance; connectImpl builds the certificate manager only when this is true,
     * and it defaults to true when the setting is absent.
     */
    private boolean CERTIFICATE_REVOCATION_CHECK = SystemSettings.getBooleanProperty("configuration.security.dfm.certificate.revocation.check", true);

    /**
     * Maps host name to host id; the proxy loop in loadQuery iterates its keys and joins each key
     * with its value into the filer id. checkNetAppHostsConnections removes unreachable entries.
     */
    private HashMap<String, String> dfmHosts = new HashMap<String, String>(); // DFM
                                                                              // hosts
                                                                              // list
    private boolean isDFMHostsLoaded = false;
    /**
     * Set once checkNetAppHostsConnections has run, so the per-host probe happens at most once per
     * instance.
     */
    private boolean isConnectionChecked = false;
    /**
     * Created in connectImpl only when certificate validation and revocation checking are both on;
     * disconnectImpl closes it if present, so it may stay null for the whole session.
     */
    private SecurityHttpsCertificatesManager cm = null;

    /**
     * Constructor
     * 
     * @param scannerConnector
     *            - common login properties needed for scanner
     * @param timeouter
     *            - ScanTimeouter instances
     */
    public DfmZapiScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {
        // All connection state lives in the base class; this subclass only adds host tracking and
        // certificate handling.
        super(scannerConnector, timeouter);
    }

    @Override
    public void setPortMap(Map<String, String> map) {
        // Overwrites any HTTP or HTTPS entries already in the caller's map instead of returning a
        // new map.
        map.put("HTTP", "8088");
        map.put("HTTPS", "8488");
    }

    /**
     * Return the special table name for connection test
     */
    public String getTestTableName() {
        // loadQuery compares varName against this value to decide that a query goes straight to
        // the DFM server instead of being proxied to each filer.
        return "ConnectDFM";
    }

    /**
     * Return the connection command. The yield of this command will be parsed
     * for connection test.
     */
    @Override
    public String getConnectionCommand() {
        return "dfm-about";
    }

    /**
     * return the parser for the connection command
     */
    @Override
    public String getConnectionCommandParser() {

        return "results|./version@version,./mode@mode";
    }

    /**
     * 
     * if connection is successful, will return the requiredProtocolMajorVersion
     */
    @Override
    public Integer getProtocolMajorVersion() {
        // Falls back to 1 when the setting is missing; the setting overrides it.
        return SystemSettings.getIntegerProperty("mediator.netapp.dfm.major.version", 1);
    }

    /**
     * 
     * if connection is successful, will return the requiredProtocolMinorVersion
     */
    @Override
    public Integer getProtocolMinorVersion() {
        // Falls back to 7 when the setting is missing.
        return SystemSettings.getIntegerProperty("mediator.netapp.dfm.minor.version", 7);
    }

    /**
     * 
     * if connection is successful, will return the connectionTime
     */
    @Override
    public String getConnectionTime(String arg) {
        // The argument is ignored; the value comes from the no-argument getConnectionTime and is
        // rendered as a decimal string.
        return Long.toString(getConnectionTime());
    }

    /**
     * Same as getConnectionTime(String)
     */
    @Override
    public String getConnectionTime_Manual(String arg) {
        return getConnectionTime(arg);
    }

    /**
     * 
     * if connection is successful, will return the serverType
     */
    @Override
    public Integer getServerType() {
        // Fixed numeric server type returned for every DFM connection.
        return 4;
    }

    /**
     * if connection is successful, will return the serverTypeName
     */
    @Override
    public String getServerTypeName() {
        return "DFM";
    }

    /**
     * Initializes the error numbers for 7-Mode
     */

    @Override
    public void initErrorNumbers() {
        // DFM uses the same error-number table as 7-Mode.
        Errors_for_7Mode();
    }

    /**
     * Tags a reply with the filer it came from so rows can later be matched to filer_id. Only the
     * first "<results" changes: "<results status=\"passed\">" with filerId "f1-42" becomes
     * "<results filer=\"f1-42\"  status=\"passed\">". A reply without "<results" comes back
     * unchanged.
     */
    public String setFilerOnRes(String output, String filerId) {

        return output.replaceFirst("<results", "<results filer=\"" + filerId + "\" ");

    }

    /**
     * Fills dfmHosts once, from one of two sources. For a non-discovery request it uses the
     * configured targets. Otherwise it pages through the DFM host list API and keeps only filer
     * hosts.
     */
    public void loadNetappHostList() throws CommandErrorException {

        // When the request supplies explicit targets, the DFM host list is not queried.
        if (isDFMHostsLoaded == false && connectionAdditionalInfo != null && !connectionAdditionalInfo.isDiscoveryRequestType()) {

            for (java.util.Map<String, String> hostMap : connectionAdditionalInfo.getTargets()) {
                // Targets carry no DFM id, so the name is stored as both key and value; the filer
                // id becomes, for example, "f1-f1".
                dfmHosts.put(hostMap.get("name"), hostMap.get("name"));

            }

            isDFMHostsLoaded = true;
            // Returns early so the flag set above keeps the iterator branch below from running.
            return;

        }

        if (isDFMHostsLoaded == false) {
            String dfmHostCommand = "host-list-info-iter-start";
            try {
                // get host iterator
                NaElement requestElem = new NaElement(dfmHostCommand);
                // Limits the listing to filers on the server side; the type check in the loop
                // filters again.
                requestElem.addNewChild("host-types", "filer");
                NaElement responseElem = getNaServer().invokeElem(requestElem);
                String records = responseElem.getChildContent("records");
                String tag = responseElem.getChildContent("tag");
                // get host function
                requestElem = new NaElement("host-list-info-iter-next");
                // Uses the record count from the start call as the maximum, so one next call
                // fetches every host.
                requestElem.addNewChild("maximum", records);
                requestElem.addNewChild("tag", tag);
                NaElement record = getNaServer().invokeElem(requestElem);
                NaElement stat = record.getChildByName("hosts");
                // close the iterator
                requestElem = new NaElement("host-list-info-iter-end");
                requestElem.addNewChild("tag", tag);
                getNaServer().invokeElem(requestElem);
                List<NaElement> infoList = null;
                // A reply without a hosts element leaves the map empty; the method still marks the
                // list as loaded.
                if (stat != null) {
                    infoList = stat.getChildren();
                    Iterator<NaElement> infoIter = infoList.iterator();
                    while (infoIter.hasNext()) {
                        NaElement info = infoIter.next();
                        String name = info.getChildContent("host-name");
                        String id = info.getChildContent("host-id");
                        String type = info.getChildContent("host-type");
                        if (type.equals("filer")) { // only add filer
                            // Duplicate host names keep the last id seen.
                            dfmHosts.put(name, id);
                        }
                    }

                }
            } catch (Throwable e) {
                // Every failure in the three iterator calls or in parsing is reported against the
                // start command name, with the addError flag set to true.
                throwCommandErrorException("DFM get NetApp list failed: " + dfmHostCommand, e.getMessage(), "DFM", true);
            }
            isDFMHostsLoaded = true;
        }
    }

    /**
     * Renames the root so the results from several filers can be concatenated. It cuts off
     * everything after the last "</results>": "<results a=\"1\"><x/></results>\n" becomes
     * "<resultsX a=\"1\"><x/></resultsX>". The input must contain "</results>", or lastIndexOf
     * returns -1 and substring throws.
     */
    public String fixXML(String output) {
        output = output.replaceFirst("<results", "<resultsX");
        output = output.substring(0, output.lastIndexOf("</results>")) + "</resultsX>";
        return output;
    }

    /**
     * Turns a ZAPI reply that reports a failed status into an exception whose message is the whole
     * reply XML, so callers can treat API-level failures like transport failures.
     */
    public void checkOutput(String output) throws Throwable {
        if (output.contains("<status>failed</status>")) {
            throw new Throwable(output);
        }
    }

    /**
     * Probes one filer through the DFM proxy with system-get-info. Any exception, or a reply
     * containing a failed status, yields false rather than an error.
     */
    public boolean testNetAppConnection(String netappHost) {

        // create test command through the DFM proxy
        NaElement outputElement = null;
        NaElement proxyElement = new NaElement("api-proxy");
        proxyElement.addNewChild("target", netappHost);

        NaElement inputElement = new NaElement("request");
        proxyElement.addChildElem(inputElement);

        inputElement.addNewChild("name", "system-get-info");

        try {

            outputElement = getNaServer().invokeElem(proxyElement);
            checkOutput(outputElement.toString());
        } catch (Throwable e1) {
            return false;
        }

        return true;
    }

    /**
     * Probes every loaded host once and removes those that fail. A control message is added for
     * each host dropped.
     */
    public void checkNetAppHostsConnections() throws CommandErrorException {

        if (dfmHosts != null && isConnectionChecked == false) {
            // for each host in the list check if the command will be successful
            HashSet<String> removedHosts = new HashSet<String>();

            for (String host : dfmHosts.keySet()) {

                // Hosts are gathered first and removed afterwards, because removing from a HashMap
                // while iterating its keySet would throw ConcurrentModificationException.
                if (!testNetAppConnection(host)) {

                    removedHosts.add(host);
                    // Records the unreachable host as a control message for the user; it is then
                    // left out of later proxied queries.
                    addNetAppConnectionControlMessage(host);
                }
            }

            // remove the failed hosts

            for (String host : removedHosts) {
                dfmHosts.remove(host);

            }

            // Set even when some hosts were removed, so later connection-test queries do not probe
            // again.
            isConnectionChecked = true;
        }
    }

    /**
     * 
     * (override by vendor)
     * 
     * Connect to ZapiServer
     * 
     * @param connectionDetails
     * 
     * @return
     * @throws DataCollectionException
     */
    @Override
    public java.util.Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails) throws com.lanvilin.commons.exception.DataCollectionException {

        // Both the global validator switch and this scanner's revocation setting must be on before
        // a manager is created.
        if (CertificateValidatorManager.isUseCertificateValidator() && CERTIFICATE_REVOCATION_CHECK)
            cm = new SecurityHttpsCertificatesManager(CERTIFICATE_REVOCATION_CHECK);

        // The certificate manager is set up before the base connect so that it exists for the
        // whole session.
        return super.connectImpl(connectionDetails);
    }

    /**
     * 
     * (override by vendor)
     * 
     * Disconnect from the Zapi server
     */
    @Override
    public void disconnectImpl() {

        // Closes the base connection first, then the certificate manager, reversing the order of
        // connectImpl.
        super.disconnectImpl();

        if (cm != null) {
            cm.close();
        }
    }

    /**
     * Load org.w3c.dom.Document from the localNetinfoFile and parse it to
     * ResultSet.
     *
     * @param varName
     *            - table name
     * @param netAppCommand
     *            - command
     * @param parser
     *            - parser
     * @param parserCommand
     *            - parser command
     * @param options
     *            - filter/argument
     * @param getLocalTime
     *            - add the local time to the first row
     * @param dummy
     *            - not used in this vendor
     * @param zapiRequestXML2
     *            - will be used in case of error for netApp command
     * @param zapiRequestXML3
     *            - not used in this vendor
     * @param addError
     *            - if add error to XML.
     * @return parsed ResultSet
     * @throws DataCollectionException
     */
    @Override
    public ResultSet loadQuery(String varName, String netAppCommand, Parser parser, String parserCommand, String options, boolean getLocalTime, boolean dummy,
                               String zapiRequestXML2, String zapiRequestXML3, boolean addError) throws DataCollectionException, SetEmptyException {

        // Every branch below appends to zapiRawOutput. When nothing is appended, it stays empty,
        // no cache file is written and an empty ResultSet is returned.
        NaElement proxyElement = null, inputElement = null, outputElement = null;
        String outputString = null;
        String zapiRawOutput = "";
        InputStream rawInput = null;
        // Captured before the command runs, so localtime reflects the start of the query.
        long curTimeLong = 0; // time when command executed
        if (getLocalTime) {
            curTimeLong = DateUtil.getCurrentDate().getTime();
        }

        // The cache key: "qtree-list" with options "VFILER:root:vf" becomes
        // "qtree-list-for-vfilers", and "system-cli" with options "vol status" becomes
        // "system-clivol_status". Spaces become underscores so that different CLI arguments get
        // different keys.
        String netAppCommandWithVfiler = netAppCommand;
        final String syscli = "system-cli";
        if (options != null && options.startsWith("VFILER:"))
            netAppCommandWithVfiler += "-for-vfilers";
        if (options != null && netAppCommand.equals(syscli))
            netAppCommandWithVfiler += options.replaceAll(" ", "_");

        if (logger.isDebugEnabled()) {
            logger.debug("(" + displayName + ") Running command: " + netAppCommandWithVfiler);
        }

        try {
            // Per-thread cache lookup; a hit skips all server calls and goes straight to parsing.
            rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), netAppCommandWithVfiler);

        } catch (TimeoutErrorException e) {
            // the query already timed out, stop processing
            logger.alert("(" + displayName + ") Query \"" + netAppCommandWithVfiler + "\" already timedout");
            // A timeout recorded for this thread aborts the query with a new exception carrying
            // the same message.
            throw new TimeoutErrorException(e.getMessage());
        }

        if (rawInput == null) { // not in cache by name

            // A connection-test query, or one whose options are exactly "DFM", runs on the DFM
            // server itself rather than through the proxy.
            if (getTestTableName().equals(varName) || (options != null && options.equals("DFM"))) {// if
                                                                                                  // host
                                                                                                  // list
                                                                                                  // info
                                                                                                  // for
                                                                                                  // check
                                                                                                  // the
                                                                                                  // connection
                inputElement = new NaElement(netAppCommandWithVfiler);

                try {
                    // The host list is loaded and probed only after the command itself succeeds.
                    // Any failure in these three calls goes to the catch below.
                    outputElement = getNaServer().invokeElem(inputElement);
                    loadNetappHostList();
                    checkNetAppHostsConnections();

                } catch (Throwable e1) {
                    // problem with dfm the command
                    logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + e1.getMessage());

                    throwCommandErrorException("DFM connection command failed: " + netAppCommandWithVfiler, e1.getMessage(), "DFM", addError);

                }

                // The server reply is not tagged with a filer; it only has its root renamed before
                // conversion.
                zapiRawOutput = outputElement.toPrettyString("");
                zapiRawOutput = fixXML(zapiRawOutput);
                zapiRawOutput = toXML(zapiRawOutput);

            } else { // if DFM need create proxy command

                // Built as name-id, for example "f1-42". The vfiler and per-row branches compare
                // it with each cached row's filer_id.
                String filerId;

                // for each host in host list run API-proxy command
                for (String filer : dfmHosts.keySet()) {
                    filerId = filer + "-" + dfmHosts.get(filer);

                    logger.info("(" + displayName + ") Running query: \"" + netAppCommandWithVfiler + "\" with proxy on " + filerId);

                    // create proxy command
                    proxyElement = createProxyElement(filer, netAppCommand);

                    // Without options, each filer runs the plain command. When zapiRequestXML2 is
                    // given, it is tried once as a second command name.
                    if (options == null) {

                        // no options command

                        try {
                            outputElement = getNaServer().invokeElem(proxyElement);
                            checkOutput(outputElement.toString());
                        } catch (Throwable e1) {

                            // The message from the first attempt is logged and recorded even when
                            // the second attempt fails for another reason.
                            if (zapiRequestXML2 != null) {

                                // create command 2 and execute
                                logger.info("(" + displayName + ") command: \"" + netAppCommand + "\" not working try command: \"" + zapiRequestXML2);

                                proxyElement = createProxyElement(filer, zapiRequestXML2);

                                try {
                                    outputElement = getNaServer().invokeElem(proxyElement);
                                    checkOutput(outputElement.toString());
                                } catch (Throwable e2) {

                                    // if command 2 also fail continue to next
                                    // filer log caller for error message
                                    logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + e1.getMessage());

                                    // command error will be print as device
                                    // errors in processing_error_log
                                    addCommandError(netAppCommandWithVfiler, filer + ": " + e1.getMessage(), filer);

                                    // jump to the next netApp
                                    continue;
                                }
                            } else {
                                // no fallback command, log the error and
                                // continue to next filer
                                logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + e1.getMessage());

                                // command error will be print as device errors
                                // in processing_error_log
                                addCommandError(netAppCommandWithVfiler, filer + ": " + e1.getMessage(), filer);

                                // jump to the next netApp
                                continue;

                            }
                        }

                        // Each filer's reply is tagged, re-rooted and converted, then appended, so
                        // the final text holds one block per filer that answered.
                        String currentZapiRawOutput = outputElement.toPrettyString("");
                        currentZapiRawOutput = setFilerOnRes(currentZapiRawOutput, filerId);

                        // make fix change in xml
                        currentZapiRawOutput = fixXML(currentZapiRawOutput);

                        zapiRawOutput += toXML(currentZapiRawOutput);

                    } else {

                        // command with option

                        if (netAppCommand.equals(syscli)) {

                            // System CLI - options are in a single String. we
                            // should push them in args objects

                            String[] optionsStrings = options.split(" ");

                            // Built by hand because the CLI words must go inside a nested
                            // args/args element, which createProxyElement does not add.
                            proxyElement = new NaElement("api-proxy");
                            proxyElement.addNewChild("target", filer);

                            inputElement = new NaElement("request");
                            proxyElement.addChildElem(inputElement);

                            inputElement.addNewChild("name", netAppCommand);

                            NaElement argsElement = new NaElement("args");
                            NaElement argsElement1 = new NaElement("args");
                            argsElement1.addChildElem(argsElement);
                            inputElement.addChildElem(argsElement1);
                            // Each space-separated word becomes one arg: "vol status" gives args,
                            // args, arg vol and arg status. Consecutive spaces produce empty arg
                            // entries.
                            for (int i = 0; i < optionsStrings.length; i++) {
                                argsElement.addNewChild("arg", optionsStrings[i]);
                            }

                            try {
                                outputElement = getNaServer().invokeElem(proxyElement);
                                checkOutput(outputElement.toString());

                            } catch (Throwable e1) {
                                // log the error and continue to next filer
                                logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + e1.getMessage());

                                // command error will be print as device errors
                                // in processing_error_log
                                addCommandError(netAppCommandWithVfiler, filer + ": " + e1.getMessage(), filer);

                                // jump to the next netApp
                                continue;
                            } // catch

                            // The filer is skipped on failure, so only filers that succeeded add a
                            // block.
                            String currentZapiRawOutput = outputElement.toPrettyString("");
                            currentZapiRawOutput = setFilerOnRes(currentZapiRawOutput, filerId);

                            // make fix change in xml
                            currentZapiRawOutput = fixXML(currentZapiRawOutput);

                            zapiRawOutput += toXML(currentZapiRawOutput);

                        } else {

                            // The options must read "VFILER:<root vfiler>:<result set synonym>".
                            // Only a three-part value fills the two names below.
                            if (options.startsWith("VFILER:")) {

                                String rootVfilerName = "";
                                String vfilersRSName = "";
                                String[] options_array = options.split(":");

                                if (options_array.length == 3) {
                                    rootVfilerName = options_array[1];
                                    vfilersRSName = options_array[2];
                                }

                                // The vfiler rows come from a result set cached for this thread
                                // under the given synonym.
                                ResultSet curRS = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), vfilersRSName);

                                if (curRS == null || curRS.isEmpty()) {

                                    // An empty or missing vfiler set aborts the whole query, not
                                    // just the current filer.
                                    throw new SetEmptyException("No command to load");
                                }

                                try {

                                    // Rewinds the cursor; the do-while reads the first row before
                                    // calling next, which is safe because the empty case was
                                    // rejected above.
                                    curRS.reset();

                                    do {

                                        ResultSet.Row r = curRS.getRow();

                                        // Only vfilers whose filer_id equals this filer's name-id
                                        // are queried.
                                        if (filerId.equals(r.get("filer_id"))) {

                                            // run the proxy command tunneled
                                            // to the vfiler

                                            String vfiler = r.get("name");

                                            try {
                                                // Switches the connection to the vfiler, then reuses
                                                // the proxy element built for this filer at the top
                                                // of the loop.
                                                getNaServer().setVfilerTunneling(vfiler);

                                                outputElement = getNaServer().invokeElem(proxyElement);
                                                checkOutput(outputElement.toString());

                                                // The rules element is tagged with the vfiler name,
                                                // so rows from different vfilers on one filer stay
                                                // apart after parsing.
                                                String currZapiRawOutput = outputElement.toPrettyString("");
                                                currZapiRawOutput = setFilerOnRes(currZapiRawOutput, filerId);

                                                // tag the rules with the vfiler name
                                                currZapiRawOutput = currZapiRawOutput.replaceFirst("<rules>", "<rules vfiler=\"" + vfiler + "\">");

                                                // make fix change in xml
                                                currZapiRawOutput = fixXML(currZapiRawOutput);

                                                currZapiRawOutput = toXML(currZapiRawOutput);

                                                zapiRawOutput += currZapiRawOutput;

                                            } catch (Throwable e) {

                                                // log the error and continue
                                                // to next vfiler
                                                logger.alert("(" + displayName + ") Error running command on vfiler " + vfiler + " : " + e.getMessage());

                                                // command error will be print as
                                                // device errors in
                                                // processing_error_log
                                                addCommandError(netAppCommandWithVfiler, filer + " " + vfiler + ": " + e.getMessage(), filer);
                                                // In a do-while, continue jumps to the while test,
                                                // so this moves on to the next row.
                                                continue;
                                            }
                                        } // if vfiler is on current filter

                                    } while (curRS.next());

                                    // Rewinds again so the next filer, or any other reader of the
                                    // cached set, starts at the first row.
                                    curRS.reset();
                                } catch (Throwable e1) {
                                    logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + e1.getMessage());
                                    // Only messages that isRealError accepts are rethrown; other
                                    // errors from the row loop are logged and dropped.
                                    if (isRealError(e1.getMessage())) {
                                        throwCommandErrorException(netAppCommand, e1.getMessage(), filer, addError);

                                    }
                                } finally {
                                    // set current netapp
                                    try {
                                        // Always restores tunneling to the root vfiler named in
                                        // the options. A failure here is swallowed so the loop can
                                        // go on to the next filer.
                                        getNaServer().setVfilerTunneling(rootVfilerName);
                                    } catch (Throwable e) {
                                        // can't return it to the same filer
                                        // continue to next filer
                                    }
                                }
                            } else {

                                // The options read "<synonym>,<column>,<arg name>[,<arg name
                                // 2>,<arg value 2>]". For "volumes,name,volume", each matching
                                // row's name column is sent as the volume argument.
                                String[] optionsStrings = options.split(",");

                                // get volume/qtree names from this result set
                                ResultSet curRS = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), optionsStrings[0]);

                                if (curRS == null || curRS.isEmpty()) {

                                    logger.info("(" + displayName + ") query: \"" + netAppCommandWithVfiler + "\" has invalid arguments");
                                    // Unlike the vfiler branch, a missing or empty set only skips
                                    // the current filer, and this query is logged as having
                                    // invalid arguments.
                                    continue;
                                }

                                curRS.reset();

                                // for each row in the result set
                                do {

                                    ResultSet.Row r = curRS.getRow();

                                    // Only rows that belong to the current filer produce a
                                    // request, so each filer gets one call per matching row.
                                    if (filerId.equals(r.get("filer_id"))) { // query
                                                                             // specific
                                                                             // to
                                                                             // the
                                                                             // current
                                                                             // filer

                                        proxyElement = new NaElement("api-proxy");
                                        proxyElement.addNewChild("target", filer);

                                        inputElement = new NaElement("request");
                                        proxyElement.addChildElem(inputElement);

                                        inputElement.addNewChild("name", netAppCommand);

                                        String optionValue = r.get(optionsStrings[1]);
                                        NaElement argsElement = new NaElement("args");
                                        inputElement.addChildElem(argsElement);

                                        argsElement.addNewChild(optionsStrings[2], optionValue);

                                        // When more than three parts are given, the fourth and
                                        // fifth are added as a constant argument name and value.
                                        if (optionsStrings.length > 3) {

                                            argsElement.addNewChild(optionsStrings[3], optionsStrings[4]);

                                        }
                                        try {
                                            outputElement = getNaServer().invokeElem(proxyElement);
                                            checkOutput(outputElement.toString());

                                            outputString = outputElement.toPrettyString("");
                                            // Stamps each reply with the argument it was run for,
                                            // for example volume="vol0", escaped, so parsed rows
                                            // can be traced back to their input row.
                                            outputString = outputString.replace("<results status=", "<results " + optionsStrings[2] + "=\"" + Utils.escapeChars(optionValue) + "\" status=");
                                            outputString = setFilerOnRes(outputString, filerId);

                                        } catch (Throwable e1) {
                                            logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + e1.getMessage());
                                            // command error will be print as
                                            // device errors in
                                            // processing_error_log
                                            addCommandError(netAppCommandWithVfiler, filer + ": " + e1.getMessage(), filer);
                                            // Skips only this row; the next row for the same filer
                                            // is still tried.
                                            continue;
                                        }
                                        // make fix change in xml
                                        outputString = fixXML(outputString);
                                        zapiRawOutput += toXML(outputString);
                                    }

                                } while (curRS.next());
                            }

                        }

                    }

                } // for filerList

            } // else if not host list command

            // The combined output goes through a temp file so it reaches the parser the same way
            // as a cache hit.
            if (zapiRawOutput != null && !zapiRawOutput.isEmpty()) {

                // The name depends on the host and the command key, for example
                // "Cache-(DFM_NetApp_host)-system-clivol_status.xml", and is passed through
                // getFixedFileName.
                String fileNameTmp = "Cache-(DFM_NetApp_" + getHost() + ")-" + netAppCommandWithVfiler + ".xml";
                String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
                final String ZapiOutputFile = Util.getTempDir() + "/" + fixFileNameTmp;
                StringToStreamCovertor.inputStreamToFile(StringToStreamCovertor.convertToInputStream(zapiRawOutput), ZapiOutputFile);
                ResultSetCache.putRawInput(Thread.currentThread().getId(), netAppCommandWithVfiler, ZapiOutputFile);

                // Cleared so that the re-read below is the only thing that sets it.
                rawInput = null;

                try {
                    // get the file content
                    rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), netAppCommandWithVfiler);

                } catch (TimeoutErrorException e) {
                    // not expected, the data was just written
                    logger.alert("(" + displayName + ") Unexpected DataCollectionException from query \"" + netAppCommandWithVfiler + "\"");
                    // A timeout right after writing returns null instead of an empty set.
                    return null;
                }

                if (rawInput == null) {
                    logger.alert("(" + displayName + ") Unexpected null rawInput from query \"" + netAppCommandWithVfiler + "\"");
                    return null;
                }

            }

        } // if first check in cache by command name

        // Reached on a miss with no output. An empty ResultSet under varName is returned instead
        // of null.
        if (rawInput == null) {

            logger.info("(" + displayName + ") Empty set for command " + netAppCommandWithVfiler);
            return new ResultSet(varName);

        }

        // The parser gets the shared controlMessages, so messages from parsing land with those
        // from the connection checks.
        ResultSet resultSet = parser.parse(rawInput, varName, parserCommand, controlMessages);

        if (getLocalTime) { // add the local time to the first row

            ResultSet.Row row = resultSet.getFirstRow();

            if (row != null) {
                // Only the first row gets the timestamp, in epoch milliseconds. A parsed set
                // without rows gets none.
                row.put("localtime", Long.toString(curTimeLong));
            }
        }

        return resultSet;
    }

    /**
     * Wraps a command name in an api-proxy request aimed at one filer, with no arguments.
     */
    private NaElement createProxyElement(String ip, String netAppCommand) {
        NaElement proxyElement = new NaElement("api-proxy");
        proxyElement.addNewChild("target", ip);

        NaElement inputElement = new NaElement("request");
        proxyElement.addChildElem(inputElement);

        inputElement.addNewChild("name", netAppCommand);

        return proxyElement;
    }

    /**
     * Returns null without using its input.
     */
    @Override
    String toDfmXML(NaElement input) {
        return null;
    }

    /**
     * Returns null for every command.
     */
    @Override
    public NaElement createRequestElement(String command, NaElement input, String tag) {
        return null;
    }

    /**
     * Returns null for every response.
     */
    @Override
    public String getTagToken(NaElement responseElement) {
        return null;
    }

    /**
     * Does nothing.
     */
    @Override
    public void checkResponseErrors(String command, NaElement responseElement) {

    }

}
