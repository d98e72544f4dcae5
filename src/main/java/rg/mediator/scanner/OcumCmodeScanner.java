/*
 * Supplies the connection settings a DfmCmodeScanner needs for a server reached over HTTPS: port
 * 443, a connection command with its parser spec, and server type 5. getCurrentHostsList pages
 * through the cluster-iter API, joins each page converted by toDfmXML into one XML string, parses
 * it once, and maps each cluster name to its resource key. main is a manual probe that sends
 * sample API calls and prints the raw responses.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.util.ResultSet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.manage.NaServer;

import rg.mediator.manager.ScanTimeouter;
import rg.mediator.parser.XMLParser;
import rg.mediator.util.ScannerConnector;

public class OcumCmodeScanner extends DfmCmodeScanner
{
    public OcumCmodeScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {
        super(scannerConnector, timeouter);
    }

    /**
     * Adds only the HTTPS entry and leaves any other entries in the caller's map as they are.
     */
    @Override
    public void setPortMap(Map<String, String> portMap) {
        // HTTPS
        portMap.put("HTTPS" , "443");
    }

    @Override
    public String getConnectionCommand() {
        return "system-about";
    }

    @Override
    public String getConnectionCommandParser() {
        // Uses the same path|child@column form as the cluster query below, so the version and mode
        // children under results become columns named version and mode.
        return "results|./version@version,./mode@mode";
    }

    @Override
    public Integer getServerType() {
        // main passes this same value to setServerType.
        return 5;
    }

    /**
     * Delegates unchanged to the superclass, as does the manual variant below.
     */
    @Override
    public String getConnectionTime(String arg) {
        return super.getConnectionTime(arg);
    }
    
    @Override
    public String getConnectionTime_Manual(String arg) {
        return super.getConnectionTime_Manual(arg);
    }

    /**
     * Returns cluster-name to resource-key; if two records share a cluster name, the later
     * record's key overwrites the earlier one.
     */
    @Override
    public HashMap<String, String> getCurrentHostsList() throws CommandErrorException {
        HashMap<String, String> currProxyHosts = new HashMap<String, String>();
        
        try
        {
            // An empty tag requests the first page, and each response's next-tag asks for the
            // following page.
            String tag = "";
            String hostsXML="";
            do
            {
    	        NaElement requestElem = new NaElement("cluster-iter");
    			requestElem.addNewChild("tag", tag);
    		
    			NaElement responseElem = getNaServer().invokeElem(requestElem);
    			
    			// Pages are appended in order, so all records are parsed in a single pass after
    			// the loop.
    			hostsXML += toDfmXML(responseElem);
    			
    			// check if there is more information
    			tag = responseElem.getChildContent("next-tag");
    		} while (tag != null); // next-tag is missing when there are no more records
    		
    		InputStream streamXML = new ByteArrayInputStream(hostsXML.getBytes(Charset.defaultCharset()));
            XMLParser parser = new XMLParser();
            
            ResultSet rsHosts = parser.parse(streamXML, "hosts",
    		        "dfm-results/records/cluster-info|./cluster-name@cluster-name,./resource-key@resource-key", null);
    		
    		// The do-while reads the current row before calling next(), so reset must place the
    		// cursor on the first row.
    		rsHosts.reset();
    		do
    		{
    		    ResultSet.Row currRow = rsHosts.getRow();
    		    
                // cluster-name, resource-key
                String name = currRow.get("cluster-name");
                String id = currRow.get("resource-key");
                currProxyHosts.put(name, id);
    		} while (rsHosts.next());
        }
		catch (Throwable e)
		{
			// Every Throwable, including paging, parsing and row-reading errors, is reported here
			// with its message.
			throwCommandErrorException("Retreive NetApp Cluster list failed: cluster-iter", e.getMessage(), "OnCommand UM", true);
		}
		
		return currProxyHosts;
    }

	/*
     * Tests the functionality of the class.
     */
	public static void main(String[] args)
    {
	    try
        {
    	    // Transport, port, style and credentials are all set before the first invokeElem.
    	    NaServer s = new NaServer("10.1.2.189", 1, 0);
    	    s.setServerType(5);
    	    s.setTransportType(2);
    		s.setPort(443);
    		s.setStyle(1);
    		s.setAdminUser("admin", "<password>");
    		
    		NaElement api = null;
    		NaElement xo = null;
    		
    		api = new NaElement("system-about");
    		xo = s.invokeElem(api);
    		System.out.println(xo.toPrettyString(""));
    		
    		api = new NaElement("resource-lookup");
    		api.addNewChild("qualified-name", "clusterA");
    		api.addNewChild("type", "cluster");
    		xo = s.invokeElem(api);
    		System.out.println(xo.toPrettyString(""));
    		
    		api = new NaElement("cluster-iter");
    		api.addNewChild("max-records", "1");
    		api.addNewChild("tag", "");
    		xo = s.invokeElem(api);
    		xo.getChildContent("next-tag");
    		System.out.println(xo.toPrettyString(""));
    		
    		api = new NaElement("vserver-iter");
    		xo = s.invokeElem(api);
    		System.out.println(xo.toPrettyString(""));
    		api = new NaElement("api-proxy");
    		// api-proxy forwards the nested request element to the target it names.
    		api.addNewChild("target", "ae7c282c-86ec-11e4-a0c8-123478563412:type=cluster,uuid=ae7c282c-86ec-11e4-a0c8-123478563412");
    		NaElement xi = new NaElement("request");
    		api.addChildElem(xi);
    		xi.addNewChild("name", "cluster-identity-get");
    		xo = s.invokeElem(api);
    		System.out.println(xo.toPrettyString(""));
    		}
        catch (NaException | UnknownHostException e)
        {
        }catch(IOException ioe){
        	
        }
	
    }
}
