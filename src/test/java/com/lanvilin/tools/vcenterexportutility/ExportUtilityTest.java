package com.lanvilin.tools.vcenterexportutility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Node;

import rg.mediator.manager.VCenterStandIn;

/**
 * The export utility's sites file, address check, archive and command-line export, without a window.
 */
public class ExportUtilityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void logFolder() {
		// the folder the utility's loggers are given
		new File("logs").mkdirs();
	}

	@Test
	public void sitesFileRoundTripInTheFormTheExportReads() throws Exception {
		File file = tmp.newFile("sites.xml");
		List<Site> sites = Arrays.asList(site(true, "10.0.0.1", "admin", "p<a\"ss"), site(false, "10.0.0.2", "root", ""));
		List<String[]> info = Arrays.asList(new String[] { "2024/01/02 03:04:05", "1200" }, new String[] { "", "" });
		vCenterExportUtility.saveSites(file, sites, info);

		List<Site> read = new ArrayList<Site>();
		List<String[]> readInfo = new ArrayList<String[]>();
		vCenterExportUtility.loadSites(file, read, readInfo);
		assertEquals(2, read.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(sites.get(i).getProcess(), read.get(i).getProcess());
			assertEquals(sites.get(i).getIp(), read.get(i).getIp());
			assertEquals(sites.get(i).getUsername(), read.get(i).getUsername());
			assertEquals(sites.get(i).getUserpassword(), read.get(i).getUserpassword());
			assertArrayEquals(info.get(i), readInfo.get(i));
		}
		// RunExportProcess takes each site's policy as its child node 1
		Node site = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement().getChildNodes().item(1);
		assertEquals("1", site.getAttributes().getNamedItem("process").getNodeValue());
		assertEquals("policy", site.getChildNodes().item(1).getNodeName());
	}

	@Test
	public void addressCheckTakesDottedIPv4Only() {
		assertTrue(RunExportProcess.validate("127.0.0.1"));
		assertTrue(RunExportProcess.validate("255.255.255.0"));
		assertFalse(RunExportProcess.validate(""));
		assertFalse(RunExportProcess.validate("256.1.1.1"));
		assertFalse(RunExportProcess.validate("10.0.0"));
		assertFalse(RunExportProcess.validate("vcenter.example"));
	}

	@Test
	public void siteDialogTakesAHostName() throws Exception {
		AddEditSite dialog = new AddEditSite(null);
		Field ip = AddEditSite.class.getDeclaredField("txtIP");
		ip.setAccessible(true);
		((JTextField) ip.get(dialog)).setText("vcenter.example");
		// OK as a later event: an address it refuses is answered with a modal message
		SwingUtilities.invokeLater(dialog.getRootPane().getDefaultButton()::doClick);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("vcenter.example", dialog.getSite() == null ? null : dialog.getSite().getIp());
		dialog.dispose();
	}

	@Test
	public void archiveHoldsScansOfSitesWithAndWithoutSrmLogsAndCompany() throws Exception {
		File work = tmp.newFolder("work");
		write(work, "zip-test-scans/vim-a.xml", "vim a");
		write(work, "zip-test-scans/vim-b.xml", "vim b");
		write(work, "zip-test-scans/srm-a.xml", "srm a");
		write(work, "zip-test-scans/zerto-a.xml", "zerto a");
		write(work, "logs/rg-vCenterExportUtility.0.log", "log");
		write(work, ExportProcess.COMPANY_FILE, "ACME");
		write(work, "other.txt", "not archived");
		RunExportProcess export = new RunExportProcess(false, false, null, null);
		export.setCurrentWorkingPath(work.getPath());
		File zip = new File(tmp.getRoot(), "out.zip");
		export.setOutputFilePath(zip.getPath());

		Method zipAllFiles = RunExportProcess.class.getDeclaredMethod("zipAllFiles", ArrayList.class, ArrayList.class, ArrayList.class);
		zipAllFiles.setAccessible(true);
		// the second site has no SRM file; the Zerto files go in once
		zipAllFiles.invoke(export, new ArrayList<String>(Arrays.asList("zip-test-scans/vim-a.xml", "zip-test-scans/vim-b.xml")),
				new ArrayList<String>(Arrays.asList("zip-test-scans/srm-a.xml")), new ArrayList<String>(Arrays.asList("zip-test-scans/zerto-a.xml")));

		Map<String, String> entries = unzip(zip);
		assertEquals(new HashSet<String>(Arrays.asList("vim-a.xml", "srm-a.xml", "zerto-a.xml", "vim-b.xml", "rg-vCenterExportUtility.0.log", "company_vce")),
				entries.keySet());
		assertEquals("vim b", entries.get("vim-b.xml"));
		assertEquals("ACME", entries.get("company_vce"));
		// the archive holds the only copy of the logs and the company file
		assertFalse(new File(work, ExportProcess.COMPANY_FILE).exists());
		assertTrue(new File(work, "other.txt").exists());
	}

	@Test
	public void zertoOnlyArchiveHoldsEveryZertoFile() throws Exception {
		File work = tmp.newFolder("zerto");
		write(work, "zip-test-scans/zerto-a.xml", "zerto a");
		write(work, "zip-test-scans/zerto-b.xml", "zerto b");
		new File(work, "logs").mkdir();
		RunExportProcess export = new RunExportProcess(false, true, null, null);
		export.setCurrentWorkingPath(work.getPath());
		File zip = new File(tmp.getRoot(), "zerto.zip");
		export.setOutputFilePath(zip.getPath());

		Method zipAllFiles = RunExportProcess.class.getDeclaredMethod("zipAllFiles", ArrayList.class, ArrayList.class, ArrayList.class);
		zipAllFiles.setAccessible(true);
		zipAllFiles.invoke(export, new ArrayList<String>(), new ArrayList<String>(),
				new ArrayList<String>(Arrays.asList("zip-test-scans/zerto-a.xml", "zip-test-scans/zerto-b.xml")));

		assertEquals(new HashSet<String>(Arrays.asList("zerto-a.xml", "zerto-b.xml")), unzip(zip).keySet());
	}

	@Test
	public void commandLineExportOfAnUnreachableVCenterArchivesTheCompanyFileOnly() throws Exception {
		File work = tmp.newFolder("cli");
		write(work, ExportProcess.COMPANY_FILE, "ACME");
		new File(work, "logs").mkdir();
		RunExportProcess export = new RunExportProcess(false, false, null, null);
		export.setCurrentWorkingPath(work.getPath());
		File zip = new File(work, "vCenterExport.zip");
		export.setOutputFilePath(zip.getPath());

		// no vCenter answers on this machine
		export.startCLIExportProcess("127.0.0.1", "administrator", "secret");

		assertEquals(new HashSet<String>(Arrays.asList("company_vce")), unzip(zip).keySet());
	}

	@Test
	public void commandLineExportOfTheVCenterStandInArchivesItsInventory() throws Exception {
		// the scan files lie under the mediator's temp folder, relative to the working folder, as in the program
		RunExportProcess export = new RunExportProcess(false, false, null, null);
		export.setCurrentWorkingPath(new File("").getAbsolutePath());
		File zip = new File(tmp.getRoot(), "vCenterExport.zip");
		export.setOutputFilePath(zip.getPath());

		try (VCenterStandIn vcenter = new VCenterStandIn()) {
			export.startCLIExportProcess(vcenter.address, "administrator", "secret");
		}

		String vim = null;
		for (Map.Entry<String, String> entry : unzip(zip).entrySet())
			if (entry.getKey().startsWith("vCenter_scanning-"))
				vim = entry.getValue();
		assertTrue(String.valueOf(vim), vim != null && vim.startsWith("<?xml") && vim.contains("apiType=\"VirtualCenter\""));
		for (String vm : new String[] { "DC0_H0_VM0", "DC0_H0_VM1", "DC0_C0_RP0_VM0", "DC0_C0_RP0_VM1" })
			assertTrue(vm, vim.contains("itemName=\"" + vm + "\""));
		assertTrue(vim.contains("<HostSystem name=\"HostSystem\"") && vim.contains("DC0_C0_H2"));
	}

	private static Site site(boolean process, String ip, String user, String password) {
		Site site = new Site();
		site.setProcess(process);
		site.setIp(ip);
		site.setUsername(user);
		site.setUserpassword(password);
		return site;
	}

	private static void write(File dir, String name, String text) throws Exception {
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, String> unzip(File zip) throws Exception {
		Map<String, String> entries = new TreeMap<String, String>();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				entries.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		return entries;
	}
}
