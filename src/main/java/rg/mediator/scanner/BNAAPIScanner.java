package rg.mediator.scanner;

import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import com.lanvilin.commons.security.SecurityHttpsCertificatesManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;


import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

/**
 * Scanner for the BNA REST API. Login sends the user and password as headers and gets back a
 * session token in the WStoken header; every later request sends that token. JSON answers are
 * converted to XML and cached per thread and table for the parser.
 */
public class BNAAPIScanner extends AbstractScanner {

	private static final ContLogger logger = ContLogger
			.getLogger(BNAAPIScanner.class);
	private static final String TEMP_DIRACTORY = Util.getTempDir();
	private static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	private static final String WSTOKEN = "WStoken";
	/**
	 * Marker found in the server's HTML error page. A response body containing it is treated as a
	 * failed call even though it has content.
	 */
	private static final String ERROR_MESSAGE_STRING = "JBWEB000068: message</b> <u>";

	// System Settings
	private boolean CERTIFICATE_REVOCATION_CHECK = SystemSettings
			.getBooleanProperty(
					"configuration.security.bna.certificate.revocation.check",
					Boolean.valueOf(true));

	/**
	 * When true, each raw response is also written as a .json file under the temp directory. It is
	 * off by default.
	 */
	private boolean SAVE_ALL_SERVER_RESPONSES = SystemSettings
			.getBooleanProperty(
					"mediator.bna.save.all.server.responses",
					Boolean.valueOf(false));

	// Setup
	private SecurityHttpsCertificatesManager cm = null;

	// Connection related members
	private String protocol;
	private String user;
	private String pass;
	private String host;
	private String token;
	private int port;
	
	/**
	 * One connection field shared by all requests. Each openConnection replaces it, so requests
	 * must run one at a time.
	 */
	private HttpURLConnection connection = null;
	private JSONObject serverProperties;

	public BNAAPIScanner(ScannerConnector scannerConnector,
			ScanTimeouter timeouter) {

		super(scannerConnector, timeouter);
		setSecurity();
	}

	@Override
	protected Map<String, String> connectImpl(
			Probe.ConnectionDetails connectionDetails)
			throws DataCollectionException {

		user = connectionDetails.getUser();
		pass = connectionDetails.getPassword();
		host = connectionDetails.getIP();
		displayName = "BNA:" + host;
		
		protocol = connectionDetails.getProtocol();
		// Any protocol other than http or https is replaced by https, in the connection details as
		// well.
		if(!"http".equalsIgnoreCase(protocol)&&!"https".equalsIgnoreCase(protocol)){
			logger.info("("+displayName+") Got request with protocol "+protocol+" using https");
			connectionDetails.setProtocol("https");
			protocol = "https";
		}
		try {
			// A missing or non-numeric port falls back to the configured default, which is 443 if
			// not set.
			port = Integer.parseInt(connectionDetails.getPort());
		} catch (NumberFormatException e) {
			port = SystemSettings.getIntegerProperty("mediator.connection.port.bna", 443);
		}
		
		
		logger.info("("+displayName+") Connecting the BNA Server using "+protocol.toLowerCase()+"://"+host+":"+port+" with user "+user);
		
		String api = "rest/login";

		openConnection(api, "POST");
		// Credentials must be set before getHeaderField below, because reading a header sends the
		// request.
		connection.setRequestProperty("WSUsername", user);
		connection.setRequestProperty("WSPassword", pass);
		
		// If connection succeed, the token will get initialized here
		token = connection.getHeaderField(WSTOKEN);
		
		String output = getOutputFromServer();
		// A null, empty or error-page body means the login failed. The token is cleared so
		// checkConnectionImpl reports not connected.
		if (output == null || output.isEmpty() || output.contains(ERROR_MESSAGE_STRING)) {
			String error = "("+displayName+") Error connecting to the BNA server\n"+getErrorMessageFromOutput(output);
			logger.alert(error);
			token = null;
			throw new ConnectionErrorException(error);
		}
		
		//connecting succeed
		saveOutputToFile(output,api);
		logger.info("("+displayName+") Successfully logged in to the BNA server");
		try {
			// A login body that is not valid JSON still counts as a successful login.
			// serverProperties is then left unchanged.
			serverProperties = new JSONObject(output);
		} catch (JSONException e) {
			logger.alert("Error creating a serverProperties JSONObject from the output returned from the server during login. The output that returned was: "+output);
		}
		
		return new HashMap<String, String>();
	}

