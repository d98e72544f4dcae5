/*
 * Callers get a new system event criteria from SystemEventCriteriaFactoryHib while depending only
 * on SystemEventCriteriaVO.
 */
package com.lanvilin.dal.vo.systemEventLog;

import com.lanvilin.dal.hib.systemEventLog.SystemEventCriteriaFactoryHib;

public abstract class SystemEventCriteriaFactoryVO {

    public static SystemEventCriteriaVO create() {
        return SystemEventCriteriaFactoryHib.create();
    }
}
