package rg.mediator.parser;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.DOMHelper;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.util.ControlMessage;

/**
 * <p>Title: HTMLParser </p>
 * <p>Description: Parses HTML table output into a result set</p>
 */
public class HTMLParser implements Parser
{
	private static final ContLogger logger	= ContLogger.getLogger(HTMLParser.class);

	public ResultSet parse(Object rawInput, String tableName, String command, Set<ControlMessage> controlMessages)
	{
		ResultSet resultSet	= new ResultSet(tableName);
		StringBuilder s = new StringBuilder();
		try
		{
			BufferedReader bufferreader = new BufferedReader(new InputStreamReader((InputStream)rawInput));
			String line = bufferreader.readLine();
			while (line != null)
			{
				// Lines are joined without separators.
				s.append(line);
				line = bufferreader.readLine();
			}
		}
		catch (Exception e)
		{
			logger.critical("Problems reading output: " + e);
		}
		String HTMLStr = s.toString();
		if(logger.isLowDebugEnabled()) logger.low("HTML: " + HTMLStr);

		// some manipulation of html to drop non xml data
		// remove the leading 'Connected.'
		HTMLStr = HTMLStr.replaceFirst("^Connected.", "");
		// These tags and &nbsp; are removed so the text parses as XML, since p and br may be left
		// unclosed in HTML and &nbsp; is not an XML entity. The 'Connected.' pattern is a regex,
		// so its '.' matches any character.
		HTMLStr = HTMLStr.replaceAll("<p>", "");
		HTMLStr = HTMLStr.replaceAll("</p>", "");
		HTMLStr = HTMLStr.replaceAll("<br>", "");
		HTMLStr = HTMLStr.replaceAll("</br>", "");
		//replace &nbsp; with ''
		HTMLStr = HTMLStr.replaceAll("&nbsp;", "");
		if(logger.isLowDebugEnabled()) logger.low("Repaired XML: " + HTMLStr);
		
		tableMultiParse(resultSet, HTMLStr);
		
		if(logger.isLowDebugEnabled()) logger.exiting(resultSet);
		return resultSet;
	}

	// Manages parsing of all html tables while handling describe tables output as headers for select tables
	// the describe outputs are sent as a whole and start with a 'table' tag. Once done we stop looking
	// for more describe tables and return to regular parsing. A describe starts with a table tag.
	private void tableMultiParse(ResultSet resultSet, String HTMLMultiTable)
	{
		HashMap<Integer, String> tableHeaders = new HashMap<Integer, String>();
		// Each html describe or select starts with '<table>' and ends with '</table>'
		String[] HTMLs = HTMLMultiTable.split("</table>");
		// split drops trailing empty pieces, so <table>A</table> gives one piece and
		// <table>A</table><table>B</table> gives two. The closing tag is added back before
		// parsing.
		int HTMLnum    = HTMLs.length;
		if(logger.isDebugEnabled()) logger.debug("There are " + HTMLnum + " table htmls");
		// Only the first two pieces are read. Further pieces are reported but ignored.
		if(HTMLnum > 2)
		{
			logger.alert("Invalid table html number :" + HTMLnum);
		}
		int nextHtml = 0;
		// Describe outputs handling
		if(HTMLnum > 1)
		{
			if(logger.isLowDebugEnabled()) logger.low("Loading describe table : " + HTMLs[nextHtml]);
			// With two or more pieces the first is the describe table, and its Name column gives
			// the headers, with row n naming column n.
			if(HTMLs[nextHtml].contains("<table>"))
			{
				Element root = DOMHelper.getRootElement(HTMLs[nextHtml] + "</table>");
				ResultSet headerResultSet = new ResultSet("");
				// The describe table is parsed with the same header map, so its th cells fill the
				// map before the Name values overwrite positions 0, 1, 2 and so on.
				tableParse(headerResultSet, root, tableHeaders);
				if(logger.isDebugEnabled()) logger.debug("Describe table = " + headerResultSet.toString());
				nextHtml++;

				Set<String> describeNames = headerResultSet.getFieldNames();
				if(describeNames.contains("Name"))
				{
					int i = 0;
					while(headerResultSet.next())
					{
						tableHeaders.put(i, headerResultSet.getString("Name"));    
						i++;
					}
				}
			}
			else
			{
				if(logger.isLowDebugEnabled()) logger.low("Invalid HTML : " + HTMLs[nextHtml]);
			}
		}
		// If the first piece has no <table>, nextHtml stays 0 and the same piece is tried as the
		// select table.
		if(logger.isLowDebugEnabled()) logger.low("Loading select table : " + HTMLs[nextHtml]);
		
		//handle select table
		if(HTMLs[nextHtml].contains("<table>"))
		{
			Element root = DOMHelper.getRootElement(HTMLs[nextHtml] + "</table>");
			tableParse(resultSet, root, tableHeaders);
		}
		else
		{
			if(logger.isLowDebugEnabled()) logger.low("Invalid HTML : " + HTMLs[nextHtml]);
		}
	}
	
