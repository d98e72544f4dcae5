/*
 * Builds an XML document as text in a StringBuilder, keeping open element names on a stack that
 * also sets the indentation depth. Callers open elements with startElement, add attributes, text,
 * comments, leaf elements or serialized DOM elements, and close with endElement; the root opened
 * by the constructor is closed only by extractToFile or extractToString. After setOutputFile,
 * endElement streams most of the buffer to the file once it passes threshold characters.
 */
package com.lanvilin.commons.util;

import com.lanvilin.commons.util.logging.ContLogger;
import com.sun.org.apache.xml.internal.serialize.OutputFormat;
import com.sun.org.apache.xml.internal.serialize.XMLSerializer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * Utility for creating relatively simple xml documents.
 * When an output file is set, the buffer is flushed to it once it grows past the threshold.
 */
public class XMLBuilder {

	private static final ContLogger	logger			= ContLogger.getLogger(XMLBuilder.class);
	/**
	 * Trailing characters kept in memory after each dump, so recent markup is still in the buffer
	 * for writeAttribute and undoElement.
	 */
	private static final int		buff			= 2000;
	private static final int		threshold		= 2000000;
	
	private Stack<String>			openTags		= new Stack<String>();
	private String					lastTag			= "";
	private StringBuilder			sb				= new StringBuilder();
	
	FileWriter fw = null;
	
	
	/**
	 * Manual test that streams about 5.5 million repeated groups to a file, printing memory use
	 * and buffer length every 100,000 iterations.
	 */
	public static void main (String[] args) {
		DOMBuilder t = new DOMBuilder("mini");
		t.writeElement("dude", "sweet");
		Document d = t.getDocument();
		Element e = d.getDocumentElement();
		System.out.println("starting XMLBuilder test");
		System.out.println(Utils.getMemoryUsage());
		XMLBuilder domb = new XMLBuilder("root");
		try {
			domb.setOutputFile("c:\\tmp\\xmlbuilder.xml");
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		for (long i=0; i < 5500000; i++) {
			domb.startElement("yaacov");
			domb.appendComment("a comment text yay");
			domb.writeElement("element1", "value1");
			domb.endElement();
			domb.startElement("COCO");
			domb.writeAttribute("attr1", "value2");
			domb.writeText("this is regular not comment");
			domb.endElement();				// no check that the element it's closing is the same one that was just opened
			domb.appendElement(e);
			if (i % 100000 == 0){
			System.out.println(i);
			System.out.println(Utils.getMemoryUsage());
			System.out.println(domb.sb.length());}
		}
		try {
			domb.extractToFile();
		} catch (IOException e1){
			e1.printStackTrace();
		}
		System.out.println(Utils.getMemoryUsage());
	}
	
	public void setOutputFile(String filename) throws IOException {
		fw = new FileWriter(filename, StandardCharsets.UTF_8);
	}
	
	public XMLBuilder(String rootElement) {
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<");
		sb.append(rootElement);
		sb.append(">");
		
		openTags.push(rootElement);
	}
	
	//add comment where needed
	public void appendComment(String text) {
		ident();
		sb.append("<!-- ");
		sb.append(text);
		sb.append(" -->");
	}
	
	public void appendElement(Element additionalEntities) {
		StringWriter sw = new StringWriter();
		XMLSerializer serializer = new XMLSerializer();
	    serializer.setOutputCharStream(sw);
	    OutputFormat outFormat = new OutputFormat();
	    outFormat.setIndenting(true);
	    outFormat.setIndent(4);
	    outFormat.setOmitXMLDeclaration(true);
	    serializer.setOutputFormat(outFormat);
		try {
			serializer.serialize(additionalEntities);
		} catch (IOException e) {
			logger.critical("Serious error when appending DOM element, this shouldn't happen", e);
		}
		//so now we have a string to add
		String [] elementLines = sw.toString().split("\n");
		// Each serialized line starts on a new line at the current depth, added to the
		// serializer's own four-space indentation of nested children.
		for (String line : elementLines){
			ident();
			sb.append(line);
		}
	}
	
	public String endElement() {
		String element = openTags.pop();
		if (element.equals(lastTag)){ //For form sake; "<foo><bar> </bar></foo>" is better than "<foo><bar> \n</bar>\n</foo>
			lastTag="";
		} else {
			ident();
		}
		sb.append("</");
		sb.append(Utils.escapeChars(element));
		sb.append(">");
		// Only closing tags trigger a dump, and only when a file is set; the return value is null
		// on success or the IOException message on failure.
		if (sb.length() > threshold) {
			try {
				dumpToFile();
			} catch (IOException e) {
				logger.critical("cannot dump to file.", e);
				return e.getMessage();
			}
		}
		return null;
	}

	public void extractToFile() throws IOException{
		// The closing tag written is for the element on top of the stack, which is the root only
		// when every startElement has been ended.
		if (fw != null) {
			fw.write(sb.toString());
			fw.write("\n</");
			fw.write(openTags.peek());
			fw.append(">");
			fw.close();
		}
	}
	
	public String extractToString(){
		// A file-backed builder may already have flushed earlier parts out of the buffer, so no
		// string is returned.
		if (fw != null) {return null;}
		return sb.toString() + "\n</" + openTags.peek() + ">";
	}

	//element will take any string, and escape anything that isn't strictly acceptable.
	public void startElement(String tag) {
		ident();
		openTags.push(tag);
		lastTag=tag;
		sb.append("<");
		sb.append(Utils.escapeChars(tag));
		sb.append(">");
	}

	public void undoElement() { 
		// Cuts the buffer at the last "<" followed by the innermost open tag, discarding that
		// start tag and everything written after it.
		sb.setLength(sb.lastIndexOf("<" + openTags.pop()));
	}

	
	public void writeAttribute(String name, String value){
		StringBuilder attribute = new StringBuilder();
		attribute.append(" ");
		attribute.append(Utils.escapeChars(name));
		attribute.append("=\"");
		attribute.append(Utils.escapeChars(value));
		attribute.append("\"");
		// Valid only right after startElement, while the last character is that tag's ">":
		// "<COCO>" becomes "<COCO attr1="value2">".
		sb.insert(sb.length()-1,attribute);// put the new attribute string right before >
	}
	
	public void writeElement(String tag, String value) {
		ident();
		// Clearing lastTag makes the enclosing endElement put its closing tag on a new, indented
		// line.
		lastTag="";
		sb.append("<");
		sb.append(Utils.escapeChars(tag));
		sb.append(">");
		sb.append(Utils.escapeChars(value));
		sb.append("</");
		sb.append(Utils.escapeChars(tag));
		sb.append(">");
	}

	public void writeText(String value) {
		sb.append(Utils.escapeChars(value));
	}
	
	private void ident() {
		// Four spaces per open tag, root included, so a direct child of the root gets four spaces.
		sb.append("\n");
		for (int i=0; i<openTags.size(); i++){
			sb.append("    ");
		}
	}
	
	private void dumpToFile() throws IOException {
		if (fw != null) {
			// Runs only after the buffer passed threshold, so the kept tail of buff characters
			// always exists.
			fw.write(sb.substring(0, sb.length() - buff));
			sb = new StringBuilder(sb.substring(sb.length() - buff));
		}
	}
}
