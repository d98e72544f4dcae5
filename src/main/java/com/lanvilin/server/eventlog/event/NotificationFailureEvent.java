/*
 * Error-level notification event with code SCH_0014E, raised when the system could not tell a user
 * the result of a scheduled report. The report's numeric id is kept in taskId, which the
 * one-argument constructor sets through setTaskId and the setter can change later.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class NotificationFailureEvent extends SystemEvent {

	private Integer taskId;

    public NotificationFailureEvent() {
        super(SystemEventVO.Severity.ERROR, EventManager.Event.SCH_0014E, SystemEventVO.Category.NOTIFICATION);
    }

    public NotificationFailureEvent(Integer reportName) {
        super(SystemEventVO.Severity.ERROR, EventManager.Event.SCH_0014E, SystemEventVO.Category.NOTIFICATION);
        setTaskId(reportName);
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    @Override
    public String getMessage() {
        // Example: taskId 42 gives "System failed to notify user of the result of scheduled report
        // #42".
        return "System failed to notify user of the result of scheduled report #" + taskId;
    }
}
