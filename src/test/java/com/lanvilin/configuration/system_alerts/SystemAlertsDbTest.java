package com.lanvilin.configuration.system_alerts;

import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.dal.StandInDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The system-issue analysis finds the licensing issue (no licence is installed) and mails it to the
 * administrators through the SMTP server of the settings, here a sink on loopback.
 */
public class SystemAlertsDbTest extends StandInDatabase {

	@Test
	public void issuesAreFoundAndMailedToTheAdministrators() throws Exception {
		StringBuffer mail = new StringBuffer();
		ServerSocket server = new ServerSocket(Integer.parseInt(SystemSettings.getProperty("notification.smtp-server.port")), 5, InetAddress.getLoopbackAddress());
		Thread sink = new Thread(() -> {
			try {
				while (true) {
					receive(server.accept(), mail);
				}
			} catch (Exception e) {
				// closed
			}
		});
		sink.setDaemon(true);
		sink.start();
		try {
			Set<SystemAlertsManager.SystemIssueEnum> issues = SystemAlertsManager.INSTANCE.analyzeSystemIssues(true, true, null);

			assertTrue(issues.toString(), issues.contains(SystemAlertsManager.SystemIssueEnum.Licensing));
			long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
			while (!mail.toString().contains("Subject: Lanvilin issue: Licensing") && System.nanoTime() < end) {
				Thread.sleep(100);
			}
			assertTrue(mail.toString(), mail.toString().contains("Subject: Lanvilin issue: Licensing"));
			assertTrue(mail.toString(), mail.toString().contains("RCPT TO:<admin@localhost.localdomain>"));
		} finally {
			server.close();
		}
	}

	/** One SMTP session: every command is accepted and the whole exchange is kept. */
	private static void receive(Socket socket, StringBuffer mail) throws Exception {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
			PrintWriter out = new PrintWriter(s.getOutputStream(), true);
			out.print("220 sink\r\n");
			out.flush();
			boolean data = false;
			for (String line; (line = in.readLine()) != null;) {
				mail.append(line).append('\n');
				if (data) {
					if (line.equals(".")) {
						data = false;
						out.print("250 ok\r\n");
					}
				} else if (line.startsWith("DATA")) {
					data = true;
					out.print("354 go on\r\n");
				} else if (line.startsWith("QUIT")) {
					out.print("221 bye\r\n");
					out.flush();
					return;
				} else {
					out.print("250 ok\r\n");
				}
				out.flush();
			}
		}
	}
}
