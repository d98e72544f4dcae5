package com.lanvilin.dal.vo.schedule;

import com.lanvilin.dal.so.schedule.ScanTaskDetail;
import com.lanvilin.dal.vo.ValueObject;

/**
 * Value Object interface for ScanTaskDetail.
 */
public interface ScanTaskDetailVO extends ScanTaskDetail, ValueObject {
    // parent interfaces have all the methods
}
