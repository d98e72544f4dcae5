package rg.mediator.parser;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DOMHelper;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.util.ControlMessage;

/**
 * <p>Title: DOMXMLParser1 </p>
 * <p>Description: 
 * Command expected structure:
 * 	<pivot>|<path1>[@<col1>],<path2>[@<col2>],...
 * 
 * A <path> is either an element path, or an element path followed by ':' and an attribute name.
 * The optional <col> is the column name used in the result set; without it the path itself is used.
 * Special entries start with ':':
 * 	:gpath:<xpath>[@<col>]					value found once per XML document
 * 	:cpath:<cond_path>=<xpath>[@<col>]		value found with a condition on an attribute of <cond_path>
 * 	:prefix:[@<col>]						the path of the current row
 * 	:serial:[<reset_path>][@<col>]			row counter, reset when the prefix or the value of <reset_path> changes
 * 
 * TODO do we enter text data of elements with children as columns?
 * </p>
 */
public class DOMXMLParser1 implements Parser
{
	private static final ContLogger logger	= ContLogger.getLogger(DOMXMLParser1.class);
	
	/**
	 * Parse state lives in these fields and each parse call resets it, so one instance handles one
	 * parse at a time.
	 */
	ResultSet resultSet	= null;
	
	List<String> relevantList 	= null;
	HashMap<String, String> tagToColName = null;
	String pivot				= null;
	boolean isSpecialValue		= false;
	String pivotMatch			= "";
	int pivotMatchSerial		= 0;

	public ResultSet parse(Object rawInput, String tableName, String command, Set<ControlMessage> controlMessages)
	{
		relevantList	= new ArrayList<String>();
		tagToColName	= new HashMap<String, String>();
		if(command == null)
		{
			pivot = "";
		}
		else
		{
			// The command must contain '|'. The pivot is the lowercased text before the first '|',
			// and the rest is a comma-separated column list.
			pivot = command.substring(0, command.indexOf('|')).toLowerCase();
			command = command.substring(command.indexOf('|') + 1);
			
			List<String> tempList = Arrays.asList(command.split(","));
			for(String tempCol: tempList)
			{
				// Text before the first '@' is the path and the next part is the column name, so
				// SymCLI_ML/DG:symmetrix@Symm stores that attribute under column Symm.
				String tagCol[] = tempCol.split("@");
				relevantList.add(tagCol[0]);
				if(tagCol.length > 1)
				{
					tagToColName.put(tagCol[0], tagCol[1]);
				}
			}
		}

		if(logger.isLowDebugEnabled()) logger.low("The pivot is: " + pivot);
		if(logger.isLowDebugEnabled()) logger.low("The relevant list: " + relevantList);

		resultSet	= new ResultSet(tableName);
		// split the input into separate XML documents
		List<String> tList = new ArrayList<String>();
				
		StringBuilder s = new StringBuilder();
		
		try
		{
			BufferedReader bufferreader = new BufferedReader(new InputStreamReader((InputStream)rawInput));
			String line = bufferreader.readLine();
			if(logger.isDebugEnabled()) logger.debug("line=" + line);
			
			boolean isFirst = true;
			while (line != null)
			{
				if(logger.isDebugEnabled()) logger.debug("line=" + line);
				
				
				boolean isXmlVersion = line.contains("<?xml version");
				// Splitting removes the declaration text, so it is put back on each token that
				// followed one. Lines are concatenated without line breaks.
				String[] tokens = line.split("<\\?xml version");
				for (int t = 0; t < tokens.length; t++) 
				{
					String token = tokens[t];
					if (token.equals("")) 
					{
						continue;
					}
					
					if(isXmlVersion && t > 0)
					{
						token = "<?xml version" + token;
					}
	
					if (token.contains("<?xml version")) 
					{
						if(logger.isLowDebugEnabled()) logger.low("found line");
						// A declaration starts a new document. The buffer then holds the previous
						// document, which is kept unless this is the first declaration, so text
						// before the first declaration is discarded.
						if(!isFirst)
						{
							tList.add(s.toString());
						}
						else
						{
							isFirst = false;
						}
						
						s = new StringBuilder();
					}
					
					if(logger.isLowDebugEnabled()) logger.low("Appending line: " + token);
					s.append(token);
				}
				line = bufferreader.readLine();
			}
		}
		catch (Exception e)
		{
			logger.critical("Problems reading output: " + e);
		}
		
		if(logger.isDebugEnabled()) logger.debug("Adding XML: " + s.toString());
		// The last document is flushed only here. Empty input produces no rows.
		if(s.length() > 0)
		{
			tList.add(s.toString());
		}
		
		if(logger.isDebugEnabled()) logger.debug("The xmls are: " + tList);
		
		for(String xmlRecord: tList)
		{
			// cut everything after the closing tag of the root element
			int firstTagBegin = Math.max(0, xmlRecord.indexOf("?>"));
			// The root's name is read from the first start tag after the declaration's '?>',
			// skipping comments, doctypes and processing instructions. Its closing tag is built
			// from that name, so <SymCLI_ML a="1"> gives </SymCLI_ML>. Text after that
			// closing tag is dropped before DOM parsing.
			Matcher firstTagMatcher = Pattern.compile("<([^!?/\\s>][^\\s/>]*)").matcher(xmlRecord);
			if(firstTagMatcher.find(firstTagBegin))
			{
				String lastTag = "</" + firstTagMatcher.group(1) + ">";
				int lastTagBegin = xmlRecord.indexOf(lastTag);
				if(lastTagBegin >= 0)
				{
					xmlRecord = xmlRecord.substring(0, lastTagBegin + lastTag.length());
				}
			}

			Element root = DOMHelper.getRootElement(xmlRecord);
			HashMap<String, String> valuesList = new HashMap<String, String>();
			
			// load initial values
			pivotMatch = "";
			// Serial state starts over for each document.
			pivotMatchSerial = 0;
			// This must run before the walk. It loads :gpath: values once per document and sets
			// isSpecialValue, which every later special-value call checks.
			loadPathSpecialValues(root, valuesList, true);
			// values is shared by the whole walk. A value stays set until a later element
			// overwrites it, so each row also carries values set by earlier elements and rows.
			getValues(root, valuesList, "", true, false);
		}
		if(logger.isLowDebugEnabled()) logger.exiting(resultSet);
		return resultSet;
	}
	
