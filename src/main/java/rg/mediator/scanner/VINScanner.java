/*
 * Scans a remote Jolokia HTTP agent for MBean data, turns the JSON reply into indented XML written
 * to a temp file, and hands that file to a parser. connectImpl only resets state and picks the
 * port; the real connection is made lazily on the first checkConnectionImpl call, which reads the
 * agent host from the scanner interconnect properties and probes one configuration attribute.
 * loadSetImpl looks in ResultSetCache for a raw file name keyed by the current thread id and table
 * name, and on a miss runs loadRawQuery, which executes the matching MBean operation, writes .json
 * and .xml files and registers the .xml path in the cache. Commands are strings of the form
 * pack!type!methodName, and only the method name part selects what is run.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.management.MalformedObjectNameException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.stream.StreamResult;

import org.jolokia.client.J4pClient;
import org.jolokia.client.exception.J4pException;
import org.jolokia.client.request.J4pExecRequest;
import org.jolokia.client.request.J4pExecResponse;
import org.jolokia.client.request.J4pReadRequest;
import org.jolokia.client.request.J4pReadResponse;
import org.xml.sax.InputSource;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

public class VINScanner extends AbstractScanner{
	private static final ContLogger logger = ContLogger.getLogger(VIMScanner.class);
	
	/**
	 * Non-null only after the probe read returned status 200; checkConnectionImpl reports the
	 * scanner as connected exactly when this is set, and disconnectImpl just drops the reference.
	 */
	private J4pClient   j4pClient = null;
    private String host = null;
    private String port = null;
    private String user = null;
    private String pass = null;
    /**
     * Used as a prefix in displayName, log messages and raw file names.
     */
    private String osType = "VIN";
    private String connectionURL = null;
    /**
     * Set true by connectImpl and cleared before the first internalConnect attempt, so a
     * connection is tried only once per connectImpl call.
     */
    private boolean needToConnect = true;
	 
	public VINScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter){
		super(scannerConnector, timeouter);
	}

	/**
	 * Makes no network call: it clears host and URL, arms needToConnect so the next
	 * checkConnectionImpl connects, and reads the port from system settings, defaulting to 8080.
	 * The returned map is always empty.
	 */
	@Override
	public Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails) throws DataCollectionException {
        this.host = null;
        this.user = connectionDetails.getUser();
        this.pass = connectionDetails.getPassword();
        this.osType = "VIN";
        this.connectionURL = null; 
        this.needToConnect = true;
        this.displayName = this.osType + ":" + connectionDetails.getHostName();
        this.port = SystemSettings.getProperty("mediator.connection.port.vmware.VIM");
        if (port == null) {
            port = "8080";
        }        
        return new HashMap<String, String>();
	}

	/**
	 * Returns without setting j4pClient, leaving the scanner unconnected, when no host is
	 * published or when scanning is disabled by mediator.vcenter.VIN.scan (default false); in the
	 * second case an INFO control message carrying the URL is queued. Any failure of the probe is
	 * rethrown as ConnectionErrorException.
	 */
	private void internalConnect() throws DataCollectionException{
		
		// The agent host comes from a property shared through the ScannerConnector, not from the
		// connection details given to connectImpl.
		String IP = scannerConnector.getScannersInterconnectProperty("VMwareVINIP");
		if (IP == null) 
		{
			logger.info("(" + 
					 this.displayName + ") No VIM is connected to this vCenter");
			
			return;
		}
		
		logger.info("(" + 
				this.displayName + ") Found vCenter VIM URL : " + IP);
		this.host = IP;
                if (port == null) {
                    this.port = "8080";
                }
                // The URL is built before the scan setting is checked so that the INFO message
                // below can carry it.
                this.connectionURL = "http://" + this.host + ":"+ this.port +"/jolokia";
		
		Boolean bScanVIN =SystemSettings.getBooleanProperty("mediator.vcenter.VIN.scan", Boolean.FALSE);
		if (bScanVIN == false)
		{
			logger.info("(" + 
					 this.displayName + ") VIN set not to be scanned");
			
			ControlMessage cm = new ControlMessage();
			cm.addProperty("protocol", "LOCAL");
			cm.addProperty("type", "VINConnectionInfo");
			cm.addProperty("severity", "INFO");
			cm.addProperty("text", connectionURL);
			cm.addProperty("target", "vCenter Infrastructure Navigator was found but was not set to be scanned, set the System Property to use this feature");
			this.controlMessages.add(cm);
			
			return;
		}
                // displayName switches from the configured host name to the discovered agent host
                // only once scanning is enabled.
                this.displayName = this.osType + ":" + this.host;
		logger.info("(" + this.displayName + ") Connecting " + this.osType + " " + this.connectionURL);
                
                try {
                    j4pClient = new J4pClient(connectionURL);
                    // A read of one attribute serves as the connection test; the reply's status
                    // field must be 200.
                    J4pReadRequest req = new J4pReadRequest("com.vmware.vadm:name=inceptionConfigurationMBean,type=ConfigurationMBean",
                                                            "vc.credentials.host");
                    J4pReadResponse resp = j4pClient.execute(req);
                    Object statusValue = resp.asJSONObject().get("status");
                    Long status = (Long) statusValue;
                    if (status != 200)
                    {
                        j4pClient = null;
                        throw new ConnectionErrorException("ERROR connecting VIM " + this.connectionURL +" return status: "+status );                        
                    }
       
                } catch (Throwable e) {
                        // Throwable is caught, so the non-200 exception thrown just above also
                        // lands here; the client is cleared again and a new
                        // ConnectionErrorException with the class name and message is thrown.
                        j4pClient = null;
                        logger.alert("(" + this.displayName + ") " + this.osType + " " + this.connectionURL + " connect error : "  + e.getClass().getName() + "," + e.toString() + "," +e.getMessage());
                        throw new ConnectionErrorException("ERROR connecting VIM " + this.connectionURL +" : " + e.getClass().getName() + "," + e.toString() + "," +e.getMessage());
                }

	        logger.info("(" + this.displayName + ") " + this.osType + " " + this.connectionURL + " connection OK");
	}

	/**
	 * Only drops the client reference; no request is sent to the agent.
	 */
	@Override
	public void disconnectImpl() {
		if (j4pClient == null )
			return;

		j4pClient = null;
	}

	/**
	 * needToConnect is cleared before internalConnect runs, so a throwing attempt is not retried
	 * on later calls; the failure becomes an ERROR control message with the exception message and
	 * URL. The result is false whenever j4pClient is null, which includes the no-host and
	 * scanning-disabled cases that do not throw.
	 */
	@Override
	public boolean checkConnectionImpl() {
		if(needToConnect){
			try {
				needToConnect = false;
				internalConnect();
			} catch (Throwable e) {
				logger.info(new StringBuilder().append("(").append(this.displayName).append(") ").append(
						"VIN Not Connected").toString());
				
				ControlMessage cm = new ControlMessage();
				cm.addProperty("protocol", "LOCAL");
				cm.addProperty("type", "VINConnection");
				cm.addProperty("severity", "ERROR");
				cm.addProperty("command", e.getMessage());
				cm.addProperty("text", this.connectionURL);
				cm.addProperty("target", new StringBuilder().append("Unable to connect to VIN (vCenter Infrastructure Navigator): ").append(e.getMessage()).append(" ").append("1) Verify the server ").append(this.host).append(" is up ").append(
				"2) Verify the authrizition to the server - use the installion guide ").append(
				"3) It is possibe to disable VIN scanning ").toString());
				
				this.controlMessages.add(cm);
			}
		}
	
		if(this.j4pClient == null)
			return false;
		
		return true;
	}

	/**
	 * A cached raw file for this thread and table is reused; otherwise loadRawQuery creates it. A
	 * timeout from the cache lookup is rethrown as a new TimeoutErrorException, and a null from
	 * loadRawQuery yields null instead of a ResultSet.
	 */
	@Override
	protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser,
			String parserCommand) throws TimeoutErrorException, CommandErrorException {
		String tableName = knowledgeInfo.get("table");
	
		String rawInput = null;
		try{
			rawInput = ResultSetCache.getRawFileName(Thread.currentThread().getId(), tableName);
		}catch (TimeoutErrorException e){
			//Timeout !  exit 
			logger.info("(" + this.displayName + ") " + this.osType + " command \"" + tableName + "\" already timedout");
			throw new TimeoutErrorException();
		}
		
		if(rawInput == null){//not in cache, go get it
			// The prefix combines host and osType, so files from different hosts get different
			// names.
			rawInput = loadRawQuery(tableName,  "Cache-("+this.host+")-"+this.osType + "Server ");
			//dealing with issues from load query
			if(rawInput == null){
				logger.alert("(" + this.displayName + ") Unexpected null rawInput from " + this.osType + " command \"" + tableName + "\"");
				return null;
			}
		}
		
		// The parser receives the XML file name and the shared controlMessages list, to which it
		// may add entries.
		return parser.parse(rawInput, tableName, parserCommand,controlMessages);
	}

	/**
	 * Replaces the table entry in a cloned KnowledgeInfo with only the method name, e.g. a!b!findX
	 * becomes findX, before delegating to the superclass. If the name has fewer than three parts
	 * the error is logged, the clone step is skipped and newKnowledgeInfo stays null.
	 */
	@Override
	protected ResultSet manualLoadSetImpl(KnowledgeInfo knowledgeInfo,
			Parser parser, String parserCommand) throws SetEmptyException {
		String tableName = knowledgeInfo.get("table");
		//In case we are dealing with a table command 
		String pack ="";
		String comandType = "";
		String methodName = "";
		String[] commands = tableName.split("!");
		KnowledgeInfo newKnowledgeInfo = null;
		try {
			pack = commands[0];
			comandType = commands[1];
			methodName = commands[2];
			newKnowledgeInfo = knowledgeInfo.clone();
			newKnowledgeInfo.put("table", methodName);
		} catch (Exception e) {
			logger.alert("(" + this.displayName + ") " + this.osType + " - Command error: " + tableName, e);
		}
		
		return super.manualLoadSetImpl(newKnowledgeInfo, parser, parserCommand);
	}
	
	/**
	 * Runs the operation named by the third part of command, writes the JSON reply to the temp dir
	 * as prefix-method.json and its XML form as the matching .xml, records the .xml path in
	 * ResultSetCache under the thread id and the full command, then reads the path back. Only
	 * findApplicationComponentsByInfrastructureElementBusinessKeys is recognized; any other method
	 * name leaves the JSON output empty.
	 */
	public String loadRawQuery(String command, String rawFilenamePrefix) throws CommandErrorException
	{		
        //"pack!com!methodName"
		String pack ="";
		String comandType = "";
		String methodName = "";
		String[] commands = command.split("!");
		try {
			pack = commands[0];
			comandType = commands[1];
			methodName = commands[2];
		} catch (Exception e) {
			// A malformed command is only logged; methodName then stays empty and the file name
			// ends in a dash.
			logger.alert("(" + this.displayName + ") " + this.osType + " - Command error: " + command, e);
		}

	    String fileNameTmp = rawFilenamePrefix + "-" + methodName;
	    String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
	    String fileName = Util.getTempDir() + "/" + fixFileNameTmp;

	    FileWriter fwJSON = null;
	    FileWriter fwXML = null;
		//Get writer for JSON & XML
		try {
			fwXML = new FileWriter(fileName + ".xml");
			fwJSON = new FileWriter(fileName + ".json");
		} catch (IOException e) {
			logger.alert("(" + this.displayName + ") " + this.osType + " - Cannot set output file for xml builder", e);
		}
		 
		try {
			String outputJSON = "";
			// For an unknown method the output stays empty, and new JSONObject("") below throws,
			// which the catch turns into CommandErrorException.
			if ("findApplicationComponentsByInfrastructureElementBusinessKeys".equals(methodName)){
				outputJSON = findApplicationComponentsByInfrastructureElementBusinessKeys();
			}
			// Write the raw JSON response
            fwJSON.write(outputJSON);	         
            try {
				// The JSON file is closed right after writing, before conversion, so it is
				// complete even if the XML steps fail.
				fwJSON.close();
			} catch (IOException e) {
				logger.alert("(" + this.displayName + ") " + this.osType + " - Server error while writing JSON file " + fileName, e);
				throw new CommandErrorException(e.getMessage());
			}
            JSONObject json = new JSONObject(outputJSON);
            // XML.toString emits the object's keys as sibling elements with no single root, which
            // prettyPrintXml supplies.
            String outputXML = XML.toString(json);

            String prettyXml = prettyPrintXml(outputXML);
            fwXML.write(prettyXml);
		} catch (Throwable e) {
			logger.alert("(" + this.displayName + ") " + this.osType + " - Server error while scanning VIM", e);
			throw new CommandErrorException(e.getMessage());
		}
		
		// The XML writer is closed only after a successful write; the file must be flushed before
		// its path is cached for the parser.
		try {
			fwXML.close();
		} catch (IOException e) {
			logger.alert("(" + this.displayName + ") " + this.osType + " - Server error while writing XML file " + fileName + ".xml", e);
			throw new CommandErrorException(e.getMessage());
		}
		
		ResultSetCache.putRawInput(Thread.currentThread().getId(), command, fileName + ".xml");
		
		String rawInput = null;
		try{
			// Reading the entry back returns the value the parser will actually get; a timeout or
			// null here gives null to the caller.
			rawInput = ResultSetCache.getRawFileName(Thread.currentThread().getId(), command);
		}catch (TimeoutErrorException e){
			//Timeout !  exit 
			logger.alert("(" + this.displayName + ") Unexpected TimeoutErrorException from " + this.osType + " command \"" + command + "\"", e);
			return null;
		}
		
		if(rawInput == null){
			logger.alert("(" + this.displayName + ") Unexpected null rawInput from " + this.osType + " command \"" + command + "\"");
			return null;
		}
		
		return rawInput;
	}
	
	/**
	 * Wraps the fragment in a VIMResponse root so it parses as one document, then runs an identity
	 * transform that indents it. Returns an empty string on any error, so an empty .xml file is
	 * written rather than the scan failing.
	 */
	public String prettyPrintXml(String sourceXml)
	{
	    try {
	        Transformer serializer = SAXTransformerFactory.newInstance().newTransformer();
	        //Setup indenting to "pretty print"
	        serializer.setOutputProperty(OutputKeys.INDENT, "yes");
	        // This namespaced key sets the indent width to two spaces; INDENT alone only turns
	        // indentation on.
	        serializer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
	        // The leading newline and space sit before the root element, where XML allows
	        // whitespace.
	        String fixedXML = "\n\r <VIMResponse>" +sourceXml +"</VIMResponse>";
	        Source xmlSource = new SAXSource(new InputSource(new ByteArrayInputStream(fixedXML.getBytes())));
	        StreamResult res = new StreamResult(new ByteArrayOutputStream());            
	        serializer.transform(xmlSource, res);
	        // The output bytes are decoded with the platform default charset.
	        return new String(((ByteArrayOutputStream)res.getOutputStream()).toByteArray());
	    }
	    catch (Exception e) {
			logger.alert("(" + this.displayName + ") " + this.osType + " - Error indenting XML response", e);
	    	// A failed transformation is not fatal; an empty result is returned
	        return "";
	    }
	}
	
	/**
	 * When use_table names another set, the hash is that set's hash; otherwise it is the table
	 * command plus the parser command, e.g. table a!b!c with parser_command p gives "a!b!c p".
	 */
	@Override
	protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo) 
	{
		String useTable = knowledgeInfo.get("use_table");
		
		if (useTable != null && !useTable.equals("")) {
			KnowledgeInfo useTableSetknowledgeInfo = this.scannerConnector.getKnowledgeInfo(useTable);
			return calculateHashString(useTableSetknowledgeInfo, true);
		}		
		String script = knowledgeInfo.get("table");
		String parserCommand = knowledgeInfo.get("parser_command");
		if (parserCommand != null){
			script = script +" "+parserCommand;
		}
		return script; 
	}

	/**
	 * No stream loading here; returns null.
	 */
	@Override
	protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo) 
	{
		return null;
	}

	/**
	 * Direct commands are not run by this scanner; returns null.
	 */
	@Override
	public String runCommand(String command)
	{
		return null;
	}

	/**
	 * Executes the lookup operation with the VM id array from getAllVMs as its single argument and
	 * returns the whole Jolokia response object, status and value included, as a JSON string.
	 */
	private String findApplicationComponentsByInfrastructureElementBusinessKeys() 
			throws MalformedObjectNameException, J4pException, JSONException 
	{		
		J4pExecRequest execReq = new J4pExecRequest ("com.vmware.vadm:name=ApplicationService,type=ApplicationService",
					                         "findApplicationComponentsByInfrastructureElementBusinessKeys",getAllVMs());
			
		J4pExecResponse execResp = j4pClient.execute(execReq);
		return(execResp.asJSONObject().toJSONString());
	}
	
	/**
	 * Asks the inventory MBean for all VMs and builds an array of moid objects from each element's
	 * vm_moid field, e.g. [{"vm_moid":"vm-1"}] becomes [{"moid":"vm-1"}]. Non-object elements are
	 * skipped, and a value that is not an array gives "[]".
	 */
	private String getAllVMs() throws MalformedObjectNameException, J4pException{
		String vmid_string = "[]";
		J4pExecRequest execReq = new J4pExecRequest ("com.vmware.vadm:name=vcInventory,type=VcConnector", "getAllVms");	
		org.jolokia.client.request.J4pExecResponse execResp = (J4pExecResponse) j4pClient.execute(execReq);
		
		Object vms = execResp.asJSONObject().get("value");
		if (vms instanceof org.json.simple.JSONArray ){
			javax.json.JsonBuilderFactory factory = javax.json.Json.createBuilderFactory(null);
			javax.json.JsonArrayBuilder vmids = factory.createArrayBuilder();

			for (int i=0; i< ((org.json.simple.JSONArray)vms).size(); i++ ){
				
				Object item  = ((org.json.simple.JSONArray)vms).get(i);
				if (item instanceof org.json.simple.JSONObject ){
					Object vmObj = ((org.json.simple.JSONObject)item).get("vm_moid");
					
					vmids.add(
							 factory.createObjectBuilder()
				                .add("moid", (String)vmObj));		
				}
			}
			vmid_string = vmids.build().toString();
		}
		
		return vmid_string;
	}
	
	/**
	 * Same request and conversion as getAllVMs, but returns the built JsonArray, or null when the
	 * value is not an array.
	 */
	private javax.json.JsonArray getAllVMs_JSON() throws MalformedObjectNameException, J4pException{
		javax.json.JsonArray vmid_string = null;
		J4pExecRequest execReq = new J4pExecRequest ("com.vmware.vadm:name=vcInventory,type=VcConnector", "getAllVms");	
		org.jolokia.client.request.J4pExecResponse execResp = (J4pExecResponse) j4pClient.execute(execReq);
		
		Object vms = execResp.asJSONObject().get("value");
		if (vms instanceof org.json.simple.JSONArray ){
			javax.json.JsonBuilderFactory factory = javax.json.Json.createBuilderFactory(null);
			javax.json.JsonArrayBuilder vmids = factory.createArrayBuilder();

			for (int i=0; i< ((org.json.simple.JSONArray)vms).size(); i++ ){
				
				Object item  = ((org.json.simple.JSONArray)vms).get(i);
				if (item instanceof org.json.simple.JSONObject ){
					Object vmObj = ((org.json.simple.JSONObject)item).get("vm_moid");
					
					vmids.add(
							 factory.createObjectBuilder()
				                .add("moid", (String)vmObj));
				}
			}
			vmid_string = vmids.build();
		}
		
		return vmid_string;
	}

}
