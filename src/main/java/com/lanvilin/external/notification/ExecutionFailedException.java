package com.lanvilin.external.notification;

/**
 * indicates that the execution of a task failed.
 * the scheduler handles this exception by writing an event
 * to the system event log.
 */
public class ExecutionFailedException extends Exception {
	/**
	 * A fixed serial version keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = 7768824611074977663L;
}
