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

/**
 * Probe for the HPVirtualConnect system
 *
 */
public class HPVirtualConnectProbe extends AbstractProbe
{
	private static final ContLogger logger = ContLogger.getLogger(HPVirtualConnectProbe.class);

    public HPVirtualConnectProbe(String mediatorName, ScanTimeouter timeouter)
    {
        super("HPVirtualConnect","HPVirtualConnect", timeouter);
    }

    /**
     *  Create and store scanners for this probe
     */
    @Override
    protected void initScanners()
    {
        ScannerConnector LoginScannerConnector = new ScannerConnector("HPVirtualConnect","Login","Login", timeouter);
        scannerConnectors.put("Login", LoginScannerConnector);
    }

    /**
     *  Create the Probe KnowledgeMap
     *  In this Probe we don't have changing KnowledgeInfos so KnowledgeMap is empty.
     */
    protected void createKnowledgeMap()
    {
        knowledgeMap = new HashMap<>();
    }

    /**
     * connect to a host handled by this probe.
     */
    @Override
    protected Map<String,Map<String,String>> scannerConnect(Map<String, Probe.ConnectionDetails> connectionDetails, Probe.ConnectionAdditionalInfo connectionAdditionalInfo, Set<ControlMessage> controlMessages)
    throws DataCollectionException
    {
        Map<String,Map<String,String>> hintsMap = new HashMap<String,Map<String,String>>();

        // Assume that there is only one entry
        if (getConnectionDetailSize(connectionDetails) != 1)
        {
            // This fires for any count other than one, including zero. It is only logged and the
            // scan continues with the detail that getMatchingConnectionDetail returns.
            logger.alert("ERROR: More than one policy for HPVirtualConnect probe (" + connectionDetails.size() + ")");
        }
        Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);

        // examine connectionDetail
        String host = connectionDetail.getIP();
        // The IP is taken as it stands, with no port split off, so any suffix reaches the scanner
        // unchanged.
        if (host.equals(""))
        {
            logger.alert("Connection details error: IP is empty");
            connectionErrorMessage = "connection error: IP is empty";
            throw new ConnectionErrorException("IP is empty");
        }

        // Only the host name carries the "HPVirtualConnect:" prefix; the IP field stays the bare
        // address.
        connectionDetail.setHostName("HPVirtualConnect:"+host); // e.g HPVirtualConnect:192.168.1.1

        // Find the scanner

        // always use Login
        ScannerConnector sc = scannerConnectors.get("Login");

        Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);

        // There is a single scanner, so its hints go under the empty key.
        hintsMap.put("", scannerHint);

        return hintsMap;
    }

    /**
     * Returns the primary scanner connector.
     */
    @Override
    protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail)
    {
        // "Login" must stay in step with initScanners and scannerConnect, otherwise get returns
        // null.
        return scannerConnectors.get("Login");
    }


    /**
     * Returns the manual folder at which the manual components of the scan results are at.
     */
    @Override
    protected String getManualFolderName(Probe.ConnectionDetails connectionDetail)
    {
        return "HPVirtualConnect";
    }
}
