/*
 * Connects through a single Login scanner connector after rewriting the credential entries of the
 * additional connection info. scannerConnect checks the IP, prefixes the host name with "SMCLI:",
 * then calls convertTargetsInfo. That method changes the target maps in place, so init receives
 * decrypted passwords and "-" for empty user names. The connector's hints are returned under the
 * empty key.
 */
package rg.mediator.probe;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.util.logging.ContLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.probe.abstracts.AbstractProbe;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.ScannerConnector;

public class SMCLIProbe extends AbstractProbe {
  private static final ContLogger logger = ContLogger.getLogger(SMCLIProbe.class);

  /** Creates a new instance of SMCLIProbe */
  public SMCLIProbe(String mediatorName, ScanTimeouter timeouter) {
  	// mediatorName is not used.
  	super ("SMCLI", "SMCLI", timeouter);
  }

  @Override
  protected void initScanners() {
    ScannerConnector LoginScannerConnector = new ScannerConnector("SMCLI", "Login", "Login", this.timeouter);
    scannerConnectors.put("Login", LoginScannerConnector);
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

    if (getConnectionDetailSize(connectionDetails) != 1) {
      logger.alert("ERROR: More than one policy for SMCLI probe (" + connectionDetails.size() + ")");
    }
    Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);

    String host = connectionDetail.getIP();
    if (host.equals("")) {
      logger.alert("Connection details error: IP is empty");
      connectionErrorMessage = "connection error: IP is empty";
      throw new ConnectionErrorException("IP is empty");
    }
    connectionDetail.setHostName("SMCLI:" + host);

    // Must run before init, because init receives the same connectionAdditionalInfo object whose
    // targets this call changes in place.
    convertTargetsInfo(connectionAdditionalInfo, controlMessages);

    ScannerConnector sc = scannerConnectors.get("Login");

    Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);

    hintsMap.put("", scannerHint);

    return hintsMap;
  }
  
  /** Decrypts target passwords in place and replaces empty credentials with "-". */
  private void convertTargetsInfo (Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) throws AuthenticationErrorException {
    // A null or empty target list means there is nothing to convert, and the method returns
    // without error.
    List<Map<String,String>> targets = connectionAdditionalInfo.getTargets();
    if (targets == null) {
      return;
    }

    if (targets.size() == 0) {
      return;
    }

    List<Map<String,String>> withoutSMCLIAuthorization = new ArrayList<Map<String,String>>();

    for (Map<String,String> target : targets) {
      for (String name : target.keySet()) {
        boolean convertValue = false;
        String value = target.get(name);
        // Null or empty passwords are left as they are, and a value that decrypts to text is
        // replaced by that text. A value that decrypts to empty becomes "-" only when it equals
        // the encryption of an empty string; otherwise it stays encrypted.
        if ("password".equals(name)) {
          // Any failure while decrypting leaves the stored value unchanged, and the loop goes on
          // with the next key.
          try {
            if (value == null) continue;
            if (value.equals("")) continue;
            String decrypt_value = Cipher.decrypt(value);
            if (decrypt_value.equals("")) {
              if (value.equals(Cipher.encrypt(""))) {
                decrypt_value = "-";
              }
            }
            if (!decrypt_value.equals("")) {
              value = decrypt_value;
              convertValue = true;
            }
          }
          catch (Throwable e) {
          }
        }
        else if ("user".equals(name)) {
          // Only an empty user becomes "-"; a null user is not changed.
          if ("".equals(value)) {
            value = "-";
            convertValue = true;
          }
        }
        // Only changed entries are written back, replacing the value of a key already in the map.
        if (convertValue) {
          target.put(name, value);
        }
      }
    }

    if (!withoutSMCLIAuthorization.isEmpty()) {
      Probe.ConnectionAdditionalInfo tempConnectionAdditionalInfo = new Probe.ConnectionAdditionalInfo();
      tempConnectionAdditionalInfo.setTargets(withoutSMCLIAuthorization);
      logger.alert(tempConnectionAdditionalInfo.printTargets() + " have no SMCLI credentials");
    }
    targets.removeAll(withoutSMCLIAuthorization);
    if (targets.isEmpty()) {
      throw new AuthenticationErrorException("No credentials");
    }
  }

  @Override
  protected ScannerConnector getPrimaryScannerConnector (Probe.ConnectionDetails connectionDetail) {
    return scannerConnectors.get("Login");
  }

  @Override
  protected String getManualFolderName (Probe.ConnectionDetails connectionDetail) {
    return "SMCLI";
  }
}
