/*
 * Informational full-cycle event with code SCH_0001I, logged when a full scan begins. It carries
 * an optional user and task id. getMessage picks one of two phrasings depending on whether a user
 * is set, which separates a scan run by a named user from one without a user.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class FullScanStartEvent extends SystemEvent{
	private String user;

	private String taskId;

	public FullScanStartEvent() {
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0001I, SystemEventVO.Category.FULL_CYCLE);
	}

	public FullScanStartEvent(String user, String taskId) {
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0001I, SystemEventVO.Category.FULL_CYCLE);
		this.user = user;
		this.taskId = taskId;
	}

	public void setUser(String userName) {
		this.user = userName;
	}

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUser() {
		return user;
	}
	
	@Override
	public String getMessage() {
	    String s = null;
	    // The task id passes through Utils.nvl with an empty default before it is embedded in the
	    // message.
	    String taskName = Utils.nvl(getTaskId(), "");
		// Example: user "admin" and task "T7" give "Full scan T7 executed by admin"; with no user
		// the result is "Full scan T7 started".
		if (user != null){
			s = "Full scan " + taskName + " executed by " + user;
		} else {
			s = "Full scan " + taskName + " started";
		}
		return s;
	}
}
