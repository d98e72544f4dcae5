package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;
import com.lanvilin.presentation.map.PresentationContext;
import com.lanvilin.presentation.map.PropertyContainerConvertorImpl;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Represents a property in the xml configuration.
 * 
 * @see PresentationConfigurationElement
 */
class PropertyElement extends PropertyContainerElement {

	/**
	 * Represents the Property element state.
	 * 
	 */
	enum PropertyStateType {

		/**
		 * The expressions element.
		 */
		EXPRESSIONS("expressions"),
		/**
		 * The invisible element.
		 */
		INVISILE("hidable"),
		/**
		 * The source element.
		 */
		SOURCE("source entity"),
		/**
		 * The sub-properties element.
		 */
		SUB_PROPERTIES("complex"),
		/**
		 * This state represents the kind property for which the type of property
		 * isn't declared.
		 */
		UNDECLARE("undeclared");

		/**
		 * Used only through toString, so error messages show this text and not the constant name.
		 * For example, INVISILE prints "hidable".
		 */
		private String kindName;

		/**
		 * Creates the state according to the string which uses in error message.
		 * 
		 * @param kindName
		 *            - The property kind.
		 */
		private PropertyStateType(String kindName) {
			this.kindName = kindName;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Enum#toString()
		 */
		public String toString() {
			return kindName;
		}

	};

	/**
	 * The PresentationContext data object.
	 */
	private final PresentationContext context;

	/**
	 * This object represents the current state of the Property element state.
	 */
	PropertyElementState currentState;

	/**
	 * The property states according to their types.
	 */
	private final Map<PropertyStateType, PropertyElementState> states = new EnumMap<PropertyStateType, PropertyElementState>(PropertyStateType.class);

	/**
	 * True if the property is hidden.
	 */
	private boolean isHidden;

	/**
	 * Checks if the property hidden.
	 * @return true if the property is hidden.
	 */
	public boolean isHidden() {
		return isHidden;
	}

	/**
	 * 
	 * Constructor of the class. Creates a new PropertyElement with
	 * given tag name, container, xml attributes and a PresentationContext object.
	 * 
	 * @param tag The tag name.
	 * @param container A presentation configuration element object.
	 * @param attributes XML attributes.
	 * @param context A PresentationContext object
	 * @throws PresentationLayerConfigurationException Thrown if the xml file is corrupted.
	 */
	public PropertyElement(String tag, PropertyContainerElement container,
			Attributes attributes, PresentationContext context)
			throws PresentationLayerConfigurationException {
		super(tag, attributes
				.getValue("name"),
				container);
		ensureExistence(name, "name attribute",
				null);
		// A missing hidden attribute gives false, which is the value passed in as the default.
		isHidden = Utils.parseBoolean(
				attributes
						.getValue("hidden"),
				false);
		this.context = context;

		// One state object per kind is built here and reused. Switching back to a kind returns the
		// same instance, with whatever data it has already collected.
		states.put(PropertyStateType.EXPRESSIONS, new PropertyElementExpressions(
				tag, this, context));
		states.put(PropertyStateType.INVISILE, new PropertyElementInvisible(tag,
				this, context));
		states.put(PropertyStateType.SOURCE, new PropertyElementSource(tag, this,
				context));
		states.put(PropertyStateType.SUB_PROPERTIES, new PropertyElementSubProperties(
				tag, this, context));
		states.put(PropertyStateType.UNDECLARE, new PropertyElementUndeclare(tag,
				this, context));

		// Every property starts undeclared until its first contained element decides its kind.
		currentState = states.get(PropertyStateType.UNDECLARE);
	}

