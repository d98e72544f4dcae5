/*
 * Static helpers that build, find and reset stored scheduled tasks. getAllTasks reads every task
 * row and wraps each as a ScheduledTaskImpl, skipping rows that fail to load. The RG tool and
 * auto-update helpers find their task by scanning that list for a marker key in the task params.
 * createRGToolTask either deletes the daily RG tool task or creates or updates it with a
 * DailySchedule. The clear methods reset the last execution time to the epoch and save. Each
 * method opens a TransactionScope and closes it in a finally block.
 */
package com.lanvilin.external.notification;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.notification.TaskHib;
import com.lanvilin.dal.management.TransactionManager;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.notification.TaskType;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.external.notification.schedule.DailySchedule;
import com.lanvilin.external.notification.schedule.Schedule;
import com.lanvilin.external.notification.schedule.ScheduledTask;
import com.lanvilin.external.notification.tasks.EmailReportTask;
import com.lanvilin.external.notification.tasks.RGToolTask;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Date;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Util class to help create scheduled tasks
 */
public class ScheduledTaskFactory {

	private static final ContLogger log = ContLogger.getLogger(ScheduledTaskFactory.class);

	/**
	 * Marker keys: only the presence of the key in a task's params matters; the stored value is
	 * null.
	 */
	private static final String AutoUpdateTaskFlag = "AutoUpdateTaskFlag";
	private static final String RGToolTaskFlag = "RGToolFlag";

	/**
	 * create a new report generation task - does not persist it
	 */
	public static ScheduledTask createScheduledReportGenerationTask() {      
		ScheduledTaskImpl task = new ScheduledTaskImpl(TaskType.REPORT);
		// setClassName builds the EmailReportTask instance right away, handing it the still-empty
		// params map from the constructor.
		task.setClassName(EmailReportTask.class.getName());
		return task;
	}

	public static void createAutomaticUpdateTask(boolean enabled, int hour,
			int minute) throws IOException {
		// The arguments are ignored; nothing is created or stored.
		log.alert("AutomaticUpdateTask is disabled...");
	}

	public static void createRGToolTask(boolean endOfCycle, int hour, int minute, boolean enabled) throws IOException {

		TransactionScope s = new TransactionScope();
		try {
			List<ScheduledTask> allTasks = ScheduledTaskFactory.getAllTasks();
			ScheduledTaskImpl task = null;
			// No break here, unlike the clear methods, so when several tasks carry the flag, the
			// last one in list order is used.
			for (ScheduledTask t : allTasks){
				ScheduledTaskImpl tImpl = (ScheduledTaskImpl) t;
				if (tImpl.getParams().containsKey(RGToolTaskFlag)){
					task = tImpl;
				}
			}

			// With endOfCycle set, any existing daily RG tool task is deleted and no replacement
			// is stored.
			if (endOfCycle){
				// remove the existing daily task
				if (task != null){
					task.delete();
				}
			} else {
				if (task == null){
					task = new ScheduledTaskImpl(TaskType.RGTOOL);
				}

				String className = RGToolTask.class.getName();
				task.setClassName(className);

				// The params are replaced by a map holding only the marker key, so the next scan
				// finds this task again.
				Map<String, Serializable> params = new HashMap<String, Serializable>();
				params.put(RGToolTaskFlag, null);
				task.setParams(params);

				Schedule schedule = null;
				schedule = new DailySchedule(hour, minute);
				task.setSchedule(schedule);

				task.setEnabled(enabled);

				// A task loaded from the database is merged into its row; a new one gets a fresh
				// row from TaskFactory.create.
				task.save();
			}
		} finally {
			s.close();
		}

	}

	public static void clearAutomaticUpdateTaskLastExecution() throws IOException {
		TransactionScope s = new TransactionScope();
		try {
			List<ScheduledTask> allTasks = ScheduledTaskFactory.getAllTasks();
			ScheduledTaskImpl task = null;
			for (ScheduledTask t : allTasks){
				ScheduledTaskImpl tImpl = (ScheduledTaskImpl) t;
				if (tImpl.getParams().containsKey(AutoUpdateTaskFlag)){
					task = tImpl;
					break;
				}
			}

			if (task != null){
				// Date(0) is the epoch, the same value a never-run ScheduledTaskImpl starts with;
				// setLastExecuted also passes it on to the schedule.
				Date lastExecuted = new Date(0);
				task.setLastExecuted(lastExecuted);

				task.save();
			}
			else{
				// When no task carries the flag, nothing is saved and TransactionManager.clear is
				// called instead.
				TransactionManager.clear();
			}
		} finally {
			s.close();
		}
	}

	/**
	 * Same steps as clearAutomaticUpdateTaskLastExecution, but keyed on the RG tool marker.
	 */
	public static void clearRGToolTaskLastExecution() throws IOException {
		TransactionScope s = new TransactionScope();
		try {
			List<ScheduledTask> allTasks = ScheduledTaskFactory.getAllTasks();
			ScheduledTaskImpl task = null;
			for (ScheduledTask t : allTasks){
				ScheduledTaskImpl tImpl = (ScheduledTaskImpl) t;
				if (tImpl.getParams().containsKey(RGToolTaskFlag)){
					task = tImpl;
					break;
				}
			}

			if (task != null){
				Date lastExecuted = new Date(0);
				task.setLastExecuted(lastExecuted);

				task.save();
			}
			else{
				TransactionManager.clear();	
			}
		} finally {
			s.close();
		}
	}

	/**
	 * Returns tasks whether enabled or not. A row whose schedule, params blob or class name cannot
	 * be read is logged and omitted, so the list can be shorter than the table.
	 */
	public static List<ScheduledTask> getAllTasks() {
		TransactionScope s = new TransactionScope();
		try {
			List<?> tasks = 
				HibernateHome.findAll("TaskHib");
			List<ScheduledTask> taskList = new LinkedList<ScheduledTask>();
			for (Object obj : tasks){
				TaskHib task = (TaskHib) obj;
				try {
					taskList.add(new ScheduledTaskImpl(task));
				} catch (IOException e) {
					log.alert("cannot create scheduled task",e);
				} catch (SQLException e) {
					log.alert("cannot create scheduled task",e);
				} catch (ClassNotFoundException e) {
					log.alert("cannot create scheduled task",e);
				}
			}
			return taskList;
		} finally {
			s.close();
		}
	}
}
