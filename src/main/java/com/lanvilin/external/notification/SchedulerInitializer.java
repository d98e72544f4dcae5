/*
 * Wires the scheduler into startup: it registers the after-cycle listener, starts Scheduler, and
 * stops it on terminate.
 */
package com.lanvilin.external.notification;

import com.lanvilin.commons.initializer.InitializerInterface;
import com.lanvilin.commons.listener.EventManager;

public class SchedulerInitializer implements InitializerInterface {

	@Override
	public void initialize() {
		EventManager.registerListener(EventManager.Event.AFTER_DATA_ANALYSIS_TASK, new AfterCycleEventListener());
		Scheduler.start();
	}

	public void terminate(){
		Scheduler.stop();
	}
}
