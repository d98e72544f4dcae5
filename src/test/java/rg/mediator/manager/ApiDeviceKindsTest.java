package rg.mediator.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.security.CertificateValidatorManager;
import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.util.ResultSet;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import netapp.manage.NaServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import rg.mediator.parser.XMLParser;
import rg.mediator.scanner.CmodeZapiScanner;
import rg.mediator.scanner.FilerZapiScanner;
import rg.mediator.scanner.ZapiScanner;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.Util;

/**
 * The scan kinds that reach a device through its web API (Infinidat, VPLEX, HiCommand, BNA, DCNM, NetApp and
 * DFM), each run through MediatorManager.handleRequest in manual mode from files in the API's answer format.
 */
public class ApiDeviceKindsTest {

	static final String DECL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	static final File MANUAL = new File("target/ApiDeviceKinds");

	/** Each kind: probe, request type, scanner hint, its pre-collected files (name, content), then the ids it must answer. */
	static final String[][][] KINDS = {
		{ { "Infinidat", "Infinidat", "" },
			{ "system.json", "{\"infinidat\": [{\"result\": {\"name\": \"ibox2811\", \"serial\": 2811, \"model_name\": \"F6230\", \"version\": \"5.0.10\"}, \"error\": null, \"metadata\": {\"ready\": true}}]}",
				"volumes.json", "{\"infinidat\": [{\"result\": [{\"id\": 1001, \"name\": \"ora_data\", \"serial\": \"742b0f0e9\", \"size\": 1099511627776, \"pool_id\": 7}, {\"id\": 1002, \"name\": \"ora_logs\", \"serial\": \"742b0f0ea\", \"size\": 107374182400, \"pool_id\": 7}], \"error\": null, \"metadata\": {\"ready\": true, \"pages_total\": 1, \"page\": 1}}]}" },
			{ "System:2811", "Volume:742b0f0e9", "Volume:742b0f0ea" } },
		{ { "VPLEX", "VPLEX", "" },
			{ "getclusters", DECL + "<response><context><parent>/clusters</parent><name>cluster-1</name><type>cluster</type><cluster-id>1</cluster-id><operational-status>ok</operational-status><top-level-assembly>FNM00141800023</top-level-assembly><children>virtual-volumes</children><children>exports</children></context><message>null</message></response>",
				"getall", DECL + "<response><context><parent>/clusters</parent><name>cluster-1</name><type>cluster</type></context>"
					+ "<context><parent>/clusters/cluster-1/virtual-volumes</parent><name>dd_data_vol</name><type>virtual-volume</type><capacity>107374182400B</capacity><operational-status>ok</operational-status><vpd-id>VPD83T3:6000144000000010e0</vpd-id></context></response>" },
			{ "Cluster:cluster-1", "VirtualVolume:VPD83T3:6000144000000010e0" } },
		{ { "HiCommand", "HiCommand", "" },
			{ "hdvm_getstoragearray.xml", DECL + "<HiCommandServerMessage><APIInfo version=\"7.6\"/><Response><EchoCommand name=\"GetStorageArray\" status=\"COMPLETED\" result=\"0\"/><ResultList>"
				+ "<StorageArray objectID=\"ARRAY.R700.53039\" name=\"VSP@10.0.0.20\" serialNumber=\"53039\" displayArrayType=\"VSP\" controllerVersion=\"70-06-22-00/00\">"
				+ "<LDEV objectID=\"LDEV.R700.53039.256\" devNum=\"256\" sizeInKB=\"104857600\" raidType=\"RAID5(3D+1P)\"/></StorageArray></ResultList></Response></HiCommandServerMessage>" },
			{ "StorageArray:53039", "LDEV:LDEV.R700.53039.256" } },
		{ { "BNA", "BNA", "" },
			{ "rest_resourcegroups_All_fcswitches", DECL + "<response><fcSwitches><key>10:00:00:05:33:a6:c2:00</key><name>fab_a_sw1</name><wwn>10:00:00:05:33:a6:c2:00</wwn><domainId>1</domainId><firmwareVersion>v7.4.1d</firmwareVersion></fcSwitches></response>",
				"rest_resourcegroups_All_fcswitches_#command_fcports", DECL + "<response><fcPorts><name>port0</name><wwn>20:00:00:05:33:a6:c2:00</wwn><type>F_PORT</type><status>ONLINE</status><remotePortWwn>21:00:00:24:ff:4c:8a:10</remotePortWwn><command>10:00:00:05:33:a6:c2:00</command></fcPorts></response>" },
			{ "FCSwitch:10:00:00:05:33:a6:c2:00", "FCPort:20:00:00:05:33:a6:c2:00" } },
		{ { "DCNM", "DCNM", "" },
			{ "SanWSService_SanWS_getFabrics", DECL + "<response><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns1:getFabricsResponse xmlns:ns1=\"http://ep.san.jaxws.dcbu.cisco.com/\"><return><fabricDbId>4198912</fabricDbId><fabricName>Fabric_A</fabricName><seedSwitchIp>10.0.1.11</seedSwitchIp></return></ns1:getFabricsResponse></soap:Body></soap:Envelope></response>",
				"SanWSService_SanWS_getSwitchesByFabric", DECL + "<response><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Header fabricDbId=\"4198912\"/><soap:Body><ns1:getSwitchesByFabricResponse xmlns:ns1=\"http://ep.san.jaxws.dcbu.cisco.com/\"><return><sysName>mds-a1</sysName><wwn>20:00:00:2a:6a:1c:5e:01</wwn><ipAddress>10.0.1.11</ipAddress><model>DS-C9148S-K9</model></return></ns1:getSwitchesByFabricResponse></soap:Body></soap:Envelope></response>" },
			{ "Fabric:4198912", "Switch:20:00:00:2a:6a:1c:5e:01" } },
		{ { "NetApp", "NetApp", "scannerType=Ontap7mode" },
			{ "system-get-info", DECL + "<results status=\"passed\"><system-info><system-name>fas3240a</system-name><system-serial-number>700000578561</system-serial-number></system-info></results>",
				"volume-list-info", DECL + "<results status=\"passed\"><volumes><volume-info><name>vol0</name><uuid>a1b5c1d8</uuid><containing-aggregate>aggr0</containing-aggregate><state>online</state><size-total>170418176000</size-total></volume-info></volumes></results>" },
			{ "System:700000578561", "Volume:a1b5c1d8" } },
		{ { "NetApp", "NetApp", "scannerType=OntapCmode" },
			{ "cluster-identity-get", DECL + "<dfm-results cluster=\"\" status='passed'><response><results status=\"passed\"><attributes><cluster-identity-info><cluster-name>cdot01</cluster-name><cluster-serial-number>1-80-000099</cluster-serial-number></cluster-identity-info></attributes></results></response></dfm-results>",
				"ITER_CM_volume-get-iter", cmodeVolume("svm1_root", "0c3a1e7a", "vol-page-2") + "\n" + cmodeVolume("sql_data", "1d4b2f8b", null) },
			{ "System:1-80-000099", "Volume:0c3a1e7a", "Volume:1d4b2f8b" } },
		{ { "DFM", "NetApp", "scannerType=DfmZapi" },
			{ "system-get-info", dfmFiler("fas01", "<system-info><system-name>fas01</system-name><system-serial-number>451133000111</system-serial-number></system-info>")
				+ "\n" + dfmFiler("fas02", "<system-info><system-name>fas02</system-name><system-serial-number>451133000222</system-serial-number></system-info>"),
				"volume-list-info", dfmFiler("fas01", "<volumes><volume-info><name>vol0</name><uuid>3e1f5a60</uuid><containing-aggregate>aggr0</containing-aggregate><state>online</state><size-total>161061273600</size-total></volume-info></volumes>") },
			{ "System:451133000111", "System:451133000222", "Volume:3e1f5a60" } },
	};

