/*
 * Sets up a probe with four connectors, "VIM", "SRMAPI", "ZertoAPI" and "VINAPI", which all
 * receive one interconnect map created in initScanners. scannerConnect chooses which to initialise
 * from the connection detail's OS type. "vCenter" initialises all four. "Zerto" and "VIN" each
 * initialise one connector, after giving it a URL built from the host and a configured or default
 * port. Any other type initialises none. Only the "vCenter" path fills the returned hints; the
 * others return one empty hint map.
 */
package rg.mediator.probe;

import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.probe.abstracts.AbstractProbe;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.ScannerConnector;

public class vCenterProbe extends AbstractProbe {

    private static final ContLogger logger = ContLogger.getLogger(vCenterProbe.class);

    /*
     * Map shared by the scanner connectors for passing properties between them
     */
    private Map<String, String> scannersInterconnectMap;

    public vCenterProbe(String mediatorName, ScanTimeouter timeouter) {
        super("vCenter", "vCenter", timeouter);
    }

    @Override
    protected void initScanners() {

        // VIM scanner
        ScannerConnector VIMScannerConnector = new ScannerConnector("vCenter", "VIM", "VIM", timeouter);
        scannerConnectors.put("VIM", VIMScannerConnector);

        // SRMAPI scanner
        ScannerConnector SRMAPIScannerConnector = new ScannerConnector("vCenter", "SRMAPI", "SRMAPI", timeouter);
        scannerConnectors.put("SRMAPI", SRMAPIScannerConnector);

        // ZertoAPI scanner
        ScannerConnector ZertoAPIScannerConnector = new ScannerConnector("vCenter", "ZertoAPI", "ZertoAPI", timeouter);
        scannerConnectors.put("ZertoAPI", ZertoAPIScannerConnector);

       // VINAPI scanner
        ScannerConnector VINAPIScannerConnector = new ScannerConnector("vCenter", "VIN", "VIN", timeouter);
        // The VIN scanner is registered under the key "VINAPI", which is the key scannerConnect
        // looks it up by.
        scannerConnectors.put("VINAPI", VINAPIScannerConnector);
        
        /*
         * scannersInterconnectMap: one map common to all scanners in the probe
         */
        scannersInterconnectMap = new HashMap<String, String>();
        // The same map instance is passed to all four connectors, and a new one is created each
        // time initScanners runs.
        VIMScannerConnector.setScannersInterconnectMap(scannersInterconnectMap);
        SRMAPIScannerConnector.setScannersInterconnectMap(scannersInterconnectMap);
        ZertoAPIScannerConnector.setScannersInterconnectMap(scannersInterconnectMap);
        VINAPIScannerConnector.setScannersInterconnectMap(scannersInterconnectMap);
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
        if (getConnectionDetailSize(connectionDetails) != 1) {
            // Any count other than one is only logged; the probe keeps going with the matched
            // detail.
            logger.alert("ERROR: More than one policy for vCenter probe (" + connectionDetails.size() + ")");
        }
        Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(
                connectionDetails, null);
        String host = connectionDetail.getIP();
        if (host.equals("")) {
            logger.alert("Connection details error: IP is empty");
            connectionErrorMessage = "connection error: IP is empty";
            // connectionErrorMessage is set first, and no connector is initialised when the IP is
            // empty.
            throw new ConnectionErrorException("IP is empty");
        }
        // The host name is the bare IP, with no probe prefix.
        connectionDetail.setHostName(host);
        
        // This starts empty, so the Zerto, VIN and unmatched OS-type paths still put a non-null
        // hint map into the result.
        Map<String, String> scannerHint = new HashMap<String, String>();
        ScannerConnector ZertoAPIsc = null;
        ScannerConnector VINAPIsc = null;
        
        String osType = connectionDetail.getOSType();
        // The match is case-sensitive, and a null OS type matches none of the three branches.
        if ("vCenter".equals(osType)) {
            // VIM scannerConnectors init, its hints are the probe hints
            ScannerConnector VIMsc = scannerConnectors.get("VIM");
            VIMsc.setProbeUniqueName(probeUniqueName);
            // Only VIM receives the unique name, and only its hints are kept; the results of the
            // other three init calls are discarded.
            scannerHint = VIMsc.init(connectionDetail, connectionAdditionalInfo);
            // SRMAPI scannerConnectors init
            ScannerConnector SRMAPIsc = scannerConnectors.get("SRMAPI");
            SRMAPIsc.init(connectionDetail, connectionAdditionalInfo);
            
            // ZertoAPI scannerConnectors init
            ZertoAPIsc = scannerConnectors.get("ZertoAPI");
            ZertoAPIsc.init(connectionDetail, connectionAdditionalInfo);

            // VINAPI scannerConnectors init
            VINAPIsc = scannerConnectors.get("VINAPI");
            VINAPIsc.init(connectionDetail, connectionAdditionalInfo);
        } else if ("Zerto".equals(osType)) { 
            // Zerto scannerConnectors init
            String port = SystemSettings.getProperty(
                    "mediator.connection.port.zerto");
            if (port == null) {
                port = "9669";
            }
            // fill URL in scanner param
            ZertoAPIsc = scannerConnectors.get("ZertoAPI");
            ZertoAPIsc.setScannersInterconnectProperty(
                    "ZertoURL", 
                    "https://" + host + ":" + port + "/ZvmService/GuiPageServer/pubsplugin.xml");
            ZertoAPIsc.init(connectionDetail, connectionAdditionalInfo);
            
        } else if ("VIN".equals(osType)) { 
            // VIN scannerConnectors init
            String port = SystemSettings.getProperty(
                    "mediator.connection.port.vmware.VIM");
            if (port == null) {
                port = "8080";
            }
            // fill URL in scanner param
            VINAPIsc = scannerConnectors.get("VINAPI");
            VINAPIsc.setScannersInterconnectProperty(
                    "VINURL", 
                    "https://" + host + ":" + port + "/");
            VINAPIsc.init(connectionDetail, connectionAdditionalInfo);
        }

        // One entry under the empty key, whichever branch ran.
        hintsMap.put("", scannerHint);

        return hintsMap;
    }

    @Override
	protected ScannerConnector getPrimaryScannerConnector(
			Probe.ConnectionDetails connectionDetail) {
		// The argument is ignored, and the VIM connector is returned whatever OS type
		// scannerConnect saw.
		return scannerConnectors.get("VIM");
	}

	@Override
	protected String getManualFolderName(Probe.ConnectionDetails connectionDetail) {
		return "vCenter";
	}

}
