/*
 * Connects to the target named by the single connection detail through one connector registered
 * under "SCVMM" with scanner type "WMI". scannerConnect checks the IP, uses it unchanged as the
 * host name and passes the probe's IRItemId and unique name to the connector. It then returns the
 * connector's hints under the empty key, and getPrimaryScannerConnector returns that same
 * connector.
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

public class SCVMMProbe extends AbstractProbe {
  private static final ContLogger logger = ContLogger.getLogger(SCVMMProbe.class);

  /** Creates a new instance of SCVMMProbe */
  public SCVMMProbe(String mediatorName, ScanTimeouter timeouter) {
  	// mediatorName is not used.
  	super ("SCVMM", "SCVMM", timeouter);
  }

  @Override
  protected void initScanners() {
    // scannerConnect and getPrimaryScannerConnector both look up this "SCVMM" key.
    ScannerConnector SCVMMScannerConnector = new ScannerConnector("SCVMM", "WMI", "SCVMM", timeouter);
    scannerConnectors.put("SCVMM", SCVMMScannerConnector);
  }

  protected void createKnowledgeMap() {
    knowledgeMap = new HashMap<>();
  }

  @Override
  protected Map<String, Map<String, String>> scannerConnect (Map<String, Probe.ConnectionDetails> connectionDetails,
                                                             Probe.ConnectionAdditionalInfo connectionAdditionalInfo,
                                                             Set<ControlMessage> controlMessages)
                                                     throws DataCollectionException {
    Map<String, Map<String, String>> hintsMap = new HashMap<String, Map<String, String>>();

    // This is only a warning: with several details the scan goes on with whichever one
    // getMatchingConnectionDetail returns for a null key.
    if (getConnectionDetailSize(connectionDetails) != 1) {
      logger.alert("ERROR: More than one policy for Host probe (" + connectionDetails.size() + ")");
    }
    Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);

    String host = connectionDetail.getIP();
    if (host.equals("")) {
      logger.alert("connection error: IP is empty");
      connectionErrorMessage = "connection error: IP is empty";
      throw new ConnectionErrorException("IP is empty");
    }
    // Unlike the other probes in this package, the host name gets no prefix and is the bare IP.
    connectionDetail.setHostName(host);

    ScannerConnector sc = scannerConnectors.get("SCVMM");
    // These are set on the connector before init so they are already in place when init runs; the
    // other probes here do not set them.
    sc.setIRItemId(IRItemId);
    sc.setProbeUniqueName(probeUniqueName);

    Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);

    hintsMap.put("", scannerHint);

    return hintsMap;
  }

  @Override
  protected ScannerConnector getPrimaryScannerConnector (Probe.ConnectionDetails connectionDetail) {
    return scannerConnectors.get("SCVMM");
  }

  @Override
  protected String getManualFolderName (Probe.ConnectionDetails connectionDetail) {
    return "SCVMM";
  }
}
