/*
 * Extracts the XML found in command output, keeps only one element path, and passes the result to
 * a set function chosen by name. parse turns the raw input into temporary XML files in one of two
 * ways: it scans text lines for XML declarations, or it cuts a compressed stream at a separator
 * and runs gzip on each part. Control messages found between documents are collected along the
 * way. Each file is then SAX-parsed with this object as the handler, and startElement, characters
 * and endElement copy the target element and its ancestor tags into currentParse. runSetFunction
 * hands that string to a method found by reflection. All scan state lives in instance fields that
 * initGlobals and clearParserData reset, so one instance can serve only one parse at a time.
 */
package rg.mediator.parser;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.Util;

public class XMLDomParser extends DefaultHandler implements Parser {
	private static final ContLogger logger = ContLogger.getLogger(XMLDomParser.class);
	/**
	 * This is the first word that marks a compressed stream; followed by a newline, it is also the
	 * byte separator between compressed parts.
	 */
	private final String COMPRESS_SEPERATOR = "CONTINUITY_COMPRESS_FLAG";

	ResultSet resultSet = null;

	// xml parsing
	HashMap<String, String> valuesList = null;

	/**
	 * Both maps are keyed by message prefix: the first holds the message text, the second holds
	 * the strings that turn that message into an InvalidMessage.
	 */
	Map<String, String> controlSupplementMessageList = null;
	Map<String, List<String>> controlSupplementMessageIgnoreList = null;
	Map<String, String> tagToColName = null;	// tag to column name relation
	Map<String, Integer> globalCounters = null;
	Set<String> columnsAfterPivot = null;

	/**
	 * These collections are allocated by initGlobals(true) and set to null by initGlobals(false),
	 * so they exist only during a parse call.
	 */
	Set<String> pivots = null;
	String mainPivot = null;
	Set<String> relevantList = null;
	String mainRelevant = null;
	Set<String> localPathsClearSet = null;
	String mainLocalPathClear = null;
	Set<String> localPathsConfig = null;
	String mainLocalPathConfig = null;

	boolean isBeforeFirstPivot = true;
	boolean isAfterPivot = false;
	boolean isSpecialValue = false;
	String pivotMatch = "";
	int pivotMatchSerial = 0;
	ArrayList<String> prefixArray = new ArrayList<String>(15);
	ArrayList<String> prefixArrayLowerCase = new ArrayList<String>(15);
	int prefixIndex = 0;
	String lastCharactersPrefix = "";
	List<ResultSet.Row> localPathsList = null;
	/**
	 * The id of the thread that last ran initGlobals; it is part of every temporary file name.
	 */
	long tid = 0;

	int colCounter = 0;

	/**
	 * parse raises a truncation control message when firstTag and lastTag are both set and differ.
	 */
	String altCommand = null;
	String firstTag = null;
	String lastTag =null;

	/**
	 * The slash-joined names of the currently open elements, for example "/cluster/rm".
	 */
	String currPath = "";
	/**
	 * The target path; "/" plus the first field of the command.
	 */
	String elementPath = null;
	/**
	 * True while the SAX position is inside an element whose path equals elementPath.
	 */
	Boolean inElement = false;
	/**
	 * The reduced document built during one file's parse; it starts as only the XML declaration.
	 */
	String currentParse = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	@Override
	public ResultSet parse(Object rawInput, String tableName, String command, Set<ControlMessage> controlMessages) {
		logger.info("XMLDom Parsing " + tableName);
		// Clears any state left by a previous call before anything reads it.
		initGlobals(false);

		String [] splitedCommand = command.split("\\|");
		// The function name is read before the ONEFILE prefix is stripped; the prefix lies inside
		// field 0, so field 1 is the same either way.
		String functionName = splitedCommand[1];
		if (functionName == null) {
			logger.alert("No input Function to use for DOM");
			return new ResultSet(tableName);
		}

		// For example, "cluster/rm/resources|Fn" gives elementPath "/cluster/rm/resources".
		elementPath = "/" +splitedCommand[0];
		if(rawInput == null)
		{
			logger.alert("NULL input for table " + tableName + " command " + command);
			return new ResultSet(tableName);
		}

		boolean oneFile = false;
		// The marker is exactly 13 characters, so substring(13) removes it, and the element path
		// is recomputed without it.
		if (command.startsWith("@@@ONEFILE@@@")) {
			command = command.substring(13);
			elementPath = "/" + command.split("\\|")[0];
			oneFile = true;
		}

		// Temporary files written here are deleted after parsing; a caller-supplied path is never
		// deleted.
		boolean deleteFiles = true;
		List<File> xmlFiles = new ArrayList<File>();
		if (oneFile) {
			File file = getTmpXmlFile(1);
			StringToStreamCovertor.inputStreamToFile((InputStream)rawInput, file.getAbsolutePath());
			xmlFiles.add(file);
		} else {
			if (rawInput instanceof String) {
				xmlFiles.add(new File((String)rawInput));
				deleteFiles = false;
			} else {
				splitToFiles((InputStream)rawInput, xmlFiles, controlMessages);
			}
		}

		// Parsing XML
		SAXParser sp = null;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			// do not resolve external entities
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sp = spf.newSAXParser();
		} catch (ParserConfigurationException e) {
			// Setup failure returns before the loop, so any temporary files that were already
			// split stay on disk.
			logger.alert(e.getMessage());
			return new ResultSet(tableName);
		} catch (SAXException e) {
			logger.alert(e.getMessage());
			return new ResultSet(tableName);
		}