	private Element tableFindStart(Element element)
	{
		// Depth-first search that returns the first table element, matched case-insensitively, or
		// null.
		Element rc = null;
		String nodeName = element.getNodeName();
		if(nodeName.compareToIgnoreCase("table") == 0 && 
				element.getNodeType() == Node.ELEMENT_NODE)
		{
			return element;
		}

		NodeList nodeList = element.getChildNodes();
		if(nodeList == null)
		{
			return null;
		}

		int numberOfChildren = nodeList.getLength();
		for (int i = 0; i < numberOfChildren; i++)
		{
			if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				rc = tableFindStart((Element)nodeList.item(i));
				if(rc != null)
				{
					return rc;
				}
			}
		}	
		return null;
	}
	
	private String tableHandleTD(Element element)
	{
		// The cell value is its first direct text node, trimmed. A cell without direct text gives
		// an empty string.
		String value = "";
		NodeList nodeList = element.getChildNodes();
		if(nodeList == null)
		{
			logger.info("Column has not text data");
			return value;
		}

		int numberOfChildren = nodeList.getLength();
		for (int i = 0; i < numberOfChildren; i++)
		{
			if(nodeList.item(i).getNodeType() == Node.TEXT_NODE)
			{
				value = nodeList.item(i).getNodeValue();
				break;
			}
		}
		
		return value.trim();
	}
	
	private void tableHandleTR(ResultSet rs, Element element, HashMap<Integer, String> tableHeaders)
	{
		String nodeName = element.getNodeName();
		if(logger.isLowDebugEnabled()) logger.low("entered element " + nodeName);

		NodeList nodeList = element.getChildNodes();
		if(nodeList == null)
		{
			logger.info("Table row is empty");
			return;
		}

		boolean newRow = false;
		ResultSet.Row row = new ResultSet.Row();
		int numberOfChildren = nodeList.getLength();
		for (int i = 0; i < numberOfChildren; i++)
		{
			if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				Element tableTdElem = (Element)nodeList.item(i);
				if(tableTdElem.getNodeName().compareToIgnoreCase("td") == 0)
				{ 
					String value = tableHandleTD(tableTdElem);
					// Headers are keyed by the child-node index in the row, which counts text
					// nodes as well as cells.
					String colName = tableHeaders.get(i);
					if(colName == null)
					{
						logger.alert("No header for column value " + value);
					}
					else
						row.put(colName, value);
					// A td without a header is dropped but still marks the row, so a row whose
					// cells all lack headers is added empty.
					newRow = true;
				}
				else if(tableTdElem.getNodeName().compareToIgnoreCase("th") == 0)
				{ 
					// Keep an existing header that starts with the new name, otherwise store the new one.
					String value = tableHandleTD(tableTdElem);
					String colName = tableHeaders.get(i);
					// An existing header is kept when it starts with the th text, so EMPLOYEE_ID
					// stays for th EMPLOYEE. An empty th never replaces a header.
					if(colName == null || !colName.startsWith(value))
					{
						tableHeaders.put(i, value);
					}
				}
				else
				{
					logger.info("Invalid node in table - " + tableTdElem.getNodeName());  
				}
			}
		}
		
		// Rows with only th cells are header rows and add nothing.
		if(newRow)
		{
			rs.add(row);
		}
	}
	
	private void tableParse(ResultSet rs, Element element, HashMap<Integer, String> tableHeaders)
	{
		String nodeName = element.getNodeName();
		if(logger.isLowDebugEnabled()) logger.low("entered element " + nodeName);

		Element tableElem = tableFindStart(element);
		if(tableElem == null)
		{
			logger.info("No table entry");
			return;
		}

		NodeList nodeList = tableElem.getChildNodes();
		if(nodeList == null)
			return;
		
		int numberOfChildren = nodeList.getLength();
		for (int i = 0; i < numberOfChildren; i++)
		{
			if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				Element tableTrElem = (Element)nodeList.item(i);
				// Only tr elements directly under the table are read. Rows nested in another
				// element, such as tbody, are not visited.
				if(tableTrElem.getNodeName().compareToIgnoreCase("tr") == 0)
				{ 
					tableHandleTR(rs, tableTrElem, tableHeaders);
				}
			}
		}	
    }
	
	public void setConnectionAdditionalInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo){
	}
	
	/**
	 * Manual test that parses the classpath resource HTMLParserTest.html.
	 */
	public static void main(String[] args) 
	{
		ContLogger logger 		= ContLogger.getLogger("Main");
		System.out.println("Test XMLParser test started");

		//build file to read
		String fileName = "HTMLParserTest.html";
		
		InputStream is = null; 
		try
		{
			is = SystemSettings.class.getClassLoader().getResourceAsStream(fileName);
		}
		catch(Exception e)
		{
			logger.alert("Error opening file : " + e);
		}
		if(logger.isDebugEnabled()) logger.debug("starting XML parsing test");
		
		Set<ControlMessage> controlMessages = new LinkedHashSet<ControlMessage>();
		Parser parser			= new HTMLParser();
		ResultSet resultSet = parser.parse(is, "MyTableName", "TABLE", controlMessages);
		if(logger.isDebugEnabled()) logger.debug("resultSet: " + resultSet);
		
		System.out.println("Test MediatorManager ended");
	}
}
