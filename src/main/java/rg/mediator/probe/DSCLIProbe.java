/*
 * Collects data from a DSCLI target through one scanner connector, registered by initScanners
 * under the key "Login". scannerConnect picks the connection detail and refuses an empty IP. It
 * then prefixes the host name with "DSCLI:" and rewrites credential fields of each target in place
 * through convertTargetsInfo. After that it initializes the Login connector and returns its hints
 * under the empty key.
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

public class DSCLIProbe extends AbstractProbe {
	
	private static final ContLogger logger = ContLogger.getLogger(DSCLIProbe.class);
	
	public DSCLIProbe(String mediatorName, ScanTimeouter timeouter) {
		super("DSCLI", "DSCLI", timeouter);
	}
	
	@Override
	protected void initScanners() {
		// The key "Login" must match the lookups in scannerConnect and getPrimaryScannerConnector,
		// which would otherwise get null.
		ScannerConnector LoginScannerConnector = new ScannerConnector("DSCLI", "Login", "Login", timeouter);
		this.scannerConnectors.put("Login", LoginScannerConnector);
	}
	
	protected void createKnowledgeMap() {
		this.knowledgeMap = new HashMap<>();
	}
	
	@Override
	protected Map<String, Map<String, String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails, Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) throws DataCollectionException {
		Map<String, Map<String, String>> hintsMap = new HashMap<String, Map<String, String>>();
		
		// A count other than one is only logged; the method goes on with whatever
		// getMatchingConnectionDetail returns for a null key.
		if (getConnectionDetailSize(connectionDetails) != 1) {
			logger.alert("ERROR: More than one policy for DSCLI probe (" + connectionDetails.size() + ")");
		}
		Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);
		
		String host = connectionDetail.getIP();
		// An empty IP stores a message in connectionErrorMessage and aborts before any target is
		// converted or any scanner is initialized.
		if (host.equals("")) {
			logger.alert("Connection details error: IP is empty");
			this.connectionErrorMessage = "connection error: IP is empty";

			throw new ConnectionErrorException("IP is empty");
		}
		connectionDetail.setHostName("DSCLI:" + host);
		
		// Targets are rewritten before init so that the scanner receives the converted values.
		this.convertTargetsInfo(connectionAdditionalInfo, controlMessages);
		
		ScannerConnector sc = this.scannerConnectors.get("Login");
		Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
		// With a single connector, its hints are stored under the empty string key.
		hintsMap.put("", scannerHint);
		
		return hintsMap;
	}
	
	/**
	 * Changes at most the password, port and user fields of each target map in place. It returns
	 * at once on a null or empty target list.
	 */
	private void convertTargetsInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) throws AuthenticationErrorException {
		List<Map<String, String>> targets = connectionAdditionalInfo.getTargets();
		if (targets == null) {
			return;
		}
		if (targets.size() == 0) {
			return;
		}
		
		List<Map<String, String>> withoutDSCLIAuthorization = new ArrayList<Map<String, String>>();
		for (Map<String,String> target : targets) {
			// put on a key that is already present only replaces its value, so writing back inside
			// this loop does not change the key set being iterated.
			for (String name : target.keySet()) {
				boolean convertValue = false;
				String value = target.get(name);
				// "-" is used for empty values.
				if ("password".equals(name)) {
					try {
						// A null or empty password is left as it is.
						if (value != null && !value.equals("")) {
							String decrypt_value = Cipher.decrypt(value);							
							// If decryption gives "" and the stored value equals the encryption of
							// "", the password becomes "-"; any other empty result keeps the
							// original value.
							if (decrypt_value.equals("") && value.equals(Cipher.encrypt("")) ) {
								// An encrypted empty password is passed on as "-"
								decrypt_value = "-";
							}
							
							// Only a non-empty result replaces the stored value.
							if (!decrypt_value.equals("")) {
								value = decrypt_value;
								convertValue = true;
							}
						}					
					} catch(Throwable e) {
						//password is not encrypted, leave it alone
					}
				} else if ("port".equals(name)) {
					// A port of "N/A" is replaced by "-".
					if ("N/A".equals(value)) {
						value = "-";
						convertValue = true;
					}
				} else if ("user".equals(name)) {
					// A null user is left untouched, because the check calls equals on the literal
					// rather than on value.
					if ("".equals(value)) {
						value = "-";
						convertValue = true;
					}
				}
				
				// Only fields that actually changed are written back into the target map.
				if (convertValue) {
					target.put(name, value);
				}
			}
		}

		if (! withoutDSCLIAuthorization.isEmpty()) {
			Probe.ConnectionAdditionalInfo tempConnectionAdditionalInfo = new Probe.ConnectionAdditionalInfo();
			tempConnectionAdditionalInfo.setTargets(withoutDSCLIAuthorization);
			logger.alert(tempConnectionAdditionalInfo.printTargets() + " have no DSCLI credentials");
		}
		// Listed targets are dropped; if none remain, the scan fails with
		// AuthenticationErrorException.
		targets.removeAll(withoutDSCLIAuthorization);
		if (targets.isEmpty()) {
			throw new AuthenticationErrorException("No credentials");
		}
	}
	
	@Override
	protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail) {
		// The same connector is returned whatever detail is passed.
		return this.scannerConnectors.get("Login");
	}

	@Override
	protected String getManualFolderName(Probe.ConnectionDetails connectionDetail) {
		return "DSCLI";
	}

}
