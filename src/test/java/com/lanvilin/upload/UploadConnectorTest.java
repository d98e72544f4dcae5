package com.lanvilin.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import cloudstandin.CloudServerStandIn;

/**
 * The export utility's cloud connector against the loopback stand-in of the cloud server and storage.
 */
public class UploadConnectorTest {

	private static File storage;

	@BeforeClass
	public static void startCloud() throws Exception {
		new File(".\\logs").mkdirs();
		storage = Files.createTempDirectory("cloud-storage").toFile();
		System.setProperty("cloud.storage", storage.getPath());
		CloudServerStandIn.main(new String[0]);
	}

	@Test
	public void signInVersionCheckAndUploadOfTheArchive() throws Exception {
		UploadConnector connector = new UploadConnector();
		File zip = Files.createTempFile("vCenterExport", ".zip").toFile();
		byte[] content = "PK archive".getBytes(StandardCharsets.UTF_8);
		Files.write(zip.toPath(), content);
		final CountDownLatch ended = new CountDownLatch(1);
		final Exception[] failure = new Exception[1];
		UploadRequest request = new UploadRequest(zip, null, new TransferProgressHandler() {
			public void transferProgressed(double percentTransferred) {
			}

			public void transferCompleted() {
				ended.countDown();
			}

			public void transferFailed(Exception e) {
				failure[0] = e;
				ended.countDown();
			}
		});
		try {
			connector.uploadFile(request);
			fail("an upload needs a signed-in user");
		} catch (Exception e) {
			assertEquals("Upload cannot start before a user authentication", e.getMessage());
		}

		assertEquals(VersionCheckResult.UpToDate, connector.checkVersion());
		assertFalse(connector.authenticateUser("demo", "wrong"));
		assertTrue(connector.authenticateUser("Demo", "demo"));
		assertEquals("demo", connector.getAuthenticatedUser().getSecond());

		connector.uploadFile(request);
		assertTrue(ended.await(60, TimeUnit.SECONDS));
		assertNull(failure[0]);
		// stored under the user's id, a time stamp before the extension
		File[] stored = new File(storage, "lanvilin.cloud.uploads/1").listFiles();
		assertEquals(1, stored.length);
		assertTrue(stored[0].getName(), stored[0].getName().matches(zip.getName().replace(".zip", "") + "_\\d+\\.zip"));
		assertArrayEquals(content, Files.readAllBytes(stored[0].toPath()));

		// the same session uploads again a while later, and a failed sign-in then leaves no user signed in
		Thread.sleep(1000);
		connector.uploadFile(request);
		for (int i = 0; i < 300 && new File(storage, "lanvilin.cloud.uploads/1").listFiles().length < 2; i++) {
			Thread.sleep(100);
		}
		assertNull(failure[0]);
		assertEquals(2, new File(storage, "lanvilin.cloud.uploads/1").listFiles().length);
		assertFalse(connector.authenticateUser("demo", "wrong"));
	}
}
