/*
 * Checks whether a host is reachable by running the system ping command and scanning its text
 * output; main runs one check against a fixed host name.
 */
package com.lanvilin.commons.util;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.InputStream;
import java.util.StringTokenizer;

public class Ping {

	private static final ContLogger logger = ContLogger.getLogger(Ping.class);

	private static int timeout = 3000;

	public static boolean isReachable(String host) {
		boolean retv = false;

		try {
			logger.info("Trying to ping host " + host + "...");
			// host is passed as a single argument so it cannot add extra ping options
			InputStream ins = Runtime.getRuntime()
					.exec(new String[] { "ping", "-n", "1", "-w", "2000", host }).getInputStream();
			// Waits a fixed four seconds, then reads only the bytes already available, so output
			// that arrives later is not seen.
			Thread.sleep(4000L);
			byte[] prsbuf = new byte[ins.available()];
			ins.read(prsbuf);
			if (new String(prsbuf).contains("Destination host unreachable")) {
				logger.alert("Ping failed on host " + host);
				return false;
			}
			if (!new String(prsbuf).contains("%")) {
				logger.alert("Ping failed on host " + host);
				return false;
			}
			// The text before the first percent sign must not end in 100. For example, "(0% loss"
			// gives "(0", which counts as reachable.
			String parsstr = new StringTokenizer(new String(prsbuf), "%")
					.nextToken().trim();
			if (!parsstr.endsWith("100")) {
				logger.info("Ping succeeded on host " + host);
				retv = true;
			}
		} catch (Exception e) {
			logger.alert("Ping failed on host " + host);
			retv = false;
		}
		return retv;
	}

	public static void main(String[] args) {
		String host = "pinghost.example";
		Boolean up = null;
		up = isReachable(host);
		System.out.println(host + ": " + up);
	}
}
