package com.lanvilin.commons.util;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Builds a DOM through a cursor, curElement. startElement moves the cursor down, endElement moves
 * it up, and the write methods add under it without moving it.
 */
public class  DOMBuilder 
{
	private static final ContLogger logger = ContLogger.getLogger(DOMBuilder.class);

	private Document dom;
	
	private Element curElement;

	/**
	 * Starts a new document whose root is also the initial cursor.
	 */
	public DOMBuilder(String rootElement) 
	{
		dom = DOMUtil.initNewDocument();
		Element rootEle = dom.createElement(rootElement);
		curElement = rootEle;
		dom.appendChild(rootEle);
	}
	
	public DOMBuilder(String xml, boolean fullXML) throws SAXException, IOException, ParserConfigurationException{
		dom = DOMUtil.createDOMDocument (xml);
		// For parsed XML, the cursor starts at the existing root element.
		Element rootEle = dom.getDocumentElement ();
		curElement = rootEle;
	}
	
	/**
	 * An XML element with the current element as parent
	 * 
	 * @param tag
	 *            XML element name
	 */
	public void startElement(String tag) 
	{
		if (logger.isLowDebugEnabled()) 
			logger.entering(tag);
		Element newElement = dom.createElement(tag);
		curElement.appendChild(newElement);
		curElement = newElement;
	}

	/**
	 * Closes the current XML element
	 */
	public void endElement() 
	{
		if (logger.isLowDebugEnabled()) 
			logger.entering();
		// Calls must pair with startElement. At the root the parent is the Document, and the cast
		// throws ClassCastException.
		curElement = (Element) curElement.getParentNode();
	}

	/**
	 * Writes an XML attribute with a given name and value to the current XML
	 * element
	 * 
	 * @param name
	 *            The attribute name
	 * @param value
	 *            The attribute value
	 */
	public void writeAttribute(String name, String value) 
	{
		curElement.setAttribute(name, value);
	}

	/**
	 * Extract the XML document to a file.
	 * 
     * @param outputXMLFile The path to write the XML to
	 */
	public void extractToFile(String outputXMLFile) 
	{
		DOMUtil.extractXMLFile(dom, outputXMLFile);
	}
	
	/**
	 * Extract the XML document to a string.
	 */
	public String extractToString() 
	{
		return DOMUtil.extractXMLString(dom);
	}

	/**
	 * An XML element with the current element as parent containing plain text
	 * content
	 * 
	 * @param tag
	 *            XML element name
	 * @param value
	 *            The plain text content of the XML node
	 */
	public void writeElement(String tag, String value) 
	{
		if (logger.isLowDebugEnabled()) 
			logger.entering(tag + ", " + value);
		Element newElement = dom.createElement(tag);
		Text newElementText = dom.createTextNode(value);
		newElement.appendChild(newElementText);
		curElement.appendChild(newElement);
	}

	
	/**
	 * Plain text to the current element
	 * 
	 * @param value
	 *            The plain text content to append
	 */
	public void writeText(String value) 
	{
		if (logger.isLowDebugEnabled()) 
			logger.entering(value);
		Text newElementText = dom.createTextNode(value);
		curElement.appendChild(newElementText);
	}
	
	
	public void undoElement() 
	{
		// Removes the current element and its whole subtree, then moves the cursor to its parent.
		// At the root the same cast fails.
		Element elementToRemove = curElement;
		curElement = (Element) curElement.getParentNode();
		curElement.removeChild(elementToRemove);
	}
	

	/**
	 * Appends an additional XML document to the current element
	 * 
	 * @param additionalEntities
	 *            Elements to be added
	 */
    public void appendElement(Element additionalEntities) 
	{
		// A deep import is needed because nodes from another Document cannot be appended directly.
		Node importedNode = dom.importNode(additionalEntities, true);
		curElement.appendChild(importedNode);
	}

	/**
	 * Appends a comment to the current element
	 * 
	 * @param text
	 *            The comment text
	 */
    public void appendComment(String text) 
	{
		Comment importedNode = dom.createComment(text);
		curElement.appendChild(importedNode);
	}

    
	/**
	 * Adds a piece of the XML to the current element
	 * 
	 * @param XMLSection
	 *            String representation of the XML
	 */
    public void appendXMLSection(String XMLSection) throws SAXException, IOException, ParserConfigurationException 
    {
        // The wrapper lets a fragment with several top-level nodes or bare text parse as one
        // document. Only its children are imported.
        Document tempDocument = DOMUtil.createDOMDocument ("<root>" + XMLSection + "</root>");
	    NodeList nodeList = tempDocument.getDocumentElement().getChildNodes();
	   
	    for (int index = 0; index < nodeList.getLength (); index++)
	    {
	        Node importedNode = dom.importNode (nodeList.item(index), true);
			curElement.appendChild(importedNode);
	    }
	}
    

	/**
	 * Returns a clone of the current XML document
	 * 
	 * @return Clone of XML document, so that changes to it do not affect
	 *         this builder.
	 */
	public Document getDocument() 
	{
		// A deep copy, so callers cannot change the builder's tree.
		return (Document) dom.cloneNode(true);
	}
	
	/**
	 * An XML element containing plain text content, added under the first
	 * element found at the given path
	 * 
	 * @param searchPath
	 *            The absolute path of the parent element, e.g. "/root/child"
	 * @param tag
	 *            XML element name
	 * @param value
	 *            The plain text content of the XML node
	 */
	public void writeElementByPath(String searchPath, String tag, String value) 
	{
		Node n = getNodeByPath(searchPath);
		// If no element matches the path, nothing is written and no error is reported.
		if (n != null)
		{
			Element newElement = dom.createElement (tag);
			Text newElementText = dom.createTextNode (value);
			newElement.appendChild (newElementText);
			n.appendChild (newElement);
		}
	}

	private Node getNodeByPath(String searchPath)
	{
		return getNodeByPath_internal (dom,"", searchPath);
	}

	/**
	 * Depth-first search over element names only. The first match in document order wins. The path
	 * must start with "/" and include the root name, e.g. "/root/child".
	 */
	private Node getNodeByPath_internal(Node node,String path,String searchPath)
	{
		NodeList nodeList = node.getChildNodes();
	    for (int index = 0; index < nodeList.getLength(); index++)
	    {
	    	Node curNode = nodeList.item(index);
	    	if (curNode.getNodeType () == Node.ELEMENT_NODE)
	    	{
	    		String curPath = path + "/" + curNode.getNodeName();
	    		if (searchPath.equals(curPath))
	    		{
	    			return curNode;
	    		}
	    		else if (searchPath.startsWith(curPath)){
	    			Node matchNode = getNodeByPath_internal(curNode, curPath,searchPath);
	    			if (matchNode != null){
	    				return matchNode;
	    			}
	    		}
	    	}
	    }
	    
	    return null;
	}
}
