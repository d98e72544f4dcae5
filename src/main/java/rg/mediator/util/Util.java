package rg.mediator.util;

import com.lanvilin.commons.settings.SystemSettings;

import java.io.File;
import java.net.InetAddress;
import java.util.regex.Matcher;

/**
 * Helpers shared by the probes, scanners and parsers of the mediator.
 */
public class Util {

	/**
	 * Scratch and cache folder of the scanners, relative to the working directory unless a request's
	 * development settings point it elsewhere.
	 */
	private static String tempDir = "MediatorTemp";

	public static String getTempDir() {
		new File(tempDir).mkdirs();
		return tempDir;
	}

	public static void setTempDir(String dir) {
		tempDir = dir;
	}

	/**
	 * The name with each character that a file name cannot hold replaced by "_".
	 */
	public static String getFixedFileName(String name) {
		return name.replaceAll("[ \\\\/:*?\"<>|]", "_");
	}

	public static boolean isEnhancedLogging() {
		return SystemSettings.getBooleanProperty("mediator.enhanced.logging", false);
	}

	/**
	 * The value quoted for use as a replacement string, in case there's a "$" or "\" in it.
	 */
	public static String getReplaceString(String value) {
		return Matcher.quoteReplacement(value);
	}

	/**
	 * The IP address of the host, or null when it cannot be resolved.
	 */
	public static String getHostIPAddress(String host) {
		try {
			return InetAddress.getByName(host).getHostAddress();
		} catch (Exception e) {
			return null;
		}
	}
}
