/*
 * Reports how many tickets a rule engine run updated. The count goes to the shared ticket-count
 * base and is zero by default; with 3, the message reads Number of updated tickets: 3.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;

public class RulesExecutionNumberOfUpdatedTicketsEvent extends RulesExecutionTicketsEvent
{
    public RulesExecutionNumberOfUpdatedTicketsEvent()
    {
        super(0, SystemEventVO.Severity.INFO, EventManager.Event.RUL_0008I, SystemEventVO.Category.RULE_ENGINE);
    }

    public RulesExecutionNumberOfUpdatedTicketsEvent(int ticketsNumber)
    {
        super(ticketsNumber, SystemEventVO.Severity.INFO, EventManager.Event.RUL_0008I, SystemEventVO.Category.RULE_ENGINE);
    }

    @Override
    public String getMessage() {
        return "Number of updated tickets: " + this.ticketsNumber;
    }
}
