/*
 * Informational config-category event with code MAN_0002I, recording that a user manually
 * activated collection by a probe of a given type. The user name and probe type come from the
 * two-argument constructor or the setters, and they are read only when getMessage builds the
 * sentence.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class ManualDataCollectionEvent extends SystemEvent{
	private String userName;
	private String probeType;

	public String getProbeType() {
		return probeType;
	}

	public void setProbeType(String probeType) {
		this.probeType = probeType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ManualDataCollectionEvent() {
		super(SystemEventVO.Severity.INFO, EventManager.Event.MAN_0002I, SystemEventVO.Category.CONFIG);
	}

	public ManualDataCollectionEvent(String userName, String probeType) {
		super(SystemEventVO.Severity.INFO, EventManager.Event.MAN_0002I, SystemEventVO.Category.CONFIG);
		this.userName = userName;
		this.probeType = probeType;
	}

	@Override
	public String getMessage() {
		// Example: user "admin" and probe type "Host" give "User admin activated collection of
		// probe Host"; unset values print as "null".
		return "User " + userName + " activated collection of probe " + probeType; 
	}
}
