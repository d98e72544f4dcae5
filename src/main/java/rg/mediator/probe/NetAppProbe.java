/*
 * Connects to a NetApp storage system through one of five registered scanner connectors and
 * remembers which one succeeded. scannerConnect picks a starting connector from the connection
 * detail's scannerType hint and falls back through the scanTypes map when init fails. It stores
 * the chosen key in curScannerType and the reported version in curNetappVersion. getScannerName
 * and getPrimaryScannerConnector read curScannerType, so they reflect the last scannerConnect
 * call; before any call they see the "OntapCmode" default.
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
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ScannerConnector;

public class NetAppProbe extends AbstractProbe {
  private static final ContLogger logger = ContLogger.getLogger(NetAppProbe.class);

  /**
   * Key into scannerConnectors of the connector last chosen by scannerConnect. getScannerName also
   * matches it against a knowledge item's supported_scanners list.
   */
  private String curScannerType = "OntapCmode";
  /**
   * Overwritten from the connected scanner's "version" hint, which leaves it null when the hint
   * has no such key.
   */
  private String curNetappVersion = "7.0.0";

  /** Creates a new instance of NetAppProbe */
  public NetAppProbe(String mediatorName, ScanTimeouter timeouter) {
    // The mediatorName argument is ignored: passing false makes the protected constructor use
    // "NetApp" as the probe name.
    this(false, "NetApp", timeouter);
  }

  protected NetAppProbe(boolean useMediatorName, String mediatorName,
                        ScanTimeouter timeouter) {
    super((useMediatorName ? mediatorName : "NetApp"), "NetApp", timeouter);
  }

  @Override
  protected void initScanners() {
    // The map keys are the values that curScannerType and the scannerType hint can name. The
    // DfmCmode and OcumCmode connectors pass the same third argument, "OntapCmode", as the direct
    // cluster-mode connector.
    ScannerConnector ZapiScannerConnector = new ScannerConnector("NetApp", "FilerZapi", "Ontap7mode", this.timeouter);
    scannerConnectors.put("Ontap7mode", ZapiScannerConnector);
    ScannerConnector ZapiScannerConnectorCMode = new ScannerConnector("NetApp", "CmodeZapi", "OntapCmode", this.timeouter);
    scannerConnectors.put("OntapCmode", ZapiScannerConnectorCMode);
    ScannerConnector ZapiScannerConnectorDfm7Mode = new ScannerConnector("NetApp", "DfmZapi", "DfmZapi", this.timeouter);
    scannerConnectors.put("DfmZapi", ZapiScannerConnectorDfm7Mode);
    ScannerConnector ZapiScannerConnectorDfmCMode = new ScannerConnector("NetApp", "DfmCmode", "OntapCmode", this.timeouter);
    scannerConnectors.put("DfmCmode", ZapiScannerConnectorDfmCMode);
    ScannerConnector ZapiScannerConnectorOcumCMode = new ScannerConnector("NetApp", "OcumCmode", "OntapCmode", this.timeouter);
    scannerConnectors.put("OcumCmode", ZapiScannerConnectorOcumCMode);
  }
  
  protected void createKnowledgeMap() {
    knowledgeMap = new HashMap<>();
  }

  /**
   * Gives the fallback order for scannerConnect. Only the "Filer" entry exists, so a missing or
   * unknown hint starts with "OntapCmode", and removing "Filer" empties the map. A new map is
   * built on each call because scannerConnect removes entries from it.
   */
  protected Map<String,String> scanningType(){
    Map<String, String> scanTypes = new HashMap<String,String>();
    scanTypes.put("Filer", "OntapCmode");
    return scanTypes;
  }

  @Override
  protected Map<String, Map<String, String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails,
      Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages)
      throws DataCollectionException {
    Map<String, Map<String, String>> hintsMap = new HashMap<String, Map<String, String>>();

    // This is only a warning: with several details the scan goes on with whichever one
    // getMatchingConnectionDetail returns for a null key.
    if (getConnectionDetailSize(connectionDetails) != 1) {
      logger.alert("ERROR: More than one policy for NetApp probe (" + connectionDetails.size() + ")");
    }
    Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);

    String host = connectionDetail.getIP();
    if (host.equals("")) {
      logger.alert("Connection details error: IP is empty");
      connectionErrorMessage = "connection error: IP is empty";
      throw new ConnectionErrorException("IP is empty");
    }
    connectionDetail.setHostName("NetApp:" + host);

    Map<String, String> scanTypes = scanningType();

    String scannerType = connectionDetail.getScannerHints().get("scannerType");
    // A hint naming a registered key, for example "DfmZapi", is tried first. Anything else,
    // including no hint at all, starts from the first scanTypes value.
    if (scannerConnectors.get(scannerType) != null) {
      curScannerType = scannerType;
    } else {
      curScannerType = scanTypes.values().iterator().next();
    }

    // try each remaining scan type until one of the scanners connects
    String msgReason = "";
    Map<String, String> scannerHint = null;
    do {
      try {
        scannerHint = scannerConnectors.get(curScannerType).init(connectionDetail, connectionAdditionalInfo);
        // A manual connect (MANUAL scanner or a manual folder) returns no hints, so the connected
        // type is written into the hint and the choice is recorded with the connection detail.
        scannerHint.putIfAbsent("scannerType", curScannerType);
      }
      catch (Throwable e) {
        logger.info("Unable to connect with: " + curScannerType + " msg: " + e.getMessage());
        // Collects each failed type with its message, for example " DfmZapi(msg1)
        // OntapCmode(msg2)", for the final exception.
        msgReason += " " + curScannerType + "(" + e.getMessage() + ")";
        scannerHint = null;
        // Traced with the map from scanningType: a failing DfmZapi removes the absent "DFM" key,
        // "Filer" stays, and the next try is OntapCmode. A failing OntapCmode or Ontap7mode
        // removes "Filer", the map empties and the exception below ends the loop.
        if ("OntapCmode".equals(curScannerType) || "Ontap7mode".equals(curScannerType)) {
        	scanTypes.remove("Filer");
        }
        else if ("DfmCmode".equals(curScannerType) || "DfmZapi".equals(curScannerType)) {
        	scanTypes.remove("DFM");
        }
        else if ("OcumCmode".equals(curScannerType)) {
        	scanTypes.remove("OnCommandUM");
        }
        else {
        	scanTypes.clear();
        }
        if (scanTypes.isEmpty()) {
          throw new DataCollectionException("Unable to connect! causes: " + msgReason);
        }
        curScannerType = scanTypes.values().iterator().next();
      }
    } while (!scanTypes.isEmpty() && (scannerHint == null));
    
    // The successful connector's hints replace the detail's own hints, so the scannerType written
    // above travels with the connection detail.
    connectionDetail.setScannerHints(scannerHint);
    
    scannerType = scannerHint.get("scannerType");
    // The returned hint may name a different scannerType than the one tried. In that case the
    // named connector is initialised too, so getPrimaryScannerConnector returns the connector the
    // hint names.
    if (!curScannerType.equals(scannerType)) {
      curScannerType = scannerType;
      scannerConnectors.get(curScannerType).init(connectionDetail, connectionAdditionalInfo);
    }
    curNetappVersion = scannerHint.get("version");
    logger.info("Netapp connect returnd with: scannerType: " + curScannerType + " version: " + curNetappVersion);

    hintsMap.put("", scannerHint);

    return hintsMap;
  }

  @Override
  protected String getScannerName(KnowledgeInfo knowledgeInfo) {

    String scanners = knowledgeInfo.get("supported_scanners");
    if (scanners == null) {
      String set_name = knowledgeInfo.get("set_name");
      logger.alert("ERROR: No supported_scanners where defined for the item (set): " + set_name);
      return "";
    }

    // Entries are compared exactly, so in "Ontap7mode, OntapCmode" the second entry carries a
    // leading space and does not match OntapCmode.
    String scannerList[] = scanners.split(",");

    for (String scanner : scannerList) {
      if (scanner.equals(curScannerType)) {
        return curScannerType;
      }
    }

    // The empty name is returned both when the list lacks the current type and when the list is
    // missing.
    return "";
  }

  @Override
  protected ScannerConnector getPrimaryScannerConnector (Probe.ConnectionDetails connectionDetail) {
    return scannerConnectors.get(curScannerType);
  }

  @Override
  protected String getManualFolderName (Probe.ConnectionDetails connectionDetail) {
	  return "NetApp";
  }

}
