package com.lanvilin.remote.server.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.security.MassageSignature;
import com.lanvilin.commons.security.MessageCipher;
import com.lanvilin.commons.security.RemoteCipher;
import com.lanvilin.commons.settings.CipherUtils;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.remote.client.ClientMessage;
import com.lanvilin.remote.client.RemoteClient;
import com.lanvilin.remote.client.agent.message.handlers.AgentHandler;
import com.lanvilin.remote.server.agent.message.CommandData;
import com.lanvilin.remote.server.agent.message.CommandRequest;
import com.lanvilin.remote.server.agent.message.ConnectApproved;
import com.lanvilin.remote.server.agent.message.ConnectRequest;
import com.lanvilin.remote.server.agent.message.DisconnectRequest;
import com.lanvilin.remote.server.agent.message.LogData;
import com.lanvilin.remote.server.agent.message.LogRequest;
import com.lanvilin.remote.server.agent.message.PublicRequest;
import com.lanvilin.remote.server.agent.message.StopAgent;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.apache.mina.common.IoSession;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs AgentMain in its own JVM on a free port and talks to it over loopback with the client's
 * RemoteClient and AgentHandler, signing as the server does.
 */
public class AgentMainTest {

	private static MassageSignature signer;
	private static String publicKey;
	private static Process agent;
	private static int port;

	@BeforeClass
	public static void startAgent() throws Exception {
		Pair<String, String> keys = MassageSignature.generateKey();
		publicKey = keys.getFirst();
		signer = new MassageSignature(keys.getSecond(), false);
		port = freePort();
		agent = start(port);
	}

