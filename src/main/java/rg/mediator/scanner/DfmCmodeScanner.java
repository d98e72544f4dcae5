/*
 * Collects cluster data through a DFM server's api-proxy. It first asks the DFM for its hosts,
 * keeps those of type cluster (or only the requested ones), and drops any that fail a probe.
 * proxyHosts maps cluster name to DFM host id and is filled on the first loadQuery after
 * connectImpl has set isConnected. Until isHostsLoaded is true, naServerInvokeElem sends requests
 * straight to the DFM; after that it repeats each request once per cluster, setting the current
 * filer name that createRequestElement reads to pick the proxy target, and toDfmXML tags each
 * cluster's results with its name.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.security.CertificateValidatorManager;
import com.lanvilin.commons.security.SecurityHttpsCertificatesManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import netapp.manage.NaAPIFailedException;
import netapp.manage.NaAuthenticationException;
import netapp.manage.NaElement;
import netapp.manage.NaProtocolException;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.parser.XMLParser;
import rg.mediator.util.ScannerConnector;

/*
 * Proxy DFM scanner, Cmode version
 *
 * Scans the cluster hosts known to the DFM through its api-proxy.
 */
public class DfmCmodeScanner extends ZapiScanner {
    static final ContLogger logger = ContLogger.getLogger(DfmCmodeScanner.class);
    /**
     * Read once per instance with a default of true; together with the global validator switch it
     * decides whether connectImpl creates a certificate manager.
     */
    private boolean CERTIFICATE_REVOCATION_CHECK = SystemSettings.getBooleanProperty("configuration.security.dfm.certificate.revocation.check", true);
    /**
     * Cluster name to DFM host id; this id becomes the api-proxy target, and entries are removed
     * when the probe in checkNetAppHostsConnections fails.
     */
    protected HashMap<String, String> proxyHosts = new HashMap<String,String>();
    /**
     * Set after the first load, even when no cluster was found, so loading is never retried; it
     * also switches naServerInvokeElem from direct calls to per-cluster calls.
     */
    protected boolean isHostsLoaded = false;
    private boolean isConnectionChecked = false;
    private SecurityHttpsCertificatesManager cm = null;
    /**
     * Set only when super.connectImpl returns normally, so loadQuery never loads hosts over a
     * failed connection.
     */
    private boolean isConnected = false;
    
    public DfmCmodeScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {
        super(scannerConnector, timeouter);
    }
    
   
    //Set the default ports
    @Override
    public void setPortMap(Map<String, String> portMap) {
        portMap.put("HTTP", "8088");
    	portMap.put("HTTPS", "8488");
            
    }

    @Override
    public String getConnectionCommand() {
        return "dfm-about";
    }

    @Override
    public String getConnectionCommandParser() {
        // Reads version and mode from the results element of the dfm-about reply.
        return "results|./version@version,./mode@mode";
    }

    @Override
    public Integer getProtocolMajorVersion() {
    	return SystemSettings.getIntegerProperty("mediator.netapp.dfm.major.version", 1);
    }

    @Override
    public Integer getProtocolMinorVersion() {
    	return SystemSettings.getIntegerProperty("mediator.netapp.dfm.minor.version", 7);
    }

    @Override
    public String getConnectionTime(String arg1) {
        return Long.toString(getConnectionTime());
    }

    @Override
    public String getConnectionTime_Manual(String arg1) {
        return getConnectionTime(arg1);
    }

    @Override
    public Integer getServerType() {
        return 4;
    }

    @Override
    public String getServerTypeName() {
        return "DFM";
    }
    
    @Override
    public void initErrorNumbers() {
            Errors_for_ClusterData();
    }
    
    /**
     * Inserts a filer attribute at the first "<results" match; for example "<results status=" with
     * filer c1 becomes "<results filer=\"c1\"  status=".
     */
    public String setFilerOnRes(String out, String filer) {
        return out.replaceFirst("<results", "<results filer=\"" + filer + "\" ");
    }
    
