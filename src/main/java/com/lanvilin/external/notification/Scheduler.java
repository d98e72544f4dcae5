/*
 * Background runner that holds the enabled tasks loaded from the database and, about once a
 * minute, runs each task whose schedule says it is due. start creates one instance and hands it to
 * RGThreadManager. refreshTasks swaps in a freshly loaded set under taskMutex, and run copies the
 * set under the same lock before going through it. Tasks are held back while CycleManager reports
 * an unsafe state and on the pass right after that state ends, which is followed by a 15-minute
 * wait. On the first pass, due tasks are only marked as run unless the startup-recover setting is
 * true.
 */
package com.lanvilin.external.notification;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.task.CycleManager;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.threadPool.RGMandatoryRunnable;
import com.lanvilin.commons.util.threadPool.RGThreadManager;
import com.lanvilin.dal.hib.notification.TaskHib;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.external.notification.schedule.ScheduledTask;
import com.lanvilin.server.eventlog.SystemEventLog;
import com.lanvilin.server.eventlog.event.NotificationFailureEvent;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The RG scheduler - takes care of the tasks.
 *
 */
public class Scheduler implements RGMandatoryRunnable {

	/**
	 * Guards the tasks reference, which refresh replaces and run copies.
	 */
	private Object taskMutex = new Object();
	
	/**
	 * Runs one task on its own thread; any failure is logged without the throwable, and no event
	 * is recorded.
	 */
	private static class NowRunner implements Runnable{
		private static final ContLogger log = ContLogger.getLogger(NowRunner.class);
		private ScheduledTask task;
		public NowRunner(ScheduledTask task) {
			this.task = task;
		}
		@Override
		public void run() {
			try {
				task.execute();
			} catch (Throwable t){
				log.alert("failure while executing task");
			}
			
		}

	}

	private static final ContLogger log = ContLogger.getLogger(Scheduler.class);
	private Set<ScheduledTask> tasks;
	private static Scheduler scheduler = null;

	/**
	 * A new instance is made when none exists or the current one has been asked to stop; otherwise
	 * the running one is kept.
	 */
	public static void start(){
		if (scheduler == null){
			scheduler = new Scheduler();
			RGThreadManager.getInstance().addMandatoryTask(scheduler);
		}
		else if (scheduler.isShouldStop()){
			scheduler = new Scheduler();
			RGThreadManager.getInstance().addMandatoryTask(scheduler);
		}
	}
	
	@Override
	public String getTaskName() {
		return ProductName.getProductFamily()+".NotificationScheduler";
	}

	@Override
	public int getTaskPriority() {
		return 5;
	}

	@Override
	public boolean isDaemon() {
		return false;
	}

	@Override
	public boolean isShowStopper() {
		return true;
	}
	

	/**
	 * start must have run first, since scheduler is used directly here.
	 */
	public static void stop() {
		scheduler.pleaseStop();
	}
	
	/**
	 * Runs at once on a new thread, without checking the enabled flag, the schedule or the cycle
	 * state.
	 */
	public static void executeNow(ScheduledTask task){
		Thread t = new Thread(new NowRunner(task),"TaskRunner (executed-now)");
		t.start();		
	}

	/**
	 * reloads the set of enabled tasks from the DB
	 * (so that newly created tasks are picked up).
	 */
	public static void refreshTasks(){
		if (scheduler != null){
			scheduler.refresh();
		}
	}
	
	/**
	 * Loading here means tasks is non-null before run first copies it.
	 */
	private Scheduler(){
		refresh();
	}
	
	/**
	 * Loading happens outside the lock and only the final assignment is locked, so run sees either
	 * the old set or the complete new one.
	 */
	private void refresh(){
		HashSet<ScheduledTask> newTasks = new HashSet<ScheduledTask>();
		TransactionScope scope = new TransactionScope();
		try {
			List<?> taskObjects = 
				HibernateHome.createQuery("from TaskHib as t where t.enabled = 1").list();
			for (Object obj : taskObjects){
				TaskHib task = (TaskHib) obj;
				try {
					newTasks.add(new ScheduledTaskImpl(task));
				} catch (IOException e) {
					log.alert("error loading scheduled task " + task.getId(), e);
				} catch (SQLException e) {
					log.alert("error loading scheduled task " + task.getId(), e);
				} catch (ClassNotFoundException e) {
					log.alert("error loading scheduled task " + task.getId(), e);
				}
			}
		} finally {
			scope.close();
		}
		
		synchronized (taskMutex) {
			tasks = newTasks;
		}
	}

	private boolean shouldStop = false;
	
	/**
	 * notify wakes run from its one-minute or 15-minute wait, so the loop rechecks shouldStop
	 * right away.
	 */
	private void pleaseStop(){
		shouldStop = true;
		synchronized (this) {
			this.notify();
		}
	}

	@Override
	public boolean isShouldStop() {
		return shouldStop;
	}
	
	@Override
	public void run() {
		boolean isLastTimeInUnSafeState = false;
		boolean firstLoop = true;
		while (!shouldStop){
			// A task runs only if the state was safe both on this pass and on the previous one.
			// For example, an unsafe pass followed by a safe pass runs nothing on the safe pass,
			// waits 15 minutes, and tasks run on the pass after.
			boolean isNowInUnSafeState = ! CycleManager.isInSafeState();
			long now =  System.currentTimeMillis();
			Set<ScheduledTask> taskSet = null;
			synchronized (taskMutex) {
				// Copying lets tasks run without holding the lock, so refresh can swap the set in
				// the meantime.
				taskSet = new HashSet<ScheduledTask>(tasks);
			}
			for (ScheduledTask task : taskSet){
				try {
					// An error from the schedule itself, including a null schedule, falls to the
					// outer catch and is logged as critical.
					if (task.isEnabled() && task.getSchedule().isReadyToExecute(now) && !isNowInUnSafeState && !isLastTimeInUnSafeState){
						try {
                            // In first loop for the task we skip the execution unless property is set to true
                            if (firstLoop && !SystemSettings.getBooleanProperty("scheduler.framework.task.startup.recover")) {
                                // Default option:
                                // just call task.skipOneExecution() in case the task is ready to run,
                                // this will take it for execution count and loops will continue.
    							task.skipOneExecution();
                            }
                            else {
                                // any task that is due runs immediately
	    						task.execute();
                            }
						} catch (ExecutionFailedException e) {
							SystemEventLog.notifyEvent(new NotificationFailureEvent(task.getId()));
						} catch (Throwable t){
							log.alert("caught an exception while executing task " + task.getId(),t);
							SystemEventLog.notifyEvent(new NotificationFailureEvent(task.getId()));
						}
					}
				}
				catch (Throwable t){
					log.critical("Failed to execute task", t);
				}
			}
			
			if (isLastTimeInUnSafeState && !isNowInUnSafeState){
				try {
					synchronized (this) {
						log.info("Waiting 15 minutes after cycle to run scheduled tasks...");
						// 1000*60*15 ms is 900000 ms; an interrupt simply ends the wait early.
						this.wait(1000*60*15);
					}
				} catch (InterruptedException e) {
				}
			}
			else
			{
				try {
					// The first pass comes here because isLastTimeInUnSafeState starts false.
					firstLoop = false;
					synchronized (this) {
						this.wait(1000*60);
					}
				} catch (InterruptedException e) {
				}
			}
			
			isLastTimeInUnSafeState = isNowInUnSafeState;
		}
	}

}
