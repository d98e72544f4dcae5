/*
 * Builds an informational full-cycle event with code SCH_0002I, whose message reports that a full
 * scan finished. The optional task id goes into that message, and Utils.nvl is given an empty
 * default for it, so a missing id leaves a blank where the task name would be.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class FullScanEndEvent extends SystemEvent {
	private String taskId;

	public FullScanEndEvent() {
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0002I, SystemEventVO.Category.FULL_CYCLE);
	}

    public FullScanEndEvent(String taskId) {
        super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0002I, SystemEventVO.Category.FULL_CYCLE);
        this.taskId = taskId;
    }

	@Override
	public String getMessage() {
	    // Example: taskId "T7" gives "Full scan T7 completed".
	    String taskName = Utils.nvl(getTaskId(), "");
	    return "Full scan " + taskName + " completed";
	}

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