    //Load the cluster hosts to scan through the proxy
    public void loadNetappHostList() throws CommandErrorException {
    	
    	if (!isHostsLoaded) {
            // A targeted request keeps only the requested names that the DFM lists as clusters, so
            // with targets c1 and x and DFM clusters {c1:5}, proxyHosts becomes {c1:5} and x is
            // logged; a null info object or a discovery request takes every cluster.
            if(connectionAdditionalInfo != null && !connectionAdditionalInfo.isDiscoveryRequestType()) {
            	
            	List<Map<String, String>> hostsToScan = connectionAdditionalInfo.getTargets();
            	HashMap<String, String> currentExistHosts = getCurrentHostsList();

            	// If either list is empty nothing is added, so proxyHosts stays as it was.
            	if (!hostsToScan.isEmpty() && !currentExistHosts.isEmpty()) {
            			for (Map<String, String> map : hostsToScan) {
                            String host = map.get("name");
                            String id = currentExistHosts.get(host);            			
                            if (id != null) {
                                    proxyHosts.put(host, id);
                            } else {
                                    logger.alert("("+displayName+") request for unknown cluster: " + host);
                            }                    			
            		}
            	}
            	
            } else {
                    proxyHosts = getCurrentHostsList();
            }
                                                    
            // Runs while isHostsLoaded is still false, so the probes and the host listing go
            // directly to the DFM.
            checkNetAppHostsConnections();
            
            if (proxyHosts.isEmpty()) {
                addNetAppNoClusterFoundControlMessage();
            }        
            isHostsLoaded = true;
    	}
    }
    
    public void checkNetAppHostsConnections() throws CommandErrorException {
            // The probe runs once per instance; failing hosts are gathered first and removed
            // afterwards because removing from keySet while iterating it would throw
            // ConcurrentModificationException.
            if (null != proxyHosts && !isConnectionChecked) {
                    HashSet<String> removedHosts = new HashSet<String>();
                    for (String filer : proxyHosts.keySet()) {
                        if (!testNetAppConnection(filer)) {
                                removedHosts.add(filer);
                                addNetAppConnectionControlMessage(filer);
                        }
                    }

                    //Remove hosts that could not be queried
                    for (String filer : removedHosts) {
                        proxyHosts.remove(filer);      
                    }

                    logger.info("("+displayName+") Scanning with proxy the Clusters:");
                    for (String Cluster : proxyHosts.keySet()) 
                        logger.info("                              Cluster: \"" + Cluster+"\"");  
                    isConnectionChecked = true;
	    	}
    }
    
    /**
     * Builds an api-proxy envelope targeting the host's id with a system-get-version request and
     * sends it through getNaServer() directly, bypassing the fan-out in naServerInvokeElem; any
     * Throwable, including a failed status found by checkOutput, yields false.
     */
    private boolean testNetAppConnection(String host) {
        NaElement outputElement=null;
        NaElement proxyElement = new NaElement("api-proxy");
        proxyElement.addNewChild("target", proxyHosts.get(host));
        NaElement inputElement = new NaElement("request");
        proxyElement.addChildElem(inputElement);
        inputElement.addNewChild("name", "system-get-version");	
	try {
                outputElement = getNaServer().invokeElem(proxyElement);
                checkOutput(outputElement.toString());
                return true;
	} catch (Throwable e) {
                logger.alert("Unable to query data from: " + host + "  Remove from scannig filers: " + e.getMessage());
	}
	return false;
    }
    
