/*
 * Probe for a Brocade switch, scanned through a single Login connector. scannerConnect checks the
 * connection detail for a non-empty IP and names the host "Brocade:" plus that IP. On a discovery
 * request it asks SwitchDiscoverer for the other switches in the fabric and adds them as extra
 * scan IPs. It then initialises the Login connector and returns its hints under the empty-string
 * key; getPrimaryScannerConnector returns the same connector.
 */
package rg.mediator.probe;

import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.probe.abstracts.AbstractProbe;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.SwitchDiscoverer;

/*
 * BROCADE PROBE
 */
public class BrocadeProbe extends AbstractProbe {
    private static final ContLogger logger = ContLogger.getLogger(BrocadeProbe.class);
    public BrocadeProbe(String mediatorName, ScanTimeouter timeouter){
    	super("Brocade", "Brocade", timeouter);
    }
    
    @Override
    protected void initScanners(){
    	ScannerConnector LoginScannerConnector = new ScannerConnector(
    			"Brocade", // probeName 
    			"Login",  //String scannerName 
    			"Login",     //String primaryScannerConnectorName 
    			timeouter);                     //ScanTimeouter timeouter
	    // The Login key must match the lookups in scannerConnect and getPrimaryScannerConnector.
	    scannerConnectors.put("Login", LoginScannerConnector);
	}
	

	protected void createKnowledgeMap(){
	    this.knowledgeMap = new HashMap<>();
	}
	
	@Override
	protected Map<String, Map<String, String>> scannerConnect(
			Map<String, Probe.ConnectionDetails> connectionDetails,
			Probe.ConnectionAdditionalInfo          connectionAdditionalInfo,
			Set<ControlMessage> controlMessages) throws DataCollectionException {
	
        Map<String, Map<String, String>>  hintsMap = new HashMap<String, Map<String, String>>();

	    // A count other than one is only logged; scanning continues with the matched detail.
	    if (getConnectionDetailSize(connectionDetails) != 1){
	           logger.alert("ERROR: More than one policy for SFA Brocade probe (" + connectionDetails.size() + ")"); 
	    }
	    Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);
	    
	    String host = connectionDetail.getIP();
	    if (host.equals("")){
            logger.alert("Connection details error: IP is empty"); 
            connectionErrorMessage = "connection error: IP is empty";
	        throw new ConnectionErrorException("IP is empty");
	    }
	 
	    // Set before discovery, so the clone handed to SwitchDiscoverer already carries the
	    // prefixed name.
	    connectionDetail.setHostName("Brocade:" + host);
	      
	    if (connectionAdditionalInfo.isDiscoveryRequestType()){
	        // check for fabric
	        Set<String> fabricSwitches = SwitchDiscoverer.discoverBrocadeSwitches(connectionDetail.clone(), connectionAdditionalInfo, timeouter, controlMessages);
	        // Only a non-empty result replaces the additional scan IPs; a null or empty one leaves
	        // them as they were.
	        if (fabricSwitches != null && !fabricSwitches.isEmpty()){
	            logger.info("Fabric IPs for brocade switch " + host + " = " + Utils.join(fabricSwitches));
	            connectionAdditionalInfo.setAdditionalScanIPs(fabricSwitches);
	        }
	    }
	    
	    // get the scanner
	    ScannerConnector sc = scannerConnectors.get("Login");
	    
	    // init scanner
	    Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
		// init ran after discovery, so connectionAdditionalInfo already held any fabric IPs when
		// the scanner was set up.
		hintsMap.put("", scannerHint);
	    	    
        return hintsMap;
	}
	@Override
	protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail){
	    return scannerConnectors.get("Login");
	}
	@Override
	protected String getManualFolderName(Probe.ConnectionDetails connectionDetail) {
		return "Brocade";
	}

}
