package com.lanvilin.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvilin.commons.settings.Cipher;
import com.lanvilin.commons.settings.InstallPropertiesSettings;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.settings.Functionality;
import com.lanvilin.dal.so.settings.FunctionalityEnum;
import com.lanvilin.dal.so.settings.FunctionalityFactory;
import com.lanvilin.dal.so.settings.TestUserMgt;
import com.lanvilin.dal.so.settings.UserFactory;
import com.lanvilin.st.SystemSettingsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.Test;

/** Settings kept in the database through SystemSettingsManager, and a transaction rolled back on error. */
public class SystemSettingDbTest extends StandInDatabase {

	@Test
	public void setsChangesAndDeletesASetting() {
		String name = "test.setting." + System.nanoTime();
		TransactionScope scope = new TransactionScope();
		try {
			SystemSettingsManager.setProperty(name, "1");
		} finally {
			scope.close();
		}
		scope = new TransactionScope();
		try {
			assertEquals("1", SystemSettingsManager.getProperty(name));
			SystemSettingsManager.setProperty(name, "2");
		} finally {
			scope.close();
		}
		scope = new TransactionScope();
		try {
			assertEquals("2", SystemSettingsManager.getProperty(name));
			SystemSettingsManager.delete(name);
		} finally {
			scope.close();
		}
		scope = new TransactionScope();
		try {
			assertNull(SystemSettingsManager.getProperty(name));
		} finally {
			scope.close();
		}
	}

	@Test
	public void aRolledBackScopeKeepsNothing() {
		String name = "test.rollback." + System.nanoTime();
		TransactionScope scope = new TransactionScope();
		try {
			SystemSettingsManager.setProperty(name, "lost");
			throw new IllegalStateException("failure after the write");
		} catch (IllegalStateException e) {
			scope.rollback();
		} finally {
			scope.close();
		}
		scope = new TransactionScope();
		try {
			assertNull(SystemSettingsManager.getProperty(name));
		} finally {
			scope.close();
		}
	}

	@Test
	public void theUserSeedingToolTakesThePasswordFromInstallPropertiesAndKeepsItOnARerun() throws Exception {
		TransactionScope scope = new TransactionScope();
		try {
			Functionality admin = FunctionalityFactory.create();
			admin.setName(FunctionalityEnum.ADMIN.name());
			FunctionalityFactory.save(admin);
		} finally {
			scope.close();
		}
		seedUsers("site password");
		seedUsers("another password");
		scope = new TransactionScope();
		try {
			assertEquals(Cipher.sign("site password"), UserFactory.findByName("admin").getPassword());
		} finally {
			scope.close();
		}
	}

	private static void seedUsers(String password) throws Exception {
		Properties install = new Properties();
		try (InputStream in = SystemSettingDbTest.class.getClassLoader().getResourceAsStream("conf/install.properties")) {
			install.load(in);
		}
		install.setProperty("seed.users.password", password);
		File file = File.createTempFile("install", ".properties");
		try (OutputStream out = new FileOutputStream(file)) {
			install.store(out, null);
		}
		InstallPropertiesSettings.setInstallProretiesFile(file.getPath());
		try {
			TestUserMgt.main(new String[0]);
		} finally {
			InstallPropertiesSettings.setInstallProretiesFile(null);
			file.delete();
		}
	}
}
