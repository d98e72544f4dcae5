package com.lanvilin.server.eventlog;

import static org.junit.Assert.assertEquals;

import com.lanvilin.dal.StandInDatabase;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.event.ItemRemovedEvent;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * A system event posted to the event log is stored by its thread and found again by criteria.
 */
public class SystemEventLogDbTest extends StandInDatabase {

	@Test
	public void aPostedEventIsStoredAndFoundByCategoryAndText() throws Exception {
		String host = "removed" + System.nanoTime();
		SystemEventLog.notifyEvent(new ItemRemovedEvent("admin", "Host", host));

		SystemEventCriteria criteria = new SystemEventCriteria();
		criteria.setCategories(Collections.singleton(SystemEventVO.Category.CONFIG));
		criteria.setFreeText(host);
		List<SystemEventVO> events = Collections.emptyList();
		for (int i = 0; i < 100 && events.isEmpty(); i++) {
			Thread.sleep(100);
			TransactionScope scope = new TransactionScope();
			try {
				events = SystemEventLog.loadEventsByCriteria(criteria);
			} finally {
				scope.close();
			}
		}
		assertEquals(1, events.size());
		assertEquals("Host \"" + host + "\" was removed by admin", events.get(0).getMessage());
		assertEquals(SystemEventVO.Severity.INFO, events.get(0).getSeverity());
	}
}
