/*
 * Runs end-of-cycle tasks when the event arrives. It loads every enabled task row, wraps each one
 * as a ScheduledTaskImpl, and executes only those whose schedule is an EndOfCycleSchedule,
 * whatever the current time. A row that fails to load is logged and left out. A run that fails
 * records a NotificationFailureEvent in the system event log, and the loop goes on to the next
 * task.
 */
package com.lanvilin.external.notification;

import com.lanvilin.commons.listener.EventListener;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.notification.TaskHib;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.external.notification.schedule.EndOfCycleSchedule;
import com.lanvilin.external.notification.schedule.ScheduledTask;
import com.lanvilin.server.eventlog.SystemEventLog;
import com.lanvilin.server.eventlog.event.NotificationFailureEvent;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;

public class AfterCycleEventListener implements EventListener {

	private static final ContLogger log = ContLogger.getLogger(AfterCycleEventListener.class);

	@Override
	public void update(EventManager.Event event, Object ... objects) throws Exception {

		// The query runs inside this scope, and the finally block rolls it back, not closes it;
		// each task's own save opens a separate scope inside ScheduledTaskImpl.execute.
		TransactionScope scope = new TransactionScope();
		try {
			// ScheduledTaskImpl defines no equals or hashCode, so every loaded row stays a
			// separate entry, and the run order is the set's order rather than the query's.
			HashSet<ScheduledTask> tasks = new HashSet<ScheduledTask>();
			List<?> taskObjects = 
				HibernateHome.createQuery("from TaskHib as t where t.enabled = 1").list();
			for (Object obj : taskObjects){
				TaskHib task = (TaskHib) obj;
				try {
					tasks.add(new ScheduledTaskImpl(task));
				} catch (IOException e) {
					log.alert("error loading scheduled task " + task.getId(), e);
				} catch (SQLException e) {
					log.alert("error loading scheduled task " + task.getId(), e);
				} catch (ClassNotFoundException e) {
					log.alert("error loading scheduled task " + task.getId(), e);
				}
			}
			
			for (ScheduledTask task : tasks){
				if (task.getSchedule() instanceof EndOfCycleSchedule){
					try {
						task.execute();
					} catch (ExecutionFailedException e) {
						// ScheduledTaskImpl.execute has already logged the cause, so only the
						// event is recorded; any other throwable is logged here first.
						SystemEventLog.notifyEvent(new NotificationFailureEvent(task.getId()));
					} catch (Throwable t){
						log.alert("caught an exception while executing task " + task.getId(),t);
						SystemEventLog.notifyEvent(new NotificationFailureEvent(task.getId()));
					}
				}
			}
		} finally {
			scope.rollback();
		}
	}
}
