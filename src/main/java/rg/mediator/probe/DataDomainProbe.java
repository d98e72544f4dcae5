/*
 * Collects data from a DataDomain target through one scanner connector, registered by initScanners
 * under the key "Login". scannerConnect takes the connection detail and throws
 * ConnectionErrorException on an empty IP. It then prefixes the host name with "DataDomain:" and
 * returns the hints from the connector's init under the empty key. Target information is handed to
 * the scanner without any rewriting.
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

public class DataDomainProbe extends AbstractProbe {
	
	private static final ContLogger logger = ContLogger.getLogger(DataDomainProbe.class);
	
	public DataDomainProbe(String mediatorName, ScanTimeouter timeouter) {
		super("DataDomain", "DataDomain", timeouter);
	}
	
	@Override
	protected void initScanners() {
		// The key "Login" must match the lookups in scannerConnect and getPrimaryScannerConnector.
		ScannerConnector LoginScannerConnector = new ScannerConnector("DataDomain", "Login", "Login", timeouter);
		this.scannerConnectors.put("Login", LoginScannerConnector);
	}
	
	protected void createKnowledgeMap() {
		this.knowledgeMap = new HashMap<>();
	}
	
	@Override
	protected Map<String, Map<String, String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails, Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) throws DataCollectionException {
		Map<String, Map<String, String>> hintsMap = new HashMap<String, Map<String, String>>();
		
		// A count other than one is only logged and does not stop the connection.
		if (getConnectionDetailSize(connectionDetails) != 1) {
			logger.alert("ERROR: More than one policy for DataDomain probe (" + connectionDetails.size() + ")");
		}
		Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);
		
		String host = connectionDetail.getIP();
		// An empty IP records connectionErrorMessage and aborts before the scanner is initialized.
		if (host.equals("")) {
			logger.alert("Connection details error: IP is empty");
			this.connectionErrorMessage = "connection error: IP is empty";

			throw new ConnectionErrorException("IP is empty");
		}
		connectionDetail.setHostName("DataDomain:" + host);
		
		ScannerConnector sc = this.scannerConnectors.get("Login");
		Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
		// The single connector's hints go under the empty string key.
		hintsMap.put("", scannerHint);
		
		return hintsMap;
	}
	
	@Override
	protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail) {
		return this.scannerConnectors.get("Login");
	}

	@Override
	protected String getManualFolderName(Probe.ConnectionDetails connectionDetail) {
		return "DataDomain";
	}

}
