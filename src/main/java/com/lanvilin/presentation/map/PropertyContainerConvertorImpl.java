package com.lanvilin.presentation.map;

import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.exceptions.PresentationLayerMappingException;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * @see PropertyContainerConvertor
 * @see EntityConvertor
 */
public abstract class PropertyContainerConvertorImpl implements PropertyContainerConvertor {

	protected final String name;
	
	protected boolean isHidden;
	
	/**
	 * Keyed by property name, so a second property with the same name replaces the first.
	 */
	protected final Map<String, PropertyConvertor> properties = new HashMap<String, PropertyConvertor>();
	
	/**
	 * Initialize this object basic values.
	 * @param name Property name.
	 * @param isHidden Whether the property is hidden.
	 */
	PropertyContainerConvertorImpl(String name, boolean isHidden) {
		this.name = name;
		this.isHidden = isHidden;
	}
		
	@Override
	public boolean addProperty(PropertyConvertor propertyConvertor)
			throws PresentationLayerMappingException {
		
		// Returns false when a property with this name was already present; the new convertor
		// still replaces the old one.
		return properties.put(propertyConvertor.getName(), propertyConvertor) == null;
	}

	/**
	 * This method is called to initialize this object after it was created from the configuration file.
	 * It will call its properties finishBulid method.
	 * @return Whether this operation succeeded.
	 * @throws PresentationLayerConfigurationException if the configuration has failed.
	 */
	public boolean finishBulid() throws PresentationLayerConfigurationException {
		// An explicit iterator is used so that i.remove() can drop entries during the loop. The
		// loop stops at the first sub property that fails, so earlier ones stay finished and any
		// that were dropped stay dropped.
		for (Iterator<PropertyConvertor> i = properties.values().iterator(); i.hasNext();) {
			PropertyConvertor subProperty = i.next();
			if (!subProperty.finishBulid()) {
				return false;
			}
			// Drop sub properties that can't create properties
			if (!subProperty.mayCreateProperties()) {
				i.remove();
			}
		}
		
		return true;
	}
	
	/**
	 * @return The container of this object, or null if there isn't one.
	 */
	public abstract PropertyContainerConvertor getContainer();
	
	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * @return Modifiable Map containing its properties Where the key is the property name and the value is its {@link PropertyConvertor}.
	 */
	public Map<String, PropertyConvertor> getProperties() {
		return properties;
	}

	/**
	 * @param isIncludeHidden Whether to include hidden properties in the result.
	 * @return its property's names.
	 */
	public Set<String> getPropertiesNames(boolean isIncludeHidden) {
		if (isIncludeHidden) {
			// A read-only live view: properties added or removed later show up in it.
			return Collections.unmodifiableSet(properties.keySet());
		}
		// A fresh copy on each call, so changing it does not affect the properties map.
		Set<String> names = new HashSet<String>();
		for (Map.Entry<String, PropertyConvertor> property : properties.entrySet()) {
			if (!property.getValue().isHidden())
				names.add(property.getKey());
		}
		return names;
	}
	
	@Override
	public PropertyConvertor getPropertyConvertor(String name) throws PresentationLayerMappingException {
		return properties.get(name);
	}
	
	
	/**
	 * @return Whether this property is hidden.
	 */
	public boolean isHidden() {
		return isHidden;
	}

	@Override
	public boolean removeProperty(String propertyName)
			throws PresentationLayerMappingException {
		return properties.remove(propertyName) != null;
	}
	
	/**
	 * Set the hidden value - whether this property is hidden.
	 * @param isHidden New hidden value.
	 */
	public void setHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
