/*
 * Collects data from a Zerto management server over its REST API and hands the XML replies to a
 * parser through a per-thread file cache. connectImpl only stores credentials and resets state;
 * the first checkConnectionImpl reads the server URL from an interconnect property, opens a
 * session with a Basic-auth POST and keeps the returned x-zerto-session token. loadSetImpl then
 * issues GET requests carrying that token, wraps the replies as XML documents, writes them to a
 * temp file registered in ResultSetCache and parses the cached stream. A session-failed reply
 * clears the token so the request is repeated with a new session, and disconnectImpl deletes the
 * session and closes the certificate manager.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.ApplicationErrorException;
import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.security.SecurityHttpsCertificatesManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

import java.util.Base64;

/**
 * This is the ZertoAPIScanner class, which scans a Zerto Server using the REST API.
 */
public class ZertoAPIScanner extends AbstractScanner {
	private final static ContLogger logger = ContLogger.getLogger(ZertoAPIScanner.class);

	/**
	 * Exact body the server sends when the session token is no longer accepted;
	 * getOutputFromServer compares with equals, so any difference in whitespace or namespace means
	 * the reply is treated as a plain error.
	 */
	private final static String SESSION_INVALID_MESSAGE =
		"<string xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/\">session failed authenticated</string>";

	/**
	 * Prefixed to every cached document so the parser always receives one UTF-8 XML document, even
	 * when several replies are concatenated.
	 */
	private final static String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	/**
	 * Used with "/add" appended to open a session (POST) and bare to delete it (DELETE).
	 */
	private final static String RELATIVE_SESSION_PATH = "/v1/session";

	/**
	 * Read once when the class loads, default 443; internalConnect appends it to the scheme and
	 * host taken from the ZertoURL property.
	 */
	private final static int PORT = SystemSettings.getIntegerProperty("mediator.connection.port.zerto", 443);

	/**
	 * Filled by getZertoHostURL during internalConnect and used in cache file names and
	 * displayName; null until then, which makes getZertoIPAddress fall back to the scanner URL.
	 */
	private String host = null;
	private String user = null;
	private String pass = null;
	/**
	 * Host name given to connectImpl; here it is only used in log messages.
	 */
	private String vCenterAddress = null;

	// Zerto address for communication via the REST API
	private String baseAddress = null;
	// The string which should be added to the http header in order to have an authenticated session
	private String authorizationHeader = null;

	private String osType = "Zerto";
	/**
	 * One-shot flag: connectImpl sets it and checkConnectionImpl clears it before trying to
	 * connect, so a failed connect is not retried until connectImpl runs again.
	 */
	private boolean needToConnect = true;

	/**
	 * Instance field read per scanner, default true, and passed to the certificate manager created
	 * in the constructor.
	 */
	private boolean CERTIFICATE_REVOCATION_CHECK = SystemSettings.getBooleanProperty("configuration.security.zerto.certificate.revocation.check",  Boolean.valueOf(true));
	/**
	 * Created in the constructor and closed and nulled in disconnectImpl.
	 */
	private  SecurityHttpsCertificatesManager cm = null;
	private HostnameVerifier allHostsValid = null;

	/**
	 * The certificate manager and host name verifier are created here, once per instance, not on
	 * each connect.
	 */
	public ZertoAPIScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {
		super(scannerConnector, timeouter);

		setUnsecuredCertificate();
	}

	@Override
	public String runCommand(final String command) {
		return null;
	}

	/**
	 * The argument is ignored; the connection time from AbstractScanner is returned as a decimal
	 * string.
	 */
	public String getConnectionTime(final String arg) {
		return Long.toString(getConnectionTime());
	}

	public String getConnectionTime_Manual(final String arg) {
		return getConnectionTime(arg);
	}