    public HashMap<String, String> getCurrentHostsList() throws CommandErrorException {
        HashMap<String, String> currProxyHosts = new HashMap<String,String>();
        // Called before isHostsLoaded is set, so naServerInvokeElem sends this request to the DFM
        // itself.
        String dfmHostCommand = "ITER:host-list-info-iter";		
        try {
                NaElement requestElem = new NaElement(dfmHostCommand);
                String hostsXML = naServerInvokeElem(requestElem);
                InputStream streamXML = new ByteArrayInputStream(hostsXML.getBytes(Charset
                                .defaultCharset()));
                XMLParser parser = new XMLParser();
                ResultSet rsHosts = parser.parse(streamXML, "hosts",
                                "dfm-results/hosts/host-info|./id@id,./name@name,./host-type@host-type",
                                null);
                // The do-while reads the row at the cursor before calling next(), so reset must
                // leave the cursor on the first row.
                rsHosts.reset();
                if (!rsHosts.isEmpty()) {
                        do {
                            ResultSet.Row currRow = rsHosts.getRow();
                            String name = currRow.get("name");
                            String id = currRow.get("id");
                            String type =  currRow.get("host-type");
                            // Only cluster hosts are kept; rows (c1,5,cluster) and (f1,6,filer)
                            // give {c1:5}.
                            if("cluster".equals(type)) {
                                currProxyHosts.put(name, id);
                            }

                        } while (rsHosts.next());
                }
        } catch (Throwable e) {
            // Any failure in requesting or parsing the list is reported as a command error for the
            // DFM.
            throwCommandErrorException("DFM get NetApp list failed: " + dfmHostCommand, e.getMessage(), "DFM", true);
        }
	return currProxyHosts;
    }
    
    public void checkOutput(String output) throws Throwable {
    	// A plain substring test on the raw XML; the thrown Throwable carries the whole reply as
    	// its message.
    	if(output.contains("<status>failed</status>")) {
            throw new Throwable(output);
    	}
    }
    
    @Override
    public String naServerInvokeElem(NaElement inputElement) throws NaAuthenticationException,
    NaAPIFailedException, NaProtocolException, IOException {
            String outputXML="";
            // Before the host list exists, every request, including dfm-about and the host
            // listing, goes to the DFM unchanged.
            if (!isHostsLoaded){
                outputXML+=super.naServerInvokeElem(inputElement);
            } else if ((inputElement.getChildContent("DirectTo") != null) && 
                    (inputElement.getChildContent("DirectTo").equals("DFM"))) {
                outputXML+=super.naServerInvokeElem(inputElement);
            } else {
                    // Each cluster's reply is appended in map order, so two clusters yield two
                    // concatenated XML documents and an empty map yields "".
                    for (String cluster: proxyHosts.keySet()){
                        currFilerName = cluster;
                        setCurrFilerName(cluster);
                        outputXML+=super.naServerInvokeElem(inputElement); 
                    }
            } 
            return outputXML;
    	
    }
    
    @Override
    public NaElement createRequestElement(String methodName, NaElement input, String tag) {        
        // DFM-directed requests become a bare element named after the method; the input's children
        // are not copied into it.
        if ((input.getChildContent("DirectTo") != null) && (input.getChildContent("DirectTo").equals("DFM"))) {
            	return new NaElement(methodName);
        } else {
                // Produces api-proxy containing request (with name and args) followed by target;
                // the target id is null if the current filer name is not a key in proxyHosts.
                NaElement requestElement = new NaElement("api-proxy");
                NaElement innerRequest = new NaElement("request");
                requestElement.addChildElem(innerRequest);
                String targetID = proxyHosts.get(getCurrFilerName());
                requestElement.addChildElem(new NaElement("target", targetID));
                innerRequest.addNewChild("name", methodName);	
                NaElement innerArgs = new NaElement("args");
                innerRequest.addChildElem(innerArgs);
                // The paging tag, when given, goes into args ahead of the caller's arguments.
                if (tag != null) {
                    innerArgs.addNewChild("tag", tag);
                }
                if (input.hasChildren()) {
                        List<NaElement> c = input.getChildren();
                        for (NaElement c1 : c) {
                            innerArgs.addChildElem(c1);
                        }	
                }
                return requestElement;
        }
    }
    
