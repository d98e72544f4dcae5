/*
 * Probe for a host that may run Windows or UNIX, with one connector for each kind. scannerConnect
 * asks HostDiscoverer for the host type and records in activeScanner and isWMI whether the WMI or
 * the Login connector applies. It then initialises that connector and returns its hints under the
 * empty-string key. getScannerName and getPrimaryScannerConnector read isWMI, so they reflect the
 * host last handled by scannerConnect on this instance, and they choose Login before any call has
 * set it.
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
import rg.mediator.util.HostDiscoverer;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ScannerConnector;

/*
 * CCI PROBE
 */
public class CCIProbe extends AbstractProbe {
    private static final ContLogger logger = ContLogger.getLogger(CCIProbe.class);
    
	/**
	 * Set by scannerConnect: activeOSType holds the raw type string and activeScanner holds the
	 * connector key that type maps to.
	 */
	private String activeScanner = "";
	private String activeOSType = "";
    private boolean isWMI         = false;

    public CCIProbe(String mediatorName, ScanTimeouter timeouter){
        super("CCI", "CCI", timeouter);
    }

    @Override
    protected void initScanners() {
    	ScannerConnector WMIScannerConnector = new ScannerConnector(
                "CCI",              // probeName 
                "WMI",              // String scannerName 
                "Login",  // String primaryScannerConnectorName 
                timeouter);  	
    	// Both connectors name Login as their primary connector; only the scanner differs.
    	scannerConnectors.put("WMI", WMIScannerConnector);
    	
    	ScannerConnector UNIXScannerConnector = new ScannerConnector(
                "CCI",         // probeName 
                "Login",         //String scannerName 
                "Login",       //String primaryScannerConnectorName 
                timeouter);                     //ScanTimeouter timeouter  	
    	scannerConnectors.put("Login", UNIXScannerConnector);
    	        
    }

    
    protected void createKnowledgeMap() {
        this.knowledgeMap = new HashMap<>();
    }
   
    @Override
    protected Map<String, Map<String, String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails, Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) throws DataCollectionException {
        Map<String, Map<String, String>>  hintsMap = new HashMap<String, Map<String, String>>();
        
        // A count other than one is only logged, and the matched detail is used anyway.
        if (getConnectionDetailSize(connectionDetails) != 1){
               logger.alert("ERROR: More than one policy for CCI probe (" + connectionDetails.size() + ")"); 
        }
        Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);
       
        String host = connectionDetail.getIP();
        
        if (host.equals("")){
            logger.alert("connection error: IP is empty"); 
            connectionErrorMessage = "connection error: IP is empty";
        	throw new ConnectionErrorException("IP is empty");
        }
        
        // The plain IP is the host name while the type is detected; the CCI: prefix is added only
        // afterwards, just before init.
        connectionDetail.setHostName(host);
        
        // detect whether the host is Windows or UNIX
        activeOSType = HostDiscoverer.findHostType(connectionDetail, timeouter);
        // An empty type means the host did not answer, and the scan stops with a connection error.
        if (activeOSType.equals("")) { 
        	logger.alert("Host " + host + " couldn't be reached");
        	connectionErrorMessage = "Host " + host + " couldn't be reached";
	    	throw new ConnectionErrorException("Host " + host + " couldn't be reached");
        }
        
        // Any type other than windows, compared without regard to case, is treated as UNIX and
        // uses Login; for example, Linux maps to Login.
        if(activeOSType.equalsIgnoreCase("windows")) {
        	this.activeScanner = "WMI";
			this.isWMI = true;
        }
        else {
        	this.activeScanner = "Login";
			this.isWMI = false;
        }
        
        // get the scanner
	    ScannerConnector sc = scannerConnectors.get(activeScanner);
        
        connectionDetail.setHostName("CCI:" + host);
        // init scanner
     
        Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
  		hintsMap.put("", scannerHint);
     	
        return hintsMap;
    }

    
    /** get scanner according to the windows/Unix indication found in isWMI **/
    @Override
    protected String getScannerName(KnowledgeInfo knowledgeInfo) {
		// isWMI defaults to false, so this returns Login until scannerConnect has found a Windows
		// host.
		if (this.isWMI) {
			return "WMI";
		} else {
			return "Login";
		}
	}
    
    /** get primary scanner connector according to the windows/Unix indication found in isWMI **/
    @Override
    protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail){
		// Follows the same rule as getScannerName, so the scanner name and the primary connector
		// always agree.
		if (this.isWMI) {
			return scannerConnectors.get("WMI");
		} else {
			return scannerConnectors.get("Login");
		}
    }
    @Override
    protected String getManualFolderName(Probe.ConnectionDetails connectionDetail) {
    	return "CCI";
    }
}
