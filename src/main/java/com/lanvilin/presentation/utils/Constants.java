package com.lanvilin.presentation.utils;

/**
 * A constants interface file for the Presentation Layer.
 * Contains String constants for use in the Presentation Layer configuration
 * files. Contains tags and attributes names.
 *
 */
public abstract class Constants {

	//The tags of the Presentation Layer Schema Xml
	/** The string for the based-on tag in the PL Schema XML */
	public static final String PL_TAG_BASED_ON = "based-on";

	/** The string for the connection tag in the PL Schema XML */
	public static final String PL_TAG_CONNECTION = "connection";

	/** The string for the connection-source tag in the PL Schema XML */
	public static final String PL_TAG_CONNECTION_SOURCE = "connection-source";

	/** The string for the condition tag in the PL Schema XML */
	public static final String PL_TAG_CONDITION = "condition";

	/** The string for the expression tag in the PL Schema XML */
	public static final String PL_TAG_EXPRESSION = "expression";

	/** The string for the invisible tag in the PL Schema XML */
	public static final String PL_TAG_INVISIBLE = "invisible";

	/** The string for the item-source tag in the PL Schema XML */
	public static final String PL_TAG_ITEM_SOURCE = "item-source";

	/** The string for the IR-connection tag in the PL Schema XML */
	public static final String PL_TAG_IR_CONNECTION = "IR-connection";

	/** The string for the IR-item tag in the PL Schema XML */
	public static final String PL_TAG_IR_ITEM = "IR-item";

	/** The string for the item tag in the PL Schema XML */
	public static final String PL_TAG_ITEM = "item";

	/** The string for the label tag in the PL Schema XML */
	public static final String PL_TAG_LABEL = "label";

	/** The string for the action tag in the PL Schema XML */
	public static final String PL_TAG_TYPE_ACTION = "action";
	
	/** The string for the post-transform function tag in the PL Schema XML */
	public static final String PL_POST_TRANSFORM = "post-transform";

	/** The string for the presentation layer tag in the PL Schema XML */
	public static final String PL_TAG_PRESENTATION_LAYER = "presentation-layer";

	/** The string for the property tag in the PL Schema XML */
	public static final String PL_TAG_PROPERTY = "property";

	/** The string for the type-property tag in the PL Schema XML */
	public static final String PL_TAG_TYPE_PROPERTY = "type-property";

	/** The string for the variable tag in the PL Schema XML */
	public static final String PL_TAG_VARIABLE = "variable";

	/** The string for the connection variable in the PL Schema XML */
	public static final String PL_VAR_CONNECTION = "connection";
	/** The string for the container variable in the PL Schema XML */
	public static final String PL_VAR_CONTAINER = "container";	
	/** The string for the data variable in the PL Schema XML */
	public static final String PL_VAR_DATA = "data";
	/** The string for the destination variable in the PL Schema XML */
	public static final String PL_VAR_DESTINATION = "destination";
	/** The string for the entity variable in the PL Schema XML */
	public static final String PL_VAR_ENTITY = "entity";
	/** The string for the item variable in the PL Schema XML */
	public static final String PL_VAR_ITEM = "item";
	/** The string for the property variable in the PL Schema XML */
	public static final String PL_VAR_PROPERTY = "property";
	/** The string for the source variable in the PL Schema XML */
	public static final String PL_VAR_SOURCE = "source";

	//The attributes of the Presentation Layer Schema Xml
	/** The string for the alias attribute in the PL Schema XML */
	public static final String PL_ATT_ALIAS = "alias";

	/** The string for the ancestor type attribute in the PL Schema XML */
	public static final String PL_ATT_ANCESTOR_TYPE = "ancestorType";
	
	/** The string for the class attribute in the PL Schema XML */
	public static final String PL_ATT_CLASS = "class";	
	
	/** The string for the from attribute in the PL Schema XML */
	public static final String PL_ATT_FROM = "from";
	
	/** The string for the hidden attribute in the PL Schema XML */
	public static final String PL_ATT_HIDDEN = "hidden";

	/** The string for the external attribute in the PL Schema XML */
	public static final String PL_ATT_IS_EXTERNAL = "external";

	/** The string for the image attribute in the PL Schema XML */
	public static final String PL_ATT_IMAGE = "image";

	/** The string for the image map attribute in the PL Schema XML */
	public static final String PL_ATT_IMAGE_MAP = "imageMap";

	/** The string for the secondary icon map attribute in the PL Schema XML */
	public static final String PL_ATT_SECONDARY_IMAGE_MAP = "secondaryIconMap";	
	
	/** The string for the alternate type name attribute in the PL Schema XML */
	public static final String PL_ATT_ALTERNATE_TYPE_NAME = "alternateTypeName";

	/** The string for the included properties attribute in the PL Schema XML */
	public static final String PL_ATT_INCLUDE_PROPERTIES = "includeProperties";

	/** The string for the inverse attribute in the PL Schema XML */
	public static final String PL_ATT_INVERSE = "inverse";

	/** The string for the name attribute in the PL Schema XML */
	public static final String PL_ATT_NAME = "name";
	
