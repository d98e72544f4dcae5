package com.lanvilin.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

import com.lanvilin.commons.util.logging.ContFormatter;

public class UtilsTest {

	/**
	 * Condition relies on text that is not a boolean being refused.
	 */
	@Test
	public void parseBoolean() {
		assertTrue(Utils.parseBoolean(null, true));
		assertTrue(Utils.parseBoolean("TRUE", false));
		assertFalse(Utils.parseBoolean("false", true));
		try {
			Utils.parseBoolean("yes", true);
			fail("\"yes\" was taken as a boolean");
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * SQL IN lists and HTML lists are built with these.
	 */
	@Test
	public void joining() {
		assertEquals("1,2,3", Utils.joinCollection(Utils.asArrayList(1, 2, 3)));
		assertEquals("'a','b'", Utils.join(Utils.asArrayList("a", "b"), 0, ",", "'", "'"));
		assertEquals("<li>a</li><li>b</li>", Utils.join(Utils.asArrayList("a", "b"), 0, "", "</li>", "<li>"));
		assertEquals("", Utils.join(Utils.asArrayList()));
		assertEquals("7;8", Utils.asFlatListLastStr(Utils.asArrayList(7, 8), ";"));
	}

	/**
	 * A command's whole output is returned, also when its readers are still busy as it exits.
	 */
	@Test
	public void commandOutputIsWhole() throws Exception {
		for (int i = 0; i < 10; i++) {
			ProcessExec exec = new ProcessExec(new ProcessExecConfiguration(true, ProcessExecOutputType.OUTPUT_TO_STRING));
			exec.execute("seq 1 100000", null, false);
			assertTrue(exec.getOutput().endsWith("\r\n99999\r\n100000\r\n"));
		}
	}

	@Test
	public void escaping() {
		assertEquals("a &lt;b&gt; &amp; &quot;c&quot; &apos;d&apos;", Utils.escapeChars("a <b> & \"c\" 'd'"));
		assertEquals("x &amp; y &amp; z &#38; &lt;", Utils.escapeCharsSmart("x & y &amp; z &#38; <", true));
	}

	@Test
	public void sortedMultiMapTakesTheComparator() {
		Map<String, SortedSet<String>> map = new HashMap<>();
		MapsUtils.putInSortedMultiMap(map, "k", "a", Comparator.reverseOrder());
		MapsUtils.putInSortedMultiMap(map, "k", "b", Comparator.reverseOrder());
		assertEquals(Arrays.asList("b", "a"), new ArrayList<>(map.get("k")));
	}

	/**
	 * A method entry with a null argument, and a record without a message, such as an exception's
	 * missing message, are still written.
	 */
	@Test
	public void formatsNulls() {
		LogRecord entry = new LogRecord(Level.FINER, "ENTRY {0} {1}");
		entry.setSourceMethodName("run");
		entry.setParameters(new Object[] { "a", null });
		assertTrue(new ContFormatter().format(entry).endsWith("Starting run(a,null)\n"));
		assertTrue(new ContFormatter().format(new LogRecord(Level.WARNING, null)).endsWith(" - null\n"));
	}
}
