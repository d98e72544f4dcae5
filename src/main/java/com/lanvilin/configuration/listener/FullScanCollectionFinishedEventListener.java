package com.lanvilin.configuration.listener;

import com.lanvilin.commons.listener.EventListener;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.server.eventlog.SystemEventLog;
import com.lanvilin.server.eventlog.event.ScanTaskEndEvent;

/**
 * Logs the end of the collection stage of a full scan.
 */
public class FullScanCollectionFinishedEventListener implements EventListener {

	@Override
	public void update(EventManager.Event eventTopic, Object... arguments) throws Exception {
		SystemEventLog.notifyEvent(new ScanTaskEndEvent());
	}
}
