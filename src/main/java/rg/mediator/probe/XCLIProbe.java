/*
 * Sets up a probe that uses one "Login" connector, with an extra step that rewrites each target's
 * credential fields before the connector sees them. scannerConnect selects the single connection
 * detail, rejects an empty IP and prefixes the host name with "XCLI:". It then runs
 * convertTargetsInfo over the targets of the additional info and initialises the connector,
 * returning its hints under the empty key. The rewrite puts values back into the target maps
 * themselves, so init works on the converted values.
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

public class XCLIProbe extends AbstractProbe {

    private static final ContLogger logger = ContLogger.getLogger(XCLIProbe.class);

    public XCLIProbe(String mediatorName, ScanTimeouter timeouter) {
        super("XCLI", "XCLI", timeouter);
    }

    @Override
	protected void initScanners() {

		// Login scanner
		ScannerConnector LoginScannerConnector = new ScannerConnector("XCLI", "Login", "Login", timeouter);
		scannerConnectors.put("Login", LoginScannerConnector);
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
            // A count other than one is only logged, and the matched detail is still used.
            logger.alert("ERROR: More than one policy for XCLI probe (" + connectionDetails.size() + ")");
		}
	    Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(
	    		connectionDetails, null);
		String host = connectionDetail.getIP();
		if (host.equals("")) {
            logger.alert("Connection details error: IP is empty"); 
            connectionErrorMessage = "connection error: IP is empty";
            throw new ConnectionErrorException("IP is empty");
		}
		// For example, IP "array1" becomes host name "XCLI:array1".
		connectionDetail.setHostName("XCLI:" + host);
		
		// This must run before init so that the connector gets decrypted passwords and the "-"
		// replacements. It is declared to throw AuthenticationErrorException, which would end the
		// connect before any init.
		convertTargetsInfo(connectionAdditionalInfo, controlMessages);
		
		// init scannerConnectors and collect scanner Hints: needed for access to knowledge map 
		// Login scanner
		ScannerConnector sc = scannerConnectors.get("Login");
		// connectionAdditionalInfo reaches init after its target maps have been edited above.
		Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
		hintsMap.put("", scannerHint);

		return hintsMap;
	}

	
    /**
     * This method converts target info according to XCLI scanner needs
     * 
     * @param connectionAdditionalInfo
     * @param controlMessages
     * @throws AuthenticationErrorException 
     */
    private void convertTargetsInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo, 
            Set<ControlMessage> controlMessages) throws AuthenticationErrorException {
        List<Map<String, String>> targets = connectionAdditionalInfo.getTargets();
        
        // A null or empty target list leaves everything unchanged and throws nothing.
        if (targets == null) return;
        if (targets.size() == 0) return;

        List<Map<String, String>> withoutXCLIAuthorization = new ArrayList<Map<String,String>>();
        
        // Each target map is edited in place through put, so the converted values stay in the maps
        // the list holds.
        for (Map<String, String> target : targets) {
            for (String name : target.keySet()) {
                boolean convertValue = false;
                String value = target.get(name);
                // Only the keys "password", "port" and "user" are examined; every other key keeps
                // its value.
                if ("password".equals(name)) {
                    // Any failure while decrypting or encrypting is caught, and the stored
                    // password is left as it was.
                    try {
                        // A null or empty password is skipped and left unchanged.
                        if (value != null && !value.equals("")) {
                            String decrypt_value = Cipher.decrypt(value);
                            // An empty decryption result becomes "-" only when the stored value
                            // equals the encryption of the empty string.
                            if (decrypt_value.equals("")) {
                                if (value.equals(Cipher.encrypt(""))) {
                                    decrypt_value = "-";
                                }
                            }
                            // If the result is still empty, the encrypted text stays in place;
                            // otherwise the plain text, or "-", replaces it.
                            if (!decrypt_value.equals("")) {
                                value = decrypt_value;
                                convertValue = true;
                            }
                        }
                    } catch (Throwable th) {
                    }
                    
                } else if ("port".equals(name)) {
                    // Only the exact value "N/A" becomes "-"; a null or numeric port is left as
                    // is.
                    if ("N/A".equals(value)) {
                        value = "-";
                        convertValue = true;
                    }
                    
                } else if ("user".equals(name)) {
                    // An empty user becomes "-". A null user stays null, because "".equals(null)
                    // is false.
                    if ("".equals(value)) {
                        value = "-";
                        convertValue = true;
                    }
                }
                // Only changed keys are written back, and always under a key the map already
                // holds.
                if (convertValue) {
                    target.put(name, value);
                }
            }
        }
        if (!withoutXCLIAuthorization.isEmpty()) {
            Probe.ConnectionAdditionalInfo tempConnectionAdditionalInfo = new Probe.ConnectionAdditionalInfo();
            tempConnectionAdditionalInfo.setTargets(withoutXCLIAuthorization);
            logger.alert(tempConnectionAdditionalInfo.printTargets() + " have no XCLI credentials");
        }
        
        targets.removeAll(withoutXCLIAuthorization);

        if (targets.isEmpty()) {
            throw new AuthenticationErrorException("No credentials");
        }
    }

    @Override
	protected ScannerConnector getPrimaryScannerConnector(
			Probe.ConnectionDetails connectionDetail) {
		// The argument is ignored; the Login connector is always the primary one.
		return scannerConnectors.get("Login");
	}

	@Override
	protected String getManualFolderName(Probe.ConnectionDetails connectionDetail) {
		return "XCLI";
	}

}
