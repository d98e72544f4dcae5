package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.map.PresentationMapImpl;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * The Presentation Layer
 * 
 * @see PresentationConfigurationElement
 */
class PresentationLayerElement extends PresentationConfigurationElement {

	/**
	 * The logger of the class.
	 */
	private static final ContLogger logger = ContLogger
			.getLogger(PresentationConfigurationElement.class);

	/**
	 * A PresentationMapImpl object.
	 */
	private PresentationMapImpl presentationMap;

	/**
	 * A map of macros and their names.
	 */
	private Map<String,Pair<String,List<String> > > macros;

	/**
	 * A weak reference to the configuration parser.
	 */
	private WeakReference<PresentationConfigurationParser> parser;

	/**
	 * Constructor of the class. Creates a new PresentationLayerElement with
	 * given parser, presentation map, tag name and xml attributes.
	 * 
	 * @param parser
	 *            - Parses the configuration from given XML file to a
	 *            PresentationMapImpl object.
	 * @param presentationMap
	 *            - A PresentationMapImpl data object.
	 * @param tag
	 *            - The tag name.
	 * @param attributes
	 *            - The XML attributes of the tag.
	 * @throws PresentationLayerConfigurationException
	 *             - Thrown if the layer name is empty.
	 */
	public PresentationLayerElement(
			PresentationConfigurationParser parser,
			PresentationMapImpl presentationMap, String tag,
			Attributes attributes)
			throws PresentationLayerConfigurationException {
		// The layer is the root of the element tree, so it has no container; getRootContainer
		// returns this element.
		super(tag, null);
		this.presentationMap = presentationMap;
		// The name is stored on the shared map first and then read back from the map for the
		// check, so a rejected name stays on the map when the constructor throws.
		presentationMap.setName(attributes
				.getValue("layerName"));
		// Null, empty and whitespace-only names are rejected. For example, "  " trims to "" and
		// fails.
		if ((presentationMap.getName() == null)
				|| presentationMap.getName().trim().equals("")) {
			logger.critical("The name of layer is empty");
			throw new PresentationLayerConfigurationException(
					"The name of layer is empty");
		}
		macros = new HashMap<String,Pair<String,List<String> > >();
		// The parser is held only weakly, so getParser can return null once nothing else holds the
		// parser.
		this.parser = new WeakReference<PresentationConfigurationParser>(parser);
	}

	/* (non-Javadoc)
	 * Creates contained element with given tag name and xml attributes.
	 */
	@Override
	public PresentationConfigurationElement createContainedElement(String tag,
			Attributes attributes)
			throws PresentationLayerConfigurationException {
		// Tags match without regard to case, so "Item" and "ITEM" both create an ItemElement.
		// Unknown tags go to the superclass.
		if (tag.equalsIgnoreCase("item")) {
			return new ItemElement(tag, presentationMap, this,
					attributes);
		} else if (tag
				.equalsIgnoreCase("connection")) {
			return new ConnectionElement(tag, presentationMap, this,
					attributes);
		} else if (tag
				.equalsIgnoreCase("variable")) {
			return new VariableElement(tag, presentationMap, this,
					attributes);
		}else if (tag
				.equalsIgnoreCase("define-macro")) {
			return new DefineMacroElement(tag, this,attributes);
		}
		return super.createContainedElement(tag, attributes);
	}

	/**
	 * Adds a new macro to the macro hash with given name and parameters.
	 * @param name - The macro name.
	 * @param macroXML - The macro XML.
	 * @param formalParameters - The list of formal parameters of the macro.
	 * @return - true if there is no other macro with the given name.
	 */
	public boolean addMacro(String name, String macroXML, List<String> formalParameters){
		// put always stores the new macro, so a later definition with the same name replaces the
		// earlier one even when false is returned.
		return macros.put(name, new Pair<String,List<String> >(macroXML,formalParameters))==null;
	}

	/**
	 * Gets the configuration parser.
	 * @return the parser - The configuration parser.
	 */
	public PresentationConfigurationParser getParser(){
		return parser.get();
	}

	/* (non-Javadoc)
	 * @see com.lanvilin.presentation.map.configuration.PresentationConfigurationElement#getRootContainer()
	 */
	@Override
	public PresentationLayerElement getRootContainer() {
		// Every element resolves to this layer as its root, which is where macros and the parser
		// are reached.
		return this;
	}

	/**
	 * Gets a macro by the given macro name.
	 * @param name - The macro name to search for.
	 * @return the macro which matches the given name.
	 */
	public Pair<String,List<String> > getMacro(String name){
		// Returns null for an unknown name. The pair holds the macro XML first and the formal
		// parameter names second.
		return macros.get(name);
	}

}
