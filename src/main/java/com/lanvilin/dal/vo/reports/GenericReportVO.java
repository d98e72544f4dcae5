package com.lanvilin.dal.vo.reports;

import com.lanvilin.dal.so.reports.GenericReport;
import com.lanvilin.dal.vo.ValueObject;

/**
 * VO that represents a business object for a generic report result
 */
public interface GenericReportVO extends ValueObject , GenericReport {

}
