/*
 * Collects tables from a storage box's REST API over HTTP or HTTPS and hands them to a parser as
 * XML. connectImpl records host, port and credentials and proves the link by fetching the "system"
 * table. loadSetImpl reuses a raw file already cached for the current thread or calls
 * loadRawQuery. loadRawQuery walks the result pages through getQueryOutput, and the two share the
 * pageSize, pageCurrent and bQueryEnd fields. It writes every page to a .json file, writes the
 * merged result to an indented .xml file and registers that file in ResultSetCache.
 * manualGetFileInputStream rebuilds the XML file from the JSON file when only the JSON file
 * exists.
 */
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
import com.lanvilin.commons.security.CertificateValidatorManager;
import com.lanvilin.commons.security.SecurityHttpsCertificatesManager;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

public class InfinidatScanner extends AbstractScanner {
	private final static ContLogger logger = ContLogger.getLogger(InfinidatScanner.class);
	private String host = null;
	private String port = null;
	private String user = null;
	private String pass = null;
	private String osType = "Infinidat";
	/**
	 * Read from settings; connectImpl falls back to "https" when no value is configured.
	 */
	private String protocol = SystemSettings.getProperty("mediator.connection.protocol.infinibox");
	/**
	 * Defaults to true. It is passed to the certificate manager, and together with
	 * CertificateValidatorManager it decides whether getQueryOutput installs the accept-all trust
	 * manager.
	 */
	private boolean CERTIFICATE_REVOCATION_CHECK = SystemSettings.getBooleanProperty(
			"configuration.security.infinidat.certificate.revocation.check", true);
	/**
	 * Pagination state shared with getQueryOutput: loadRawQuery resets these fields before each
	 * query, and getQueryOutput advances pageCurrent or sets bQueryEnd after each page.
	 */
	private boolean bQueryEnd = false;
	private Long pageSize = null;
	private Long pageCurrent = null;
	private SecurityHttpsCertificatesManager certificatesManager = null;

	public InfinidatScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {
		super(scannerConnector, timeouter);
	}

