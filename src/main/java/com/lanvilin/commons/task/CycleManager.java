/*
 * Tracks nesting of unsafe sections with one shared counter: enterUnsafeState raises it,
 * leaveUnsafeState lowers it, and isInSafeState is true only at zero; all three lock on the class.
 */
package com.lanvilin.commons.task;

import com.lanvilin.commons.util.logging.ContLogger;

public class CycleManager {
	
	private final static ContLogger log = ContLogger.getLogger(CycleManager.class);

	private static int counter = 0;

	private CycleManager() {
	}
	
	public synchronized static void enterUnsafeState() {
		counter++;
		if (log.isLowDebugEnabled()) {
			log.low("entering unsafe state, counter value is " + counter);
		}
	}

	public synchronized static void leaveUnsafeState() {
		counter--;
		if (log.isLowDebugEnabled()) {
			log.low("leaving unsafe state, counter value is " + counter);
		}
		// An unmatched leave would go negative, so it is logged and reset to zero, keeping later
		// enter/leave pairs balanced.
		if (counter < 0) {
			log.alert("leaving without entering first");
			counter = 0;
		}
	}

	public synchronized static boolean isInSafeState() {
		if (log.isLowDebugEnabled()) {
			log.low("Check if it's safe to enter, counter value is :" + counter);
		}
		return counter == 0;
	}

}
