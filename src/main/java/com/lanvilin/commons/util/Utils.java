package com.lanvilin.commons.util;

import com.lanvilin.commons.settings.ProductName;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * General helpers used across the server and the mediator: null handling, collections, joining,
 * escaping, files, network and runtime figures.
 */
public class Utils {

	public static <T> T nvl(T value, T defaultValue) {
		return value != null ? value : defaultValue;
	}

	@SafeVarargs
	public static <T> ArrayList<T> asArrayList(T... items) {
		return new ArrayList<T>(Arrays.asList(items));
	}

	@SafeVarargs
	public static <T> HashSet<T> asHashSet(T... items) {
		return new HashSet<T>(Arrays.asList(items));
	}

	/**
	 * Null-safe equals: two nulls are equal, a null never equals a value.
	 */
	public static boolean areObjectsEqual(Object first, Object second) {
		return first == null ? second == null : first.equals(second);
	}

	public static String getMemoryUsage() {
		Runtime rt = Runtime.getRuntime();
		long mb = 1024 * 1024;
		return "Memory used: " + (rt.totalMemory() - rt.freeMemory()) / mb + "MB, total: " + rt.totalMemory() / mb
				+ "MB, max: " + rt.maxMemory() / mb + "MB";
	}

	public static String getThreadUsage() {
		return "Threads: " + Thread.activeCount();
	}

	public static void gc() {
		System.gc();
	}

	/**
	 * XML-escapes &amp;, &lt;, &gt;, &quot; and &apos;. Null stays null.
	 */
	public static String escapeChars(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Like escapeChars, but with keepEntities an '&amp;' that already starts an entity is kept, so
	 * escaped text is not escaped twice.
	 */
	public static String escapeCharsSmart(String text, boolean keepEntities) {
		if (text == null || !keepEntities) {
			return escapeChars(text);
		}
		String[] parts = text.split("&", -1);
		StringBuilder sb = new StringBuilder(escapeChars(parts[0]));
		for (int i = 1; i < parts.length; i++) {
			boolean entity = parts[i].matches("(?s)(#[0-9]+|#x[0-9a-fA-F]+|[a-zA-Z]+);.*");
			sb.append(entity ? "&" : "&amp;").append(escapeChars(parts[i]));
		}
		return sb.toString();
	}

	/**
	 * The directory named by the system property of that key, else the configuration directory
	 * ProductName.getConfDir(), else the conf folder of the class path, the one configuration.xml
	 * is read from. Without a trailing slash; null when none is a directory.
	 */
	public static String searchSettingsDir(String key) {
		File dir = new File(System.getProperty(key, ProductName.getConfDir()));
		URL classPathConf = Utils.class.getClassLoader().getResource("conf");
		if (!dir.isDirectory() && System.getProperty(key) == null && classPathConf != null
				&& "file".equals(classPathConf.getProtocol())) {
			try {
				dir = new File(classPathConf.toURI());
			} catch (URISyntaxException e) {
				return null;
			}
		}
		return dir.isDirectory() ? dir.getPath() : null;
	}

	public static String joinCollection(Collection<?> items) {
		return join(items);
	}

	public static String join(Collection<?> items) {
		return join(items, 0);
	}

	public static String join(Collection<?> items, int n) {
		return join(items, n, ",", "", "");
	}

	/**
	 * Joins before + item + after for each item, with separator between them. Null items give
	 * "null"; n is not used.
	 */
	public static String join(Collection<?> items, int n, String separator, String after, String before) {
		StringBuilder sb = new StringBuilder();
		for (Iterator<?> it = items.iterator(); it.hasNext();) {
			sb.append(before).append(it.next()).append(after);
			if (it.hasNext()) {
				sb.append(separator);
			}
		}
		return sb.toString();
	}

	public static String asFlatStringListLastStr(Collection<?> items, String separator) {
		return join(items, 0, separator, "", "");
	}

	public static String asFlatListLastStr(Collection<?> items, String separator) {
		return join(items, 0, separator, "", "");
	}

	public static <T> String asFlatList(Collection<T> items) {
		return join(items, 0, ", ", "", "");
	}

	/**
	 * Null gives the default; "true" and "false" in any case give their value; other text throws
	 * IllegalArgumentException.
	 */
	public static boolean parseBoolean(String text, boolean defaultValue) {
		if (text == null) {
			return defaultValue;
		}
		if (text.trim().equalsIgnoreCase("true")) {
			return true;
		}
		if (text.trim().equalsIgnoreCase("false")) {
			return false;
		}
		throw new IllegalArgumentException("Not a boolean: " + text);
	}

	public static String upperFirstChar(String text) {
		return text == null || text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}

	public static String lowerFirstChar(String text) {
		return text == null || text.isEmpty() ? text : Character.toLowerCase(text.charAt(0)) + text.substring(1);
	}

	public static String multiplyStr(String text, int times) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < times; i++) {
			sb.append(text);
		}
		return sb.toString();
	}

	/**
	 * Pads on the left with padChar up to length; longer text is returned as it is.
	 */
	public static String lpad(String text, int length, char padChar) {
		return multiplyStr(String.valueOf(padChar), length - text.length()) + text;
	}

	public static String removeUTF8BOM(String text) {
		return text != null && text.startsWith("\uFEFF") ? text.substring(1) : text;
	}

	public static boolean isNonEmptyString(String text) {
		return text != null && !text.trim().isEmpty();
	}

	public static boolean isNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Copies a file, or a directory with its content; false on any failure.
	 */
	public static boolean copy(File source, File target) {
		try {
			if (source.isDirectory()) {
				target.mkdirs();
				for (String name : source.list()) {
					if (!copy(new File(source, name), new File(target, name))) {
						return false;
					}
				}
				return true;
			}
			InputStream in = new FileInputStream(source);
			try {
				OutputStream out = new FileOutputStream(target);
				try {
					in.transferTo(out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean copyFile(File source, File target) {
		return source.isFile() && copy(source, target);
	}

	/**
	 * Copies with the operating system's own command, which can read files that are locked for
	 * this process.
	 */
	public static void execCopy(String source, String target) throws Exception {
		ProcessBuilder pb = System.getProperty("os.name").toLowerCase().startsWith("windows")
				? new ProcessBuilder("cmd.exe", "/c", "copy", "/Y", source, target)
				: new ProcessBuilder("cp", source, target);
		int rc = pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
		if (rc != 0) {
			throw new Exception("Copy of " + source + " to " + target + " failed with exit code " + rc);
		}
	}

	/**
	 * Moves a file; where renaming fails it is copied and the source deleted.
	 */
	public static boolean rename(File source, File target) {
		if (source.renameTo(target)) {
			return true;
		}
		return copyFile(source, target) && source.delete();
	}

	/**
	 * The IP address of a host name, or the name itself when it cannot be resolved.
	 */
	public static String getHostAddressByName(String host) {
		try {
			return InetAddress.getByName(host).getHostAddress();
		} catch (Exception e) {
			return host;
		}
	}

	public static boolean isSocketOpen(String host, String port, int timeoutMillis) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, Integer.parseInt(port.trim())), timeoutMillis);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Shortens a path for display to its first and last parts, such as "C:/.../file.txt".
	 */
	public static String getShortPath(String path) {
		if (path == null) {
			return null;
		}
		String[] parts = path.split("[/\\\\]+");
		if (parts.length <= 3) {
			return path;
		}
		return parts[0] + "/.../" + parts[parts.length - 1];
	}
}
