package rg.mediator.util;

import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import rg.mediator.dal.MediatorSystemSetting;

/**
 * This class constructs the knowledge map from the knowledge files.
 */
public class KnowledgeMapInitializer extends DefaultHandler {
	private KnowledgeMapInitializer() {
		// nothing
	}

	/**
	 * Shared single instance. All parsing state is held in fields, which is why initKnowledgeMap
	 * is synchronized.
	 */
	private static final KnowledgeMapInitializer ref = new KnowledgeMapInitializer();

	/**
	 * 
	 * @return single instance KnowledgeMapInitializer
	 */
	public static KnowledgeMapInitializer getKnowledgeMapInitializer() {
		return ref;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Refusing clone keeps the instance single.
		throw new CloneNotSupportedException();
	}

	/**
	 * inner class used as a container for the knowledge properties.
	 */
	public class KnowledgeMap {
		private Map<String, KnowledgeInfo> knowledgeMap;
		private Map<String, List<KnowledgeInfo>> knowledgeMapSetNextList;
		private Map<String, List<KnowledgeInfo>> knowledgeMapPropertyNextList;
		private Map<String, Set<String>> properties;

		KnowledgeMap(Map<String, KnowledgeInfo> knowledgeMap,
				Map<String, List<KnowledgeInfo>> knowledgeMapSetNextList,
				Map<String, List<KnowledgeInfo>> knowledgeMapPropertyNextList,
				Map<String, Set<String>> properties) {
			this.knowledgeMap = knowledgeMap;
			this.knowledgeMapSetNextList = knowledgeMapSetNextList;
			this.knowledgeMapPropertyNextList = knowledgeMapPropertyNextList;
			this.properties = properties;
		}

		/**
		 * 
		 * @return knowledgeMap
		 */
		public Map<String, KnowledgeInfo> getKnowledgeMap() {
			return knowledgeMap;
		}

		/**
		 * 
		 * @return knowledgeMapSetNextList
		 */
		public Map<String, List<KnowledgeInfo>> getKnowledgeMapSetNextList() {
			return knowledgeMapSetNextList;
		}

		/**
		 * 
		 * @return knowledgeMapPropertyNextList
		 */
		public Map<String, List<KnowledgeInfo>> getKnowledgeMapPropertyNextList() {
			return knowledgeMapPropertyNextList;
		}

		/**
		 * 
		 * @return properties
		 */
		public Map<String, Set<String>> getProperties() {
			return properties;
		}
	}

	/** The class Logger. */
	private static final ContLogger logger = ContLogger
			.getLogger(KnowledgeMapInitializer.class);
	// knowledgeMap is a HashMap<String:path, KnowledgeInfo>
	private HashMap<String, KnowledgeInfo> knowledgeMap;
	private HashMap<String, List<KnowledgeInfo>> knowledgeMapSetNextList;
	private HashMap<String, List<KnowledgeInfo>> knowledgeMapPropertyNextList;

	// propertyName is a HashMap<String:path, Set<propertyName>
	private HashMap<String, Set<String>> properties;

	private String tmpSetName = ""; // the name of the current set
	private Map<String, String> tmpSetAttributes = new HashMap<>(); // knowledge
																	// properties
																	// that are
																	// attach to
																	// the set
	private String defaultParserName = ""; // the name of the default parser
	private String tmpConnectionName = ""; // the name of the current
											// connection
	private String tmpConnectionFrom = ""; // the name of the source set
	private String tmpConnectionTo = ""; // the name of the destination set
	private String knowledgeFileName = "";

	private Set<String> includeFilesSet = new HashSet<>(); // this set will
															// contain all of
															// the knowledge
															// files that we
															// need to load
	private Map<String, String> tmpConnectionAttributes = new HashMap<>(); // knowledge
																			// properties
																			// that
																			// are
																			// attach
																			// to
																			// the
																			// connection
	private Stack<String> tmpPropertiesName = new Stack<>(); // the properties
																// that parsed
																// in the
																// current time
	private Map<String, String> oldTmpAttributes; // a container for the
													// attributes. Saving them
													// when a top-level
													// property is parsed.
	private boolean isProbeKnowledgeFile = false;

	/**
	 * Maps a file name to the maps built from it. Only initKnowledgeMap reads or fills it.
	 */
	private Map<String, KnowledgeMap> knowledgeMapCache = new HashMap<String, KnowledgeMap>();

