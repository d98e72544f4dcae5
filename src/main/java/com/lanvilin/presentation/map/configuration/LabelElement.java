/*
 * Holds a property container's label: either inline text gathered by TextElement, or a useProperty
 * attribute naming a property. Closing checks that the tag does not use both.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

import org.xml.sax.Attributes;

class LabelElement extends TextElement {
    private static final ContLogger logger = ContLogger.getLogger(LabelElement.class);
    private String baseProperty;

    public LabelElement(String tag, PropertyContainerElement propertyContainerElement,
            Attributes attributes) {
        super(tag, propertyContainerElement);
        // This is null when useProperty is absent.
        baseProperty = attributes.getValue("useProperty");
    }

    public String getBaseProperty() {
        return baseProperty;
    }


    @Override
    public boolean enclose() throws PresentationLayerConfigurationException {

        if (!super.enclose()) {
            return false;
        }

        // Text plus a non-empty useProperty is rejected. Either one alone, or neither, passes.
        if (text.length() != 0 && baseProperty != null && baseProperty.length() > 0) {
            logger.critical("The label tag of " + getContainer().getFullName() + " cannot have either useProperty and string");
            throw new PresentationLayerConfigurationException("The label tag of " + getContainer().getFullName() + " cannot have either useProperty and string");
        }

        return true;
    }

    @Override
    protected PropertyContainerElement getContainer() {
        // The cast holds because the constructor only accepts a PropertyContainerElement as
        // container.
        return (PropertyContainerElement)super.getContainer();
    }
}