	/**
	 * Getting the output from the REST server for a given API.
	 *
	 * @param api This represents the API to be called
	 * @return A string representing the result
	 * @throws DataCollectionException
	 */
	public String getOutputFromServer(String api) throws DataCollectionException {

		HttpURLConnection con = null;

		try {
			String url = baseAddress + "/" + api;
			logger.info("(" + displayName + ") url=" + url);

			try {
				con = (HttpURLConnection)(new URL(url)).openConnection();
				applyHostnameVerifier(con);
			} catch (IOException e) {
				logAndThrow(new ConnectionErrorException("Exception while opening a connection"), e);
			}

			try {
				con.disconnect();
				con.setRequestMethod("GET");
			} catch (ProtocolException e) {
				logAndThrow(new CommandErrorException("Exception while setting the request method"), e);
			}

			// Only the connect timeout is set (20 s); the read timeout stays at the URLConnection
			// default.
			con.setConnectTimeout(20000);
			con.setRequestProperty("Content-Type", "charset=UTF-8");
			con.setRequestProperty("Accept", "application/xml");

			// Lazily opens a session when none exists, so callers do not need to call addSession
			// first; addSession throws if login fails.
			if (getAuthorizationHeader() == null) {
				addSession();
			}
			con.setRequestProperty("x-zerto-session", getAuthorizationHeader());
			InputStream is = null;
			boolean failed = false;
			// On an HTTP error status getInputStream throws; the error stream is read instead and
			// failed records that the body is an error reply.
			try {
				is = con.getInputStream();
			} catch (IOException e) {
				is = con.getErrorStream();
				failed = true;
			}
			// A null stream means neither a response body nor an error body was available.
			if (is == null) {
				String message = "(" + displayName + ") Could not establish a connection to the Zerto management server";
				logger.alert(message);
				throw new ConnectionErrorException(message);
			}
			String str = StringToStreamCovertor.convertToString(is);

			// An empty reply is treated as an error, so every returned string is non-empty.
			if (str == null || str.isEmpty()) {
				String message = "(" + displayName + ") The input stream string returned from the Zerto management server was empty or null";
				logger.alert(message);
				throw new CommandErrorException(message);
			}

			// Error replies abort the call, except the session-failed body, which is handled below
			// by reconnecting.
			if (failed && !SESSION_INVALID_MESSAGE.equals(str)) {
				String message = "(" + displayName + ") The Zerto management server returned an error: " + str;
				logger.alert(message);
				throw new CommandErrorException(message);
			}

			// Also reached when failed is false, because the check is on the body text alone.
			if (SESSION_INVALID_MESSAGE.equals(str)) {
				// The session might have expired so we try to reconnect
				logger.info(str);
				con.disconnect();
				setAuthorizationHeader(null);
				// With the token cleared, the recursive call goes through addSession before
				// sending the request again, and its result replaces str.
				str = getOutputFromServer(api);
			}
			con.disconnect();
			return str;
		} finally {
			con.disconnect();
		}
	}

	/**
	 * Adding the headers for the POST request.
	 *
	 * @param obj The HttpURLConnection object
	 * @throws IOException In case that the request method cannot be set
	 */
	private void setHeadersForLogin(HttpURLConnection obj) throws IOException {
		obj.setDoInput(true);
		obj.setDoOutput(true);
		obj.setUseCaches(false);

		obj.setConnectTimeout(10000);
		obj.setRequestMethod("POST");
		obj.setRequestProperty("Content-Type", "charset=UTF-8");
		obj.setRequestProperty("Accept", "application/xml");
		// Declares an empty request body (Content-Length 0); login credentials travel only in the
		// Authorization header.
		obj.setFixedLengthStreamingMode(0);
		// Basic authentication with the user already reformatted by getCorrectUserFormat in
		// connectImpl.
		obj.setRequestProperty("Authorization", "Basic " + getAuthTokenEncoded64Bit(user, pass));
	}

	/**
	 * Creating the certificates manager and a host name verifier that accepts every host.
	 */
	private void setUnsecuredCertificate() {
		// Builds the certificate manager with the revocation-check setting read from
		// SystemSettings.
		cm = new SecurityHttpsCertificatesManager(CERTIFICATE_REVOCATION_CHECK);

		allHostsValid = new HostnameVerifier() {
			public boolean verify(String hostname, SSLSession session) { return true; }
		};

		// The all-accepting host name verifier is applied to this scanner's connections only
	}

	private void applyHostnameVerifier(HttpURLConnection con) {
		// Only HTTPS connections take a host name verifier; plain HTTP connections are left as
		// they are.
		if (con instanceof HttpsURLConnection) {
			((HttpsURLConnection)con).setHostnameVerifier(allHostsValid);
		}
	}

