/*
 * Collects configuration data from a management server's REST interface over HTTPS and turns it
 * into cached files that a parser reads. connectImpl stores the host, port and credentials in
 * fields and probes the root context, and later calls reuse those fields. loadSetImpl either
 * builds the "getall" context tree or the "getclusters" listing, writes it as JSON and indented
 * XML into temp files registered with ResultSetCache, or, for "downloadfile" tables, asks the
 * server to write a log dump and then downloads it. Each request goes through getOutputFromServer,
 * which parses the JSON reply, maps error replies to exception types and polls asynchronous
 * commands. The fields filenameToDownload and filesFilter carry state between requests, so the
 * dump request has to run before its download.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.ApplicationErrorException;
import com.lanvilin.commons.exception.AuthenticationErrorException;
import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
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

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

public class VPLEXScanner extends AbstractScanner {
    private static final ContLogger logger = ContLogger.getLogger(VPLEXScanner.class);

    private String host = null;
    private String port = null;
    private String user = null;
    private String pass = null;
    /**
     * Set only when a "/sms+dump" reply names a saved file, and otherwise keeps its earlier value;
     * it is read by the download GET and used to name the saved file in saveZipLogFiles.
     */
    private String filenameToDownload = null;
    private static final String protocol = "https";
    private Integer depth = SystemSettings.getIntegerProperty("mediator.vplex.recursive.depth", 0);
    /**
     * When false, every table other than the two cached ones returns an empty ResultSet without
     * contacting the server.
     */
    private boolean isCollectLogFiles = SystemSettings.getBooleanProperty("mediator.vplex.collect.logs");
    /**
     * Set only from a fourth table part and kept for later calls on the same instance; when
     * non-null, saveZipLogFiles extracts only the zip entries whose names contain it.
     */
    private String filesFilter = null;
    private boolean CERTIFICATE_REVOCATION_CHECK = SystemSettings
	    .getBooleanProperty("configuration.security.vplex.certificate.revocation.check", true);
    /**
     * Created in connectImpl and closed and cleared in disconnectImpl.
     */
    private SecurityHttpsCertificatesManager cm = null;

    public VPLEXScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {
	super(scannerConnector, timeouter);
    }

    @Override
    public Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails) throws DataCollectionException {

	host = connectionDetails.getIP();
	port = connectionDetails.getPort();
	// The protocol is fixed to https, so a missing or empty port falls back to 443.
	if (port == null || port.equals("")) {
	    port = "443";
	}
	user = connectionDetails.getUser();
	pass = connectionDetails.getPassword();

	cm = new SecurityHttpsCertificatesManager(CERTIFICATE_REVOCATION_CHECK);

	String str = null;
	try {

	    // An empty context requests the root "/vplex" URL; a reply whose response has no context
	    // entries counts as an application error, and a non-JSON reply is reported together with
	    // the raw text received.
	    str = getOutputFromServerWithoutArguments("GET", "");
	    JSONObject json = new JSONObject(str);

	    JSONObject response = json.getJSONObject("response");
	    JSONArray contextArr = response.getJSONArray("context");
	    if (contextArr.length() < 1) {
		logger.alert("Got a response from the server with an emply context array");
		throw new ApplicationErrorException("Got a response from the server with an emply context array");
	    }
	} catch (JSONException e) {
	    logAndThrow(new DataCollectionException(
		    "Unable to connect to VPLEX management server. There was a JSONException during scan, The server returned to following string: "
			    + str),
		    e);
	}
	// A successful connection yields no properties.
	return new HashMap<>();
    }

    @Override
    protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand)
	    throws DataCollectionException {

	String strFromServer = null;
	String set = knowledgeInfo.get("set_name");
	String table = knowledgeInfo.get("table");
	logger.info("VPLEXScanner loadSetImpl set=" + set + " table=" + table);

	// Only these two tables go through the per-thread file cache; every other table is treated as
	// a log download command.
	if ("getall".equals(table) || "getclusters".equals(table)) {
	    InputStream rawInput = null;
	    try {
		// The cache is keyed by the current thread id and the table name, so a table already
		// loaded by this thread reuses its file without new requests.
		rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), table);
	    } catch (TimeoutErrorException e) {
		logAndThrow(new TimeoutErrorException("Timeout while searching " + table + " in cache"), e);
	    }

	    if (rawInput == null) {
		// Base name only: ".json" and ".xml" are appended below.
		String cacheOutputFileName = Util.getTempDir() + "/"
			+ Util.getFixedFileName("Cache-VPLEX-" + host + "-" + table);
		try {
		    JSONObject json = null;

		    if ("getall".equals(table)) {
			json = getVPLEXTree("");
			strFromServer = json.toString();
		    }

		    if ("getclusters".equals(table)) {
			strFromServer = getOutputFromServerWithoutArguments("GET", "/clusters/*");
			json = new JSONObject(strFromServer);

		    }

		    // Arrows are flattened in the JSON text, so "a->b" is saved as "a-b". The XML is built
		    // from the json object rather than from this string, so there the arrow survives in
		    // escaped form and needs the separate replace below.
		    if (strFromServer.contains("->")) {
			strFromServer = strFromServer.replaceAll("->", "-");
		    }
		    InputStream jsonIS = StringToStreamCovertor.convertToInputStream(strFromServer);
		    StringToStreamCovertor.inputStreamToFile(jsonIS, cacheOutputFileName + ".json");

		    String xmlStr = convertJSONtoXML(json);
		    xmlStr = xmlStr.replaceAll("-&gt;", "-"); // the arrow is escaped in the XML output
		    InputStream xmlIS = StringToStreamCovertor.convertToInputStream(xmlStr);
		    // The name now ends in ".xml", so the XML file, not the JSON one, is what gets
		    // registered in the cache and handed to the parser.
		    cacheOutputFileName = cacheOutputFileName + ".xml";

		    StringToStreamCovertor.inputStreamToFile(xmlIS, cacheOutputFileName);

		} catch (JSONException e) {
		    logAndThrow(new DataCollectionException("There was a JSONException during scan"), e);
		} catch (TransformerException e) {
		    logAndThrow(
			    new DataCollectionException("There was a problem transforming and indenting the XML string"),
			    e);
		}

		// The file is registered and then read back from the cache; a timeout or a miss on the
		// read-back returns null instead of throwing.
		ResultSetCache.putRawInput(Thread.currentThread().getId(), table, cacheOutputFileName);

		rawInput = null;
		try {
		    rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), table);
		} catch (TimeoutErrorException e) {
		    logger.alert("Timeout while trying to make sure that the " + table
			    + " table was inserted to cache successfully");
		    return null;
		}

		if (rawInput == null) {
		    logger.alert(table + " was not found in cache although it should have been there");
		    return null;
		}
	    }

	    return parser.parse(rawInput, table, parserCommand, controlMessages);
	} else {
	    if (isCollectLogFiles) {
		if (table != null) {
		    // The cases have no break, so a four-part table also runs cases 3 and 2. For
		    // "downloadfile:sms+dump:x:y" this sets filesFilter "y", targetLogs " -t x", action
		    // "downloadfile" and target "sms+dump"; a table with one part or more than four parts
		    // sets nothing and ends in the log message below.
		    String[] tableParts = table.split(":");
		    String requestAction = "";
		    String requestFileToDownload = "";
		    String targetLogs = "";
		    switch (tableParts.length) {
		    case 4:
			filesFilter = tableParts[3];
		    case 3:
			targetLogs = " -t " + tableParts[2];
		    case 2:
			requestAction = tableParts[0];
			requestFileToDownload = tableParts[1];
		    }

		    if ("downloadfile".equals(requestAction)) {

			// With target "sms+dump" the context is "/sms+dump", and that reply sets
			// filenameToDownload as a side effect; the following GET under "/downloadfile/" then
			// routes the binary reply to saveZipLogFiles.
			strFromServer = getOutputFromServer("POST", "/" + requestFileToDownload,
				"-d /var/log/VPlex/cli/wwwroot/outgoing" + targetLogs);
			logger.info(strFromServer);
			// If no dump has named a file yet, no download is attempted.
			if (filenameToDownload != null) {
			    strFromServer = getOutputFromServerWithoutArguments("GET",
				    "/downloadfile/" + filenameToDownload);
			} else {
			    strFromServer = "";
			    logger.info("File not downloaded: " + filenameToDownload);
			}

		    } else {
			logger.info(
				"Problem with the command in the knowledge file. Please check that the command was in the following syntax: 'downloadfile:[type_of_file]'");
		    }
		} else {
		    throw new DataCollectionException("ERROR getting data from cache");
		}
	    } else {
		logger.info("Vplex log files collection is turned off, check the relevant system property");
	    }

	    // The log path never hands data to the parser; downloaded files land only in the temp
	    // directory.
	    return new ResultSet("Empty");
	}

    }

    @Override
    protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo) {
	return null;
    }

    @Override
    protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo) {
	// A set with use_table takes its hash from the referenced table's knowledge, so both sets
	// share one cached result.
	String useTable = knowledgeInfo.get("use_table");
	if (useTable != null && !useTable.equals("")) {
	    KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable);

	    return calculateHashString(useTableSetknowledgeInfo, true);
	}
	String table = knowledgeInfo.get("table");

	String parserCommand = knowledgeInfo.get("parser_command");
	if (parserCommand != null) {

	    // For example, table "getall" with parser command "x" gives the hash "getall x".
	    table += " " + parserCommand;
	}
	return table;
    }

    @Override
    public String runCommand(String command) {
	return null;
    }

    @Override
    protected boolean checkConnectionImpl() {
	// Always reports the connection as alive without contacting the server.
	return true;
    }

    public String getConnectionTime(String arg) {
	// The argument is ignored; the connection time from the base class is returned as a decimal
	// string.
	return Long.toString(getConnectionTime());
    }

    public String getConnectionTime_Manual(String arg) {
	return getConnectionTime(arg);
    }

    @Override
    public void disconnectImpl() {
	if (cm != null) {
	    cm.close();
	    cm = null;
	}
    }

    private String getOutputFromServerWithoutArguments(String requestMethod, String context)
	    throws DataCollectionException {
	return getOutputFromServer(requestMethod, context, null);
    }

    private String getOutputFromServer(String requestMethod, String context, String arguments)
	    throws DataCollectionException {

	HostnameVerifier allHostsValid = new HostnameVerifier() {
	    @Override
	    public boolean verify(String hostname, SSLSession session) {
		return true;
	    }
	};

	HttpURLConnection con = null;
	try {
	    String url = protocol + "://" + host + ":" + port + "/vplex" + context;
	    logger.info("Request method=" + requestMethod + " url=" + url);

	    try {
		con = (HttpURLConnection) new URL(url).openConnection();
		if (con instanceof HttpsURLConnection) {
		    ((HttpsURLConnection) con).setHostnameVerifier(allHostsValid);
		}
	    } catch (IOException e) {
		logAndThrow(new ConnectionErrorException("Exception while opening a connection"), e);
	    }

	    try {
		con.setRequestMethod(requestMethod);
	    } catch (ProtocolException e) {
		logAndThrow(new CommandErrorException("Exception while setting the request method"), e);
	    }

	    // Credentials travel as Username and Password headers on every request, and the Accept
	    // header asks for pretty-printed JSON.
	    con.setRequestProperty("Username", user);
	    con.setRequestProperty("Password", pass);
	    con.setRequestProperty("Accept", "application/json;format=1;prettyprint=1");

	    // A body is sent only for non-empty arguments.
	    if (arguments != null && !arguments.isEmpty()) {
		con.setDoOutput(true);
		DataOutputStream wr = null;
		try {
		    wr = new DataOutputStream(con.getOutputStream());
		} catch (IOException e) {
		    logAndThrow(new CommandErrorException("Exception while getting the output stream"), e);
		}

		// The arguments are wrapped with a leading space, so "-d /dir -t x" becomes {"args":" -d
		// /dir -t x"}.
		arguments = "{\"args\":\" " + arguments + "\"}";
		try {
		    wr.writeBytes(arguments);
		} catch (IOException e) {
		    logAndThrow(new CommandErrorException(
			    "Exception while writing arguments to the output stream, arguments=" + arguments), e);
		}

		try {
		    wr.flush();
		} catch (IOException e) {
		    logAndThrow(new CommandErrorException("IOException while flushing the output stream"), e);
		}

		try {
		    wr.close();
		} catch (IOException e) {
		    logAndThrow(new CommandErrorException("IOException while closeing the output stream "), e);
		}
	    }

	    // getInputStream throws on an HTTP error status, so the error body is read instead; it is
	    // then parsed like a normal reply, so its message or exception fields drive the error
	    // mapping below.
	    InputStream is = null;
	    try {

		is = con.getInputStream();

	    } catch (IOException e) {

		is = con.getErrorStream();
	    }

	    if (is != null) {
		// Download URLs return a binary zip, which bypasses JSON parsing.
		if (!context.contains("/downloadfile/")) {
		    String str = StringToStreamCovertor.convertToString(is);
		    if (str != null && !str.isEmpty()) {
			JSONObject json = null;
			try {
			    // A 405 page is not JSON, so a fixed message string is returned in place of a
			    // parse failure.
			    if (str.contains("HTTP Status 405")) {
				return "HTTP method POST is not supported by this URL(Scanning host)";
			    } else {
				json = new JSONObject(str);
			    }
			} catch (JSONException e) {
			    logAndThrow(new DataCollectionException(
				    "JSONException while trying to convert the input stream string returned from the server"),
				    e);
			}

			JSONObject response = json.optJSONObject("response");
			// In a dump reply the file name is the text after the last "/" up to the first
			// newline, and the size is the value after the first ":" on the second line. For
			// example, "Saved to /dir/a.zip\nsize: 100" gives "a.zip" and "100". The name is
			// stored even when the size is "0".
			if (context.equals("/sms+dump")) {
			    if (!response.isNull("custom-data")) {
				String customData = response.get("custom-data").toString();
				if (!customData.contains("No space left on device")) {
				    filenameToDownload = customData
					    .substring(customData.lastIndexOf("/") + 1, customData.length())
					    .split("\n")[0];
				    String filensize = customData.split("\n")[1].split(":")[1].trim();
				    if (!"0".equals(filensize)) {
					return "Saved log files on vplex managment server as " + filenameToDownload;
				    }
				    return "Problem with saving file, file size is 0";

				} else {
				    return "Problem with saving file, no space left on device";
				}
			    } else {
				String message = response.getString("message");
				logger.info(message);
				// An asynchronous command replies at once with a Location header; that URL is
				// polled until a result arrives.
				if (message.contains("Command will be executed Asynchronously")) {
				    // poll the URL from the Location header until the async result is ready
				    String asyncRequestURL = con.getHeaderField("Location");

				    JSONObject responseAsync = null;
				    String customData = null;
				    // Each pass closes the connection and asks the async URL again; the loop ends
				    // only once a reply without 404 text has been parsed into json, and between
				    // tries it waits one second and calls timeouter.testTimeout().
				    do {
					con.disconnect();
					json = null;
					String strResponse = getAsyncOutputFromServer(asyncRequestURL);
					if (!strResponse.contains("HTTP Status 404")) {

					    json = new JSONObject(strResponse);
					    responseAsync = json.optJSONObject("response");
					    customData = String.valueOf(responseAsync.get("custom-data"));
					    String exception = String.valueOf(responseAsync.get("exception"));
					    if ("null".equals(exception)) {
						logger.info(String.valueOf(responseAsync.get("message")));
					    } else {
						logger.info(exception);
					    }
					} else {
					    logger.info("Async request is not ready yet");
					    // wait a second before asking again, and stop when the scan is terminated or times out
					    try {
						Thread.sleep(1000);
					    } catch (InterruptedException e) {
					    }
					    timeouter.testTimeout();
					}
				    } while (json == null);

				    // The async result is only logged; the method still goes on to check and
				    // return the first reply.
				    logger.info(customData);
				}
			    }
			}

			// A reply without context is treated as an error. A GET with "User authentication
			// failed." raises an authentication error, and any other message raises a command
			// error; a GET with no message is only logged and its reply returned. POST exception
			// texts map to application or command errors, and any other method raises an
			// application error.
			if (response.isNull("context")) {
			    if ("GET".equals(requestMethod)) {
				if (!response.isNull("message")) {
				    String message = null;
				    try {
					message = response.getString("message");
				    } catch (JSONException e) {
					logger.alert("null  GET request is not allowed");
				    }

				    if ("User authentication failed.".equals(message)) {
					throw new AuthenticationErrorException(message);
				    } else {
					throw new CommandErrorException(message);

				    }
				}
				logger.alert("null context for GET request is not allowed");
			    } else if ("POST".equals(requestMethod)) {
				String exception = null;
				try {
				    exception = response.getString("exception");
				} catch (JSONException e) {
				    logAndThrow(new DataCollectionException("There was a JSONException during scan"), e);
				}
				if ("Invalid URI in POST request. Not one among context,command or attribute."
					.equals(exception)) {
				    throw new ApplicationErrorException(exception);
				} else if ("GET request not supported for a command.".equals(exception)) {
				    throw new ApplicationErrorException(exception);
				} else {
				    throw new CommandErrorException(exception);
				}
			    } else {
				throw new ApplicationErrorException();
			    }
			}

			return str;
		    } else {
			String message = "The input stream string returned from the server was empty or null";
			logger.alert(message);
			throw new CommandErrorException(message);

		    }
		} else {
		    // Hands the raw zip stream to the file writer and returns its status text.
		    return saveZipLogFiles(is);
		}
	    } else {
		throw new ConnectionErrorException("Could not establish a connection to the server");
	    }
	} catch (JSONException e) {
	    logAndThrow(new DataCollectionException("There was a JSONException during scan"), e);
	} finally {
	    // The connection is closed on every path, including the error mapping above.
	    con.disconnect();
	}
	return "";
    }

    /**
     * Polls one absolute URL taken from a Location header. It opens an output stream and closes it
     * without writing anything, and sends no Accept header. It returns the reply body, or the
     * error body on an HTTP error status, which is how the 404 "not ready" text reaches the
     * polling loop.
     */
    private String getAsyncOutputFromServer(String url) throws DataCollectionException {
	String strFromServer = "";
	String requestMethod = "GET";
	HostnameVerifier allHostsValid = new HostnameVerifier() {
	    @Override
	    public boolean verify(String hostname, SSLSession session) {
		return true;
	    }
	};

	HttpURLConnection con = null;
	try {
	    logger.info("Request method=" + requestMethod + " url=" + url);

	    try {

		con = (HttpURLConnection) new URL(url).openConnection();
		if (con instanceof HttpsURLConnection) {
		    ((HttpsURLConnection) con).setHostnameVerifier(allHostsValid);
		}

	    } catch (IOException e) {
		logAndThrow(new ConnectionErrorException("Exception while opening a connection"), e);
	    }

	    con.setDoOutput(true);

	    try {
		con.setRequestMethod(requestMethod);
	    } catch (ProtocolException e) {
		logAndThrow(new CommandErrorException("Exception while setting the request method"), e);
	    }
	    con.setRequestProperty("Username", user);
	    con.setRequestProperty("Password", pass);

	    DataOutputStream wr = null;
	    try {
		wr = new DataOutputStream(con.getOutputStream());
	    } catch (IOException e) {
		logAndThrow(new CommandErrorException("Exception while getting the output stream"), e);
	    }

	    try {
		wr.flush();
	    } catch (IOException e) {
		logAndThrow(new CommandErrorException("IOException while flushing the output stream"), e);
	    }

	    try {
		wr.close();
	    } catch (IOException e) {
		logAndThrow(new CommandErrorException("IOException while closeing the output stream "), e);
	    }

	    InputStream is = null;
	    try {

		is = con.getInputStream();
		strFromServer = StringToStreamCovertor.convertToString(is);

	    } catch (IOException e) {

		is = con.getErrorStream();
		strFromServer = StringToStreamCovertor.convertToString(is);
	    }

	    if (is == null) {
		throw new ConnectionErrorException("Could not establish a connection to the server");
	    }
	} finally {
	    con.disconnect();
	}

	return strFromServer;
    }

    /**
     * With a filter set, the stream is read as a zip and each entry whose name contains the filter
     * is copied to its own temp file, while other entries are skipped. Without a filter, the
     * stream is copied unchanged into one file named after filenameToDownload.
     */
    private String saveZipLogFiles(InputStream is) throws DataCollectionException {
	try {
	    byte[] buffer = new byte[8192];
	    ZipInputStream zipinputstream = new ZipInputStream(is);
	    ZipEntry zipentry = zipinputstream.getNextEntry();

	    if (filesFilter != null)

	    {
		while (zipentry != null) {
		    String entryName = zipentry.getName();
		    int bytesRead;
		    if (entryName.contains(filesFilter)) {
			logger.info(filesFilter + " = '" + entryName + "'");

			// Open the output file
			String cacheOutputFileName = Util.getTempDir() + "/"
				+ Util.getFixedFileName("Cache-VPLEX-Client-log-" + host + "-" + entryName);
			OutputStream output = new FileOutputStream(cacheOutputFileName);

			// Transfer bytes from the ZIP file to the output file
			while ((bytesRead = zipinputstream.read(buffer)) != -1) {
			    output.write(buffer, 0, bytesRead);
			}
			// Close the streams
			output.close();

			logger.info("The Client.log file is saved: " + cacheOutputFileName);
		    }
		    // Closing the entry moves the stream to the next entry even when the current one was
		    // not read.
		    zipinputstream.closeEntry();
		    zipentry = zipinputstream.getNextEntry();

		}
		return "Finished saving log files";
	    } else {
		String cacheOutputFileName = Util.getTempDir() + "/"
			+ Util.getFixedFileName("Cache-VPLEX_Logs-" + host + "-" + filenameToDownload);
		OutputStream output = new FileOutputStream(cacheOutputFileName);

		int bytesRead;
		while ((bytesRead = is.read(buffer)) != -1) {
		    output.write(buffer, 0, bytesRead);
		}
		output.close();
		return "The full zip dump file saved: " + cacheOutputFileName;
	    }
	} catch (FileNotFoundException e) {
	    logAndThrow(new DataCollectionException("There was a FileNotFoundException during scan"), e);
	} catch (IOException e) {
	    logAndThrow(new DataCollectionException("There was a FileNotFoundException during scan"), e);
	}
	return "";
    }

    /**
     * Builds an empty reply shaped like a server reply, with a context array and null message,
     * custom-data and exception, so the collected tree converts to XML the same way a
     * "getclusters" reply does. It then fills the contexts and sorts them.
     */
    private JSONObject getVPLEXTree(String context) throws JSONException, DataCollectionException {
	JSONObject json = new JSONObject();
	JSONObject response = new JSONObject();
	json.put("response", response);
	response.put("context", new JSONArray());
	response.put("message", JSONObject.NULL);
	response.put("custom-data", JSONObject.NULL);
	response.put("exception", JSONObject.NULL);

	getVPLEXTree(response, context, 0);
	json = sortContexts(json);
	return json;
    }

    private void getVPLEXTree(JSONObject response, String context, Integer level)
	    throws JSONException, DataCollectionException {
	JSONArray contextArr = getContextArray(context);
	// Only the first context element is taken as the node being walked.
	JSONObject contextObjToAdd = contextArr.getJSONObject(0);
	JSONArray childrenArr = contextObjToAdd.getJSONArray("children");

	if (childrenArr.length() == 0) {
	    response.getJSONArray("context").put(contextObjToAdd);
	} else if (level < depth) {
	    response.getJSONArray("context").put(contextObjToAdd);
	    for (int i = 0; i < childrenArr.length(); i++) {
		String child = childrenArr.getString(i);
		getVPLEXTree(response, context + "/" + child, level + 1);
	    }
	} else {
	    contextArr = getContextArray(context + "/**");
	    for (int i = 0; i < contextArr.length(); i++) {
		response.getJSONArray("context").put(contextArr.get(i));
	    }
	}
    }

    private JSONArray getContextArray(String context) throws JSONException, DataCollectionException {
	String str = getOutputFromServerWithoutArguments("GET", context);
	JSONObject json = new JSONObject(str);
	JSONObject response = json.getJSONObject("response");
	JSONArray contextArr = response.getJSONArray("context");

	return contextArr;
    }

    private String convertJSONtoXML(JSONObject json)
	    throws JSONException, TransformerFactoryConfigurationError, TransformerException {
	// XML.toString writes the JSON keys as elements without indentation; the identity transform
	// below re-serialises it indented, with four spaces per level for transformers that honour
	// that extension key.
	String xmlStr = XML.toString(json);
	Transformer transformer = null;
	StreamResult result = null;

	transformer = TransformerFactory.newInstance().newTransformer();

	transformer.setOutputProperty("indent", "yes");

	transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

	result = new StreamResult(new StringWriter());

	StreamSource source = new StreamSource(new StringReader(xmlStr));

	transformer.transform(source, result);

	xmlStr = result.getWriter().toString();

	return xmlStr;
    }

    /**
     * Sorting by parent path and name makes the output order independent of the order the requests
     * returned.
     */
    private JSONObject sortContexts(JSONObject json) throws JSONException {

	JSONObject response = json.getJSONObject("response");
	JSONArray contextArr = response.getJSONArray("context");

	List<JSONObject> contextList = new ArrayList<JSONObject>();
	for (int i = 0; i < contextArr.length(); i++) {
	    contextList.add(contextArr.getJSONObject(i));
	}

	Collections.sort(contextList, new JSONComparator());
	json.getJSONObject("response").put("context", new JSONArray(contextList));

	return json;
    }

    /**
     * Orders contexts by "parent/name" using plain String order, so parent "/clusters" with name
     * "c1" sorts as "/clusters/c1", and upper case sorts before lower case.
     */
    class JSONComparator implements Comparator<JSONObject> {
	@Override
	public int compare(JSONObject a, JSONObject b) {
	    String valA = null;
	    String valB = null;

	    try {
		valA = a.getString("parent") + "/" + a.getString("name");
		valB = b.getString("parent") + "/" + b.getString("name");
	    } catch (JSONException e) {
		logger.alert("");
		e.printStackTrace();
	    }

	    return valA.compareTo(valB);

	}

    }

    /**
     * Logs the message with its cause and then throws the given exception without attaching the
     * cause; it always throws, so the callers' catch blocks never continue past it.
     */
    private void logAndThrow(DataCollectionException dce, Exception e) throws DataCollectionException {
	logger.alert(dce.getMessage(), e);
	throw dce;
    }

}
