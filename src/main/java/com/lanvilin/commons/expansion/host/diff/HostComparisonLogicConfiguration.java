/*
 * Models one host comparison rule and converts it to and from XML: which collected resource to
 * compare (a collection pack name plus a resource identifier), which comparator runs on it and
 * with which parameters, an optional parser, and a free-text impact. importFromElement reads a
 * LogicConfiguration element and hands its Comparator child to HostDiffComparator, which in turn
 * hands an optional Parser child to Parser; each getTag rebuilds the same tree from the bottom up.
 * ComparatorType lists the comparators and the collection types each one applies to, and
 * ParserType lists the parser kinds and the attribute names each of them reads.
 */
package com.lanvilin.commons.expansion.host.diff;

import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionParameter;
import com.lanvilin.commons.expansion.ExpansionPackage.ExpansionParameterType;
import com.lanvilin.commons.expansion.collection.CollectionConfiguration.CollectionExpansionType;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.IRPropertyFormatter;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.xml.XMLExportableUtils.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

public class HostComparisonLogicConfiguration {

	private final static ContLogger logger = ContLogger.getLogger(HostComparisonLogicConfiguration.class);

	/**
	 * Public because HostComparisonExpansionPack uses it to find these elements when importing.
	 */
	public static final String TAG_LOGIC_CONFIG = "LogicConfiguration";
	private static final String TAG_RESOURCE = "Resource";
	private static final String TAG_COMPARATOR = "Comparator";
	private static final String TAG_IMPACT = "Impact";
	private static final String ATT_COLLECTION_PACKAGE = "collectionPackage";
	private static final String ATT_IDENTIFIER_NAME = "identifierName";
	private static final String ATT_IDENTIFIER = "identifier";
	private String identifier;
	private String collectionPackName;
	private String resourceIdentifier;
	private String impact;
	private HostDiffComparator comparator;

	/**
	 * Catalogs the comparators a user can pick. Each constant carries a display name, a comparator
	 * class name, the parameters it accepts, an HTML description, and whether it applies to every
	 * collection type. XML stores the constant name, which comes from toString or getId, and not
	 * the presentation name.
	 */
	public enum ComparatorType {
		/**
		 * There can be several comparators per type
		 */

		TEXTUAL("Textual", "TextComparator", false,
			Utils.asArrayList(
				new ExpansionParameter("showResultsInDiffMode", ExpansionParameterType.ENUM, Utils.asArrayList("Yes", "No"), true, false),
				new ExpansionParameter("sortLinesBeforeComparing", ExpansionParameterType.ENUM, Utils.asArrayList("Yes", "No"), true, false),
				new ExpansionParameter("trimSpacesInLines", ExpansionParameterType.ENUM, Utils.asArrayList("Yes", "No"), true, false),
				new ExpansionParameter("ignoreEmptyLines", ExpansionParameterType.ENUM, Utils.asArrayList("Yes", "No"), true, false),
				new ExpansionParameter("caseSensitive", ExpansionParameterType.ENUM, Utils.asArrayList("Yes", "No"), true, false),
				new ExpansionParameter("ignoreLinesThatMatchesRegularExpression", ExpansionParameterType.TEXT, null, false, false),
				new ExpansionParameter("acceptOnlyLinesThatMatchesRegularExpression", ExpansionParameterType.TEXT, null, false, false)
			),
			"Advanced text comparison that lets you define various text manipulations before comparison is executed."
		),

		XML("XML", "XMLComparator", false,
			Utils.asArrayList(
				new ExpansionParameter("omitComments", ExpansionParameterType.ENUM, Utils.asArrayList("Yes", "No"), true, false),
				new ExpansionParameter("showResultsInDiffMode", ExpansionParameterType.ENUM, Utils.asArrayList("Yes", "No"), true, false)
			),
			"Comparison method designed for XML files and outputs, ignoring indentation, spaces and attribute order in tags."
		),

