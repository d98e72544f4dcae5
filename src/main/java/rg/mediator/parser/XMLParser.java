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

/**
 * SAX handler that turns XML into rows, one per closed pivot element, from values at the command's
 * paths. Per-parse state lives in fields, so one instance runs one parse at a time.
 */
public class XMLParser extends DefaultHandler implements Parser
{
	private static final ContLogger logger = ContLogger
	.getLogger(XMLParser.class);
	
	/**
	 * The first word of a compressed input, and, followed by a newline, the separator between its
	 * gzip parts.
	 */
	private final String COMPRESS_SEPERATOR = "CONTINUITY_COMPRESS_FLAG";
	/**
	 * Message of the SAXException that asks parse() to switch to the alternate command.
	 */
	private static final String ALT_COMMAND = "ALT_COMMAND";
	private final String ONE_FILE = "@@@ONEFILE@@@";
	
	ResultSet resultSet = null;

	HashMap<String, String> valuesList = null;

	Map<String, String> controlSupplementMessageList = null;
	Map<String, List<String>> controlSupplementMessageIgnoreList = null;
	
	Map<String, String> tagToColName = null;

	Map<String, Integer> globalCounters = null;

	/**
	 * Columns written since the current pivot opened; they are removed after each row.
	 */
	Set<String> columnsAfterPivot = null;

	/** Pivot string recieved from command line inside a Set */
	Set<String> pivots = null;

	/**
	 * Contains the pivots element name in cases the pivots are just one element
	 * name, so we can use it without Set.contains
	 */
	String mainPivot = null;

	/** Fields to parse recieved from command line inside a Set */
	Set<String> relevantList = null;

	/**
	 * Contains the Relevant element name in cases the relevants are just one
	 * element name, so we can use it without Set.contains
	 */
	String mainRelevant = null;
	
	Set<String> localPathsClearSet = null;

	/**
	 * Contains the local path clear element name in cases there is just one
	 * such element name, so we can use it without Set.contains
	 */
	String mainLocalPathClear = null;

	Set<String> localPathsConfig = null;
	
	String mainLocalPathConfig = null;
	
	/** Current before pivot for reset counter */
	
	boolean isBeforeFirstPivot = true;
	
	/** Current position in the XML file */
	boolean isAfterPivot = false;

	/** Whether the command contains special value paths (starting with ':') */
	boolean isSpecialValue = false;

	/** Current position in the XML file for reset counter */
	String pivotMatch = "";

	/** Current position in the XML file for counter */
	int pivotMatchSerial = 0;

	/** Current position in the XML file */
	ArrayList<String> prefixArray = new ArrayList<String>(15);
	
	ArrayList<String> prefixArrayLowerCase = new ArrayList<String>(15);

	/**
	 * The current index for the element prefixArrayLowerCase (array of
	 * Strings).
	 */
	int prefixIndex = 0;

	/** last characters prefix, for continues xml tags */
	String lastCharactersPrefix = "";
	
	/**
	 * Rows still waiting for a value from a local config path.
	 */
	List<ResultSet.Row> localPathsList = null;
	
	long tid = 0;

	int colCounter = 0;
	
	String altCommand = null;
	
	/**
	 * First opened and last closed tag, compared after each file to detect truncated output.
	 */
	String firstTag = null;
	String lastTag = null;
	
