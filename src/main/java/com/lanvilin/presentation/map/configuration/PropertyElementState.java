package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.implementation.expressions.InheritDisplayExpression;
import com.lanvilin.presentation.layer.implementation.PresentationFormatter;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;
import com.lanvilin.presentation.map.CalculatedProperty;
import com.lanvilin.presentation.map.PresentationContext;
import com.lanvilin.presentation.map.PropertyContainerConvertor;
import com.lanvilin.presentation.map.PropertyContainerConvertorImpl;
import com.lanvilin.presentation.map.PropertyConvertor;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * An abstract state of property in the xml configuration.
 * 
 * @see PresentationConfigurationElement
 */
abstract class PropertyElementState extends PresentationConfigurationElement {

	/**
	 * The logger of the class.
	 */
	private static final ContLogger logger = ContLogger
			.getLogger(PropertyElementState.class);

	/**
	 * The PresentationContext data object.
	 */
	protected PresentationContext context;

	/**
	 * Property's label.
	 */
	private String label = null;

	/**
	 * Property's base label.
	 */
	private String labelBaseProperty;

	/**
	 * Property invisible value.
	 */
	private String invisible;

	/**
	 * init replaces this list with the one from the previous state, so after a switch several
	 * states may append to the same list.
	 */
	private List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms = new ArrayList<Pair<Constructor<PresentationPropertiesTransform>, String>>();

	/**
	 * Gets a PropertyElement container object.
	 * 
	 * @return A PropertyElement object.
	 */
	@Override
	protected PropertyElement getContainer() {
		// The cast always holds, because the constructor accepts only a PropertyElement as the
		// container.
		return (PropertyElement) super.getContainer();
	}

	/**
	 * Constructor of the class. Creates a new PropertyElementState with
	 * given tag name, PropertyElement object and PresentationContext
	 * object.
	 * 
	 * @param tag
	 *            - The tag name.
	 * @param container
	 *            - A PropertyElement object.
	 * @param context
	 *            - A PresentationContext data object.
	 */
	public PropertyElementState(String tag, PropertyElement container,
			PresentationContext context) {
		super(tag, container);
		this.context = context;
	}

