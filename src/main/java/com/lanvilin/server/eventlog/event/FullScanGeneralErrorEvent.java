/*
 * An error-severity full-cycle event with code SCH_0003E that names the module that was running
 * when a full scan hit a general error. The module comes from the constructor or from setModule,
 * and it is read only when getMessage builds the text.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class FullScanGeneralErrorEvent extends SystemEvent {

    private String module;

    public FullScanGeneralErrorEvent() {
        super(SystemEventVO.Severity.ERROR, EventManager.Event.SCH_0003E, SystemEventVO.Category.FULL_CYCLE);
    }

    public FullScanGeneralErrorEvent(String module) {
		super(SystemEventVO.Severity.ERROR, EventManager.Event.SCH_0003E, SystemEventVO.Category.FULL_CYCLE);
		this.module = module;
	 }

    public void setModule(String moduleDoingEvilDeeds) {
        this.module = moduleDoingEvilDeeds;
    }

    public String getModule() {
        return module;
    }

	@Override
	public String getMessage() {
		// The module is concatenated directly, so an unset module appears as the word "null".
		// Example: module "inventory" gives "...when performing inventory".
		return "General error occurred during full scan when performing " + module;
	}
}