	/**
	 * {@inheritDoc}
	 * 
	 * Processes the data, extracting the value of the elements declared in the parserCommand
	 * which is of the form path1|ElementName1,path1:ElementName2/path2|Element1, ...
	 */
	@Override
	public ResultSet parse(Object rawInput, final String tableName, String command, Set<ControlMessage> controlMessages)
	{
		// Besides clearing state, this sets tid, which getTmpXmlFile below depends on before
		// initGlobals(true) runs.
		initGlobals(false);		// Just in case...
		
		if (rawInput == null)
		{
			logger.alert("NULL input for table " + tableName + " command " +command);
			return new ResultSet(tableName);
		}
		
		// Ignoring spaces in pivot and relevants
		command = command.replace(" ", "");

		boolean oneFile = false;
		
		// The whole input is one XML document, copied to a single part with no splitting or
		// control message scanning.
		if (command.startsWith(ONE_FILE))
		{
			command = command.substring(ONE_FILE.length());
			oneFile = true;
		}
		
		// If true then delete xml files after parsing
		boolean deleteFiles = true;
		
		// The file list to parse
		List<File> xmlFiles = new ArrayList<File>();
		
		if (oneFile)
		{
			File file = getTmpXmlFile(1);
			StringToStreamCovertor.inputStreamToFile((InputStream)rawInput, file.getAbsolutePath());
			xmlFiles.add(file);
		}
		else
		{
			// A String input is a path to the caller's own file, which is never deleted.
			if (rawInput instanceof String)
			{
				xmlFiles.add(new File((String)rawInput));
				deleteFiles = false;
			}
			else
			{
				// Get the raw data as xml files
				splitToFiles((InputStream)rawInput, xmlFiles, controlMessages);
			}
		}
				
		SAXParser sp = null;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// A failure here is only logged; parsing goes on with the factory defaults.
		disableExternalEntities(spf);
		try 
		{
			sp = spf.newSAXParser();
		} 
		catch (ParserConfigurationException e) 
		{
			logger.alert(e.getMessage());
			return new ResultSet(tableName);
		} 
		catch (SAXException e) 
		{
			logger.alert(e.getMessage());
			return new ResultSet(tableName);
		}
		
		initGlobals(true);

		// Check for alternate command
		String[] parserCommands = command.split("\\|\\|");
		command = parserCommands[0];
		if (parserCommands.length == 2)
			altCommand = parserCommands[1];

		parseCommand(command);
		
		resultSet = new ResultSet(tableName);
		
		// FOR Parse XML File
		File xmlFile = null;
		boolean parseXMLFileAgain = false;
		Iterator<File> xmlFileIter = xmlFiles.iterator();
		// parseXMLFileAgain replays the current file under the alternate command without advancing
		// the iterator.
		while(parseXMLFileAgain || xmlFileIter.hasNext())
		{
			if (parseXMLFileAgain)
			{
				// Reuse last xml file
				parseXMLFileAgain = false;
			}
			else
			{
				xmlFile = xmlFileIter.next();
			}
			// Per-file state is reset, but globalCounters and resultSet carry over from file to
			// file.
			clearParserData();

			if (logger.isLowDebugEnabled())
				logger.low("Handling XML file " + xmlFile.getName());

			InputStream inputStream = null;
			try 
			{
				// An empty file is skipped without a parser error.
				if (xmlFile.length() > 0)
				{
					inputStream = new FileInputStream(xmlFile);
					sp.parse(inputStream, this);
				}
			} 
			catch (FileNotFoundException e) 
			{
				logger.alert("Error parsing " + tableName + " : " + e.getMessage());
			} 
			catch (SAXException e) 
			{
				String m = e.getMessage();
				// startElement throws ALT_COMMAND at the first pivot of a file that has no
				// attributes. Only then is the alternate command loaded, and only once, because
				// initGlobals(true) clears altCommand. Rows from earlier files are dropped along
				// with the old resultSet.
				if (m != null && m.equals(ALT_COMMAND))
				{
					if (altCommand != null)
					{
						// Retry the current file, but with the alternate command
						command = altCommand;
	
						initGlobals(true);
						parseCommand(command);
						altCommand = null;
						
						resultSet = new ResultSet(tableName);
						
						parseXMLFileAgain = true;
						
						logger.info("Switching to alternate XML command for " + tableName);
					}
				}
				else
				{
					logger.alert("Error parsing " + tableName + " : " + e.getMessage());
				}
			} 
			catch (IOException e) 
			{
				logger.alert("Error parsing " + tableName + " : " + e.getMessage());
			}
			finally
			{
				try
				{
					if (inputStream != null)
						inputStream.close();
				}
				catch (IOException e)
				{
					logger.alert("Error closing input stream for table named " + tableName + " : " + e.getMessage());
				}
				
				// The file is kept while it is due to be parsed again.
				if (deleteFiles && !parseXMLFileAgain)
				{
					xmlFile.delete();
					if (xmlFile.exists())
						logger.alert("Failed to delete " + xmlFile.getAbsolutePath());
				}
			}

			// A complete document ends with its root's end tag, so a different last closed tag
			// means the output stopped early. For table "a-b-c" the message names "c".
			if (firstTag != null && lastTag != null && !firstTag.equals(lastTag))
			{
				String cmCommand = tableName;
				if (cmCommand != null)
				{
					int cmCommandInx = cmCommand.lastIndexOf("-");
					if (cmCommandInx >= 0)
						cmCommand = cmCommand.substring(cmCommandInx+1);
				}
				else
				{
					cmCommand = command;
				}
				
				ControlMessage cm = new ControlMessage();
				cm.addProperty("protocol", "SHELL");
				cm.addProperty("type", "General");
				cm.addProperty("severity", "ERROR");
				cm.addProperty("text", "XML output for " + cmCommand + " is truncated");
				
				controlMessages.add(cm);
			}
		}

		if (logger.isLowDebugEnabled())
			logger.exiting(resultSet);

		// This must run before initGlobals(false), which nulls the maps it reads.
		handleControlSupplementMessage(tableName, controlMessages);
		
		// Kept because initGlobals(false) nulls resultSet.
		ResultSet rc = resultSet;
		initGlobals(false);
		logger.info("Finished parsing " + tableName + "; ResultSet size = " + rc.size());
		return rc;
	}
	