	/**
	 * Receives the name of the knowledge file as a parameter, and returns the
	 * knowledge maps built from it. Results are cached per file.
	 * 
	 * @param knowledgeFile
	 *            the name of the knowledge file
	 * @return knowledge maps
	 * @throws FailedValidationException
	 *             When validation failed
	 */
	public synchronized KnowledgeMap initKnowledgeMap(String knowledgeFile)
			throws FailedValidationException {
		// Set before the cache lookup because the log messages here and in putKnowledgeInTheMap
		// name the file being loaded.
		knowledgeFileName = knowledgeFile;
		KnowledgeMap knowledgeMap = knowledgeMapCache.get(knowledgeFileName);
		if (knowledgeMap != null) {
			if (logger.isLowDebugEnabled()) {
				logger.debug("Knowledge file " + knowledgeFileName
						+ " found in the memory");
			}
		} else {
			// This call replaces the instance maps, so the next_set check below inspects the maps
			// of this file only. A cache hit skips the check.
			knowledgeMap = initKnowledgeMap_internal(knowledgeFileName);

			// A next_set naming an unknown set is only logged. The map is still built and cached.
			knowledgeMapSetNextList
					.forEach((k, v) -> v.forEach(knowledge -> {
						String nextSetName = knowledge.get("next_set");
						if (nextSetName != null
								&& this.knowledgeMap.get(nextSetName) == null) {
							String setName = knowledge.get("set_name");
							logger.alert("The next_set attribute of set "
									+ setName + " is pointing to "
									+ nextSetName
									+ " and it is a set that does not exist in the "
									+ knowledgeFileName + " file");
						}
					}));
			if (logger.isLowDebugEnabled()) {
				logger.debug("Knowledge file " + knowledgeFileName
						+ " was read from disk");
			}
			// Keyed by the name as passed in. Files reached only through include tags get no cache
			// entry of their own. Entries are never removed.
			knowledgeMapCache.put(knowledgeFileName, knowledgeMap);
		}
		return knowledgeMap;
	}

	private KnowledgeMap initKnowledgeMap_internal(String knowledgeFile)
			throws FailedValidationException {
		if (logger.isLowDebugEnabled()) {
			logger.entering();
		}
		// Fresh maps are allocated instead of clearing the old ones, because KnowledgeMap objects
		// already in the cache hold references to the previous maps.
		knowledgeMap = new HashMap<String, KnowledgeInfo>();
		knowledgeMapSetNextList = new HashMap<String, List<KnowledgeInfo>>();
		knowledgeMapPropertyNextList = new HashMap<String, List<KnowledgeInfo>>();
		properties = new HashMap<String, Set<String>>();

		if (knowledgeFile.endsWith("_probe_knowledge.xml")) {
			isProbeKnowledgeFile = true;
		} else {
			isProbeKnowledgeFile = false;
		}

		Set<String> processedFiles = new HashSet<>();
		includeFilesSet.clear(); // a load that failed may have left its files here
		tmpPropertiesName.clear(); // and the elements it had open
		tmpSetName = "";
		tmpConnectionName = "";
		tmpSetAttributes.clear();
		tmpConnectionAttributes.clear();
		includeFilesSet.add(knowledgeFile); // adding the root knowledge file to
											// the list of files to process

		while (!includeFilesSet.isEmpty()) { // while the list is not empty we
												// take a file from it presses
												// it and remove it
			String includeFile = includeFilesSet.iterator().next();
			String fullIncludeFile = "mediator/" + includeFile;
			InputStream is = ConfigurationManager
					.getConfFileAsInputStream(fullIncludeFile);
			// The signature check is given one stream. Parsing opens a second stream on the same
			// file rather than reusing the first.
			if (MediatorSystemSetting.checkSigniture(fullIncludeFile, is) == false) {
				logger.critical("Someone was trying to tamper the knowledge file "
						+ fullIncludeFile);
				// One bad signature aborts the whole load, and nothing is cached for this file.
				throw new FailedValidationException(
						"Someone was trying to tamper the knowledge file "
								+ fullIncludeFile);
			} else {
				is = ConfigurationManager
						.getConfFileAsInputStream(fullIncludeFile);
				// A parse error aborts the whole load, and nothing is cached for this file.
				parseDocument(is);
			}
			
			// Removed only after parsing. While a file is being parsed, an include of its own
			// name, or of a name already pending, adds no second entry. A name that was already
			// processed in this load is not parsed again if a later file includes it.
			processedFiles.add(includeFile);
			includeFilesSet.removeAll(processedFiles);
		}

		if (logger.isDebugEnabled()) {
			for (Map.Entry<String, KnowledgeInfo> entry : knowledgeMap
					.entrySet()) {
				logger.debug(entry.getKey() + ": " + entry.getValue());
			}
		}
		// Wraps the same map instances, so callers see the live maps of this load.
		return new KnowledgeMap(knowledgeMap, knowledgeMapSetNextList,
				knowledgeMapPropertyNextList, properties);
	}

