/*
 * Gathers a macro definition tag into a DOMBuilder rooted at an included-macro element that
 * carries the macro's name, while parameter children add their names to a variable list. On
 * enclose, the built markup is taken out as a string and registered, with the variables, on the
 * enclosing PresentationLayerElement. A refused registration makes enclose return false.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.DOMBuilder;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

class DefineMacroElement extends PresentationConfigurationElement {
	/**
	 * Package-visible and also returned by getDOMBuilder.
	 */
	DOMBuilder macro;
	private List<String> variables;
	private String macroName;

	public DefineMacroElement(String tag,
			PresentationConfigurationElement container, Attributes attributes) throws PresentationLayerConfigurationException {
		super(tag, container);
		macro = new DOMBuilder("included-macro");
		macroName = attributes.getValue("name");
		ensureExistence(macroName, "name attribute", null);
		macro.writeAttribute("name", macroName);
		this.variables = new ArrayList<String>();
	}

	@Override
	public PresentationConfigurationElement createContainedElement(String tag, Attributes attributes) throws PresentationLayerConfigurationException {
		if(tag.equalsIgnoreCase("parameter")){
			return new ParameterElement(tag, this, attributes);
		} else if(tag.equalsIgnoreCase("body")){
			return new BodyElement(tag, this, attributes);
		} else {
			return super.createContainedElement(tag, attributes);
		}
	}

	@Override
	public boolean enclose() throws PresentationLayerConfigurationException {
		// The cast needs the container to be a PresentationLayerElement; any other type throws
		// ClassCastException. When addMacro refuses, super.enclose is never reached.
		if(!((PresentationLayerElement)getContainer()).addMacro(macroName, macro.extractToString(), variables)){
			return false;
		}
		return super.enclose();
	}

	public DOMBuilder getDOMBuilder() {
		return macro;
	}

	/**
	 * Names are kept in the order they arrive, and duplicates are kept too.
	 */
	public void addParameter(String parameterName) {
		variables.add(parameterName);
	}

}
