/*
 * Records an INFO notification event with code SCH_0005I saying whether a named report was sent,
 * and renders it as one sentence built from the task name, report subject and two flags. The
 * three-argument constructor sets the flags and name; the subject is set separately.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class ReportTaskEvent extends SystemEvent{

	private String taskName;
	
	private Boolean sent;
	
	private Boolean contentless;
	
    private String reportSubject;
	
	public ReportTaskEvent(){
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0005I, SystemEventVO.Category.NOTIFICATION);
	}
	
	/**
	 * The primitive flags are boxed into the Boolean fields.
	 */
	public ReportTaskEvent(String taskName, boolean sent, boolean contentless){
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0005I, SystemEventVO.Category.NOTIFICATION);
		
		setSent(sent);
		setContentless(contentless);
		setTaskName(taskName);
	}
	
	/**
	 * Takes an enum constant name; Enum.valueOf throws IllegalArgumentException for an unknown
	 * name and NullPointerException for null.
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
		// Both flags are unboxed here, so they must be set first; an unset subject prints as
		// "null". E.g. contentless true, task "Weekly", subject "Usage", sent false gives: Empty
		// Weekly report (with subject: "Usage") wasn't sent.
		return (contentless?"Empty ":"") + this.taskName + " report "
				+ "(with subject: \""+getReportSubject()+"\") "
				+ (sent?"was":"wasn't") + " sent.";
	}

	public Boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	public Boolean isContentless() {
		return contentless;
	}

	public void setContentless(boolean contentless) {
		this.contentless = contentless;
	}

    public String getReportSubject() {
        return reportSubject;
    }

    public void setReportSubject(String reportSubject) {
        this.reportSubject = reportSubject;
    }

}
