package com.lanvilin.dal.vo.systemEventLog;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Builds a system event query in steps. Call beginQuery first, then add filters and sorts, then
 * read getQueryResults.
 */
public interface SystemEventCriteriaVO {

    /**
     * Resets all query filters and results.
     */
    void beginQuery();

    /**
     * Add a filter to the query to return only system events of a specific category.
     * Must be called after beginQuery have been called.
     */
    void filterByCategories(Set<SystemEventVO.Category> categories);

    /**
     * Add a filter to the query to return only system events of a specific severities.
     * Must be called after beginQuery have been called.
     */
    void filterBySeverities(Set<SystemEventVO.Severity> severity);

    /**
     * Filters by notification date boundaries.
     * Must be called after beginQuery have been called.
     */
    void filterByNotificationDateBounds(Date minDate, Date maxDate);

    /**
     * Returns the system events matching the current query.
     */
    List<SystemEventVO> getQueryResults();

    /**
     * Restricts results to system events whose id lies between minId and maxId.
     */
    void filterById(Integer minId, Integer maxId);

    void sortResultByNotifyDate(boolean asc);

    void sortResultByDBId(boolean asc);

    void sortResultBySeverity(boolean asc);

    void getLatestByNotificationDate();

    void filterByFreeText(String freetext);
}
