/*
 * Runs Windows command lines and VBScript files through ProcessExec and turns their output into
 * ResultSets for a parser. connectImpl opens no session; it only builds the display name and
 * cache-file prefix that later log lines and file names use. loadSetImpl resolves the command from
 * the knowledge entry, appends arguments taken from cached result sets and target switches, and
 * has loadQuery run it at most once per thread and command name. The output is written to a temp
 * file, registered in ResultSetCache and parsed from there. calculateHashStringImpl uses the same
 * command resolution, so anything that changes the command line also changes the hash.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ProcessExec;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.scanner.abstracts.AbstractScanner;
import rg.mediator.util.KnowledgeInfo;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

public class WindowsCLIScanner extends AbstractScanner {
	private static final ContLogger logger = ContLogger.getLogger(WindowsCLIScanner.class);

	/**
	 * Reset in getCommandQuery before each args pass and set by useArgs; it gates the debug log of
	 * passed args.
	 */
	boolean isArgsForCurrCommand = false;
	boolean isTargetsForCurrCommand = false;
	/**
	 * Once cleared it stays false for the life of the scanner, so the targets are logged only for
	 * the first command that uses them.
	 */
	boolean isFirstTargetParse = true;

	public WindowsCLIScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {
		super(scannerConnector, timeouter);
	}

	@Override
	public Map<String, String> connectImpl(Probe.ConnectionDetails connectionDetails) {
		String host = connectionDetails.getHostName();
		String storageName = connectionDetails.getStorageName();
		String app = connectionDetails.getApplicationDetails();

		// displayName prefixes every log line here; cacheFilePrefix becomes part of every cache
		// file name.
		displayName = "WindowsCLI:" + host;
		cacheFilePrefix = "(" + host;

		if (app != null && !"".equalsIgnoreCase(app)) {
			// Keeps the text after the first colon, or the whole string when there is none
			// (indexOf gives -1); "type:MyApp" on host "srv1" with storage "st" gives prefix
			// "(srv1-MyApp-st)".
			app = app.substring(app.indexOf(":") + 1);
			cacheFilePrefix += "-" + app;
			displayName += " - " + app;
		}

		if (storageName != null && !"".equalsIgnoreCase(storageName)) {
			cacheFilePrefix += "-" + storageName;
			displayName += " - " + storageName;
		}

		cacheFilePrefix += ")";
		// An empty map: this scanner reports no connection properties.
		return new HashMap<String, String>();
	}

	@Override
	public void disconnectImpl() {
		// do nothing
	}

	@Override
	protected ResultSet loadSetImpl(KnowledgeInfo knowledgeInfo, Parser parser, String parserCommand) throws TimeoutErrorException, SetEmptyException {
		String command = knowledgeInfo.get("alt_table");
		String script = knowledgeInfo.get("table");

		// May throw SetEmptyException for a .sh script with no Windows equivalent, and gives ""
		// when neither attribute is set.
		String commandRun = getCommandQuery(knowledgeInfo, command, script);
		// The untranslated attribute is the cache key and the file-name part, so entries that name
		// the same command share one output per thread.
		String commandName = getCommandName(command, script);

		ResultSet table = loadQuery(commandName, commandRun, parser, parserCommand);
		if (table == null) {
			logger.alert("(" + displayName + ") Error read line from output for command: " + commandRun);
			return null;
		}

		return table;
	}

	private String getCommandName(String command, String script) {
		if (command == null && script == null) {
			logger.alert("(" + displayName + ") No command");
			return "";
		}

		if (command == null)
			command = script;

		return command;
	}

	private String getCommandQuery(KnowledgeInfo knowledgeInfo, String command, String script) throws SetEmptyException {
		if (command == null && script == null) {
			logger.alert("(" + displayName + ") No command");
			return "";
		}

		// alt_table takes precedence over table.
		if (command == null)
			command = script;

		String commandRun = command;
		// A .sh name is mapped through its "# Windows Command : " header line; a null result means
		// the script has no Windows form.
		if (commandRun.endsWith(".sh"))
			commandRun = getCommandFromTable(commandRun);

		if (commandRun == null) {
			logger.info("Command " + command + " is not supported on windows");
			throw new SetEmptyException(command + " is not supported on windows");
		}

		// The first token must end in vbs at a word boundary (the unescaped dot matches any
		// character); "inv.vbs /a" becomes "cscript <confDir>/mediator/scripts/inv.vbs /a".
		if (commandRun.matches("^\\S+.vbs\\b.*")) {
			String confDir = Utils.searchSettingsDir("mediator.conf");
			if (confDir == null) {
				logger.alert("(" + displayName + ") Error getting mediator.conf directory");
				return "";
			}
			commandRun = "cscript " + confDir + "/mediator/scripts/" + commandRun;
		}

		// Args
		String argsString = knowledgeInfo.get("args");
		// Null only when the entry has no args attribute.
		String args = getArgs(argsString);
		if (args != null) {
			isArgsForCurrCommand = false;
			// The args are also appended to the local script or command, which affects only the
			// debug message text.
			if (script != null)
				script = useArgs(script, args);
			else
				command = useArgs(command, args);

			commandRun = useArgs(commandRun, args);

			if (isArgsForCurrCommand && logger.isDebugEnabled())
				logger.debug("(" + displayName + ") Passing args = \"" + args + "\" for command " + command);
		}

		// Targets
		if (connectionAdditionalInfo != null && connectionAdditionalInfo.hasTargets()) {
			isTargetsForCurrCommand = false;
			// The table attribute is the name logged here, so it is null when only alt_table is
			// set.
			String commandName = script;
			commandRun = useTargets(commandRun, commandName);
			if (isTargetsForCurrCommand && isFirstTargetParse) {
				isFirstTargetParse = false; // don't print again
				logger.info("(" + displayName + ") Using targets = \"" + connectionAdditionalInfo.printTargets() + "\" for command " + commandName);
			}
		}
		return commandRun;
	}

	private ResultSet loadQuery(String commandName, String command, Parser parser, String parserCommand) throws TimeoutErrorException {
		InputStream rawInput = null;
		// Caching by thread id keeps each thread's outputs apart, so the same command run from two
		// threads is executed twice.
		long cacheKey = Thread.currentThread().getId();
		try {
			// A TimeoutErrorException here means an earlier run of this command timed out; it is
			// rethrown so the command is not run again.
			rawInput = ResultSetCache.getRawInput(cacheKey, commandName);
		} catch (TimeoutErrorException e) {
			logger.info("(" + displayName + ") Query \"" + commandName + "\" already timedout");
			throw new TimeoutErrorException(commandName);
		}

		if (rawInput == null) {
			logger.info("(" + displayName + ") Running command: " + commandName);

			String output = "";

			try {
				// Defaults to 30 seconds, returned in milliseconds; the ignore flag is passed
				// through to ProcessExec unchanged.
				long timeoutNoOutput = SystemSettings.getSecondsPropertyAsMillis("mediator.windows.wrm.timeout", 30);
				boolean shouldContinueOnTimeoutNoOutput = SystemSettings.getBooleanProperty("mediator.windows.wrm.timeout.ignore", Boolean.FALSE);
				output = ProcessExec.executeAndGetOutput(command, timeoutNoOutput, shouldContinueOnTimeoutNoOutput);
			} catch (Exception e) {
				// Any execution failure, not only a timeout, surfaces as TimeoutErrorException.
				throw new TimeoutErrorException(e.getMessage());
			}

			// For example "Cache-(srv1)-dir", then passed through Util.getFixedFileName before it
			// is used as a name in the temp dir.
			String fileNameTmp = "Cache-" + cacheFilePrefix + "-" + commandName;
			String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);

			String outputFileName = Util.getTempDir() + "/" + fixFileNameTmp;

			File outputFile = new File(outputFileName);
			FileWriter tmpFileWriter = null;
			try {
				// FileWriter truncates any earlier file with the same name.
				tmpFileWriter = new FileWriter(outputFile);
			} catch (IOException e) {
				throw new TimeoutErrorException();
			}
			PrintWriter tmpFileOutput = new PrintWriter(tmpFileWriter);

			tmpFileOutput.println(output);

			tmpFileOutput.close();

			// Put into cache
			ResultSetCache.putRawInput(cacheKey, commandName, outputFileName);
			rawInput = null;
			try {
				rawInput = ResultSetCache.getRawInput(cacheKey, commandName);
			} catch (TimeoutErrorException e) {
				logger.alert("(" + displayName + ") Unexpected DataCollectionException from query \"" + commandName + "\"");
				return null;
			}
			if (rawInput == null) {
				logger.alert("(" + displayName + ") Unexpected null rawInput from query \"" + commandName + "\"");
				return null;
			}
		}

		return parser.parse(rawInput, commandName, parserCommand, controlMessages);
	}

	@Override
	protected InputStream loadISImpl(KnowledgeInfo knowledgeInfo) {
		return null;
	}

	@Override
	protected boolean checkConnectionImpl() {
		return true;
	}

	@Override
	protected String calculateHashStringImpl(KnowledgeInfo knowledgeInfo) {
		// With use_table set, the hash is the one of the referenced entry, computed with the flag
		// true.
		String useTable = knowledgeInfo.get("use_table");

		if (useTable != null && !useTable.equals("")) {
			KnowledgeInfo useTableSetknowledgeInfo = scannerConnector.getKnowledgeInfo(useTable);
			return calculateHashString(useTableSetknowledgeInfo, true);
		}

		// Both for alt command and command run by Mediator
		String commandAtt = knowledgeInfo.get("alt_table");
		String scriptAtt = knowledgeInfo.get("table");

		String parserCommandAtt = knowledgeInfo.get("parser_command");

		String command = null;
		// When resolution throws (e.g. an unsupported .sh), the fallback is parser_command, or
		// table if that is null; table "a.sh" with parser_command "p" hashes as "p p".
		if ((commandAtt != null && !commandAtt.equals("")) ||
			(scriptAtt != null && !scriptAtt.equals("")))
			try {
				command = getCommandQuery(knowledgeInfo, commandAtt, scriptAtt);
			} catch (Throwable e) {
				command = getCommandName(parserCommandAtt, scriptAtt);
			}
		else
			command = "";

		if (parserCommandAtt != null)
			command += " " + parserCommandAtt;

		return command;
	}

	@Override
	public String runCommand(String command) {
		return null;
	}

	public String getCommandFromTable(String scriptName) {
		return getParamFromScript(scriptName, "# Windows Command : ");
	}

	/**
	 * args is comma-separated; each item lists '|'-separated alternatives "synonym:column",
	 * "func(synonym:column)" or "func()", and the first one that yields a value wins.
	 */
	private String getArgs(String argsString) {
		if (argsString == null)
			return null;

		String args = "";

		String[] argsList = argsString.split(",");
		for (int i=0;i<argsList.length;i++) {
			String argValue = null;
			String[] argOptionsList = argsList[i].split("\\|");
			for (int j=0;j<argOptionsList.length;j++) {
				String currArg =  argOptionsList[j];

				// Check if arg is function
				String currFunction = null;
				int openParaInx = currArg.indexOf('(');
				int colonInx = currArg.indexOf(':');
				// A parenthesis counts as a function call only when it comes before any colon;
				// "MFLx(t:c)" gives function "MFLx" and argument "t:c".
				if (openParaInx >= 0 && (colonInx < 0 || openParaInx < colonInx)) {
					currFunction = currArg.substring(0, openParaInx);
					currArg = currArg.substring(openParaInx + 1, currArg.lastIndexOf(')'));
				}

				// get arg value
				if (!currArg.equals("")) {			// if current arg not empty, try to load value
					colonInx = currArg.indexOf(':');
					// A non-empty argument must contain a colon to split into synonym and column.
					String argResultSetName = currArg.substring(0, colonInx);
					String argColumn = currArg.substring(colonInx + 1);

					ResultSet argResultSet  = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), argResultSetName);
					if (argResultSet == null) {
						logger.alert("(" + displayName + ") Invalid table synonym " + argResultSetName);
						// A failed lookup moves on to the next alternative; if all fail, argValue
						// stays null and the concatenation below adds the text "null".
						continue;
					}
					argResultSet.reset();
					if (argResultSet.isEmpty()) {
						logger.alert("(" + displayName + ") Empty table synonym " + argResultSetName);
						continue;
					}

					// Only the first row after reset is read.
					ResultSet.Row row = argResultSet.getRow();	// first row is used
					argValue = row.get(argColumn);

					// check if value loaded
					if (argValue == null) {
						logger.alert("(" + displayName + ") Invalid column " + argColumn + " for table synonym " + argResultSetName);
						continue;
					}
				}		// else argValue from previous arg

				// Check if we have to run function
				if (currFunction != null) {
					// Functions whose names start with MFL go to runFunction; all others go to
					// runInternalFunction.
					if (currFunction.startsWith("MFL")) {
						argValue = runFunction(null, argValue, currFunction);
					}
					else
						argValue = runInternalFunction(argValue, currFunction);
				}

				// Reached with an empty argument too, in which case argValue still holds the
				// previous alternative's value (null for the first).
				break;		// we found value
			}

			// Values are joined by single spaces: "t:a,u:b" gives "va vb".
			if (!args.equals(""))
				args += " ";
			args += argValue;
		}

		return args;
	}

	private String useArgs(String command, String args) {
		isArgsForCurrCommand = true;

		command += " " + args;

		return command;
	}

	private String useTargets(String command, String commandName) {
		Map<String, List<String>> targetGroups = connectionAdditionalInfo.getTargetGroups();

		for (String group : targetGroups.keySet()) {
			for (String value : targetGroups.get(group)) {
				command += " /" + group + ":" + value;
			}

			// Set for every group present, even one with an empty value list.
			isTargetsForCurrCommand = true;
		}

		return command;
	}

	// Functions
	public String getConnectionTime(String arg) {
		// The argument is ignored; the connection time is returned as a decimal string.
		return Long.toString(getConnectionTime());
	}

	public String getConnectionTime_Manual(String arg) {
		return getConnectionTime(arg);
	}

	public String getProbeUniqueName(String value) {
		String probeUniqueName = scannerConnector.getProbeUniqueName();
		if (probeUniqueName == null)
			probeUniqueName = "";

		return probeUniqueName;
	}

	public String getProbeUniqueName_Manual(String value) {
		// The manual variant always yields an empty name.
		return "";
	}

	public String getTargetIP(String arg) {
		Map<String, List<String>> targetGroups = connectionAdditionalInfo.getTargetGroups();
		if (targetGroups == null) {
			return "";
		}

		// Only a single "ip" target is returned; zero or several give "".
		List<String> targetIPs = targetGroups.get("ip");
		if (targetIPs == null) {
			return "";
		}
		if (targetIPs.size() != 1) {
			return "";
		}

		return targetIPs.iterator().next();
	}

	public String getTargetIP_Manual(String arg) {
		return getTargetIP(arg);
	}
}
