/*
 * Prepares a single InFormCLI connection: it checks the target IP, tags the host name, normalises
 * the credential targets in place, then picks one of three pre-built scanner connectors and
 * returns that connector's init hints. scannerConnect must run first, because it sets
 * activeScanner, which getScannerName and getPrimaryScannerConnector later read so that later work
 * goes to the same connector. A localhost IP uses the local connector. A remote host that
 * HostDiscoverer reports as windows uses WMI, and every other remote host uses Login.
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
 * InFormCLI Probe Connector
 */
public class InFormCLIProbe extends AbstractProbe
{
	private static final ContLogger logger = ContLogger.getLogger(InFormCLIProbe.class);
	
	/**
	 * Key into scannerConnectors chosen by scannerConnect; it is empty until the first call and
	 * keeps the last choice between calls.
	 */
	private String activeScanner = "";
	
	public InFormCLIProbe(String mediatorName, ScanTimeouter timeouter)
	{
		super("InFormCLI", "InFormCLI", timeouter);
	}
	
	@Override
	protected void initScanners() 
	{
		// All the possible scanners are initiated once, so they could be effectivly called

		//Login based connector
		ScannerConnector LoginScannerConnector = new ScannerConnector("InFormCLI", "Login", "Login", timeouter);
		scannerConnectors.put("Login", LoginScannerConnector);
		
        ScannerConnector WMIScannerConnector = new ScannerConnector("InFormCLI", "WMI", "Login", timeouter);
        scannerConnectors.put("WMI", WMIScannerConnector);
	
        ScannerConnector WindowsCLIScannerConnector = new ScannerConnector("InFormCLI", "WindowsCLI", "Login", timeouter);
        // The WindowsCLI connector is stored under the key Local, which is the value
        // scannerConnect assigns for localhost.
        scannerConnectors.put("Local", WindowsCLIScannerConnector);
	}

	protected void createKnowledgeMap() 
	{
		//empty
		knowledgeMap = new HashMap<>();
	}

	/*
	 * (non-Javadoc)
	 * @see rg.mediator.probe.abstracts.AbstractProbe#scannerConnect(java.util.Map, rg.mediator.interfaces.Probe.ConnectionAdditionalInfo, java.util.Set)
	 */
	@Override
	protected Map<String, Map<String, String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails, 
			Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) throws DataCollectionException 
	{
		Map<String, Map<String, String>> hintsMap = new HashMap<String, Map<String, String>>();
		
		// A count other than exactly one is only logged; processing continues with whatever detail
		// the matching lookup returns.
		if(getConnectionDetailSize(connectionDetails) != 1)
		{
			logger.alert("ERROR: More than one policy for InFormCLI probe (" + connectionDetails.size() + ")");
		}
		
		Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);
		
		String host = connectionDetail.getIP();
		
		if(host.equals(""))
		{
			logger.alert("Connection details error: IP is empty");
			// The reason is stored on the inherited field before throwing, so it stays readable
			// after the exception.
			this.connectionErrorMessage = "connection error: IP is empty";
			throw new ConnectionErrorException("IP is empty");
		}
		
		connectionDetail.setHostName("InFormCLI:" + host);

		// Credentials are normalised in the shared targets list before the chosen connector's init
		// reads connectionAdditionalInfo.
		convertTargetsInfo(connectionAdditionalInfo, controlMessages);

		// Stays empty for localhost, so in that case the log line below ends with ().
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
			if(activeOSType!= null && activeOSType.equals("windows")) 
			{
				activeScanner = "WMI";
			}
			else
			{
				activeScanner = "Login";
			}
		}
		
		logger.info("Chosen " + this.activeScanner + " scanner for InFormCLI probe " + host + " (" + activeOSType + ")");
		
		ScannerConnector sc = scannerConnectors.get(activeScanner);
		// init receives the connection detail with the prefixed host name and the targets already
		// converted.
		Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);
		// The single hint map is returned under the empty-string key.
		hintsMap.put("", scannerHint);
		
		return hintsMap;
	}

	/**
	 * Decrypts target passwords and replaces empty user and "N/A" port values with "-".
	 * @param controlMessages 
	 */
    private void convertTargetsInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages) 
            throws AuthenticationErrorException 
            {
            List<Map<String, String>> targets = connectionAdditionalInfo.getTargets();
            // With no targets at all there is nothing to convert and no credential check runs.
            if (targets == null)
                return;
            if (targets.size() == 0)
                return;
            List<Map<String, String>> withoutInFormCLIAuthorization = new ArrayList<Map<String, String>>();
            for (Map<String, String> target : targets)
                {
                for (String name : target.keySet())
                    {
                    // Only keys whose value was actually rewritten are put back into the target
                    // map.
                    boolean convertValue = false;
                    String value = target.get(name);
                    if ("password".equals(name))
                        {
                        try
                            {
                            // Absent or empty passwords are left as they are.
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
                            // Any other empty decryption result leaves the stored value unchanged.
                            if (decrypt_value.equals(""))
                                continue;
                            value = decrypt_value;
                            convertValue = true;
                            }
                        catch (Throwable e)
                            {
                            // A failure while decrypting leaves the value unchanged and moves on
                            // to the next key instead of failing the scan.
                            continue;
                            }
                        }
                    else if ("port".equals(name))
                        {
                        // Port N/A and, below, an empty user are both rewritten to -, e.g. port
                        // N/A is stored as -.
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
                }
            if (!withoutInFormCLIAuthorization.isEmpty())
                {
                Probe.ConnectionAdditionalInfo tempConnectionAdditionalInfo = new Probe.ConnectionAdditionalInfo();
                tempConnectionAdditionalInfo.setTargets(withoutInFormCLIAuthorization);
                logger.alert(tempConnectionAdditionalInfo.printTargets() + " have no InFormCLI credentials");
                }
            targets.removeAll(withoutInFormCLIAuthorization);
            if (targets.isEmpty())
                throw new AuthenticationErrorException("No credentials");
            }

	
	@Override
	protected String getScannerName(KnowledgeInfo knowledgeInfo)
	{
		// Only the generic Login name is remapped to the connector picked in scannerConnect, e.g.
		// Login becomes WMI for a windows host.
		String scannerName = super.getScannerName(knowledgeInfo);
		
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
		return "InFormCLI";
	}
}
