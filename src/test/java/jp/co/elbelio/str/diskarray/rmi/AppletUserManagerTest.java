package jp.co.elbelio.str.diskarray.rmi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.rmi.ext.DAUException;
import jp.co.elbelio.str.diskarray.rmi.ext.DAUFunctions;
import jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The user registry of the RMI server: the userinfo file in the working directory, login with a
 * per-session server bound under the returned key, and logout.
 */
public class AppletUserManagerTest {

	private final File userinfo = new File("userinfo");
	private byte[] saved;
	private Registry registry;
	private String savedHostname;

	@Before
	public void setUp() throws Exception {
		if (userinfo.exists()) {
			saved = Files.readAllBytes(userinfo.toPath());
		}
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		registry = LocateRegistry.createRegistry(port);
		savedHostname = DiskArrayServerProperties.getHostname();
		DiskArrayServerProperties.setHostname("127.0.0.1:" + port);
	}

	@After
	public void tearDown() throws Exception {
		DiskArrayServerProperties.setHostname(savedHostname);
		UnicastRemoteObject.unexportObject(registry, true);
		if (saved != null) {
			Files.write(userinfo.toPath(), saved);
		} else {
			userinfo.delete();
		}
	}

	@Test
	public void emptyUserFileMeansNoUsers() throws Exception {
		Files.write(userinfo.toPath(), new byte[0]);
		AppletUserManager manager = new AppletUserManager();
		assertEquals(0, manager.getRegisteredUserCount());
		assertEquals("-2", manager.loginMain("admin01", "pass01", "127.0.0.1", false));
	}

	@Test
	public void registeredUsersSurviveInTheUserFile() throws Exception {
		userinfo.delete();
		new AppletUserManager().registerUser("admin01", "pass01", false, 0, "", "");
		new AppletUserManager().registerUser("oper02", "word02", false, 0, "", "");

		AppletUserManager reread = new AppletUserManager();
		String[][] users = reread.getUserList();
		assertEquals(2, users.length);
		assertArrayEquals(new String[] {"admin01", "pass01"}, users[0]);
		assertArrayEquals(new String[] {"oper02", "word02"}, users[1]);

		try {
			reread.removeUser("admin01", "word02");
			fail("a user is removed with another user's password");
		} catch (DiskArrayException e) {
			assertEquals(45089, e.getCode());
		}
		reread.removeUser("admin01", "pass01");
		reread.removeUser("oper02", "word02");
		assertEquals(0, userinfo.length());
		assertEquals(0, new AppletUserManager().getRegisteredUserCount());
	}

	@Test
	public void loginBindsASessionServerAndLogoutUnbindsIt() throws Exception {
		userinfo.delete();
		AppletUserManager manager = new AppletUserManager();
		manager.registerUser("admin01", "pass01", false, 0, "", "");
		try {
			manager.loginMain("admin01", "wrong1", "127.0.0.1", false);
			fail("a wrong password logs in");
		} catch (DiskArrayException e) {
			assertEquals(45122, e.getCode());
		}

		String key = manager.loginMain("admin01", "pass01", "127.0.0.1", false);
		assertTrue(key.startsWith("admin01"));
		assertTrue(manager.isAvailableLicenseKey(key));
		String url = "rmi://" + DiskArrayServerProperties.getHostname() + "/" + key;
		assertTrue(Naming.lookup(url) instanceof DiskArrayUtilityRMIInterface);
		try {
			new DiskArrayUtilityRMI(DiskArrayServerProperties.getHostname(), key).DF_UptectCheck();
			fail("the licence check passes without the native libraries");
		} catch (DiskArrayException e) {
			// Not the 45057 that the applets read as FileServer unreachable: closing one logs it out.
			assertEquals(DiskArrayException.UNSATISFIED_ERROR, e.getCode());
		}
		// A second user is kept out while the first one is logged in.
		manager.registerUser("oper02", "word02", false, 0, "", "");
		assertEquals("-1", manager.loginMain("oper02", "word02", "127.0.0.1", false));

		manager.logoutMain(key);
		assertEquals(0, manager.getMainLoginedUserCount());
		assertFalse(manager.isSomebodyMainLogined());
		try {
			Naming.lookup(url);
			fail("the session server stays bound after logout");
		} catch (NotBoundException e) {
			// expected
		}
	}

	@Test
	public void consoleUserListGivesNoPasswords() throws Exception {
		userinfo.delete();
		AppletUserManager manager = new AppletUserManager();
		manager.registerUser("admin01", "pass01", false, 0, "", "");
		AppletUserServer server = new AppletUserServer(manager, null);
		try {
			registry.rebind("FileServer", server);
			String[][] users = ((AppletUserServerInterface) Naming.lookup(
					"rmi://" + DiskArrayServerProperties.getHostname() + "/FileServer")).getUserList();
			assertArrayEquals(new String[] {"admin01", ""}, users[0]);
		} finally {
			UnicastRemoteObject.unexportObject(server, true);
		}
	}

	@Test
	public void launcherCallsReachTheServerThroughTheGeneratedStub() throws Exception {
		userinfo.delete();
		AppletUserManager manager = new AppletUserManager();
		manager.registerUser("admin01", "pass01", false, 0, "", "");
		DAUFunctionsManager server = new DAUFunctionsManager(manager);
		try {
			registry.rebind("DAUServer", server);
			DAUFunctions functions = (DAUFunctions) Naming.lookup(
					"rmi://" + DiskArrayServerProperties.getHostname() + "/DAUServer");
			assertTrue(functions instanceof DAUFunctionsManager_Stub);
			assertArrayEquals(new String[] {"admin01"}, functions.getUserList());
			try {
				functions.addUnit(new DAUUnitInfo("unit01", "", 2, 17, 1, "127.0.0.1", "", false));
				fail("a unit is added without the native libraries");
			} catch (RemoteException e) {
				// The server ran the call and answered that its environment is not ready; RMI wraps the
				// RemoteException the server threw.
				assertEquals(45073, ((DAUException) e.getCause().getCause()).getCode());
			}
		} finally {
			UnicastRemoteObject.unexportObject(server, true);
		}
	}
}
