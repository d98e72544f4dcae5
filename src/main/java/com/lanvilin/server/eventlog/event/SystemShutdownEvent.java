/*
 * Builds the INFO event in the SYSTEM category that says shutdown has finished. Its message is the
 * product's short name followed by " shutdown completed".
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

/**
 * 
 *         This class is triggered when the system has been shut down
 */
public class SystemShutdownEvent extends SystemEvent {
	public SystemShutdownEvent() {
		// Severity, event code and category are fixed here, and the class has no fields of its
		// own, so every instance carries the same data.
		super(SystemEventVO.Severity.INFO, EventManager.Event.SYS_0002I, 
										SystemEventVO.Category.SYSTEM);
	}
	
	@Override
	public String getMessage() {
		return ProductName.getShortAppName() + " shutdown completed";
	}
}
