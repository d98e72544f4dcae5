package rg.mediator.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.settings.Cipher;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rg.mediator.util.Util;

/**
 * The Host probe on AIX, HP-UX, Solaris, VIO and Windows, the SCVMM probe (each in manual mode, from pre-collected
 * files) and the Mainframe probe (from its file under mediator.mainframe.path), all parts of one request.
 */
public class HostOsKindsTest {

	private static final File DIR = new File("target/HostOsKinds");
	private static final File MAINFRAME_FILE = new File("mainframe/10.9.0.7");
	/** The response of each part, by its host name. */
	private static final Map<String, String> responses = new HashMap<String, String>();

	@BeforeClass
	public static void scanEachKind() throws Exception {
		Cipher.setKey("HostOsKindsTestKey");
		Util.setTempDir("target/MediatorTemp");
		String fileSystems = "mount_point:</> device:</dev/hd4> type:<jfs2> size_kb:<2097152> used_kb:<254016>\n"
				+ "mount_point:</home> device:<nfssrv:/export/home> type:<nfs3> size_kb:<52428800> used_kb:<10485760>\n";
		write("aix/_bin_uname", "AIX\n");
		write("aix/host_aix.sh", "name:<aixprod01> os_name:<AIX> os_version:<7200-05-03-2148> kernel:<7.2> memory_kb:<33554432>\n");
		write("aix/filesystems_aix.sh", fileSystems);
		write("vio/_bin_uname", "VIO\n");
		write("vio/host_vio.sh", "name:<vios1> os_name:<AIX> os_version:<VIOS 3.1.2.10> kernel:<7200-05-01-2038> memory_kb:<8388608>\n");
		write("vio/filesystems_aix.sh", fileSystems);
		write("hpux/_bin_uname", "HP-UX\n");
		write("hpux/host_hpux.sh", "name:<hpux01> os_name:<HP-UX> os_version:<B.11.31.1703> kernel:<B.11.31> memory_kb:<16745472>\n");
		write("hpux/filesystems_hpux.sh", "mount_point:</stand> device:</dev/vg00/lvol1> type:<vxfs> size_kb:<1835008> used_kb:<380472>\n");
		write("solaris/_bin_uname", "SunOS\n");
		write("solaris/host_solaris.sh", "name:<sol11> os_name:<SunOS> os_version:<Oracle Solaris 11.4 SPARC> kernel:<11.4.42.111.0> memory_kb:<33554432>\n");
		write("solaris/filesystems_solaris.sh", "mount_point:</export> device:<rpool/export> type:<zfs> size_kb:<30707712> used_kb:<32>\n");
		write("windows/_bin_uname", "Windows\n");
		write("windows/Win32_OperatingSystem", "CSName:<WIN-SQL01> Caption:<Microsoft Windows Server 2019 Standard> Version:<10.0.17763> TotalVisibleMemorySize:<16776756>\n");
		write("windows/Win32_Volume_WHERE_DriveType=3", "Name:<C:\\> DeviceID:<\\\\?\\Volume{3f2504e0-4f89-11d3-9a0c-0305e82c3301}\\> FileSystem:<NTFS>\n");
		write("scvmm/scvmm_server.ps1", "name:<vmm01> fqdn:<vmm01.corp.example.com> version:<10.19.2445.0> port:<8100>\n");
		write("scvmm/scvmm_vms.ps1", "name:<web01> host:<hv01.corp.example.com> status:<Running> cpu_count:<4> memory_mb:<8192>\n"
				+ "name:<db01> host:<hv02.corp.example.com> status:<PowerOff> cpu_count:<8> memory_mb:<32768>\n");
		MAINFRAME_FILE.getParentFile().mkdirs();
		Files.write(MAINFRAME_FILE.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<mainframe>\n"
				+ "<system name=\"SYSA\" sysplex=\"PLEXA\" os_version=\"z/OS 02.05.00\" model=\"3931-A01\" serial=\"0A1B2C\"/>\n"
				+ "<volume volser=\"SYSRES\" device=\"0A80\" unit_type=\"3390-9\" capacity_mb=\"8514\" used_mb=\"7311\"/>\n"
				+ "<volume volser=\"DB2001\" device=\"0A81\" unit_type=\"3390-27\" capacity_mb=\"25543\" used_mb=\"12044\"/>\n"
				+ "</mainframe>\n").getBytes("UTF-8"));

