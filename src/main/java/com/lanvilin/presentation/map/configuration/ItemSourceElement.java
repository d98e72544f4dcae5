/*
 * Makes a property get its value from an item. generateConvertor builds a ResolveItemProperty for
 * the enclosing property element. It passes that property's name, the base entity alias, the
 * condition and label created by this element, and the hidden flag and transform constructors
 * supplied by the caller.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;
import com.lanvilin.presentation.map.PropertyContainerConvertorImpl;
import com.lanvilin.presentation.map.ResolveEntityProperty;
import com.lanvilin.presentation.map.ResolveItemProperty;

import java.lang.reflect.Constructor;
import java.util.List;

import org.xml.sax.Attributes;

public class ItemSourceElement extends EntitySourceElement {

    public ItemSourceElement(String tag, PropertyElement container, Attributes attributes)
            throws PresentationLayerConfigurationException {
        super(tag, container, attributes.getValue("name"));
    }

    @Override
    ResolveEntityProperty generateConvertor(PropertyContainerConvertorImpl containerConvertor, boolean isHidden, List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms)
            throws PresentationLayerConfigurationException{
        // The enclosing property's name becomes the property the resolver fills.
        PropertyElement element = getContainer();
        return new ResolveItemProperty(containerConvertor, element.getName(),
                getBaseEntityAlias(), createCondition(), isHidden, createLabel(), transforms);
    }
}
