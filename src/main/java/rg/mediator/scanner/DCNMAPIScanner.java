/*
 * Talks SOAP over HTTP or HTTPS to a remote management server and turns its replies into
 * ResultSets. connectImpl stores host, port and protocol, posts a token request built from an XML
 * template, and keeps the returned token. loadSetImpl then sends that token in per-table requests,
 * either once or once per row of an earlier cached ResultSet. It writes the replies, wrapped in
 * one response root, to a temp cache file, registers the file in ResultSetCache and parses it. The
 * url, envelope and token fields are shared state, so setWebServiceURL and setEnvelope must run
 * before setRequestField and runCommand.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.security.SecurityHttpsCertificatesManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.parser.XMLParser;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

public class DCNMAPIScanner extends AbstractScanner {

	private static final ContLogger logger = ContLogger
			.getLogger(DCNMAPIScanner.class);

	/**
	 * Envelope templates are read from this directory by setEnvelope; the path is joined with
	 * backslashes.
	 */
	private static final String SCRIPTS_DIRACTORY = Utils
			.searchSettingsDir("mediator.conf") + "\\mediator\\scripts\\";

	private static final String TEMP_DIRACTORY = Util.getTempDir();

	private static final String XML_ROOT = "response";

	/**
	 * This header and CACHE_FILE_END wrap one or more SOAP envelopes into a single XML document,
	 * which is why every parser path here begins with "response/".
	 */
	private static final String CACHE_FILE_BEGIN = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><"
			+ XML_ROOT + ">";

	private static final String CACHE_FILE_END = "</" + XML_ROOT + ">";

	private static final String REQUSET_METHOD = "POST";

	private static final String REQUEST_TOKEN_ENVELOPE = "requestToken";

	private static final String VALIDATE_TOKEN_ENVELOPE = "validateToken";
	
	/**
	 * Passed to the certificate manager in setSecurity; revocation checking is on unless the
	 * setting says otherwise.
	 */
	private boolean CERTIFICATE_REVOCATION_CHECK = SystemSettings.getBooleanProperty("configuration.security.dcnm.certificate.revocation.check", true);
	
	/**
	 * When true, loadSetImpl also writes each per-row reply to its own file, apart from the
	 * combined cache file.
	 */
	private boolean SAVE_ALL_SERVER_RESPONSES = SystemSettings.getBooleanProperty("mediator.dcnm.save.all.server.responses", false);

	/**
	 * Created in the constructor, and again by connectImpl if disconnectImpl has closed and
	 * cleared it.
	 */
	private SecurityHttpsCertificatesManager cm = null;
	
	private String protocol;

	private String user;

	private String pass;

	private String host;

	/**
	 * Text of the current request template; setRequestField edits it in place until the next
	 * setEnvelope call reloads it.
	 */
	private String envelope;

	/**
	 * Set by connectImpl, sent with every table request, and cleared by disconnectImpl.
	 */
	private String token;
	
	private int port;

	/**
	 * Rebuilt by setWebServiceURL before each request; null after a malformed URL, in which case
	 * runCommand returns null.
	 */
	private URL url;


	public DCNMAPIScanner(ScannerConnector scannerConnector,
			ScanTimeouter timeouter) {

		super(scannerConnector, timeouter);

		this.setSecurity();
	}

	@Override
	protected Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails)
			throws DataCollectionException {

		if (cm == null) {
			this.setSecurity();
		}
		
		user = connectionDetails.getUser();
		pass = connectionDetails.getPassword();
		host = connectionDetails.getIP();
		protocol = connectionDetails.getProtocol();
		
		
		/*
		* Set the scanner name with the host address.
		*/
		this.displayName = "DCNM:" + host;
		
		// Any protocol other than http or https, compared case-insensitively, falls back to https
		// and is written back into the connection details.
		if (!("http".equalsIgnoreCase(protocol)) && !("https".equalsIgnoreCase(protocol))) {
			
			logger.alert("(" + displayName + ") Got request with protocol "
					+ protocol + " using https");
			connectionDetails.setProtocol("https");
			protocol = "https";
		} 

		try {
			
			// A missing or non-numeric port makes parseInt throw, so the configured port is used,
			// 443 by default.
			port = Integer.parseInt(connectionDetails.getPort());
			
		} catch (NumberFormatException e) {
			
			port = SystemSettings.getIntegerProperty("mediator.connection.port.dcnm", 443);
		}

		logger.info("(" + displayName
				+ ") Connecting the DCNM Server using " + protocol.toLowerCase()
				+ "://" + host + ":" + port + " with user " + user);
		
		setWebServiceURL("LogonWSService/LogonWS");
		
		// Without the template no token is stored, so a later checkConnectionImpl reports the
		// connection as down.
		if (!(setEnvelope(REQUEST_TOKEN_ENVELOPE))) {
			
			return new HashMap<String, String>();
		}
		
		setRequestField("username", user);
		setRequestField("password", pass);
		setRequestField("expiration", "1000000");

		String output = runCommand(REQUEST_TOKEN_ENVELOPE);

		// Wrapping gives the reply the response root that the parser path below starts from.
		output = CACHE_FILE_BEGIN + output + CACHE_FILE_END;
		
		if ((output != null) && !(output.isEmpty())) {

			ResultSet rs = new XMLParser().parse(StringToStreamCovertor.convertToInputStream(output),
					"Token",
					"response/soap:Envelope/soap:Body/ns1:requestTokenResponse|./return@return",
					controlMessages);

			// Exactly one parsed row counts as success; otherwise getFaultString turns an "Invalid
			// Credential" fault into an AuthenticationErrorException.
			if (rs.size() == 1) {
				
				token = rs.getFirstRow().get("return");
				logger.info("(" + displayName
						+ ") Successfully connected to the DCNM server");
			
			} else {

				logger.alert("(" + displayName
						+ ") Unable to parse the session token from the output returned from the DCNM server.");
				getFaultString(StringToStreamCovertor.convertToInputStream(output));
			}
			
		} else  {
		
			token = null;
		}
		
		// The map is empty on every return path; the connection's result is the token field.
		return new HashMap<String, String>();
	}

	@Override
	protected boolean checkConnectionImpl() {

		if (token == null) {
			
			logger.alert("(" + displayName + ") The token is null");
			return false;
		}
		
		setWebServiceURL("LogonWSService/LogonWS");

        if (!(setEnvelope(VALIDATE_TOKEN_ENVELOPE))) {
			
			return false;
		}
        
		setRequestField("token", token);

		String output;

		// Any collection failure during validation is reported as a dead connection instead of
		// propagating.
		try {

			output = runCommand(VALIDATE_TOKEN_ENVELOPE);

		} catch (DataCollectionException e) {

			return false;
		}
        // Only the literal text <return>true</return> in the reply counts as a valid token.
        if (output.contains("<return>true</return>")) {
			return true;
		}
		return false;
	}

	@Override
	protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser,
			String parserCommand) throws SetEmptyException,
			DataCollectionException {

		InputStream rawInput = null;
		
		String rawFileName;

		String set = knowledgeInfo.get("set_name");
		String table = knowledgeInfo.get("table");
		
		try {
			
			// The cache is keyed by thread id and table, so sets on the same thread that share a
			// table reuse one download.
			rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), table);

		} catch (TimeoutErrorException e1) {

			logAndThrow(
					new TimeoutErrorException(
							"Timeout while searching " + table + " in cache"), e1);
		}
		
		if (rawInput == null) {
			
			 String rqst = table;
			
			// The table names the service path and the template, e.g. "FooWSService/FooWS:getFoo"
			// posts to /FooWSService/FooWS using the template file named after getFoo.
			String[] parts = rqst.split(":");
			setWebServiceURL(parts[0]);
			String envelopeName = parts[1];
			
			if (!(setEnvelope(envelopeName))) {
				
				return null;
			}
			
			setRequestField("m:Token", token);
			
			String command = knowledgeInfo.get("command");
			
			// Without a command a single request is made; its file gets the opening root now and
			// the closing root at the end of this block.
			if (command == null) {

				String output = runCommand(envelopeName);
				
				output = CACHE_FILE_BEGIN + output;
				
				rawFileName = saveOutputToFile(output, table, false);	
				
			} else {
				
				// The command reads "synonym,column:field|column:field", e.g.
				// "devices,id:deviceId" sends, for each row of the cached "devices" set, that
				// row's id value in the deviceId element.
				String[] commandArray = command.split(",");
				
				String commandResultSetSynonym = commandArray[0];
				
				ResultSet commandResultSet = ResultSetCache.getResultSetBySynonym(
						Thread.currentThread().getId(), commandResultSetSynonym);
				
				// A missing or empty source set, or a missing column below, yields an empty
				// ResultSet for this table instead of an error.
				if (commandResultSet == null) {
					
					logger.alert("(" + displayName + ") The " + commandResultSetSynonym + " ResultSet was not found in the cache and it's needed for set named " + set);
					return new ResultSet(table);	
				}
				
				if (commandResultSet.isEmpty()) {
		
					logger.info("(" + displayName + ") The " + commandResultSetSynonym + " ResultSet is empty and its columns are needed for set '" + set + "'");
					return new ResultSet(table);	
					
				}
				
				commandArray = commandArray[1].split("\\|");
				
				ArrayList<String> commandColumnNames = new ArrayList<String>();
				ArrayList<String> commandRequestFields = new ArrayList<String>();
				
				for (int i = 0; i < commandArray.length; i++) {
					
					parts = commandArray[i].split(":");
					
					String commandColumnName = parts[0];
					
					// Every listed column is checked before any request is sent, so a bad command
					// sends nothing.
					if (!(commandResultSet.getFieldNames().contains(commandColumnName))) {
						
						logger.alert("(" + displayName + ") The " + commandResultSetSynonym + " ResultSet does not have a '" + commandColumnName + "' column, needed for set '" + set + "'");
						return new ResultSet(table);
					}
					
					commandColumnNames.add(commandColumnName);
					commandRequestFields.add(parts[1]);	
				}
				
				boolean isAppend = false;
				
				// One request per source row; the same envelope is refilled each time because
				// setRequestField replaces whatever value an element already holds.
				for (ResultSet.Row r : commandResultSet.getRows()) {
					
					String requestName = "";
					
					for (int i = 0; i < commandColumnNames.size(); i++) {
						
						String commandColumnValue = r.get(commandColumnNames.get(i));
						
						String requestField = commandRequestFields.get(i);
						
						setRequestField(requestField, commandColumnValue);
						
						// Builds a label such as  deviceId="7" that serves as the log text, the
						// per-row file suffix and the header attributes added below.
						requestName += " " + requestField + "=\"" + commandColumnValue + "\"";
					}
					
					// runCommand uses its argument only for logging, so the label changes the log
					// line and not the request.
					String output = runCommand(envelopeName + requestName);
					
					if (SAVE_ALL_SERVER_RESPONSES) {
						
						saveOutputToFile(output, table + requestName.replaceAll("\"", "") + ".xml", false);
					}
					
					// Only the first reply gets the opening root and is written without append,
					// which also truncates any older cache file for this table.
					if (!(isAppend)) {
						
						output = CACHE_FILE_BEGIN + output;	
					} 
					
					// Adds the row's request values as attributes on the first soap:Header tag,
					// e.g. <soap:Header deviceId="7">, so parsed rows can be traced back to the
					// row that produced them.
					output = output.replaceFirst("soap:Header", "soap:Header" + requestName);

					saveOutputToFile(output, table, isAppend);
					isAppend = true;
				}
				
				rawFileName = getOutputFileName(table);
			}
			
			// The closing root is appended in both branches, which completes the document.
			saveOutputToFile(CACHE_FILE_END, table, true);
				
			// Re-reading the entry just registered gives the stream to parse; a timeout or a
			// missing entry here returns null.
			ResultSetCache.putRawInput(Thread.currentThread().getId(), table, rawFileName);
			
			rawInput = null;
			
			try {
				
				rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), table);

			} catch (TimeoutErrorException e1) {

				logger.alert("(" + displayName + ") Timeout while trying to make sure that the " + table + " table was inserted to cache successfully");
				return null;
			}
			
			if (rawInput == null) {
				
				logger.alert("(" + displayName +  ") " + table + " was not found in cache although it should have been there");			
				return null;
			}
		} 
		
		ResultSet resultSet = parser.parse(rawInput, table, parserCommand, controlMessages);

		// An empty result leads to a search of the raw reply for a SOAP fault; only an
		// invalid-credential fault throws, otherwise the empty set is returned.
		if (resultSet.isEmpty()) {

			getFaultString(ResultSetCache.getRawInput(Thread.currentThread().getId(), table));
		}		
		return resultSet;
	}



	@Override
	protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo)
			throws SetEmptyException, DataCollectionException {
		
		return null;
	}

	@Override
	protected void disconnectImpl() {
		
		// Clears the token locally; nulling cm lets a later connectImpl create a fresh certificate
		// manager.
		if (token != null) {
			
			token = null;
			
			logger.info("(" + displayName
					+ ") Successfully logged out from the DCNM server");
		}
		
		if (cm != null) {
			
			cm.close();
			cm = null;
		}

	}

	/**
	 * Posts the current envelope to url and returns the reply body as text; the envelopeName
	 * argument only appears in the log.
	 */
	@Override
	public String runCommand(String envelopeName) throws DataCollectionException {

		HttpURLConnection con = null;

		if (url == null) {

			logger.info("(" + displayName + ") Null URL received");
			return null;

		}

		try {

			logger.info("(" + displayName + ") url="+url.toString()+" envelopeName="+envelopeName);
			
			try {

				con = (HttpURLConnection) url.openConnection();
				con.setRequestMethod(REQUSET_METHOD);
				
			} catch (ProtocolException e) {

				logAndThrow(
						new CommandErrorException("(" + displayName
								+ ") Exception while setting the request method"), e);

			} catch (IOException e) {

				logAndThrow(
						new ConnectionErrorException("(" + displayName
								+ ") Exception while opening a connection"), e);
			}

			con.setUseCaches(false);

			if (envelope != null) {

				con.setDoOutput(true);
				con.setRequestProperty("Content-Length",
						Integer.toString(envelope.length()));

				PrintWriter out;

				try {

					out = new PrintWriter(con.getOutputStream());

					out.println(envelope);
					out.println("");
					out.flush();
					out.close();

				} catch (IOException e) {

					logAndThrow(new ConnectionErrorException("(" + displayName
							+ ")" + " Unable to get output stream to send the envelope."), e);

				}
			}

			InputStream is = null;

			// getInputStream throws for HTTP error statuses, so the error stream is read instead
			// to keep the SOAP fault body for getFaultString.
			try {

				is = con.getInputStream();

			} catch (IOException e) {

				logger.alert("(" + displayName
						+ ") Unable to read from input stream, Reading from error stream");

				is = con.getErrorStream();
			}

			if (is == null) {

				logAndThrow(new ConnectionErrorException("(" + displayName
						+ ") Nothing returned from the input/error stream"));
			}

			String str = StringToStreamCovertor.convertToString(is);

			if ((str == null) || str.isEmpty()) {

				logAndThrow(new CommandErrorException("(" + displayName
						+ ") The input stream string returned from the server" 
						+ " was empty or null"));
			}

			con.disconnect();

			return str;

		} finally {

			// Runs on every exit, including thrown exceptions, so the connection is released
			// either way.
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/**
	 * Uses the protocol, host and port set by connectImpl, so connectImpl must run first.
	 */
	private void setWebServiceURL(String webServiceName) {

		try {

			url = new URL(protocol, host, port, "/" + webServiceName);

		} catch (MalformedURLException e) {

			logger.alert("", e);
			url = null;
		}
	}

	private void setRequestField(String requestFieldName,
			String requestFieldValue) {

		// Replaces the text between the first '>' on the closing tag's line and </name, since '.'
		// stops at line breaks; the template is expected to keep each field on its own line. A
		// null envelope leaves nothing to edit.
		if (envelope != null) {

			// The value is XML-escaped and taken literally, not as a regex replacement
			envelope = envelope.replaceFirst(">.*</" + requestFieldName, Matcher.quoteReplacement(">"
					+ escapeXml(requestFieldValue) + "</" + requestFieldName));
		}
	}

	private static String escapeXml(String value) {

		if (value == null) {
			return null;
		}
		// '&' is replaced first so the entities produced for '<' and '>' are not escaped a second
		// time.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Reads the stream to the end; only the exact fault text "Invalid Credential" throws, and any
	 * other fault is just logged.
	 */
	private void getFaultString(InputStream output) throws DataCollectionException {
		
		ResultSet rs = new XMLParser().parse(output,
				"faultstring",
				"response/soap:Envelope/soap:Body/soap:Fault|./faultstring@faultstring",
				controlMessages);
		
		if (rs.size() == 1) {
			
			String faultString = rs.getFirstRow().get("faultstring");
			
			logger.info("(" + displayName +  ") The fault string returned from the DCNM server is: " + faultString);
			
			if ("Invalid Credential".equals(faultString)) {
				
				throw new AuthenticationErrorException(faultString);
			}
		}
	}

	/**
	 * Loads the template from the prefixed file named after envelopeName; when the file is
	 * missing, envelope is cleared so stale fields are never sent.
	 */
	private boolean setEnvelope(String envelopeName) {

		File envelopeFile = new File(SCRIPTS_DIRACTORY + "sfa_cisco_dcnm_"
				+ envelopeName + ".xml");

		try {

			FileInputStream fis = new FileInputStream(envelopeFile);
			
			envelope = StringToStreamCovertor.convertToString(fis);
			return true;
			
		} catch (FileNotFoundException e) {

			logger.alert("(" + displayName + ") The envelope file "
					+ envelopeFile.getAbsolutePath() + " was not found.");
			envelope = null;
			return false;
		}
		
	}
	
	/**
	 * The name depends on host and request, so writes for one table on one host always hit the
	 * same file, whose name is then registered in the cache.
	 */
	private String getOutputFileName(String request) {
		
		return TEMP_DIRACTORY + "/" + Util.getFixedFileName("Cache-(DCNM_" + host + ")-" + request);	
	}
	
	/**
	 * With isAppend false the file is overwritten; otherwise output is added at its end.
	 */
	private String saveOutputToFile(String output, String request, boolean isAppend) {
		
		String outputFileName = getOutputFileName(request);
		
		InputStream xmlIS = StringToStreamCovertor.convertToInputStream(output);
		StringToStreamCovertor.inputStreamToFile(xmlIS,
				outputFileName, isAppend);
		
		return outputFileName;
	}

	/**
	 * Logs, then always throws, so callers never continue after calling it.
	 */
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

	private void setSecurity() {

		cm = new SecurityHttpsCertificatesManager(CERTIFICATE_REVOCATION_CHECK);

	}

	/**
	 * A set that names use_table takes that set's hash, so both resolve to the same cached data.
	 */
	@Override
	protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo) {
		
		String useTable = knowledgeInfo.get("use_table");
		
		if ((useTable != null) && !(useTable.equals(""))) {
			
			KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable); 

			return calculateHashString(useTableSetknowledgeInfo, true);
		}
		
		String table = knowledgeInfo.get("table");
		
		String parserCommand = knowledgeInfo.get("parser_command");
		
		/*
		 * Append the parser's command to the table, so we get different hash strings for sets
		 * that share a table, but use a different parser command.
		 */
		
		if (parserCommand != null) {
		
			// For example table "A:b" with parser command "x" hashes as "A:b x".
			table += " " + parserCommand;
		}
		
		return table;
	}
	
	/**
	 * Returns the host from the last connect, or else the scanner URL when no connect has set it.
	 */
	public String getDCNMIPAddress(String name) {
		

		if(host!=null) {
			
			return host;
		}
		else {
			
			return getScannerURL();
		}
	}
	
	public String getDCNMIPAddress_Manual(String name) {
		
		return getDCNMIPAddress(name);
	}
}