	/**
	 * Calling the method which generates the specific URL for managing the Zerto server.
	 *
	 * @throws DataCollectionException
	 */
	private void internalConnect() throws DataCollectionException {
		// The Zerto URL is not part of the connection details; it comes from a property shared
		// between scanners.
		baseAddress = scannerConnector.getScannersInterconnectProperty("ZertoURL");

		// No ZertoURL means no session is created, so the token stays null and checkConnectionImpl
		// returns false without an error message.
		if (baseAddress == null) {
			logger.info("(" + displayName + ") No Zerto site is connected to vCenter " + vCenterAddress);
			return;
		}

		logger.info("(" + displayName + ") Found Zerto URL: " + baseAddress + " on vCenter " + vCenterAddress);

		// getZertoHostURL(url) also sets the host; the port is appended here.
		baseAddress = getZertoHostURL(baseAddress) + ":" + PORT;
		// displayName switches from the vCenter name to the Zerto host, e.g. "Zerto:zvm.local", so
		// later logs name the Zerto server.
		displayName = osType + ":" + host;

		logger.info("(" + displayName + ") Connecting Zerto management server " + baseAddress + " with user " + user);
		try {
			// Any failure inside addSession, including runtime errors, is reported as one
			// ConnectionErrorException, which checkConnectionImpl turns into a control message.
			addSession();
		} catch (Throwable e) {
			throw new ConnectionErrorException("ERROR connecting Zerto management server");
		}

		logger.info("(" + displayName + ") Successfully connected to Zerto management server " + baseAddress);
	}

	/**
	 * Adding a new session for the Zerto Server.
	 *
	 * @throws DataCollectionException
	 */
	public void addSession() throws DataCollectionException {

		HttpURLConnection con = null;

		try {
			String url = baseAddress + RELATIVE_SESSION_PATH + "/add";
			logger.info("(" + displayName + ") url=" + url);

			try {
				con = (HttpURLConnection)(new URL(url)).openConnection();
				applyHostnameVerifier(con);

				setHeadersForLogin(con);
			} catch (IOException e) {
				logAndThrow(new ConnectionErrorException("(" + displayName + ") Exception while opening a connection"), e);
			}

			// getResponseCode sends the POST; the response message is read before the status check
			// so a failure can include the server's error body.
			int responseCode = con.getResponseCode();
			String responseMessage = getResponseMessageFromServer(con);

			// Only HTTP 200 is treated as success.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				// Any status other than 200, including other 2xx codes, is treated as a failed
				// login.
				throw new ConnectionErrorException("(" + displayName + ") ERROR: General error (" + responseCode + ") - " + responseMessage);
			}
		} catch(IOException e) {
			// IOException from getResponseCode or setHeadersForLogin ends up here as an
			// ApplicationErrorException.
			throw new ApplicationErrorException("(" + displayName + ")" + " ERROR: Invalid http header - " + e.getMessage());
		} finally {
			con.disconnect();
		}

