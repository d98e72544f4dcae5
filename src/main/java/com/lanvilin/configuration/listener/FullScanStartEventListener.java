package com.lanvilin.configuration.listener;

import com.lanvilin.commons.listener.EventListener;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.server.eventlog.SystemEventLog;
import com.lanvilin.server.eventlog.event.FullScanStartEvent;

/**
 * Logs the start of a full scan; a String first argument is the user who started it.
 */
public class FullScanStartEventListener implements EventListener {

	@Override
	public void update(EventManager.Event eventTopic, Object... arguments) throws Exception {
		String user = arguments != null && arguments.length > 0 && arguments[0] instanceof String ? (String) arguments[0] : null;
		SystemEventLog.notifyEvent(new FullScanStartEvent(user, null));
	}
}