	/** The string for the function attribute in the PL Schema XML */
	public static final String PL_ATT_FUNCTION = "function";

	/** The string for the action available function attribute in the PL Schema XML */
	public static final String PL_ATT_TYPE_ACTION_AVAILABLE_FUNCTION = "actionAvailableFunction";
	
	/** The string for the plural attribute in the PL Schema XML */
	public static final String PL_ATT_PLURAL = "plural";

	/** The string for the primary attribute in the PL Schema XML */
	public static final String PL_ATT_PRIMARY = "primary";

	/** The string for the property Name attribute in the PL Schema XML */
	public static final String PL_ATT_PROPERTY_NAME = "propertyName";

	/** The string for the to attribute in the PL Schema XML */
	public static final String PL_ATT_TO = "to";

	/** The string for the type attribute in the PL Schema XML */
	public static final String PL_ATT_TYPE = "type";

	/** The string for the typeName attribute in the PL Schema XML */
	public static final String PL_ATT_TYPE_NAME = "typeName";

	/** The string for the soft attribute in the PL Schema XML */
	public static final String PL_ATT_SOFT = "soft";

	/** The string for the variable name attribute in the PL Schema XML */
	public static final String PL_ATT_VARIABLE_NAME = "name";

	/** The string for the useProperty attribute in the PL Schema XML */
	public static final String PL_ATT_USE_PROPERTY = "useProperty";

	/** The string for the layer name attribute in the PL Schema XML */
	public static final String PL_ATT_LAYER_NAME = "layerName";


	/**
	 * The string for the separator that separated the values in a multi-valued property 
	 */
	public static final String VALUES_SEPARTOR = "\r";
	
	/**
	 * Holds its own surrounding spaces: "2" + MULTIPLICITY_SYMBOL + "items" gives "2 x items", so
	 * no extra spaces are needed when joining.
	 */
	public static final String MULTIPLICITY_SYMBOL = " x ";
	
	/** The string for the "parameter" tag in the PL Schema XML */
	public static final String PL_TAG_TYPE_PARAMETER = "parameter";
	
	/** The string for the "body" tag in the PL Schema XML */
	public static final String PL_TAG_BODY = "body";	
	
	/**
	 * Differs from PL_TAG_INCLUDE_MACRO by only the "d". Keep the two values distinct, or one tag
	 * name will match the other's element.
	 */
	public static final String PL_TAG_INCLUDED_MACRO = "included-macro";
	
	/**
	 * Tag name for the element that defines a macro; it is distinct from the include tags below.
	 */
	public static final String PL_TAG_DEFINE_MACRO = "define-macro";
	
	/**
	 * Not the same as PL_TAG_INCLUDED_MACRO ("included-macro"); only this one is spelled
	 * "include-macro".
	 */
	public static final String PL_TAG_INCLUDE_MACRO = "include-macro";
	
	/**
	 * Types of PL connections.
	 */
	public enum PresentationConnectionType {
		/**
		 * A containment connection (cannot be reversed)
		 */
		CONTAINMENT (true, /* isContainment */
				     false, /* isBidirectional */
				     false, /* isHidden */
				     false), /* isBackwards */
		/**
		 * A non-containment one way connection
		 */
		RELATIONSHIP (false, 
					  false, 
					  false, 
					  false),
		/**
		 * A non-containment bi-directional connection
		 */
		BIDIRECTIONAL (false, 
					   true, 
					   false, 
					   false),
		/**
		 * A hidden connection (not visible in the UI or anywhere else)
		 */
		HIDDEN (false,
				false,
				true,
				false),				   	
		/**
		 * A non-containment on the other direction (should be used for non-containment
		 * connections that has an 'inverse' attribute)
		 */
		BACKWARDS (false, 
				   false, 
				   false, 
				   true);
		
		/**
		 * Returns true if the relevant PL connection is a containment connection.
		 */
		public final boolean isContainment;
		/**
		 * Returns true if the relevant PL connection is a bi-directional connection.
		 * Note that a connection can be both containment and bi-directional.
		 */
		public final boolean isBidirectional;
		/**
		 * Returns true if the relevant PL connection is a hidden connection.
		 */
		public final boolean isHidden;
		/**
		 * Returns true if the relevant PL connection is a backwards connection.
		 */
		public final boolean isBackwards;
		
		/**
		 * Create a new PresentationConnectionType enum.
		 * @param isContainment true iff the relevant PL connection is a containment connection
		 * @param isBidirectional true iff the relevant PL connection is a bi-directional connection
		 * @param isHidden true iff the relevant PL connection is a hidden connection
		 * @param isBackwards true iff the relevant PL connection is a backwards connection
		 */
		PresentationConnectionType(boolean isContainment, boolean isBidirectional, boolean isHidden, boolean isBackwards) {
			// No constant sets more than one of these flags, and RELATIONSHIP sets none, so code
			// that tests one flag never finds another also set. A combined kind needs its own
			// constant.
			this.isContainment = isContainment;
			this.isBidirectional = isBidirectional;
			this.isHidden = isHidden;
			this.isBackwards = isBackwards;
		}
	}

}
