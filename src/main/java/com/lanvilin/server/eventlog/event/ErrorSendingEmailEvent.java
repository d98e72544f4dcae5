/*
 * Error notification event for an email that could not be sent, holding the subject and a
 * comma-separated recipient list that getMessage embeds in its text.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

import java.util.List;

public class ErrorSendingEmailEvent extends SystemEvent {
	public ErrorSendingEmailEvent()
	{
		super(SystemEventVO.Severity.ERROR, EventManager.Event.SCH_0015E, SystemEventVO.Category.NOTIFICATION);
	}
	
	public ErrorSendingEmailEvent(String subject, List<String> recipients)
	{
		super(SystemEventVO.Severity.ERROR, EventManager.Event.SCH_0015E, SystemEventVO.Category.NOTIFICATION);
		StringBuilder sb = new StringBuilder();
		// Example: recipients a and b build "a, b, ", and the two-character trim below leaves "a,
		// b". An empty list stays empty, and the length check skips the trim.
		for(String rec : recipients){
			sb.append(rec + ", ");
		}
		// drop the trailing separator
		if (sb.length() > 0)
			sb.setLength(sb.length() - 2);
		setRecipients(sb.toString());
		setSubject(subject);
	}

	@Override
	public String getMessage() 
	{
		return "Email message with subject '" + getSubject() + "' wasn't sent to recipients: " + getRecipients();
	}
	
	private String recipients;
	private String subject;

	public String getRecipients() {
		return recipients;
	}

	public void setRecipients(String recipients) {
		this.recipients = recipients;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
