/*
 * Reads a script's standard output line by line as UTF-8 and builds a table from it. Each ordinary
 * line becomes one row of name/value pairs, and lines recognised as control messages go into the
 * caller's set instead. parse drives the loop and hands data lines to parseLine for splitting; a
 * line that yields no pair adds nothing. The table is returned once the stream ends, and main runs
 * the parser once on a file or class-path resource and logs the result.
 */
package rg.mediator.parser;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.util.ControlMessage;

/**
 * parses stdout of a script
 * 
 * ScriptParser turns the scanner's stdout into a ResultSet.
 * Each line holds '>' separated columns of the form name:<value, parsed into a ResultSet Row.
 * Control message lines are collected into the given control messages set.
 */
public class ScriptParser implements Parser {
	private static final ContLogger logger = ContLogger.getLogger(ScriptParser.class);

	@Override
	public ResultSet parse(Object rawInput, String tableName, String parseCommand, Set<ControlMessage> controlMessages) {
		ResultSet resultSet = new ResultSet(tableName);
		if (rawInput == null) {
			logger.alert("Script parser input is null");
			return resultSet;
		}
		// Decoding is fixed to UTF-8, whatever the platform default is.
		InputStreamReader is = new InputStreamReader((InputStream) rawInput, StandardCharsets.UTF_8);
		BufferedReader stdoutReader = new BufferedReader(is);
		String line;
		while (true) {
			line = null;
			try {
				line = stdoutReader.readLine();
				if (logger.isDebugEnabled()) logger.debug("Read line: " + line);
			} catch (IOException e) {
				// A read failure returns null rather than the rows gathered so far, so callers
				// must handle a null table.
				return null;
			}
			if (line == null) {
				// At end of stream, closing the reader also closes the caller's stream, and a
				// failure while closing is ignored.
				try { stdoutReader.close(); } catch (IOException e) {}
				logger.info("Finished parsing " + tableName + "; ResultSet size = " + resultSet.size());
				return resultSet;
			}
			if (ControlMessage.isControlMessage(line)) {
				ControlMessage controlMessage = ControlMessage.getControlMessage(line);
				// A line that looks like a control message but cannot be built is dropped and is
				// never parsed as a row. controlMessages must be non-null once such a line
				// appears.
				if (controlMessage != null)
					controlMessages.add(controlMessage);
			} else {
				ResultSet.Row row = parseLine(line);
				if (row != null)
					resultSet.add(row);
			}
		}
	}

	private ResultSet.Row parseLine(String line) {
		boolean isEmptyRow = true;
		ResultSet.Row row = new ResultSet.Row();
		// For example, "Name:<disk1> Size:<100>" splits into "Name:<disk1" and "Size:<100", and
		// each gives one pair. A token with no ":<" or with two is skipped, and so is "Name:<",
		// because its empty value leaves only one part.
		String[] tokens = line.split("> ?");
		for (String token : tokens) {
			String[] subTokens = token.split(":<");
			if (subTokens.length == 2) {
				row.put(subTokens[0], subTokens[1]);
				isEmptyRow = false;
			}
		}
		if (isEmptyRow)
			return null;
		return row;
	}

	@Override
	public void setConnectionAdditionalInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo) {
		
	}
	
	public static void main(String[] args) {

		// initialize Continuity logger
		ContLogger logger = ContLogger.getLogger("Main");

		System.out.println("Test XMLParser test started");
		
		String fileName = "C:\\TEMP\\getall.ps1";
		InputStream is = null;
		 try {
			 is = SystemSettings.class.getClassLoader().getResourceAsStream(fileName);
		 } catch (Exception e) {
			 logger.critical("Problems in main", e);
			 return;
		 }
		 if (is == null) {
			 try {
				 is = new FileInputStream(fileName);
			 } catch (FileNotFoundException e1) {
				 logger.critical("No file"); return;
			 }
		 }	
		
		if (logger.isDebugEnabled()) { logger.debug("starting XML parsing test"); }
		Set<ControlMessage> controlMessages = new LinkedHashSet<ControlMessage>();
		Parser parser = new ScriptParser();
		ResultSet resultSet = parser.parse(is, "SampleTable", null, controlMessages);
		if (logger.isDebugEnabled()) { logger.debug("resultSet: " + resultSet); }

		logger.info(resultSet.toString());
	}

}
