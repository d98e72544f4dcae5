/*
 * Runs ZAPI requests against a filer and turns their raw XML output into ResultSets. loadQuery is
 * the centre: it first asks ResultSetCache for raw output stored under the current thread id and
 * the command key. On a miss it builds an NaElement request according to the options format and
 * invokes it, once per vfiler, once per row of a cached result set, or just once. It then writes
 * the joined output to a temp file, registers it in the cache and reads it back, so fresh output
 * and cache hits are parsed the same way. The other overrides supply fixed connection settings,
 * and request wrapping and response checks are left as no-ops.
 */
package rg.mediator.scanner;

import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.exception.SetEmptyException;
import com.lanvilin.commons.exception.TimeoutErrorException;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.InputStream;
import java.util.Map;

import netapp.manage.NaElement;

import rg.mediator.interfaces.Parser;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.parser.AwkScriptParser;
import rg.mediator.parser.XMLParser;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

public class FilerZapiScanner extends ZapiScanner {

	static final ContLogger logger = ContLogger.getLogger(FilerZapiScanner.class);

	public FilerZapiScanner(ScannerConnector scannerConnector, ScanTimeouter timeouter) {

		super(scannerConnector, timeouter);
	}
	
	@Override
	public void setPortMap(Map<String, String> portMap) {
		// Mutates the caller's map, adding or overwriting only the HTTP and HTTPS entries with
		// their standard ports.
		portMap.put("HTTP", "80");
		portMap.put("HTTPS", "443");		
	}
	
	@Override
	public String getConnectionCommand() {
		return "system-get-version";
	}
	@Override
	public String getConnectionCommandParser() {
		// Handed to XMLParser as the parser command in connectionQuery; each entry pairs a path
		// under "results" with a column name after the "@".
		return "results|./version@version,./is-clustered@is-clustered,./version-tuple/system-version-tuple/generation@generation,./version-tuple/system-version-tuple/major@major,./version-tuple/system-version-tuple/minor@minor";
	}

	@Override
	public String getServerTypeName() {
		return "NetApp";
	}

	@Override
	public Integer getProtocolMajorVersion() {
		// Read from system settings on every call, falling back to 1 when the property is unset.
		return SystemSettings.getIntegerProperty("mediator.netapp.zapi.major.version", 1);
	}

	@Override
	public Integer getProtocolMinorVersion() {
		// Falls back to 7 when the property is unset.
		return SystemSettings.getIntegerProperty("mediator.netapp.zapi.minor.version", 7);
	}

	@Override
	public String getConnectionTime(String arg) {
		// The argument is ignored; the inherited connection time is returned as a decimal string.
		return Long.toString(getConnectionTime());
	}

	@Override
	public String getConnectionTime_Manual(String arg) {
		// Gives exactly the same value as getConnectionTime.
		return getConnectionTime(arg);
	}

	@Override
	public Integer getServerType() {
		return 1;
	}
	
	@Override
	public void initErrorNumbers() {
		Errors_for_7Mode();		
	}
	
	@Override
	public ResultSet connectionQuery() throws DataCollectionException, SetEmptyException{
		ResultSet rs = null;
		
		// The command name serves as both the result variable name and the request. With null
		// options and alt_table false, loadQuery takes its final plain branch; addError is true,
		// and there is no secondary request.
		rs = loadQuery(getConnectionCommand(), getConnectionCommand(), new XMLParser(), getConnectionCommandParser(), null, false, false, null, null, true);

		return rs;
	}
	
	@Override
	public String toDfmXML(NaElement input) {
		// Pretty-prints the response with an empty indent, then passes that text through the
		// inherited toXML conversion.
		String currZapiRawOutput = input.toPrettyString("");
		currZapiRawOutput = toXML(currZapiRawOutput);
		
		return currZapiRawOutput;

	}
	
	/**
	 * Gets its result in three stages: a cache lookup, a request on a miss, then a parse of the
	 * cached stream. It returns an empty ResultSet named varName when nothing comes back. It
	 * returns null only if the output it just cached cannot be read back.
	 */
	@Override