	/**
	 * Parsing the XML file.
	 * 
	 * @param knowledgeFile
	 *            stream of the knowledge file
	 */
	private void parseDocument(InputStream knowledgeFile) throws FailedValidationException {
		if (logger.isLowDebugEnabled()) {
			logger.entering();
		}

		// parse
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			// external entities are not resolved
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser sp = spf.newSAXParser();
			// This instance is the handler, so element state such as the current set name and the
			// default parser lives in fields.
			sp.parse(knowledgeFile, this);
		} catch (SAXException se) {
			logger.critical("Problem with parsing XML", se);
			throw new FailedValidationException("Problem with parsing XML", se);
		} catch (ParserConfigurationException pce) {
			logger.critical("Problem with parsing XML", pce);
			throw new FailedValidationException("Problem with parsing XML", pce);
		} catch (IOException ie) {
			logger.critical("Problem with parsing XML", ie);
			throw new FailedValidationException("Problem with parsing XML", ie);
		}
	}

	/**
	 * Insert the attributes of a set tag into the knowledge map.
	 * 
	 * @param attributes
	 *            attributes of the set
	 */
	private void handleSet(Attributes attributes) {
		/* on each SET declaration we insert a new knowledgeInfo */
		tmpSetName = attributes.getValue("name"); // the name of the current set
		String id = attributes.getValue("id");
		KnowledgeInfo knowledgeInfo = new KnowledgeInfo();
		knowledgeInfo.put("set_name", tmpSetName);

		tmpSetAttributes.put("set_name", tmpSetName);
		// Replaces any earlier property list recorded under the same set name.
		properties.put(tmpSetName, new HashSet<String>());
		if (id == null) {
			if (isProbeKnowledgeFile) {
				logger.critical("set " + tmpSetName + " must have an id ");
			}
		} else {
			knowledgeInfo.put("id", id);
		}

		// put the attributes of the set in a temp container, and inserting the
		// knowledge to the knowledgeMap
		for (int i = 0; i < attributes.getLength(); i++) {
			String name = attributes.getQName(i);
			if (name.equalsIgnoreCase("name") || name.equalsIgnoreCase("id"))
				continue; // the name and id attribute is not needed.
			String val = attributes.getValue(i);
			tmpSetAttributes.put(name, val); // putting the knowledge parameter
												// into the temp container
			knowledgeInfo.put(name, val);
		}
		// the name of the set is used as the path
		String prefix = tmpSetName;

		// tmpSetAttributes (set_name, prefix and the other set attributes) is copied into every
		// property of this set until the set element ends.
		tmpSetAttributes.put("prefix", prefix);
		// put knowledgeInfo in to the KnowledgeMap using the new prefix
		putKnowledgeInTheMap(prefix, knowledgeInfo);
		boolean addedToAList = false;
		// Only the tail of each chain is compared, so a set is linked only when it appears after
		// its predecessor. Example: A(next_set=B), then B(next_set=C), then C gives the chain [A,
		// B, C] under key "A". If C came before B, C would be in no chain. Lists always hold at
		// least one element, so size() - 1 is never negative.
		for (List<KnowledgeInfo> list : knowledgeMapSetNextList.values()) {
			String nextSetName = list.get(list.size() - 1).get("next_set");
			if (nextSetName != null
					&& nextSetName.equals(knowledgeInfo.get("set_name"))) {
				if (logger.isDebugEnabled())
					logger.debug("Adding knowledgeMap info of set "
							+ knowledgeInfo.get("set_name"));
				list.add(knowledgeInfo);
				addedToAList = true;
				break;
			}
		}
		// A set that extended an existing chain does not also start a new one, even if it has its
		// own next_set. A set without next_set that matches no tail is in no chain.
		if (knowledgeInfo.get("next_set") != null && !addedToAList) {
			List<KnowledgeInfo> newList = new ArrayList<KnowledgeInfo>();
			if (logger.isDebugEnabled())
				logger.debug("Creating new list starting with set "
						+ knowledgeInfo.get("set_name"));
			newList.add(knowledgeInfo);
			knowledgeMapSetNextList.put(prefix, newList);
		}
	}

	/**
	 * Insert the attributes of a connection into the knowledge map.
	 * 
	 * @param attributes
	 *            attributes of the connection
	 */
	private void handleConnection(Attributes attributes) {
		tmpConnectionName = attributes.getValue("name");
		tmpConnectionFrom = attributes.getValue("from");
		tmpConnectionTo = attributes.getValue("to");
		KnowledgeInfo knowledgeInfo = new KnowledgeInfo();
		// The key is from + name + to with no separator. For example, from "A", name "link" and to
		// "B" give "AlinkB". A next_set must use this concatenated form to chain to a connection.
		knowledgeInfo.put("set_name",
				(tmpConnectionFrom + tmpConnectionName + tmpConnectionTo));
		tmpConnectionAttributes.put(
				"set_name",
				(tmpConnectionFrom + tmpConnectionName + tmpConnectionTo));
		properties.put(
				tmpConnectionFrom + tmpConnectionName + tmpConnectionTo,
				new HashSet<String>());
		// put the attributes in a temp container, and put the knowledgeInfo
		// into the knowledgeMap
		for (int i = 0; i < attributes.getLength(); i++) {
			String attName = attributes.getQName(i);
			if (attName.equalsIgnoreCase("name")
					|| attName.equalsIgnoreCase("from")
					|| attName.equalsIgnoreCase("to"))
				continue; // no need to hold these attributes.
			tmpConnectionAttributes
					.put(attributes.getQName(i), attributes.getValue(i));
			knowledgeInfo.put(attributes.getQName(i), attributes.getValue(i));
		}
		// the path of the connection is made of source, name and destination
		String prefix = tmpConnectionFrom + tmpConnectionName + tmpConnectionTo;

		tmpConnectionAttributes.put("prefix", prefix);
		// add the connection to the map and using the new prefix
		putKnowledgeInTheMap(prefix, knowledgeInfo);
		boolean addedToAList = false;
		// Connections share the chain lists with sets, using the same tail-only matching.
		for (List<KnowledgeInfo> list : knowledgeMapSetNextList.values()) {
			String nextSetName = list.get(list.size() - 1).get("next_set");
			if (nextSetName != null
					&& nextSetName.equals(knowledgeInfo.get("set_name"))) {
				if (logger.isDebugEnabled())
					logger.debug("Adding knowledgeMap info of set "
							+ knowledgeInfo.get("set_name"));
				list.add(knowledgeInfo);
				addedToAList = true;
				break;
			}
		}
		if (knowledgeInfo.get("next_set") != null && !addedToAList) {
			List<KnowledgeInfo> newList = new ArrayList<KnowledgeInfo>();
			if (logger.isDebugEnabled())
				logger.debug("Creating new list starting with set "
						+ knowledgeInfo.get("set_name"));
			newList.add(knowledgeInfo);
			knowledgeMapSetNextList.put(prefix, newList);
		}
	}

	/**
	 * Inserting into the knowledge map the attributes belong to a variable.
	 * 
	 * @param attributes
	 *            attributes of property
	 */
	protected void handleProperty(Attributes attributes) {

		// Pushed here and popped in endElement. The stack holds the names of the enclosing
		// properties, outermost first.
		tmpPropertiesName.push(attributes.getValue("name"));
		KnowledgeInfo knowledgeInfo = new KnowledgeInfo();
		knowledgeInfo.put("property_name", attributes.getValue("name"));
		knowledgeInfo.put("nesting_level",
				getPropertiesStackString(tmpPropertiesName));
		if (!defaultParserName.equals("")) {
			knowledgeInfo.put("default_parser", defaultParserName);
		}
		// put all the set attribute's to the knowledgeInfo
		if (!tmpSetName.equals("")) {
			for (Map.Entry<String, String> entry : tmpSetAttributes.entrySet()) {
				knowledgeInfo.put(entry.getKey(), entry.getValue());
			}
		} else if (!tmpConnectionName.equals("")) {
			for (Map.Entry<String, String> entry : tmpConnectionAttributes
					.entrySet()) {
				knowledgeInfo.put(entry.getKey(), entry.getValue());
			}
		}

		String propertyName = "";
		// Stack iteration runs from bottom to top. For set "S" with stack [p, q], the key becomes
		// "Spq".
		for (String token : tmpPropertiesName) {
			propertyName = propertyName + token;
		}
		if (!tmpSetName.equals("")) {
			propertyName = tmpSetName + propertyName;
			properties.get(tmpSetName).add(propertyName);
		} else if (!tmpConnectionName.equals("")) {
			propertyName = tmpConnectionFrom + tmpConnectionName
					+ tmpConnectionTo + propertyName;
			properties.get(
					tmpConnectionFrom + tmpConnectionName + tmpConnectionTo)
					.add(propertyName);
		}

		// A top-level property snapshots the enclosing attributes before merging its own ones
		// (below). endElement uses the snapshot to restore them.
		if (tmpPropertiesName.size() == 1) {
			if (!tmpSetName.equals("")) {
				oldTmpAttributes = new HashMap<String, String>();
				for (Map.Entry<String, String> entry : tmpSetAttributes.entrySet()) {
					oldTmpAttributes.put(entry.getKey(), entry.getValue());
				}
			} else if (!tmpConnectionName.equals("")) {
				oldTmpAttributes = new HashMap<String, String>();
				for (Map.Entry<String, String> entry : tmpConnectionAttributes
						.entrySet()) {
					oldTmpAttributes.put(entry.getKey(), entry.getValue());
				}
			}
		}

		boolean hasSet = false;
		// put all the rest of attributes excluding the name attribute
		for (int i = 0; i < attributes.getLength(); i++) {
			String name = attributes.getQName(i);
			if (name.equalsIgnoreCase("name")) {
				continue;
			}
			hasSet = true;
			knowledgeInfo.put(attributes.getQName(i), attributes.getValue(i));

			// Only top-level properties pass their attributes on to the properties nested in them.
			// Attributes of deeper levels are not inherited.
			if (tmpPropertiesName.size() == 1) {
				if (!tmpSetName.equals("")) {
					tmpSetAttributes.put(attributes.getQName(i),
							attributes.getValue(i));
				} else if (!tmpConnectionName.equals("")) {
					tmpConnectionAttributes.put(attributes.getQName(i),
							attributes.getValue(i));
				}
			}
		}
		// Marks a property whose only attribute is name.
		if (!hasSet) {
			knowledgeInfo.put("scanner_no_set", "true");
		}
		// Stored without a duplicate check, so a later property with the same key replaces the
		// earlier one silently.
		knowledgeMap.put(propertyName, knowledgeInfo);

		boolean addedToAList = false;
		for (List<KnowledgeInfo> list : knowledgeMapPropertyNextList.values()) {
			String nextSetName = list.get(list.size() - 1).get("next_set");
			String nextPropetyName = list.get(list.size() - 1).get(
					"property_name");
			String nextNestingLevel = list.get(list.size() - 1).get(
					"nesting_level");
			// Linking requires the tail's next_set to equal this property's set_name. It also
			// requires the same property_name and nesting_level, so chains connect the same
			// property across sets.
			if (nextSetName != null
					&& nextSetName.equals(knowledgeInfo.get("set_name"))
					&& nextPropetyName.equals(knowledgeInfo
							.get("property_name"))
					&& nextNestingLevel.equals(knowledgeInfo
							.get("nesting_level"))) {
				if (logger.isDebugEnabled())
					logger.info("Adding knowledgeMap info of set "
							+ knowledgeInfo.get("set_name") + " for var name "
							+ attributes.getValue("name"));
				list.add(knowledgeInfo);
				addedToAList = true;
				break;
			}
		}
		if (knowledgeInfo.get("next_set") != null && !addedToAList) {
			List<KnowledgeInfo> newList = new ArrayList<KnowledgeInfo>();
			if (logger.isDebugEnabled())
				logger.info("Creating new list starting with set "
						+ knowledgeInfo.get("set_name") + " for var name "
						+ attributes.getValue("name"));
			newList.add(knowledgeInfo);
			knowledgeMapPropertyNextList.put(propertyName, newList);
		}
	}

	/**
	 * Method to dispose of attributes belonging to a key_connection.
	 * 
	 * @param attributes
	 *            attributes of key_connection
	 */
	protected void handleKeyConnection(Attributes attributes) {
		KnowledgeInfo knowledgeInfo = new KnowledgeInfo();
		if (!defaultParserName.equals("")) {
			knowledgeInfo.put("default_parser", defaultParserName);
		}
		// Inherits the current set's attributes only, never the connection attributes.
		for (Map.Entry<String, String> entry : tmpSetAttributes.entrySet()) {
			knowledgeInfo.put(entry.getKey(), entry.getValue());
		}
		String keyConnectionName = attributes.getValue("name");

		String from = attributes.getValue("from");
		String to = attributes.getValue("to");
		// With from "A", name "k" and current set "S", the key is "AkS-keyConnection". Without
		// from, it is "S" + name + to + "-keyConnection". from and to are stored in the info too,
		// since only name is skipped.
		if (from != null) {
			keyConnectionName = from + keyConnectionName + tmpSetName
					+ "-keyConnection";
		} else {
			keyConnectionName = tmpSetName + keyConnectionName + to
					+ "-keyConnection";
		}
		boolean hasSet = false;
		for (int i = 0; i < attributes.getLength(); i++) {
			String name = attributes.getQName(i);
			if (name.equalsIgnoreCase("name")) {
				continue;
			}
			hasSet = true;
			knowledgeInfo.put(attributes.getQName(i), attributes.getValue(i));
		}
		if (!hasSet) {
			knowledgeInfo.put("scanner_no_set", "true");
		}
		knowledgeMap.put(keyConnectionName, knowledgeInfo);
	}

	/**
	 * Stores a constant of the current set in the knowledge map.
	 * 
	 * @param attributes
	 *            attributes of the constant
	 */
	protected void handleConstant(Attributes attributes) {
		KnowledgeInfo knowledgeInfo = new KnowledgeInfo();
		String constantName = tmpSetName + attributes.getValue("name");
		String constantValue = attributes.getValue("value");
		knowledgeInfo.setConstantValue(constantValue);
		knowledgeMap.put(constantName, knowledgeInfo);
	}

	private void handleDefaultParser(Attributes attributes) {
		// Not reset at the end of a file, so it carries into included files and later loads by
		// this instance.
		defaultParserName = attributes.getValue("name");
	}

	private void handleIncludeFiles(Attributes attributes) {
		// Queued only. The file is parsed after the current one finishes, through the loop in
		// initKnowledgeMap_internal.
		includeFilesSet.add(attributes.getValue("name"));
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Element names match case-insensitively. Unknown elements are ignored.
		if (qName.equalsIgnoreCase("default_parser")) {
			handleDefaultParser(attributes);
		} else if (qName.equalsIgnoreCase("set")) {
			handleSet(attributes);
		} else if (qName.equalsIgnoreCase("connection")) {
			handleConnection(attributes);
		} else if (qName.equalsIgnoreCase("property")) {
			handleProperty(attributes);
		} else if (qName.equalsIgnoreCase("key_connection")) {
			handleKeyConnection(attributes);
		} else if (qName.equalsIgnoreCase("include")) {
			handleIncludeFiles(attributes);
		}
	}

	/**
	 * 
	 * @param uri
	 *            the URI
	 * @param localName
	 *            local name
	 * @param qName
	 *            qName
	 * @throws SAXException
	 *             SAX Exception
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equalsIgnoreCase("property")) {
			// Checked before the pop, so a size of 1 means a top-level property is closing. Its
			// merged attributes are then replaced by the snapshot.
			if (tmpPropertiesName.size() == 1) {
				if (!tmpSetName.equals("")) {
					tmpSetAttributes = new HashMap<String, String>();
					for (Map.Entry<String, String> entry : oldTmpAttributes
							.entrySet()) {
						tmpSetAttributes.put(entry.getKey(), entry.getValue());
					}
				} else if (!tmpConnectionName.equals("")) {
					tmpConnectionAttributes = new HashMap<String, String>();
					for (Map.Entry<String, String> entry : oldTmpAttributes
							.entrySet()) {
						tmpConnectionAttributes.put(entry.getKey(),
								entry.getValue());
					}

				}

			}
			tmpPropertiesName.pop();
		}
		// Cleared so that properties after the set do not inherit its name or attributes.
		if (qName.equalsIgnoreCase("set")) {
			tmpSetName = ""; // empty it - since it is the end of the current
								// set and the name of the set is no longer
								// needed.
			tmpSetAttributes = new HashMap<String, String>(); // empty it - the
																// current set
																// attributes
																// are no
																// longer
																// needed.
		} else if (qName.equalsIgnoreCase("connection")) {
			tmpConnectionName = ""; // empty it - the current connection is no
									// longer needed.
			tmpConnectionFrom = ""; // empty it - the current parent set is no
									// longer needed
			tmpConnectionTo = ""; // empty it - the current child set is no
									// longer needed.
			tmpConnectionAttributes = new HashMap<String, String>(); // empty it
																		// -
																		// the
																		// current
																		// connection
																		// attributes
																		// are
																		// no
																		// longer
																		// needed.
		}
	}

	/**
	 * 
	 * @param ch
	 *            ch
	 * @param start
	 *            start
	 * @param length
	 *            length
	 * @throws SAXException
	 *             SAX Exception
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

	}

	/**
	 * 
	 * @param propertiesStack
	 *            the stack
	 * @return a string that is used as a key for the property map.
	 */
	private String getPropertiesStackString(Stack<String> propertiesStack) {
		// The count prefix keeps depths apart. A single property "ab" gives "1:ab", while p nested
		// in a gives "2:ap".
		String propertyString = String.valueOf(propertiesStack.size()) + ":";
		for (int i = 0; i < propertiesStack.size(); i++) {
			propertyString = propertyString + propertiesStack.elementAt(i);
		}
		return propertyString;
	}

	/**
	 * Puts the knowledge in the map, logging when the key is already used.
	 * 
	 * @param key
	 *            the path of the knowledge
	 * @param value
	 *            the knowledge
	 */
	private void putKnowledgeInTheMap(String key, KnowledgeInfo value) {
		// A duplicate key is reported but still overwritten, so the later definition wins.
		if (knowledgeMap.get(key) == null) {
			knowledgeMap.put(key, value);
		} else {
			logger.critical("You have more than one set with key '" + key
					+ "' in the " + knowledgeFileName
					+ " knowledge file! This is unacceptable!!!");
			knowledgeMap.put(key, value);
		}
	}

	/**
	 * main function
	 * 
	 * @param args
	 *            args
	 */
	public static void main(String[] args) {
		String probeName = "Host";
		String knowledgeName = "Login_hpux";
		String knowledgeFile = probeName + "_" + knowledgeName
				+ "_scanner_knowledge.xml";

		// A separate instance with its own cache, not the shared one.
		KnowledgeMapInitializer knowledgeInitializer = new KnowledgeMapInitializer();
		try {
			KnowledgeMap knowledgeMapContainer = knowledgeInitializer
					.initKnowledgeMap(knowledgeFile);

			Map<String, KnowledgeInfo> knowledgeMap = knowledgeMapContainer
					.getKnowledgeMap();
			logger.info("*********** knowledgeMap ****************");
			for (String key : knowledgeMap.keySet())
				logger.info(key + " = \n" + knowledgeMap.get(key));

			Map<String, List<KnowledgeInfo>> knowledgeMapNextList = knowledgeMapContainer
					.getKnowledgeMapSetNextList();
			logger.info("*********** knowledgeMapNextList ****************");
			for (String key : knowledgeMapNextList.keySet())
				logger.info(key + " = \n" + knowledgeMapNextList.get(key));

			Map<String, List<KnowledgeInfo>> knowledgeMapPropertyNextList = knowledgeMapContainer
					.getKnowledgeMapPropertyNextList();
			logger.info("*********** knowledgeMapPropertyNextList ****************");
			for (String key : knowledgeMapPropertyNextList.keySet())
				logger.info(key + " = \n"
						+ knowledgeMapPropertyNextList.get(key));
		} catch (FailedValidationException e) {
			e.printStackTrace();
		}
	}

}
