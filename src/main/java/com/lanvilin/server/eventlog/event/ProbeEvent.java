package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

/**
 * Base of the scan (probe) events: the target a probe was working on when the event happened.
 * The subclasses build their messages from these fields.
 */
public abstract class ProbeEvent extends SystemEvent {
	protected String probeType;
	protected String probeDescription;
	protected String IP;
	protected String hostName;
	protected String hostKey;
	protected String appName;
	protected String appType;
	protected String storageName;
	protected String target;
	protected String virtualIP;
	protected String port;
	protected String mediator;
	protected String user;
	protected String scanMode;
	protected String requestId;

	public ProbeEvent(SystemEventVO.Severity severity, String requestId, EventManager.Event eventId) {
		super(severity, eventId, SystemEventVO.Category.SCAN);
		this.requestId = requestId;
	}
}
