package com.lanvilin.presentation.map.configuration;

import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.map.PresentationContext;
import com.lanvilin.presentation.map.PropertyContainerConvertorImpl;

/**
 * An Invisible state object of property in the xml configuration.
 * 
 * @see PropertyElementState
 */
class PropertyElementInvisible extends PropertyElementState {

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lanvilin.presentation.map.configuration.PropertyElementState#notifyEnclosedContainedElement
	 * (com.lanvilin.presentation.map.configuration.PresentationConfigurationElement
	 * )
	 */
	@Override
	protected boolean notifyEnclosedContainedElement(
			PresentationConfigurationElement containedElement)
			throws PresentationLayerConfigurationException {
		// An element that implies another kind, such as an expression or a nested property,
		// switches the property, and the new state handles the element. Invisible, label and
		// post-transform elements keep this state, so the base class handles them.
		PropertyElementState newState = defaultChangeState(containedElement);
		if (newState != this) {
			return newState.notifyEnclosedContainedElement(containedElement);
		}
		return super.notifyEnclosedContainedElement(containedElement);
	}


	/**
	 * Constructor of the class. Creates a new PropertyElementInvisible with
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
	public PropertyElementInvisible(String tag,
			PropertyElement container, PresentationContext context) {
		super(tag, container, context);
	}

	/* (non-Javadoc)
	 * @see com.lanvilin.presentation.map.configuration.PropertyElementState#getState()
	 */
	@Override
	public PropertyElement.PropertyStateType getState() {
		return PropertyElement.PropertyStateType.INVISILE;
	}

	/* (non-Javadoc)
	 * @see com.lanvilin.presentation.map.configuration.PropertyElementState#save(com.lanvilin.presentation.map.PropertyContainerConvertorImpl, com.lanvilin.presentation.map.configuration.EntityElement.EntityElementPreparing)
	 */
	@Override
	boolean save(PropertyContainerConvertorImpl containerConvertor,
			EntityElement.EntityElementPreparing preparedObjects) throws PresentationLayerMappingException,
			PresentationLayerConfigurationException {
		// The property is saved as a calculated property with no expressions, carrying only its
		// invisible condition, hidden flag, label and transforms.
		return containerConvertor.addProperty(createSimplePropertyElement(containerConvertor,
				getContainer(), getContainer().isHidden()));
	}

}