		// Allocates the collections that clearParserData and the handlers rely on; it must run
		// before the loop.
		initGlobals(true);

		resultSet = new ResultSet(tableName);
		File xmlFile = null;
		boolean parseXMLFileAgain = false;

		Iterator<File> xmlFileIter = xmlFiles.iterator();
		while (parseXMLFileAgain || xmlFileIter.hasNext()) {
			if (parseXMLFileAgain) {
				parseXMLFileAgain = false;
			} else {
				xmlFile = xmlFileIter.next();
			}
			// Each file starts with an empty path, inElement false, and a buffer that holds only
			// the declaration.
			clearParserData();

			if (logger.isLowDebugEnabled())
				logger.low("Handling XML file " + xmlFile.getName());
			try {
				// Empty parts, such as the unused first part left by splitToFiles, are skipped
				// here but still deleted below.
				if(xmlFile.length() > 0) { // skip empty output files
					InputStream inputStream = new FileInputStream(xmlFile);
					sp.parse(inputStream, this); 
					inputStream.close();
					logger.info("Finished SAX Parsing " + tableName + ". Pass to function " + functionName);
					// resultSet is replaced for each parsed file, so with several files the value
					// returned comes from the last non-empty one.
					resultSet = runSetFunction(functionName, currentParse, controlMessages); 
				}
				
				if (deleteFiles)
					xmlFile.delete();
			} catch (FileNotFoundException e) {
				logger.alert("Error XML parsing " + tableName + " : " + e.getMessage());
			} catch (SAXException e) {
				logger.alert("Error XML parsing " + tableName + " : " + e.getMessage());
			} catch (IOException e) {
				logger.alert("Error XML parsing " + tableName + " : " + e.getMessage());
			}
			
			if(firstTag != null && lastTag != null && !firstTag.equals(lastTag)){
				String cmCommand = tableName;
				if (cmCommand != null) {
					// The keyword is the part of tableName after its last '-': "host-disk_info"
					// becomes "disk_info".
					int cmCommandInx = cmCommand.lastIndexOf("-");
					if (cmCommandInx >= 0)
						cmCommand = cmCommand.substring(cmCommandInx + 1);
				} else
					cmCommand = command;
				
				ControlMessage cm = new ControlMessage();
				cm.addProperty("protocol", "SHELL");
				cm.addProperty("type", "General");
				cm.addProperty("severity", "ERROR");
				cm.addProperty("text", "XML output for " + cmCommand + " is truncated");
				controlMessages.add(cm);
			}
		}

		if (logger.isLowDebugEnabled()) {
			logger.exiting(resultSet);
		}

		// Runs once, after all files, so supplement messages are reported once per call.
		handleControlSupplementMessage(tableName, controlMessages);