		REGISTRY("Registry", "RegistryComparator", false,
			Utils.asArrayList(
				new ExpansionParameter("recursive", ExpansionParameterType.ENUM, Utils.asArrayList("Yes", "No"), true, false),
				new ExpansionParameter("compareValues", ExpansionParameterType.ENUM, Utils.asArrayList("Yes", "No"), true, false),
				new ExpansionParameter("ignoreKeysThatMatchesRegularExpression", ExpansionParameterType.TEXT, null, false, false),
				new ExpansionParameter("acceptOnlyKeysThatMatchesRegularExpression", ExpansionParameterType.TEXT, null, false, false)
			),
			"Comparison method designed for registry entries (recursive and non-recursive)"
		),

		DIRECTORY_STRUCTURE("Directory structure", "DirectoryComparator", false,
			Utils.asArrayList(
				new ExpansionParameter("recursive", ExpansionParameterType.ENUM, Utils.asArrayList("Yes", "No"), true, false),
				new ExpansionParameter("compareMetaData", ExpansionParameterType.ENUM, Utils.asArrayList("Yes", "No"), true, false),
				new ExpansionParameter("ignoreDirectoriesAndFilesThatMatchesRegularExpression", ExpansionParameterType.TEXT, null, false, false),
				new ExpansionParameter("acceptOnlyDirectoriesAndFilesThatMatchesRegularExpression", ExpansionParameterType.TEXT, null, false, false)
			),
			"Comparison method designed for directory structure (recursive and non-recursive)"
		),

		FILE_MATA_DATA("File meta data", "FileMetaDataComparator", false,
			ExpansionParameter.NONE,
				"Comparison method designed for file meta data. Collectively compares size, checksum, owner and permissions"
		),

		CUSTOM_JAVA("Custom Java Comparator", "CustomeJavaClassComparator", true,
			Utils.asArrayList(
				new ExpansionParameter("className", ExpansionParameterType.TEXT, null, true, false)
			),
			"You can implement your own comparison method using Java: <br/> " +
			"Create a class that follows the following template, compile it (with java 6 compiler) into a jar file and copy " +
			"this file to <nobr><i>${TOMCAT_HOME}/" + ProductName.getLibDir() + "</i></nobr> on " + ProductName.getShortAppName() + " server." +
			"<br/><br/>" +
			"<div class=\"javacode\">" +
			"<nobr><span class=\"keyword\">public class</span> MyCustomComparator {</nobr><br/>" +
			"<span class=\"comment\">&nbsp;&nbsp;&nbsp;&nbsp;/*</span><br>" +
			"<nobr><span class=\"comment\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;param: <b>inputMap:</b> &nbsp;java.util.Map - Unmodifiable map that contains the values for each host (host -&gt; value).</span></nobr><br>" +
			"<nobr><span class=\"comment\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;param: <b>outputMap:</b> java.util.Map - An output map that you need to fill with the final result for each host (host -&gt; value).</span></nobr><br>" +
			"<nobr><span class=\"comment\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;By default, the output map contains the same values as the input map.</span></nobr><br><br>" +
			"<nobr><span class=\"comment\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;returns: <b>boolean</b> value which indicates if the values are different.</span></nobr><br>" +
			"<span class=\"comment\">&nbsp;&nbsp;&nbsp;&nbsp;*/</span><br>" +
			"<nobr>&nbsp;&nbsp;&nbsp;&nbsp;<span class=\"keyword\">public boolean</span> areValuesEqual(java.util.Map&lt;Integer, String&gt; inputMap, java.util.Map&lt;Integer, String&gt; outputMap) {</nobr><br/>" +
				"<nobr>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<span class=\"comment\">// <span class=\"javatodo\">TODO</span> - check if values are different...</span></nobr><br/>" +
			"&nbsp;&nbsp;&nbsp;&nbsp;}</br>" +
			"}<br>" +
			"</div>" +
			"<br> Once the jar deployment is done, provide the full class name (including package) in the <i>Comparison Method</i> field."
		);

		private String comparatorClassName;
		private String presentationName;
		private List<ExpansionParameter> parameterTypes;
		private String description;
		/**
		 * Marks a comparator that is offered for every collection type on top of those listed in
		 * typesMap; among the constants here, only CUSTOM_JAVA sets it.
		 */
		private boolean fitsAll;
		/**
		 * Maps each collection type to the comparators designed for it.
		 * getComparatorsForCollectionType reads it and appends the fits-all constants.
		 */
		private static Map<CollectionExpansionType, Set<ComparatorType>> typesMap = new HashMap<>();
		
