/*
 * Connects to a RecoverPoint appliance through one of two Login scanner connectors, chosen by the
 * version the appliance reports. scannerConnect calls checkScanner, which opens a short login
 * session, runs get_version and picks "Login4" or "Login". The choice is kept in activeScanner and
 * mapped to a knowledge prefix in activeRPAVersion. getScannerName and getPrimaryScannerConnector
 * read those two fields, so scannerConnect must run before them.
 */
package rg.mediator.probe;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.probe.abstracts.AbstractProbe;
import rg.mediator.scanner.LoginScanner;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ScannerConnector;

public class RecoverPointProbe extends AbstractProbe {

  private static final ContLogger logger = ContLogger.getLogger(RecoverPointProbe.class);

  /**
   * Key into scannerConnectors set by scannerConnect; it stays empty until then.
   */
  private String activeScanner = "";
  /**
   * Prefix for the knowledge lookup in getScannerName, either "rpa4" or "rpa".
   */
  private String activeRPAVersion = "";

  public RecoverPointProbe(String mediatorName, ScanTimeouter timeouter) {

    // mediatorName is not used.
    super("RecoverPoint", "RecoverPoint", timeouter);
  }

  @Override
  protected void initScanners() {
    // Both connectors pass "Login" as the second argument and differ only in the third, "Login"
    // versus "Login4".
    ScannerConnector LoginScannerConnector = new ScannerConnector("RecoverPoint", "Login", "Login", this.timeouter);
    ScannerConnector Login4ScannerConnector = new ScannerConnector("RecoverPoint", "Login", "Login4", this.timeouter);

    scannerConnectors.put("Login", LoginScannerConnector);
    scannerConnectors.put("Login4", Login4ScannerConnector);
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
      logger.alert("ERROR: More than one policy for RecoverPoint probe (" + connectionDetails.size() + ")");
    }
    Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);

    String host = connectionDetail.getIP();
    if (host.equals("")) {
      logger.alert("Connection details error: IP is empty");
      connectionErrorMessage = "connection error: IP is empty";
      throw new ConnectionErrorException("IP is empty");
    }
    // checkScanner logs getHostName, so this prefixed name is set first for those log lines to
    // show it.
    connectionDetail.setHostName("RecoverPoint:" + host);

    // A separate connection is opened here only to read the version. It is closed again before the
    // chosen connector is initialised below.
    activeScanner = checkScanner (connectionDetail, this.timeouter);
    if (activeScanner.equals("Login4")) {
      activeRPAVersion = "rpa4";
    }
    else {
      activeRPAVersion = "rpa";
    }

    ScannerConnector sc = scannerConnectors.get(activeScanner);

    Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);

    hintsMap.put("", scannerHint);

    return hintsMap;
  }
  
  @Override
  protected String getScannerName(KnowledgeInfo knowledgeInfo) {
    // Reads "rpa4_scanner" or "rpa_scanner" from the item; before any scannerConnect the key is
    // "_scanner". A missing entry becomes the empty string.
    String scannerName = knowledgeInfo.get(activeRPAVersion + "_scanner");

    if (scannerName == null) {
      scannerName = "";
    }

    return scannerName;
  }

  @Override
  protected ScannerConnector getPrimaryScannerConnector (Probe.ConnectionDetails connectionDetail) {
    return scannerConnectors.get(activeScanner);
  }

  @Override
  protected String getManualFolderName (Probe.ConnectionDetails connectionDetail) {
    return "RecoverPoint";
  }

  /** Connects once to read the version and picks "Login4" for version 4, otherwise "Login". */
  public static String checkScanner(Probe.ConnectionDetails connectionDetail, ScanTimeouter timeouter) throws DataCollectionException {
    // A standalone scanner with a null first argument, used only for this check and not registered
    // in scannerConnectors.
    LoginScanner loginScan = new LoginScanner(null, timeouter);
    String version;
    String scanner;
    String host = connectionDetail.getHostName();

    logger.info("trying to open Login connection on RecoverPoint " + host);

    try {
      loginScan.connect(connectionDetail, null);
    }
    catch (ScanTerminatedErrorException e) {
      logger.info("RecoverPoint " + host + " scan terminated error : " + e.getMessage());
      throw e;
    }
    catch (AuthenticationErrorException e) {
      logger.info("RecoverPoint " + host + " authentication error : " + e.getMessage());
      throw e;
    }
    catch (DataCollectionException e) {
      logger.info("RecoverPoint " + host + " connection error : " + e.getMessage());
      throw e;
    }

    version = loginScan.runCommand("get_version");

    // The session is closed before the version text is examined; only the returned string is used
    // afterwards.
    loginScan.disconnect();

    scanner = "Login";
    if (version != null) {
      version = version.trim();
    }
    // (?s) lets .* span line breaks, so the marker may sit on any line of the output. For example,
    // "Version: 4.1.2" or "Version:\t4" selects Login4, while "Version: 3.5" or a null result
    // keeps Login.
    if ((version != null) && version.matches("(?s).*Version:[ \t]*4.*")) {
      scanner = "Login4";
    }

    logger.info("RecoverPoint " + host + " scanner = " + scanner + " (" + version + ")");
    return scanner;
  }

}
