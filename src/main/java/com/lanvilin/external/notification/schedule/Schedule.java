/*
 * Base for schedules. It holds the next due time as a Calendar and the last run in millis.
 * Subclasses fill nextExecution in calculate, which runs only through setLastExecution. Until that
 * call, nextExecution is the construction time, so isReadyToExecute is true for any later now.
 */
package com.lanvilin.external.notification.schedule;

import com.lanvilin.commons.util.logging.ContLogger;

import java.util.Calendar;

public abstract class Schedule {

	private static final ContLogger logger = ContLogger.getLogger(Schedule.class);

	public static enum Frequency {
		Daily,
		Weekly,
		Monthly,
		EndOfCycle
	}

	protected Calendar	nextExecution;

	protected long		lastExecution;

	protected Schedule() {
		nextExecution = Calendar.getInstance();
		// Subclass calculate methods treat only 0 as "never run", so setLastExecution(0) computes
		// the next time from now.
		lastExecution = Long.MAX_VALUE;
	}

	// must be called after construction
	public void setLastExecution(long lastExecution) {
		this.lastExecution = lastExecution;
		calculate();
	}

	// can be overriden in subclasses
	public boolean isReadyToExecute(long now) {
		return (now >= nextExecution.getTime().getTime());
	}

	protected abstract void calculate();

	public abstract String pack();
}
