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

/**
 * Probe for the GoldenGate system
 *
 */
public class GoldenGateProbe extends AbstractProbe
{
    private static final ContLogger logger = ContLogger.getLogger(GoldenGateProbe.class);

    public GoldenGateProbe(String mediatorName, ScanTimeouter timeouter)
    {
        super("GoldenGate","GoldenGate", timeouter);
    }

    /**
     *  Create and store scanners for this probe
     */
    @Override
    protected void initScanners()
    {
        ScannerConnector JDBCScannerConnector = new ScannerConnector("GoldenGate","JDBC","JDBC", timeouter);
        scannerConnectors.put("JDBC", JDBCScannerConnector);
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
            // scan goes on with whatever getMatchingConnectionDetail returns.
            logger.alert("ERROR: More than one policy for GoldenGate probe (" + connectionDetails.size() + ")");
        }
        Probe.ConnectionDetails connectionDetail = getMatchingConnectionDetail(connectionDetails, null);

        // Use default port specific for GoldenGate probe if port not specified
        String port = connectionDetail.getPort();
        // The port is resolved in this order: the stored port, then the
        // mediator.connection.port.goldengate setting, then 1521. Only a null setting falls
        // through to 1521.
        if (port == null || port.equals("")) {
        	port = SystemSettings.getProperty("mediator.connection.port.goldengate");
            if (port == null)
            {
            	port = "1521"; // default
            }
            connectionDetail.setPort(port);
        }

        // examine connectionDetail
        String host = connectionDetail.getIP();
        if (host.equals("")) {
            logger.alert("Connection details error: IP is empty");
            connectionErrorMessage = "connection error: IP is empty";
            throw new ConnectionErrorException("IP is empty");
        }
        String[] app_host = host.split("@");
        if (app_host.length != 2 && app_host.length != 3) {
        	logger.alert("Connection details error: Invalid APP@IP syntex");
        	connectionErrorMessage = "connection error: Invalid APP@IP syntex";
        	throw new ConnectionErrorException("Invalid APP@IP syntex");
        }

        connectionDetail.setApplicationDetails("Oracle:" + app_host[0]);
        connectionDetail.setHostName("GoldenGate:" + app_host[1]); // e.g GoldenGate:192.168.1.1
        // The combined value is replaced by the bare address, so later use of getIP sees only the
        // host part.
        connectionDetail.setIP(app_host[1]);
        // A port given in the IP field overrides both the stored port and the default chosen
        // above.
        if (app_host.length == 3) {
            connectionDetail.setPort(app_host[2]);
        }

        // pass the probe unique name along when a connection url is used
        if (app_host[0].equals("CONNECT_URL")) {
            connectionDetail.setProbeUniqueName(probeUniqueName);
        }

        // Find the scanner

        // always use JDBC
        ScannerConnector sc = scannerConnectors.get("JDBC");

        Map<String, String> scannerHint = sc.init(connectionDetail, connectionAdditionalInfo);

        // There is only one scanner, so its hints are stored under the empty key.
        hintsMap.put("", scannerHint);

        return hintsMap;
    }


    @Override
    protected String getErrorType(DataCollectionException exception)
    {
        String errorType = "";

        // Anything that is not an AuthenticationErrorException is reported as "Connection".
        if (exception instanceof ConnectionErrorException )
        {
            errorType = "Connection";
        }
        else if (exception instanceof AuthenticationErrorException)
        {
            errorType = "Authentication";
        }
        else // non mediator exception
        {
            errorType = "Connection";
        }

        return errorType;
    }

    /**
     * Returns the primary scanner connector.
     */
    @Override
    protected ScannerConnector getPrimaryScannerConnector(Probe.ConnectionDetails connectionDetail)
    {		
        // This must be the same key that initScanners registers and scannerConnect uses.
        return scannerConnectors.get("JDBC");
    }

    /**
     * Returns the manual folder at which the manual components of the scan results are at.
     */
    @Override
    protected String getManualFolderName(Probe.ConnectionDetails connectionDetail)
    {
        return "GoldenGate";
    }
}
