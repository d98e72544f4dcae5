/*
 * Reports how many tickets a rule engine run closed, as an informational event with its own event
 * code. Both constructors pass the count to the shared ticket-count base. The default constructor
 * uses zero, so its message reads Number of closed tickets: 0.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;

public class RulesExecutionNumberOfClosedTicketsEvent extends RulesExecutionTicketsEvent
{
	public RulesExecutionNumberOfClosedTicketsEvent()
	{
		super(0, SystemEventVO.Severity.INFO, EventManager.Event.RUL_0005I, SystemEventVO.Category.RULE_ENGINE);
	}

	public RulesExecutionNumberOfClosedTicketsEvent(int ticketsNumber)
	{
		super(ticketsNumber, SystemEventVO.Severity.INFO, EventManager.Event.RUL_0005I, SystemEventVO.Category.RULE_ENGINE);
	}

	@Override
	public String getMessage() {
		return "Number of closed tickets: " + this.ticketsNumber;
	}
}
