package rg.mediator.manager;

import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.settings.Cipher;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import rg.mediator.util.Util;

/**
 * The vCenter and SRM probes through MediatorManager.handleRequest, as the server's requests reach them: the vCenter
 * probe against the vCenter stand-in, the SRM probe against the SRM stand-in's sample inventory.
 */
public class VCenterKindsTest {

	@BeforeClass
	public static void keyAndTempDir() {
		Cipher.setKey("VCenterKindsTestKey");
		Util.setTempDir("target/MediatorTemp");
	}

	static String scan(String probe, String ip) throws Exception {
		String uuid = "kinds-" + probe;
		MediatorManager.handleRequest("<request message_id=\"" + uuid + "\" mediator_name=\"Test Mediator\">"
				+ "<" + probe + " name=\"" + probe + "\" probe_id=\"1\"><policy type=\"" + probe + "\" primary=\"true\">"
				+ "<connection IP=\"" + ip + "\" host_name=\"localhost\" os_type=\"" + probe + "\"/>"
				+ "<credentials user=\"administrator\" password=\"" + Cipher.encrypt("secret") + "\"/>"
				+ "</policy></" + probe + "></request>", 1);
		return MediatorManagerTest.response(probe, uuid);
	}

	@After
	public void removeResponses() {
		new MediatorManagerTest().removeResponses();
	}

	@Test
	public void vCenterScanReturnsTheStandInsVCenterHostsAndVMs() throws Exception {
		String response;
		try (VCenterStandIn vcenter = new VCenterStandIn()) {
			response = scan("vCenter", vcenter.address);
		}
		assertTrue(response, response.contains("<property name=\"full_name\">VMware vCenter Server"));
		assertTrue(response, response.matches("(?s).*<item name=\"ESXHost\".*<property name=\"name\">DC0_C0_H2</property>.*"));
		for (String vm : new String[] { "DC0_H0_VM0", "DC0_H0_VM1", "DC0_C0_RP0_VM0", "DC0_C0_RP0_VM1" })
			assertTrue(response, response.contains("<property name=\"name\">" + vm + "</property>"));
		// the vCenter names no SRM, Zerto or VIN server: those optional sets are left out, and the scan is no error
		assertTrue(response, !response.contains("<error") && !response.contains("ProtectionGroup"));
	}

	@Test
	public void srmScanReturnsTheProtectionGroupItsVMAndTheRecoveryPlan() throws Exception {
		String response = scan("SRM", "127.0.0.1");
		assertTrue(response, response.contains("<item name=\"ProtectionGroup\" id=\"ProtectionGroup:protection-group-1\">"));
		assertTrue(response, response.contains("<property name=\"name\">PG1</property>"));
		assertTrue(response, response.matches("(?s).*<item name=\"ProtectedVm\".*<property name=\"vm\">vm-1</property>"
				+ "\\s*<property name=\"state\">ready</property>\\s*<property name=\"protection_group\">protection-group-1</property>.*"));
		assertTrue(response, response.contains("<property name=\"name\">RP1</property>"));
	}
}