	/**
	 * Disables resolving of external entities on the given parser factory
	 * @param spf - The parser factory
	 */
	private static void disableExternalEntities(SAXParserFactory spf)
	{
		try
		{
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (Exception e)
		{
			logger.alert("Error disabling external entities: " + e.getMessage());
		}
	}
	
	/**
	 * Initializes the globals
	 * @param init - Indication whether to init (true) of deinit (false)
	 */
	private void initGlobals(boolean init)
	{
		if (init)
		{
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
		}
		else
		{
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
	 * Clears the current parse data
	 */
	private void clearParserData()
	{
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
	}
	
	/**
	 * Initializes the class parameters according to the command line argument
	 * @param command - The command line
	 */
	private void parseCommand(String command)
	{
		if (command == null)
		{
			if (pivots != null)
				pivots.clear();
			return;
		}

		// The command must contain '|', or substring throws StringIndexOutOfBoundsException.
		String[] pivots_array = command.substring(0, command.indexOf('|')).toLowerCase().split("@");
		for (String cur_pivot : pivots_array) 
		{
			pivots.add(cur_pivot);
		}
		if (pivots.size() == 1)
			mainPivot = pivots.iterator().next();
		String rootpath = command.substring(0, command.indexOf('|'));
		command = command.substring(command.indexOf('|')+1);
		
		// Iterate the relevant list, adding each entry to the sets
		List<String> tempList = Arrays.asList(command.split(","));
		for (String tempCol : tempList) 
		{
			String[] tagCol = tempCol.split("@");
			String path = tagCol[0];
			if (path.charAt(0) == '.')
			{
				// A leading '.' stands for the text before '|': with "A/B|.:id", ".:id" becomes
				// "A/B:id".
				path = path.replaceFirst(".", rootpath);
			}
			if (path.charAt(0) == ':')
			{
				isSpecialValue = true;
			}
			String colName = null;
			if (tagCol.length > 1)
			{
				colName = tagCol[1];
			}
			
			// If path is a local then seperate the container path from the "config" path
			if (path.startsWith(":cpath:"))
			{
				path = path.substring(7);
				String[] tokens = path.split("=/");
				localPathsClearSet.add(tokens[0]);
				localPathsConfig.add(tokens[1]);
				if (tagCol.length > 1)
					valuesList.put(colName, "N/A");
				else
					valuesList.put(tokens[1], "N/A");
				path = tokens[1];
			}
			else
			{
				relevantList.add(path);
			}
			
			// If a column name is given
			if (tagCol.length > 1)
				tagToColName.put(path, colName);
		}
		
		// Just in case the pivot/relevant is one we save it in a variable so we won't have to use contains
		if (relevantList.size() == 1)
			mainRelevant = relevantList.iterator().next();
		
		if (localPathsClearSet.size() == 1)
			mainLocalPathClear = localPathsClearSet.iterator().next();

		if (logger.isLowDebugEnabled() && pivots!=null) {
			for (String cur_pivot : pivots) 
			{
				logger.low("The pivot is: " + cur_pivot);
			}
		}
		if (logger.isLowDebugEnabled())
			logger.low("The relevant list: " + relevantList);
		// For pivots under this prefix, the text of the two listed elements is collected as
		// supplement messages. Texts containing a listed phrase are sent as InvalidMessage
		// instead.
		if (pivots!=null && !pivots.isEmpty() && pivots.iterator().next().startsWith("symcli_ml/"))
		{
			List<String> ignoreList = new ArrayList<String>();
			ignoreList.add("No Symmetrix device groups were found");
			ignoreList.add("No Symmetrix CGs were found");
			ignoreList.add("No devices were found");
			ignoreList.add("No objects of the selected type were found");
			ignoreList.add("There is no data in the audit log file for the indicated time and filtering options");
			ignoreList.add("The action cannot be attempted because there are no directors which were selected");
			ignoreList.add("No RDF groups found");

			controlSupplementMessageList.put("SymCLI_ML", null);
			controlSupplementMessageList.put("SymCLI_ML/Symmetrix", null);
			controlSupplementMessageIgnoreList.put("SymCLI_ML", ignoreList);
			controlSupplementMessageIgnoreList.put("SymCLI_ML/Symmetrix", ignoreList);
		}
		
	}
	
	
	/**
	 * Breaks the input stream to multiple files (if needed) that contains each a single xml  
	 * @param input - The raw input
	 * @param xmlFiles - Output parameter, The xml files list
	 * @param controlMessages - Output parameter, the control messages found in the raw data
	 */
	private void splitToFiles(InputStream input, List<File> xmlFiles, Set<ControlMessage> controlMessages)
	{
		String firstWord = getFirstWord(input);
		
		// Check if the raw data is compressed
		if (firstWord.equals(COMPRESS_SEPERATOR))
		{
			splitToFilesCompress(input, xmlFiles);
			return;
		}
		
		try 
		{
			int partNumber = 1;
			File xmlFile = getTmpXmlFile(partNumber);
			BufferedWriter buffWriter = new BufferedWriter(new FileWriter(xmlFile));
			BufferedReader bufferreader = new BufferedReader(new InputStreamReader(input));

			// Add first word
			String line = firstWord + " " + bufferreader.readLine();
			
			boolean isFirst = true;
			boolean isInsideXML = false;
			String rootTagClose = null;
			
			while (line != null)
			{
				if (logger.isLowDebugEnabled())
					logger.low("line=" + line);
				
				int xmlStart = 0;
				int xmlEnd = 0;
				String token = null;
				boolean startOfLine = true;
				while (true)
				{
					boolean isQuestionXML = false;
					// Each "<?xml" declaration starts a new document. The line is cut into tokens
					// at declarations, and text outside a document is only checked for control
					// messages.
					xmlStart = line.indexOf("<?xml", xmlEnd);
					if (xmlStart < 0)
					{
						token = line.substring(xmlEnd);
						handleControlMessage(line.substring(0, xmlEnd), controlMessages);
					}
					else if (startOfLine && xmlStart > 0)
					{
						token = line.substring(0, xmlStart);
						handleControlMessage(line.substring(xmlStart), controlMessages);
					}
					else
					{
						isQuestionXML = true;
						isInsideXML = true;
						xmlEnd = line.indexOf("<?xml", xmlStart+4);
						if (xmlEnd < 0)
						{
							token = line.substring(xmlStart);
							handleControlMessage(line.substring(0, xmlStart), controlMessages);
						}
						else
						{
							token = line.substring(xmlStart, xmlEnd);
							handleControlMessage(line.substring(0, xmlStart), controlMessages);
							handleControlMessage(line.substring(xmlEnd), controlMessages);
							// The next search restarts just past this declaration, so the
							// following one is found on the next pass.
							xmlEnd = xmlStart + 4;
						}
					}
					startOfLine = false;
					
					// If the current token assumed to be terminating a file or starting a new one then get the root tag.
					// Getting the root tag is needed to ensure no partial xml file is used for parsing
					if (isQuestionXML || (isInsideXML && rootTagClose == null))
					{
						int rootTagBegin;
						if (isQuestionXML)
							// Find the root tag first place after the <?xml
							rootTagBegin = token.indexOf("<", token.indexOf("?>"));
						else
							// Find the root tag first place in the token
							rootTagBegin = token.indexOf("<");
						if (rootTagBegin < 0)
						{
							rootTagClose = null;
						}
						else
						{
							int rootTagEnd = token.indexOf(">", rootTagBegin);
							// A start tag whose attributes go on to the next line ends with this line.
							String rootTag = (rootTagEnd < 0) ? token.substring(rootTagBegin) + " " : token.substring(rootTagBegin, rootTagEnd + 1);
							int rootTagSpace = rootTag.indexOf(" ");
							if (rootTagSpace > 0)
								rootTag = rootTag.substring(0, rootTagSpace) + ">";
							rootTagClose = rootTag.replaceFirst("<", "</");
							if (logger.isLowDebugEnabled())
								logger.low("Closing tag = " + rootTagClose);
							// A token containing ".<init>(" is not taken as opening a root element
							// named init.
							if (rootTagClose != null && rootTagClose.equals("</init>") && token.indexOf(".<init>(") > 0)
								rootTagClose = null;
						}
					}
					boolean foundRootTagClose = false;
					if (isInsideXML && rootTagClose != null)
					{
						// Check whather the string given has the root end tag, if it is then trauncate it, to end the file
						int rootTagCloseInx = token.indexOf(rootTagClose);
						if (rootTagCloseInx >= 0)
						{
							foundRootTagClose = true;
							token = token.substring(0, rootTagCloseInx + rootTagClose.length());
							handleControlMessage(line.substring(rootTagCloseInx + rootTagClose.length()), controlMessages);
						}
					}
					
					if (isInsideXML && !token.equals(""))
					{
						if (isQuestionXML)					
						{
							if (logger.isLowDebugEnabled())
								logger.low("found line");
	
							// Every declaration closes the previous part and opens the next. The
							// first part only holds what came before any declaration, so it is
							// deleted.
							if (!isFirst)
							{
								buffWriter.close();
								xmlFiles.add(xmlFile);
							}
							else
							{
								// Discard data received before the first xml
								buffWriter.close();
								xmlFile.delete();
							}
	
							partNumber++;
							xmlFile = getTmpXmlFile(partNumber);
							buffWriter = new BufferedWriter(new FileWriter(xmlFile));
							isFirst = false;
						}
						
						if (logger.isLowDebugEnabled())
							logger.low("Appending line: " + token);
		
						// Handle escaped characters
						String printableToken = StringToStreamCovertor.stringToPrint(token, false);
						if (printableToken != null)
							token = printableToken;
		
						// Write the string token into the file
						if (isQuestionXML || rootTagClose != null)
							buffWriter.write(token);
						
						if (foundRootTagClose)
						{
							isInsideXML = false;
							foundRootTagClose = false;
						}
					}
					
					if (xmlStart < 0 || xmlEnd < 0)
						break;
				}
				handleControlMessage(line, controlMessages);
				line = bufferreader.readLine();
				
			}
			// The last part is always added, even if nothing was written to it; parse skips empty
			// files.
			buffWriter.close();
			xmlFiles.add(xmlFile);
			buffWriter = null;
		}
		catch (Exception e)
		{
			logger.critical("Problems reading output", e);
		}
	}

	/**
	 * Handles a control meesage found on a line
	 * @param line - The line to check
	 * @param controlMessages - Output parameter, The control message (if found)
	 */
	private void handleControlMessage(String line, Set<ControlMessage> controlMessages)
	{
		if (ControlMessage.isControlMessage(line))
		{
			ControlMessage controlMessage = ControlMessage.getControlMessage(line);
			if (controlMessage != null)
				controlMessages.add(controlMessage);
		}
	}
	
	/**
	 * Adds a control message for each collected supplement message
	 * @param keyword - The keyword (table name) of the messages
	 * @param controlMessages - Output parameter, The control messages
	 */
	private void handleControlSupplementMessage(String keyword, Set<ControlMessage> controlMessages)
	{
		for (String messagePrefix : controlSupplementMessageList.keySet())
		{
			String controlMessageType = "SupplementMessage";
			List<String> ignoreList = controlSupplementMessageIgnoreList.get(messagePrefix);
			String message = controlSupplementMessageList.get(messagePrefix);
			if (ignoreList != null && message != null)
			{
				for (String ignoreMsg : ignoreList)
				{
					if (message.contains(ignoreMsg))
					{
						controlMessageType = "InvalidMessage";
					}
				}
			}
			
			ControlMessage cm = new ControlMessage();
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
	 * Breaks the GZiped input stream to multiple files (if needed) that contains each a single xml  
	 * @param input - The raw input
	 * @param xmlFiles - Output parameter, The xml files list
	 */
	private void splitToFilesCompress(InputStream input, List<File> xmlFiles)
	{
		Map<File, String> xmlFilesCompressed = new LinkedHashMap<File, String>();
		
		byte[] seperator = new String(COMPRESS_SEPERATOR+"\n").getBytes();
				
		logger.info("Handling compressed raw data.");		
		
		try 
		{
			int partNumber = 1;
			String xmlFileName = getTmpXmlFileName(partNumber);
			// Each part gets a ".Z" suffix so that "gzip -d" restores it under the plain name kept
			// in xmlFilesCompressed.
			File xmlFile = new File(xmlFileName + ".Z"); 
			FileOutputStream fos = new FileOutputStream(xmlFile);
			
			byte[] buf = new byte[1024];
			int bufPos = 0;
			int readLen = input.read(buf, bufPos, buf.length-bufPos);
			while (readLen > 0)
			{
				// Look for a new compressed file
				int rc = isByteInByte(Arrays.copyOf(buf, bufPos + readLen), seperator);
				if (rc < 0)
				{
					// A partial separator sits at the tail, so only the bytes before it are
					// written and the rest slides to the front. With bufPos 0, readLen 1024 and a
					// partial match at 1019, 1019 bytes are written, bufPos becomes 5 and the next
					// read fills from index 5.
					rc = -rc-1;
					fos.write(buf, 0, rc);
					bufPos = bufPos + readLen - rc;
					System.arraycopy(buf, rc, buf, 0, bufPos);
				}
				else if (rc > 0)
				{
					// Flush remainings and open a new file
					rc--;
					fos.write(buf, 0, rc);
					fos.close();
					xmlFilesCompressed.put(xmlFile, xmlFileName);
					partNumber++;
					xmlFileName = getTmpXmlFileName(partNumber);
					xmlFile = new File(xmlFileName + ".Z"); 
					fos = new FileOutputStream(xmlFile);
					
					// move rest of buffer to start
					rc += seperator.length;
					bufPos = bufPos + readLen - rc;
					System.arraycopy(buf, rc, buf, 0, bufPos);					
				}
				else
				{
					// Flush all
					fos.write(buf, 0, bufPos+readLen);
					bufPos = 0;
				}

				readLen = input.read(buf, bufPos, buf.length-bufPos);
			}

			fos.close();
			xmlFilesCompressed.put(xmlFile, xmlFileName);
			buf = null;
			
			// Decompress the files 
			String gzipBin = getGzipBin();
			if (gzipBin == null)
			{
				logger.alert("Error getting Gzip binary");
				// Without a gzip binary, xmlFiles stays empty and parse returns an empty
				// ResultSet.
				return;
			}
			String[] runCmd = new String[3];
			runCmd[0] = gzipBin;
			runCmd[1] = "-d";
			for (File cfile : xmlFilesCompressed.keySet())
			{
				// An empty part, such as one after a trailing separator, is deleted without being
				// decompressed.
				if (cfile.length() == 0)
				{
					cfile.delete();
					continue;
				}
				
				String plainFileName = xmlFilesCompressed.get(cfile);
				File plainFile = new File(plainFileName);
				// A plain file left from before is removed so the decompressor does not stop on an
				// existing output, and so its presence afterwards shows that decompression worked.
				if (plainFile.exists())
				{
					plainFile.delete();
				}
				
				runCmd[2] = cfile.getPath();
				Process proc = Runtime.getRuntime().exec(runCmd);
				// Blocks until gzip exits; its stderr is read only on failure and logged line by
				// line.
				int exitVal = proc.waitFor();
				if (exitVal == 0)
				{
					if (plainFile.exists())
					{
						xmlFiles.add(plainFile);
					}
					else
					{
						logger.alert("No decompressed file: " + plainFileName);
					}
				}
				else
				{
					InputStreamReader isrErr = new InputStreamReader(proc.getErrorStream());
					BufferedReader brErr = new BufferedReader(isrErr);
					String line = null;
					while (true)
					{
						try
						{
							line = brErr.readLine();
						}
						catch (IOException e)
						{
							break;
						}
						if (line == null)
							break;
						logger.alert("gzip output: " + line);
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.critical("Problems reading output: " + e);
		}
	}
	
	/**
	 * Returns the 1st word in the given input stream
	 * @param input - The input stream to look for
	 * @return The first word (null if error)
	 */
	private String getFirstWord(InputStream input)
	{
		int rc;
		byte[] buf = new byte[128];
		int pos = 0;
		while (true)
		{
			try
			{
				// Reading one byte at a time takes no byte past the word's delimiter from the
				// stream, which the caller goes on reading. The delimiter (NUL, space, CR or LF)
				// is consumed and not returned.
				rc = input.read(buf, pos, 1);
				if (rc != 1)
				{
					if (logger.isDebugEnabled())
						logger.debug("Error getting first word : " + rc);
					break;
				}
			}
			catch (IOException e)
			{
				logger.alert("Error getting first word : " + e.getMessage());
				return null;
			}
			
			if (buf[pos] != 0 && buf[pos] != (byte)' ' && buf[pos] != (byte)'\n' && buf[pos] != (byte)'\r')
			{
				pos++;
				// The word is capped by the 128-byte buffer; a longer one is cut and logged.
				if (pos >= buf.length)
				{
					logger.alert("First word is longer then " + buf.length);
					pos--;
					break;
				}
			}
			else
				break;
		}
		
		// Empty when the stream is empty or starts with a delimiter.
		return new String(buf, 0, pos);
	}
	
	/**
	 * Search for a byte array within a byte array.
	 * @param buf - The byte array to look in.
	 * @param searchStr - The byte array to look for.
	 * @return The index of searchStr +1 within buf  if found.
	 * Or -(index + 1) if partial buf is found at the end of buf.
	 * Or 0 if not found.
	 */
	private int isByteInByte(byte[] buf, byte[] searchStr)
	{
		int pos = 0;
		int s = 0;
		for (int i = 0; i < buf.length; i++)
		{
			if (buf[i] != searchStr[s])
			{
				if (s > 0)
					i = pos;
				s = 0;
				continue;
			}
			if (s == 0)
			{
				pos = i;
			}
			s++;
			if (s == searchStr.length)
			{
				return pos+1;
			}
		}
		
		if (s == 0)
			return 0;
		
		return -(pos+1);
	}
	
	/**
	 * @return The path for the gzip binary (null if error)
	 */
	private String getGzipBin()
	{
		// Get the gzip location
		String toolsDir = Utils.searchSettingsDir("mediator.tools");
		if (toolsDir == null)
		{
			logger.alert("Error getting tools directory.");
			return null;
		}
		
		String gzipPath = SystemSettings.getProperty("mediator.parser.gzip");
		if (gzipPath == null)
		{
			logger.alert("No Gzip binary configured");
			return null;
		}
		
		return toolsDir + "/" + gzipPath;
	}
	
	/**
	 * Returns the tmp file path
	 * @param partNum - Part number within the xml parsing data
	 * @return The tmp file name
	 */
	private String getTmpXmlFileName(int partNum)
	{
		// Names depend only on the thread id and part number. Parses on different threads never
		// share a file, while a later parse on the same thread reuses the same names.
		return Util.getTempDir() + "\\XMLParser_" + tid + "_part_" + partNum + ".xml";
	}

	/**
	 * Returns a tmp file for handling xml parsing
	 * @param partNum - Part number within the xml parsing data
	 * @return The tmp file
	 */
	private File getTmpXmlFile(int partNum)
	{
		return new File(getTmpXmlFileName(partNum));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		if (firstTag == null)
			firstTag = qName;
		// prefixArray[i] holds the full path of the open element at depth i, e.g. "A", "A/B",
		// "A/B/C". The lower-case copy is used only for pivot matching.
		prefixIndex++;
		if(prefixIndex == 0)
		{
			prefixArray.add(prefixIndex, qName);
			prefixArrayLowerCase.add(prefixIndex, qName.toLowerCase());
		}
		else
		{
			prefixArray.ensureCapacity(prefixIndex+1);
			prefixArrayLowerCase.ensureCapacity(prefixIndex+1);
			prefixArray.add(prefixIndex, prefixArray.get(prefixIndex - 1) + "/"	+ qName);
			prefixArrayLowerCase.add(prefixIndex, prefixArrayLowerCase.get(prefixIndex - 1) + "/"	+ qName.toLowerCase());
		}
		boolean isPivot = contains(pivots, mainPivot, prefixArrayLowerCase.get(prefixIndex));
		int length = attributes.getLength();
		
		// This is reached only for the first pivot in a file. The exception stops this parse so
		// parse() retries the file with the alternate command.
		if (isBeforeFirstPivot && isPivot && altCommand != null && length == 0)
		{
			// This might be an alternate XML that does not contain relevants so move to alternate command
			throw new SAXException(ALT_COMMAND);
		}
			
		if (isPivot)
		{
			isBeforeFirstPivot = false;
			isAfterPivot = true;
		}
		
		// Check for global counter 
		String tmpColNameprefix = prefixArray.get(prefixIndex) + ":";
		String tmpGlobalCounterName = tmpColNameprefix + ":serial";
		if (contains(relevantList, mainRelevant, tmpGlobalCounterName))
		{
			Integer tmpGlobalCounterValue = globalCounters.get(tmpGlobalCounterName);
			if (tmpGlobalCounterValue == null)
			{
				tmpGlobalCounterValue = 0;
			}
			tmpGlobalCounterValue += 1;
			
			globalCounters.put(tmpGlobalCounterName, tmpGlobalCounterValue);
			updateValue(tmpGlobalCounterName, tmpGlobalCounterValue.toString());
		}			
		
		for(int i = 0; i < length; i++)
		{
			String name = attributes.getQName(i);
			String value = attributes.getValue(i);
			String tmpColName = tmpColNameprefix + name;
			//handling regular values
			if (contains(relevantList, mainRelevant, tmpColName))
			{
				updateValue(tmpColName, value);
			}
			// handling local values
			if (contains(localPathsConfig, mainLocalPathConfig, tmpColName))
			{
				String colName = tagToColName.get(tmpColName);
				if (colName == null)
					colName = tmpColName;
				// Add the value to all of the current rows inside the local container
				for (ResultSet.Row row : localPathsList)
				{
					row.put(colName, value);
				}
				localPathsList.clear();
			}
			//handling paths
			tmpColName += "=" + value;
			// A matching "attr=value" entry qualifies the element's path. With name="x", "A/B"
			// becomes "A/B:name=x" and its children become "A/B:name=x/C". The name and value are
			// appended to both copies, lower-cased in the lower-case copy.
			if (contains(relevantList, mainRelevant, tmpColName))
			{
				prefixArray.set(prefixIndex, prefixArray.get(prefixIndex) + ":" + name + "=" + value);
				prefixArrayLowerCase.set(prefixIndex, prefixArrayLowerCase.get(prefixIndex) + (":" + name + "=" + value).toLowerCase());
			}
		}
	}

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		lastTag = qName;
		
		// A pivot's end tag emits the row, after all its children's values are collected.
		boolean isPivot = contains(pivots, mainPivot, prefixArrayLowerCase.get(prefixIndex));
		if (isPivot)
		{
			addRow();
			isAfterPivot = false;
		}
		
		// Leaving a local container drops rows still waiting for a local value.
		if (contains(localPathsClearSet, mainLocalPathClear, prefixArray.get(prefixIndex)))
		{
			localPathsList.clear();
		}
		
		prefixArray.remove(prefixIndex);
		prefixArrayLowerCase.remove(prefixIndex);
		prefixIndex--;
		
		// Text after a child element must not be appended to text read before it.
		lastCharactersPrefix = "";
	}

	/**
	 * Adds the current columns values as a row to the result set
	 */
	private void addRow()
	{
		// Special values are loaded first so they land in this row.
		loadSerialSpecialValue(prefixArray.get(prefixIndex));
		loadSpecialValue("prefix", prefixArray.get(prefixIndex));
		ResultSet.Row row = new ResultSet.Row();

		for (Map.Entry<String, String> entry : valuesList.entrySet())
		{
			row.put(entry.getKey(), entry.getValue());
		}

		if (logger.isLowDebugEnabled())
			logger.low("Inserting row: " + row);
		resultSet.add(row);
		// Kept for local values that arrive later; they are written into this same Row object.
		if (!localPathsConfig.isEmpty())
			localPathsList.add(row);

		// Columns set inside the pivot are dropped after the row. Values set before the pivot,
		// such as parent attributes, carry into the following rows.
		for (String columnName : columnsAfterPivot)
		{
			valuesList.remove(columnName);
		}
		columnsAfterPivot.clear();
		// '*' numbering restarts with each row.
		colCounter = 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// This function might be called several times in a single element so we have to be able to append to the last string
		String value = new String(ch, start, length);
		// Whitespace-only chunks are skipped but still mark this path as the last one with text.
		if (!value.trim().equals(""))
		{
			// Check if it's a normal value
			if (!contains(relevantList, mainRelevant, prefixArray.get(prefixIndex)) && !contains(localPathsConfig, mainLocalPathConfig, prefixArray.get(prefixIndex)))
			{
				if (controlSupplementMessageList.containsKey(prefixArray.get(prefixIndex)))
				{
					String tmpValue = controlSupplementMessageList.get(prefixArray.get(prefixIndex));
					// Supplement text is appended across chunks unless the new chunk equals the
					// stored one.
					if (tmpValue != null && !tmpValue.equals("") && !tmpValue.trim().equals(value.trim()))
					{
						value = tmpValue + value;
					}
					controlSupplementMessageList.put(prefixArray.get(prefixIndex), value);
				}
				
			} else
			{
				// Adding to the value
				if (lastCharactersPrefix.equals(prefixArray.get(prefixIndex)))
				{
					String colName = tagToColName.get(prefixArray.get(prefixIndex));
					if (colName == null)
						colName = prefixArray.get(prefixIndex);
					else if (colName.contains("*"))
					{
						colCounter--;
						colName = colName.replaceAll("\\*", Integer.toString(colCounter));					
					}
					String tmpValue = valuesList.get(colName);
					if (tmpValue != null && !tmpValue.equals(""))
					{
						value = tmpValue + value;
					}
				}
				
				// regular value
				if (contains(relevantList, mainRelevant, prefixArray.get(prefixIndex)))
				{
					updateValue(prefixArray.get(prefixIndex), value);
				}
				else
				{
					// If the value is part of a local container then add it to the rows in the local container list
					// No need to update the row later since it is a refernce to it (not a clone)
					String colName = tagToColName.get(prefixArray.get(prefixIndex));
					if (colName == null)
						colName = prefixArray.get(prefixIndex);
					
					for (ResultSet.Row row : localPathsList)
					{
						row.put(colName, value);
					}
					localPathsList.clear();
				}
			}
		}
		lastCharactersPrefix = prefixArray.get(prefixIndex);
	}

	/**
	 * Checks if the set contains the given value. (in many cases this might save contains of the set, so the optimization may be needed)
	 * @param set - The Set to check.
	 * @param main - The main element (If exist then only it is compared to value)
	 * @param value - The value to look for
	 * @return true is value is contained in the set, false otherwise
	 */
	private boolean contains(Set<String> set, String main, String value)
	{
		if (set.isEmpty())
			return false;
		if (main != null)
			return main.equals(value);
			
		return  set.contains(value);
	}
	


	/**
	 * Update the value to a valueList
	 * 
	 * @param name - The element path
	 * @param value - The value
	 */
	private void updateValue(String name, String value)
	{
		String colName = tagToColName.get(name);
		if (colName == null)
			colName = name;
		else if (colName.contains("*"))
		{
			colName = colName.replaceAll("\\*", Integer.toString(colCounter));
			colCounter++;
		}
		valuesList.put(colName, value);
		if (isAfterPivot)
		{
			columnsAfterPivot.add(colName);
		}
	}
	
	/**
	 * Loads special key value for each xml element if needed
	 */
	private void loadSpecialValue(String name, String value)
	{
		if (!isSpecialValue)
			return;
		
		String prefixPath = ":" + name + ":";
		if (contains(relevantList, mainRelevant, prefixPath))
		{
			updateValue(prefixPath, value);
		}
	}
	
	/**
	 * Loads serial numbering for each xml element if needed
	 */
	private void loadSerialSpecialValue(String prefix)
	{
		if (!isSpecialValue)
			return;
		
		//:serial:switch/mac=/show/mac-address-table
		//:serial:mac:switch/mac=/show/mac-address-table
		String prefixPath = ":serial:";
		Iterator<String> iter = relevantList.iterator();
		while(iter.hasNext())
		{
			String command = iter.next();
			if(command.startsWith(prefixPath))
			{
				String resetValue = "";
				// 8 is the length of ":serial:".
				String resetPath = command.substring(8);
				if (resetPath.length() > 0)
				{
					Iterator<Map.Entry<String, String>> entryIter = valuesList.entrySet().iterator();
					while(entryIter.hasNext())
					{
						Map.Entry<String, String> entry = entryIter.next();
						if(entry.getKey().equals(resetPath))
						{
							resetValue = entry.getValue();
						}
					}
				}
				String resetPrefix = resetValue + ":" + prefix;
				if (!pivotMatch.equals(resetPrefix))
				{
					pivotMatch = resetPrefix;
					pivotMatchSerial = 0;
				}
				pivotMatchSerial += 1;
				updateValue(command, Integer.toString(pivotMatchSerial));
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setConnectionAdditionalInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo)
	{
		// N/A
	}
	
	/**
	 * Looks on the class path first, then the file system; the name also serves as the table name.
	 */
	public ResultSet runParser(String fileName, String parserCommand)
	{
		InputStream is = null;
		try
		{
	        is = SystemSettings.class.getClassLoader().getResourceAsStream(fileName);
		}
		catch (Exception e)
		{
			logger.critical("Problems in main", e);
			return new ResultSet("Empty");
		}
		if (is == null)
		{
	    	try
	    	{
	    		is = new FileInputStream(fileName);
	    	}
	    	catch (FileNotFoundException e)
	    	{
	    		logger.critical("No file");
	    		return new ResultSet("Empty");
	    	}
		}
		Set<ControlMessage> controlMessages = new LinkedHashSet<ControlMessage>();
		return parse(is, fileName, parserCommand, controlMessages);
	}
	
	/**
	 * Returns true when every regular file at the path, or directly in the directory, parses; the
	 * first failure returns false. A missing path checks nothing and returns true.
	 */
	public static Boolean validateXML(String fileName)
	{
		logger.info("Start Validating XML");
		InputStream is = null;
		try
		{
			File filepath = new File(fileName);
			if(filepath.exists())
			{
				File[] filesToParse = new File[1];
				filesToParse[0] = filepath;
				if(filepath.isDirectory())
				{
					filesToParse = filepath.listFiles();
				}
				
				SAXParser sp = null;
				SAXParserFactory spf = SAXParserFactory.newInstance();
				disableExternalEntities(spf);
				
				for(File file : filesToParse)
				{
					if(file.isFile())
					{						
						logger.info("Validate XML File: " + file.getAbsolutePath());
						is = new FileInputStream(file.getAbsolutePath());
						sp = spf.newSAXParser();
						sp.parse(is, new DefaultHandler());
						is.close();
						
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.alert("Error Validating XML: " + e.getMessage());
			return false;
		}
		logger.info("Finish Validating XML");
		return true;
	}
	
    public static void main(String args[]) 
    {
    	System.out.println("Test XMLParser test started");    	    	
 		XMLParser p = new XMLParser();
 		String path = "C:\\AvailabilityGuard\\Manual\\DCNM\\SampleDCNM20160118\\symcli_pool.sh";
 		File filepath = new File(path);
		if(filepath.exists())
		{
			File[] filesToParse = new File[1];
			filesToParse[0] = filepath;
			if(filepath.isDirectory())
			{
				filesToParse = filepath.listFiles();
			}
			
			for(File file : filesToParse)
			{
				if(file.isFile())
				{
					String parserCommand = "HiCommandServerMessage/Response/ResultList/StorageArray/LDEV|HiCommandServerMessage/Response/ResultList/StorageArray:serialNumber@serialNumber,.:devNum@LDevNum,.:sizeInKB@size,.:raidType@raidType,.:arrayGroup@arrayGroup,.:guardMode@guardMode,.:isComposite@isComposite";
					String parserCommand1 = "SymCLI_ML/Symmetrix/DevicePool|SymCLI_ML/Symmetrix:id@symid,SymCLI_ML/Symmetrix/DevicePool:pool_name@pool_name,SymCLI_ML/Symmetrix/DevicePool:pool_type@pool_type,SymCLI_ML/Symmetrix/DevicePool:technology@technology,SymCLI_ML/Symmetrix/DevicePool:dev_emulation@dev_emulation,SymCLI_ML/Symmetrix/DevicePool:dev_config@dev_config,SymCLI_ML/Symmetrix/DevicePool:total_tracks_mb@total_tracks_mb,SymCLI_ML/Symmetrix/DevicePool:total_enabled_tracks_mb@total_enabled_tracks_mb,SymCLI_ML/Symmetrix/DevicePool:total_used_tracks_mb@total_used_tracks_mb,SymCLI_ML/Symmetrix/DevicePool:total_free_tracks_mb@total_free_tracks_mb,SymCLI_ML/Symmetrix/DevicePool:percent_full@percent_full,SymCLI_ML/Symmetrix/DevicePool:pool_state@pool_state||SymCLI_ML/Symmetrix/DevicePool|SymCLI_ML/Symmetrix/Symm_Info/symid@symid,SymCLI_ML/Symmetrix/DevicePool/pool_name@pool_name,SymCLI_ML/Symmetrix/DevicePool/pool_type@pool_type,SymCLI_ML/Symmetrix/DevicePool/technology@technology,SymCLI_ML/Symmetrix/DevicePool/dev_emulation@dev_emulation,SymCLI_ML/Symmetrix/DevicePool/dev_config@dev_config,SymCLI_ML/Symmetrix/DevicePool/total_tracks_mb@total_tracks_mb,SymCLI_ML/Symmetrix/DevicePool/total_enabled_tracks_mb@total_enabled_tracks_mb,SymCLI_ML/Symmetrix/DevicePool/total_used_tracks_mb@total_used_tracks_mb,SymCLI_ML/Symmetrix/DevicePool/total_free_tracks_mb@total_free_tracks_mb,SymCLI_ML/Symmetrix/DevicePool/percent_full@percent_full,SymCLI_ML/Symmetrix/DevicePool/pool_state@pool_state";
					ResultSet rs = p.runParser(file.getAbsolutePath(), parserCommand1);
					System.out.println(rs.toString());
					logger.info(rs.toString());
				}
					
			}
		}	
    	
 	
		System.out.println("Test MediatorManager ended");
    }
}
