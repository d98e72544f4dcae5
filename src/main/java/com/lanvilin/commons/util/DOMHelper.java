package com.lanvilin.commons.util;

import com.lanvilin.commons.util.logging.ContLogger;
import com.sun.org.apache.xml.internal.serialize.OutputFormat;
import com.sun.org.apache.xml.internal.serialize.XMLSerializer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Static helpers for parsing, creating and serializing XML DOM documents.
 */
public class DOMHelper
{
	private static final ContLogger logger = ContLogger.getLogger(DOMHelper.class);

	
	/**
	 * One shared factory, configured once here. Each parse creates its own DocumentBuilder from
	 * it.
	 */
	private static final DocumentBuilderFactory DOC_BUILDER_FACTORY = DocumentBuilderFactory.newInstance();

	// Do not resolve external entities or DTDs while parsing
	static
	{
		try
		{
			DOC_BUILDER_FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
			DOC_BUILDER_FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DOC_BUILDER_FACTORY.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (ParserConfigurationException e)
		{
			// If a feature is unsupported, this is only logged, and parsing continues with the
			// factory's other settings.
			logger.alert ("", e);
		}
	}

	
	/**
	 * Returns null on any parse, I/O or configuration failure, after logging it. Callers must
	 * check for null.
	 */
	public static Document getDocument (InputStream XML)
	{
		Document dom = null;
		try
		{
			dom = DOC_BUILDER_FACTORY.newDocumentBuilder().parse (XML);
		}
		catch (SAXException e)
		{
			logger.alert ("", e);
		}
		catch (IOException e)
		{
			logger.alert ("", e);
		}
		catch (ParserConfigurationException e)
		{
			logger.alert ("", e);
		}
		return dom;
	}
	
	
	public static Document getDocument (String XML)
	{
		// The string is encoded as UTF-8 before parsing. A null string
		// throws NullPointerException.
		InputStream inputStream = new ByteArrayInputStream (XML.getBytes (StandardCharsets.UTF_8));
		return getDocument (inputStream);
	}
	
	
	/**
	 * A missing file is logged and gives null, the same as a parse failure.
	 */
	public static Document getDocument (File file)
	{
		FileInputStream fileInputStream = null;
		try
		{
			fileInputStream = new FileInputStream(file);
		}
		catch (FileNotFoundException e)
		{
			logger.critical ("Problems loading file " + file, e);
			return null;
		}

		return getDocument (fileInputStream);
	}
	

	public static Element getRootElement (InputStream XML)
	{
		Document dom = getDocument (XML);
		if (dom == null)
			return null;
   		return dom.getDocumentElement ();
	}
	
	
	public static Element getRootElement (String XML)
	{
		InputStream inputStream = new ByteArrayInputStream (XML.getBytes (StandardCharsets.UTF_8));
		return getRootElement (inputStream);
	}
	
	
	public static Element getRootElement (File file)
	{
		FileInputStream fileInputStream = null;
		try
		{
			fileInputStream = new FileInputStream(file);
		}
		catch (FileNotFoundException e)
		{
			logger.critical ("Problems loading file " + file, e);
			return null;
		}

		return getRootElement (fileInputStream);
	}
	
	
	/**
	 * Returns null if no DocumentBuilder can be created.
	 */
	public static Document initNewDocument()
	{
		Document dom;

		try
		{
		    dom = DOC_BUILDER_FACTORY.newDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException e)
		{
		    dom = null;
		}
		
		return dom;
	}
	
	
	/**
	 * Pretty-prints with an indent of 4. Returns null when serialization throws an IOException.
	 */
	public static String extractXMLString(Document dom)
	{
		StringWriter strWriter = null;
		XMLSerializer serializer = null;
		OutputFormat outFormat = null;
		String XML = null;

		try
		{
		    serializer = new XMLSerializer();
		    strWriter = new StringWriter();
		    outFormat = new OutputFormat();

		    outFormat.setIndenting(true);
			outFormat.setIndent(4);

		    serializer.setOutputCharStream(strWriter);
		    serializer.setOutputFormat(outFormat);
		    serializer.serialize(dom);
		    XML = strWriter.toString();
		    strWriter.close();
		}
		catch (IOException ioEx)
		{
		    logger.critical ("Error " + ioEx);
		}
		
		return XML;
	}

	
	
	
	/**
	 * The file is created or overwritten. Errors are logged, not thrown.
	 */
	public static void extractXMLFile(Document dom, String fileName)
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("The XML file name is:" + fileName);
		}