	// DFS implementation
	private void getValues(Element element, HashMap<String, String> values, String path, boolean isLastSibling, boolean isAfterPivot)
	{
		if(path.equals(""))
		{
			path += element.getNodeName();
		}
		else
		{
			path += "/" + element.getNodeName();
		}
		if(logger.isLowDebugEnabled()) logger.low("entered element " + path + ", isLastSibling = " + isLastSibling +
				" isAfterPivot = " + isAfterPivot + " values=" + values);

		// handle current pivot option
		boolean isPivot = pivot.matches(".*" + path.toLowerCase() + "(@.*|$)");
		// if we're not already after pivot, we check if current element is the pivot
		if(isPivot)
		{
			// Pivot matching ignores case and needs the pivot to end with this path, optionally
			// followed by '@'. For example, pivot symcli_ml/dg/brbcv_list/device matches path
			// SymCLI_ML/DG/BRBCV_List/Device. The path is used as a regex pattern. The flag is
			// passed down, so the whole subtree counts as after the pivot.
			isAfterPivot = true;
		}
		
		// loop over all attributes
		NamedNodeMap nodeMap = element.getAttributes();
		int length = nodeMap.getLength();
		
		for(int i = 0; i < length; ++i)
		{
		    String name  = nodeMap.item(i).getNodeName();
		    String value = nodeMap.item(i).getNodeValue();
            // Attribute columns are named path:attribute, such as SymCLI_ML/DG:name.
            String tmpColName = path + ":" + name;
            if(relevantList.contains(tmpColName))
            {
            	updateValue(values, tmpColName, value);
            }
		}

		boolean hasChildren = false;
		// get the children of the tag element
		NodeList nodeList = element.getChildNodes();
		length = nodeList.getLength();
		if(nodeList != null && length > 0)
		{
			int numberOfChildren = length;
			if(logger.isLowDebugEnabled()) logger.low("element " + path + " contains " + numberOfChildren + " children");

			// loop through all children. For each one of the get values (the last element counts as s child)
			for (int i = 0; i < numberOfChildren; i++)
			{
				// text element is usually followed by another child
				if(nodeList.item(i).getNodeType() == Node.TEXT_NODE)
				{
					{
						// Only a text node at index 0, before any child element, supplies the
						// element's own value.
						String value = nodeList.item(i).getTextContent();
						// check that this is the first text node, or else it is value in the middle of the text
						if(i == 0 && relevantList.contains(path))
						{
							updateValue(values, path, value);
						}
						if(logger.isLowDebugEnabled()) logger.low("element " + path + " has text node, index=" + i);
					}
				}
				else if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
				{
					// goes down one level recursively, inside each child
					hasChildren = true;
					Element child = (Element)nodeList.item(i);
					// A child counts as last when it is the final node, or when only one text node
					// follows it, such as the whitespace before the parent's closing tag.
					boolean isCurrentLastSibling = false;
					
					if(logger.isLowDebugEnabled()) logger.low("element " + path + "/" + child.getNodeName() + " has the index " + i);
					
					// a child followed only by a trailing text node also counts as the last sibling
					if(i + 1 == numberOfChildren || 
					   i + 2 == numberOfChildren && child.getNextSibling().getNodeType() == Node.TEXT_NODE)
					{
						if(logger.isLowDebugEnabled()) logger.low("in ugly patch, i = " + i + ", numberOfChildren = " + numberOfChildren);
						isCurrentLastSibling = true;
					}

					if(isCurrentLastSibling)
					{
						if(logger.isDebugEnabled()) logger.debug("element " + path + "/" + child.getNodeName() + " is the last sibling");
					}
					
					if(logger.isLowDebugEnabled()) logger.low("before get values of child " + child.getNodeName() + ": " + values);

					boolean isChildLastSibling = false;
					
					// A child that is itself the pivot always counts as last, so every pivot
					// element ends in a row. Any other child counts as last only if it and each
					// ancestor up to the pivot are last.
					if(pivot.matches(".*" + (path + "/" + child.getNodeName()).toLowerCase() + "(@.*|$)"))
					{
					    isChildLastSibling = true;
					}
					else
					{
						isChildLastSibling = isCurrentLastSibling && isLastSibling;
					}
					getValues(child, values, path, isChildLastSibling, isAfterPivot); 
				}
			}
		}
		// we are in the leaf and this is the last row hence we end recursion
		if(!hasChildren && isLastSibling && isAfterPivot)
		{
			if(logger.isDebugEnabled()) logger.debug("tag " + path + " doesn't have children, and is the last sibling and is after pivot");
			// read the conditional path values for the current row
			loadPathSpecialValues(element, values, false);
			// need to reset the serial special value at the pivot (actually the last serial special value in the table)
			// need to do this before prefix is used as a differentiator to check if it is at the pivot
			loadSerialSpecialValue(values, path);
			loadSpecialValue(values, "prefix", path);
			
			// The row gets a copy of the entries in values at this leaf, so later updates to
			// values do not change it.
			ResultSet.Row row = new ResultSet.Row();
			for (Map.Entry<String, String> entry : values.entrySet())
			{
			    row.put(entry.getKey(), entry.getValue());
			}
			if(logger.isLowDebugEnabled()) logger.low("Inserting row: " + row);
			resultSet.add(row);
		}
	}
	