	/**
	 * Gets full name of the entity.
	 * 
	 * @return A string which represent the property full name
	 */
	protected String getFullName() {
		return getContainer().getFullName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanvilin.presentation.map.configuration.PresentationConfigurationElement
	 * #notifyEnclosedContainedElement
	 * (com.lanvilin.presentation.map.configuration.PresentationConfigurationElement
	 * )
	 */
	@Override
	protected boolean notifyEnclosedContainedElement(
			PresentationConfigurationElement containedElement)
			throws PresentationLayerConfigurationException {
		// These three kinds are accepted in every state. Anything else reaching here throws.
		if (containedElement instanceof InvisibleElement) {
			return saveInvisible((InvisibleElement) containedElement);
		} else if (containedElement instanceof LabelElement) {
			return saveLabelElement((LabelElement) containedElement);
		} else if (containedElement instanceof PostTransformElement) {
			return addTransform((PostTransformElement) containedElement);
		}

		// The message reads, for example, "expression isn't allowed within a.b hidable property",
		// built from the element tag, full name, state kind and property tag.
		logger.critical(containedElement.getTag()
				+ " isn't allowed within " + getFullName() + " "
				+ getState().toString() + " " + getContainer().getTag());
		throw new PresentationLayerConfigurationException(
				containedElement.getTag() + " isn't allowed within "
						+ getFullName() + " " + getState().toString() + " "
						+ getContainer().getTag());
	}

	/**
	 * Saved a label element in a property.
	 * 
	 * @param element
	 *            - A LabelElement object.
	 * @return true if label was added.
	 * @throws PresentationLayerConfigurationException
	 *             - if a label was already existed in the property.
	 */
	private boolean saveLabelElement(LabelElement element)
			throws PresentationLayerConfigurationException {
		// Each value is checked before it is set, so a second label element on the same property
		// fails the check. The useProperty attribute is checked on its own.
		ensureUniqueness(label, "label", getFullName());
		label = element.getText();

		ensureUniqueness(labelBaseProperty,
				"useProperty attribute of label", getFullName());
		labelBaseProperty = element.getBaseProperty();
		return true;
	}

	/**
	 * Saves the text of an invisible tag in the state.
	 * 
	 * @param element-An
	 *            InvisibleElement object.
	 * @return true if attribute was added.
	 * @throws PresentationLayerConfigurationException
	 *             - if a attribute was already existed in the property.
	 */
	private boolean saveInvisible(InvisibleElement element)
			throws PresentationLayerConfigurationException {
		ensureUniqueness(invisible, "invisible tag", getFullName());
		invisible = element.getText();
		return true;
	}

	/**
	 * Gets the invisible element.
	 * 
	 * @return A string which represent the invisible element of the property.
	 */
	String getInvisible() {
		return invisible;
	}

	/**
	 * Gets a PropertyStateType object.
	 * 
	 * @return A PropertyStateType object.
	 */
	public abstract PropertyElement.PropertyStateType getState();

	/**
	 * Initiate a PropertyElementState with a given invisible element, label,
	 * label base property and transforms.
	 * 
	 * @param invisible
	 *            - The invisible element value.
	 * @param label
	 *            - Property's label
	 * @param labelBaseProperty
	 *            - Property's label base property.
	 * @param transforms
	 *            - A transforms.
	 */
	public void init(
			String invisible,
			String label,
			String labelBaseProperty,
			List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms) {
		// Called on every state switch, including a switch to the same state, and it overwrites
		// all four fields with the previous state's values.
		this.invisible = invisible;
		this.label = label;
		this.labelBaseProperty = labelBaseProperty;
		this.transforms = transforms;
	}

	/**
	 * Saved the current state in a property container convertor.
	 * 
	 * @param containerConvertor
	 *            - A PropertyContainerConvertorImpl data object.
	 * @param preparedObjects
	 *            A EntityElementPreparing object.
	 * @return true if the state was saved.
	 * @throws PresentationLayerMappingException
	 * @throws PresentationLayerConfigurationException
	 */
	abstract boolean save(PropertyContainerConvertorImpl containerConvertor,
			EntityElement.EntityElementPreparing preparedObjects)
			throws PresentationLayerMappingException,
			PresentationLayerConfigurationException;

	/**
	 * The element's short name is used as the property name. The invisible condition is built from
	 * the element's current state.
	 */
	CalculatedProperty createSimplePropertyElement(
			PropertyContainerConvertorImpl containerConvertor,
			PropertyElement element, boolean isHidden)
			throws PresentationLayerMappingException,
			PresentationLayerConfigurationException {
		return new CalculatedProperty(containerConvertor, element.getName(),
				createPropertyInvisible(element, element.getName()), isHidden,
				createPropertyLabel(containerConvertor), getTransforms());
	}

	/**
	 * Creates the property invisible convertor.
	 * 
	 * @param propertyElement
	 *            - A PropertyElement object.
	 * @param propertyName
	 *            - The property name.
	 * @return The condition of the property.
	 * @throws PresentationLayerConfigurationException
	 *             - if there is a mistake in the convertor creation process.
	 */
	protected Condition createPropertyInvisible(PropertyElement propertyElement,
			String propertyName) throws PresentationLayerConfigurationException {
		// propertyElement.getInvisible reads the current state's text, which is null when no
		// invisible tag was given.
		return new Condition(propertyElement.getInvisible(),
				"invisible tag inside " + propertyName + " "
						+ "property",
				false, context, "data",
				"property",
				"container");
	}

	/**
	 * Changes a new state for the element.
	 * 
	 * @param containedElement
	 *            - PresentationConfigurationElement object.
	 * @return A PropertyElementState to change to, if there isn't, returns
	 *         null.
	 */
	protected PropertyElementState defaultChangeState(
			PresentationConfigurationElement containedElement) {
		// Expression, invisible, nested property and source elements each select a fixed kind.
		// Label and post-transform elements move an undeclared property to INVISILE and otherwise
		// keep the current kind. Other elements select nothing and null is returned.
		PropertyElement.PropertyStateType newState = null;
		if (containedElement instanceof ExpressionElement) {
			newState = PropertyElement.PropertyStateType.EXPRESSIONS;
		} else if (containedElement instanceof InvisibleElement) {
			newState = PropertyElement.PropertyStateType.INVISILE;
		} else if (containedElement instanceof PropertyElement) {
			newState = PropertyElement.PropertyStateType.SUB_PROPERTIES;
		} else if (containedElement instanceof EntitySourceElement) {
			newState = PropertyElement.PropertyStateType.SOURCE;
		} else if (containedElement instanceof LabelElement
				|| containedElement instanceof PostTransformElement) {
			if (getState() == PropertyElement.PropertyStateType.UNDECLARE) {
				newState = PropertyElement.PropertyStateType.INVISILE;
			} else {
				newState = getState();
			}
		}
		if (newState != null) {
			return getContainer().changeCurrentState(newState);
		}
		return null;
	}

	public String getLabel() {
		return label;
	}

	public String getLabelBaseProperty() {
		return labelBaseProperty;
	}

	/**
	 * Gets the label of the property.
	 * 
	 * @param containerConvertor
	 *            - A PropertyContainerConvertor interface.
	 * @return The property label expression.
	 * @throws PresentationLayerConfigurationException
	 *             Thrown if both label text and label base property are set,
	 *             or if the label base property wasn't found.
	 */
	DisplayExpression createPropertyLabel(
			PropertyContainerConvertor containerConvertor)
			throws PresentationLayerConfigurationException {
		DisplayExpression labelExpression;
		// Empty strings count as absent, the same as null.
		boolean hasLabelText = (label != null) && (label.length() > 0);
		boolean hasLabelProperty = (labelBaseProperty != null)
				&& (labelBaseProperty.length() > 0);
		// Label text and a label base property cannot both be set.
		if (hasLabelProperty && hasLabelText) {
			logger.critical(getFullName()
					+ " tag cannot have either label text and label base property");
			throw new PresentationLayerConfigurationException(getFullName()
					+ " tag cannot have either label text and label base property");
		}
		if (!hasLabelProperty && !hasLabelText) {
			// With no label at all, the label is derived from the property name. This sets the
			// field, so a later call sees text and builds a DisplayExpression.
			label = PresentationFormatter.formatter.mapName(getName());
		}
		if (hasLabelProperty) {
			PropertyConvertor defaultProperty = null;
			try {
				defaultProperty = containerConvertor
						.getPropertyConvertor(labelBaseProperty);
			} catch (PresentationLayerMappingException e) {
				// Treated as not found below.
			}
			// The base property must already be registered in the container when the label is
			// built, so the order in which properties are saved matters.
			if (defaultProperty != null) {
				labelExpression = new InheritDisplayExpression(
						labelBaseProperty, "label tag inside " + getName() + " "
								+ tag
								+ " tag ",
						"property", getName(),
						"data",
						"property",
						"container");

			} else {
				logger.critical("The property "
						+ labelBaseProperty
						+ " which used for label for "
						+ getFullName() + " wasn't found");
				throw new PresentationLayerConfigurationException(
						"The property "
								+ labelBaseProperty
								+ " which used for label for "
								+ getFullName()
								+ " wasn't found");
			}

		} else {
			labelExpression = new DisplayExpression(label,
					"invisible tag inside " + getFullName() + " "
							+ "property",
					context, "data",
					"property",
					"container");
		}
		return labelExpression;
	}

	private String getName() {
		return getContainer().getName();
	}

	/**
	 * This appends to a list that may be shared with other states of the same property.
	 */
	public boolean addTransform(PostTransformElement transform) {
		return transforms.add(new Pair<Constructor<PresentationPropertiesTransform>, String>(
				transform.getConstructor(), transform.getParameter()));
	}

	public List<Pair<Constructor<PresentationPropertiesTransform>, String>> getTransforms() {
		return transforms;
	}
}
