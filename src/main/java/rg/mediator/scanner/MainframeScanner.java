/*
 * Serves mainframe data from a file already on disk rather than from a live connection.
 * connectImpl resolves <mediator.mainframe.path>/<IP> and requires that file to exist. loadSetImpl
 * accepts only the "getall" table: the first request on a thread copies the file into the temp
 * directory, registers the copy in ResultSetCache and parses the cached stream, and later requests
 * on that thread reuse it. disconnectImpl clears the path, which makes checkConnectionImpl report
 * false until the next connect.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.ScanTerminatedErrorException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.InputStream;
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

public class MainframeScanner extends AbstractScanner {
	private final static ContLogger logger = ContLogger.getLogger(MainframeScanner.class);
	private String host = null;
	private String inputFile = null;

	public MainframeScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {
		super(scannerConnector, timeouter);
	}

	@Override
	public Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails) throws DataCollectionException {
		// The host name only labels log lines; the IP chooses the file.
		displayName = connectionDetails.getHostName();
		host = connectionDetails.getIP();
		logger.info("(" + displayName + ") Connecting Mainframe " + host);

		String filePath = SystemSettings.getProperty("mediator.mainframe.path");
		if (filePath == null) {
			logger.alert("(" + displayName + ") No Mainframe Path configured");
			throw new ConnectionErrorException("No Mainframe Path configured");
		}

		String fileName = host;

		String fullFileName = filePath + "/" + fileName;

		if (!new File(fullFileName).exists()) {
			logger.alert("(" + displayName + ") Error opening mainframe file " + fullFileName);
			throw new ConnectionErrorException("Error opening mainframe path " + fullFileName);
		}

		inputFile = fullFileName;
		return new HashMap<String, String>();
	}

	@Override
	public void disconnectImpl() {
		inputFile = null;
	}

	@Override
	protected boolean checkConnectionImpl() {
		if (inputFile == null) {
			return false;
		}

		return true;
	}

	@Override
	protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand)
			throws TimeoutErrorException, ScanTerminatedErrorException {

		String command = knowledgeInfo.get("table");

		// Example: prefix "mf_" and table " getall " give "mf_getall" as the parser's variable
		// name. The untrimmed table is still the command, so the table must be exactly "getall".
		String tableName = knowledgeInfo.get("prefix");
		tableName += command.trim();

		ResultSet table = null;

		try {
			table = loadQuery(tableName, command, parser, parserCommand);
		} catch (ScanTerminatedErrorException e) {
			throw e;
		} catch (DataCollectionException e) {
			logger.critical("(" + displayName + ") ERROR: Getting table " + command + " : " + e.getMessage());
			return null;
		}
		if (table == null) {
			logger.critical("(" + displayName + ") ERROR: Getting table " + command);
			return null;
		}

		return table;
	}

	private ResultSet loadQuery(String varName, String command, Parser parser, String parserCommand)
			throws DataCollectionException {
		if (logger.isDebugEnabled())
			logger.debug("(" + displayName + ") Running command: " + command);

		// Only "getall" is served. Any other command, including null, raises
		// ConnectionErrorException.
		if ((command != null) && (command.equals("getall"))) {
			InputStream rawInput = null;
			try {
				// A stream already cached for this thread and command is reused, so the file is
				// copied only once per thread.
				rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), command);
			} catch (TimeoutErrorException e) {
				// The command has already timed out
				logger.info("(" + displayName + ") Command \"" + command + "\" already timedout");
				throw new TimeoutErrorException();
			}

			if (rawInput == null) {
				String fileNameTmp = "Cache-Mainframe-" + host;
				String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
				String MainframeOutputFile = Util.getTempDir() + "/" + fixFileNameTmp;

				// Copy the input file into the temp directory and cache it
				logger.info("(" + displayName + ") Reading input file: \"" + inputFile + "\" for command " + command);
				// The copy goes to a temp file named Cache-Mainframe-<IP>, after
				// Util.getFixedFileName adjusts the name.
				Utils.copy(new File(inputFile), new File(MainframeOutputFile));

				ResultSetCache.putRawInput(Thread.currentThread().getId(), command, MainframeOutputFile);

				rawInput = null;
				try {
					// Read back through the cache so the parser receives the stream the cache
					// manages rather than the file directly.
					rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), command);
				} catch (TimeoutErrorException e) {
					logger.alert("(" + displayName + ") Unexpected DataCollectionException from query \"" + command
							+ "\"");
					return null;
				}

				if (rawInput == null) {
					logger.alert("(" + displayName + ") Unexpected null rawInput from query \"" + command + "\"");
					return null;
				}
			}

			return parser.parse(rawInput, varName, parserCommand, controlMessages);
		} else {
			logger.info("(" + displayName + ") Invalid command \"" + command + "\"");
			throw new ConnectionErrorException();
		}
	}

	/**
	 * Same key rule as the other scanners: the table plus an optional parser command, or the key
	 * of the entry named by use_table.
	 */
	@Override
	protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo) {
		String useTable = knowledgeInfo.get("use_table");
		if ((useTable == null) || (useTable.equals(""))) {
			// Compose string from table + parser command
			String script = knowledgeInfo.get("table");
			String parserCommand = knowledgeInfo.get("parser_command");

			if (parserCommand != null) {
				script += " " + parserCommand;
			}
			return script;
		}

		KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable);
		return calculateHashString(useTableSetknowledgeInfo, true);
	}

	@Override
	protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo) {
		return null;
	}

	@Override
	public String runCommand(String command) {
		return null;
	}

}
