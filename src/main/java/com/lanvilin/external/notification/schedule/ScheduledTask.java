/*
 * A Task that carries its own Schedule, id, type and enabled flag, wraps an inner Task, and can
 * skip one execution.
 */
package com.lanvilin.external.notification.schedule;

import com.lanvilin.dal.so.notification.TaskType;
import com.lanvilin.external.notification.interfaces.Task;

public interface ScheduledTask extends Task {

	Schedule getSchedule();

	long lastTimeExecuted();

	Task getInnerTask();

	int getId();

	TaskType getTaskType();

	boolean isEnabled();

	void skipOneExecution();

}
