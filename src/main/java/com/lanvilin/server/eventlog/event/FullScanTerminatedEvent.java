/*
 * Warning-level full-cycle event with code SCH_0004W and no fields of its own. Its message is a
 * fixed sentence saying the full scan was terminated, so every instance reads the same.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class FullScanTerminatedEvent extends SystemEvent {

    public FullScanTerminatedEvent() {
        super(SystemEventVO.Severity.WARNING, EventManager.Event.SCH_0004W, SystemEventVO.Category.FULL_CYCLE);
    }

    @Override
    public String getMessage() {
        return "Full Scan was terminated";
    }
}
