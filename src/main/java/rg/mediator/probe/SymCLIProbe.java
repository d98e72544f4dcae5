/*
 * Sets up a probe that picks one of three connectors for each host at connect time and routes
 * later work through it. initScanners registers the keys "Login", "WMI" and "Local".
 * scannerConnect chooses among them from the host: the literal "localhost" picks "Local", and
 * otherwise the OS type found by HostDiscoverer decides. It stores the choice in activeScanner and
 * initialises only that connector. getScannerName and getPrimaryScannerConnector both read
 * activeScanner, so they depend on scannerConnect having run for the current host.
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

public class SymCLIProbe extends AbstractProbe {

    private static final ContLogger logger = ContLogger.getLogger(SymCLIProbe.class);
    
    /* key of the scanner connector chosen for the current host:
     * "Local" for localhost, "WMI" for a Windows host, "Login" otherwise
     */
    private String activeScanner = "";

	public SymCLIProbe(String mediatorName, ScanTimeouter timeouter) {
		super("SymCLI", "SymCLI", timeouter);
	}

	@Override
	protected void initScanners() {

		// Login scanner
		ScannerConnector LoginScannerConnector = new ScannerConnector("SymCLI", "Login", "Login", timeouter);
		scannerConnectors.put("Login", LoginScannerConnector);
		
        // WMI scanner
        ScannerConnector WMIScannerConnector = new ScannerConnector("SymCLI", "WMI", "Login", timeouter);
        scannerConnectors.put("WMI", WMIScannerConnector);
        
        // WindowsCLI scanner
        ScannerConnector WindowsCLIScannerConnector = new ScannerConnector("SymCLI", "WindowsCLI", "Login", timeouter);
        // The WindowsCLI scanner is filed under the key "Local", the one chosen for localhost, not
        // under its own name.
        scannerConnectors.put("Local", WindowsCLIScannerConnector);
	}

	protected void createKnowledgeMap() {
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
		// and set SymCLI probe unique name
		if (getConnectionDetailSize(connectionDetails) != 1) {
            // Any count other than one is only logged, and the probe proceeds with the matched
            // detail.
            logger.alert("ERROR: More than onr policy for SymCLI probe (" + connectionDetails.size() + ")");
		}
	    Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(
	    		connectionDetails, null);
		String host = connectionDetail.getIP();
		if (host.equals("")) {
            logger.alert("Connection details error: IP is empty");
            connectionErrorMessage = "connection error: IP is empty";
            throw new ConnectionErrorException("IP is empty");
		}
		// For example, IP "array1" becomes host name "SymCLI:array1".
		connectionDetail.setHostName("SymCLI:" + host);
		
		String activeOSType = "";
		// Only the exact string "localhost" takes the local path; any other value, including a
		// loopback IP, goes through host discovery.
		if (host.equals("localhost")) {
		    this.activeScanner = "Local";
		} else {
            // On the localhost path activeOSType stays empty, which shows in the log line below as
            // "()".
            activeOSType = HostDiscoverer.findHostType(connectionDetail, timeouter, true);
            // A null result, or any value other than "windows" (case-sensitive), falls back to the
            // Login connector.
            if (activeOSType != null && activeOSType.equals("windows")) {
                this.activeScanner = "WMI";
            } else {
                this.activeScanner = "Login";
            }
		}
		logger.info("Chosen " + activeScanner + " scanner for SymCLI probe " + host + " (" + activeOSType + ")" );
		
		// init scannerConnectors and collect scanner Hints: needed for access to knowledge map 
		ScannerConnector sc = scannerConnectors.get(activeScanner );
		// Only the chosen connector gets the unique name and init; the other two stay
		// uninitialised for this host.
		sc.setProbeUniqueName(probeUniqueName);
		Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
		hintsMap.put("", scannerHint);

		return hintsMap;
	}
	
	@Override
	protected String getScannerName(KnowledgeInfo knowledgeInfo) {
	    String scannerName = super.getScannerName(knowledgeInfo);
        // Knowledge entries whose base scanner name is "Login" are redirected to the active
        // connector. With a Windows host, for example, they go to "WMI"; every other name passes
        // through unchanged.
        if (scannerName.equals("Login")) {
            return this.activeScanner;
        }

        return scannerName;
	}

	@Override
	protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail) {
	    // Before scannerConnect has run, activeScanner is empty and matches none of the keys
	    // registered in initScanners.
	    return scannerConnectors.get(this.activeScanner);
	}

	@Override
	protected String getManualFolderName(Probe.ConnectionDetails connectionDetail) {
		return "SymCLI";
	}

}
