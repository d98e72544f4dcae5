/*
 * Prepares a connection to an Infinidat system through its one InfiniAPI connector. scannerConnect
 * checks the IP, sets the host name to the bare IP, calls the connector's init and returns its
 * hints under the empty-string key. The same connector is also returned as the primary connector,
 * and the probe keeps no per-scan state.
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
 * Infinidat Probe Connector
 */
public class InfinidatProbe extends AbstractProbe
{
	private static final ContLogger logger = ContLogger.getLogger(InfinidatProbe.class);

	public InfinidatProbe(String mediatorName, ScanTimeouter timeouter)
	{
		super("Infinidat", "Infinidat", timeouter);
	}

	@Override
	protected void initScanners()
	{
		// All the possible scanners are initiated once, so they could be effectivly called

		//InfiniAPI based connector
		ScannerConnector InfiniAPIScannerConnector = new ScannerConnector("Infinidat", "Infinidat", "InfiniAPI", timeouter);
		// Registered under InfiniAPI, the key that scannerConnect and getPrimaryScannerConnector
		// both look up.
		scannerConnectors.put("InfiniAPI", InfiniAPIScannerConnector);
	}

	protected void createKnowledgeMap()
	{
		//empty
		knowledgeMap = new HashMap<>();
	}

	@Override
	protected Map<String, Map<String, String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails,
			Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages)
			throws DataCollectionException
	{
		Map<String, Map<String, String>> hintsMap = new HashMap<String, Map<String, String>>();

		// A count other than one is only logged; the scan still continues with the matched detail.
		if(getConnectionDetailSize(connectionDetails) != 1)
		{
			logger.alert("ERROR: More than one policy for VPLEX probe (" + connectionDetails.size() + ")");
		}

		Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);

		String host = connectionDetail.getIP();

		if(host.equals(""))
		{
			logger.alert("Connection details error: IP is empty");
			// Stored before throwing so the reason stays available after the
			// ConnectionErrorException.
			this.connectionErrorMessage = "connection error: IP is empty";
			throw new ConnectionErrorException("IP is empty");
		}

		connectionDetail.setHostName(host);

		ScannerConnector sc = scannerConnectors.get("InfiniAPI");
		// The connection additional info goes to init as received, with no target conversion.
		Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
		// The connector's hints are returned as one entry under the empty-string key.
		hintsMap.put("", scannerHint);

		return hintsMap;
	}

	@Override
	protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail)
	{
		return scannerConnectors.get("InfiniAPI");
	}

	@Override
	protected String getManualFolderName(Probe.ConnectionDetails connectionDetail)
	{
		return "Infinidat";
	}
}
