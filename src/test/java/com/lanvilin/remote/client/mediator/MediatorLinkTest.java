package com.lanvilin.remote.client.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import com.lanvilin.commons.initializer.RGInitializer;
import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.remote.server.agent.AgentMain;
import com.lanvilin.remote.server.mediator.message.handlers.LogsHendler;
import com.lanvilin.remote.server.mediator.message.handlers.ZipHendler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.mina.common.IoSession;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rg.mediator.manager.MediatorManager;

/**
 * The server (RGInitializer with its MediatorManagerInitializer) and the mediator, each in its own JVM and folder, the
 * database in a temporary folder: the server connects the mediator of the seeded row "Mediator", whose port is set
 * here to a free one, and the mediator takes the request rows queued for it. An agent (AgentMain) with the shipped
 * public.key serves the request that names the Agent protocol.
 */
public class MediatorLinkTest {

	private static File dir;
	private static Properties install = new Properties();
	private static final List<Process> processes = new ArrayList<Process>();
	private static boolean ssh, telnet;

	/** The server's start, then, once the mediator is connected, its GetLogs and GetMediatorTemp jobs. */
	public static class ServerAsksForLogs {
		public static void main(String[] args) throws Exception {
			RGInitializer.main(args);
			com.lanvilin.remote.client.mediator.MediatorManager server = com.lanvilin.remote.client.mediator.MediatorManager.getInstance();
			while (!server.isMediatorConnected(2))
				Thread.sleep(100);
			server.sendGetLogsMassage(2, "Mediator", true);
			server.sendGetMediatorTempMassage(2, "Mediator", true);
		}
	}

	@BeforeClass
	public static void startServerAndMediator() throws Exception {
		dir = Files.createTempDirectory("link").toFile();
		File conf = new File(MediatorLinkTest.class.getClassLoader().getResource("conf").toURI());
		try (FileInputStream in = new FileInputStream(new File(conf, "install.properties"))) {
			install.load(in);
		}
		int mediatorPort = freePort(), agentPort = freePort();
		File server = folder("server", conf, "mediator.lookup.timer.for.remote.server", "connectivity.port=" + freePort());
		File mediator = folder("mediator", conf, "mediator.remote.collector.heartbeat.interval", "connectivity.port=" + mediatorPort);
		File agent = folder("agent", conf, null, "connectivity.port=" + agentPort);
		try (Socket socket = new Socket("127.0.0.1", 22)) {
			ssh = true;
		} catch (Exception e) {
			ssh = false;
		}
		try (Socket socket = new Socket("127.0.0.1", 23)) {
			telnet = true;
		} catch (Exception e) {
			telnet = false;
		}
		try (Connection db = database()) {
			PreparedStatement update = db.prepareStatement("update MEDIATOR set PORT = ? where ID = 2");
			update.setInt(1, mediatorPort);
			update.executeUpdate();
			request(db, 1, "link-unknown", "Nonesuch", "");
			request(db, 2, "link-agent", "Host", " protocol=\"Agent\" port=\"" + agentPort + "\"");
			request(db, 4, "link-agent-scanner", "Host", "", " port=\"" + agentPort + "\"", "medscan", "MedScan-Pass1", "/><scanner>Agent</scanner>");
			if (ssh)
				request(db, 3, "link-ssh", "Host", "");
			if (ssh) {
				db.prepareStatement("insert into ITEM (ID, ITEM_TYPE_ID, BC_SOURCE_ID, IS_EXPIRED, IS_IGNORED, HAS_PROPERTIES) values (1, 3, 1, 0, 0, 0)").executeUpdate();
				request(db, 5, "link-rotate", "Host", " ir_item_id=\"1\"", "", "medrot", "MedRot-Pass1", " rotate_password=\"true\"/>");
			}
			if (telnet)
				request(db, 6, "link-telnet", "Host", "", " protocol=\"Login:Telnet\"", "medscan", "MedScan-Pass1", "/>");
		}
		start(agent, AgentMain.class);
		start(mediator, MediatorManager.class);
		start(server, ServerAsksForLogs.class);
	}

