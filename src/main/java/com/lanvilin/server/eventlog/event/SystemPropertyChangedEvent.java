package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

/**
 * Audit event of a change to a public system property. Values marked not to be shown
 * (encrypted properties) stay out of the message.
 */
public class SystemPropertyChangedEvent extends SystemEvent {
	private String propertyName;
	private String propertyDescription;
	private String oldValue;
	private String newValue;
	private String user;
	private boolean toShowValue = true;

	public SystemPropertyChangedEvent() {
		super(SystemEventVO.Severity.INFO, EventManager.Event.CFG_0001I, SystemEventVO.Category.AUDITING);
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public void setPropertyDescription(String propertyDescription) {
		this.propertyDescription = propertyDescription;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setToShowValue(boolean toShowValue) {
		this.toShowValue = toShowValue;
	}

	@Override
	public String getMessage() {
		String s = "System property \"" + (propertyDescription != null ? propertyDescription : propertyName) + "\" was changed";
		if (toShowValue) {
			s += " from \"" + oldValue + "\" to \"" + newValue + "\"";
		}
		return s + " by " + user;
	}
}