    @Override
    public String getTagToken(NaElement out){
            // The next-tag sits under response/results inside the proxy reply; if any level is
            // missing, the resulting exception is caught and null is returned.
            try {
                NaElement response = out.getChildByName("response");
                NaElement results = response.getChildByName("results");
                return results.getChildContent("next-tag");
            } catch (Throwable e) {
            	return null;
            }
    }
    
    @Override
    public Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails) throws DataCollectionException {
    	// The certificate manager exists only when both the global validator and the revocation
    	// check are enabled; disconnectImpl closes it.
    	if (CertificateValidatorManager.isUseCertificateValidator() && CERTIFICATE_REVOCATION_CHECK) {
    		cm = new SecurityHttpsCertificatesManager(CERTIFICATE_REVOCATION_CHECK);
    	}
    	
        Map<String, String> map = super.connectImpl(connectionDetails);
        isConnected = true;
        return map;
    }
    
    @Override
    public void disconnectImpl() {
        super.disconnectImpl();
        if (cm != null) cm.close();
    }
    
    @Override
    public ResultSet loadQuery(String path, String commandName, Parser p, String commandParser, 
    		String queryKey, boolean toCollect, boolean isAutoDiscovery, String baseCommandName, 
    		String baseCommandParser, boolean errorCommand) throws DataCollectionException, SetEmptyException {
        // Loading happens on the first query after connecting; isHostsLoaded makes later calls do
        // nothing.
        if (isConnected) loadNetappHostList();
        return super.loadQuery(path, commandName, p, commandParser, queryKey, toCollect, isAutoDiscovery, baseCommandName, baseCommandParser, errorCommand);
    }
    
    @Override
    public String toDfmXML(NaElement getOutput) {
        String currZapiRawOutput = getOutput.toPrettyString("");
        // A null name becomes "" so the attribute does not read cluster="null".
        if (getCurrFilerName()==null) setCurrFilerName("");
        // For cluster c1, "<results status=\"passed\">...</results>" becomes "<dfm-results
        // cluster=\"c1\" status=\"passed\">...</dfm-results>"; text after the last </results> is
        // dropped.
        currZapiRawOutput = currZapiRawOutput.replaceFirst("<results status=", "<dfm-results cluster=\"" + getCurrFilerName() + "\" status=");
        Integer pos = currZapiRawOutput.lastIndexOf("</results>");
        if (pos == -1) { // bad output from filer
            logger.alert("Bad output from filer: " + getCurrFilerName() + " DATA: " + getOutput.toPrettyString(""));
            // A self-closing root such as "<results status=\"passed\"/>" has no closing tag, so it
            // is cut at the last "/>" and given "></dfm-results>".
            if (currZapiRawOutput.lastIndexOf("/>") > 0) {
                currZapiRawOutput = currZapiRawOutput.substring(0, currZapiRawOutput.lastIndexOf("/>")) + "></dfm-results>";
            }
        } else {
            currZapiRawOutput = currZapiRawOutput.substring(0, pos) + "</dfm-results>";
        }
        currZapiRawOutput = toXML(currZapiRawOutput);
        return currZapiRawOutput;
    }

    
    @Override
    public void checkResponseErrors(String command, NaElement getOutput) {
        // Reads status from the proxy's response child; when it says failed, errno and reason are
        // logged and recorded as a command error for the current cluster, and a reply without a
        // response child is ignored.
        NaElement res = getOutput.getChildByName("response");
        if ((res!=null) && ("failed".equals(res.getChildContent("status")))) {
            String errno = res.getChildContent("errno");
            String reason = res.getChildContent("reason");
            logger.alert("Cluster " + currFilerName  + " command error: " + command + ": (" + errno + ") " + reason);
            addCommandError(command, errno+": "+reason, currFilerName);
        }
    }

    
}
