/*
 * Sets up a probe that reaches its target through a single connector, registered under "SRMAPI".
 * The base class drives the calls: initScanners registers the connector, and scannerConnect then
 * takes the one connection detail and checks its IP. It gives the connector a fresh interconnect
 * map holding an SRMURL built from that IP, initialises the connector and returns its hints under
 * the empty key. getPrimaryScannerConnector returns the same connector, and manual files are
 * looked up in the "SRM" folder.
 */
package rg.mediator.probe;

import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.probe.abstracts.AbstractProbe;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.ScannerConnector;

public class SRMProbe extends AbstractProbe {

    private static final ContLogger logger = ContLogger.getLogger(SRMProbe.class);

    public SRMProbe(String mediatorName, ScanTimeouter timeouter) {
        super("SRM", "SRM", timeouter);
    }

    @Override
    protected void initScanners() {

        // SRMAPI scanner
        ScannerConnector SRMAPIScannerConnector = new ScannerConnector("SRM", "SRMAPI", "SRMAPI", timeouter);
        // The key "SRMAPI" is also what scannerConnect and getPrimaryScannerConnector fetch the
        // connector by, so all three must change together.
        scannerConnectors.put("SRMAPI", SRMAPIScannerConnector);
    }

    protected void createKnowledgeMap() {
        // Each call replaces the knowledge map with a new, empty HashMap.
        knowledgeMap = new HashMap<>();
    }

    /*
     * config reading and scanners init
     */
    @Override
    protected Map<String, Map<String, String>> scannerConnect(
            Map<String, Probe.ConnectionDetails> connectionDetails,
            Probe.ConnectionAdditionalInfo connectionAdditionalInfo,
            Set<ControlMessage> controlMessages) throws DataCollectionException {
        
        Map<String, Map<String, String>> hintsMap = new HashMap<String, Map<String, String>>();
        
        // select connection details from probe params (according connection configuration)
        if (getConnectionDetailSize(connectionDetails) != 1) {
            // A count other than one is only logged; the probe still goes on with whatever detail
            // getMatchingConnectionDetail returns.
            logger.alert("ERROR: More than one policy for SRM probe (" + connectionDetails.size() + ")");
        }
        Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(
                connectionDetails, null);
        String host = connectionDetail.getIP();
        if (host.equals("")) {
            logger.alert("Connection details error: IP is empty");
            // The text is kept in the inherited connectionErrorMessage field as well as in the
            // exception, and the connector is never initialised on this path.
            connectionErrorMessage = "connection error: IP is empty";
            throw new ConnectionErrorException("IP is empty");
        }
        // The host name is the bare IP with no probe prefix, so IP "srm1" gives host name "srm1";
        // the SVC, SymCLI and XCLI probes add one.
        connectionDetail.setHostName(host);
        
        // init scannerConnectors and collect scanner Hints: needed for access to knowledge map 
        // SRMAPI scanner
        ScannerConnector sc = scannerConnectors.get("SRMAPI");
        // the SRM host is the request's own: hand it on as the SRMURL the scanner reads ("<prefix>|<url>")
        sc.setScannersInterconnectMap(new HashMap<String, String>());
        sc.setScannersInterconnectProperty("SRMURL", "SRM|https://" + host);
        Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
        // Hints go under the empty-string key, so the returned map holds exactly one entry.
        hintsMap.put("", scannerHint);

        return hintsMap;
    }

    @Override
    protected ScannerConnector getPrimaryScannerConnector(
            Probe.ConnectionDetails connectionDetail) {
        // The argument is ignored; the SRMAPI connector is returned for every connection detail.
        return scannerConnectors.get("SRMAPI");
    }

    @Override
    protected String getManualFolderName(Probe.ConnectionDetails connectionDetail) {
        return "SRM";
    }

}