		// Setting the authorization header here.
		setAuthorizationHeader(con.getHeaderField("x-zerto-session"));
	}

	/**
	 * Removes the session on the server.
	 */
	private void removeSession() {
		//removing the session on the server
		if (authorizationHeader != null) {
			HttpURLConnection con = null;

			try {
				// Session deletion uses the bare session path, with the token sent in the
				// x-zerto-session header.
				String url = baseAddress + RELATIVE_SESSION_PATH;
				logger.info("(" + displayName + ") url=" + url);

				try {
					con = (HttpURLConnection)(new URL(url)).openConnection();
					applyHostnameVerifier(con);
				} catch (IOException e) {
					logger.alert("(" + displayName + ") Exception while opening a connection");
				}

				try {
					// Errors in this method are only logged, never thrown, so disconnectImpl goes
					// on to close the certificate manager.
					con.setRequestMethod("DELETE");
				} catch (ProtocolException e) {
					logger.alert("(" + displayName + ") Exception while setting the request method");
				}

				con.setConnectTimeout(10000);
				con.setRequestProperty("x-zerto-session", authorizationHeader);

				try {
					// Only status 200 is logged as a successful logout; other codes are logged as
					// an alert.
					int responseCode = con.getResponseCode();
					String responseMessage = con.getResponseMessage();
					if (responseCode != HttpURLConnection.HTTP_OK) {
						logger.alert("(" + displayName + ") Error while disconnecting from the Zerto management server ("
								+ responseCode + ") - " + responseMessage);
					} else {
						logger.info("(" + displayName + ") Session was successfully disconnected.");
					}
				} catch(IOException e) {
					logger.alert("(" + displayName + ") ERROR: Invalid http header - " + e.getMessage());
				}
			} finally {
				con.disconnect();
			}
		}
	}

	/**
	 * A null value means no session; getOutputFromServer and checkConnectionImpl decide on this.
	 */
	protected String getAuthorizationHeader() {
		return authorizationHeader;
	}

	protected void setAuthorizationHeader(String authorizationHeader) {
		this.authorizationHeader = authorizationHeader;
	}

	/**
	 * Logs the cause with the wrapper's message, then throws the wrapper; callers put it inside
	 * their own catch blocks.
	 */
	protected static void logAndThrow(DataCollectionException dce, Exception e) throws DataCollectionException {
		logger.alert(dce.getMessage(), e);
		throw dce;
	}

	/**
	 * Returns the error output that the server sends back when the request failed,
	 * or an empty string when the input stream could be opened.
	 *
	 * @param objConnection The URLConnection to return the messages
	 * @return A String representing the error output from the server
	 */
	protected static String getResponseMessageFromServer(URLConnection objConnection) {
		// The connection must be an HttpURLConnection, since the catch block casts it to read the
		// error stream.
		InputStream is = null;
		// An empty string is returned when the input stream opens, meaning the request succeeded.
		String error = "";
		try {
			is = objConnection.getInputStream();
		} catch (IOException e) {
			is = ((HttpURLConnection)objConnection).getErrorStream();
			// Without an error body, the exception text is used as the message instead.
			if (is == null) {
				error = e.getMessage();
			} else {
				error = StringToStreamCovertor.convertToString(is);
			}
			logger.info(e.getMessage());
		}

		return error;
	}

	/**
	 * Getting the Basic auth token.
	 *
	 * @param user The user which performs the operation
	 * @param password The password for the user
	 * @return A Base64 encoded user:password string
	 */
	protected static String getAuthTokenEncoded64Bit(String user, String password) {
		String retVal = "";
		Base64.Encoder b64encoder = Base64.getEncoder();
		// Encodes "user:password" with the platform default charset, as the Basic scheme expects.
		retVal = b64encoder.encodeToString((user + ":" + password).getBytes());
		return retVal;
	}

	/**
	 * Getting the correct user format, which will be needed by the Zerto server.
	 *
	 * @param user The user to be parsed
	 * @return A parsed user to be fed to the REST server
	 */
	protected static String getCorrectUserFormat(String user) {
		// Converts "name@domain" into "domain\name", e.g. "admin@corp" becomes "corp\admin"; names
		// without "@" pass through unchanged.
		if (user.contains("@")) {
			String [] parts = user.split("@");
			return parts[1] + "\\" + parts[0];
		}
		return user;
	}

	/**
	 * This method parses the host URL and will create the future URLs on which operations
	 * will be performed.
	 *
	 * @param url The url to be parsed
	 * @return The parsed URL which will serve for the creation of further URLs
	 */
	protected String getZertoHostURL(String url) {
		//parsing the "ZertoURL" property first to get the host name
		//we only want the host:
		String [] parts = url.split(":");
		host = parts[1].replaceAll("/","");

		return parts[0] + ":" + parts[1];
	}

	@Override
	public Map<String,String> connectImpl(Probe.ConnectionDetails connectionDetails) throws DataCollectionException {
		// State from an earlier connection is cleared so checkConnectionImpl reconnects with the
		// new details.
		host = null;
		// The user is converted to domain\name form here, before setHeadersForLogin builds the
		// Basic token from it.
		user = getCorrectUserFormat(connectionDetails.getUser());
		pass = connectionDetails.getPassword();

		baseAddress = null;
		needToConnect = true;
		vCenterAddress = connectionDetails.getHostName();
		osType = "Zerto";
		displayName = osType + ":" + connectionDetails.getHostName();

		// No server contact happens here; the real connection is made on the next
		// checkConnectionImpl.
		return new HashMap<String,String>();
	}

	@Override
	public boolean checkConnectionImpl() {

		if (needToConnect) {
			try {
				// Cleared before the attempt so a connect that throws is not repeated on every
				// check.
				needToConnect = false;
				internalConnect();
			} catch (Throwable e) {
				logger.info("(" + displayName + ") Error connecting");
				// The failure is recorded as a control message with the base address as the
				// command and the exception text, instead of being thrown.
				ControlMessage cm = new ControlMessage();
				cm.addProperty("protocol", "LOCAL");
				cm.addProperty("type", "ZertoConnection");
				cm.addProperty("severity", "ERROR");
				cm.addProperty("command", baseAddress);
				cm.addProperty("text", e.getMessage());
				controlMessages.add(cm);
			}
		}

		// The result only reflects whether a session token is held, not whether the server is
		// still reachable.
		if(getAuthorizationHeader() == null) {
			return false;
		}

		return true;
	}

	@Override
	protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand) throws DataCollectionException {
		String set = knowledgeInfo.get("set_name");
		String table = knowledgeInfo.get("table");

		logger.info("(" + displayName + ") ZertoAPIScanner loadSetImpl set=" + set + " table=" + table);

		InputStream rawInput = null;
		try {
			// Cached raw input is looked up per thread and table, so a table already fetched by
			// this thread is parsed again without a new request.
			rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), table);
		} catch (TimeoutErrorException e) {
			logAndThrow(new TimeoutErrorException("Timeout while searching " + table + " in cache"), e);
		}

		if (rawInput == null) {
			String output = "";
			String cacheOutputFileName = "";

			/*
			 * We have to see what is gotten from the knowledgebase.
			 * 1. We can have only the rest API
			 * 2. We can have the rest API and a command, in which case the API is called
			 *    once for each value of a column of another cached set
			 */
			String command = knowledgeInfo.get("command");

			// Tables starting with "ZvmService" need a date window and paging parameters in the
			// query string.
			if (table.startsWith("ZvmService")) {
				// Setting the default 7 days for Zerto to fetch the logs
				int days = 7;
				int startIndex = 0;
				// Only the first page of at most 500 entries, starting at index 0, is requested.
				int count = 500;
				/*
				 * We are calling for the time interval from days ago to now. Format it like yyyy-MM-dd.
				 * The call date is set to toTimeString.
				 * We calculate the days ago and set it to fromTimeString.
				 */
				cacheOutputFileName = Util.getTempDir() + "/" + Util.getFixedFileName("Cache-Zerto-" + host + "-" + table + ".xml");
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String toTimeString = sdf.format(date);
				// 7 days in milliseconds is 7*1000*60*60*24 = 604,800,000, which still fits in an
				// int; e.g. a run on 2020-03-10 asks for 2020-03-03 to 2020-03-10.
				date = new Date(date.getTime() - (days*1000*60*60*24));
				String fromTimeString = sdf.format(date);
				output = getOutputFromServer(table + "?fromTimeString=" + fromTimeString + "&toTimeString=" + toTimeString
						+ "&startIndex=" + startIndex + "&count=" + count);
				// The reply is wrapped in a response element so the parser gets one root element.
				output = XML_DECLARATION + "<response>" + output + "</response>";
			} else if (command == null) {
				cacheOutputFileName = Util.getTempDir() + "/" + Util.getFixedFileName("Cache-Zerto-" + host + "-" + table + ".xml");
				// Without a command the whole reply is used as one document, with only the XML
				// declaration in front.
				output = XML_DECLARATION + getOutputFromServer(table);
			} else {
				// The "/#command" part is dropped from the file name so one file is used for all
				// values of the command.
				cacheOutputFileName = Util.getTempDir() + "/" + Util.getFixedFileName("Cache-Zerto-" + host
						+ "-" + table.replace("/#command", "") + ".xml");

				// The command is in the form set.column.
				String[] synonym = command.split("\\.");
				// A command such as "vpgs.VpgIdentifier" names the cached set before the dot and
				// the column after it.
				String column = synonym[1];
				ResultSet commandRS = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), synonym[0]);

				// The referenced set must already be cached for this thread, so the set it depends
				// on has to be loaded first.
				if (commandRS == null) {
					logger.alert("(" + displayName + ") The " + synonym[0] + " ResultSet was not found in " +
							"the cache and it's needed for set named " + set);
					throw new DataCollectionException("(" + displayName + ") The " + synonym[0] + " ResultSet was not found in "
							+ "the cache and it's needed for set named " + set);
				}

				// A missing column gives a result set built with the message text instead of an
				// exception.
				if (!commandRS.getFieldNames().contains(column)) {
					// Do not fail here, it is possible that the set is optional
					logger.alert("(" + displayName + ") The " + synonym[0] + " ResultSet does not have a column named "
							+ column + ", needed for set named " + set);
					return new ResultSet("(" + displayName + ") The " + synonym[0] + " ResultSet does not have a column named " + column
							+ ", needed for set named " + set);
				}
				// reset puts the cursor on the first row, and the do-while makes one request per
				// row, starting with that row.
				commandRS.reset();
				do{
					String value = commandRS.getRow().get(column);
					String currOutput = getOutputFromServer(table.replace("#command", value));
					// Tags the first element with the row value: for "<Vpg/>" the "/>" at 4 comes
					// before the ">" at 5, giving "<Vpg id=\"42\"/>"; otherwise "<Vpg>" becomes
					// "<Vpg id=\"42\">".
					int index1 = currOutput.indexOf("/>");
					int index2 = currOutput.indexOf(">");

					if((index1 > 0) && (index1 < index2)) {
						currOutput = currOutput.replaceFirst("\\/\\>", " id=\"" + value + "\"\\/\\>");
					} else {
						currOutput = currOutput.replaceFirst("\\>", " id=\"" + value + "\"\\>");
					}
					// Replies are concatenated; the response element added below makes them one
					// well-formed document.
					output += currOutput;
				} while (commandRS.next());

				// Reset again so other users of the cached set start from its first row.
				commandRS.reset();

				output = XML_DECLARATION + "<response>" + output + "</response>";
			}

			// The document is written to a temp file, and the cache is keyed by the full table
			// name, including any "#command".
			InputStream xmlIS = StringToStreamCovertor.convertToInputStream(output);
			StringToStreamCovertor.inputStreamToFile(xmlIS, cacheOutputFileName);
			// Caching the output
			ResultSetCache.putRawInput(Thread.currentThread().getId(), table, cacheOutputFileName);

			// The stream is fetched back from the cache instead of using xmlIS, so parsing reads
			// the cached file.
			rawInput = null;
			try {
				// Making sure the file has been open as an inputstream;
				rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), table);
			} catch (TimeoutErrorException e) {
				logger.alert("(" + displayName + ") Timeout while trying to make sure that the "+ table + " table was " +
						"inserted to cache successfully");
				// Returning null instead of throwing lets an optional set be skipped.
				return null;
			}
			if (rawInput == null) {
				// Do not fail here, it is possible that the set is optional
				logger.alert("(" + displayName + ") " + table + " was not found in cache although it should have been there");
				return null;
			}
		}

		// The parser receives controlMessages so it can add its own messages to the ones this
		// scanner collects.
		return parser.parse(rawInput, table, parserCommand, controlMessages);
	}

	@Override
	protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo) {
		// This is not implemented as there is no such option.
		return null;
	}

	@Override
	protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo) {
		// Without use_table the hash key is the table, plus " " and the parser command when one
		// exists, e.g. "v1/vpgs byName".
		String useTable = knowledgeInfo.get("use_table");
		if ((useTable == null) || (useTable.equals(""))) {
			String table = knowledgeInfo.get("table");
			String parserCommand = knowledgeInfo.get("parser_command");

			if (parserCommand != null) {
				table = table + " " + parserCommand;
			}
			return table;
		}

		// calculate the hash according to the "use_table"
		KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable);
		// With use_table the key is computed from the referenced set's knowledge info.
		return calculateHashString(useTableSetknowledgeInfo, true);
	}

	@Override
	protected void disconnectImpl() {
		//Close connection
		removeSession();
		// The null check makes a second disconnect skip the close; removeSession runs first, while
		// the token is still set.
		if (cm != null) {
			cm.close();
			cm = null;
		}
	}

	/**
	 * Getting the Zerto IP address.
	 * @param name Ignored
	 * @return A string representing the Zerto IP address
	 */
	public String getZertoIPAddress(final String name) {
		// host is only set after internalConnect has parsed the ZertoURL.
		if (host != null) {
			return host;
		}

		// Before a Zerto URL has been parsed, the scanner URL is returned instead.
		return this.getScannerURL();
	}

	/**
	 * Getting the Zerto IP address.
	 * @param name Ignored
	 * @return A string representing the Zerto IP address
	 */
	public String getZertoIPAddress_Manual(final String name) {
		return getZertoIPAddress(name);
	}
}
