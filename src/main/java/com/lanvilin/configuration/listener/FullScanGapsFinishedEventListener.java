package com.lanvilin.configuration.listener;

import com.lanvilin.commons.listener.EventListener;
import com.lanvilin.commons.listener.EventManager;

/**
 * The end of the gap rules has no event of its own in the event log; the rules engine reports
 * its ticket counts itself (RulesExecution*Event), so nothing is logged here.
 */
public class FullScanGapsFinishedEventListener implements EventListener {

	@Override
	public void update(EventManager.Event eventTopic, Object... arguments) throws Exception {
	}
}
