/*
 * Converts a directory of HTML table dumps into one SQL script, where each file becomes a table
 * named after the file, with DROP TABLE, CREATE TABLE, INSERT and COMMIT statements. writeEccSql
 * opens the shared writer and passes every file to parseTable. parseTable strips some inline tags
 * and calls tableMultiParse, which splits the text into at most two tables: a describe table that
 * yields the column lines, and a data table that yields rows. tableParse locates a table with
 * tableFindStart and hands each row to tableHandleTR, which reads cells through tableHandleTD and
 * keys them through a shared position-to-name map.
 */
package rg.mediator.test;

import com.lanvilin.commons.util.DOMHelper;
import com.lanvilin.commons.util.ResultSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CreateECC {
	/**
	 * Every emitting method writes here, and only writeEccSql assigns it, so the parse methods
	 * work only after writeEccSql has set it.
	 */
	private PrintWriter outputFileOutput = null;
	
	private void parseTable(InputStream input, String tableName)
	{
		StringBuilder s = new StringBuilder();
		String line;

		try
		{
			BufferedReader bufferreader =
					new BufferedReader(new InputStreamReader(input));
			for (line = bufferreader.readLine(); line != null;
			line = bufferreader.readLine())
			{
				// Lines are joined with no separator, so text broken across two lines is run
				// together.
				s.append(line);
			}
		}
		catch (Exception e)
		{
			System.out.println("Problems reading output: " + e);
			// Any read error ends the whole process at once with status 0.
			System.exit(0);
		}
		
		String HTMLStr = s.toString();
		// Paragraph and line-break tags and &nbsp; are removed before parsing so each cell's text
		// stays in one text node, since tableHandleTD keeps only the first text node of a cell.
		HTMLStr = HTMLStr.replaceAll("<p>", "");
		HTMLStr = HTMLStr.replaceAll("</p>", "");
		HTMLStr = HTMLStr.replaceAll("<br>", "");
		HTMLStr = HTMLStr.replaceAll("</br>", "");
		HTMLStr = HTMLStr.replaceAll("&nbsp;", "");
		ResultSet resultSet = new ResultSet(tableName);
		outputFileOutput.println("DROP TABLE " + tableName + ";");
		outputFileOutput.println("CREATE TABLE " + tableName);
		outputFileOutput.println("(");
		
		// Writes the column definitions between the parentheses and, as a side effect, fills
		// resultSet with the data rows.
		tableMultiParse(resultSet, HTMLStr);
		
		outputFileOutput.println(");");
		
		// The field names are iterated in the same order for the column list and the value list of
		// every row, which keeps both lists aligned.
		Set<String> columns = resultSet.getFieldNames();
		int columnsSize = columns.size();
		resultSet.reset();

		// The emptiness check is needed because the do-while reads a row before it first calls
		// next().
		if(!resultSet.isEmpty())
		{
		  do
		  {
			  int i = 0;
			  String columnsString = "";
			  String valuesString = "";
			  ResultSet.Row row = resultSet.getRow();
			  for(String column : columns)
			  {
				  // For columns A,B and a row with A=x and B=O'Brien, the loop builds "A,B" and
				  // "'x','O''Brien'"; a comma is added only while ++i is below the column count,
				  // so none follows the last item.
				  columnsString += column;
				  // Single quotes are doubled so the value stays a valid SQL literal
				  valuesString += "'" + String.valueOf(row.get(column)).replace("'", "''") + "'";
				  if(++i < columnsSize)
				  {
					  columnsString += ",";
					  valuesString += ",";
				  }
			  }
			  outputFileOutput.println("INSERT INTO " + tableName + " (" + columnsString + ") VALUES ("+ valuesString + ");");
		  } while(resultSet.next());
		}
		// COMMIT is written even when no INSERT was produced.
		outputFileOutput.println("COMMIT;");
	}
	
	/**
	 * Splitting on the closing tag gives one piece per table, because String.split drops the
	 * trailing empty piece: two tables give two pieces, and a third table ends the process. The
	 * first piece, if it holds a table, is read as a describe table whose Name, Type and Null?
	 * columns become the CREATE TABLE lines. The next piece is then parsed as data using the names
	 * stored in tableHeaders.
	 */
	private void tableMultiParse(ResultSet resultSet, String HTMLMultiTable)
	{
		HashMap<Integer, String> tableHeaders = new HashMap<Integer, String>();

		String[] HTMLs = HTMLMultiTable.split("</table>");
		int HTMLnum = HTMLs.length;
		if(HTMLnum > 2)
		{
			System.out.println("Invalid table html number :" + HTMLnum);
			System.exit(0);
		}
		
		int nextHtml = 0;
		if(HTMLs[nextHtml].contains("<table>"))
		{
			// The closing tag removed by split is appended back so that the piece parses as a
			// complete table.
			Element root = DOMHelper.getRootElement(HTMLs[nextHtml] + "</table>");
			// The describe table is parsed with the same map, so its own header row first stores
			// its titles, and its data rows are then keyed by Name, Type and Null?.
			ResultSet headerResultSet = new ResultSet("");
			tableParse(headerResultSet, root, tableHeaders);
			nextHtml++;
			
			Set<String> describeNames = headerResultSet.getFieldNames();

			if(describeNames.contains("Name"))
			{
				int rsSize = headerResultSet.size();
				int i = 0;
				while(headerResultSet.next())
				{
					// The entries written from the header row are overwritten with the described
					// column names, keyed by row order 0, 1, 2 and so on.
					tableHeaders.put(i, headerResultSet.getString("Name"));
					String columnName = headerResultSet.getString("Name");
					String columnType = headerResultSet.getString("Type");
					String columnNull = headerResultSet.getString("Null?");
					String columnEnd = "";
					// With 3 described columns, rows 0 and 1 get a trailing comma and row 2 gets
					// none, so the list ends cleanly before ");".
					if(i < rsSize - 1)
					{
						columnEnd = ",";
					}
					outputFileOutput.println("  " + columnName + "\t\t" + columnType + "\t\t" + columnNull + columnEnd);
					i++;
				}
			}
		}
		if(HTMLnum > 1)
		{
			// If the first piece had no table, nextHtml is still 0 and the same piece is checked
			// again, so nothing is parsed.
			if(HTMLs[nextHtml].contains("<table>"))
			{
				Element root = DOMHelper.getRootElement(HTMLs[nextHtml] + "</table>");
				tableParse(resultSet, root, tableHeaders);
			}
		}
		
	}
	
	/**
	 * Only direct tr children of the first table element are handled, so rows inside a tbody or
	 * thead wrapper are not seen.
	 */
	private void tableParse(ResultSet rs, Element element, HashMap<Integer, String> tableHeaders)
	{
		Element tableElem = tableFindStart(element);
		if(tableElem == null)
		{
			System.out.println("No table entry");
			return;
		}
		Element tableTrElem = null;
		NodeList nodeList = tableElem.getChildNodes();
		if(nodeList == null)
		{
			return;
		}
		else
		{
			int numberOfChildren = nodeList.getLength();
			for(int i = 0; i < numberOfChildren; i++)
			{
				if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
				{
					tableTrElem = (Element) nodeList.item(i); 
					if(tableTrElem.getNodeName().compareToIgnoreCase("tr") == 0)
					{
						tableHandleTR(rs, tableTrElem, tableHeaders);
					}
				}
			}
			
		}
	}
	
	/**
	 * Depth-first search in document order: it returns the element itself if it is a table,
	 * otherwise the first table among its descendants, or null if there is none.
	 */
	private Element tableFindStart(Element element)
	{
		Element rc = null;
		Element tableElem = null;

		String nodeName = element.getNodeName();

		if(nodeName.compareToIgnoreCase("table") == 0 && element.getNodeType() == Node.ELEMENT_NODE)
		{
			return element;
		}
		
		NodeList nodeList = element.getChildNodes();
		if(nodeList == null)
		{
			return null;
		}
		else
		{
			int numberOfChildren = nodeList.getLength();
			for(int i = 0; i < numberOfChildren; i++)
			{
				if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
				{
					tableElem = (Element) nodeList.item(i); 
					
					rc = tableFindStart(tableElem);
					if(rc != null)
						return rc;
				}
			}
		}
		return null;

		
	}
	
	/**
	 * A th cell updates the header map and a td cell stores its value under the header at the same
	 * position. A row is added to rs only if it had at least one td, so header-only rows add
	 * nothing.
	 */
	private void tableHandleTR(ResultSet rs, Element element, HashMap<Integer, String> tableHeaders)
	{
		String value;
		Element tableTdElem = null;
		NodeList nodeList = element.getChildNodes();
		if(nodeList == null)
		{
			System.out.println("Table row is empty");
			return;
		}
		
		boolean newRow = false;
		ResultSet.Row row = new ResultSet.Row();
		// i counts every child node, not only cells, so header and data positions line up only
		// when rows have the same layout of text nodes between cells.
		int numberOfChildren = nodeList.getLength();
		for(int i = 0; i < numberOfChildren; i++)
		{
			if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				tableTdElem = (Element) nodeList.item(i);
				if(tableTdElem.getNodeName().compareToIgnoreCase("td") == 0)
				{
					value = tableHandleTD(tableTdElem);
					String colName = tableHeaders.get(i);
					if(colName == null)
					{
						System.out.println("No header for column value "+value);
						// A data cell with no header at its position ends the whole run.
						System.exit(0);
					}
					else
					{
						row.put(colName, value); 
					}
					newRow = true;
				}
				else if(tableTdElem.getNodeName().compareToIgnoreCase("th") == 0)
				{
					value = tableHandleTD(tableTdElem);
					String colName = tableHeaders.get(i);
					// An existing name is kept when it starts with the header text: a described
					// name CUSTOMER_ID stays under a header CUSTOMER. Otherwise the header text
					// replaces it.
					if(colName == null || colName.startsWith(value) == false)
					{
						tableHeaders.put(i, value); 
					}
				}
				else
				{
					// Any other element is reported and skipped, and the rest of the row is still
					// read.
					System.out.println("Invalid node in table - " + tableTdElem.getNodeName());
				}
			}
		}
		
		if(newRow == true)
		{
			rs.add(row);
		}
		
	}
	
	/**
	 * Returns the trimmed value of the first direct text node, or an empty string when there is
	 * none, such as when the text sits inside a nested element.
	 */
	private String tableHandleTD(Element element)
	{
		String value = "";
		NodeList nodeList = element.getChildNodes();
		if(nodeList == null)
		{
			System.out.println("Column has not text data");
			return value;
		}
		
		int numberOfChildren = nodeList.getLength();
		for(int i = 0; i < numberOfChildren; i++)
		{
			if(nodeList.item(i).getNodeType() == Node.TEXT_NODE)
			{
				value = nodeList.item(i).getNodeValue();
				break;
			}
		}
		return value.trim();
	}
	
	public void writeEccSql(String filePath, String outputFileName)
	{
		
		File outputFile = new File(outputFileName);
		FileWriter outputFileWriter = null; 
		try
		{
			outputFileWriter = new FileWriter(outputFile);
		}
		catch(IOException e)
		{
			System.out.println(e);
			System.exit(0);
		}
		outputFileOutput = new PrintWriter(outputFileWriter);

		File pathDirectory = new File(filePath);
		// File.list guarantees no order, so the order of the table sections in the script can vary
		// between runs.
		String[] fileNames = pathDirectory.list();
		for(String fileName : fileNames)
		{
			System.out.println("Parsing file " + fileName);
			InputStream is = null;
			try
			{
				is = new FileInputStream(filePath + "\\" + fileName);
			}
			catch(Exception e)
			{
				System.out.println("Error opening file : " + e);
				System.exit(0);
			}
			
			// The file name, extension included, becomes the table name.
			parseTable(is, fileName);
			
		}
		// Closing flushes the buffered writer, which is what puts the script fully on disk.
		outputFileOutput.close();
		return;
	}
	
	public static void main(String[] args) {

		String filePath = null;
		String outputFileName = null;

		System.out.println("Generating ECC sql...");
		// The input directory and output name are fixed, and the output file is created relative
		// to the working directory.
		filePath = "C:\\Documents and Settings\\user\\Desktop\\RG_ECC\\ECC\\RECGRDPNV02";
		outputFileName = "createECC.sql";
		CreateECC ce = new CreateECC();
		ce.writeEccSql(filePath,outputFileName);
		System.out.println("Done.");

	}

}
