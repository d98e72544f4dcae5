/*
 * Prepares a connection to a mainframe through a single Mainframe connector. scannerConnect checks
 * the IP, prefixes the host name, clears the port and then hands the detail to the connector's
 * init. The hints are returned under the empty-string key. getPrimaryScannerConnector returns that
 * same connector.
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

/**
 * Mainframe Probe Connector
 */
public class MainframeProbe extends AbstractProbe
{
	private static final ContLogger logger = ContLogger.getLogger(MainframeProbe.class);
	
	public MainframeProbe(String mediatorName, ScanTimeouter timeouter)
	{
		super("Mainframe", "Mainframe", timeouter);
	}
	
	@Override
	protected void initScanners() 
	{
		// All the possible scanners are initiated once, so they could be effectivly called

		//Mainframe based connector
		ScannerConnector MainframeScannerConnector = new ScannerConnector("Mainframe", "Mainframe", "Mainframe", timeouter);
		// Registered under Mainframe, the key used by both scannerConnect and
		// getPrimaryScannerConnector.
		scannerConnectors.put("Mainframe", MainframeScannerConnector);
	}

	protected void createKnowledgeMap() 
	{
		//empty
		knowledgeMap = new HashMap<>();
	}

	@Override
	protected Map<String, Map<String, String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails, 
			Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) throws DataCollectionException 
	{
		Map<String, Map<String, String>> hintsMap = new HashMap<String, Map<String, String>>();
		
		// A count other than one is only logged and does not stop the scan.
		if(getConnectionDetailSize(connectionDetails) != 1)
		{
			logger.alert("ERROR: More than one policy for Mainframe probe (" + connectionDetails.size() + ")");
		}
		
		Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);
		
		String host = connectionDetail.getIP();
		
		if(host.equals(""))
		{
			logger.alert("Connection details error: IP is empty");
			this.connectionErrorMessage = "connection error: IP is empty";
			// Stored on the inherited field before throwing so the reason is still available
			// afterwards.
			throw new ConnectionErrorException("IP is empty");
		}
		
		connectionDetail.setHostName("Mainframe:" + host);
		// The port is overwritten with an empty string before init, so the connector never
		// receives the port that came with the connection detail.
		connectionDetail.setPort("");
			
		ScannerConnector sc = scannerConnectors.get("Mainframe");
		Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
		// The connector's hints are returned as the single entry under the empty-string key.
		hintsMap.put("", scannerHint);
			
		return hintsMap;
	}

	@Override
	protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail) 
	{
		// Always the Mainframe connector, whatever connection detail is passed.
		return scannerConnectors.get("Mainframe");
	}
	
	@Override
	protected String getManualFolderName(Probe.ConnectionDetails connectionDetail)
	{
		return "Mainframe";
	}
}