	@Override
	public Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails) throws DataCollectionException {
		host = connectionDetails.getIP();
		port = connectionDetails.getPort();
		certificatesManager = new SecurityHttpsCertificatesManager(CERTIFICATE_REVOCATION_CHECK);
		// A null or empty port falls back to the configured port setting, or 443 when that setting
		// is absent.
		if (port == null || port.equals("")) {
			Long i = SystemSettings.getLongProperty("mediator.connection.port.infinibox", 443L);
			port = i.toString();
		}

		if (protocol == null) {
			// No protocol configured - default to https
			protocol = "https";
		}
		user = connectionDetails.getUser();
		pass = connectionDetails.getPassword();
		String str = null;
		try {
			// Fetching the "system" table is the connection test; as a side effect its XML is
			// cached for this thread like any other table.
			str = loadRawQuery("system", "", "Cache-(" + host + ")-" + osType + "Server");
		} catch (Exception e) {
			if (str == null) {
				// Any failure of the test query is rethrown as DataCollectionException carrying
				// the cause's message.
				logger.alert("Unable to connect to Infinidat box: " + e.getMessage());
				throw new DataCollectionException("Unable to connect to Infinidat box: " + e.getMessage());
			} else {
				logAndThrow(new DataCollectionException(
						"Unable to connect to Infinidat box. There was a JSONException during scan, "
								+ "The server returned to following string: " + str), e);

			}

		}

		// No connection properties are reported back, so the map is empty.
		return new HashMap<String, String>();
	}

	@Override
	protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand)
			throws TimeoutErrorException, CommandErrorException {
		String tableName = knowledgeInfo.get("table");
		String args = knowledgeInfo.get("args");
		String rawInput = null;
		try {
			// A file name already cached for this thread and table skips a second round of REST
			// requests; a timeout here means the command has already timed out.
			rawInput = ResultSetCache.getRawFileName(Thread.currentThread().getId(), tableName);
		} catch (TimeoutErrorException e) {
			// The command has already timed out
			logger.info("(" + displayName + ") " + osType + "  command \"" + tableName + "\" already timedout");
			throw new TimeoutErrorException();
		}

		if (rawInput == null) {
			try {
				rawInput = loadRawQuery(tableName, args, "Cache-(" + host + ")-" + osType + "Server");
			} catch (CommandErrorException e) {
				// A command error becomes empty input, so the parser is still called, with ""
				// instead of the failure.
				rawInput = "";
			}

			// loadRawQuery can return null when its own cache lookup fails.
			if (rawInput == null) {
				logger.alert(
						"(" + displayName + ") Unexpected null rawInput from " + osType + " command \"" + tableName
								+ "\"");
				return null;
			}
		}

		return parser.parse(rawInput, tableName, parserCommand, controlMessages);
	}

	/**
	 * Page size comes from the "page_size" entry in args, else from the pagesize setting, where 0
	 * means none. Example: "name=x,page_size=50,fields=id" gives the substring
	 * "page_size=50,fields=id", then "page_size=50", then 50. A value that is not a number yields
	 * null and also drops the setting's value.
	 */
	private Long pageSize(String args) {
		Long size = null;
		String PAGE_SIZE = "page_size";
		try {
			size = SystemSettings.getLongProperty("configuration.infinidat.pagesize", 0L);
			if (size == 0)
				size = null; // check config file for pagesize default

			if (args != null && args.contains(PAGE_SIZE)) {
				String x = args.substring(args.indexOf(PAGE_SIZE)).split(",")[0];
				size = Long.parseLong(x.split("=")[1]);
			}
		} catch (Exception e) {
			// if PAGE_SIZE is not a number or any other error set to null
			// to be default
			logger.alert("(" + displayName + ") " + PAGE_SIZE + " argument Error: " + e.getMessage() + "Args: " + args);
			size = null;
		}

		return size;
	}

	/**
	 * Builds the URL query string. Any comma-separated part containing "page" is dropped, the rest
	 * are joined with "&", and page_size is appended last. Example: "name=x,page=2,fields=id" with
	 * pageSize 50 gives "?name=x&fields=id&page_size=50". No remaining parts and no pageSize give
	 * "".
	 */
	private String setArgs(String args) {
		String argString = "";
		String finalString = "";
		String sap = "";
		if (args != null) {
			for (String x : args.split(",")) {
				if (!x.contains("page_size") && !x.contains("page")) {
					argString = argString + sap + x;
					sap = "&";
				}
			}
		}

		if ((pageSize != null) || (!"".equals(argString))) {
			finalString = "?" + argString;
			String page_size = "";
			if (pageSize != null) {
				page_size = "page_size=" + pageSize;
				if (!"".equals(argString))
					finalString = finalString + "&";
				finalString = finalString + page_size;
			}
		}

		return finalString;
	}

	/**
	 * The output file name is the prefix plus command, passed through Util.getFixedFileName and
	 * placed in the temp directory; both .json and .xml files share that base.
	 */
	public String loadRawQuery(String command, String args, String rawFilenamePrefix) throws CommandErrorException {
		String fileNameTmp = rawFilenamePrefix + "-" + command;
		String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
		String fileName = Util.getTempDir() + "/" + fixFileNameTmp;

		FileWriter fwJSON = null;
		FileWriter fwXML = null;
		try {
			// If opening a writer fails, the error is only logged; the later write then throws and
			// is reported as CommandErrorException.
			fwJSON = new FileWriter(fileName + ".json");
			fwXML = new FileWriter(fileName + ".xml");
		} catch (IOException e) {
			logger.alert("(" + displayName + ") " + osType + " - Cannot set output file for xml builder", e);
		}

		try {
			String outputJSON = "";
			this.bQueryEnd = false;
			String sepatator = "";

			// Pagination state must be reset before the loop, because getQueryOutput reads
			// pageCurrent and sets bQueryEnd.
			this.pageSize = pageSize(args);
			this.pageCurrent = (long) 1; // page increments by 1

			args = setArgs(args); // gets rid of page and pagesize from args
			// and sets ? and & for url

			StringBuilder sb = new StringBuilder();
			sb.append("<infinidat>");
			// Each page's raw reply becomes one element of the "infinidat" array, which is the
			// form manualGetFileInputStream reads back.
			fwJSON.write("{\"infinidat\": [");

			// One request per iteration; for example, with pages_total 3 the loop fetches pages 1,
			// 2 and 3, and the third reply sets bQueryEnd.
			while (this.bQueryEnd == false) {
				outputJSON = getQueryOutput(command, args);

				fwJSON.write(sepatator + outputJSON);
				sepatator = ",";
				// convert JSON string to JSONObject
				JSONObject json = new JSONObject(outputJSON);
				// Only each page's "result" member goes into the XML, and all pages are
				// concatenated under a single <infinidat> root.
				Object result = json.opt("result");
				String outputXML = XML.toString(result);

				// XML element names cannot start with a digit
				if ("exports".equals(command)) {
					// The replacement matches both opening and closing tags, since each ends in
					// "32bit_file_id>".
					outputXML = outputXML.replaceAll("32bit_file_id>", "_32bit_file_id>");
				}
				sb.append(outputXML);
			}
			fwJSON.write("]}");
			sb.append("</infinidat>");
			try {
				fwJSON.close();
			} catch (IOException e) {
				logger.alert("(" + displayName + ") " + osType + " - Server error while writing JSON file " + fileName,
						e);
				throw new CommandErrorException(e.getMessage());
			}
			// prettyPrintXml returns "" on failure, so the XML file would then be written empty.
			String prettyXml = prettyPrintXml(sb.toString());
			fwXML.write(prettyXml);

		} catch (Throwable e) {
			logger.alert("(" + displayName + ") " + osType + " - Server error while scanning " + osType, e);
			throw new CommandErrorException(e.getMessage());
		}

		try {
			fwXML.close();
		} catch (IOException e) {
			logger.alert("(" + displayName + ") " + osType + " - Server error while writing XML file " + fileName
					+ ".xml", e);
			throw new CommandErrorException(e.getMessage());
		}

		// The cache maps this thread and command to the .xml path; the value read back from it is
		// what callers receive.
		ResultSetCache.putRawInput(Thread.currentThread().getId(), command, fileName + ".xml");

		String rawInput = null;
		try {
			rawInput = ResultSetCache.getRawFileName(Thread.currentThread().getId(), command);
		} catch (TimeoutErrorException e) {
			logger.alert("(" + displayName + ") Unexpected TimeoutErrorException from " + osType + " command \""
					+ command + "\"", e);
			return null;
		}

		if (rawInput == null) {
			logger.alert("(" + displayName + ") Unexpected null rawInput from " + osType + " command \"" + command
					+ "\"");
			return null;
		}

		return rawInput;
	}

	/**
	 * Replaces the process-wide default SSL socket factory, so every HttpsURLConnection opened
	 * afterwards in the JVM uses the accept-all trust manager.
	 */
	private static void trustAllHttpsCertificates() throws NoSuchAlgorithmException, KeyManagementException {
		// Create a trust manager that does not validate certificate chains:
		TrustManager[] trustAllCerts = new TrustManager[1];
		TrustManager tm = new TrustAllManager();
		trustAllCerts[0] = tm;
		SSLContext sc = SSLContext.getInstance("SSL");
		sc.init(null, trustAllCerts, null);
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	}

	/**
	 * Trust manager whose checks return without throwing for any chain and which reports no
	 * accepted issuers.
	 */
	private static class TrustAllManager implements X509TrustManager {

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}

		@Override
		public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
			// do nothing
		}

		@Override
		public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
			// do nothing
		}
	}

	/**
	 * Sets the process-wide default Authenticator, replacing any earlier one, so HttpURLConnection
	 * answers authentication challenges with these credentials.
	 */
	private static void setLogin(String username, String password) {
		final String user = username;
		final String pass = password;
		Authenticator.setDefault(new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, pass.toCharArray());
			}
		});
	}

	/**
	 * Fetches one page and returns its raw JSON text. It relies on loadRawQuery having set
	 * pageCurrent, and it updates pageCurrent or bQueryEnd from the reply's metadata.
	 */
	private String getQueryOutput(String context, String arguments) throws DataCollectionException {

		HostnameVerifier hostnameVerifier = new HostnameVerifier() {
			// accept any host name
			@Override
			public boolean verify(String urlHostName, SSLSession session) {
				return true;
			}
		};

		HttpURLConnection con = null;
		try {
			// test if need to change page for pagination
			if (this.pageCurrent > 1) {
				if ("".equals(arguments))
					arguments = arguments + "?page=" + this.pageCurrent;
				else
					arguments = arguments + "&page=" + this.pageCurrent;
			}

			// get full url
			String url = protocol + "://" + host + ":" + port + "/api/rest/" + context + arguments;
			logger.info("Request method=" + "GET" + " url=" + url);
			URL requestUrl = null;

			// The accept-all trust manager is installed unless both the certificate validator and
			// revocation checking are enabled.
			if (!(CertificateValidatorManager.isUseCertificateValidator() && CERTIFICATE_REVOCATION_CHECK)) {
				try {
					trustAllHttpsCertificates();
				} catch (KeyManagementException | NoSuchAlgorithmException e) {
					logAndThrow(new ConnectionErrorException("Error setting Certificates"), e);
				}
			}
			// Set up connection
			InputStream is = null;
			try {
				requestUrl = new URL(url);
				con = (HttpURLConnection) requestUrl.openConnection();
				// The verifier that accepts any host name is applied only to HTTPS connections.
				if (con instanceof HttpsURLConnection) {
					((HttpsURLConnection) con).setHostnameVerifier(hostnameVerifier);
				}
			} catch (IOException e) {
				logAndThrow(new ConnectionErrorException("Exception while opening a connection"), e);
			}

			try {
				con.setRequestMethod("GET");
			} catch (ProtocolException e) {
				logAndThrow(new CommandErrorException("Exception while setting the request method"), e);
			}

			// Credentials must be registered before the stream is requested, because
			// authentication happens when the request is sent.
			setLogin(user, pass);

			// get the input stream and possibly the error stream
			try {
				is = con.getInputStream();
			} catch (IOException e) // the server may still have sent an error message
			{
				// keep the stream
				is = con.getErrorStream();
			}

			// no stream at all - stop here
			if (is == null) {
				throw new ConnectionErrorException("Could not establish a connection to the server");
			}
			try {
				// Any status other than 200 fails the page, even when the error stream delivered a
				// body.
				if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
					logger.alert("Http respose code error: " + con.getResponseCode());
					throw new DataCollectionException("Http respose code: " + con.getResponseCode());

				}
			} catch (IOException e1) {
				logAndThrow(new DataCollectionException("Error geting respose code"), e1);
			}

			String str = StringToStreamCovertor.convertToString(is);
			if ((str == null) || (str.isEmpty())) {
				String message = "The input stream string returned from the server was empty or null";
				logger.alert(message);
				throw new CommandErrorException(message);

			}

			JSONObject reply = null;
			try {
				reply = new JSONObject(str);
			} catch (JSONException e) {
				logAndThrow(new DataCollectionException(
						"JSONException while trying to convert the input stream string returned from the server"), e);
			}
			// A reply can carry an "error" object with status 200, so it is checked separately.
			JSONObject queryError = reply.optJSONObject("error");
			if (queryError != null) {
				logger.alert("Query Error" + queryError.toString());
				throw new DataCollectionException();
			}

			// need to check for pagination
			JSONObject metadata = reply.optJSONObject("metadata");
			try {
				// A missing or null pages_total means the reply was the only page.
				if (metadata.isNull("pages_total")) {
					this.bQueryEnd = true; // if there was no pages_total then
											// one page only
				} else {
					Long pages_total = metadata.getLong("pages_total");

					if (pages_total > this.pageCurrent) {
						// there are more pages
						this.pageCurrent = this.pageCurrent + 1;
					} else {
						// last page
						this.bQueryEnd = true;
					}
				}
			} catch (JSONException e) {
				logAndThrow(new DataCollectionException("Metadata errors"), e);
			}

			return str;
		} finally {
			// The connection is disconnected on every exit path, including the exceptions above.
			if (con != null) {
				con.disconnect();
			}
		}
	}

	@Override
	protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo) {
		String useTable = knowledgeInfo.get("use_table");
		if ((useTable == null) || (useTable.equals(""))) {
			// Compose string from table + parser command
			String table = knowledgeInfo.get("table");
			String parserCommand = knowledgeInfo.get("parser_command");

			if (parserCommand != null) {
				table += " " + parserCommand;
			}
			return table;
		}

		KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable);
		return calculateHashString(useTableSetknowledgeInfo, true);
	}

	@Override
	public String runCommand(String command) {
		return null;
	}

	@Override
	protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo) throws SetEmptyException, DataCollectionException {
		return null;
	}

	@Override
	protected boolean checkConnectionImpl() {
		return true;
	}

	public String getConnectionTime(String arg) {
		// Returns the base class's connection time as a decimal string; arg is ignored.
		return Long.toString(getConnectionTime());
	}

	public String getConnectionTime_Manual(String arg) {
		return getConnectionTime(arg);
	}

	@Override
	public void disconnectImpl() {
		// Setting the field to null makes a repeated disconnect do nothing.
		if (certificatesManager != null) {
			certificatesManager.close();
			certificatesManager = null;
		}
	}

	/**
	 * Runs an identity transform with two-space indentation. Bytes are converted with the platform
	 * default charset both ways, and any failure returns "" after logging.
	 */
	public String prettyPrintXml(String sourceXml) {
		try {
			Transformer serializer = SAXTransformerFactory.newInstance().newTransformer();
			serializer.setOutputProperty(OutputKeys.INDENT, "yes");
			serializer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			Source xmlSource = new SAXSource(new InputSource(new ByteArrayInputStream(sourceXml.getBytes())));
			StreamResult res = new StreamResult(new ByteArrayOutputStream());
			serializer.transform(xmlSource, res);
			return new String(((ByteArrayOutputStream) res.getOutputStream()).toByteArray());
		} catch (Exception e) {
			logger.alert("(" + displayName + ") " + osType + " - Error indenting XML response", e);
			return "";
		}
	}

	/**
	 * Logs the wrapper's message with the cause, then throws the wrapper; callers pass
	 * ConnectionErrorException and CommandErrorException too, as subtypes.
	 */
	private void logAndThrow(DataCollectionException dce, Exception e) throws DataCollectionException {
		logger.alert(dce.getMessage(), e);
		throw dce;

	}

	@Override
	public InputStream manualGetFileInputStream(String setFileName) {
		InputStream is = null;
		try {

			is = new FileInputStream(setFileName + ".xml");
		} catch (FileNotFoundException e) {
			try {
				is = new FileInputStream(setFileName + ".json");
				StringBuilder sb = new StringBuilder();
				sb.append("<infinidat>");
				String x = StringToStreamCovertor.convertToString(is);

				JSONObject json = new JSONObject(x);
				JSONArray infinidat = json.optJSONArray("infinidat");

				for (Integer i = 0; i < infinidat.length(); i++) {
					JSONObject curr = infinidat.getJSONObject(i);
					Object result = curr.opt("result");
					String outputXML = XML.toString(result);

					outputXML = outputXML.replaceAll("32bit_file_id>", "_32bit_file_id>");
					sb.append(outputXML);
				}
				sb.append("</infinidat>");

				String prettyXml = prettyPrintXml(sb.toString());

				FileWriter fwXML = null;
				fwXML = new FileWriter(setFileName + ".xml");
				fwXML.write(prettyXml);
				fwXML.close();

				is = new FileInputStream(setFileName + ".xml");
			} catch (FileNotFoundException r) {
				logger.alert(setFileName + " Not found, xml nor json");
			} catch (IOException r) {
				logger.alert("Error with file " + setFileName, r);
			} catch (Exception r) {
				logger.alert("Error with file " + setFileName, r);
			}
		}
		return is;
	}

}
