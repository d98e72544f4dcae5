package com.lanvilin.commons.util.logging;

import static org.junit.Assert.assertTrue;

import java.util.ListResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

public class ContFormatterTest {

	@Test
	public void messageTakesItsParametersAndItsBundleText() {
		ContFormatter formatter = new ContFormatter();
		LogRecord record = new LogRecord(Level.WARNING, "disk {0} is {1}% full");
		record.setParameters(new Object[] { "C:", 95 });
		String line = formatter.format(record);
		assertTrue(line, line.endsWith(" - disk C: is 95% full\n"));

		record = new LogRecord(Level.WARNING, "disk.full");
		record.setResourceBundle(new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] { { "disk.full", "Disk is full" } };
			}
		});
		line = formatter.format(record);
		assertTrue(line, line.endsWith(" - Disk is full\n"));

		record.setMessage(null);
		line = formatter.format(record);
		assertTrue(line, line.endsWith(" - null\n"));
	}
}
