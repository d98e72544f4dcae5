/*
 * Static factory that returns a new, empty SystemEventCriteriaHib as a SystemEventCriteriaVO.
 */
package com.lanvilin.dal.hib.systemEventLog;

import com.lanvilin.dal.vo.systemEventLog.SystemEventCriteriaVO;

public abstract class SystemEventCriteriaFactoryHib {
      
    public static SystemEventCriteriaVO create( ) 
    {
    	return new SystemEventCriteriaHib( );
    }
    
}