	private void updateValue(HashMap<String, String> values, String name, String value)
	{
		// A value is stored under the alias from the command when one exists, otherwise under the
		// path itself.
		String colName = tagToColName.get(name);
		if(colName == null)
		{
			colName = name;
		}
		values.put(colName, value);
	}
	
	private void loadSpecialValue(HashMap<String, String> values, String name, String value)
	{
		if(!isSpecialValue)
		{
			return;
		}

		// This matches only an entry that is exactly :name:, such as :prefix: from
		// :prefix:@prefix.
		String prefixPath = ":" + name + ":";
		for(String command: relevantList)
		{
			if(command.equals(prefixPath))
			{
				updateValue(values, command, value);
			}
		}
	}
	
	// serial is reset whenever we get a new prefix
	private void loadSerialSpecialValue(HashMap<String, String> values, String prefix)
	{
		if(!isSpecialValue)
		{
			return;
		}

		String prefixPath = ":serial:";
		
		for(String command: relevantList)
		{
			if(command.startsWith(prefixPath))
			{
				String resetValue = "";
				// 8 is the length of ":serial:". The rest is the reset column, looked up by key in
				// values.
				String resetPath = command.substring(8);
				if(resetPath.length() > 0)
				{
					for(Map.Entry<String, String> entry: values.entrySet())
					{
						if(entry.getKey().equals(resetPath))
						{
							resetValue = entry.getValue();
						}
					}
				}
				
				// With reset value DG1 and prefix SymCLI_ML/DG/BRBCV_List/Device the key is
				// DG1:SymCLI_ML/DG/BRBCV_List/Device. Serials run 1, 2, 3 while the key repeats
				// and restart at 1 when it changes.
				String resetPrefix = resetValue + ":" + prefix;
				// handle a new pivotMatch
				// the serial keeps counting while the prefix and the value of the reset column stay the same.
				if(!pivotMatch.equals(resetPrefix))
				{
					pivotMatch = resetPrefix;
					pivotMatchSerial = 0;
				}
				pivotMatchSerial++;
				updateValue(values, command, Integer.toString(pivotMatchSerial));    
			}
		}
	}
	