		static {
			// Enum constants are created before these static initializers run, so the sets can
			// name them here. A collection type that is not put in this map gets only the fits-all
			// comparators.
			typesMap.put(CollectionExpansionType.CommandExecution, Utils.asHashSet(TEXTUAL, XML));
			typesMap.put(CollectionExpansionType.FileContent, Utils.asHashSet(TEXTUAL, XML));
			typesMap.put(CollectionExpansionType.ShellScript, Utils.asHashSet(TEXTUAL, XML));
			typesMap.put(CollectionExpansionType.VBScript, Utils.asHashSet(TEXTUAL, XML));
			typesMap.put(CollectionExpansionType.DirectoryStructure, Utils.asHashSet(DIRECTORY_STRUCTURE));
			typesMap.put(CollectionExpansionType.RegistryEntry, Utils.asHashSet(REGISTRY));
			typesMap.put(CollectionExpansionType.FileMetaData, Utils.asHashSet(FILE_MATA_DATA));
		}

		private ComparatorType(String presentationName, String comparatorClassName, boolean fitsAll, List<ExpansionParameter> parameterTypes,
				String description) {
			this.presentationName = presentationName;
			this.comparatorClassName = comparatorClassName;
			this.parameterTypes = parameterTypes;
			this.description = description;
			this.fitsAll = fitsAll;
		}

		/**
		 * Builds the list in two steps: first the comparators mapped to the given collection type,
		 * in HashSet order, and then every fitsAll constant. For example, FileContent yields
		 * TEXTUAL and XML in either order, followed by CUSTOM_JAVA. An unmapped type or null
		 * yields only CUSTOM_JAVA.
		 */
		public static List<ComparatorType> getComparatorsForCollectionType(CollectionExpansionType collectionExpansionType) {
			try {
				ComparatorType[] all = values();
				List<ComparatorType> list = new ArrayList<>(all.length);
				Set<ComparatorType> comparators = typesMap.get(collectionExpansionType);
				if (comparators != null) { list.addAll(comparators); }
				for (ComparatorType c : all) {
					if (c.fitsAll) { list.add(c); }
				}
				return list;
			} catch (Throwable e) {
				logger.critical("", e);
				return Arrays.asList(values());
			}
		}

		public String getPresentationName() {
			return this.presentationName;
		}

		public List<ExpansionParameter> getParameterTypes() {
			// Copies the list so callers can't reorder or resize the parameters of the constant;
			// the ExpansionParameter objects themselves are shared.
			return new ArrayList<>(this.parameterTypes);
		}

		/**
		 * A static display helper: null becomes the empty string, and any other name is
		 * reformatted by IRPropertyFormatter.parsePropertyName and then passed through
		 * Utils.upperFirstChar.
		 */
		public static String getPrettyParameterName(String parameterName) {
			if (parameterName == null) {
				return "";
			}
			return Utils.upperFirstChar(IRPropertyFormatter.parsePropertyName(parameterName));
		}

		public String getComparatorClassName() {
			return this.comparatorClassName;
		}

		public String getId() {
			// This enum does not override toString, so the result is the constant name, such as
			// TEXTUAL. HostDiffComparator writes and reads the same string as its type attribute.
			return this.toString();
		}

		public String getDescription() {
			return this.description;
		}
	}

	/**
	 * Fills this object from a LogicConfiguration element: the identifier attribute, and then the
	 * first Resource, Comparator and Impact children. Each of those three children must be
	 * present, because get(0) on an empty list throws; any extra children with the same name are
	 * ignored.
	 */
	public void importFromElement(Element logicConfElement) {
		this.identifier = logicConfElement.getAttribute(ATT_IDENTIFIER);
		
		List<Element> nl = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_RESOURCE);
		Element resourceElement = nl.get(0);
		this.collectionPackName = resourceElement.getAttribute(ATT_COLLECTION_PACKAGE);
		this.resourceIdentifier = resourceElement.getAttribute(ATT_IDENTIFIER_NAME);
		
