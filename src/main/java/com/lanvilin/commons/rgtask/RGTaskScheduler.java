/*
 * Keeps one set of scheduled tasks per task type, saves each set as an XML file, and runs due
 * tasks on a thread pool for each type. schedule and unschedule change the sets while holding
 * mutex and rewrite every type's file each time. start loads the files once and schedules what
 * they hold. While started is set, run copies the sets every 10 seconds, asks each task's schedule
 * whether it is due and passes due tasks to execute, using lastExecution so a task does not fire
 * on two passes in a row.
 */
package com.lanvilin.commons.rgtask;

import com.lanvilin.commons.rgtask.RGTask.RGTaskType;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.DOMHelper;
import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.threadPool.RGMandatoryRunnable;
import com.lanvilin.commons.util.threadPool.RGThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class handles scheduling of {@link RGTask}s
 */
public class RGTaskScheduler implements RGMandatoryRunnable {

	/**
	 * Logger of this {@link RGTaskScheduler}.
	 */
	private static final ContLogger logger = ContLogger.getLogger(RGTaskScheduler.class);

	private static final long SLEEP_INTERVAL = 10000;
	/**
	 * Each type has its own file here, named after the enum constant, such as SCAN.scd.
	 */
	private static final String TASKS_DIR_NAME = ProductName.getAppDataPath() + "/ScheduledTasks";

	private static Map<RGTaskType, Set<RGTask>> tasks = new HashMap<RGTaskType, Set<RGTask>>();

	private static Map<RGTaskType, RGThreadPool> taskRunner = new HashMap<RGTaskType, RGThreadPool>();

	/**
	 * Holds tasks submitted on the previous pass: run skips such a task once and clears the mark,
	 * so a task due on consecutive passes runs at most on every other pass.
	 */
	private static Set<RGTask> lastExecution = new HashSet<RGTask>();
	/**
	 * Only run reads this flag. stop clears it and leaves queued or running tasks alone.
	 */
	private static boolean started = false;
	private static Object mutex = new Object();
	private static RGTaskScheduler instance;

	static {
		// Pools get 10 threads for types that allow several instances and 1 otherwise, so a second
		// FULL_CYCLE task waits in the queue.
		for (RGTaskType tt : RGTaskType.values()) {
			tasks.put(tt, new HashSet<RGTask>(5));
			taskRunner.put(tt, RGThreadPool.createPool(
					tt.isAllowedMultipleInstances() ? 10 : 1, 
							ProductName.getProductFamily() + ".RGTaskScheduler.ThreadPool"));
		}
		instance = new RGTaskScheduler();
		// Runs during class initialization, so the first call to any static method registers the
		// single instance.
		RGThreadManager.getInstance().addMandatoryTask(instance);
	}

	private RGTaskScheduler() {
	}

	/**
	 * A suspended task or one whose shouldExecuteTask is false returns here without being marked
	 * in lastExecution. submit only queues the task until its pool has a free thread.
	 */
	public static void execute(final RGTask task) {
		if (!task.shouldExecuteTask()) 
		{
			return;
		}

		if (task.isSuspended()) {
			return;
		} else {
			synchronized (taskRunner) {
				logger.info(ContLogger.generateNotableMessage("Executing task " + task.getTaskType().getName() + ": " + task.getTaskId()));
				taskRunner.get(task.getTaskType()).submit(task);
				lastExecution.add(task);
			}
		}
	}

	public static void schedule(RGTask task) {
		try {
			if(task == null) {
				throw new NullPointerException();
			}
			synchronized (mutex) {
				// Removal must come first: HashSet.add keeps an existing equal element, so a task
				// re-scheduled with the same class and ID would otherwise keep its old schedule
				// and details.
				tasks.get(task.getTaskType()).remove(task);
				tasks.get(task.getTaskType()).add(task);
				// Rewrites the files for every type, not just this task's, while mutex is held.
				writeConfig();
			}
		} catch (Throwable e) {
			logger.critical("", e);
		}
	}

	public static void unschedule(RGTask task) {
		synchronized (mutex) {
			tasks.get(task.getTaskType()).remove(task);
			writeConfig();
		}
	}

	/**
	 * Indicates whether a task on a given type is currently running 
	 * @param taskType the type of the task
	 * @return true if there are currently executing tasks of the given type running,
	 * and false otherwise
	 */
	public static boolean isRunning(RGTaskType taskType) {
		// Counts only threads the pool has started and that are still alive; tasks waiting in its
		// queue do not count.
		return taskRunner.get(taskType).isBusy();
	}

	public static synchronized void start() {
		if (!started) {
			Set<RGTask> tSet = new HashSet<RGTask>();
			synchronized (mutex) {
				// Loads while holding mutex, then schedules outside it, because schedule takes
				// mutex itself and writes the files again after each task.
				tSet.addAll(loadTaskConfiguration());
			}
			for (RGTask task : tSet) {
				schedule(task);
			}
			started = true;
		}
	}

	public static void stop() {
		started = false;
	}