		// Keeps the result, because initGlobals(false) sets resultSet to null.
		ResultSet rc = resultSet;
		initGlobals(false);
		logger.info("Finished XMLDom Parsing " + tableName);
		return rc;
	}

	/**
	 * With true, allocates every collection; with false, sets them to null. In both cases it
	 * resets the scan flags, prefix lists and tags, and records the current thread id.
	 */
	private void initGlobals(boolean init) {
		if (init) {
			pivots = new LinkedHashSet<String>();
			mainPivot = null;
			valuesList = new HashMap<String, String>();
			relevantList = new LinkedHashSet<String>();
			mainRelevant = null;

			controlSupplementMessageList = new HashMap<String, String>();
			controlSupplementMessageIgnoreList = new HashMap<String, List<String>>();

			tagToColName = new HashMap<String, String>();
			globalCounters = new HashMap<String, Integer>();
			columnsAfterPivot = new HashSet<String>();
			localPathsClearSet = new LinkedHashSet<String>();
			mainLocalPathClear = null;
			localPathsConfig = new LinkedHashSet<String>();
			mainLocalPathConfig = null;
			localPathsList = new ArrayList<ResultSet.Row>();
			
		} else {
			pivots = null;
			mainPivot = null;
			resultSet = null;
			valuesList = null;
			relevantList = null;
			mainRelevant = null;

			controlSupplementMessageList = null;
			controlSupplementMessageIgnoreList = null;

			tagToColName = null;
			globalCounters = null;
			columnsAfterPivot = null;
			localPathsClearSet = null;
			mainLocalPathClear = null;
			localPathsConfig = null;
			mainLocalPathConfig = null;
			localPathsList = null;
		}

		// Because tid is part of temporary file names, parses running on different threads write
		// to different files.
		tid = Thread.currentThread().getId();

		isBeforeFirstPivot = true;
		isAfterPivot = false;

		isSpecialValue = false;

		if (prefixArray != null)
			prefixArray.clear();
		if (prefixArrayLowerCase != null)
			prefixArrayLowerCase.clear();
		prefixArray = new ArrayList<String>(15);
		prefixArrayLowerCase = new ArrayList<String>(15);
		prefixIndex = -1;
		lastCharactersPrefix = "";

		pivotMatch = "";
		pivotMatchSerial = 0;

		altCommand = null;
		firstTag = null;
		lastTag = null;
	}

	/**
	 * Resets per-file state between files but keeps the collections. It calls clear on them, so
	 * initGlobals(true) must have run first.
	 */
	private void clearParserData() {
		valuesList.clear();
		columnsAfterPivot.clear();
		isBeforeFirstPivot = true;
		isAfterPivot = false;
		pivotMatch = "";
		pivotMatchSerial = 0;

		if (prefixArray != null)
			prefixArray.clear();
		if (prefixArrayLowerCase != null)
			prefixArrayLowerCase.clear();
		prefixArray = new ArrayList<String>(15);
		prefixArrayLowerCase = new ArrayList<String>(15);
		prefixIndex = -1;
		lastCharactersPrefix = "";

		localPathsList.clear();

		colCounter = 0;

		currPath = "";
		inElement = false;
		currentParse = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	}

	/**
	 * Splits a text stream into one temporary file per XML document. Each document runs from a
	 * "<?xml" declaration to the closing tag of its root element, and text outside documents is
	 * offered to handleControlMessage.
	 */
	private void splitToFiles(InputStream input, List<File> xmlFiles, Set<ControlMessage> controlMessages) {
		// Reads the stream up to the first delimiter, which is consumed and lost.
		String firstWord = getFirstWord(input);
		if (firstWord.equals(COMPRESS_SEPERATOR)) {
			splitToFilesCompress(input, xmlFiles);
			return;
		}
		try {
			int partNumber = 1;
			File xmlFile = getTmpXmlFile(partNumber);
			// Part 1 is opened before any declaration appears. When the first declaration arrives,
			// part 1 is closed and deleted, so the first document goes into part 2.
			BufferedWriter buffWriter = new BufferedWriter(new FileWriter(xmlFile));

			BufferedReader bufferreader = new BufferedReader(new InputStreamReader(input));

			// Rejoins the first word with the rest of its line, putting a space where the consumed
			// delimiter was.
			String line = firstWord + " " + bufferreader.readLine();
			// Processing the output
			boolean isFirst = true;
			boolean isInsideXML = false;
			String rootTagClose = null;
			while (line!=null)
			{
				if (logger.isLowDebugEnabled()) {
					logger.low("line="+line);
				}

				int xmlStart = 0;
				int xmlEnd = 0;
				String token = null;
				boolean startOfLine = true;

				// Each pass handles one segment of the line: either the text before a declaration,
				// or one document from a declaration up to the next declaration or the end of the
				// line.
				while (true) {
					boolean isQuestionXML = false;
					xmlStart = line.indexOf("<?xml", xmlEnd);
					if (xmlStart < 0) {		// no <?xml
						token = line.substring(xmlEnd);
						handleControlMessage(line.substring(0,  xmlEnd), controlMessages);
					} else if (startOfLine && xmlStart > 0) {	// <?xml is not at line start
						token = line.substring(0, xmlStart);
						handleControlMessage(line.substring(xmlStart), controlMessages);
					} else {	// found <?xml
						isQuestionXML = true;
						isInsideXML = true;
						xmlEnd = line.indexOf("<?xml", xmlStart + 4);		// searching for another <?xml
						if (xmlEnd < 0) {	// no more <?xml
							token = line.substring(xmlStart);
							handleControlMessage(line.substring(0, xmlStart), controlMessages);
						} else {
							token = line.substring(xmlStart, xmlEnd);
							handleControlMessage(line.substring(0, xmlStart), controlMessages);
							handleControlMessage(line.substring(xmlEnd), controlMessages);
							// Example: with declarations at 0 and 40, this pass takes [0,40), and
							// the search from 4 on the next pass finds 40 as xmlStart.
							xmlEnd = xmlStart + 4;	// start searching <?xml from next char
						}
					}		// found <?xml

					startOfLine = false;

					// handle the close tag
					if (isQuestionXML || (isInsideXML && rootTagClose == null)) {
						int rootTagBegin;
						if (isQuestionXML)
							rootTagBegin = token.indexOf("<", token.indexOf("?>"));
						else
							rootTagBegin = token.indexOf("<");
						if (rootTagBegin < 0)
							rootTagClose = null;
						else {
							int rootTagEnd = token.indexOf(">", rootTagBegin);
							// A start tag whose attributes go on to the next line ends with this line.
							String rootTag = (rootTagEnd < 0) ? token.substring(rootTagBegin) + " " : token.substring(rootTagBegin, rootTagEnd+1);
							// Example: from the token `<?xml version="1.0"?><root a="1">`, rootTag
							// `<root a="1">` is cut at the space to `<root>`, which gives
							// `</root>`.
							int rootTagSpace = rootTag.indexOf(" ");
							if (rootTagSpace > 0)
								rootTag = rootTag.substring(0, rootTagSpace) + ">";
							rootTagClose = rootTag.replaceFirst("<", "</");
							if (logger.isLowDebugEnabled()) {
								logger.low("Closing tag = "+rootTagClose);
							}
							// Text such as "Foo.<init>(" would otherwise produce "</init>" as a
							// root close tag, so that case is dropped.
							if (rootTagClose != null && rootTagClose.equals("</init>") && token.indexOf(".<init>(") > 0)
								rootTagClose = null;		// ca.ora.getJDBCVersion(ca.sql ...</ca.sql.dbhhh
						}
					}

					boolean foundRootTagClose = false;
					// search for close tag
					if (isInsideXML && rootTagClose != null) {	// search closing tag
						// Once the root close tag appears, the token is cut right after it, so
						// trailing text is not written into the document.
						int rootTagCloseInx = token.indexOf(rootTagClose);
						if (rootTagCloseInx >= 0) {
							foundRootTagClose = true;
							token = token.substring(0, rootTagCloseInx + rootTagClose.length());
							handleControlMessage(line.substring(rootTagCloseInx + rootTagClose.length()), controlMessages);
						}
					}

					if (isInsideXML && !token.equals("")) {

						if (isQuestionXML) {
							if (logger.isLowDebugEnabled()) {
								logger.low("found line");
							}
							// Each new declaration finishes the previous part; only a part that
							// held a document is added to the list.
							if (!isFirst) {
								buffWriter.close();
								xmlFiles.add(xmlFile);
							} else {
								buffWriter.close();
								xmlFile.delete();
							}

							partNumber++;
							xmlFile = getTmpXmlFile(partNumber);
							buffWriter = new BufferedWriter(new FileWriter(xmlFile));
							isFirst = false;
						}

						if (logger.isLowDebugEnabled()) {
							logger.low("Appending line: " + token);
						}
						// stringToPrint replaces the token only when it returns a non-null value.
						String printableToken = StringToStreamCovertor.stringToPrint(token, false);
						if (printableToken != null)
							token = printableToken;
						// Until a root tag is known, continuation lines are not written; a segment
						// that starts with a declaration is always written.
						if (isQuestionXML || rootTagClose != null)
							buffWriter.write(token);

						if (foundRootTagClose) {
							// After the root closes, the following text is outside any document
							// until the next declaration.
							isInsideXML = false;
							foundRootTagClose = false;
						}
					}

					// Leaves the inner loop when the line holds no further declaration, then reads
					// the next line.
					if (xmlStart < 0 || xmlEnd < 0) {
						handleControlMessage(line, controlMessages);
						line = bufferreader.readLine();
						break;
					}
				}
			}

			// The last part is always added even if nothing was written to it; parse skips it when
			// it is empty.
			buffWriter.close();
			xmlFiles.add(xmlFile);
			
			buffWriter = null;
		}
		catch (Exception e)
		{
			// Any error stops the splitting; files already in the list are still parsed.
			logger.critical("Problems reading output: " + e);
		}

	}

	private void handleControlMessage(String line, Set<ControlMessage> controlMessages) {
		// Adds a message only for text that ControlMessage recognises and can build.
		if (ControlMessage.isControlMessage(line)) {
			ControlMessage controlMessage = ControlMessage.getControlMessage(line);
			if (controlMessage != null)
				controlMessages.add(controlMessage);
		}
	}

	/**
	 * Emits one ERROR control message per collected prefix. Its type becomes InvalidMessage when
	 * the message text contains any string in that prefix's ignore list.
	 */
	private void handleControlSupplementMessage(String keyword, Set<ControlMessage> controlMessages) {
		for (String messagePrefix : controlSupplementMessageList.keySet()) {
			String controlMessageType = "SupplementMessage";
			List<String> ignoreList = controlSupplementMessageIgnoreList.get(messagePrefix);
			String message = controlSupplementMessageList.get(messagePrefix);

			if (ignoreList != null && message != null) {
				for (String ignoreMsg : ignoreList) {	// the message is invalid if it contains any of the ignore messages
					if (message.contains(ignoreMsg))
						controlMessageType = "InvalidMessage";
				}
			}

			ControlMessage cm = new ControlMessage();
			// The cut is applied to keyword itself, so with several prefixes each pass drops one
			// more leading segment: "a-b-c" gives "b-c" on the first pass, then "c".
			int i = keyword.indexOf("-");
			if (i >= 0)
				keyword = keyword.substring(i+1);
			cm.addProperty("severity", "ERROR");
			cm.addProperty("type", controlMessageType);
			cm.addProperty("keyword", keyword);
			cm.addProperty("text", controlSupplementMessageList.get(messagePrefix));
			controlMessages.add(cm);			
		}
	}

	/**
	 * Copies the stream, which has already been read past its first word, into "<name>.Z" part
	 * files at each separator. It then runs "gzip -d" on each non-empty part and collects the
	 * decompressed files, mapped by name, into xmlFiles.
	 */
	private void splitToFilesCompress(InputStream input, List<File> xmlFiles)
	{
		Map<File, String> xmlFilesCompressed = new LinkedHashMap<File, String>();
		// The separator is 25 bytes: 24 marker characters and a newline.
		byte[] seperator = new String(COMPRESS_SEPERATOR + "\n").getBytes();
		logger.info("Handling compressed raw data.");
		try {
			int partNumber = 1;
			String xmlFileName = getTmpXmlFileName(partNumber);
			// Each compressed part is named after its plain name plus ".Z"; the map links the two
			// so the gzip output can be found.
			File xmlFile = new File(xmlFileName + ".Z");
			FileOutputStream fos = new FileOutputStream(xmlFile);

			byte[] buf = new byte[1024];
			int bufPos = 0;
			// bufPos counts the bytes carried over from the previous read, which sit at the start
			// of buf.
			int readLen = input.read(buf, bufPos, buf.length-bufPos);
			while (readLen > 0) {
				int rc = isByteInByte(Arrays.copyOf(buf, bufPos + readLen), seperator);
				if (rc < 0) {		// seperator in the buffer partly
					// A partial separator at the tail is kept for the next read. Example: a match
					// starting at 1014 of 1024 bytes gives -1015, writes 1014 bytes and carries
					// 10.
					rc = -rc - 1;
					fos.write(buf, 0, rc);
					bufPos = bufPos + readLen - rc;
					System.arraycopy(buf, rc, buf, 0, bufPos);
				} else if (rc > 0) {	// seperator in the buffer
					// Example: a separator at index 100 gives 101. 100 bytes end the part, rc
					// becomes 125, and 1024-125=899 bytes move to the front.
					rc = rc - 1;
					fos.write(buf, 0, rc);
					fos.close();
					xmlFilesCompressed.put(xmlFile, xmlFileName);
					partNumber++;
					xmlFileName = getTmpXmlFileName(partNumber);
					xmlFile = new File(xmlFileName + ".Z");
					fos = new FileOutputStream(xmlFile);
					rc = rc + seperator.length;
					bufPos = bufPos + readLen - rc;
					System.arraycopy(buf, rc, buf, 0, bufPos);
				} else {
					fos.write(buf, 0, bufPos + readLen);
					bufPos = 0;
				}
				readLen = input.read(buf, bufPos, buf.length-bufPos);
			}
			fos.close();
			xmlFilesCompressed.put(xmlFile, xmlFileName);

			buf = null;

			// The gzip path is built from settings; without it, the compressed parts stay
			// undecompressed and nothing is added to xmlFiles.
			String gzipBin = getGzipBin();
			if (gzipBin == null) {
				logger.alert("Error getting Gzip binary");
				return;
			}
			String [] runCmd = new String [3];
			runCmd[0] = gzipBin;
			runCmd[1] =  "-d";
			for (File cfile : xmlFilesCompressed.keySet()) {
				// Empty parts, such as one left after a trailing separator, are deleted without
				// running gzip.
				if (cfile.length() == 0) {
					cfile.delete();
					continue;
				}
				String plainFileName = xmlFilesCompressed.get(cfile);
				File plainFile = new File(plainFileName);
				// Removes any old decompressed file, so the exists check below sees only this
				// run's output.
				if (plainFile.exists())
					plainFile.delete();
				runCmd[2] = cfile.getPath();
				Process proc = Runtime.getRuntime().exec(runCmd);

				// Waits for gzip; on a non-zero exit, its error output is copied to the log line
				// by line.
				int exitVal = proc.waitFor();
				if (exitVal == 0) {
					if (plainFile.exists())
						xmlFiles.add(plainFile);
					else
						logger.alert("No decompressed file: " + plainFileName);
				} else {
					InputStreamReader isrErr = new InputStreamReader(proc.getErrorStream());
					BufferedReader brErr = new BufferedReader(isrErr);
					while (true) {
						String line = null;
						try {
							line = brErr.readLine();
						} catch (IOException e) {
							break;
						}
						if (line == null)
							break;
						logger.alert("gzip output: " + line);
					}
				}
			}
		}
		catch (Exception e) {
			logger.critical("Problems reading output: " + e);
		}
	}

	private String getFirstWord(InputStream input) {
		byte[] buf = new byte[128];
		// Reads one byte at a time so that nothing past the delimiter (NUL, space, LF or CR) is
		// consumed. End of stream returns the bytes read so far; an IOException returns null.
		int pos = 0;
		while (true) {
			try {
				int rc = input.read(buf, pos, 1);
				if (rc != 1) {
					if (logger.isDebugEnabled()) {
						logger.debug("Error getting first word : " + rc);
					}
					break;
				}
			} catch (IOException e) {
				logger.alert("Error getting first word : " + e.getMessage());
				return null;
			}
			if ((buf[pos] == 0) || (buf[pos] == (byte)0x20) || (buf[pos] == (byte)0x0a) || (buf[pos] == (byte)0x0d))
				break;
			pos++;
			if (pos >= buf.length) {
				logger.alert("First word is longer then " + buf.length);
				// When 128 bytes arrive without a delimiter, pos drops to 127, so the 128th byte
				// is read but not returned.
				--pos;
				break;
			}
		}

		return new String(buf, 0, pos);
	}

	// return the position in the buffer, -position if the end of the buffer match the the beginning of the searchStr
	private int isByteInByte(byte[] buf, byte[] searchStr) {
		// Results are 1-based, so a match at index 0 (result 1) differs from no match (0).
		// Example: searching "AB" in "xxAB" gives 3, and in "xxxA" gives -4, meaning the bytes
		// from index 3 may begin the separator.
		int pos = 0;
		int s = 0;
		for (int i = 0; i < buf.length; i++) {
			if (buf[i] == searchStr[s]) {
				if (s == 0)
					pos = i;
				++s;
				if (s == searchStr.length)
					return (pos + 1);		// string is found in buffer
			} else {
				if (s > 0)
					i = pos;	// retry from the byte after the partial match's start
				s = 0;
			}
		}

		if (s == 0)
			return 0;		// No part of the string is in the end of the buffer
		return -(pos + 1);	// part of the string may be in the begin of the next buffer
	}

	private String getGzipBin() {
		// Returns the configured gzip path relative to the tools directory, or null if either
		// setting is missing.
		String toolsDir = Utils.searchSettingsDir("mediator.tools");
		if (toolsDir == null) {
			logger.alert("Error getting tools directory.");
			return null;
		}
		String gzipPath = SystemSettings.getProperty("mediator.parser.gzip");
		if (gzipPath == null) {
			logger.alert("No Gzip binary configured");
			return null;
		}

		return toolsDir + "/" + gzipPath;
	}

	private String getTmpXmlFileName(int partNum) {
		// Example: with tid 12 and part 2, this gives the temp dir followed by
		// "\XMLParser_12_part_2.xml".
		return Util.getTempDir() + "\\XMLParser_" + tid + "_part_" + partNum + ".xml";
	}

	private File getTmpXmlFile(int partNum) {
		return new File(getTmpXmlFileName(partNum));
	}

	private String addIntersection(String qName, Attributes attributes) {
		return addIntersection(qName, attributes, false);
	}

	/**
	 * Rebuilds a tag as text. Attribute values pass through Utils.escapeChars, so `id` with value
	 * 7 becomes `<res id="7">`; isEnd gives `</res>`, and endElement passes null attributes.
	 */
	private String addIntersection(String qName, Attributes attributes, Boolean isEnd) {
		String attributesString ="";
		if (attributes != null && attributes.getLength() > 0) {
			for (int i=0; i<attributes.getLength(); i++) {
				attributesString+=" " + attributes.getQName(i) + "=\"" + Utils.escapeChars(attributes.getValue(i)) + "\"";
			}
		}

		String endChar= "";
		if(isEnd){
			endChar = "/";
		}

		return "<" + endChar + qName + attributesString + ">";
	}

	// ## Parsing the XML anchors
	public void startElement(String uri, String localName, String qName, Attributes attributes)  throws SAXException
	{
		// The path is extended before the check, so currPath includes the element being opened.
		currPath = currPath + "/" + qName;

		// Copies the ancestors of the target (currPath is a prefix of elementPath), the target
		// itself, and everything inside it; sibling branches are left out.
		if(inElement || (elementPath.startsWith(currPath))){
			if(elementPath.equals(currPath)){
				inElement = true;
			}
			currentParse+=addIntersection(qName, attributes);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// The check runs before the path is popped, so the target's own end tag is still copied
		// while inElement is being cleared.
		if(inElement || (elementPath.startsWith(currPath))){
			if(elementPath.equals(currPath)){
				inElement = false;
			}
			currentParse+=addIntersection(qName, null, true);
		}


		// Removes "/qName"; after the root closes, the empty path becomes "/".
		currPath = currPath.substring(0, currPath.length()-(qName.length()+1));
		if("".equals(currPath)){
			currPath="/";
		}
	}

	public void characters(char ch[], int start, int length) throws SAXException
	{

		String value = new String(ch, start, length);


		// Only text inside the target is kept, so whitespace between ancestor tags is dropped.
		if(inElement){
			currentParse+= Utils.escapeChars(value);
		}
	}

	/**
	 * Looks up a method declared in rg.mediator.util.setFunctions that takes one String and
	 * invokes it with the reduced XML. Lookup or invocation failures give an empty ResultSet named
	 * "N/A"; any scanning errors in the result become warning control messages.
	 */
	private ResultSet runSetFunction(String functionName, String strXML, Set<ControlMessage> controlMessages){

		String displayName ="XMLDom Parser";

		ResultSet rc = new ResultSet("N/A");

		Class mediatorSetFunctions = null;
		try {
			mediatorSetFunctions = Class.forName("rg.mediator.util.setFunctions");
		} catch (ClassNotFoundException e) {
			logger.critical("(" + displayName +") Problems with finding set functions", e);
		}

		Class [] params = new Class[1];
		Object [] paramsObj = new Object[1];

		paramsObj[0] = strXML;
		params[0] = String.class;

		Method m;
		try{
			m = mediatorSetFunctions.getDeclaredMethod(functionName, String.class);

		}catch(SecurityException e){
			logger.alert("(" + displayName +") Problems in getting function " + functionName, e);
			return rc;
		}
		catch(NoSuchMethodException e ){
			logger.alert("(" + displayName +") Problems in getting function " + functionName+ " : " + e.getMessage());
			return rc;
		}

		try {
			if (logger.isDebugEnabled()) {
				logger.debug("(" + displayName +") Invoking method: " + functionName + " with parameters: " + paramsObj );
				for (Object x: paramsObj) {
					logger.debug("(" + displayName +") PARAM = " + x.toString()) ;
				}
			}
			// The invoked method's return value is cast to ResultSet.
			rc = (ResultSet) m.invoke(this, paramsObj);		//invoke the function setXXX and the result is inserted to rc;
		} catch (IllegalArgumentException e) {
			rc = new ResultSet("N/A");
			logger.alert("(" + displayName +") Problems in running function " + functionName, e);
		} catch (IllegalAccessException e) {
			rc = new ResultSet("N/A");
			logger.alert("(" + displayName +") Problems in running function " + functionName, e);

		} catch (InvocationTargetException e) {
			rc = new ResultSet("N/A");
			logger.alert("(" + displayName +") Problems in running function " + functionName, e);

		}

		// Scanning errors are read even from the "N/A" fallback, whose set may be null.
		Set<String> scanningErrors = rc.getScanningErrors();

		if (scanningErrors != null) {
			Iterator<String> iterator = scanningErrors.iterator();
			while (iterator.hasNext()) {
				// create control message
				String errorString = iterator.next();
				controlMessages.add(createControlMessage(errorString));
			}
		}
		return rc;

	}

	//control message for scanning error
	private ControlMessage createControlMessage(String errorString){
		// Scanning errors are reported as LOCAL warnings, below the ERROR level used for
		// truncation and supplement messages.
		ControlMessage cm = new ControlMessage();
		cm.addProperty("protocol", "LOCAL");
		cm.addProperty("severity", "WARNING");
		cm.addProperty("type" , "GeneralError");
		cm.addProperty("text" , errorString);
		return cm;
	}

	// Empty implementation
	public void setConnectionAdditionalInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo) { }

	/**
	 * Manual test run. parse receives the file name as a String, so it reads that file directly
	 * and does not delete it; the command selects "/cluster/rm/resources" and the
	 * XMLDomLinuxClusterResources function.
	 */
	public static void main(String[] args) {
		ContLogger logger = ContLogger.getLogger("Main");

		System.out.println("Test XMLParser test started");

		// Input from file 
		String fileName = "C:\\workspaces\\Binbeal-2\\assets\\mediator\\platform\\MEDIATOR\\MediatorTemp\\Cache-(10.1.3.118)-linux_cluster_ccs_getconf.sh";

		InputStream is = null;
		try{
			is = SystemSettings.class.getClassLoader().getResourceAsStream(fileName);

		}catch(Exception e){
			logger.critical("Problems in main", e);
			return;
		}

		if ( is == null ) {
			try {
				is = new FileInputStream(fileName);
			} catch (FileNotFoundException e) {
				logger.critical("No file");
				return;
			}
		}

		// testing xml file handle 
		if (logger.isDebugEnabled()) logger.debug("starting XML parsing test");

		Set<ControlMessage> controlMessages = new LinkedHashSet<ControlMessage>();
		Parser parser = new XMLDomParser();

		ResultSet resultSet = parser.parse(fileName, "aaa", "cluster/rm/resources|XMLDomLinuxClusterResources", controlMessages);
		if (logger.isDebugEnabled()) logger.debug("resultSet: " + resultSet);
		logger.alert("resultSet: " + resultSet);
		System.out.println("resultSet: " + resultSet);
		for (ControlMessage controlMessage : controlMessages)
			System.out.println("message: " + controlMessage.toString());

		System.out.println("Test MediatorManager ended");
	}


}
