package com.lanvilin.commons.xml;

import org.w3c.dom.Element;

/**
 * Encapsulates functionality to import/export an object
 *
 */
public interface XMLExportable {

	/**
	 * Creates an xml representation of an object.
	 * @return	The xml.
	 */
	public String toXML();

	/**
	 * Fills this object based on its representation in xml
	 * @param element	The xml
	 */
	public void importFromXML(Element element);
	
	
	
}