	@AfterClass
	public static void stopAgent() {
		agent.destroy();
	}

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Starts AgentMain, with this JVM's options, in a new folder whose conf/install.properties names the port. */
	private static Process start(int port) throws Exception {
		File dir = Files.createTempDirectory("agent").toFile();
		new File(dir, "conf").mkdirs();
		new File(dir, "Logs").mkdirs();
		Files.write(new File(dir, "conf/install.properties").toPath(), ("public.key=" + publicKey + "\nconnectivity.port=" + port
				+ "\nagent.version=1.0\ntemp.dir=" + dir.getAbsolutePath() + "\n").getBytes());
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-Dconf=" + dir + "/conf"));
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), AgentMain.class.getName()));
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "Logs/agent.output.log")).start();
		for (int i = 0; i < 300; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return process;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("agent did not start");
	}

	private static <T> T await(Supplier<T> supplier) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			T value = supplier.get();
			if (value != null) {
				return value;
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** An AgentHandler that also keeps the last message as it came from the agent. */
	private static class RecordingHandler extends AgentHandler {
		volatile Object received;

		RecordingHandler(MessageCipher cipher) {
			super(cipher, "test");
		}

		@Override
		public void messageReceived(IoSession session, Object message) throws Exception {
			received = message;
			super.messageReceived(session, message);
		}
	}

	/** One client session, built the way AgentClient builds it. */
	private static class Client {
		final String key = MessageCipher.generateKey();
		final MessageCipher cipher = new MessageCipher(key);
		final RecordingHandler handler = new RecordingHandler(cipher);
		final RemoteClient remote;
		boolean encrypt;

		Client(int port) throws Throwable {
			remote = new RemoteClient(handler, "127.0.0.1", port);
		}

		/** Connects, signing the key, or signed when it is given. */
		ClientMessage connect(boolean encrypt, int minSizeToUseZip, String signed) throws Exception {
			this.encrypt = encrypt;
			remote.send(new PublicRequest());
			String pub = await(handler::getCipherRSAKey);
			String hash = signer.signData(signed == null ? key : signed);
			remote.send(new ConnectRequest(new RemoteCipher(pub, true).encrypt(key), hash, encrypt, minSizeToUseZip));
			return await(handler::getConnectResponseMessage);
		}

		/** Sends the command, signing it, or signed when it is given. */
		void send(String command, String suffix, String script, boolean encryptBack, String signed) throws Exception {
			String cHash = signer.signData(signed == null ? command : signed);
			String fsHash = null, fdHash = null;
			byte[] data = script == null ? null : script.getBytes();
			if (data != null) {
				fsHash = signer.signData(suffix);
				fdHash = signer.signData(CipherUtils.byteArrayToHexString(data));
			}
			if (encrypt) {
				cHash = cipher.encrypt(cHash);
				command = cipher.encrypt(command);
				if (data != null) {
					fsHash = cipher.encrypt(fsHash);
					suffix = cipher.encrypt(suffix);
					fdHash = cipher.encrypt(fdHash);
					data = cipher.encrypt(data);
				}
			}
			remote.send(new CommandRequest(cHash, command, fsHash, suffix, fdHash, data, encryptBack, false));
		}

		CommandData run(String command, String suffix, String script, boolean encryptBack) throws Exception {
			send(command, suffix, script, encryptBack, null);
			return await(handler::getCommandOutput);
		}
	}

	@Test
	public void connectsWithEncryptionOnAndOffAndRunsUnixCommand() throws Throwable {
		for (boolean encrypt : new boolean[] { true, false }) {
			Client client = new Client(port);
			ConnectApproved approved = (ConnectApproved) client.connect(encrypt, 512, null);
			assertEquals("1.0", approved.getVersion());
			CommandData data = client.run("echo hello | tr a-z A-Z", null, null, encrypt);
			assertEquals("HELLO\n", new String(data.getCommandOutput()));
			// encrypt-back: the output crosses encrypted only when asked for
			byte[] sent = ((CommandData) client.handler.received).getCommandOutput();
			assertEquals(encrypt, !Arrays.equals("HELLO\n".getBytes(), sent));
			assertEquals(encrypt, data.isEncrypt());
		}
	}

	@Test
	public void scriptFileRunsAndLargeOutputComesZipped() throws Throwable {
		Client client = new Client(port);
		client.connect(true, 512, null);
		String script = "/bin/sh @@AgentScriptFile@@";
		CommandData small = client.run(script, ".sh", "echo small", false);
		assertEquals("small\n", new String(small.getCommandOutput()));
		assertFalse(small.isZip());
		CommandData large = client.run(script, ".sh", "i=0; while [ $i -lt 100 ]; do echo line $i; i=$((i+1)); done", false);
		assertTrue(large.isZip());
		assertTrue(new String(large.getCommandOutput()).endsWith("line 98\nline 99\n"));
	}

	@Test
	public void logIsFetched() throws Throwable {
		Client client = new Client(port);
		client.connect(true, 512, null);
		client.remote.send(new LogRequest(true, LogRequest.Type.LOG));
		LogData log = await(client.handler::getLogData);
		assertTrue(new String(log.getLog()).contains("Connect request accepted"));
		client.remote.send(new LogRequest(false, LogRequest.Type.ERROR));
		assertNotNull(await(client.handler::getLogData).getFileName());
	}

	@Test
	public void tamperedHashIsRefused() throws Throwable {
		Client client = new Client(port);
		client.connect(true, 512, null);
		client.send("echo hello", null, null, true, "echo hello ");
		assertNull(await(client.handler::getCommandOutput).getCommandOutput());
		// "echo Aa" and "echo BB" have the same String hash code
		client.send("echo BB", null, null, true, "echo Aa");
		assertNull(await(client.handler::getCommandOutput).getCommandOutput());

		Client tampered = new Client(port);
		assertTrue(tampered.connect(true, 512, tampered.key + "0") instanceof DisconnectRequest);
		Client sameHash = new Client(port);
		String key = sameHash.key;
		int n = key.length();
		// one less in the last but one char and 31 more in the last keep the String hash code
		String signed = key.substring(0, n - 2) + (char) (key.charAt(n - 2) - 1) + (char) (key.charAt(n - 1) + 31);
		assertTrue(sameHash.connect(true, 512, signed) instanceof DisconnectRequest);
	}

	@Test
	public void commandBeforeConnectingIsRefused() throws Throwable {
		Client client = new Client(port);
		client.send("echo hello", null, null, false, null);
		client.remote.send(new PublicRequest());
		assertNotNull(await(client.handler::getCipherRSAKey));
		Thread.sleep(500);
		assertNull(client.handler.getCommandOutput());
	}

	@Test
	public void aMessageHalfSentOnOneLinkHoldsUpNoOther() throws Throwable {
		try (Socket partial = new Socket("127.0.0.1", port)) {
			// only the length of a 256-byte message has come
			partial.getOutputStream().write(new byte[] { 0, 0, 1, 0 });
			Thread.sleep(500);
			assertTrue(new Client(port).connect(false, 512, null) instanceof ConnectApproved);
		}
	}

	@Test
	public void anObjectThatIsNoMessageIsNotBuilt() throws Throwable {
		Client client = new Client(port);
		client.remote.send(new File("plain"));
		Thread.sleep(500);
		// an object that is built but has no handler is answered with an error message
		assertNull(client.handler.received);
	}

	@Test
	public void stopAgentEndsIt() throws Throwable {
		int stopPort = freePort();
		Process stopped = start(stopPort);
		Client client = new Client(stopPort);
		client.connect(false, 512, null);
		client.remote.send(new StopAgent());
		assertTrue(stopped.waitFor(20, TimeUnit.SECONDS));
		assertEquals(0, stopped.exitValue());
	}
}
