/*
 * Informational rule-engine event, code RUL_0001I, marking the start of an enrichment rules run
 * with fixed message text.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class EnrichmentExecutionBeginEvent extends SystemEvent {

	public EnrichmentExecutionBeginEvent()
	{
		super(SystemEventVO.Severity.INFO, EventManager.Event.RUL_0001I, SystemEventVO.Category.RULE_ENGINE);
	}
	
	
	@Override
	public String getMessage() 
	{
		return "Enrichment rules execution process started";
	}

}
