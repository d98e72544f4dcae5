/*
 * Backs the property state used before a property element has been declared as simple, complex,
 * resolve or hidable. When a child element is enclosed, defaultChangeState chooses a state from
 * that child, and the chosen state handles the child. If the element is enclosed or saved while
 * still in this state, a configuration exception is thrown, so an undeclared property never gets
 * as far as a convertor.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.map.PresentationContext;
import com.lanvilin.presentation.map.PropertyContainerConvertorImpl;

/**
 *
 * This class represents the PropertyElement state for handling undeclared property elements.
 */
class PropertyElementUndeclare extends PropertyElementState {

	private static final ContLogger	logger				= ContLogger.getLogger(PropertyElementUndeclare.class);


	/**
	 *  Constructor.
	 *
	 * @param tag - state tag name
	 * @param container - property container
	 * @param context - parsing context
	 */
	public PropertyElementUndeclare(String tag, PropertyElement container,
			PresentationContext context) {
		super(tag, container, context);
	}

	/**
	 * Reaching the end of the element in this state means no child element moved it to a concrete
	 * kind, so the error is logged as critical and then thrown.
	 */
	@Override
	public boolean enclose() throws PresentationLayerConfigurationException {
		logger.critical("The " + tag + " " + getFullName() + " within " + getContainer().getFullName() + " " + getContainer().getTag() + " must be simple, complex, resolve or hidable");
		throw new PresentationLayerConfigurationException("The " + tag + " " + getFullName() + " within " +
				getContainer().getFullName() + " " + getContainer().getTag() + " must be simple, complex, resolve or hidable");
	}

	@Override
	public PropertyElement.PropertyStateType getState() {
		return PropertyElement.PropertyStateType.UNDECLARE;
	}

	/**
	 * Saving an undeclared property goes through enclose, so it always throws rather than
	 * returning a value.
	 */
	@Override
	boolean save(PropertyContainerConvertorImpl containerConvertor,
			EntityElement.EntityElementPreparing preparedObjects)
					throws PresentationLayerMappingException,
					PresentationLayerConfigurationException {
		return enclose();
	}

	@Override
	protected boolean notifyEnclosedContainedElement(PresentationConfigurationElement containedElement) throws PresentationLayerConfigurationException {
		// If the child element selects a different state, that state handles the same child
		// immediately, so the child is not lost during the switch.
		PropertyElementState newState = defaultChangeState(containedElement);
		if (newState != this) {
			return newState.notifyEnclosedContainedElement(containedElement);
		} else {
			// The child did not change the state, so the base state handles it.
			return super.notifyEnclosedContainedElement(containedElement);
		}
	}

}
