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
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Static helpers that parse XML from a stream, string or file into a DOM, write a DOM back out as
 * indented text, and walk the direct child elements of a node.
 */
public class DOMUtil {
    private static final ContLogger logger = ContLogger.getLogger(DOMUtil.class);
    /**
     * One factory is shared by every parse, so the parser features set below apply to all of them.
     * Each call creates its own DocumentBuilder from it.
     */
    private static final DocumentBuilderFactory DOC_BUILDER_FACTORY = DocumentBuilderFactory.newInstance();

    // External entities and external DTDs are not resolved while parsing
    static {
        try {
            DOC_BUILDER_FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
            DOC_BUILDER_FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DOC_BUILDER_FACTORY.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            // setFeature throws on the first feature the parser rejects, so any feature after it
            // in this block keeps the parser's default. The failure is only logged and the class
            // still loads.
            logger.critical("Cannot disable external entities on the XML parser", e);
        }
    }

    /**
     * This method takes an input stream and returns an instance of {@link Document}
     * 
     * @param XML The InputStream
     * @return Document
     */
    public static Document getDocument(InputStream XML) throws SAXException, IOException, ParserConfigurationException {
        return getDocument(XML, false);
    }

    /**
     * This method takes an input stream and returns an instance of {@link Document}
     * 
     * @param XML The InputStream
     * @return Document
     */
    public static Document getDocument(InputStream XML, boolean ignoreHeaderEncoding) throws SAXException, IOException,
            ParserConfigurationException {
        // With ignoreHeaderEncoding the bytes are decoded by an InputStreamReader in the platform
        // default charset, so the encoding named in the XML declaration is not used. Otherwise the
        // parser works out the encoding from the raw bytes and the declaration.
        if (ignoreHeaderEncoding) 
            return DOC_BUILDER_FACTORY.newDocumentBuilder().parse(new InputSource(new InputStreamReader(XML)));
        return DOC_BUILDER_FACTORY.newDocumentBuilder().parse(XML);
    }

