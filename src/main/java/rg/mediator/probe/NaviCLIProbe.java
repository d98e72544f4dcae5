/*
 * Prepares a single NaviCLI connection: it checks the IP, tags the host name, normalises
 * credential targets in place, then picks a local, WMI or Login connector and returns its init
 * hints. Target conversion also maps each scope to a numeric code. Targets lacking a scope are
 * dropped, and each one is reported as a control message. If no targets remain, the scan fails
 * with AuthenticationErrorException. scannerConnect sets activeScanner, which getScannerName and
 * getPrimaryScannerConnector read afterwards, so it must run before them.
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
import rg.mediator.util.HostDiscoverer;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ScannerConnector;

/**
 * NaviCLI Probe Connector
 */
public class NaviCLIProbe extends AbstractProbe
{
	private static final ContLogger logger = ContLogger.getLogger(NaviCLIProbe.class);
	
	/**
	 * Key into scannerConnectors chosen by scannerConnect; empty until the first call, then holds
	 * the last choice.
	 */
	private String activeScanner = "";
	
	public NaviCLIProbe(String mediatorName, ScanTimeouter timeouter)
	{
		super("NaviCLI", "NaviCLI", timeouter);
	}
	
	@Override
	protected void initScanners() 
	{
		// All the possible scanners are initiated once, so they could be effectivly called

		//Login based connector
		ScannerConnector LoginScannerConnector = new ScannerConnector("NaviCLI", "Login", "Login", timeouter);
		scannerConnectors.put("Login", LoginScannerConnector);
		
        ScannerConnector WMIScannerConnector = new ScannerConnector("NaviCLI", "WMI", "Login", timeouter);
        scannerConnectors.put("WMI", WMIScannerConnector);
    
        ScannerConnector WindowsCLIScannerConnector = new ScannerConnector("NaviCLI", "WindowsCLI", "Login", timeouter);
        // The WindowsCLI connector sits under the key Local, matching the value assigned for
        // localhost.
        scannerConnectors.put("Local", WindowsCLIScannerConnector);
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
		
		// A count other than exactly one is only logged; processing continues.
		if(getConnectionDetailSize(connectionDetails) != 1)
		{
			logger.alert("ERROR: More than one policy for NaviCLI probe (" + connectionDetails.size() + ")");
		}
		
		Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);
		
		String host = connectionDetail.getIP();
		
		if(host.equals(""))
		{
			logger.alert("Connection details error: IP is empty");
			// Stored before throwing so the reason remains readable after the
			// ConnectionErrorException.
			this.connectionErrorMessage = "connection error: IP is empty";
			throw new ConnectionErrorException("IP is empty");
		}
		
		connectionDetail.setHostName("NaviCLI:" + host);

		// Runs before host discovery. If every target lacks a scope, the
		// AuthenticationErrorException stops the scan before any host lookup or connector init,
		// and activeScanner keeps its previous value.
		convertTargetsInfo(connectionAdditionalInfo, controlMessages);
		
		String activeOSType = "";
		
		// choosing the scanner
		if(host.equals("localhost")) //local
		{
			activeScanner = "Local";
		}
		else //remote
		{
			activeOSType = HostDiscoverer.findHostType(connectionDetail, timeouter, true);
			// A null result or any string other than windows falls through to the Login connector.
			if(activeOSType != null && activeOSType.equals("windows")) 
			{
				activeScanner = "WMI";
			}
			else
			{
				activeScanner = "Login";
			}
		}
		
		logger.info("Chosen " + this.activeScanner + " scanner for NaviCLI probe " + host + " (" + activeOSType + ")");
		
		ScannerConnector sc = scannerConnectors.get(activeScanner);
		Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
		// The chosen connector's hints are returned under the empty-string key.
		hintsMap.put("", scannerHint);
		
