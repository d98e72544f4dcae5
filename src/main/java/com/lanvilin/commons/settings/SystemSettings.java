/*
 * Loads the Property elements of the "SystemSetting" topic from ConfigurationManager once, at
 * class load, into a static map keyed by property name, and answers typed reads (int, long,
 * boolean, list, decrypted text, durations converted to milliseconds or seconds) from that map.
 * Writes go through setSystemProperty or changeSystemPropertyPrivacy, which change the in-memory
 * SystemProperty and then rewrite conf/configuration.xml through updateSystemProperty. After a
 * value write is saved, setSystemProperty calls the listeners enlisted for that name. Both maps
 * are plain HashMaps with no locking.
 */
package com.lanvilin.commons.settings;

import com.lanvilin.commons.exception.ir.InvalidValueException;
import com.lanvilin.commons.settings.SystemSettingsUtils.ConfigurationBackendException;
import com.lanvilin.commons.settings.SystemSettingsUtils.EncryptedValueType;
import com.lanvilin.commons.settings.SystemSettingsUtils.PropertyListener;
import com.lanvilin.commons.settings.SystemSettingsUtils.PropertyPrivacy;
import com.lanvilin.commons.settings.SystemSettingsUtils.SystemProperty;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SystemSettings {

	private final static ContLogger logger = ContLogger
			.getLogger(SystemSettings.class);

	/**
	 * Keyed by SystemProperty.getName(); a later property with the same name replaces the earlier
	 * one, both during loading and in addProperty.
	 */
	private static Map<String, SystemProperty> properties = null;
	/**
	 * For each property name, the listeners that setSystemProperty calls after a saved change;
	 * enlistForPropertyChange keeps each listener at most once per name.
	 */
	private static Map<String, List<PropertyListener>> propertyListeners = new HashMap<String, List<PropertyListener>>();


	/**
	 * initialize system settings
	 */
	static {
		// Fills the map before any static method can read it, since every getter dereferences
		// properties directly.
		init();
	}

	/**
	 * initialize system settings
	 * 
	 */
	private static void init() {
		initProperties();
	}

	/**
	 * initialize system settings: load the properties of the SystemSetting topic
	 * 
	 */
	private static void initProperties() {
		// Assigns a new map rather than clearing the old one, so properties added later through
		// addProperty live only in this instance.
		properties = new HashMap<String, SystemProperty>();

		Element systemSettings = ConfigurationManager
				.getTopic("SystemSetting");
		Element property = null;

		// getElementsByTagName searches all descendants in document order, so nested Property
		// elements are loaded too, and with a duplicate name the last one wins.
		NodeList nl = systemSettings.getElementsByTagName("Property");
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				property = (Element) nl.item(i);
				SystemProperty sp = new SystemProperty(property);
				properties.put(sp.getName(), sp);
			}
		}
	}

	 /**
	 * Get the value of the system property by propertyName
	 *
	 * @param propertyName String
	 * @return String
	 */
	public static String getProperty(String propertyName) {
		// An unknown name gives null rather than an exception; the typed getters below turn that
		// null into their defaults.
		SystemProperty property = properties.get(propertyName);
		if (property == null) {
			return null;
		}
		return property.getValue();
	}

	/**
	 * Returns {@link SystemProperty} object
	 *
	 * @param propertyName String
	 * @return SystemProperty
	 */
	public static SystemProperty getSystemProperty(String propertyName){
		return properties.get(propertyName);
	}

	/**
	 * Get all the SystemProperties
	 *
	 * @return SystemProperty
	 */
	public static TreeSet<SystemProperty> getProperties() {
		// A new TreeSet is built on each call, ordered by SystemProperty's natural ordering, so
		// callers can change it without touching the map.
		return new TreeSet<SystemProperty>(properties.values());
	}

	/**
	 * Used when an instance of {@link PropertyListener} needs to be notified about changes in the property value (assuming
	 * an update to the system properties)
	 *
	 * @param listener PropertyListener
	 * @param propertyName String
	 */
	public static void enlistForPropertyChange(PropertyListener listener, String propertyName){
		if (propertyListeners.containsKey(propertyName)){
			List<PropertyListener> list = propertyListeners.get(propertyName);
			// contains uses equals, so enlisting the same listener twice for one name leaves a
			// single entry.
			if (!list.contains(listener)){
				list.add(listener);
				propertyListeners.put(propertyName, list);
			}
		} else {
			List<PropertyListener> list = new ArrayList<PropertyListener>();
			list.add(listener);
			propertyListeners.put(propertyName, list);
		}
	}

	public static void addProperty(Element property) throws InvalidValueException, ConfigurationBackendException{
		addProperty(property, null);
	}

	/**
	 * A null overidePrivacy keeps the privacy read from the element. The put comes first so that
	 * setSystemProperty finds this new object, and doEncrypt false stores an encrypted-type value
	 * exactly as the element holds it.
	 */
	public static void addProperty(Element property, PropertyPrivacy overidePrivacy) throws InvalidValueException, ConfigurationBackendException{
		SystemProperty sp = new SystemProperty(property);
		if (overidePrivacy != null) {
			sp.setPrivacy(overidePrivacy);
		}
		properties.put(sp.getName(), sp);
		setSystemProperty(sp.getName(), sp.getValue(), false);
	}

	@Deprecated
	public static void setSystemProperty(String propertyName, String value) throws InvalidValueException, ConfigurationBackendException{
		setSystemProperty(propertyName, value, true);
	}

	/**
	 * Assigns the argument value to the system property argument specified and updates the configuration
	 *
	 * @param propertyName String
	 * @param value String
	 * @param doEncrypt boolean
	 * @throws InvalidValueException
	 * @throws ConfigurationBackendException
	 */
	@Deprecated
	public static void setSystemProperty(String propertyName, String value, boolean doEncrypt) throws InvalidValueException, ConfigurationBackendException{
		// An unknown name throws instead of creating the property; only addProperty creates one.
		SystemProperty property = getSystemProperty(propertyName);
		if (property == null){
			throw new ConfigurationBackendException("property " + propertyName + " not found");
		}
		// Validation runs on the raw value before any encryption, so for an encrypted type it is
		// the plaintext that is checked.
		if (property.getValueType().isValid(value)){
			String oldValue = property.getValue();
			try {
				if ((property.getValueType() instanceof EncryptedValueType) && doEncrypt){
					value = Cipher.encrypt(value);
				}
				property.setValue(value);
				updateSystemProperty(property);
			} catch (Throwable e){
				property.setValue(oldValue);
				throw new ConfigurationBackendException("Cannot save property to file", e);
			}
			// Listeners run in the order they were enlisted and receive the updated property; an
			// exception from one propagates after the file has already been saved.
			if (propertyListeners.containsKey(propertyName)){
				List<PropertyListener> listeners = propertyListeners.get(propertyName);
				if (listeners != null){
					for (PropertyListener listener : listeners){
						listener.update(property);
					}
				}
			}
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("value \"");
			sb.append(value);
			sb.append("\" is invalid for property ");
			sb.append(propertyName);
			throw new InvalidValueException(sb.toString());
		}
	}


	/**
	 * Changes the privacy of every property in the category whose privacy is not {@link PropertyPrivacy#Private}
	 */
	public static void changeSystemPropertyCategoryPrivacy(String category, String privacy){

		// Each matching property triggers its own read and full rewrite of configuration.xml, so
		// three matches mean three rewrites.
		for (SystemProperty prop :  new HashSet<SystemProperty>(properties.values())){
			if (category.equals(prop.getCategory()) && !PropertyPrivacy.Private.equals(prop.getPrivacy())){
				changeSystemPropertyPrivacy(prop.getName(), privacy);
			}
		}
	}

	/**
	 * Changing the privacy
	 * System property privacy can be changed using this method.
	 *
	 * @param propertyName String
	 * @param propertyPrivacy String
	 */
	public static void changeSystemPropertyPrivacy(String propertyName, String propertyPrivacy){
		// Unparsable privacy text or an unknown name only logs an alert and returns; nothing is
		// thrown to the caller.
		PropertyPrivacy privacy = PropertyPrivacy.parseString(propertyPrivacy);
		SystemProperty property = getSystemProperty(propertyName);
		if (privacy == null || property == null){
			logger.alert("NOT EXISTS ERROR - Failed to set privacy " + propertyPrivacy + " for system property name:" + propertyName);
			return;
		}
		// Privacy is changed in memory before the write and stays changed if the write fails; only
		// an alert is logged.
		property.setPrivacy(privacy);
		try{
			updateSystemProperty(property);
		} catch (Exception e) {
			logger.alert("GENERAL ERROR - Failed to set privacy " + propertyPrivacy + " for system property name:" + propertyName);
		}
	}

	/**
	 * Updating the system-property/configuration
	 * <p>
	 * Updates the configuration.xml with the new value for the system property.
	 * This method is not called directly but indirectly called by other mutator methods.
	 *
	 * @param property SystemProperty
	 * @throws Exception
	 */
	private static void updateSystemProperty(SystemProperty property) throws Exception{
		// The file is reread on every update, so edits made to configuration.xml since startup are
		// kept and only the matching Property element changes.
		InputStream is = new FileInputStream(new File(Utils.searchSettingsDir("conf") + "/configuration.xml"));

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// external entities are not resolved while reading the configuration
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder db = null;
		db = dbf.newDocumentBuilder();
		Document dom;
		try {
			dom = db.parse(is);
		} finally {
			is.close();
		}

		NodeList nl = dom.getElementsByTagName("Property");
		boolean found = false;
		for (int i = 0; i<nl.getLength(); i++){
			Element element = (Element) nl.item(i);
			// Only the first Property whose name attribute matches is replaced. With no match, the
			// property is appended to the SystemSetting topic below.
			if (element.getAttribute("name").equals(property.getName())){
				Node parentNode = element.getParentNode();
				// getXMLElement returns an element from another document, so a deep importNode is
				// required before it can be inserted into this DOM.
				Element newPropertyElement = property.getXMLElement();
				Node newNode = dom.importNode(newPropertyElement, true);
				parentNode.replaceChild(newNode, element);
				found = true;
				break;
			}
		}
		if (!found){
			// item(0) is the first SystemSetting element in document order; if there is none it is
			// null and appendChild throws, which setSystemProperty turns into a rollback and a
			// ConfigurationBackendException.
			dom.getElementsByTagName("SystemSetting").item(0).appendChild(dom.importNode(property.getXMLElement(), true));
		}
		TransformerFactory transfac = TransformerFactory.newInstance();
		Transformer trans;
		trans = transfac.newTransformer();
		trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		trans.setOutputProperty(OutputKeys.INDENT, "yes");

		// Opened with append false, so the file is truncated and the whole document is rewritten
		// in UTF-8 with indentation.
		FileWriter fw = new FileWriter(Utils.searchSettingsDir("conf") + "/configuration.xml", StandardCharsets.UTF_8, false);
		StreamResult result = new StreamResult(fw);
		DOMSource source = new DOMSource(dom);

		try {
			trans.transform(source, result);
		} finally {
			fw.close();
		}
	}

	public static int getIntegerProperty(String propertyName, int defaultValue) {
		String property = getProperty(propertyName);
		if (property == null) return defaultValue;
		// Whitespace is trimmed before parsing, so " 42 " gives 42, while text such as "4x"
		// returns the default.
		property = property.trim();
		try {
			return Integer.parseInt(property);
		} catch(NumberFormatException e){
			return defaultValue;
		}
	}

	public static long getLongProperty(String propertyName, long defaultValue) {
		String property = getProperty(propertyName);
		if (property == null) return defaultValue;
		property = property.trim();
		try {
			return Long.parseLong(property);
		} catch(NumberFormatException e){
			return defaultValue;
		}
	}

	public static boolean getBooleanProperty(String propertyName) {
		// A missing property gives false because Boolean.parseBoolean(null) is false; any text
		// other than case-insensitive "true" is also false.
		return Boolean.parseBoolean(getProperty(propertyName));
	}

	public static boolean getBooleanProperty(String propertyName, Boolean defaultValue) {
		String val = getProperty(propertyName);
		// Only a missing property falls back to the default; a present value such as "yes" gives
		// false.
		return (null == val) ? defaultValue : Boolean.parseBoolean(val);
	}

	public static String getEncryptedProperty(String propertyName, String defaultValue) {
		String result = getEncryptedProperty(propertyName);
		if (result == null) {
			result = defaultValue;
		}
		return result;

	}

	public static String getEncryptedProperty(String propertyName) {
		String encrypted = getProperty(propertyName);
		// An empty string counts as absent, so the defaulting overload also returns its default
		// for "".
		if ((encrypted == null) || ("".equals(encrypted))) {
			return null;
		}

		return Cipher.decrypt(encrypted);
	}

	public static ArrayList<String> getListProperty(String propertyName) {
		return getListProperty(propertyName, true);
	}

	public static ArrayList<String> getListProperty(String propertyName, boolean lowercase) {
		ArrayList<String> list = new ArrayList<String>();

		String val = getProperty(propertyName);
		if (val == null) {
			return list;
		}

		// Splits on both semicolons and commas and drops empty pieces, so "A; b,,C " gives [a, b,
		// c] when lowercase is true.
		String strs[] = val.split("[;,]");
		for (String str : strs) {
			str = str.trim();
			if (!"".equals(str)) {
				if (lowercase) {
					list.add(str.toLowerCase());
				} else {
					list.add(str);
				}
			}
		}
		return list;
	}

	public static Long getHoursPropertyAsMillis(final String propertyName, long defaultValueAsHours) {
		Long result = null;
		try {
			// Unlike getLongProperty there is no trim, so " 5" fails to parse and uses the
			// default; a missing property also fails here and falls back. With default 2 the
			// result is 2 * 60 * 60 * 1000 = 7200000.
			result = Long.parseLong(getProperty(propertyName));
		} catch (Throwable e) {
			result = null;
		}
		if (result == null) {
			result = defaultValueAsHours;
		}
		return parseHoursToMillis(result);
	}

	public static Long getMinutesPropertyAsMillis(final String propertyName, long defaultValueAsMinuts) {
		Long result = null;
		try {
			// With no parsable value and default 5, the result is 5 * 60 * 1000 = 300000.
			result = Long.parseLong(getProperty(propertyName));
		} catch (Throwable e) {
			result = null;
		}
		if (result == null) {
			result = defaultValueAsMinuts;
		}
		return parseMinutesToMillis(result);
	}

	public static Long getSecondsPropertyAsMillis(final String propertyName, long defaultValueAsSeconds) {
		Long result = null;
		// A stored "30" gives 30 * 1000 = 30000.
		try {
			result = Long.parseLong(getProperty(propertyName));
		} catch (Throwable e) {
			result = null;
		}
		if (result == null) {
			result = defaultValueAsSeconds;
		}
		return parseSecondsToMillis(result);
	}

	public static Long getMinutesPropertyAsSeconds(final String propertyName, long defaultValueAsMinutes) {
		Long result = null;
		try {
			// A stored "10" gives 10 * 60 = 600 seconds.
			result = Long.parseLong(getProperty(propertyName));
		} catch (Throwable e) {
			result = null;
		}
		if (result == null) {
			result = defaultValueAsMinutes;
		}
		return parseMinutesToSeconds(result);
	}


	private static Long parseMinutesToSeconds(final long minutes) {
		return minutes * 60;
	}

	private static Long parseSecondsToMillis(final long seconds) {
		return seconds * 1000;
	}

	private static Long parseMinutesToMillis(final long minutes) {
		return minutes * 60 * 1000;
	}

	private static Long parseHoursToMillis(final long hours) {
		// Plain long multiplication with no range check, so a value above about 2.56 million
		// million hours wraps without any error.
		return hours * 60 * 60 * 1000;
	}

}
