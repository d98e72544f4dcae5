/*
 * Copies a macro body into the enclosing DefineMacroElement's DOMBuilder: text becomes DOM text,
 * and each nested start tag becomes a DOM element with all its attributes. Returning this for
 * nested tags keeps the whole subtree in one instance, while nestedLevel counts the nested
 * elements still open.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.util.DOMBuilder;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

import org.xml.sax.Attributes;

/**
 * Body of a macro definition; nested markup and text are copied into the macro's DOM.
 */
public class BodyElement extends PresentationConfigurationElement {
	private int nestedLevel = 0;
	private DOMBuilder macro;

	public BodyElement(String tag, DefineMacroElement container, Attributes attributes) {
		super(tag, container);
		macro = container.getDOMBuilder();
	}

	@Override
	public void appendInternalText(char[] body, int start, int length) throws PresentationLayerConfigurationException {
		macro.writeText(new String(body, start, length));
	}
	
	@Override
	public PresentationConfigurationElement createContainedElement(String tag, Attributes attributes) throws PresentationLayerConfigurationException {
		nestedLevel++;
		macro.startElement(tag);
		for (int indexAttrib = 0; indexAttrib < attributes.getLength(); indexAttrib++)
			macro.writeAttribute(attributes.getQName(indexAttrib), attributes.getValue(indexAttrib));
		return this;
	}
	
	@Override
	public boolean enclose() throws PresentationLayerConfigurationException {
		// While nested elements are open, each close ends one DOM element; only at level zero does
		// the body tag itself enclose.
		if (nestedLevel != 0)
		{
			nestedLevel--;
			macro.endElement();
			return true;
		}
		return super.enclose();
	}
}
