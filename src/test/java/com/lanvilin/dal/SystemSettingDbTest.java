package com.lanvilin.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.st.SystemSettingsManager;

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
}