	static String cmodeVolume(String name, String uuid, String nextTag) {
		return DECL + "<dfm-results cluster=\"\" status='passed'><response><results status=\"passed\"><attributes-list><volume-attributes><volume-id-attributes>"
				+ "<containing-aggregate-name>aggr1</containing-aggregate-name><name>" + name + "</name><uuid>" + uuid + "</uuid></volume-id-attributes>"
				+ "<volume-space-attributes><size>1073741824</size></volume-space-attributes><volume-state-attributes><state>online</state></volume-state-attributes>"
				+ "</volume-attributes></attributes-list>" + (nextTag == null ? "" : "<next-tag>" + nextTag + "</next-tag>") + "</results></response></dfm-results>";
	}

	static String dfmFiler(String filer, String results) {
		return DECL + "<resultsX filer=\"" + filer + "-42\"  status=\"passed\"><response><results status=\"passed\">" + results
				+ "</results><status>passed</status></response></resultsX>";
	}

	@BeforeClass
	public static void setUp() {
		Cipher.setKey("ApiDeviceKindsTestKey");
		Util.setTempDir("target/MediatorTemp");
		new File("target/MediatorTemp").mkdirs();
	}

	/** One request part: the probe's element, its policy with the hint and the manual folder. */
	static String part(String probe, String requestType, String hint, String folder) {
		return "<" + probe + " name=\"" + requestType + "\" probe_id=\"1\"><policy type=\"" + probe + "\" primary=\"true\">"
				+ "<connection IP=\"10.0.0.5\" host_name=\"array5\"/><credentials user=\"u\" password=\"" + Cipher.encrypt("p") + "\"/>"
				+ "<hint>" + hint + "</hint><connection_extension><manual_folder>" + folder + "</manual_folder></connection_extension>"
				+ "</policy></" + probe + ">";
	}

