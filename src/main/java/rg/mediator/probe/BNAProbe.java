/*
 * Probe for a single BNA target, reached through one API scanner connector. initScanners registers
 * that connector under the key BNAAPI, and scannerConnect and getPrimaryScannerConnector look it
 * up by the same key, so the key must stay the same in all three places. scannerConnect picks the
 * connection detail, requires a non-empty IP, uses that IP as the host name and returns the
 * scanner's init hints under the empty-string key. The knowledge map starts empty.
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

/*
 * BNA PROBE
 */
public class BNAProbe extends AbstractProbe
{
    private static final ContLogger logger = ContLogger.getLogger(BNAProbe.class);

    /************ Probe ************/
    private static final String PROBE_NAME = "BNA";
    private static final String PROBE_KNOWLEDGE = "BNA";

    /*** KNOWLEDGE PHASE ***/
    /** Scanner mapping **/
    private static final String SCANNER_NAME = "BNAAPI";
    private static final String PRIMARY_SCANNER_CONNECTOR = "BNAAPI";
    private static final String KNOWLEDGE_NAME = "BNAAPI";

    public BNAProbe(String mediatorName, ScanTimeouter timeouter){
        super(PROBE_NAME, PROBE_KNOWLEDGE, timeouter);
    }

    @Override
    protected void initScanners(){
        ScannerConnector sc = new ScannerConnector(
                PROBE_NAME, // probeName 
                SCANNER_NAME,  // scannerName 
                PRIMARY_SCANNER_CONNECTOR, //primaryScannerConnectorName 
                timeouter); //timeouter
        scannerConnectors.put("BNAAPI", sc);
    }
    
    protected void createKnowledgeMap(){
        this.knowledgeMap = new HashMap<>();
    }

    @Override
    protected Map<String, Map<String, String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails, Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) throws DataCollectionException{
        Map<String, Map<String, String>> hintsMap = new HashMap<String, Map<String, String>>();
        
        // A count other than one is only logged; the scan goes on with whichever detail
        // getMatchingConnectionDetail picks.
        if (getConnectionDetailSize(connectionDetails) != 1){
            logger.alert("ERROR: More than one policy for BNA probe (" + connectionDetails.size() + ")"); 
            
        }
        Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);
 
        String host = connectionDetail.getIP();
        
        if (host.equals("")){
            logger.alert("Connection details error: IP is empty"); 
            connectionErrorMessage = "connection error: IP is empty";
            // An empty IP stops the scan, and connectionErrorMessage is set before the throw so
            // the probe also holds the reason.
            throw new ConnectionErrorException("IP is empty");
        }

        connectionDetail.setHostName(host);
		
	    ScannerConnector sc = scannerConnectors.get("BNAAPI");
	    // Uses the connector registered in initScanners; if that has not run, get returns null and
	    // the init call fails.
	    Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
		// The hints go under the empty-string key as a single entry, since this probe has only one
		// scanner.
		hintsMap.put("", scannerHint);



        return hintsMap;
    }
    
    @Override
    protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail){
        return scannerConnectors.get("BNAAPI");
    }
    @Override
    protected String getManualFolderName(Probe.ConnectionDetails connectionDetail) {
    	return "BNA";
    }

}