		String[][] parts = { { "Host", "aix" }, { "Host", "vio" }, { "Host", "hpux" }, { "Host", "solaris" }, { "Host", "windows" },
				{ "SCVMM", "scvmm" }, { "Mainframe", null }, { "Mainframe", "missing" } };
		StringBuilder request = new StringBuilder("<request message_id=\"oskinds\" mediator_name=\"OsKinds\">");
		for (int i = 0; i < parts.length; i++) {
			String probe = parts[i][0], folder = parts[i][1];
			request.append("<" + probe + " name=\"" + probe + "\" probe_id=\"1\"><policy type=\"" + probe + "\" primary=\"true\">"
					+ "<connection IP=\"10.9.0." + (i + 1) + "\" host_name=\"" + (folder == null ? "mainframe" : folder) + "\" os_type=\"\"/>"
					+ "<credentials user=\"u\" password=\"" + Cipher.encrypt("p") + "\"/>"
					+ (folder == null || folder.equals("missing") ? "" : "<connection_extension><manual_folder>" + new File(DIR, folder).getPath()
							+ "</manual_folder></connection_extension>")
					+ "</policy></" + probe + ">");
		}
		MediatorManager.handleRequest(request.append("</request>").toString(), 1);
		File[] files = new File("output").listFiles((dir, name) -> name.startsWith("DATA-OsKinds-"));
		for (File file : files) {
			String response = new String(Files.readAllBytes(file.toPath()), "UTF-8");
			responses.put(response.replaceFirst("(?s).*<connection IP=\"10.9.0.(\\d+)\".*", "$1"), response);
			file.delete();
		}
		assertEquals(responses.keySet().toString(), parts.length, files.length);
	}

	@AfterClass
	public static void removeFiles() {
		MAINFRAME_FILE.delete();
		MAINFRAME_FILE.getParentFile().delete();
		new File("output").delete();
	}

	private static void write(String name, String content) throws Exception {
		File file = new File(DIR, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
	}

	private static void assertHas(String part, String... fragments) {
		String response = responses.get(part);
		for (String fragment : fragments)
			assertTrue(fragment + " in " + response, response.contains(fragment));
	}

	@Test
	public void eachKindAnswersWithTheItemsOfItsFiles() {
		assertHas("1", "<item name=\"Host\" id=\"Host:aixprod01\">", "<property name=\"os_version\">7200-05-03-2148</property>",
				"<item name=\"FileSystem\" id=\"FileSystem:/home\">", "<property name=\"type\">nfs3</property>");
		assertHas("2", "<item name=\"Host\" id=\"Host:vios1\">", "<property name=\"os_version\">VIOS 3.1.2.10</property>",
				"<item name=\"FileSystem\" id=\"FileSystem:/\">");
		assertHas("3", "<item name=\"Host\" id=\"Host:hpux01\">", "<property name=\"memory_kb\">16745472</property>",
				"<item name=\"FileSystem\" id=\"FileSystem:/stand\">", "<property name=\"device\">/dev/vg00/lvol1</property>");
		assertHas("4", "<item name=\"Host\" id=\"Host:sol11\">", "<property name=\"os_name\">SunOS</property>",
				"<item name=\"FileSystem\" id=\"FileSystem:/export\">", "<property name=\"type\">zfs</property>");
		assertHas("5", "<item name=\"Host\" id=\"Host:WIN-SQL01\">", "<property name=\"os_name\">Windows</property>",
				"<property name=\"memory_kb\">16776756</property>", "<item name=\"FileSystem\" id=\"FileSystem:C:\\\">",
				"<property name=\"type\">NTFS</property>");
		assertHas("6", "<item name=\"SCVMM\" id=\"SCVMM:vmm01\">", "<property name=\"version\">10.19.2445.0</property>",
				"<item name=\"VirtualMachine\" id=\"VirtualMachine:db01\">", "<property name=\"host\">hv02.corp.example.com</property>");
		assertHas("7", "<item name=\"Mainframe\" id=\"Mainframe:SYSA\">", "<property name=\"sysplex\">PLEXA</property>",
				"<item name=\"Volume\" id=\"Volume:DB2001\">", "<property name=\"unit_type\">3390-27</property>");
	}

	@Test
	public void missingMainframeFileAnswersConnectionError() {
		assertHas("8", "<error error_type=\"Connection\">", "<error_text>Error opening mainframe path mainframe/10.9.0.8</error_text>");
	}
}
