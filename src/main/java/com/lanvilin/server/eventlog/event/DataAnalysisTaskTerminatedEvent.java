/*
 * Error-severity data-analysis event, code SCH_0025E, reporting that a named task was terminated,
 * e.g. "Data Analysis task nightly was terminated".
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class DataAnalysisTaskTerminatedEvent extends SystemEvent {

	private String taskName;

	

	/**
	 * Leaves taskName null until setTaskName is called; getMessage passes it through Utils.nvl
	 * with an empty-string fallback.
	 */
	public DataAnalysisTaskTerminatedEvent()
	{
		super(SystemEventVO.Severity.ERROR, EventManager.Event.SCH_0025E, SystemEventVO.Category.DATA_ANALYSIS);
	}
	
	public DataAnalysisTaskTerminatedEvent(String taskName)
	{
		super(SystemEventVO.Severity.ERROR, EventManager.Event.SCH_0025E, SystemEventVO.Category.DATA_ANALYSIS);
		this.taskName= taskName;
	}
	
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskName() {
		return taskName;
	}

	@Override
	public String getMessage() 
	{
		
		return "Data Analysis task " + Utils.nvl(taskName, "") + " was terminated";
	}

	

}
