/*
 * Detects a host's operating system and routes the scan through the matching scanner connector.
 * There are six connectors: one WMI connector and five Login connectors, one per Unix flavour.
 * scannerConnect asks HostDiscoverer for the OS type and keeps it in activeOSType. The scanner
 * name and constant lookups, the primary connector and the manual folder all read that field. So
 * scannerConnect must run first; until then activeOSType is "" and those methods fall back to
 * their defaults, such as the Linux connector and the "Linux" folder.
 */
package rg.mediator.probe;

import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.LoginErrorException;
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

/**
 * Probe for the Host
 * 
 */
public class HostProbe extends AbstractProbe 
{ 
	private static final ContLogger logger = ContLogger.getLogger(HostProbe.class);
	/**
	 * Key into scannerConnectors chosen by scannerConnect, such as "Login_aix"; it is instance
	 * state, so one probe holds the choice for one host at a time.
	 */
	private String activeScanner = "";  
	/**
	 * OS type string from HostDiscoverer, such as "hpux"; it starts empty and each scannerConnect
	 * call overwrites it, even when that call then throws.
	 */
	private String activeOSType = "";
	
    public HostProbe(String mediatorName, ScanTimeouter timeouter)
    {
        super("Host","Host", timeouter);
    }

    /**
     *  Create and store scanners for this probe
     */
    @Override
    protected void initScanners()
    {
        ScannerConnector WMIScannerConnector = new ScannerConnector("Host","WMI","WMI", timeouter);
        scannerConnectors.put("WMI", WMIScannerConnector);
        
        // The five Login connectors share the scanner type "Login" and differ only in the third
        // argument, which is also their map key; scannerConnect and getPrimaryScannerConnector
        // must use these exact keys.
        ScannerConnector LoginHPUXScannerConnector = new ScannerConnector("Host","Login","Login_hpux", timeouter);
        scannerConnectors.put("Login_hpux", LoginHPUXScannerConnector);
        
        ScannerConnector LoginSolarisScannerConnector = new ScannerConnector("Host","Login","Login_solaris", timeouter);
        scannerConnectors.put("Login_solaris", LoginSolarisScannerConnector);
        
        ScannerConnector LoginLinuxScannerConnector = new ScannerConnector("Host","Login","Login_linux", timeouter);
        scannerConnectors.put("Login_linux", LoginLinuxScannerConnector);

        ScannerConnector LoginAIXScannerConnector = new ScannerConnector("Host","Login","Login_aix", timeouter);
        scannerConnectors.put("Login_aix", LoginAIXScannerConnector);

        ScannerConnector LoginVIOScannerConnector = new ScannerConnector("Host","Login","Login_vio", timeouter);
        scannerConnectors.put("Login_vio", LoginVIOScannerConnector);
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
    		logger.alert("ERROR: More than one policy for Host probe (" + connectionDetails.size() + ")");
        }
    	Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);
    	    			    	    	
    	// examine connectionDetail
    	String host = connectionDetail.getIP();    	
    	if (host.equals(""))
        {
    		// The assignment inside the argument stores the message in connectionErrorMessage and
    		// logs the same text in one step.
    		logger.alert(connectionErrorMessage = "connection error: IP is empty");    		
    		throw new ConnectionErrorException("IP is empty");
        }
    	    	    	    	
    	// The detected type selects the connector, e.g. "solaris" gives "Login_solaris". An empty
    	// result is reported as a login failure, while an unrecognised value is reported as a
    	// connection error.
    	activeOSType = HostDiscoverer.findHostType(connectionDetail, timeouter);
    	
    	switch (activeOSType) {
		case "":
			logger.alert(connectionErrorMessage = "Host " + host + " returned an empty OSType. Probably Password expired");
        	throw new LoginErrorException("Host " + host + " returned an empty OSType");
		case "windows":
			activeScanner = "WMI";
			break;
		case "hpux":
			activeScanner = "Login_hpux";
			break;
		case "linux":
			activeScanner = "Login_linux";
			break;
		case "solaris":
			activeScanner = "Login_solaris";
			break;
        case "vio":
            activeScanner = "Login_vio";
            break;
        case "aix":
            activeScanner = "Login_aix";
            break;
		default:
			logger.alert(connectionErrorMessage = "Unsupported OSType "  + activeOSType);
			throw new ConnectionErrorException("Unsupported OSType " + activeOSType);
		}    	    	
    	
    	ScannerConnector sc = scannerConnectors.get(activeScanner);
    	
    	sc.setIRItemId(IRItemId);
    	
        Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);                
        
        // Only one hint map is produced, stored under the empty-string key.
        hintsMap.put("", scannerHint);
    	
    	return hintsMap;
    }
    
    /**
     * Returns the scanner name from the knowledgeInfo.
     */
    @Override
    protected String getScannerName(KnowledgeInfo knowledgeInfo)
    {    	    	
        // The lookup key is built from the OS type, e.g. "linux" becomes "linux_scanner"; before
        // scannerConnect has run, the key is just "_scanner".
        if (logger.isLowDebugEnabled()) logger.entering("" + activeOSType + "_scanner");    	            
        
        String scannerName = knowledgeInfo.get("" + activeOSType + "_scanner");

        if (logger.isDebugEnabled()) logger.debug("scanner name = "+ scannerName);

        // if null return the empty string
                
        if (scannerName == null)
        {
        	// A missing entry gives "" rather than null, so callers never receive null.
        	scannerName = "";
        }
        
        if (logger.isLowDebugEnabled()) logger.exiting(scannerName);
        return scannerName;
    }
    
    @Override
    protected String getConstant(KnowledgeInfo knowledgeInfo)
    {        
        // The key follows the same scheme as getScannerName, e.g. "aix" becomes "aix_constant"; a
        // missing entry again gives "".
        String constant = knowledgeInfo.get("" + activeOSType + "_constant");
                
        // if null return the empty string
                
        if (constant == null)
        {
        	constant = "";
        }
        
        return constant;
    }
    
    /**
     * Returns the primary scanner connector.
     */
    @Override
    protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail)
    {
		// The cases mirror the choice made in scannerConnect. The default branch covers an empty
		// or unknown type, for instance when scannerConnect has not run or has thrown, and returns
		// the Linux login connector.
		switch (activeOSType) {
		case "windows":
			return scannerConnectors.get("WMI");

		case "hpux":
			return scannerConnectors.get("Login_hpux");

		case "linux":
			return scannerConnectors.get("Login_linux");

		case "solaris":
			return scannerConnectors.get("Login_solaris");

        case "aix":
            return scannerConnectors.get("Login_aix");

        case "vio":
            return scannerConnectors.get("Login_vio");

		default:
			logger.info("No os type (" + activeOSType + "). Defaulting to Unix.");
			return scannerConnectors.get("Login_linux");
		}
    }
    
    /**
     * Returns the manual folder at which the manual components of the scan results are at.
     */
    @Override
    protected String getManualFolderName(Probe.ConnectionDetails connectionDetail)
    {
		// The default "Linux" folder matches the Linux connector picked by
		// getPrimaryScannerConnector for the same unknown or empty type.
		switch (activeOSType) {
		case "windows":
			return "Windows";

		case "hpux":
			return "HPUX";

		case "linux":
			return "Linux";

		case "solaris":
			return "Solaris";

		case "aix":
			return "AIX";

        case "vio":
            return "VIO";

		default:
			logger.info("No os type (" + activeOSType + "). Defaulting to Unix.");
			return "Linux";
		}
    }    
}