	/** Runs the request; returns the DATA response of each part, in order. */
	static String[] scan(String uuid, String parts, int count) throws Exception {
		MediatorManager.handleRequest("<request message_id=\"" + uuid + "\" mediator_name=\"Kinds\">" + parts + "</request>", 1);
		String[] responses = new String[count];
		for (int i = 0; i < count; i++) {
			String suffix = "_" + uuid + "_" + (i + 1) + ".xml";
			File[] files = new File("output").listFiles((dir, name) -> name.startsWith("DATA-Kinds-") && name.endsWith(suffix));
			assertEquals(uuid + " part " + (i + 1) + " answered", 1, files.length);
			responses[i] = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
		}
		return responses;
	}

	@After
	public void removeResponses() {
		File[] files = new File("output").listFiles((dir, name) -> name.startsWith("DATA-Kinds-"));
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
		new File("output").delete();
	}

	@Test
	public void eachKindAnswersTheItemsOfItsFiles() throws Exception {
		StringBuilder parts = new StringBuilder();
		for (int k = 0; k < KINDS.length; k++) {
			File folder = new File(MANUAL, "kind" + k);
			for (File old : folder.exists() ? folder.listFiles() : new File[0])
				old.delete();
			folder.mkdirs();
			for (int f = 0; f < KINDS[k][1].length; f += 2)
				Files.write(new File(folder, KINDS[k][1][f]).toPath(), KINDS[k][1][f + 1].getBytes("UTF-8"));
			parts.append(part(KINDS[k][0][0], KINDS[k][0][1], KINDS[k][0][2], folder.getPath()));
		}
		String[] responses = scan("kinds", parts.toString(), KINDS.length);
		for (int k = 0; k < KINDS.length; k++) {
			Matcher ids = Pattern.compile("<item name=\"\\w+\" id=\"([^\"]+)\"").matcher(responses[k]);
			StringBuilder found = new StringBuilder();
			while (ids.find())
				found.append(ids.group(1)).append(' ');
			assertEquals(KINDS[k][0][0] + " " + KINDS[k][0][2], String.join(" ", KINDS[k][2]) + " ", found.toString());
		}
	}

	@Test(timeout = 60000)
	public void missingPreCollectedFolderAnswersAConnectionError() throws Exception {
		String response = scan("missing", part("VPLEX", "VPLEX", "", new File(MANUAL, "none").getPath()), 1)[0];
		assertTrue(response, response.contains("<error error_type=\"Connection\">"));
		assertTrue(response, response.contains("Error opening user manual path"));
	}

	/** A live scan of the HTTPS kinds, here refused, leaves the host name check of the process's other connections as it was. */
	@Test(timeout = 60000)
	public void liveScanKeepsTheHostNameCheckOfOtherConnections() throws Exception {
		HostnameVerifier before = HttpsURLConnection.getDefaultHostnameVerifier();
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		String parts = "";
		for (String probe : new String[] { "Infinidat", "VPLEX" })
			parts += "<" + probe + " name=\"" + probe + "\" probe_id=\"1\"><policy type=\"" + probe + "\" primary=\"true\"><connection IP=\"127.0.0.1\" port=\"" + port
					+ "\"/><credentials user=\"u\" password=\"" + Cipher.encrypt("p") + "\"/></policy></" + probe + ">";
		String[] responses = scan("live", parts, 2);
		assertTrue(responses[1], responses[1].contains("<error error_type=\"Connection\">"));
		assertSame(before, HttpsURLConnection.getDefaultHostnameVerifier());
	}