	@Override
	protected boolean checkConnectionImpl() {
		if (token == null) {
			logger.alert("("+displayName+") The token is null");
			return false;
		}
		String output;
		try {
			String api = "rest/resourcegroups"; //query anything just to check connectivity
			openConnection(api, "GET");
			connection.setRequestProperty(WSTOKEN, token);
			output = getOutputFromServer();
			saveOutputToFile(output,api);
			if (output == null || output.isEmpty() || output.contains(ERROR_MESSAGE_STRING)) {
				logger.info("("+displayName+") Error checking the connection to the BNA server\n"+getErrorMessageFromOutput(output));
				return false;
			}
			return true;
		} catch (DataCollectionException e) {
			logger.alert("("+displayName+") Failed to open a connection to the server or to get output from the server",e);
		}
		return false;
	}

	@Override
	protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand)
			throws SetEmptyException, DataCollectionException {

		String set = knowledgeInfo.get("set_name");
		String table = knowledgeInfo.get("table");
		logger.info("("+displayName+") loadSetImpl set="+set+" table="+table);
		InputStream rawInput = null;

		try {
			rawInput = ResultSetCache.getRawInput(Thread.currentThread()
					.getId(), table);
		}
		catch (TimeoutErrorException e1) {
			logAndThrow(
					new TimeoutErrorException("Timeout while searching "+table+" in cache")
					,e1);
		}
		
		// Cache entries are keyed by thread id and table, so each scanning thread fills its own
		// cache.
		if (rawInput == null) {//not in cache
			String command = knowledgeInfo.get("command");
			JSONObject outputObject; //the output JSON object that later will be converted into XML
			try {
				//querying the server
				if (command == null) { //not a command = no need to run a set of commands per each value in the table
					String output = runCommand(table);
					outputObject = new JSONObject(output);
				}
				else { //run a command (or a set of commands) as explained in the knowledge
					// A command has the form "synonym.column". Without a dot, index 1 does not
					// exist. For each row of the cached set with that synonym, the first
					// "#command" in the table path is replaced by the row's column value, and that
					// query is run.
					String[] commandArray = command.split("\\.");
					String commandResultSetSynonym = commandArray[0];
					//Get the result set from the cache that keeps the needed table or an empty one
					ResultSet commandResultSet = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), commandResultSetSynonym);
					if (commandResultSet == null) { //this is just in case
						logger.alert("("+displayName+") The "+commandResultSetSynonym+" ResultSet was not found in the cache and it's needed for set named "+set);
						return new ResultSet(table);
					}
					String commandColumnName = commandArray[1];
					if (commandResultSet.isEmpty() || !commandResultSet.getFieldNames().contains(commandColumnName)) {
						if (commandResultSet.isEmpty()) { //there is no table we need so we return an empty table. Maybe on purpose
							logger.info("("+displayName+") The "+commandResultSetSynonym+" ResultSet is empty and its '"+commandColumnName+"' column is needed for set '"+set+"'");
						}
						else { //this is just in case
							logger.alert("("+displayName+") The "+commandResultSetSynonym+" ResultSet does not have a '"+commandColumnName+"' column, needed for set '"+set+"'");
						}
						return new ResultSet(table);
					}
					String arrayName = null;
					JSONArray outputArray = new JSONArray();
					for (ResultSet.Row r : commandResultSet.getRows()) {
						//builds API query according to the sub knowledge
						String commandColumnValue = r.get(commandColumnName);
						String api = table.replaceFirst("#command", commandColumnValue);
						//running the command
						String output = runCommand(api);
						if (output == null || output.isEmpty()) {
							continue;
						}
						if (output.contains(ERROR_MESSAGE_STRING)) {
							logger.info("("+displayName+") Error running a command on the BNA server\n"+getErrorMessageFromOutput(output));
							continue;
						}
						//merge the output of all commands into one JSONObject
						try {
							JSONObject o = new JSONObject(output);
							// If several keys hold arrays, the last one wins. arrayName also
							// carries over from earlier rows when a response has no array key.
							for (String n : JSONObject.getNames(o)) {
								if (o.optJSONArray(n) != null) {
									arrayName = n;
								}
							}
							JSONArray array = o.getJSONArray(arrayName);
							if (array != null) {
								for (int i = 0; i<array.length(); i++) {
									JSONObject temp = array.getJSONObject(i);
									// Each element is tagged with the value that produced it, so
									// the merged rows can be joined back to the source set.
									temp.put("command", commandColumnValue);
									outputArray.put(temp);
								}
							}
						}
						catch (JSONException e) {
							logger.alert("Problem working with the output returned from the server for the "+api+" query.", e);
						}	
					}	
					// Still null when no row returned a parsable response with an array in it.
					if (arrayName == null) {//all responses were empty
						logger.alert("("+displayName+") All the commands ran on the BNA server for table "+table+" returned empty output, returning an empty set.");
						return new ResultSet(table);
					}
					outputObject = new JSONObject();
					outputObject.put(arrayName, outputArray);
				}
				//from here will jump both for the simple commands and complex command
				saveOutputToFile(outputObject.toString(),table);
				String outputXML = XML.toString(outputObject);
				//adding the XML declaration to it so it will be parsed properly
				outputXML = XML_DECLARATION+"<response>"+outputXML+"</response>";
				
				//saving the output to a cache file and adding an entry to the cache
				String cacheOutputFileName = saveOutputToFile(outputXML,table,"");
				ResultSetCache.putRawInput(Thread.currentThread().getId(),
						table, cacheOutputFileName);
				//update the rawInput variable with the result from the cache
				rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), table);
			}
			catch (TimeoutErrorException e) {
				logger.alert("("+displayName+") Timeout while trying to make sure that the "+table+" table was inserted to cache successfully",e);
				return new ResultSet(table);
			}
			catch (JSONException e) {
				logger.alert("("+displayName+") Problem when trying to convert the JSON output of the "+table+" table to an XML String",e);
				return new ResultSet(table);
			}

			// Unlike the other failure paths, this returns null rather than an empty set.
			if (rawInput == null) {
				logger.alert("("+displayName+") "+table+" was not found in cache although it should have been there");
				return null;
			}
		}
		
		return parser.parse(rawInput, table, parserCommand, controlMessages);
	}

	@Override
	protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo)
			throws SetEmptyException, DataCollectionException {
		return null;
	}

	@Override
	public String runCommand(String command) throws DataCollectionException {
		
		// The command is an API path relative to the server root, sent with the current token. The
		// output may be an error page, and callers check for the marker.
		openConnection(command, "GET");
		connection.setRequestProperty(WSTOKEN, token);
		String output = getOutputFromServer();
		saveOutputToFile(output,command);
		return output;
	}
	
	private void openConnection(String api, String requestMethod) throws DataCollectionException{
		
		URL url = null;
		try {
			// Every path is placed under the root, for example "rest/login" becomes "/rest/login".
			url = new URL(protocol,host,port,"/"+api);
		}
		catch(MalformedURLException e){
			logAndThrow(new CommandErrorException("("+displayName+") The "+api+" API is invalid"),e);
		}
		logger.info("("+displayName+") url="+url.toString()+" requestMethod="+requestMethod);

		try{
			connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod(requestMethod);
		}
		catch(ProtocolException e){
			logAndThrow(new CommandErrorException("("+displayName+") Exception while setting the request method"),e);
		}
		catch(IOException e){
			logAndThrow(new ConnectionErrorException("("+displayName+") Exception while opening a connection"),e);
		}
		// Asks for version 1 of the vendor JSON media type.
		connection.setRequestProperty("Accept", "application/vnd.brocade.networkadvisor+json;version=v1");
		connection.setUseCaches(false);
	}
	
	/**
	 * Reads the whole body of the current connection and then disconnects it. The result may be
	 * empty or null, which is only logged here.
	 */
	public String getOutputFromServer() throws DataCollectionException {
		
		InputStream is = null;
		try {
			is = connection.getInputStream();
		} catch (IOException e) {
			logger.alert("("+displayName+") Unable to read from input stream, Reading from error stream");
			is = connection.getErrorStream(); //in case of an error
		}
		if(is==null){
			logAndThrow(new ConnectionErrorException("("+displayName+") Nothing returned from the input/error stream"));
		}

		String str = StringToStreamCovertor.convertToString(is); 
		if(str==null || str.isEmpty()){
			logger.alert("("+displayName+") The input stream string returned from the server was empty or null");
		}
		connection.disconnect();
		return str;
	}
	
	private void saveOutputToFile(String output,String api) {
		if(SAVE_ALL_SERVER_RESPONSES){
			saveOutputToFile(output,api,".json");
		}
	}
	
	private String saveOutputToFile(String output,String api, String extention) {
		// The name depends only on host, path and extension, so the same table overwrites the same
		// file.
		String cacheOutputFileName =  TEMP_DIRACTORY+"/"+ Util.getFixedFileName("Cache-(BNA_"+host+")-"+api+extention);
		InputStream xmlIS = StringToStreamCovertor.convertToInputStream(output);
		StringToStreamCovertor.inputStreamToFile(xmlIS, cacheOutputFileName);
		return cacheOutputFileName;
	}
	
	@Override
	protected void disconnectImpl() {
		String api = "rest/logout";
		try {
			openConnection(api, "POST");
		} catch (DataCollectionException e1) {
			logger.alert("("+displayName+") Failed to open a logout connection",e1);
		}
		
		connection.setRequestProperty(WSTOKEN, token);
		
		try {
			// getResponseCode sends the logout request. A 204 means success.
			int responseCode = connection.getResponseCode();
			//only response code would be received. No output
			if(204==responseCode){
				logger.info("("+displayName+") Successfully logged out from the BNA server");
			}
			else{
				logger.alert("("+displayName+") Failed to logout, "+responseCode+" response code received");
			}
		} catch (IOException e) {
			logger.alert("("+displayName+") Error getting the connection response code");
		}
		
		// The token and certificate manager are cleared even when logout failed.
		token = null;
		if (cm != null) {
			cm.close();
			cm = null;
		}
	}
	
	private void setSecurity() {
		// Handling certificates validation
		cm = new SecurityHttpsCertificatesManager(
				CERTIFICATE_REVOCATION_CHECK);
	}
	
	
	private static void logAndThrow(DataCollectionException dce)
			throws DataCollectionException {
		logger.alert(dce.getMessage());
		throw dce;
	}

	private static void logAndThrow(DataCollectionException dce, Exception e)
			throws DataCollectionException {
		logger.alert(dce.getMessage(), e);
		throw dce;
	}
	
	/**
	 * Cuts the text after the marker up to the first "</u>", then drops an
	 * "RSException...errorMsg=" prefix and a trailing "]". For example "x JBWEB000068: message</b>
	 * <u>RSException, msg=a.errorMsg=Bad input]</u>" gives "Bad input". ".*" does not cross line
	 * breaks, and greedy matching cuts after the last marker on that line.
	 */
	private String getErrorMessageFromOutput(String output){
		// usually the output string should look like that:
		//"<html><head><title>Error</title></head><body>Internal Server Error</body></html>"
	    //"<b>message</b> <u>JBWEB000068: Internal Server Error: JBAS000047: Uncaught exception thrown in one of the service methods: java.lang.NullPointerException - <b>Exception Details:</b>RSException, msg=Internal error.errorMsg=<b>errorID=ACApplicationServer-1002</b> <u>null</u>]</u>
		
		if (output == null) {
			return "";
		}
		//getting the error from a string that contains error details and will hold only the error:
		String errorMessage = output.replaceFirst(".*"+ERROR_MESSAGE_STRING, "");//remove everything from the start of the string 
		//to the start of the user friendly message
		try{
			errorMessage = errorMessage.substring(0, errorMessage.indexOf("</u>"));//remove everything from the start of the exception stack trace
			//to the end
		}
		catch (IndexOutOfBoundsException e) { //not expected. Just in case.
			// Reached when there is no "</u>" after the cut, for example when the marker is
			// absent. An empty output yields "".
			return errorMessage;
		}
		errorMessage = errorMessage.replaceFirst("RSException.*errorMsg=", ""); //remove everything from the start of the string if found
		errorMessage = errorMessage.replaceFirst("]$", ""); //remove the end of the string if found
		
		return "The BNAAPIScanner got the following error from the BNA server: "+errorMessage;
	}	
	
	/**
	 * Sets with use_table share the hash of the referenced set. Otherwise the hash is the table
	 * path plus " " and the parser command, so "rest/x" with parser command "p" gives "rest/x p".
	 */
	@Override
	protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo) {
		
		String useTable = knowledgeInfo.get("use_table");
		if(useTable!=null && !useTable.equals("")){
			KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable);
			return calculateHashString(useTableSetknowledgeInfo, true);
		}
		
		//Real table
		String table = knowledgeInfo.get("table");
		String parserCommand = knowledgeInfo.get("parser_command");
		
		if(parserCommand!=null){
			table = table+" "+parserCommand;
		}
		return table;
	}
	
	public String getServerName(String propertyName) {
		return getServerProperty("serverName");
	}

	public String getServerIp(String propertyName) {
		return getServerProperty("serverIp");
	}
	
	/**
	 * A missing key returns "" instead of throwing.
	 */
	private String getServerProperty(String propertyName) {
		try {
			return serverProperties.getString(propertyName);
		}
		catch (JSONException e) {
			return ""; //in case something is wrong with the serverProperties object
		}
	}
}