    /**
     * This method takes a String and returns an instance of {@link Document}
     * 
     * @param XML The XML string
     * @return Document
     */
    public static Document getDocument(String XML) throws SAXException, IOException, ParserConfigurationException {
        // The string is encoded as UTF-8 before parsing. The parser then decodes those bytes as
        // described for the stream overload.
        InputStream inputStream = new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8));
        return getDocument(inputStream);
    }

    /**
     * This method takes a File and returns an instance of {@link Document}
     * 
     * @param file The File that contains the XML
     * @return Document
     */
    public static Document getDocument(File file) throws SAXException, IOException, ParserConfigurationException {
        FileInputStream fileInputStream = null;
        try {
            // A missing file is logged and gives null instead of an exception, so callers must
            // check for null. Parse and read errors still throw.
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            logger.critical("Problems loading file " + file, e);
            return null;
        }
        return getDocument(fileInputStream);
    }

    /**
     * This method takes an input stream and returns an instance of {@link Element}
     * 
     * @param XML The InputStream to convert to Element
     * @return Element
     */
    public static Element getRootElement(InputStream XML) throws SAXException, IOException, ParserConfigurationException {
        Document dom = getDocument(XML);
        return dom.getDocumentElement();
    }

    /**
     * This method takes a String and returns an instance of {@link Element}
     * 
     * @param XML The XML string
     * @return Element
     */
    public static Element getRootElement(String XML) throws SAXException, IOException, ParserConfigurationException {
        InputStream inputStream = new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8));
        return getRootElement(inputStream);
    }

    /**
     * This method takes a File and returns an instance of {@link Element}
     * 
     * @param file The File that contains the XML
     * @return Element
     */
    public static Element getRootElement(File file) throws SAXException, IOException, ParserConfigurationException {
        FileInputStream fileInputStream = null;
        try {
            // As in getDocument(File), a missing file gives null after logging, and other failures
            // throw.
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            logger.critical("Problems loading file " + file, e);
            return null;
        }
        return getRootElement(fileInputStream);
    }

    /**
     * This method returns a new XML Document
     * 
     * @return Document
     */
    public static Document initNewDocument() {
        try {
            // Returns null when the factory cannot create a builder, so callers must handle null.
            return DOC_BUILDER_FACTORY.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            return null;
        }
    }

    /**
     * This method extract an XML String from a given DOM Document
     * 
     * @param dom The Document to serialize
     * @return The XML string
     */
    public static String extractXMLString(Document dom) {
        // Output is indented by 4 spaces. Returns null when serialization fails with an
        // IOException; the error is only logged.
        StringWriter strWriter = null;
        XMLSerializer serializer = null;
        OutputFormat outFormat = null;
        String XML = null;

        try {
            serializer = new XMLSerializer();
            strWriter = new StringWriter();
            outFormat = new OutputFormat();
            outFormat.setIndenting(true);
            outFormat.setIndent(4);
            // The very wide line width keeps the serializer from wrapping long lines of text.
            outFormat.setLineWidth(10000);

            serializer.setOutputCharStream(strWriter);
            serializer.setOutputFormat(outFormat);
            serializer.serialize(dom);
            XML = strWriter.toString();
            strWriter.close();
        } catch (IOException ioEx) {
            logger.critical("Error " + ioEx);
        }

        return XML;
    }

    /**
     * This method extract an XML File from a given DOM Document
     * 
     * @param dom The Document to serialize
     * @param fileName The name of the file to write
     */
    public static void extractXMLFile(Document dom, String fileName) {
        // Errors are logged and not rethrown, so the caller gets no sign that the file was not
        // written. Unlike extractXMLString, no line width is set here, so the serializer's default
        // applies.
        if (logger.isDebugEnabled()) {
            logger.debug("The XML file name is:" + fileName);
        }
        try {
            XMLSerializer serializer = new XMLSerializer();
            // fileName is created or an existing file truncated, and written in UTF-8, as the
            // declaration says.
            Writer fileWriter = new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8);
            OutputFormat outFormat = new OutputFormat();
            outFormat.setIndenting(true);
            outFormat.setIndent(4);

            serializer.setOutputCharStream(fileWriter);
            serializer.setOutputFormat(outFormat);
            serializer.serialize(dom);
            fileWriter.close();
        } catch (IOException ioEx) {
            logger.critical("Error " + ioEx);
        }

    }

    /**
     * This method gets a list of Elements contained in a passed elements with a specific tag name. 
     * This method will only return the elements at the next level (not recursive).
     * 
     * @param xml The passed XML Element to look for the Element names into
     * @param tagName The name of the desired Element to search for
     * @return The matching child Elements
     */
    public static List<Element> getOneLevelElementsByTagName(Element xml, String tagName) {
        // Only direct children are checked; text and comment nodes between elements are skipped.
        // The match is on getNodeName, which includes any namespace prefix. An element without
        // children gives an empty list, and xml must not be null.
        Element currElement = DOMUtil.getFirstElement(xml.getFirstChild());
        List<Element> elements = new LinkedList<Element>();
        while (currElement != null) {
            if (currElement.getNodeName().equals(tagName)) {
                elements.add(currElement);
            }
            currElement = DOMUtil.getNextSiblingElement(currElement);
        }
        return elements;
    }

    /**
     * Takes a {@link Node} and returns the first node that is an Element, so a TEXT node is not returned, 
     * only actual elements. If no {@link Element} is found, then a NULL is returned.
     * This method uses the {@link Node#getNextSibling()} to observe the other siblings until a valid {@link Element} 
     * is found
     * 
     * @param currElement The current Node, in the Element's case, the first child
     * @return the first actual {@link Element}
     */
    public static Element getFirstElement(Node currElement) {
        // Unlike getNextSiblingElement, the given node itself is checked first and is returned
        // when it is an element.
        if (currElement == null) {
            return null;
        }
        Node currNode = currElement;
        while (currNode != null && currNode.getNodeType() != Node.ELEMENT_NODE) {
            currNode = currNode.getNextSibling();
        }
        return (Element) currNode;
    }

    /**
     * Takes a {@link Node} and returns the next node that is an Element, so a TEXT node is not returned, only actual elements.
     * If no {@link Element} is found, then a {@code NULL} is returned.
     * 
     * This method uses the {@link Node#getNextSibling()} to observe the other siblings until a valid {@link Element} is found
     * 
     * @param currElement The Element to find the next sibling
     * @return the first actual {@link Element}
     */
    public static Element getNextSiblingElement(Node currElement) {
        if (currElement == null) {
            return null;
        }
        // Starts from the sibling, so the given node is never returned even if it is an element.
        Node currNode = currElement.getNextSibling();
        while (currNode != null && currNode.getNodeType() != Node.ELEMENT_NODE) {
            currNode = currNode.getNextSibling();
        }
        return (Element) currNode;
    }

    /**
     * This method takes a XML string and returns a corresponding DOMDocument.
     * 
     * @param xml The XML in string format
     * @return DOMDocument
     */
    public static Document createDOMDocument(String xml) throws SAXException, IOException,
            ParserConfigurationException {
        return getDocument(xml);
    }

    /**
     * Returns the text of the first element named name at any depth below tag, in document order.
     * A null tag, no match or any other exception gives null.
     */
    public static String getTextContent(final Element tag, final String name) {
        try {
            return tag.getElementsByTagName(name).item(0).getTextContent();
        } catch (Exception e) {
            return null;
        }
    }
}
