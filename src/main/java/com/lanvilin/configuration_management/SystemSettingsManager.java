/*
 * Changes a system property through SystemSettings, then re-signs configuration.xml from the conf
 * directory inside a transaction scope; public properties first get an audit event, and reads go
 * straight to SystemSettings. The setter is synchronized, so the audit, the write and the
 * re-signing of one change never interleave with another.
 */
package com.lanvilin.configuration_management;

import com.lanvilin.commons.exception.ir.InvalidValueException;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.settings.SystemSettingsUtils.ConfigurationBackendException;
import com.lanvilin.commons.settings.SystemSettingsUtils.PropertyPrivacy;
import com.lanvilin.commons.settings.SystemSettingsUtils.PropertyValueType;
import com.lanvilin.commons.settings.SystemSettingsUtils.SystemProperty;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.server.eventlog.SystemEventLog;
import com.lanvilin.server.eventlog.event.SystemPropertyChangedEvent;

import java.io.FileInputStream;
import java.io.InputStream;

public class SystemSettingsManager {
	
	/*-------------------*
	 * Static Methods
	 *-------------------*/
	
	public static synchronized void setSystemProperty(SystemProperty systemProperty, String newValue, String currentUser) throws InvalidValueException, ConfigurationBackendException {
		// send an audit event for public properties
		if (systemProperty.getPrivacy() == PropertyPrivacy.Public) {
			SystemPropertyChangedEvent event = new SystemPropertyChangedEvent();
			event.setNewValue(newValue);
			event.setPropertyDescription(systemProperty.getDescription());
			event.setPropertyName(systemProperty.getName());
			event.setUser(currentUser);
			// The old value is read before SystemSettings is updated below, so the event records
			// the value being replaced.
			event.setOldValue(systemProperty.getValue());
			boolean toShowValue = true; 
			// Encrypted properties still produce an event, but flagged so their values are not
			// shown.
			if (systemProperty.getValueType().getPropertyValueType() == PropertyValueType.ENCRYPTED) {
				toShowValue = false;
			}
			event.setToShowValue(toShowValue);
			SystemEventLog.notifyEvent(event);
		}
		
		SystemSettings.setSystemProperty(systemProperty.getName(), newValue);

		TransactionScope s = new TransactionScope();
		try {
			// The file name is appended to getConfDir with no separator added.
			InputStream is = new FileInputStream(ProductName.getConfDir() + "configuration.xml");
			com.lanvilin.st.SystemSettingsManager.setSignedProperty("configuration.xml", is);
			// Any failure while opening or signing is swallowed, so the property change already
			// written stays in effect.
			is.close();
		} catch (Throwable ex) {
			//ignore exceptions
		} finally {
			// Closed in finally, so the scope ends even when reading or signing fails.
			s.close();
		}
		
	}

	public static String getSystemProperty(String propertyName) {
		return SystemSettings.getProperty(propertyName);
	}
}
