/*
 * Holds the text of a configuration element that is nested in an entity element and must have a
 * name attribute. The constructor logs and throws when that attribute is absent, and getName
 * returns its value unchanged.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

import org.xml.sax.Attributes;

class PropertyTypeElement extends TextElement {

	private static final ContLogger logger = ContLogger.getLogger(PropertyTypeElement.class);

	protected String name;

	public PropertyTypeElement(String tag, EntityElement container, Attributes attributes) throws PresentationLayerConfigurationException {
		super(tag, container);
		name = attributes.getValue("name");
		// A missing attribute is an error, but an empty name passes this check.
		if (name == null) {
           logger.critical(tag + " must have name");
	       throw new PresentationLayerConfigurationException(tag + " must have name");
		}
	}

	public String getName() {
		return name;
	}

}