	@AfterClass
	public static void stop() throws Exception {
		for (Process process : processes) {
			process.destroy();
			process.waitFor();
		}
	}

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * A working folder with a copy of the conf folder, its connectivity.port replaced, one system setting (if any) and
	 * request.check.time.interval set to shorten the waits.
	 */
	private static File folder(String name, File conf, String setting, String port) throws Exception {
		File folder = new File(dir, name);
		new File(folder, "Logs").mkdirs();
		new File(folder, "target").mkdir();
		Path target = new File(folder, "conf").toPath();
		try (Stream<Path> files = Files.walk(conf.toPath())) {
			for (Path file : (Iterable<Path>) files::iterator)
				Files.copy(file, target.resolve(conf.toPath().relativize(file).toString()));
		}
		Files.copy(new File("conf/header.iss").toPath(), target.resolve("header.iss"));
		Path configuration = target.resolve("configuration.xml");
		Files.write(configuration, new String(Files.readAllBytes(configuration), "UTF-8").replace("</SystemSetting>",
				(setting == null ? "" : "<Property name=\"" + setting + "\" value=\"1\"/>") + "<Property name=\"request.check.time.interval\" value=\"500\"/></SystemSetting>").getBytes("UTF-8"));
		Path properties = target.resolve("install.properties");
		Files.write(properties, new String(Files.readAllBytes(properties), "UTF-8").replaceAll("(?m)^connectivity.port=.*$", port)
				.getBytes("UTF-8"));
		return folder;
	}

	/** The server's database, through the Oracle stand-in as the server reaches it. */
	private static Connection database() throws Exception {
		Class.forName("oracle.jdbc.driver.OracleDriver");
		String before = System.getProperty("oracle.standin.dir");
		System.setProperty("oracle.standin.dir", new File(dir, "db").getPath());
		try {
			return DriverManager.getConnection("jdbc:oracle:thin:@" + install.getProperty("host") + ":" + install.getProperty("port") + ":"
					+ install.getProperty("database"), install.getProperty("username"),
					Cipher.decrypt(install.getProperty("password"), install.getProperty("key")));
		} finally {
			if (before == null)
				System.clearProperty("oracle.standin.dir");
			else
				System.setProperty("oracle.standin.dir", before);
		}
	}

	private static void request(Connection db, int id, String uuid, String probe, String connection) throws Exception {
		request(db, id, uuid, probe, "", connection, "medscan", "MedScan-Pass1", "/>");
	}

	/**
	 * A request row for the mediator "Mediator", every number column filled as when the server saves one: one part on
	 * this machine as that user, a data scan (purpose 1), sent (status 2). The part's and the connection's attributes
	 * are added; policy ends the credentials element and may add more of the policy.
	 */
	private static void request(Connection db, int id, String uuid, String probe, String part, String connection, String user,
			String password, String policy) throws Exception {
		String body = "<request message_id=\"" + uuid + "\" mediator_name=\"Mediator\"><" + probe + " name=\"" + probe + "\" probe_id=\"0\"" + part + "><policy type=\"" + probe + "\" primary=\"true\"><connection IP=\"127.0.0.1\" host_name=\"localhost\" os_type=\"linux\""
				+ connection + "/><credentials user=\"" + user + "\" password=\"" + Cipher.encrypt(password, install.getProperty("key"))
				+ "\"" + policy + "</policy></" + probe + "></request>";
		PreparedStatement insert = db.prepareStatement(
				"insert into REQUEST (ID, UUID, BODY, MEDIATOR_ID, PROBE_ID, PROBE_TYPE_ID, PURPOSE, METHOD, NUMBER_OF_COMPLETED_PARTS, "
				+ "TOTAL_NUMBER_OF_PARTS, STATUS, CREATE_DATE) values (?, ?, ?, 2, 0, 0, 1, 1, 0, 1, 2, ?)");
		insert.setInt(1, id);
		insert.setString(2, uuid);
		insert.setString(3, body);
		insert.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
		insert.executeUpdate();
	}

