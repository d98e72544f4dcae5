/*
 * Schedule that is always due: calculate sets the next execution to the epoch, and pack writes it
 * as A.
 */
package com.lanvilin.external.notification.schedule;

public class AlwaysRunSchedule extends Schedule {

	@Override
	protected void calculate() {
		nextExecution.setTimeInMillis(0L);
	}

	@Override
	public String pack() {
		return "A";
	}

}
