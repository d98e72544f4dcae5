package com.lanvilin.commons.rgtask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An object that is kept in a task's XML configuration: exportConfig adds its element under the
 * parent and returns it, importConfig reads it back from that element.
 */
public interface RGConfigExportable {

	Element exportConfig(Document dom, Element parentElement);

	void importConfig(Element config);
}
