/*
 * Turns a connection-source tag inside a property tag into a connection resolver for that
 * property. The constructor checks the from and to attributes. It then packs the inherited base
 * alias and the trimmed from and to aliases into a ConnectionTypeInformation. generateConvertor
 * later hands that information to a ResolveConnectionProperty, together with the condition and
 * label built by the parent class.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.Pair;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;
import com.lanvilin.presentation.layer.ConnectionTypeInformation;
import com.lanvilin.presentation.layer.internals.PresentationPropertiesTransform;
import com.lanvilin.presentation.map.PropertyContainerConvertorImpl;
import com.lanvilin.presentation.map.ResolveConnectionProperty;
import com.lanvilin.presentation.map.ResolveEntityProperty;

import java.lang.reflect.Constructor;
import java.util.List;

import org.xml.sax.Attributes;

public class ConnectionSourceElement extends EntitySourceElement {

	private ConnectionTypeInformation connectionTypeInformation;

	public ConnectionSourceElement(String tag, PropertyElement container,
			Attributes attributes) throws PresentationLayerConfigurationException {
		super(tag, container, attributes.getValue("name"));
		String from = attributes.getValue("from");
		// Existence is checked before trim is called on the value.
		ensureExistence(from, "from attribute", container.getFullName());
		String to = attributes.getValue("to");
		ensureExistence(to, "to attribute", container.getFullName());
		connectionTypeInformation = new ConnectionTypeInformation(
				getBaseEntityAlias(), from.trim(), to.trim());
	}

	@Override
	ResolveEntityProperty generateConvertor(
			PropertyContainerConvertorImpl containerConvertor, boolean isHidden,
			List<Pair<Constructor<PresentationPropertiesTransform>, String>> transforms) throws PresentationLayerConfigurationException {

		// The container property's name becomes the resolved property's name, while isHidden and
		// transforms pass straight through from the caller.
		return new ResolveConnectionProperty(containerConvertor, getContainer().getName(),
				connectionTypeInformation, createCondition(), isHidden,
				createLabel(), transforms);
	}

}
