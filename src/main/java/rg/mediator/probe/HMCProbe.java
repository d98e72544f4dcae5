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

/**
 * Probe for the HMC system
 *
 */
public class HMCProbe extends AbstractProbe 
{ 
	private static final ContLogger logger = ContLogger.getLogger(HMCProbe.class);
	
    public HMCProbe(String mediatorName, ScanTimeouter timeouter)
    {
        super("HMC","HMC", timeouter);
    }

    /**
     *  Create and store scanners for this probe
     */
    @Override
    protected void initScanners()
    {
        ScannerConnector LoginScannerConnector = new ScannerConnector("HMC","Login","Login", timeouter);
        scannerConnectors.put("Login", LoginScannerConnector);               
    }
  
    /**
     *  Create the Probe KnowledgeMap 
     *  In this Probe we don't have changing KnowledgeInfos so KnowledgeMap is empty. 
     */   
    protected void createKnowledgeMap()
    {    	    	
    	knowledgeMap = new HashMap<>();    	    	
    }
    
    /**
     * connect to a host handled by this probe.
     */
    @Override
    protected Map<String,Map<String,String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails, Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages)
    throws DataCollectionException
    {    	   	    	    	
    	Map<String,Map<String,String>> hintsMap = new HashMap<String,Map<String,String>>();
    	    	
    	// Assume that there is only one entry
    	if (getConnectionDetailSize(connectionDetails) != 1)
        {
            // This fires for any count other than one, including zero. It is only logged and the
            // scan goes on with the detail that getMatchingConnectionDetail returns.
            logger.alert("ERROR: More than one policy for HMC probe (" + connectionDetails.size() + ")");
        }
    	Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);
    	    			    	    	
    	// examine connectionDetail
    	String host = connectionDetail.getIP();    	
    	// The IP is used as given. No port or other suffix is split off, unlike the GoldenGate and
    	// HiCommand probes.
    	if (host.equals(""))
        {
    		logger.alert("Connection details error: IP is empty");
    		connectionErrorMessage = "connection error: IP is empty";
    		throw new ConnectionErrorException("IP is empty");
        }    	    	    	   	
    	
        // The host name gets the "HMC:" prefix, while the IP field keeps the bare value.
        connectionDetail.setHostName("HMC:"+host); // e.g HMC:192.168.1.1
    	
        // Find the scanner
        
        // always use Login
        ScannerConnector sc = scannerConnectors.get("Login");
        
        Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
    	    	    	
        // There is only one scanner, so its hints are stored under the empty key.
        hintsMap.put("", scannerHint);
    	
    	return hintsMap;
    }
    
    /**
     * Returns the primary scanner connector.
     */
    @Override
    protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail)
    {
    	// "Login" must match the key in initScanners and scannerConnect. Changing one without the
    	// others makes get return null.
    	return scannerConnectors.get("Login");
    }
    
    
    /**
     * Returns the manual folder at which the manual components of the scan results are at.
     */
    @Override
    protected String getManualFolderName(Probe.ConnectionDetails connectionDetail)
    {
    	return "HMC";
    }
}