		try
		{
		    XMLSerializer serializer = new XMLSerializer();
		    Writer fileWriter = new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8);
		    OutputFormat outFormat = new OutputFormat();

		    outFormat.setIndenting(true);
			outFormat.setIndent(4);

		    serializer.setOutputCharStream(fileWriter);
		    serializer.setOutputFormat(outFormat);
		    serializer.serialize(dom);
		    fileWriter.close();
		}
		catch (IOException ioEx)
		{
			logger.critical ("Error " + ioEx);
		}
	}
	


	
	
	
	  /**
	   * Extracts all first level child elements of the xml element with the given
	   * name. Assume that xml is:
	   * <pre>
	   * <root>
	   *    <childA/>
	   *    <childB>
	   *        <child1/>
	   *        <child3/>
	   *    </childB>
	   *    <childC/>
	   *    <childB>
	   *        <child2/>
	   *    </childB>
	   * </root>
	   * </pre>
	   * Given <code>xml</code> as root and <code>"childB"</code> as name we would get a List
	   * containing the two childB elements
	   * @param xml the xml tree to search in
	   * @param tagName the first level child elements name
	   * @return a list containing all first level child elements with correct name
	   */
	  public static List<Element> getOneLevelElementsByTagName(Element xml, String tagName){
	    Element currElement = DOMUtil.getFirstElement(xml.getFirstChild());
	    List<Element> elements = new LinkedList<Element>();
	    while(currElement != null){
	      // The comparison uses getNodeName, so a namespace prefix is part of the name.
	      if (currElement.getNodeName().equals(tagName)){
	        elements.add(currElement);
	      }
	      currElement = getNextSiblingElement(currElement);
	    }
	    return elements;
	  }

	  /**
	   * Returns the next element sibling after the given node, never the node itself. Text and
	   * comment nodes are skipped. A null input or no later element gives null.
	   */
	  public static Element getNextSiblingElement(Node currElement){
	    if (currElement == null) return null;
	    Node currNode = currElement.getNextSibling();
	    while(currNode != null && currNode.getNodeType() != Node.ELEMENT_NODE){
	      currNode = currNode.getNextSibling();
	    }
	    return (Element)currNode;
	  }

	  /**
	   * Parses the XML string to a DOM document.
	   * @param xml the xml to parse
	   * @return the parsed document, null if parsing not possible
	   */
	public static Document createDOMDocument (String xml)
	  {
		  return getDocument(xml);
	  }
	  
	  /**
	   * Returns a String containing the given element as XML document instead of
	   * inline code.
	   * @param element The XML element to convert.
	   * @throws TransformerFactoryConfigurationError Propagated from the
	   * TransformerFactory implementation.
	   * @throws TransformerException Propagated from the Transformer.
	   */
	  public static String getXMLStringFromDOMElement( Element element )
	  throws TransformerFactoryConfigurationError, TransformerException
	  {
	    return getXMLStringFromDOMElement( element, false );
	  }
	  
	  /**
	   * Returns a String containing the given element as XML document instead of
	   * inline code.
	   * @param element The XML element to convert.
	   * @param omitDeclaration Whether the XML declaration should be ommited, i.e. "&lt;?xml ... ?&gt;".
	   * @throws TransformerFactoryConfigurationError Propagated from the
	   * TransformerFactory implementation.
	   * @throws TransformerException Propagated from the Transformer.
	   */
	  public static String getXMLStringFromDOMElement( Element element,
			  										   boolean omitDeclaration)
      throws TransformerFactoryConfigurationError, TransformerException
	  {
	    Source source = new DOMSource( element );
	    StringWriter out = new StringWriter();
	    StreamResult result = new StreamResult( out );
	    // A new TransformerFactory is created on every call.
	    Transformer transformer = TransformerFactory.newInstance().newTransformer();
	    if (omitDeclaration)
	    	transformer.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION, "yes");
	    // Output goes to a StringWriter, so this setting only affects the encoding named in the
	    // declaration; no bytes are encoded here.
	    transformer.setOutputProperty(OutputKeys.ENCODING,"iso-8859-1");
	    transformer.setOutputProperty(OutputKeys.INDENT,"yes");
	    transformer.transform( source, result);
	    return result.getWriter().toString();
	  }
	  
	  /**
	   * Searches all descendants, not just children, and returns the first match's text. With no
	   * match, item(0) is null, and the caught exception makes the result null.
	   */
	  public static String getTextContent(Element tag, String name){
		  String content = null;
		  try{
			  content = tag.getElementsByTagName(name).item(0).getTextContent();
		  }catch(Exception e){}
		  
		  return content;
	  }
}