	@Override
	public void run() {
		while (true) {
			try {
				if (started) {
					long currentTime = System.currentTimeMillis();

					List<Set<RGTask>> list = new ArrayList<Set<RGTask>>();

					// Work on a copy
					synchronized (mutex) {
						for (Set<RGTask> set : tasks.values()) {
							list.add(new HashSet<RGTask>(set));
						}
					}

					for (Set<RGTask> taskSet : list) {
						if (taskSet == null) {
							continue;
						}
						for (RGTask task : taskSet) {
							RGSchedule scheudle = task.getSchedule();
							// The 15000 ms tolerance given to meets is longer than the 10-second
							// sleep between passes.
							if (!lastExecution.contains(task)
									&& scheudle.meets(currentTime, Double.valueOf(15 * 1000).longValue())) 
							{
								execute(task);
							} else {
								lastExecution.remove(task);
							}
						}
					}
				}
				Thread.sleep(SLEEP_INTERVAL);
			} catch (InterruptedException e) {
			} catch (Throwable e) {
				// Errors are logged with a copy of the task map and the loop continues; an
				// interrupt only cuts the current sleep short.
				logger.alert("Scheduler catched a fish! tasks = " + new HashMap<RGTaskType, Set<RGTask>>(tasks), e);
			}
		}
	}

	@Override
	public String getTaskName() {
		return ProductName.getProductFamily()+".RGTaskScheduler";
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

	private static void writeConfig() {
		for (Map.Entry<RGTaskType, Set<RGTask>> entry : tasks.entrySet()) {
			int numberOfTasks = 0;
			// Builds a new document for each type. A task whose export throws is logged and left
			// out, and a type with no exported task has its file deleted.
			Document dom = RGExpoertableUtil.createDocument("scheduledTasks");
			for (RGTask task : entry.getValue()) {
				try {
					task.exportConfig(dom, dom.getDocumentElement());
					numberOfTasks++;
				} catch (Throwable e) {
					logger.critical("Failed to load configuration for task " + task.getTaskId(), e);
				}
			}
			if (numberOfTasks > 0) {
				writeTaskTypeConfig(entry.getKey(), dom);	
			} else {
				removeConfigurationFile(entry.getKey());
			}
		}
	}

	private static void removeConfigurationFile(RGTaskType taskType) {
		verifyTasksDir();
		try {
			File file = new File(TASKS_DIR_NAME + "/" + taskType + ".scd");
			if (file.exists()) {
				file.delete();
			}
		} catch (Throwable e) {
			logger.alert("", e);
		}
	}

	private static void writeTaskTypeConfig(RGTaskType taskType, Document config) {
		try {
			verifyTasksDir();
			File file = new File(TASKS_DIR_NAME + "/" + taskType + ".scd");
			if (!file.exists()) {
				file.createNewFile();
			}
			// Opened without append, so each write replaces the whole file.
			FileWriter fwriter = new FileWriter(file, false);
			fwriter.write(DOMUtil.extractXMLString(config));
			fwriter.close();
		} catch (Throwable e) {
			logger.critical("Failed to write scheduling configuration for " + taskType + " with data:\n" + config, e);
		}
	}

	private static void verifyTasksDir() {
		File file = new File(TASKS_DIR_NAME);
		if (!file.exists()) {
			file.mkdir();
		}
	}

	private static Set<RGTask> loadTaskConfiguration() {
		Set<RGTask> taskSet = new HashSet<RGTask>();
		try {
			verifyTasksDir();
			for (Map.Entry<RGTaskType, Set<RGTask>> entry : tasks.entrySet()) {
				File file = new File(TASKS_DIR_NAME + "/" + entry.getKey() + ".scd");
				if (!file.exists()) {
					continue;
				}
				Element root = DOMUtil.getRootElement(StringToStreamCovertor.convertToString(new FileInputStream(file)));
				for (Element taskElement : DOMUtil.getOneLevelElementsByTagName(root, "task")) {
					try {
						// Creates the task from its class element through the no-argument
						// constructor, then lets importConfig fill it. A bad entry is logged and
						// skipped while the rest of the file still loads.
						RGTask task = (RGTask) Class.forName(DOMUtil.getOneLevelElementsByTagName(taskElement, "class").get(0).getTextContent()).newInstance();
						task.importConfig(taskElement);
						taskSet.add(task);
					} catch (Throwable e) {
						logger.critical("could not import task for input: " + DOMHelper.getXMLStringFromDOMElement(taskElement), e);
					}
				}
			}
		} catch (Throwable e) {
			logger.critical("Failed to load scheduling configuration", e);
		}
		return taskSet;
	}

	/**
	 * Returns whether the task is scheduled for execution
	 * @param task the RGTask to check 
	 * @return true if the task is scheduled for execution or running, false otherwise
	 */
	public static boolean isScheduled(RGTask task) {
		return tasks.get(task.getTaskType()).contains(task);
	}

	/**
	 * Get a task by task type and task name
	 * @param taskType the type of the task
	 * @param taskName the name of the task
	 * @return an {@link RGTask} instance with the given type and name,
	 * or null if none is scheduled
	 */

	public static RGTask getTaskByTypeAndName(RGTaskType taskType, String taskName) {
		synchronized (mutex) {
			for (RGTask task : tasks.get(taskType)) {
				// Matches by task ID within the type and returns the first match in hash-set
				// order.
				if (task.getTaskId().equals(taskName)) {
					return task;
				}
			}
		}
		return null;
	}

	/**
	 * Get all tasks by task type
	 * @param taskType the type of the task
	 * @return a {@link Set} of {@link RGTask} instances with the given type,
	 * or an empty {@link Set} if none is scheduled
	 */

	public static Set<RGTask> getScheduledTasksByType(RGTaskType taskType) {
		synchronized (mutex) {
			// Returns a copy, so callers can iterate over it without holding mutex.
			return new HashSet<RGTask>(tasks.get(taskType));
		}
	}

}
