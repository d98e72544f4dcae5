package com.lanvilin.external.notification.schedule;

/**
 * Never due by clock: isReadyToExecute always returns false.
 */
public class EndOfCycleSchedule extends Schedule {

	@Override
	protected void calculate() {
		// no calculation needed
	}

	@Override
	public boolean isReadyToExecute(long now) {
		// never ready to execute on its own
		return false;
	}

	@Override
	public String pack() {
		return "C";
	}

}
