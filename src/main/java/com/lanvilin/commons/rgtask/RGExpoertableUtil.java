package com.lanvilin.commons.rgtask;

import com.lanvilin.commons.util.DOMUtil;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the XML of task configurations.
 */
public class RGExpoertableUtil {

	public static Document createDocument(String rootTag) {
		Document dom = DOMUtil.initNewDocument();
		dom.appendChild(dom.createElement(rootTag));
		return dom;
	}

	/**
	 * Appends a new element to the parent, with the text when it is not null.
	 */
	public static Element createElement(Document dom, Element parentElement, String tag, String text) {
		Element element = dom.createElement(tag);
		if (text != null) {
			element.setTextContent(text);
		}
		parentElement.appendChild(element);
		return element;
	}

	/**
	 * The last child element of the parent with this tag, the one just built; null if none.
	 */
	public static Element getResult(Document dom, Element parentElement, String tag) {
		List<Element> elements = DOMUtil.getOneLevelElementsByTagName(parentElement, tag);
		return elements.isEmpty() ? null : elements.get(elements.size() - 1);
	}
}
