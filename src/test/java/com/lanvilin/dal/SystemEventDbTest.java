package com.lanvilin.dal;

import static org.junit.Assert.assertEquals;

import com.lanvilin.dal.hib.systemEventLog.SystemEventCriteriaFactoryHib;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.systemEventLog.SystemEventCriteriaVO;
import com.lanvilin.dal.vo.systemEventLog.SystemEventFactoryVO;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** System events written through SystemEventFactoryVO and read back by severity, category, text, date bounds and latest date. */
public class SystemEventDbTest extends StandInDatabase {

	@Test
	public void writesAnEventAndFindsItBySeverityCategoryAndText() {
		String message = "disk full " + System.nanoTime();
		SystemEventFactoryVO.createSystemEventEntry(new Date(), SystemEventVO.Severity.ERROR, SystemEventVO.Category.SCAN, message);
		SystemEventFactoryVO.createSystemEventEntry(new Date(), SystemEventVO.Severity.INFO, SystemEventVO.Category.SCAN, message);
		TransactionScope scope = new TransactionScope();
		try {
			SystemEventCriteriaVO criteria = errorScanEvents(message);
			List<SystemEventVO> events = criteria.getQueryResults();
			assertEquals(1, events.size());
			assertEquals(message, events.get(0).getMessage());
			assertEquals(SystemEventVO.Severity.ERROR, events.get(0).getSeverity());
			assertEquals(SystemEventVO.Category.SCAN, events.get(0).getCategory());
		} finally {
			scope.close();
		}
	}

	@Test
	public void boundsWithinADayKeepTheirTime() {
		String message = "bound " + System.nanoTime();
		Date now = new Date();
		SystemEventFactoryVO.createSystemEventEntry(now, SystemEventVO.Severity.ERROR, SystemEventVO.Category.SCAN, message);
		TransactionScope scope = new TransactionScope();
		try {
			SystemEventCriteriaVO criteria = SystemEventCriteriaFactoryHib.create();
			criteria.beginQuery();
			criteria.filterByNotificationDateBounds(new Date(now.getTime() - 1000), new Date(now.getTime() + 1000));
			criteria.filterByFreeText(message);
			assertEquals(1, criteria.getQueryResults().size());
		} finally {
			scope.close();
		}
	}

	@Test
	public void theLatestIsTakenAmongTheEventsThatMatchTheFilters() {
		String message = "latest " + System.nanoTime();
		long now = System.currentTimeMillis();
		SystemEventFactoryVO.createSystemEventEntry(new Date(now - 5000), SystemEventVO.Severity.ERROR, SystemEventVO.Category.SCAN, message + " first");
		SystemEventFactoryVO.createSystemEventEntry(new Date(now), SystemEventVO.Severity.ERROR, SystemEventVO.Category.SCAN, message + " last");
		SystemEventFactoryVO.createSystemEventEntry(new Date(now + 5000), SystemEventVO.Severity.INFO, SystemEventVO.Category.SCAN, message + " info");
		TransactionScope scope = new TransactionScope();
		try {
			SystemEventCriteriaVO criteria = errorScanEvents(message);
			criteria.getLatestByNotificationDate();
			List<SystemEventVO> events = criteria.getQueryResults();
			assertEquals(1, events.size());
			assertEquals(message + " last", events.get(0).getMessage());
		} finally {
			scope.close();
		}
	}

	/** A query for the ERROR events of category SCAN whose text holds the message. */
	private static SystemEventCriteriaVO errorScanEvents(String message) {
		SystemEventCriteriaVO criteria = SystemEventCriteriaFactoryHib.create();
		criteria.beginQuery();
		criteria.filterBySeverities(Collections.singleton(SystemEventVO.Severity.ERROR));
		criteria.filterByCategories(Collections.singleton(SystemEventVO.Category.SCAN));
		criteria.filterByFreeText(message);
		return criteria;
	}
}
