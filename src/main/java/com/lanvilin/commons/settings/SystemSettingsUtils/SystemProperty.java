/*
 * Holds one configuration setting parsed from a Property XML element and writes it back out as
 * XML. The constructor fills every field from attributes, putting defaults in place of empty or
 * absent ones, and turns the privacy, valuetype and brand text into objects through parseString
 * and ValueTypeFactory. getXMLElement rebuilds an element from the fields, toString serialises
 * that element to text, and getXMLElementWithDifferentValue swaps in another value. After
 * construction only the value and the privacy can change, and properties sort by name.
 */
package com.lanvilin.commons.settings.SystemSettingsUtils;

import com.lanvilin.commons.settings.SystemSettings;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SystemProperty implements Comparable<SystemProperty> {
	
	private PropertyPrivacy privacy;
	private ValueType valueType;
	/**
	 * value is the setting in effect and may differ from defaultValue, and getXMLElement writes
	 * both back out.
	 */
	private String value;
	private String defaultValue;
	private String name;
	private String description;
	private String category;
	private String group;
	private String info;
	private PropertyBrand brand;
	private String excludedProducts;
	
	/**
	 * Used when the category or group attribute is empty or absent, since DOM getAttribute returns
	 * an empty string for a missing attribute.
	 */
	public static final String DEFAULT_CATEGORY_NAME = "General";
	public static final String DEFAULT_GROUP_NAME = "General";
	
	public String getExcludedProducts() {
		return excludedProducts;
	}
	
	public PropertyBrand getBrand() {
		return brand;
	}
	
	public PropertyPrivacy getPrivacy() {
		return privacy;
	}
	
	public String getGroup() {
		return group;
	}
	
	public String getInfo() {
		return info;
	}
	
	public ValueType getValueType() {
		return valueType;
	}
	
	public String getValue() {
		return value;
	}
	
	public String getDefaultValue() {
		return defaultValue;
	}
	
	public String getName() {
		return name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getCategory() {
		return category;
	}
	
	private SystemProperty() {
	}
	
	/**
	 * In this Constructor, the preferences are parsed out of the given XML
	 * element. The structure looks like the following:
	 * <Property name="local.date.format.short" value="dd.MM.yyyy"
	 * description="None" privacy="public" valuetype="string" />
	 * 
	 * @param propertyXMLElement the given XML element
	 */
	public SystemProperty(Element propertyXMLElement) {
		
		name = propertyXMLElement.getAttribute("name");
		// An absent defaultValue becomes the empty string.
		defaultValue = propertyXMLElement.getAttribute("defaultValue");
		// hasAttribute tells an absent value from an explicit empty one, so value="" stays empty
		// while a missing attribute copies defaultValue.
		if (propertyXMLElement.hasAttribute("value")){
			value=propertyXMLElement.getAttribute("value");
		} else {
			value=defaultValue;
		}
		description = propertyXMLElement.getAttribute("description");
		
		// For example, a property named local.date.format.short with no description takes that
		// name as its description.
		if (description.equals("")) {
			description = name;
		}
		
		// Any privacy text other than public or private, including none, becomes Protected.
		privacy = PropertyPrivacy.parseString(propertyXMLElement
				.getAttribute("privacy"));
		
		// A missing or unknown valuetype gets a StringValueType from the factory.
		valueType = ValueTypeFactory.getValueType(propertyXMLElement
				.getAttribute("valuetype"));
		category = propertyXMLElement.getAttribute("category");
		if (category.equals("")) {
			category = DEFAULT_CATEGORY_NAME;
		}
		group = propertyXMLElement.getAttribute("group");
		if (group.equals("")) {
			group = DEFAULT_GROUP_NAME;
		}
		// info and excludedProducts stay empty strings when absent and get no default.
		info = propertyXMLElement.getAttribute("info");
		excludedProducts = propertyXMLElement.getAttribute("excludedProducts");
		
		// Only restricted maps to RGOnly, and everything else, including an absent attribute, is
		// AllBrands.
		brand = PropertyBrand.parseString(propertyXMLElement
				.getAttribute("brand"));
	}
	
	/**
	 * sets a new privacy for the property
	 * 
	 * @param privacy
	 *            the new privacy for the property
	 */
	
	public void setPrivacy(PropertyPrivacy privacy) {
		this.privacy = privacy;
	}
	
	/**
	 * sets a new value for the property
	 * 
	 * @param value
	 *            the new value for the property
	 */
	public void setValue(String value) {
		// Stores the string as given, and valueType.isValid is not consulted.
		this.value = value;
	}
	
	/**
	 * Assigns the privacy with the same effect as setPrivacy and returns nothing.
	 */
	public void getPrivacy(PropertyPrivacy privacy) {
		this.privacy = privacy;
	}
	
	public String toString() {
		
		try {
			// Serialises the element from getXMLElement with no XML declaration and with
			// indentation, and any exception is printed to standard error and an empty string
			// returned.
			Element propertyElement = getXMLElement();
			
			TransformerFactory transfac = TransformerFactory.newInstance();
			Transformer trans = transfac.newTransformer();
			trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			trans.setOutputProperty(OutputKeys.INDENT, "yes");
			
			// create string from xml tree
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			DOMSource source = new DOMSource(propertyElement);
			trans.transform(source, result);
			return sw.toString();
			
		} catch (Exception e) {
			System.err.println("XML Transformer error");
			System.err.println(e.getMessage());
			return "";
		}
		
	}
	
	/**
	 * Builds a new single-element DOM document on each call, so editing the returned element does
	 * not change this property. Privacy and brand are written through toString, giving the same
	 * words their parsers accept, and an EnumValueType writes enum:a,b,c, which the factory parses
	 * back.
	 */
	public Element getXMLElement() {
		try {
			DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element property = doc.createElement("Property");
			property.setAttribute("name", name);
			property.setAttribute("value", value);
			property.setAttribute("defaultValue", defaultValue);
			property.setAttribute("description", description);
			property.setAttribute("privacy", privacy.toString());
			property.setAttribute("valuetype", valueType.toString());
			property.setAttribute("category", category);
			property.setAttribute("group", group);
			property.setAttribute("info", info);
			property.setAttribute("excludedProducts", excludedProducts);
			property.setAttribute("brand", brand.toString());
			return property;
		} catch (ParserConfigurationException e) {
			// When the parser cannot be configured, the message goes to standard error and null is
			// returned.
			System.err.println("Problems in parser configuration. this shouldn't really happen");
			System.err.println(e.getMessage());
			return null;
		}
	}
	
	public Element getXMLElementWithDifferentValue(String newValue) {
		
		// Only the returned element carries newValue, and this property's own value is left as it
		// was.
		Element element = this.getXMLElement();
		element.setAttribute("value", newValue);
		
		return element;
		
	}
	
	/**
	 * only for local testing
	 */
	public static void main(String[] args) {
		
		// Prints four date and time format properties through SystemSettings, sets the first and
		// prints all four again, then sets the second and third and prints them a third time.
		try {
			String propertyName1 = "local.date.format.short";
			String propertyName2 = "local.date.time.format.short";
			String propertyName3 = "local.time.format.short";
			String propertyName4 = "local.date.time.format.long";
			
			System.out.println("Property1="
					+ SystemSettings.getProperty(propertyName1));
			System.out.println("Property2="
					+ SystemSettings.getProperty(propertyName2));
			System.out.println("Property3="
					+ SystemSettings.getProperty(propertyName3));
			System.out.println("Property4="
					+ SystemSettings.getProperty(propertyName4));
			System.out.println();
			
			SystemSettings.setSystemProperty(propertyName1, "MM/dd/yyyy");
			
			System.out.println("Property1="
					+ SystemSettings.getProperty(propertyName1));
			System.out.println("Property2="
					+ SystemSettings.getProperty(propertyName2));
			System.out.println("Property3="
					+ SystemSettings.getProperty(propertyName3));
			System.out.println("Property4="
					+ SystemSettings.getProperty(propertyName4));
			
			SystemSettings.setSystemProperty(propertyName2, "MM/dd/yyyy H:mm:ss");
			SystemSettings.setSystemProperty(propertyName3, "H:mm:ss");
			System.out.println();
			
			System.out.println("Property1="
					+ SystemSettings.getProperty(propertyName1));
			System.out.println("Property2="
					+ SystemSettings.getProperty(propertyName2));
			System.out.println("Property3="
					+ SystemSettings.getProperty(propertyName3));
			System.out.println("Property4="
					+ SystemSettings.getProperty(propertyName4));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int compareTo(SystemProperty o) {
		// Compares names with String.compareTo, so the order is case-sensitive and every other
		// field is ignored.
		return this.getName().compareTo(o.getName());
	}

}