	/** With a certificate validator chosen, a live Infinidat scan refuses a box whose certificate no trusted authority signed. */
	@Test(timeout = 60000)
	public void infinidatScanWithAValidatorRefusesAnUntrustedCertificate() throws Exception {
		Field check = CertificateValidatorManager.class.getDeclaredField("CERTIFICATE_REVOCATION_CHECK");
		check.setAccessible(true);
		Object before = check.get(null);
		check.set(null, "Certificate Revocation List (CRL)");
		try (VCenterStandIn box = new VCenterStandIn()) {
			String response = scan("untrusted", "<Infinidat name=\"Infinidat\" probe_id=\"1\"><policy type=\"Infinidat\" primary=\"true\"><connection IP=\"127.0.0.1\" port=\""
					+ box.address.split(":")[1] + "\"/><credentials user=\"u\" password=\"" + Cipher.encrypt("p") + "\"/></policy></Infinidat>", 1)[0];
			assertTrue(response, response.contains("Could not establish a connection to the server"));
		} finally {
			check.set(null, before);
		}
	}

	/** A 7-mode query with "OPTIONS:" name/value pairs sends them as the request's parameters, and the filer answers for them. */
	@Test(timeout = 60000)
	public void filerQuerySendsItsOptionsToTheFiler() throws Exception {
		HttpServer filer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		filer.createContext("/", exchange -> {
			Matcher volume = Pattern.compile("<volume>([^<]*)</volume>").matcher(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			byte[] reply = ("<netapp><results status=\"passed\"><volumes>" + (volume.find() ? "<volume-info><name>" + volume.group(1) + "</name></volume-info>" : "")
					+ "</volumes></results></netapp>").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		filer.start();
		try {
			ResultSetCache.clear(Thread.currentThread().getId());
			FilerZapiScanner scanner = new FilerZapiScanner(null, new ScanTimeouter());
			scanner.setHost("127.0.0.1");
			scanner.setNaServer(new NaServer("127.0.0.1", 1, 7));
			scanner.getNaServer().setPort(filer.getAddress().getPort());
			ResultSet volumes = scanner.loadQuery("Volume", "volume-list-info", new XMLParser(), "results/volumes/volume-info|./name@name", "OPTIONS:volume,vol0", false, false, null, null, true);
			assertEquals("vol0", volumes.isEmpty() ? null : volumes.getFirstRow().get("name"));
		} finally {
			filer.stop(0);
		}
	}

	/** An alternate command with spaces runs as "system-cli", and its CLI answer, fresh or cached, is read by its AWK script. */
	@Test(timeout = 60000)
	public void alternateCliCommandIsReadByItsAwkScript() throws Exception {
		System.setProperty("mediator.tools", "/usr/bin");
		HttpServer filer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		filer.createContext("/", exchange -> {
			boolean cli = new String(exchange.getRequestBody().readAllBytes(), "UTF-8").contains("<system-cli><args><arg>sysconfig</arg><arg>-a</arg></args></system-cli>");
			byte[] reply = ("<netapp><results status=\"passed\">" + (cli ? "<cli-output>\nSystem Serial Number: 700000578561\n</cli-output>" : "") + "</results></netapp>").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		filer.start();
		try {
			for (ZapiScanner scanner : new ZapiScanner[] { new CmodeZapiScanner(null, new ScanTimeouter()), new FilerZapiScanner(null, new ScanTimeouter()) }) {
				ResultSetCache.clear(Thread.currentThread().getId());
				scanner.setNaServer(new NaServer("127.0.0.1", 1, 7));
				scanner.getNaServer().setPort(filer.getAddress().getPort());
				for (int run = 0; run < 2; run++) {
					ResultSet system = scanner.loadQuery("System", "sysconfig -a", new XMLParser(), "datadomain_serialno.awk", null, false, true, null, null, true);
					assertEquals(scanner.getClass().getSimpleName() + " run " + run, "700000578561", system == null || system.isEmpty() ? null : system.getFirstRow().get("system_serial_number"));
				}
			}
		} finally {
			filer.stop(0);
		}
	}
}
