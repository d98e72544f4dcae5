package com.lanvilin.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.xml.XMLExportableUtils;

import org.junit.Test;
import org.w3c.dom.Element;

public class XMLBuildersTest {

	@Test
	public void xmlBuilderEscapesAndNests() throws Exception {
		XMLBuilder builder = new XMLBuilder("hosts");
		builder.startElement("host");
		builder.writeAttribute("name", "db<1>");
		builder.writeElement("os", "Linux & \"x86\"");
		builder.endElement();
		Element root = DOMUtil.getRootElement(builder.extractToString());
		Element host = DOMUtil.getOneLevelElementsByTagName(root, "host").get(0);
		assertEquals("db<1>", host.getAttribute("name"));
		assertEquals("Linux & \"x86\"", DOMUtil.getOneLevelElementsByTagName(host, "os").get(0).getTextContent());
	}

	@Test
	public void domBuilderAndPrettyPrint() throws Throwable {
		DOMBuilder builder = new DOMBuilder("hosts");
		builder.startElement("host");
		builder.writeAttribute("name", "db1");
		builder.writeElement("os", "Linux");
		builder.endElement();
		String pretty = XMLExportableUtils.prettyPrint(builder.extractToString(), true, false);
		assertTrue(pretty, pretty.contains("\n    <host name=\"db1\">"));
		Element host = DOMUtil.getOneLevelElementsByTagName(DOMUtil.getRootElement(pretty), "host").get(0);
		assertEquals("Linux", DOMUtil.getOneLevelElementsByTagName(host, "os").get(0).getTextContent());
	}
}