	/**
	 * Creates contained element with given tag name and xml attributes.
	 * 
	 * @param tag The tag name.
	 * @param attributes XML attributes.
	 * @throws PresentationLayerConfigurationException Thrown if the xml file is corrupted.
	 */
	public PresentationConfigurationElement createContainedElement(String tag,
			org.xml.sax.Attributes attributes)
			throws PresentationLayerConfigurationException {
		// Tags match without regard to case. A nested property gets this element as its container,
		// which lets full names chain as "a.b".
		if (tag.equalsIgnoreCase("property")) {
			return new PropertyElement(tag, this, attributes, context);
		} else if (tag
				.equalsIgnoreCase("invisible")) {
			return new InvisibleElement(tag, this);
		} else if (tag
				.equalsIgnoreCase("expression")) {
			return new ExpressionElement(tag, this, attributes);
		} else if (tag
				.equalsIgnoreCase("item-source")) {
			return new ItemSourceElement(tag, this, attributes);
		} else if (tag
				.equalsIgnoreCase("connection-source")) {
			return new ConnectionSourceElement(tag, this, attributes);
		} else if (tag.equalsIgnoreCase("label")) {
			return new LabelElement(tag, this, attributes);
		} else if (tag.equalsIgnoreCase("post-transform")) {
			return new PostTransformElement(tag, this, attributes);
		}
		return super.createContainedElement(tag, attributes);
	}

	/**
	 * Enclose the current state element, according to the element state.
	 * @see com.lanvilin.presentation.map.configuration.PresentationConfigurationElement#enclose()
	 */
	@Override
	public boolean enclose() throws PresentationLayerConfigurationException {
		// The current state validates first. If it returns false, the superclass enclose is
		// skipped and false is returned.
		if (!currentState.enclose()) {
			return false;
		}
		return super.enclose();
	}

	/**
	 * Gets an invisible element value of the current state.
	 * @return A string which represent the invisible element value.
	 */
	public String getInvisible() {
		return currentState.getInvisible();
	}

	/**
	 * Passes the contained element to the current state, which may change the state of the property.
	 * @see com.lanvilin.presentation.map.configuration.PresentationConfigurationElement#notifyEnclosedContainedElement(com.lanvilin.presentation.map.configuration.PresentationConfigurationElement)
	 *
	 * @return true if contained element is at a valid state.
	 */
	@Override
	protected boolean notifyEnclosedContainedElement(
			PresentationConfigurationElement containedElement)
			throws PresentationLayerConfigurationException {
		// Elements that are themselves states go to the superclass handler. Every other element is
		// routed to whichever state is current, and that state may switch the property to another
		// state.
		if (containedElement instanceof PropertyElementState) {
			return super.notifyEnclosedContainedElement(containedElement);
		}
		return currentState.notifyEnclosedContainedElement(containedElement);
	}

	/**
	 * Gets the property's name.
	 * @return A string which represent the property name.
	 */
	String getName() {
		return name;
	}

	/**
	 * Changes the property states to a new one.
	 * @param newState A object which represent the new element state.
	 * @return A PropertyElementState object.
	 */
	public PropertyElementState changeCurrentState(PropertyStateType newState) {
		PropertyElementState oldStateObject = currentState;
		// All five kinds are put in the map by the constructor, so a lookup by any enum value
		// finds a state.
		PropertyElementState newStateObject = states.get(newState);
		currentState = newStateObject;
		// The new state takes over the invisible text, label, label base property and transforms
		// of the old one. The transforms list is passed by reference, so both states then share
		// one list.
		newStateObject.init(oldStateObject.getInvisible(), oldStateObject
				.getLabel(), oldStateObject.getLabelBaseProperty(), oldStateObject
				.getTransforms());

		return newStateObject;
	}

	/**
	 * Saved the current state in a property container convertor.
	 * @param containerConvertor A PropertyContainerConvertorImpl data object.
	 * @param preparedObjects A EntityElementPreparing object.
	 * @return the result of saving the current state.
	 * @throws PresentationLayerConfigurationException Thrown if the xml file is corrupted.
	 */
	boolean save(PropertyContainerConvertorImpl containerConvertor,
			EntityElement.EntityElementPreparing preparedObjects) throws PresentationLayerConfigurationException {
		try {
			// Mapping failures are rethrown wrapped as configuration failures, so callers deal
			// with a single exception type.
			return currentState.save(containerConvertor, preparedObjects);
		} catch (PresentationLayerMappingException e) {
			throw new PresentationLayerConfigurationException(e);
		}
	}

	/**
	 * Returns the current state's list itself. After a state switch this may be the same list that
	 * other states hold.
	 */
	public List<Pair<Constructor<PresentationPropertiesTransform>, String>> getTransforms() {
		return currentState.getTransforms();
	}
}
