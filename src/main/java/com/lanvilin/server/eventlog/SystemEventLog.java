/*
 * Stores system events asynchronously through one queue shared between callers and a background
 * task. notifyEvent stamps the notification date, appends the event under the queue's lock, wakes
 * the task, and then informs EventManager listeners on the caller's thread. run loops forever,
 * taking events oldest first and storing each inside its own TransactionScope. Loading skips the
 * queue and goes straight through SystemEventCriteria.run.
 */
package com.lanvilin.server.eventlog;

import com.lanvilin.commons.exception.FailedSystemEventLoading;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.threadPool.RGMandatoryRunnable;
import com.lanvilin.commons.util.threadPool.RGThreadManager;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads and stores system event log entries.
 */
public class SystemEventLog implements RGMandatoryRunnable {
	private static final ContLogger logger = ContLogger.getLogger( SystemEventLog.class );
	/**
	 * The shared queue, which also serves as the lock and wait/notify monitor for producers and
	 * the storing task.
	 */
	private static List<SystemEvent> events = new ArrayList<SystemEvent>();

	static {
		// Runs once, when the class is first initialised, for example on the first notifyEvent
		// call, and registers the storing task.
		RGThreadManager.getInstance().addMandatoryTask(new SystemEventLog());
	}

	protected SystemEventLog() {
	}

	@Override
	public String getTaskName() {
		return ProductName.getProductFamily() + ".SystemEventLog";
	}
	
	@Override
	public int getTaskPriority() {
		return 5;
	}

	@Override
	public boolean isDaemon() {
		return true;
	}

	@Override
	public boolean isShouldStop() {
		return false;
	}

	@Override
	public boolean isShowStopper() {
		return true;
	}

	/**
	 * Queues the specified event for storing and notifies its listeners.
	 */
	public static void notifyEvent(SystemEvent event) {
		if (logger.isDebugEnabled()) {
			logger.debug("In start of notify event");
		}
	
		synchronized (events) {
			// The date is taken when the event is queued, not when it is later stored.
			event.setNotificationDate(DateUtil.getCurrentDate());
			events.add(event);
			events.notify();
		}
		// Called after the lock is released, so listeners do not hold up other producers or the
		// storing task.
		EventManager.notifyEvent(event.getEventId(), event);
	
		if (logger.isDebugEnabled()) {
			logger.debug("In end of notify event");
		}
	}

	private static SystemEvent handleMessage() throws InterruptedException {
		SystemEvent event;
		synchronized (events) {
			// Waiting in a loop means a wakeup that finds the queue still empty simply waits
			// again.
			while (events.isEmpty()) {
				events.wait();
			}
			event = events.get(0);
			events.remove(event);
		}

		return event;
	}

	@Override
	public void run() {
		for (;;)
			try {
				SystemEvent event = handleMessage();

				// Each event gets its own scope, which the finally block closes even when store
				// throws.
				TransactionScope s = new TransactionScope();
				try {
					event.store();
				} finally {
					s.close();
				}
	
			} catch (InterruptedException e) {
				logger.critical("SystemEventLog::run() - thread failed", e);
			}
			catch (Throwable e) {
				logger.critical("SystemEventLog::run() - thread failed", e);
			}
	}
	
	/**
	 * Loads a list of <code>SystemEventVO</code> that satisfy the criteria 
	 * matched by this method
	 * 
	 * @throws FailedValidationException 
	 * @throws FailedSystemEventLoading 
	 */
	public static List<SystemEventVO> loadEventsByCriteria(SystemEventCriteria criteria)  throws FailedSystemEventLoading, FailedValidationException {
		return criteria.run();
	}
}
