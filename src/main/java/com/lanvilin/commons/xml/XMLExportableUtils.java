package com.lanvilin.commons.xml;

import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Class which holds helper functionality to deal with xml.
 *
 */
public abstract class XMLExportableUtils {

	private static final ContLogger logger = ContLogger.getLogger(XMLExportableUtils.class);
	
	public static final int PRETTY_PRINT_INDENT_NUMBER = 4;
	
	/**
	 * A node built in memory and rendered by toXml, without a DOM. Text and attribute values are
	 * escaped when set, so toXml writes them as they are.
	 */
	public static class Tag {
		private String name;
		private String textContent;
		private boolean isCDATA = false;
		private List<Tag> children;
		private Map<String, String> attributes;
		/**
		 * Constructor of a xml tag
		 * @param name: Tag name
		 */
		public Tag(String name){
			children = new ArrayList<Tag>();
			attributes = new HashMap<String, String>();
			this.name = name;
		}
		
		/**
		 * Constructor of a xml tag, and adds it directly to parent tag 
		 * @param name Name of child tag
		 * @param parentTag Parent tag
		 */
		public Tag(String name, Tag parentTag){
			// Calls this(name) first so the child and attribute collections exist before the tag
			// is added to its parent.
			this(name);
			parentTag.addChild(this);
		}
		
		public void setTextContent(String textContent, boolean useCDATA){
			// Non-CDATA text is escaped once, here. CDATA text is stored raw and only wrapped in
			// the CDATA markers by toXml.
			this.textContent = useCDATA ? textContent : Utils.escapeCharsSmart(textContent, true);
			isCDATA = useCDATA;
		}
		
		/**
		 * set an attributes to the tag.
		 * @param name: the attribute name
		 * @param value: the attribute value, if null or empty the attribute is not added
		 * @return true if a new attribute is added, otherwise false.
		 */
		public boolean setAttribute(String name, String value){
			return setAttribute(name, value, false);
		}
		
		/**
		 * set an attributes to the tag.
		 * @param name The attribute name
		 * @param value The attribute value, if null will be written as empty
		 * @param addIfEmpty if true add regardless of whether value is empty or null
		 * @return true if a new attribute is added, otherwise false.
		 */
		public boolean setAttribute(String name, String value, boolean addIfEmpty){
			if ((name==null)||name.trim().isEmpty()) {
				return false;
			}
			
			// A value that is only whitespace counts as empty and is skipped unless addIfEmpty is
			// set.
			if (!addIfEmpty && ((value==null)||value.trim().isEmpty())) {
				return false;
			}
			
			// Only the value is escaped; the name is written as given. With addIfEmpty, a null
			// value is written as an empty string.
			attributes.put(name, Utils.escapeChars(Utils.nvl(value, "")));
			
			return true;
		}
		
		public void addChild(Tag child){
			children.add(child);
		}
		
		public String toXml(){
			StringBuilder sb = new StringBuilder();
			
			sb.append("<" + name);
			
			// Attributes sit in a HashMap, so their order in the output need not match the order
			// they were set.
			for (Map.Entry<String, String> att : attributes.entrySet()){
				sb.append(" " + att.getKey() + "=\"" + att.getValue() + "\"");
			}
			
			// A tag with no text and no children closes itself, e.g. <a x="1"/>. Empty text is not
			// null, so it gives <a></a>.
			if (isImmediateClosure()){
				sb.append("/>");
			}
			else{
				sb.append(">");
			}
			
			if (textContent!=null){
				String str = textContent;
				if (isCDATA){
					str = "<![CDATA[" + str + "]]>";
				}
				sb.append(str);
			}
			
			if (!children.isEmpty()){
				for (Tag child : children){
					sb.append(child.toXml());
				}
			}
			
			if (!isImmediateClosure()){
				sb.append("</" + name + ">");
			}
			
			return sb.toString();
			
		}
		
		private boolean isImmediateClosure(){
			return (textContent==null)&&children.isEmpty();
		}
	}
	
	/**
	 * Uses pretty print transform and never throws an exception, but returns the original xml on failure.
	 * @see {@link XMLExportableUtils#prettyPrint(String, boolean)}
	 * @param xml
	 * @return
	 */
	public static String prettyPrint(String xml) {
		// Catches Throwable, including Errors, so this overload never throws and returns the input
		// unchanged on any failure.
		try {
			return prettyPrint(xml, false);
		} catch (Throwable e) {
			return xml;
		}
	}
	
	/**
	 * Uses pretty print functionality to print the input xml.
	 * It uses xerces' serializer, which is not governed by any technical specification.
	 * @param xml			The xml to pretty print
	 * @param throwException if true throws exception in case of error, otherwise return original
	 * @return				The pretty printed string.
	 */
	public static String prettyPrint(String xml, boolean throwException) throws Throwable {
		return prettyPrint(xml, throwException, false);
	}
	
	/**
	 * Uses pretty print functionality to print the input xml.
	 * It uses xerces' serializer, which is not governed by any technical specification.
	 * @param xml			The xml to pretty print
	 * @param throwException if true throws exception in case of error, otherwise return original
	 * @param omitComments	true to omit comments (if any) from the output 
	 * @return				The pretty printed string.
	 */
	public static String prettyPrint(String xml, boolean throwException, boolean omitComments) throws Throwable {
	    try {
	        Document document = DOMUtil.getDocument(StringToStreamCovertor.convertToInputStream(xml), true);
	        
	        OutputFormat format = new OutputFormat(document);
	        // Lines wrap at 65 characters, and each nesting level is indented by
	        // PRETTY_PRINT_INDENT_NUMBER (4) spaces.
	        format.setLineWidth(65);
	        format.setIndenting(true);
	        format.setIndent(PRETTY_PRINT_INDENT_NUMBER);
	        format.setOmitComments(omitComments);
	        Writer out = new StringWriter();
	        XMLSerializer serializer = new XMLSerializer(out, format);
	        serializer.serialize(document);

	        return out.toString();
	    } catch (Throwable e) {
	        if (!throwException) {
	            // Logs the whole input XML at critical level before returning it unchanged.
	            logger.critical("Could not pretty print the following XML: \n" + xml, e);
	            return xml;
	        } else {
	            throw e;
	        }
	    }
	}

}
