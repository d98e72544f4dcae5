/*
 * Records an INFO notification event with code SCH_0016I stating whether a named report was saved
 * to a folder, rendered from the task name, target folder and two flags. The three-argument
 * constructor sets the name and flags; the folder is set separately.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class ReportTaskSavedEvent extends SystemEvent{

	private String taskName;
	
	private Boolean saved;
	
	private Boolean contentless;
	
	private String saveToFolder;

	public ReportTaskSavedEvent() {
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0016I, SystemEventVO.Category.NOTIFICATION);
	}
	
	public ReportTaskSavedEvent(String taskName, boolean saved, boolean contentless){
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0016I, SystemEventVO.Category.NOTIFICATION);
		
		setSaved(saved);
		setContentless(contentless);
		setTaskName(taskName);
	}
	
	/**
	 * The name must match an enum constant exactly; Enum.valueOf throws for unknown names and for
	 * null.
	 */
	public void setSeverity(String severity) {
		this.severity = SystemEventVO.Severity.valueOf(severity);
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	@Override
	public String getMessage() {
		// saved and contentless are unboxed, so both must be set before this runs. E.g. task
		// "Weekly", saved true, contentless false, folder "/reports" gives: Weekly report was
		// saved in folder: /reports.
		return (contentless?"Empty ":"") + this.taskName + " report "
				+ (saved?"was":"wasn't") + " saved in folder: " + getSaveToFolder();
	}

	public Boolean getSaved() {
		return saved;
	}

	public void setSaved(Boolean saved) {
		this.saved = saved;
	}

	public Boolean isContentless() {
		return contentless;
	}

	public void setContentless(boolean contentless) {
		this.contentless = contentless;
	}

	public String getSaveToFolder() {
		return saveToFolder;
	}

	public void setSaveToFolder(String saveToFolder) {
		this.saveToFolder = saveToFolder;
	}

}
