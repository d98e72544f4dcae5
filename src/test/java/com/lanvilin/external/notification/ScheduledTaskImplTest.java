package com.lanvilin.external.notification;

import static org.junit.Assert.fail;

import com.lanvilin.dal.so.notification.TaskType;

import org.junit.Test;

/**
 * A scheduled task whose run fails hands the failure to the scheduler, which logs a failure event.
 */
public class ScheduledTaskImplTest {

	@Test
	public void aTaskThatCannotRunReportsItsFailure() {
		ScheduledTaskImpl task = new ScheduledTaskImpl(TaskType.GENERAL);
		task.setClassName("com.lanvilin.external.notification.tasks.MissingTask");
		try {
			task.execute();
			fail("a task that could not be created ran as a success");
		} catch (ExecutionFailedException e) {
			// reported
		}
	}
}
