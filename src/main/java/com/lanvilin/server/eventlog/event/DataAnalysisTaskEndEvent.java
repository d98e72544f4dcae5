/*
 * Informational data-analysis event, code SCH_0024I, reporting that a named task completed, e.g.
 * "Data Analysis task nightly completed".
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class DataAnalysisTaskEndEvent extends SystemEvent {

	private String taskName;
	

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * Leaves taskName null until setTaskName is called; getMessage passes it through Utils.nvl
	 * with an empty-string fallback.
	 */
	public DataAnalysisTaskEndEvent()
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0024I, SystemEventVO.Category.DATA_ANALYSIS);
	}
	
	public DataAnalysisTaskEndEvent(String taskName)
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0024I, SystemEventVO.Category.DATA_ANALYSIS);
		this.taskName= taskName;
	}

	@Override
	public String getMessage() 
	{
		
		return "Data Analysis task " + Utils.nvl(taskName, "") + " completed";
	}

}