	// Updates global path values that are part of the relevant columns. 
	// If the value for a find search is not found, then no new value is set (i.e. do not switch from old value to null)
	// load the values for special columns (global and conditional path values)
	private void loadPathSpecialValues(Element element, HashMap<String, String> values, boolean isGlobal)
	{
		if(isGlobal)
		{
			// Only the global call recomputes this flag. Any entry starting with ':' turns special
			// values on.
			isSpecialValue = false;
			for(String command: relevantList)
			{
				if(command.charAt(0) == ':')
				{
					isSpecialValue = true;
					break;
				}
			}
		}
		if(!isSpecialValue)
		{
			return;
		}
		
		String prefixPath = "";
		HashMap<String, String> curValues = new HashMap<String, String>();
		
		if(isGlobal)
		{
			prefixPath = ":gpath:";
		}
		else
		{
			prefixPath = ":cpath:";
		}
		for(String command: relevantList)
		{
			if(command.startsWith(prefixPath))
			{
				// 7 is the length of both ":gpath:" and ":cpath:".
				String tmpColName = command.substring(7);
				String value = "";
				if(isGlobal)
				{
					value = xpathGetValue(element,tmpColName);
				} 
				else
				{
					// A :cpath: entry must contain '='. The part before it is the condition key,
					// whose current value is read from values.
					String condPath = tmpColName.substring(0, tmpColName.indexOf('='));
					tmpColName = tmpColName.substring(tmpColName.indexOf('=') + 1);
					String condValue = "";

					for(Map.Entry<String, String> entry: values.entrySet())
					{
						if(entry.getKey().equals(condPath))
						{
							condValue = entry.getValue();
						}
					}
					value = xpathGetCondValue(element, tmpColName, condPath, condValue);
				}
				
				// an empty value does not overwrite a value already found for the same column
				String colName = tagToColName.get(command);
				if(colName == null)
				{
					// Without an alias the column is named by the XPath text, such as
					// /SymCLI_ML/Global:name.
					colName = tmpColName;       
				}
				
				// Within one call a non-empty result is kept over an empty one for the same
				// column, and of two non-empty results the later wins. For example, two :cpath:
				// entries share the alias remote_symmetrix.
				if(value.equals("") && curValues.containsKey(colName))
				{
					continue;
				}
				
				curValues.put(colName, value);
			}
		}
		
		
		for (Map.Entry<String, String> entry : curValues.entrySet())
		{
			values.put(entry.getKey(), entry.getValue());
		}
	}
	
	
    private String xpathGetValue(Node node, String xql) 
    {
    	String rc = "";
	    if (node == null || xql == null || xql.length() == 0) 
	    {
	        return rc;
	    }
        try 
        {
		    // Only the first ':' becomes an attribute step, so /SymCLI_ML/Global:name becomes
		    // /SymCLI_ML/Global/attribute::name. evaluate returns the string value, which is empty
		    // when nothing matches.
		    xql = xql.replaceFirst(":", "/attribute::");
	        XPath xp = XPathFactory.newInstance().newXPath();
	        rc = xp.evaluate(xql, node);
        } 
        catch (XPathExpressionException e) 
        {
            logger.alert("Xpath " + xql + " error : " + e.getMessage());
        }
        if (rc == null) 
        {
            rc = "";
        }
        return rc;
    }
	
