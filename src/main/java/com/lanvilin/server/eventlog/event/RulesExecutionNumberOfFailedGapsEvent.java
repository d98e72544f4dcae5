/*
 * Reports how many gaps failed in a rule engine run, at error severity. Unlike the ticket events,
 * it keeps its own nullable count, set only through setGapsNumber. If the count is never set,
 * getMessage prints Number of failed gaps: null.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class RulesExecutionNumberOfFailedGapsEvent extends SystemEvent
{
    private Integer gapsNumber;

    public RulesExecutionNumberOfFailedGapsEvent()
    {
        super(SystemEventVO.Severity.ERROR, EventManager.Event.RUL_0006E, SystemEventVO.Category.RULE_ENGINE);
    }

    public Integer getGapsNumber()
    {
        return gapsNumber;
    }

    public void setGapsNumber(Integer gapsNumber)
    {
        this.gapsNumber = gapsNumber;
    }

    @Override
    public String getMessage() {
        return "Number of failed gaps: " + this.gapsNumber;
    }
}
