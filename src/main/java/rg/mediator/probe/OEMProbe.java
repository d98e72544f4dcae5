/*
 * Connects to an Oracle Enterprise Manager repository through a single JDBC scanner connector.
 * scannerConnect fills in a port and splits the IP field of the connection detail into application
 * name, host and optional port. It writes these values back into the detail before the JDBC
 * connector is initialised with it. getErrorType maps collection failures to one of two labels.
 */
package rg.mediator.probe;

import com.lanvilin.commons.exception.AuthenticationErrorException;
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

public class OEMProbe extends AbstractProbe {

  private static final ContLogger logger = ContLogger.getLogger(OEMProbe.class);

  /** Creates a new instance of OEMProbe */
  public OEMProbe(String mediatorName, ScanTimeouter timeouter) {
    // mediatorName is not used, and the probe is always named "OEM".
    super("OEM", "OEM", timeouter);
  }

  @Override
  protected void initScanners() {
    ScannerConnector JDBCScannerConnector = new ScannerConnector("OEM", "JDBC", "JDBC", this.timeouter);
    scannerConnectors.put("JDBC", JDBCScannerConnector);
  }
  
  protected void createKnowledgeMap() {
    knowledgeMap = new HashMap<>();
  }

  @Override
  protected Map<String, Map<String, String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails,
      Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages)
      throws DataCollectionException {
    Map<String, Map<String, String>> hintsMap = new HashMap<String, Map<String, String>>();

    if (getConnectionDetailSize(connectionDetails) != 1) {
      logger.alert("ERROR: More than one policy for OEM probe (" + connectionDetails.size() + ")");
    }
    Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);

    // The detail's own port wins. Failing that, the system property mediator.connection.port.oem
    // is used, then 1521. A port given in the IP field below overrides all of these.
    String port = connectionDetail.getPort();
    if ((port == null) || port.equals("")) {
      port = SystemSettings.getProperty("mediator.connection.port.oem");
      if (port == null) {
        port = "1521"; //default port for Oracle
      }
      connectionDetail.setPort(port);
    }

    String host = connectionDetail.getIP();
    if (host.equals("")) {
      logger.alert("Connection details error: IP is empty");
      connectionErrorMessage = "connection error: IP is empty";
      throw new ConnectionErrorException("IP is empty");
    }
    // expected form: APP@IP or APP@IP@PORT
    String app_host[] = host.split("@");
    if ((app_host.length != 2) && (app_host.length != 3)) {
      logger.alert("Connection details error: Invalid APP@IP syntex");
      connectionErrorMessage = "connection error: Invalid APP@IP syntex";
      throw new ConnectionErrorException("Invalid APP@IP syntex");
    }

    connectionDetail.setApplicationDetails("Oracle:" + app_host[0]);
    connectionDetail.setHostName("OEM:" + app_host[1]);
    // The IP field is overwritten with the bare host, so the connector receives an address rather
    // than the combined string.
    connectionDetail.setIP(app_host[1]);

    if (app_host.length == 3) {
      connectionDetail.setPort(app_host[2]);
    }

    // The application name CONNECT_URL marks a detail that also receives the probe's unique name.
    if (app_host[0].equals("CONNECT_URL")) {
      connectionDetail.setProbeUniqueName(probeUniqueName);
    }

    ScannerConnector sc = scannerConnectors.get("JDBC");

    Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);

    hintsMap.put("", scannerHint);

    return hintsMap;
  }

  @Override
  protected String getErrorType(DataCollectionException e) {
    // The ConnectionErrorException test runs first. Any exception that is not an
    // AuthenticationErrorException falls through to "Connection" as well.
    String errorType = "";

    if (e instanceof ConnectionErrorException) {
      errorType = "Connection";
    }
    else if (e instanceof AuthenticationErrorException) {
      errorType = "Authentication";
    }
    else {
      errorType = "Connection";
    }

    return errorType;
  }

  @Override
  protected ScannerConnector getPrimaryScannerConnector (Probe.ConnectionDetails connectionDetail) {
    return scannerConnectors.get("JDBC");
  }

  @Override
  protected String getManualFolderName (Probe.ConnectionDetails connectionDetail) {
    return "OEM";
  }
  
}