    private String xpathGetCondValue(Node node, String xql, String condition, String value) 
    {
    	String rc = "";
	    if (node == null || xql == null || xql.length() == 0) 
	    {
	        return rc;
	    }
        try 
        {
        	// The condition must contain ':', otherwise substring throws. For example, condition
        	// SymCLI_ML/DG:name with value DG1 turns /SymCLI_ML/DG/RDF/Remote:symmetrix into
        	// /SymCLI_ML/DG[attribute::name="DG1"]/RDF/Remote/attribute::symmetrix. condPath is
        	// applied as a regex.
        	String condPath = condition.substring(0, condition.indexOf(':'));
        	String condAttr = condition.substring(condition.indexOf(':') + 1);
        	
		    xql = xql.replaceFirst(":", "/attribute::");
		    xql = xql.replaceFirst(condPath, condPath + "[attribute::" + condAttr + "=\"" + value + "\"]");

	        XPath xp = XPathFactory.newInstance().newXPath();
	        rc = xp.evaluate(xql, node);
        } 
        catch (XPathExpressionException e) 
        {
            logger.alert("Xpath " + xql + " error : " + e.getMessage());
        }
        if (rc == null) 
        {
            rc = "";
        }
        return rc;
    }
    
	public void setConnectionAdditionalInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo){
	}
	
	/**
	 * Manual test that parses the classpath resource XMLParserTest.xml with a command using every
	 * kind of entry.
	 */
	public static void main(String[] args) 
	{
		ContLogger logger 		= ContLogger.getLogger("Main");
		System.out.println("Test XMLParser test started");

		//build file to read
		String fileName = "XMLParserTest.xml";
		
		InputStream is = null; 
		try
		{
			is = SystemSettings.class.getClassLoader().getResourceAsStream(fileName);
		}
		catch(Exception e)
		{
			logger.critical("Problems in main", e);
		}
		if(logger.isDebugEnabled()) logger.debug("starting XML parsing test");
		Set<ControlMessage> controlMessages = new LinkedHashSet<ControlMessage>();
		Parser parser			= new DOMXMLParser1();
		ResultSet resultSet = parser.parse(is, "RAVIV", 
				"SymCLI_ML/DG/BRBCV_List/Device|SymCLI_ML/DG:name,SymCLI_ML/DG:symmetrix@Symm," +
				"SymCLI_ML/DG/BRBCV_List/Device:dev_name@dev_name," +
				":gpath:/SymCLI_ML/Global:name@global," +
				":cpath:SymCLI_ML/DG:name=/SymCLI_ML/DG/BCV_RDF/Remote:symmetrix@remote_symmetrix," +
				":cpath:SymCLI_ML/DG:name=/SymCLI_ML/DG/RDF/Remote:symmetrix@remote_symmetrix," +
				":prefix:@prefix," +
				":serial:SymCLI_ML/DG:name@serial",
				controlMessages);
		if(logger.isDebugEnabled()) logger.debug("resultSet: " + resultSet);
		logger.alert("resultSet: " + resultSet);
		System.out.println("Test MediatorManager ended");
	}
}
