package com.lanvilin.dal.vo.schedule;

import com.lanvilin.dal.so.schedule.DataAnalysisTaskDetail;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Value Object interface for DataAnalysisTaskDetail.
 */
public interface DataAnalysisTaskDetailVO extends DataAnalysisTaskDetail, ValueObject {
    // parent interfaces have all the method
}
