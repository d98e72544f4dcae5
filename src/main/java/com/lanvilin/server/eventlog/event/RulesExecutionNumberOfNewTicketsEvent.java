/*
 * Reports how many tickets a rule engine run created or reopened. The count goes to the shared
 * ticket-count base and is zero by default; with 5, the message reads Number of new/reopened
 * tickets: 5.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;

public class RulesExecutionNumberOfNewTicketsEvent extends RulesExecutionTicketsEvent
{
    public RulesExecutionNumberOfNewTicketsEvent()
    {
        super(0, SystemEventVO.Severity.INFO, EventManager.Event.RUL_0007I, SystemEventVO.Category.RULE_ENGINE);
    }

    public RulesExecutionNumberOfNewTicketsEvent(int ticketsNumber)
    {
        super(ticketsNumber, SystemEventVO.Severity.INFO, EventManager.Event.RUL_0007I, SystemEventVO.Category.RULE_ENGINE);
    }

    @Override
    public String getMessage() {
        return "Number of new/reopened tickets: " + this.ticketsNumber;
    }
}
