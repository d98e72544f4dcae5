package com.lanvilin.commons.util;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads UTF-8 CSV text. The first line is the header naming the fields, and each later non-empty
 * line becomes a row keyed by those names.
 */
public class CSVParser {

	private static final ContLogger logger = ContLogger
			.getLogger(CSVParser.class);

	List<String> fields = null;
	InputStream is = null;
	boolean removeCommas = false;
	/**
	 * Read once per parser and applied to every cell put into a row.
	 */
	boolean validateChars = SystemSettings
			.getBooleanProperty("configuration.auto.import.validate.english");

	/**
	 * Constructor
	 * 
	 * @param csvFile
	 *            the file to parse
	 */
	public CSVParser(String csvFile) {
		try {
			is = new FileInputStream(csvFile);
		} catch (FileNotFoundException e) {
			// If the file is missing, the stream stays null and parse returns an empty result set
			// instead of throwing.
			logger.critical("Could not find csv file: " + csvFile, e);
			is = null;
		}
	}

	/**
	 * Constructor
	 * 
	 * @param is
	 *            the input stream of the CSV file
	 */
	public CSVParser(InputStream is) {
		this.is = is;
	}

	/**
	 * Sets whether commas should be removed or not.
	 * 
	 * @param removeCommas
	 *            true it we should remove commans, or false otherwise
	 */
	public void setRemoveCommas(boolean removeCommas) {
		this.removeCommas = removeCommas;
	}

	/**
	 * Parses the file returns the results in a result set.
	 * 
	 * @return the result set from the file
	 */
	public ResultSet parse() {
		ResultSet resultSet = new ResultSet("");

		if (is == null) {
			logger.alert("Script parser input is null");
			return resultSet;
		}

		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(is, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.critical("cvs file is not in UTF-8 encoding");
			return null;
		}
		BufferedReader stdoutReader = new BufferedReader(isr);

		String line = null;

		// parse the header first
		try {
			line = stdoutReader.readLine();
			if (logger.isDebugEnabled()) {
				logger.debug("Read header line: " + line);
			}
		} catch (IOException e) {
			// A read error or input with no header line returns null, while a null stream returns
			// an empty result set. Callers must handle both.
			return null;
		}

		if (line == null) {
			return null;
		}

		// The BOM is stripped so that the first header name matches exactly.
		line = Utils.removeUTF8BOM(line);
		parseHeader(line);

		do {
			try {
				line = stdoutReader.readLine();
				if (logger.isDebugEnabled()) {
					logger.debug("Read line: " + line);
				}
			} catch (IOException e) {
				return null;
			}
			if (line != null) {
				final ResultSet.Row row = parseLine(line);
				if (row != null) {
					resultSet.add(row);
				}
			}
		} while (line != null);

		// close all reades and streams
		try {
			stdoutReader.close();
		} catch (IOException e) {
		}
		return resultSet;
	}

	/**
	 * Parses one line of the CSV file.
	 * 
	 * @param line
	 *            the CSV line to parse
	 * @return the corresponding row, or null if the row is empty
	 */
	private ResultSet.Row parseLine(String line) {
		boolean isEmptyRow = true;
		ResultSet.Row row = new ResultSet.Row();
		String currentLine = line;

		List<String> values = new ArrayList<String>();
		String value = null;
		while (currentLine.length() > 0) {
			value = null;
			int chopLineIndexStart = -1;
			// For a quoted value, the value ends at the first comma preceded by an odd run of
			// quotes: the closing quote plus any doubled pairs. For "a""b",x the value becomes
			// a"b. The scan starts at 2 because the shortest quoted value, "", takes two
			// characters.
			if (currentLine.charAt(0) == '"') {// check if we in Quoted value
				int endOfValueInd = -1;
				for (int currentIndex = 2; (endOfValueInd == -1)
						&& (currentLine.length() > currentIndex); currentIndex++) {

					if (currentLine.charAt(currentIndex) == ',') {
						if ((countInvertedCommasBackwards(currentLine,
								currentIndex) % 2) != 0) {

							endOfValueInd = currentIndex;
						}
					}
				}

				// Without a closing comma, the value runs to the end of the line and the last
				// character is dropped as the closing quote.
				if (endOfValueInd == -1) {
					endOfValueInd = currentLine.length();
				}

				value = currentLine.substring(0, endOfValueInd);
				value = value.substring(1, value.length() - 1);
				chopLineIndexStart = endOfValueInd;
			} else if (currentLine.indexOf(',') > -1) {
				value = currentLine.substring(0, currentLine.indexOf(','));
				chopLineIndexStart = value.length();
			} else {
				value = currentLine.substring(0);
				currentLine = "";
			}

			// replace "" with "
			value = value.replaceAll("\"\"", "\"");
			if (removeCommas) {
				value = value.replaceAll("\"", "");
				value = value.replaceAll("'", "");
			}

			// Removes the value and the comma after it. -1 means the rest of the line was already
			// consumed, so a trailing comma adds no empty cell.
			currentLine = chopLine(currentLine, chopLineIndexStart);
			values.add(value);
		}

		// now we have the cells in tokens
		// go over each token, and match it to the corresponding field in the
		// header
		// we must use the header, and not the columns that were parsed
		int index = 0;
		String[] tokens = values.toArray(new String[values.size()]);
		// Cells beyond the header's field count are dropped. Missing ones are filled with ""
		// below, so every row has every header field.
		for (String token : tokens) {
			if (fields.size() > index) {
				row.put(fields.get(index), token, validateChars);
			}
			index++;
			isEmptyRow = false;
		}

		// Fill the rest of the row with empty strings if different field count.
		for (; (fields.size()) > index; index++) {
			row.put(fields.get(index), "", validateChars);
		}

		// Null only for an empty line, which yields no cells.
		return (isEmptyRow) ? null : row;
	}

	private static String chopLine(String str, int start) {
		if (start == -1) {
			return "";
		}
		str = str.substring(start);
		if (str.length() > 0) {
			str = str.substring(1);
		}
		return str;
	}

	private static int countInvertedCommasBackwards(String line, int ind) {
		int currentIndex = ind;
		--currentIndex;
		int counter = 0;
		for (; (currentIndex > 0)
				&& ((line.charAt(currentIndex)) == '"'); --currentIndex) {
			counter++;
		}
		return counter;
	}

	/**
	 * Parses the header.
	 * 
	 * @param line
	 *            the line containing the header to parse
	 */
	private void parseHeader(String line) {
		fields = new ArrayList<String>();
		// Header names are split on every comma, and quotes in the header are not handled.
		String[] tokens = line.split(",");
		for (String token : tokens) {
			fields.add(token);
		}
	}
}