	private static void start(File folder, Class<?> main) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Dconf=" + new File(folder, "conf").getAbsolutePath(), "-Doracle.standin.dir=" + new File(dir, "db").getAbsolutePath()));
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), main.getName()));
		processes.add(new ProcessBuilder(command).directory(folder).redirectErrorStream(true)
				.redirectOutput(new File(folder, "Logs/output.log")).start());
	}

	/** The response file as the server wrote it to its ./output, waiting up to 4 minutes for it. */
	private static String response(String probe, String uuid) throws Exception {
		File file = await("server/output/DATA-Mediator-" + probe + "_localhost_" + uuid + "_1.xml");
		assertTrue(file + " received", file.isFile());
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** The file or folder under the test's folder, once it exists or 4 minutes have passed. */
	private static File await(String path) throws Exception {
		File file = new File(dir, path);
		for (int i = 0; i < 2400 && !file.exists(); i++)
			Thread.sleep(100);
		return file;
	}

	private static String column(String sql) throws Exception {
		try (Connection db = database(); ResultSet rs = db.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	public void hostScanOverSshReachesTheServer() throws Exception {
		assumeTrue("no SSH server on 127.0.0.1:22", ssh);
		String response = response("Host", "link-ssh");
		assertTrue(response, response.contains("<message_id>link-ssh</message_id>"));
		assertTrue(response, response.contains("<app_version>5.0</app_version>"));
		assertTrue(response, response.contains("<item name=\"FileSystem\" id=\"FileSystem:/\">"));
		assertEquals("acknowledged", "3", column("select STATUS from REQUEST where ID = 3"));
	}

	@Test
	public void agentScanSignsWithTheServersKey() throws Exception {
		String response = response("Host", "link-agent");
		assertTrue(response, response.contains("<item name=\"Host\" id=\"Host:"));
		assertTrue(response, response.contains("<hint>protocol=Login:Agent,"));
	}

	@Test
	public void agentScannerDiscoversTheHost() throws Exception {
		String response = response("Host", "link-agent-scanner");
		assertTrue(response, response.contains("<item name=\"Host\" id=\"Host:"));
	}

	@Test
	public void hostScanOverTelnet() throws Exception {
		assumeTrue("no telnet server on 127.0.0.1:23", telnet);
		String response = response("Host", "link-telnet");
		assertTrue(response, response.contains("<item name=\"FileSystem\" id=\"FileSystem:/\">"));
	}

	@Test
	public void passwordRotationChangesThePasswordAndStoresIt() throws Exception {
		assumeTrue("no SSH server on 127.0.0.1:22", ssh);
		response("Host", "link-rotate");
		String rotated = column("select VALUE from PROPERTY where PARENT_ITEM_ID = 1 and PROPERTY_TYPE_ID = 18");
		assertNotNull(rotated);
		assertEquals(rotated, column("select VALUE from PROPERTY where PARENT_ITEM_ID = 1 and PROPERTY_TYPE_ID = 19"));
		ch.ethz.ssh2.Connection ssh = new ch.ethz.ssh2.Connection("127.0.0.1");
		ssh.connect();
		try {
			assertTrue(ssh.authenticateWithPassword("medrot", Cipher.decrypt(rotated, install.getProperty("key"))));
		} finally {
			ssh.close();
		}
	}

	@Test
	public void mediatorLogsAndTempReachTheServer() throws Exception {
		File log = await("server/target/Logs/mediator-2-Mediator/rg-mediator.0.log");
		assertTrue(log + " received", log.isFile());
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("Starting mediator"));
		assertTrue("MediatorTemp answered", await("server/target/MediatorTemp/mediator-2-Mediator").isDirectory());
	}

	@Test
	public void zippingAMissingFolderFailsWithAnIOException() throws Exception {
		// on an IOException the Logs and MediatorTemp handlers still send the server their last part
		Method sendZip = ZipHendler.class.getDeclaredMethod("sendZip", IoSession.class, String.class, String.class);
		sendZip.setAccessible(true);
		try {
			sendZip.invoke(new LogsHendler(), null, new File(dir, "missing").getPath(), ".log");
			fail("a missing folder was zipped");
		} catch (InvocationTargetException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof IOException);
		}
	}

	@Test
	public void unknownProbeEndsInAnErrorResponse() throws Exception {
		String response = response("Nonesuch", "link-unknown");
		assertTrue(response, response.contains("<error error_type=\"UnknownProbe\">"));
	}

	@Test
	public void heartbeatUpdatesTheMediatorRow() throws Exception {
		String heartbeat = null;
		for (int i = 0; i < 900 && heartbeat == null; i++) {
			Thread.sleep(100);
			heartbeat = column("select HEARTBEAT from MEDIATOR_META_DATA where MEDIATOR_ID = 2");
		}
		assertNotNull(heartbeat);
		assertEquals("5.0", column("select VERSION from MEDIATOR_META_DATA where MEDIATOR_ID = 2"));
	}
}
