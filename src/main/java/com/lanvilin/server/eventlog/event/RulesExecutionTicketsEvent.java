/*
 * Holds the ticket count shared by the rule engine ticket events and leaves the message to
 * subclasses. The two protected constructors fix a default informational event code. The public
 * constructor lets each subclass supply its own severity, code and category, as the shown
 * subclasses do. Because the count is an Integer, setTicketsNumber can make it null.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public abstract class RulesExecutionTicketsEvent extends SystemEvent
{
    protected Integer ticketsNumber;

    protected RulesExecutionTicketsEvent()
    {
        super(SystemEventVO.Severity.INFO, EventManager.Event.RUL_0011I, SystemEventVO.Category.RULE_ENGINE);
    }

    protected RulesExecutionTicketsEvent(int ticketsNumber)
    {
        super(SystemEventVO.Severity.INFO, EventManager.Event.RUL_0011I, SystemEventVO.Category.RULE_ENGINE);
        this.ticketsNumber = ticketsNumber;
    }

    public RulesExecutionTicketsEvent(int ticketsNumber, SystemEventVO.Severity severity, EventManager.Event eventId, SystemEventVO.Category category)
    {
        super(severity, eventId, category);
        this.ticketsNumber = ticketsNumber;
    }

    public Integer getTicketsNumber()
    {
        return ticketsNumber;
    }

    public void setTicketsNumber(Integer ticketsNumber)
    {
        this.ticketsNumber = ticketsNumber;
    }

}
