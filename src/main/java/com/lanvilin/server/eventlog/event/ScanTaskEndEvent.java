/*
 * Reports that a named scan task completed, as an informational scan-task event. The name comes
 * from the constructor or the setter. getMessage passes the name through Utils.nvl with an
 * empty-string default before wrapping it in the fixed text.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class ScanTaskEndEvent extends SystemEvent
{
	private String taskName;

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public ScanTaskEndEvent()
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0019I, SystemEventVO.Category.SCAN_TASK);
	}

	public ScanTaskEndEvent(String taskName)
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0019I, SystemEventVO.Category.SCAN_TASK);
		this.taskName = taskName;
	}	

	@Override
	public String getMessage() {
		return "Scan task " + Utils.nvl(taskName, "") + " completed";
	}
}
