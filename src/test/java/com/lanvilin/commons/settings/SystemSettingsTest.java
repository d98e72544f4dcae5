package com.lanvilin.commons.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvilin.commons.exception.ir.InvalidValueException;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Settings are read from configuration.xml and written back to the configuration folder, here a
 * copy that the "conf" system property points at.
 */
public class SystemSettingsTest {

	private File confDir;

	@Before
	public void copyConfiguration() throws Exception {
		confDir = Files.createTempDirectory("conf").toFile();
		for (String name : new String[] { "configuration.xml", "install.properties" }) {
			try (InputStream in = ConfigurationManager.getConfFileAsInputStream(name)) {
				Files.copy(in, new File(confDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		System.setProperty("conf", confDir.getPath());
	}

	@After
	public void clearConfDir() {
		System.clearProperty("conf");
	}

	@Test
	public void settingIsReadValidatedAndWrittenBack() throws Exception {
		assertEquals(60, SystemSettings.getIntegerProperty("memory.profiling.interval", -1));

		SystemSettings.setSystemProperty("memory.profiling.interval", "120", false);
		assertEquals("120", SystemSettings.getProperty("memory.profiling.interval"));
		String written = new String(Files.readAllBytes(new File(confDir, "configuration.xml").toPath()), "UTF-8");
		assertTrue(written.matches("(?s).*name=\"memory.profiling.interval\"[^>]*value=\"120\".*")
				|| written.matches("(?s).*value=\"120\"[^>]*name=\"memory.profiling.interval\".*"));

		try {
			SystemSettings.setSystemProperty("memory.profiling.interval", "-5", false);
			fail("a negative value was accepted for a positive-integer setting");
		} catch (InvalidValueException e) {
			assertEquals("120", SystemSettings.getProperty("memory.profiling.interval"));
		}
		SystemSettings.setSystemProperty("memory.profiling.interval", "60", false);
	}

	@Test
	public void addedPropertyIsWrittenToTheSystemSettingTopic() throws Exception {
		Element property = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
				"<Property name=\"report.retention.days\" value=\"7\" valuetype=\"positive-integer\" privacy=\"private\" category=\"System\"/>")))
				.getDocumentElement();
		SystemSettings.addProperty(property);
		assertEquals(7, SystemSettings.getIntegerProperty("report.retention.days", -1));

		Element topic = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(confDir, "configuration.xml"))
				.getElementsByTagName("SystemSetting").item(0);
		NodeList written = topic.getElementsByTagName("Property");
		String value = null;
		for (int i = 0; i < written.getLength(); i++)
			if (((Element) written.item(i)).getAttribute("name").equals("report.retention.days"))
				value = ((Element) written.item(i)).getAttribute("value");
		assertEquals("7", value);
	}

	/** Sets memory.profiling.interval to 120, in the configuration folder that -Dconf names. */
	public static class SetsInterval {
		public static void main(String[] args) throws Exception {
			SystemSettings.setSystemProperty("memory.profiling.interval", "120", false);
		}
	}

	@Test
	public void rewrittenFileKeepsItsNonAsciiTextOnAnyPlatformCharset() throws Exception {
		File file = new File(confDir, "configuration.xml");
		Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), "UTF-8")
				.replace("info=\"Seconds between memory reports\"", "info=\"Sekunden zwischen zwei Berichten \u00fcber den Speicher\"").getBytes("UTF-8"));
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Dfile.encoding=ISO-8859-1", "-Dconf=" + confDir.getPath()));
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), SetsInterval.class.getName()));
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
		NodeList written = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("Property");
		String info = null;
		for (int i = 0; i < written.getLength(); i++)
			if (((Element) written.item(i)).getAttribute("name").equals("memory.profiling.interval"))
				info = ((Element) written.item(i)).getAttribute("value") + " " + ((Element) written.item(i)).getAttribute("info");
		assertEquals("120 Sekunden zwischen zwei Berichten \u00fcber den Speicher", info);
	}

	@Test
	public void confFolderComesBeforeTheClassPath() throws Exception {
		Files.write(new File(confDir, "configuration.xml").toPath(), "<conf/>".getBytes("UTF-8"));
		try (InputStream in = ConfigurationManager.getConfFileAsInputStream("configuration.xml")) {
			assertEquals("<conf/>", new String(in.readAllBytes(), "UTF-8"));
		}
	}
}
