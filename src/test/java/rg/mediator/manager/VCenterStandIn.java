package rg.mediator.manager;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * Starts the vCenter stand-in (stubs/vcsim, built by .ci/run to target/vcsim-standin) on a free loopback port, and ends it.
 */
public class VCenterStandIn implements AutoCloseable {

	static final File BINARY = new File("target/vcsim-standin");

	/** The address the scanners are given: host and port, as they build https://ADDRESS/sdk. */
	public final String address;
	private final Process process;

	public VCenterStandIn() throws Exception {
		assertTrue(BINARY + " is missing: build it as .ci/run does", BINARY.canExecute());
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		address = "127.0.0.1:" + port;
		process = new ProcessBuilder(BINARY.getPath(), address).redirectErrorStream(true).start();
		// it logs one line once it listens
		String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		assertTrue("vCenter stand-in did not start: " + line, line != null && line.contains("https://" + address));
	}

	@Override
	public void close() {
		process.destroy();
	}
}
