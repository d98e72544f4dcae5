package com.lanvilin.configuration_management.import_export.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilin.configuration_management.Initializer;
import com.lanvilin.dal.StandInDatabase;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.omdal.HostUtils;

import java.io.ByteArrayInputStream;
import java.util.Set;

import org.junit.Test;

/**
 * The hosts import after the server's configuration start: each valid CSV row becomes an OS of its
 * type, and a row with a malformed host name is refused.
 */
public class ConfigurationImporterDbTest extends StandInDatabase {

	@Test
	public void validRowsBecomeHostsAndAMalformedOneIsRefused() throws Exception {
		new Initializer().initialize();
		String csv = "Host,IP,OS,Policy,Group\nalpha,10.1.0.1,Red Hat Linux,,\nbeta,10.1.0.2,Windows 2019,,\nbad.name,10.1.0.3,Linux,,\n";

		assertTrue(new ConfigurationImporter(false).executeImport(new ByteArrayInputStream(csv.getBytes("UTF-8"))));

		TransactionScope scope = new TransactionScope();
		try {
			HostUtils.OSSearchScope search = new HostUtils.OSSearchScope();
			Set<IRItem> alpha = search.findOSByName("alpha");
			assertEquals(1, alpha.size());
			assertEquals("Linux", alpha.iterator().next().getPropertyValueByType("type"));
			assertEquals("10.1.0.1", alpha.iterator().next().getPropertyValueByType("primaryIP"));
			assertEquals("Windows", search.findOSByName("beta").iterator().next().getPropertyValueByType("type"));
			assertTrue(search.findOSByName("bad.name").isEmpty());
			assertTrue(search.findOSByName("badname").isEmpty());
		} finally {
			scope.close();
		}

		// A row naming a group that does not exist still updates the rest of an existing host.
		new ConfigurationImporter(false).executeImport(new ByteArrayInputStream("Host,IP,OS,Policy,Group\nalpha,10.1.0.9,Red Hat Linux,,nogroup\n".getBytes("UTF-8")));
		scope = new TransactionScope();
		try {
			assertEquals("10.1.0.9", new HostUtils.OSSearchScope().findOSByName("alpha").iterator().next().getPropertyValueByType("primaryIP"));
		} finally {
			scope.close();
		}
	}
}
