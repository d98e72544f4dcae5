/*
 * Informational data-analysis event, code SCH_0023I, reporting that a named task started, e.g.
 * "Data Analysis task nightly started".
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class DataAnalysisTaskStartEvent extends SystemEvent {

	private String taskName;
	
	/**
	 * Leaves taskName null until setTaskName is called; getMessage passes it through Utils.nvl
	 * with an empty-string fallback.
	 */
	public DataAnalysisTaskStartEvent()
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0023I, SystemEventVO.Category.DATA_ANALYSIS);
	}
	
	public DataAnalysisTaskStartEvent(String taskName)
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0023I, SystemEventVO.Category.DATA_ANALYSIS);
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
		
		return "Data Analysis task " + Utils.nvl(taskName, "") + " started";
	}

	

}