		return hintsMap;
	}

    /**
     * Decrypts target passwords, maps the scope to its numeric code and replaces empty user
     * and "N/A" port values with "-". Targets without a scope are dropped and reported.
     * @param controlMessages 
     */
	private void convertTargetsInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) 
			throws AuthenticationErrorException 
			{
		    List<Map<String, String>> targets = connectionAdditionalInfo.getTargets();
		    // A null or empty targets list returns without the scope check and without the No
		    // credentials exception.
		    if (targets == null)
		        return;
		    if (targets.size() == 0)
		        return;
            List<Map<String, String>> withoutCLARiiONAuthorization = new ArrayList<Map<String, String>>();
		    for (Map<String, String> target : targets)
		        {
                // Reset for each target; set when the target has a scope key, whatever its value.
                boolean isScopeFound = false;
		        for (String name : target.keySet())
		            {
		            boolean convertValue = false;
		            String value = target.get(name);
		            if ("password".equals(name))
                        {
                        try
                            {
                            // Absent or empty passwords are left untouched.
                            if (value == null || value.equals(""))
                                {
                                continue;
                                }
                            String decrypt_value = Cipher.decrypt(value);
                            // An empty decryption counts as a real empty password only when the
                            // stored value equals Cipher.encrypt of empty; it is then written as
                            // -.
                            if (decrypt_value.equals("") && value.equals(Cipher.encrypt("")))
                                {
                                //it is encrypted empty string (password "") 
                                decrypt_value = "-";
                                }
                            // Any other empty decryption result keeps the stored value.
                            if (decrypt_value.equals(""))
                                continue;
                            value = decrypt_value;
                            convertValue = true;
                            }
                        catch (Throwable e)
                            {
                            // A decryption failure keeps the stored value and moves on to the next
                            // key.
                            continue;
                            }
                        }
		            else if ("scope".equals(name))
		                {
		                isScopeFound = true;
                        convertValue = true;
		                // Scope is always rewritten: LDAP becomes 2, Local becomes 1, and any
		                // other value, including null, becomes 0. For example, lower-case ldap
		                // becomes 0 because the comparison is case-sensitive.
		                if ("LDAP".equals(value))
		                    value = "2";
		                else if ("Local".equals(value))
		                    value = "1";
		                else
		                    value = "0";
		                }
		            else if ("port".equals(name))
		                {
		                // Port N/A and, below, an empty user are rewritten to -.
		                if ("N/A".equals(value))
		                    {
		                    value = "-";
		                    convertValue = true;
		                    }
		                }
		            else if ("user".equals(name))
                        {
                        if ("".equals(value))
                            {
                            value = "-";
                            convertValue = true;
                            }
                        }
                    if (convertValue)
                        target.put(name, value);
		            }
		        // A target without a scope key is queued for removal; its other keys were already
		        // converted above.
		        if (!isScopeFound)
                    {
                    withoutCLARiiONAuthorization.add(target);

                    ControlMessage cm = new ControlMessage();

                    cm.addProperty("protocol", "LOCAL");
                    cm.addProperty("type", "Authentication");
                    cm.addProperty("severity", "ERROR");
                    cm.addProperty("user", "None");
                    // If the target has no ip key, string concatenation makes this read CLARiiON
                    // null has no credentials.
                    cm.addProperty("text", "CLARiiON " + target.get("ip") + " has no credentials");

                    controlMessages.add(cm);			            
                    continue;
                    }		        
		        }
            if (!withoutCLARiiONAuthorization.isEmpty())
                {
                Probe.ConnectionAdditionalInfo tempConnectionAdditionalInfo = new Probe.ConnectionAdditionalInfo();
                tempConnectionAdditionalInfo.setTargets(withoutCLARiiONAuthorization);
                logger.alert(tempConnectionAdditionalInfo.printTargets() + " have no CLARiiON credentials");
                }
            // Queued targets are removed only after the loop, so the list is not changed while
            // being iterated. removeAll drops every target equal to a queued one.
            targets.removeAll(withoutCLARiiONAuthorization);
            // Reached with an empty list only when every target lacked a scope.
            if (targets.isEmpty())
                throw new AuthenticationErrorException("No credentials");
		    }

	
	@Override
	protected String getScannerName(KnowledgeInfo knowledgeInfo)
	{
		String scannerName = super.getScannerName(knowledgeInfo);
		
		// Only the generic Login name is remapped to the connector picked in scannerConnect, e.g.
		// Login becomes Local for localhost.
		if(scannerName.equals("Login"))
		{
			return activeScanner;
		}
		
		// any other scanner name is returned as is
		return scannerName;
	}

	@Override
	protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail) 
	{
		// Depends on scannerConnect having set activeScanner; before that the lookup uses the
		// empty key.
		return scannerConnectors.get(activeScanner);
	}
	
	@Override
	protected String getManualFolderName(Probe.ConnectionDetails connectionDetail)
	{
		// The folder name is fixed and ignores the connection detail.
		return "NaviCLI";
	}
}
