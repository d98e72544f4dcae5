/*
 * Backs the property state that holds nested property elements, so one named property turns into a
 * ComplexProperty convertor holding other convertors. During parsing,
 * notifyEnclosedContainedElement keeps each nested PropertyElement in subProperties and passes any
 * other element to the base state. Later, save finds or creates the ComplexProperty under the
 * property's name in the parent container convertor. It then saves each kept sub-property into
 * that convertor. Because the convertor is looked up by name, repeated declarations of the same
 * property merge into one convertor, but only when their invisible conditions are equal.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.implementation.expressions.Condition;
import com.lanvilin.presentation.map.ComplexProperty;
import com.lanvilin.presentation.map.PresentationContext;
import com.lanvilin.presentation.map.PropertyContainerConvertorImpl;
import com.lanvilin.presentation.map.PropertyConvertor;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * This class represents the PropertyElement state for handling internal property elements.
 */
class PropertyElementSubProperties extends PropertyElementState {

	private static final ContLogger	logger				= ContLogger.getLogger(PropertyElementSubProperties.class);

	/**
	 * Nested property elements in the order they were enclosed; save passes each one the shared
	 * ComplexProperty as its container.
	 */
	private final List<PropertyElement> subProperties = new ArrayList<>();

	/**
	 *  Constructor.
	 *
	 * @param tag - state tag name
	 * @param container - property container
	 * @param context - parsing context
	 */
	public PropertyElementSubProperties(String tag, PropertyElement container,
			PresentationContext context) {
		super(tag, container, context);
	}

	@Override
	public PropertyElement.PropertyStateType getState() {
		return PropertyElement.PropertyStateType.SUB_PROPERTIES;
	}

	@Override
	protected boolean notifyEnclosedContainedElement(PresentationConfigurationElement containedElement)
			throws PresentationLayerConfigurationException {
		// Only PropertyElement children count as sub-properties; every other child is handled the
		// way the base state handles it.
		if (containedElement instanceof PropertyElement) {
			return subProperties.add((PropertyElement) containedElement);
		} else {
			return super.notifyEnclosedContainedElement(containedElement);
		}
	}

	/**
	 * The returned flag reflects only the addProperty call for a new convertor; the sub-property
	 * saves below do not change it, and their exceptions propagate.
	 */
	@Override
	boolean save(PropertyContainerConvertorImpl containerConvertor,
			EntityElement.EntityElementPreparing preparedObjects)
					throws PresentationLayerMappingException,
					PresentationLayerConfigurationException {
		PropertyElement element = getContainer();
		boolean successed = true;
		PropertyConvertor tempPropertyConvertor = containerConvertor.getPropertyConvertor(element.getName());
		// The condition is built before the lookup so that it can be checked against an existing
		// convertor as well as given to a new one.
		Condition propertyCondition = createPropertyCondition(element.getFullName());
		ComplexProperty complexConvertor;
		if (tempPropertyConvertor == null) {
			complexConvertor = new ComplexProperty(containerConvertor, element.getName(),
					propertyCondition,
					getContainer().isHidden(),
					createPropertyLabel(containerConvertor),
					getTransforms());
			// A new convertor is registered under element.getName(), so a later declaration with
			// the same name takes the else branch.
			successed &= containerConvertor.addProperty(complexConvertor);
		} else {
			// A name already registered as a non-complex convertor cannot be reused for nested
			// properties.
			if (!(tempPropertyConvertor instanceof ComplexProperty)) {
				logger.critical(element.getFullName() + " cannnot be simple and complex property");
				throw new PresentationLayerConfigurationException(element.getFullName() + " cannnot be simple and complex property");
			}
			complexConvertor = (ComplexProperty) tempPropertyConvertor;
			// Both declarations must produce equal conditions according to Condition.equals; for
			// example, two declarations with different invisible text fail here.
			if (!propertyCondition.equals(complexConvertor.getInvisible())) {
				logger.critical("Two conditions for " + element.getFullName() + " aren't allowed");
				throw new PresentationLayerConfigurationException("Two conditions for " + element.getFullName() + " aren't allowed");
			}
		}
		// Sub-properties are saved into complexConvertor, so their own names are looked up within
		// it and not in the outer container.
		for (PropertyElement subPropertyElement : subProperties) {
			subPropertyElement.save(complexConvertor, preparedObjects);
		}
		return successed;
	}

	/**
	 * Used for creation of properties condition.
	 *
	 * @param propertyName - the name of property
	 * @return the property condition
	 * @throws PresentationLayerConfigurationException
	 */
	protected Condition createPropertyCondition(String propertyName) throws PresentationLayerConfigurationException {
		return new Condition(getContainer().getInvisible(),
				"condition tag inside " + propertyName + " " + "property",
				false,
				context,
				"data",
				"property",
				"container");
	}

}