		nl = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_COMPARATOR);
		Element comparatorElement = nl.get(0);
		// A fresh comparator is created on every call, so importing again does not carry over
		// parameters or a parser from an earlier comparator.
		this.comparator = new HostDiffComparator();
		this.comparator.importFromElement(comparatorElement);
		
		nl = DOMUtil.getOneLevelElementsByTagName(logicConfElement, TAG_IMPACT);
		Element impactElement = nl.get(0);
		// getTextContent returns all the text under the element, including the text of any nested
		// elements.
		this.impact = impactElement.getTextContent();
	}

	/**
	 * Rebuilds the element that importFromElement reads: a LogicConfiguration tag with the
	 * identifier attribute, a Resource tag, the tag of the comparator, and an Impact tag. The
	 * Resource and Impact tags receive the logic tag as a constructor argument, while the
	 * comparator tag is attached with addChild. A comparator must be set first, or
	 * this.comparator.getTag() throws NullPointerException.
	 */
	public Tag getTag() {
		Tag tag = new Tag(TAG_LOGIC_CONFIG);
		tag.setAttribute(ATT_IDENTIFIER, this.identifier);
		
		Tag resTag = new Tag(TAG_RESOURCE, tag);
		resTag.setAttribute(ATT_COLLECTION_PACKAGE, this.collectionPackName);
		resTag.setAttribute(ATT_IDENTIFIER_NAME, this.resourceIdentifier);
		
		tag.addChild(this.comparator.getTag());
		
		Tag impactTag = new Tag(TAG_IMPACT, tag);
		impactTag.setTextContent(Utils.nvl(this.impact, ""), true);
		
		return tag;
	}
	
	public String getIdentifier() {
		return this.identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;	
	}
	
	public  HostDiffComparator getComparator() {
		return this.comparator;
	}

	public String getImpact() {
		return this.impact;
	}

	public void setImpact(String impact) {
		this.impact = impact;
	}

	public void setComparator(HostDiffComparator comparator) {
		this.comparator = comparator;
	}

	public String getCollectionPackName() {
		return this.collectionPackName;
	}

	public void setCollectionPackName(String collectionPackName) {
		this.collectionPackName = collectionPackName;
	}

	public String getResourceIdentifier() {
		return this.resourceIdentifier;
	}

	public void setResourceIdentifier(String resourceIdentifier) {
		this.resourceIdentifier = resourceIdentifier;
	}

	/**
	 * Holds the chosen ComparatorType, its parameter values keyed by parameter name, and an
	 * optional Parser, and converts them to and from a Comparator element.
	 */
	public static class HostDiffComparator {
		private static final String TAG_PARAMETER = "Parameter";
		private static final String ATT_TYPE = "type";
		private static final String ATT_PARAMETER_NAME = "name";
		
		private Map<String, String> parameters = new HashMap<>();
		private Parser parser;
		private ComparatorType type;

		/**
		 * Returns the live map, not a copy, so a caller who edits it changes what getTag writes.
		 */
		public Map<String, String> getParameters() {
			return this.parameters;
		}
		
		public void importFromElement(Element comparatorElement) {
			// valueOf needs the constant name, for example TEXTUAL and not Textual; a missing or
			// unknown value throws IllegalArgumentException.
			this.type = ComparatorType.valueOf(comparatorElement.getAttribute(ATT_TYPE));
			
			// Values go into the existing map without clearing it first. Importing twice into one
			// object therefore merges both sets, and a repeated name keeps the last value read.
			for(Element param : DOMUtil.getOneLevelElementsByTagName(comparatorElement, TAG_PARAMETER)) {
				String name = param.getAttribute(ATT_PARAMETER_NAME);
				String value = param.getTextContent();
				this.parameters.put(name, value);	
			}		
			
			List<Element> nl = DOMUtil.getOneLevelElementsByTagName(comparatorElement, Parser.TAG_PARSER);
			// The parser is optional. If several Parser children exist, only the first is used; if
			// none exist, any earlier parser is left unchanged.
			if (!nl.isEmpty()) {
				this.parser = new Parser();
				this.parser.importFromElement(nl.iterator().next());
			}
			
		}
		
		
		/**
		 * Writes the type as its constant name, then one Parameter child for each parameter the
		 * type declares that has a key in the map, in declaration order. Keys the type does not
		 * declare are dropped: for TEXTUAL, a map holding caseSensitive=Yes and foo=bar writes
		 * only caseSensitive. A null type throws NullPointerException.
		 */
		public Tag getTag() {
			Tag tag = new Tag(TAG_COMPARATOR);
			tag.setAttribute(ATT_TYPE, this.type.toString());
			
			for (ExpansionParameter compParam : getType().getParameterTypes()) {
				// containsKey decides whether a parameter is written, so a key mapped to null is
				// still written, with Utils.nvl given an empty default for its text.
				if (this.parameters.containsKey(compParam.name)) {
					Tag param = new Tag(TAG_PARAMETER, tag);
					param.setAttribute(ATT_PARAMETER_NAME, compParam.name);
					param.setTextContent(Utils.nvl(this.parameters.get(compParam.name), ""), true);
				}
			}	
			
			if (this.parser != null) {
				tag.addChild(this.parser.getTag());
			}
			
			return tag;
		}
		
		
		public void setParameters(Map<String, String> parameters) {
			// Stores the given map itself, so any later change the caller makes to that map shows
			// up here.
			this.parameters = parameters;
		}
		
		public ComparatorType getType() {
			return this.type;
		}
		
		public void setType(ComparatorType type) {
			this.type = type;
		}

		public Parser getParser() {
			return this.parser;
		}

		public void setParser(Parser parser) {
			this.parser = parser;
		}
	}

	/**
	 * Lists the parser kinds and, for each kind, the attribute names that Parser reads from and
	 * writes to its element. Awk and Perl declare none, and Java declares className and arguments.
	 */
	public static enum ParserType {
		
		Awk(new HashSet<String>(0)),
		Perl(new HashSet<String>(0)),
		Java(Utils.asHashSet("className", "arguments"));

		private Set<String> parameterTypes;
		
		private ParserType(Set<String> parameterTypes) {
			this.parameterTypes = parameterTypes;
		}

		public Set<String> getParameterTypes() {
			// Returns a copy, so callers can't change the set that belongs to the constant.
			return new HashSet<>(this.parameterTypes);
		}
	}


	/**
	 * An optional script attached to a comparator: a ParserType, parameters stored as attributes,
	 * and the script text stored as element content.
	 */
	public static class Parser {
		private static final String TAG_PARSER = "Parser";
		private static final String ATT_PARSER_TYPE = "type";

		private ParserType type;
		private Map<String, String> parameters = new HashMap<>(2);

		private String content;
		
		/**
		 * Leaves type null. Set it before calling getTag, which calls type.toString().
		 */
		public Parser() {
		}
		
		public Parser(ParserType type, String content) {
			this.type = type;
			this.content = content;
		}
		
		/**
		 * Writes the type as an attribute, then each stored parameter as an attribute named by its
		 * key, then the content as text. Every parameter is written whatever its name, but
		 * importFromElement reads back only the names its type declares.
		 */
		public Tag getTag() {
			Tag tag = new Tag(TAG_PARSER);
			
			tag.setAttribute(ATT_PARSER_TYPE, this.type.toString());
			for (Map.Entry<String, String> parameter : this.parameters.entrySet()) {
				tag.setAttribute(parameter.getKey(), parameter.getValue());
			}
			
			tag.setTextContent(this.content, true);
			
			return tag;
		}


		public ParserType getType() {
			return this.type;
		}


		public void setType(ParserType type) {
			this.type = type;
		}

		/**
		 * Adds or replaces one parameter. Any name is accepted here, but on the next import, names
		 * the type does not declare are lost.
		 */
		public void setParameter(String name, String value) {
			this.parameters.put(name, value);
		}

		public String getContent() {
			return this.content;
		}
		
		public void setContent(String content) {
			this.content = content;
		}
		
		/**
		 * The type is read first because it decides which attributes are read next. The map is
		 * then cleared and refilled with every declared name, even names whose attribute is absent
		 * from the element.
		 */
		public void importFromElement(Element parserElement) {
			// valueOf needs the exact constant name, such as Java; any other value throws
			// IllegalArgumentException.
			this.type = ParserType.valueOf(parserElement.getAttribute(ATT_PARSER_TYPE));
			this.content = parserElement.getTextContent();
			
			this.parameters.clear();
			for(String parameterType : this.type.getParameterTypes()) {
				String value = parserElement.getAttribute(parameterType);
				this.parameters.put(parameterType, value);
			}
		}
	}
}
