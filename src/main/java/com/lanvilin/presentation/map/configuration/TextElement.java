/*
 * Collects the character data of a configuration element and trims it when the element is
 * enclosed, so subclasses read the complete trimmed body through text.
 */
package com.lanvilin.presentation.map.configuration;

import com.lanvilin.presentation.exceptions.PresentationLayerConfigurationException;

class TextElement extends PresentationConfigurationElement {

	protected String text = "";

	public TextElement(String tag, PresentationConfigurationElement container) {
		super(tag, container);
	}

	/**
	 * The parser can deliver an element's characters in several chunks, so each chunk is appended.
	 * For example, "Directory, " and "File" become "Directory, File".
	 */
	@Override
	public void appendInternalText(char ch[], int start, int length) {
		text += new String(ch, start, length);
	}

	@Override
	public boolean enclose() throws PresentationLayerConfigurationException {
		// Trimming happens only once, at enclose; code reading text before that sees the untrimmed
		// accumulated value.
		if (text != null) {
			text = text.trim();
		}
		return super.enclose();
	}

	String getText() {
		return text;
	}
}
