/*
 * Prepares a connection to an Isilon system through a single Login connector. scannerConnect
 * checks that the IP is not empty, prefixes the host name with the probe type, runs the
 * connector's init and returns its hints under the empty-string key. getPrimaryScannerConnector
 * returns the same Login connector, and the probe keeps no per-scan state of its own.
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
 * Isilon Probe Connector
 */
public class IsilonProbe extends AbstractProbe
{
	private static final ContLogger logger = ContLogger.getLogger(IsilonProbe.class);
	
	public IsilonProbe(String mediatorName, ScanTimeouter timeouter)
	{
		super("Isilon", "Isilon", timeouter);
	}
	
	@Override
	protected void initScanners() 
	{
		// All the possible scanners are initiated once, so they could be effectivly called

		//Login based connector
		ScannerConnector LoginScannerConnector = new ScannerConnector("Isilon", "Login", "Login", timeouter);
		// Registered under Login, the only key scannerConnect and getPrimaryScannerConnector use.
		scannerConnectors.put("Login", LoginScannerConnector);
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
		
		// A count other than one is only logged; the detail found by the lookup below is still
		// used.
		if(getConnectionDetailSize(connectionDetails) != 1)
		{
			logger.alert("ERROR: More than one policy for Isilon probe (" + connectionDetails.size() + ")");
		}
		
		Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);
		
		String host = connectionDetail.getIP();
		
		if(host.equals(""))
		{
			logger.alert("Connection details error: IP is empty");
			// Stored on the inherited field before throwing so the reason outlives the exception.
			this.connectionErrorMessage = "connection error: IP is empty";
			throw new ConnectionErrorException("IP is empty");
		}
		
		connectionDetail.setHostName("Isilon:" + host);

			
		ScannerConnector sc = scannerConnectors.get("Login");
		// No target conversion happens here; the additional info reaches init exactly as passed
		// in.
		Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
		hintsMap.put("", scannerHint);
			
		return hintsMap;
	}

	@Override
	protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail) 
	{
		// Always the Login connector, regardless of the connection detail passed.
		return scannerConnectors.get("Login");
	}
	
	@Override
	protected String getManualFolderName(Probe.ConnectionDetails connectionDetail)
	{
		return "Isilon";
	}
}
