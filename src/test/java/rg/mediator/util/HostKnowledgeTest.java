package rg.mediator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvilin.commons.exception.ir.FailedValidationException;

import com.lanvilin.commons.settings.ConfigurationManager;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.XMLBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import rg.mediator.parser.ScriptParser;

/**
 * The knowledge and scripts the mediator ships for the Host probe on Linux.
 */
public class HostKnowledgeTest {

	@Test
	public void propertiesTakeTheirSetsScannerCommandAndParser() throws Exception {
		Map<String, KnowledgeInfo> probe = KnowledgeMapInitializer.getKnowledgeMapInitializer()
				.initKnowledgeMap("Host_probe_knowledge.xml").getKnowledgeMap();
		assertEquals("mount_point", probe.get("FileSystem").get("id"));
		assertEquals("Login_linux", probe.get("FileSystemsize_kb").get("linux_scanner"));

		Map<String, KnowledgeInfo> scanner = KnowledgeMapInitializer.getKnowledgeMapInitializer()
				.initKnowledgeMap("Host_Login_linux_scanner_knowledge.xml").getKnowledgeMap();
		KnowledgeInfo memory = scanner.get("Hostmemory_kb");
		assertEquals("memory_kb", memory.get("column"));
		assertEquals("host_linux.sh", memory.get("table"));
		assertEquals("Script", memory.get("parser"));
	}

	@Test
	public void malformedFileFailsItsLoadAndLeavesTheNextLoadClean() throws Exception {
		File conf = Files.createTempDirectory("conf").toFile();
		new File(conf, "mediator").mkdir();
		Files.write(new File(conf, "mediator/Cut_scanner_knowledge.xml").toPath(),
				"<knowledge><set name=\"Disk\" table=\"disks.sh\"><property name=\"size\" column=\"size\">".getBytes("UTF-8"));
		Files.write(new File(conf, "mediator/Whole_scanner_knowledge.xml").toPath(),
				"<knowledge><set name=\"Host\"><property name=\"name\" column=\"name\"/></set></knowledge>".getBytes("UTF-8"));
		System.setProperty("conf", conf.getPath());
		try {
			KnowledgeMapInitializer initializer = KnowledgeMapInitializer.getKnowledgeMapInitializer();
			try {
				initializer.initKnowledgeMap("Cut_scanner_knowledge.xml");
				fail("a cut knowledge file loaded");
			} catch (FailedValidationException e) {
			}
			KnowledgeInfo name = initializer.initKnowledgeMap("Whole_scanner_knowledge.xml").getKnowledgeMap().get("Hostname");
			assertEquals("name", name.get("column"));
			assertEquals(null, name.get("table"));
		} finally {
			System.clearProperty("conf");
		}
	}

	@Test
	public void scriptOutputParsesIntoRows() throws Exception {
		File script = File.createTempFile("filesystems_linux", ".sh");
		try (InputStream is = ConfigurationManager.getConfFileAsInputStream("mediator/scripts/filesystems_linux.sh")) {
			Files.write(script.toPath(), is.readAllBytes());
		}
		Process process = new ProcessBuilder("sh", script.getAbsolutePath()).start();
		ResultSet rows = new ScriptParser().parse(process.getInputStream(), "FileSystem", null, new LinkedHashSet<ControlMessage>());
		process.waitFor();
		script.delete();
		assertTrue(rows.toString(), rows.getColumnUniqueValues("mount_point").contains("/"));
	}

	@Test
	public void controlMessageTextWithAnUmlautIsNotPadded() throws Exception {
		Set<ControlMessage> messages = new LinkedHashSet<ControlMessage>();
		new ScriptParser().parse(new ByteArrayInputStream("MEDIATOR_CONTROL_MESSAGE type=Warning text=\"Zugriff verweigert f\u00fcr /home\"\n"
				.getBytes("UTF-8")), "FileSystem", null, messages);
		XMLBuilder xml = new XMLBuilder("messages");
		messages.iterator().next().toXML(xml);
		String written = xml.extractToString();
		assertTrue(written, written.contains(" /home\""));
	}
}
