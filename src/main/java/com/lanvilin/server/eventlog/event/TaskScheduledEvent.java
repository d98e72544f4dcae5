package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

/**
 * 
 *         This class is triggered when a task is scheduled or updated
 */
public class TaskScheduledEvent extends SystemEvent {
	private String taskName;
	private String user;
	/**
	 * Picks the verb in the message: false reads "scheduled", true reads "updated".
	 */
	private boolean eventIsUpdated = false;
	
	/**
	 * Fields stay null, and the event reads as "scheduled", until the setters are called.
	 */
	public TaskScheduledEvent() {
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0006I, 
										SystemEventVO.Category.NOTIFICATION);
	}
	
	public TaskScheduledEvent(String taskName, String user, boolean updated) {
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0006I, 
											SystemEventVO.Category.NOTIFICATION);
		
		this.taskName = taskName;
		this.user = user;
		this.eventIsUpdated = updated;
	}

	/**
	 * 
	 * @return the task name that was scheduled
	 */
	public String getTaskName() {
		return taskName;
	}

	/**
	 * 
	 * @param taskName is the name of the task being scheduled
	 */
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * 
	 * @return the user who submitted it
	 */
	public String getUser() {
		return user;
	}

	/**
	 * 
	 * @param user who submitted the task
	 */
	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String getMessage() {
		// Null fields print as "null". ("Backup", "admin", true) gives "Backup was updated by
		// admin".
		String s = null;
		
		if (eventIsUpdated) {
			s = taskName + " was updated by " + user;
		} else {
			s = taskName + " was scheduled by " + user;
		}
		
		return s;
	}
	
	public void setEventIsUpdated(boolean updated) {
		eventIsUpdated = updated;
	}
	
}