	public ResultSet loadQuery(String varName, String netAppCommand, Parser parser, String parserCommand, String options, boolean getLocalTime, boolean alt_table, String zapiRequestXML2, String parserCommand2, boolean addError)
			throws DataCollectionException, SetEmptyException {

		NaElement input = null;
		String outputString = null;
		String zapiRawOutput = "";
		ResultSet resultSet = null;
		String netAppCommandWithVfiler = netAppCommand;
		// Only the cache key and the log text get the suffix; the request element still uses
		// netAppCommand. For example, "volume-list-info" with "VFILER:..." options is cached as
		// "volume-list-info-for-vfilers".
		if (options != null && options.startsWith("VFILER:")) {
			// We must add the "-for-vfilers" to the command
			netAppCommandWithVfiler = netAppCommandWithVfiler + "-for-vfilers";
		}
		// A command with arguments runs through system-cli: its CLI output, fresh or cached, is
		// read by AwkScriptParser.
		if (alt_table && netAppCommand.contains(" ")) {
			parser = new AwkScriptParser();
		}
	
		if (logger.isDebugEnabled()) {
			logger.debug("(" + displayName + ") Running command: " + netAppCommandWithVfiler);
		}

		InputStream rawInput = null;
		long curTimeLong = 0;
		if (getLocalTime) {
			// Taken before any request is made, so "localtime" records when the query started.
			curTimeLong = DateUtil.getCurrentDate().getTime();
		}
		// Lets first look for this query in the cache
		try {
			// Cache entries are per thread id. A timeout is rethrown as a new exception that
			// carries only the message.
			rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), netAppCommandWithVfiler);
		} catch (TimeoutErrorException e) {
			logger.alert("(" + displayName + ") Query \"" + netAppCommandWithVfiler + "\" already timedout");
			throw new TimeoutErrorException(e.getMessage());
		}
		
		if (rawInput == null) {
			logger.info("(" + displayName + ") Running query: \"" + netAppCommandWithVfiler + "\"");

			String vfiler;

			
			// Clearing options forces the final else branch, which adds the words of the command
			// as "arg" children.
			if (alt_table && netAppCommand.contains(" ")) { // a command with arguments is run through system-cli
				input = new NaElement("system-cli");
				options = null;
			} else {
				input = new NaElement(netAppCommand);
			}	
			if (options != null && options.startsWith("VFILER:")) {
				String rootVfilerName = "";
				String vfilersRSName = "";
				ResultSet curRS = null;
				// "VFILER:rootvfilername:vfilers_rs_name:param_name,param_value,param_name,param_value, etc."
				String[] options_array = options.split(":");
				if (options_array.length >= 3) {
					rootVfilerName = options_array[1];
					vfilersRSName = options_array[2];
				}
				// Lets build the additional parameters for the invokeElem
				if (options_array.length == 4) {
					// Parameters are added only when there are exactly four colon parts and an
					// even, non-zero count of comma items. For example,
					// "VFILER:vfiler0:vfilers:volume,vol1" adds child volume=vol1; an odd count
					// adds nothing.
					String[] options_array2 = options_array[3].split(",");
					if (options_array2.length > 0 && options_array2.length % 2 == 0) {
						for (int i = 0; i < options_array2.length; i += 2) {
							input.addNewChild(options_array2[i], options_array2[i + 1]);
						}
					}
				}
				// The vfiler list comes from a result set this thread cached earlier under a
				// synonym. A missing or empty set aborts with SetEmptyException.
				curRS = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), vfilersRSName);
				if (curRS == null || curRS.isEmpty()) {
					throw new SetEmptyException("No command to load");
				}
				try {
					// The reset before the loop starts the do-while on the first row, and the
					// non-empty check above guarantees that row exists. The reset after it leaves
					// the set at its start for later users.
					curRS.reset();
					do {
						ResultSet.Row r = curRS.getRow();
						vfiler = r.get("name");
						try {
							// Each row's "name" is tunneled to in turn. A failure is logged and
							// that vfiler is skipped, so the rest still run and their enriched
							// outputs are joined in row order.
							getNaServer().setVfilerTunneling(vfiler);
							String currZapiRawOutput = naServerInvokeElem(input);
							currZapiRawOutput = enrichOutput(currZapiRawOutput, input, vfiler);

							zapiRawOutput += currZapiRawOutput;
						} catch (Throwable e) {
							logger.alert("(" + displayName + ") Error running command on vfiler " + vfiler + " : " + e.getMessage());
						}
					} while (curRS.next());
					curRS.reset();
				} catch (Throwable e) {
					logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + e.getMessage());
					// Reached only for errors outside the per-vfiler try, such as row access
					// failing.
					if (isRealError(e.getMessage())) {
						throwCommandErrorException(netAppCommand, e.getMessage(), "NetApp", addError);
					}
				} finally {
					// In order to leave this method in "normal" state you must set vfiler name to the root
					try {
						// Always restores tunneling to the root vfiler name, even after an error,
						// and any failure while doing so is ignored.
						getNaServer().setVfilerTunneling(rootVfilerName);
					} catch (Throwable e) {
					}
				}
			} else if (options != null && options.startsWith("OPTIONS:")) {
				// "OPTIONS:param_name,param_value,param_name,param_value, etc."
				input = new NaElement(netAppCommand);
				// "OPTIONS:" is 8 characters long, so "OPTIONS:volume,vol1" becomes "volume,vol1".
				options = options.substring(8);
				String[] options_array = options.split(",");
				if (options_array.length > 0 && options_array.length % 2 == 0) {
					for (int i = 0; i < options_array.length; i += 2) {
						input.addNewChild(options_array[i], options_array[i + 1]);
					}
				}
				try {
					outputString = naServerInvokeElem(input);
					outputString = enrichOutput(outputString, input, null);
				} catch (Throwable e) {
					String msg = e.getMessage();
					logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + msg);
					if (msg == null) {
						logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" ", e);
					}
					// A null message counts as a real error. When a secondary request XML and
					// parser are both given, an empty ResultSet is returned instead of throwing.
					if (msg == null || isRealError(msg)) {
						if (zapiRequestXML2!=null && parserCommand2!=null ) {
							return new ResultSet(varName);
						}
						if (msg == null) {
							msg = "Unknown Exception";
						}
						throwCommandErrorException(netAppCommand, msg, "NetApp", addError);
					}
				}
				if (outputString != null) {
					zapiRawOutput += outputString;
				}
			} else if (options != null) {
				// The parts are a cached result-set synonym, the column to read, the child element
				// name, and an optional extra child name and value. For example,
				// "vols,name,volume" sends one request per row, each with volume set to that row's
				// name.
				String[] option = options.split(",");
				ResultSet curRS = null;
				// "options_rs_name,property_name,options_command_name,options_optional_subelement_name, options_optional_subelement_name_value"
				curRS = ResultSetCache.getResultSetBySynonym(Thread.currentThread().getId(), option[0]);
				if (curRS == null || curRS.isEmpty()) {
					throw new SetEmptyException("No command to load");
				}
				do {
					ResultSet.Row r = curRS.getRow();
					// Lets build the additional parameters for the invokeElem
					input = new NaElement(netAppCommand);
					String optionValue = r.get(option[1]);
					input.addNewChild(option[2], optionValue);
					if (option.length > 3) {
						input.addNewChild(option[3], option[4]);
					}

					// Cleared so that when a non-real error is swallowed, the previous row's
					// output is not appended a second time.
					outputString = null;
					try {
						outputString = naServerInvokeElem(input);
						outputString = enrichOutput(outputString, input, null);
						
					} catch (Throwable e) {
						String msg = e.getMessage();
						logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + msg);
						if (msg == null) {
							logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" ", e);
						}
						if (msg == null || isRealError(msg)) {
							if (zapiRequestXML2!=null && parserCommand2!=null ) {
								return new ResultSet(varName);
							}
							if (msg == null) {
								msg = "Unknown Exception";
							}
							throwCommandErrorException(netAppCommand, msg, "NetApp", addError);
						}					
					}
					if (outputString != null) {
						zapiRawOutput += outputString;
					}
				} while (curRS.next());
			} else {
				try {
					if (alt_table && netAppCommand.contains(" ")) { // a command with arguments is run through system-cli
						// Every space-separated word becomes an "arg" child, the first word
						// included: "vol status" gives arg=vol and arg=status.
						String[] command = netAppCommand.split(" ");
						NaElement argsElement = new NaElement("args");
						input.addChildElem(argsElement);
						for (String s:command) {
							argsElement.addNewChild("arg",s);
						}
					} 
					// Unlike the other branches, this output is assigned without enrichOutput.
					zapiRawOutput = naServerInvokeElem(input);

				} catch (Throwable e) {
					logger.alert("(" + displayName + ") Error on command: \"" + netAppCommandWithVfiler + "\" " + e.getMessage());
					if (isRealError(e.getMessage())) {
						if (zapiRequestXML2!=null && parserCommand2!=null ) {
							return new ResultSet(varName);
						}
						throwCommandErrorException(netAppCommand, e.getMessage(), "NetApp", addError);
					}
				}
			}

			// Lets check if we have to put the data into the cache
			// and lets parse the output
			if ((zapiRawOutput != null) && !zapiRawOutput.isEmpty()) {
				// Lets write it first into a file
				String fileNameTmp = "Cache-(NetApp_" + getHost() + ")-" + netAppCommandWithVfiler;
				String fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
				String ZapiOutputFile = Util.getTempDir() + "/" + fixFileNameTmp;
				StringToStreamCovertor.inputStreamToFile(StringToStreamCovertor.convertToInputStream(zapiRawOutput),
						ZapiOutputFile);
				
				// Lets add to the cache 
				ResultSetCache.putRawInput(Thread.currentThread().getId(), netAppCommandWithVfiler, ZapiOutputFile);
				rawInput = null;
				try {
					rawInput = ResultSetCache.getRawInput(Thread.currentThread().getId(), netAppCommandWithVfiler);
				} catch (TimeoutErrorException e) {
					// We should never reach here
					logger.alert("(" + displayName + ") Unexpected DataCollectionException from query \"" + netAppCommandWithVfiler+"\"");
					return null;
				}
				
				if (rawInput == null) {
					logger.alert("(" + displayName + ") Unexpected null rawInput from query \"" + netAppCommandWithVfiler+"\"");			
					return null;
				}
			}
		}
		// Reached when the request produced no output, for example after a swallowed non-real
		// error.
		if (rawInput == null) {
			logger.info("(" + displayName + ") Empty set for command " + netAppCommandWithVfiler);
			return new ResultSet(varName);
		}
		resultSet = parser.parse(rawInput, varName, parserCommand, controlMessages);
		if (getLocalTime) {
			// Only the first row gets "localtime", holding the start time in milliseconds as a
			// string.
			ResultSet.Row row = resultSet.getFirstRow();
			if (row != null) {
				row.put("localtime", Long.toString(curTimeLong));
			}
		}

		return resultSet;
	}
	
	@Override
	public NaElement createRequestElement(String command, NaElement input, String tag) {
		// Requests are sent as built, with no wrapping element added.
		return input;
	}

	@Override
	public String getTagToken(NaElement responseElement) {
		// This scanner uses no tag token, so it always returns null.
		return null;
	}
	
	/**
	 * Performs no checks; request errors surface as exceptions from naServerInvokeElem in
	 * loadQuery.
	 */
	@Override
	public void checkResponseErrors(String command, NaElement responseElement) {
	}
	
}
