/*
 * Represents a condition tag, adding nothing to TextElement beyond its constructor.
 */
package com.lanvilin.presentation.map.configuration;

/**
 * <b>condition</b> tag.
 */
class ConditionElement extends TextElement {

	public ConditionElement(String tag, PresentationConfigurationElement container) {
		super(tag, container);
	}
}
