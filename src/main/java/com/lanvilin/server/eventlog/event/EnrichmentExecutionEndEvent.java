/*
 * Informational rule-engine event, code RUL_0002I, marking the end of an enrichment rules run,
 * with a caller-supplied status appended to the message.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class EnrichmentExecutionEndEvent extends SystemEvent {

	private String status;
	
	public EnrichmentExecutionEndEvent()
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.RUL_0002I, SystemEventVO.Category.RULE_ENGINE);
	}
	
	public EnrichmentExecutionEndEvent(String status)
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.RUL_0002I, SystemEventVO.Category.RULE_ENGINE);
		this.setStatus(status);
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String getMessage() 
	{
		// A null status, as the no-argument constructor leaves it, prints as the word null.
		return "Enrichment rules execution process " + status;
	}

}
