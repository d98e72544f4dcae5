package rg.mediator.probe;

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

/**
 * Probe for the HiCommand system
 *
 */
public class HiCommandProbe extends AbstractProbe
{
    private static final ContLogger logger = ContLogger.getLogger(HiCommandProbe.class);

    public HiCommandProbe(String mediatorName, ScanTimeouter timeouter)
    {
        super("HiCommand","HiCommand", timeouter);
    }

    /**
     *  Create and store scanners for this probe
     */
    @Override
    protected void initScanners()
    {
        ScannerConnector HDvMScannerConnector = new ScannerConnector("HiCommand","HDvM","HDvM", timeouter);
        scannerConnectors.put("HDvM", HDvMScannerConnector);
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
            // scan proceeds with whatever getMatchingConnectionDetail returns.
            logger.alert("ERROR: More than one policy for HiCommand probe (" + connectionDetails.size() + ")");
        }
        Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);

        // Use default port specific for HiCommand probe if port not specified
        String port = connectionDetail.getPort();
        // The port is resolved in this order: the stored port, then the
        // mediator.connection.port.hicommand setting, then 2001. Only a null setting falls through
        // to 2001.
        if (port == null || port.equals(""))
        {
            port = SystemSettings.getProperty("mediator.connection.port.hicommand");
            if (port == null)
            {
                port = "2001"; // Default
            }
            connectionDetail.setPort(port);
        }

        // examine connectionDetail
        String host = connectionDetail.getIP();
        if (host.equals(""))
        {
            logger.alert("Connection details error: IP is empty");
            connectionErrorMessage = "connection error: IP is empty";
            throw new ConnectionErrorException("IP is empty");
        }
        int portIndex = host.indexOf(":");
        if (portIndex>0)
        {
            port = host.substring(portIndex+1);
            host = host.substring(0, portIndex);
            connectionDetail.setIP(host);
            connectionDetail.setPort(port);
        }

        // This uses the host with any port already removed.
        connectionDetail.setHostName("HiCommand:"+host); // e.g HiCommand:192.168.1.1

        // Find the scanner

        // always use HDvM
        ScannerConnector sc = scannerConnectors.get("HDvM");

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
        // "HDvM" must match the key used in initScanners and scannerConnect.
        return scannerConnectors.get("HDvM");
    }


    /**
     * Returns the manual folder at which the manual components of the scan results are at.
     */
    @Override
    protected String getManualFolderName(Probe.ConnectionDetails connectionDetail)
    {
        return "HiCommand";
    }
}
