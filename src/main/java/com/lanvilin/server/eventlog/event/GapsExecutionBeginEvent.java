/*
 * Informational rule-engine event with code RUL_0003I and no state of its own. Its fixed message
 * records that the gap rules execution process has started.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class GapsExecutionBeginEvent extends SystemEvent {

    public GapsExecutionBeginEvent() {
        super(SystemEventVO.Severity.INFO, EventManager.Event.RUL_0003I, SystemEventVO.Category.RULE_ENGINE);
    }

    @Override
    public String getMessage() {
    	return "Gap rules execution process started";
    }
}
