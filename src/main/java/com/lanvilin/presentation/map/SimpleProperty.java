package com.lanvilin.presentation.map;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;
import com.lanvilin.presentation.implementation.expressions.DisplayExpression;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * {@link PropertyConvertor} that doesn't have its own properties, and the value should be retrieved.
 */
public abstract class SimpleProperty extends PropertyConvertor {

	/**
	 * {@link ContLogger} instance.
	 */
	private static final ContLogger logger = ContLogger.getLogger(SimpleProperty.class);
	
	/**
	 * Initialize the property convertor.
	 * @param container The property container.
	 * @param name The property name.
	 * @param isHidden Whether the property is hidden.
	 * @param label The property label, or <tt>null</tt> if it wasn't declared.
	 * @param transforms The {@link PresentationPropertiesTransform}s of this property.
	 */
	public SimpleProperty(PropertyContainerConvertorImpl container,
			String name, boolean isHidden, DisplayExpression label,
			List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms) {
		super(container, name, isHidden, label, transforms);
	}
	
	/**
	 * Adding, looking up and removing sub properties all log and throw, so these methods never
	 * change the empty map of a simple property.
	 */
	@Override
	public boolean addProperty(PropertyConvertor propertyConvertor)
			throws PresentationLayerMappingException {
		logger.critical("The property " + getName() + " is simple and sub properties cannot be added to it");
		throw new PresentationLayerMappingException("The property "
				+ getName() + " is simple and sub properties cannot be added to it");
	}
	
	@Override
	public PropertyConvertor getPropertyConvertor(String name) throws PresentationLayerMappingException {
		logger.critical("The property " + getName() + " is simple and sub properties cannot be set in it");
		throw new PresentationLayerMappingException("The property "
				+ getName() + " is simple and sub properties cannot be set in it");
	}
	
	/**
	 * @param PropertyName Ignored.
	 * @throws PresentationLayerMappingException always, since simple properties have no sub properties.
	 */
	@Override
	public boolean removeProperty(String PropertyName)
			throws PresentationLayerMappingException {
		// Throws for any name, including one that was never added.
		logger.critical("The property " + getName() + " is simple and sub properties cannot be remove from it");
		throw new PresentationLayerMappingException("The property "
				+ getName() + " is simple and sub properties cannot be remove from it");
	}
	
	
	/**
	 * @return Always <tt>true</tt>.
	 */
	public boolean wasValueDeclared() {
		// Simple properties always report their value as declared; subclasses may override this.
		return true;
	}
}
