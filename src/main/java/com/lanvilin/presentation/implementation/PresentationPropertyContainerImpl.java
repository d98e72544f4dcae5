package com.lanvilin.presentation.implementation;

import com.lanvilin.commons.entities.Property;
import com.lanvilin.commons.util.MapsUtils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.PresentationProperty;
import com.lanvilin.presentation.PresentationPropertyContainer;
import com.lanvilin.presentation.exceptions.PresentationLayerInternalException;
import com.lanvilin.presentation.layer.PresentationLayerManager;
import com.lanvilin.presentation.map.PropertyContainerConvertor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Presentation property container implementation.
 */
public abstract class PresentationPropertyContainerImpl implements PresentationPropertyContainer {

    private static final ContLogger logger = ContLogger.getLogger(PresentationPropertyContainerImpl.class);

    private boolean isHidden;

    protected String name;                                          // the name of this property container

    /**
     * This map is null for containers created without sub-properties; code checks properties !=
     * null to tell the two apart.
     */
    protected Map<String, Set<? extends PresentationProperty>> properties;    // mapping of property name to the corresponding
                                                                    // properties collection

    /**
     * Instantiates a new presentation property container impl.
     * 
     * @param hasSubProperties
     *            indicates if there's a properties object needed
     * @param name
     *            The name of this property container
     */
    protected PresentationPropertyContainerImpl(String name, boolean hasSubProperties, boolean isHidden) {
        this.name = name;
        this.isHidden = isHidden;
        // only create properties map if there are properties (allows comparing using the properties != null)
        if (hasSubProperties) {
            properties = new HashMap<String, Set<? extends PresentationProperty>>();
        }
    }

    @Override
    public boolean clearCache() {
        // Containers without sub-properties have nothing cached.
        if (this.properties == null) {
            return true;
        }
        // clear cache for all properties
        for (Set<? extends PresentationProperty> currentProperties : properties.values()) {
            // Each cached property must extend PresentationPropertyContainerImpl, and its own
            // cache is cleared before this map is emptied.
            for (PresentationProperty currentProperty : currentProperties) {
                ((PresentationPropertyContainerImpl)currentProperty).clearCache();
            }
        }
        properties.clear();
        return true;
    }

    /**
     * Equality is whatever the subclass's compareTo defines.
     */
    @Override
    public boolean equals(Object obj) {
        return compareTo(obj) == 0;
    }

    /**
     * @return The base XML definition object
     */
    public abstract PropertyContainerConvertor getBaseConvertor();

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Gets the set of Presentation properties that are contained in this object
     * 
     * @return a set of property objects
     */
    @Override
    public Set<? extends Property> getProperties() {
        // Includes hidden properties and triggers lazy loading of each name. Returns null when the
        // subclass reports no names.
        Set<String> propertiesNames = getPropertiesNames(true);
        if (propertiesNames == null) {
            return null;
        }
        Set<PresentationProperty> allProperties = new HashSet<PresentationProperty>();
        for (String propertyName : propertiesNames) {
            Set<? extends PresentationProperty> currentProperties = getPropertiesByName(propertyName);
            if (currentProperties != null) {
                allProperties.addAll(currentProperties);
            }
        }
        return allProperties;
    }

    @Override
    public Map<String, Set<PresentationProperty>> getPropertiesMap() {
        // Excludes hidden properties and groups the rest by presentation name, so properties that
        // share a display name end up in one set.
        Map<String, Set<PresentationProperty>> tempProperties = new HashMap<String, Set<PresentationProperty>>();
        String name;
        Set<String> propertiesNames = getPropertiesNames(false);
        if (propertiesNames == null) {
            return null;
        }
        for (String propertyName : propertiesNames) {
            Set<? extends PresentationProperty> propertiesByName = getPropertiesByName(propertyName);
            if (!propertiesByName.isEmpty()) {
                for (PresentationProperty property : propertiesByName) {
                    name = property.getPresentationName();
                    MapsUtils.putInMultiMap(tempProperties, name, property);
                }
            }
        }
        return tempProperties;
    }

    /**
     * Gets the property names that this object contains
     * 
     * @param isIncludeHidden if to include the hidden properties
     * @return a set of property names in the object
     */
    protected abstract Set<String> getPropertiesNames(boolean isIncludeHidden);

    @SuppressWarnings("javadoc")
    public String getPropertyValueByName(String propertyName) {
        Object propertyValue = getPropertyValue(propertyName, false);
        if (propertyValue != null) {
            return propertyValue.toString();
        } else {
            return null;
        }
    }

    @SuppressWarnings("javadoc")
    public Object getPropertyRawValueByName(String propertyName) {
        return getPropertyValue(propertyName, true);
    }

    private Object getPropertyValue(String propertyName, boolean isRawValue) {
        Set<? extends PresentationProperty> propertiesByName = getPropertiesByName(propertyName);
        // When no property matches, null is returned.
        if (propertiesByName == null || propertiesByName.isEmpty()) {
            return null;
        }
        // Duplicates are logged, and they throw only in debug mode; otherwise the first element in
        // set iteration order is used.
        if (propertiesByName.size() > 1) {
            logger.critical(getName() + "." + propertyName + " found " + propertiesByName.size() + " times");

            if(PresentationLayerManager.isDebugMode()){
                 throw new PresentationLayerInternalException (getName() + "." + propertyName + " found " + propertiesByName.size() + " times");
            }
        }
        PresentationProperty property = propertiesByName.iterator().next();
        if (isRawValue) {
            return property.getRawValue();
        } else {
            return property.getValue();
        }
    }

    /**
     * Calling this also builds and caches the property on first use.
     */
    public boolean hasProperty(String propertyName) {
        Set<? extends PresentationProperty> propertiesByName = getPropertiesByName(propertyName);
        return !(propertiesByName == null || propertiesByName.isEmpty());
    }

    @Override
    public String getTypeName() {
        return name;
    }
    
    @Override
    public boolean isHidden() {
        return isHidden;
    }
}
