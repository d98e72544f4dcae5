package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

/**
 * 
 *         This class is triggered when a scan task is terminated
 */
public class ScanTaskTerminatedEvent extends SystemEvent {
	/**
	 * Stays null until set; getMessage tolerates that.
	 */
	private String taskName;
	
	/**
	 * 
	 * @return - the task name
	 */
	public String getTaskName() {
		return taskName;
	}

	/**
	 * 
	 * @param taskName - set the task name
	 */
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	
	public ScanTaskTerminatedEvent() {
		// Leaves taskName null until setTaskName runs. These events log at ERROR, unlike the INFO
		// events beside them.
		super(SystemEventVO.Severity.ERROR, EventManager.Event.SCH_0020E, 
						SystemEventVO.Category.SCAN_TASK);
	}
	
	/**
	 * 
	 * @param taskName - the task that terminated
	 */
	public ScanTaskTerminatedEvent(String taskName) {
		super(SystemEventVO.Severity.ERROR, EventManager.Event.SCH_0020E, 
				SystemEventVO.Category.SCAN_TASK);
		this.taskName = taskName;
	}
	
	@Override
	public String getMessage() {
		// A null name becomes an empty string. "Nightly" gives "Scan task Nightly terminated".
		return "Scan task " + Utils.nvl(taskName, "") + " terminated";
	}

}
