/*
 * A text element that also records a content type from its type attribute and an optional single
 * condition child. The type string is parsed into a ContentTypeHolder when the element is built,
 * and an invalid string is logged and reported as a configuration exception. When a condition
 * child closes, its text is stored, and a second condition tag is rejected. Other children fall
 * through to TextElement.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.commons.entities.ContentTypeHolder;
import com.lanvilin.commons.exception.InvalidContentTypeException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

import org.xml.sax.Attributes;

class ExpressionElement extends TextElement{
	private static final ContLogger logger = ContLogger.getLogger(ExpressionElement.class);
	private String condition;

	private ContentTypeHolder contentType;

	public ExpressionElement(String tag, PresentationConfigurationElement container, Attributes attributes) throws PresentationLayerConfigurationException {
		super(tag, container);
		String contentTypeString = attributes.getValue("type");
		// The InvalidContentTypeException is replaced rather than wrapped, so only the message
		// carries the bad string.
		try {
            contentType = new ContentTypeHolder(contentTypeString);
        } catch (InvalidContentTypeException e) {
        	logger.critical("The string '" + contentTypeString + "' isn't valid content type");
            throw new PresentationLayerConfigurationException(
            		"The string '" + contentTypeString + "' isn't valid content type");
        }
	}

	@Override
	public PresentationConfigurationElement createContainedElement(String tag, Attributes attributes) throws PresentationLayerConfigurationException {
		if(tag.equalsIgnoreCase("condition")){
			return new ConditionElement(tag, this);
		} else {
			return super.createContainedElement(tag, attributes);
		}
	}

	@Override
	protected boolean notifyEnclosedContainedElement(PresentationConfigurationElement containedElement) throws PresentationLayerConfigurationException {
		if(containedElement instanceof ConditionElement){
			// The check runs before the value is overwritten, so a second condition tag fails.
			ensureUniqueness(condition, "Condition tag", null);
			condition = ((ConditionElement) containedElement).getText();
			return true;
		} else {
			return super.notifyEnclosedContainedElement(containedElement);
		}
	}

	/**
	 * Null when the expression had no condition child.
	 */
	public String getCondition() {
		return condition;
	}

	ContentTypeHolder getContentType() {
		return contentType;
	}
}
