package com.lanvilin.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.xml.XMLExportableUtils;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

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

	/** Writes an XMLBuilder document with non-ASCII text to the file args[0]. */
	public static class WritesFile {
		public static void main(String[] args) throws Exception {
			XMLBuilder builder = new XMLBuilder("hosts");
			builder.setOutputFile(args[0]);
			builder.writeElement("site", "Z\u00fcrich");
			builder.extractToFile();
		}
	}

	@Test
	public void xmlBuilderFileIsUtf8OnAnyPlatformCharset() throws Exception {
		File file = File.createTempFile("xmlbuilder", ".xml");
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=ISO-8859-1"));
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), WritesFile.class.getName(), file.getPath()));
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		assertEquals("Z\u00fcrich", DOMUtil.getOneLevelElementsByTagName(root, "site").get(0).getTextContent());
		file.delete();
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
