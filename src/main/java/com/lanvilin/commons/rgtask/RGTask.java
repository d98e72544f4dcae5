/*
 * Defines the base for scheduled, runnable tasks. Each task has a type, an ID, a user, a suspended
 * flag, a schedule and a map of parameters, and can write itself to an XML element and rebuild
 * itself from one. Two tasks are equal when their concrete class and task ID match, which lets the
 * scheduler keep tasks in hash sets and replace a stored task with an equal one. exportConfig
 * writes class, taskId, user, suspended, schedule and details elements. importConfig reads them
 * back into an instance made by the no-argument constructor.
 */
package com.lanvilin.commons.rgtask;

import com.lanvilin.commons.util.DOMUtil;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.table.TableRow;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class RGTask implements TableRow, Runnable, RGConfigExportable {

	private static ContLogger logger = ContLogger.getLogger(RGTask.class);

	protected static final String FILE_DELIMITER = "&&&&&";

	/**
	 * Available task types
	 */
	public static enum RGTaskType {
		/**
		 * The boolean sets the scheduler's pool size: up to 10 SCAN tasks run at once, while
		 * DATA_ANALYSIS and FULL_CYCLE tasks run one at a time.
		 */
		SCAN("ScanTask", "Scan Task", true), DATA_ANALYSIS("DataAnalysis",
				"Data Analysis", false), FULL_CYCLE("FullCycle",
				"Full Cycle", false);

		private boolean isAllowedMultipleInstances;
		private String name;
		private String description;

		RGTaskType(String name, String description, boolean isAllowedMultipleInstances) {
			this.name = name;
			this.description = description;
			this.isAllowedMultipleInstances = isAllowedMultipleInstances;
		}
		
		public String getId() {
			return this.toString();
		}

		public String getName() {
			return name;
		}

		public boolean isAllowedMultipleInstances() {
			return isAllowedMultipleInstances;
		}

		public String getDescription() {
			return description;
		}
	}
	
	/**
	 * The unique task ID
	 */
	protected String taskId;

	private boolean isRunning = false;
	
	/**
	 * Set when the task is built, and set again on every setRunning call, even when the flag keeps
	 * its value.
	 */
	private Date runningStatusChangeDate = DateUtil.getCurrentDate();
	
	private String username;	

	/**
	 * A flag indicating whether the status of the task is suspended
	 */
	private boolean suspended = false;

	private RGSchedule schedule;

	private TaskDetails details;
	
	/**
	 * Get the task type - should be an instance of {@link RGTaskType}
	 * @return a {@link RGTaskType} enumerator instance
	 */
	abstract public RGTaskType getTaskType();
	
	/**
	 * Used when a task is rebuilt from XML: importConfig fills the schedule and details created
	 * here, so they must exist beforehand.
	 */
	public RGTask() {
		schedule = new RGSchedule();
		details = new TaskDetails();
	}
	
	/**
	 * taskId stays null until setTaskId is called. schedule and details are dereferenced by
	 * exportConfig, importConfig and getSearchString, so they must be non-null before those run.
	 */
	public RGTask(String username, RGSchedule schedule, TaskDetails details) {
	    this.schedule = schedule;
	    this.details = details;
      this.username = username;
	}
	
	/**
	 * Gets the task ID. The task ID is unique per type of task.
	 * @return a String representing the task ID
	 */
	public final String getTaskId() {
		return taskId;
	}
	
	/**
	 * Sets the task ID
	 * @param taskId a String representing the task ID
	 */
	public final void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	
	public Date getRunningStatusChangeDate() {
        return runningStatusChangeDate;
    }
	
	public boolean isRunning() {
		return isRunning;
	}
	
	public void setRunning(boolean isRunning) {
		this.runningStatusChangeDate = DateUtil.getCurrentDate();
		this.isRunning = isRunning;
	}

	public RGSchedule getSchedule() {
		return schedule;
	}
	
	public void setSchedule(RGSchedule schedule) {
		this.schedule = schedule;
	}

	public TaskDetails getDetails() {
		return details;
	}
	
	public void setDetails(TaskDetails details) {
		this.details = details;
	}
	
	public static class TaskDetails implements RGConfigExportable {
		
		/**
		 * Values may be null: such a parameter is exported with its name only and comes back as
		 * null on import.
		 */
		private Map<String, RGConfigExportable> detailsMap = new HashMap<String, RGConfigExportable>();

		/**
		 * Set a parameter of the container
		 * @param name the key for the parameter
		 * @param value the value of the parameter
		 */
		public void setParameter(String name, RGConfigExportable value) {
			detailsMap.put(name, value);
		}

		/**
		 * Get a parameter of the container
		 * @param name the key for the parameter
		 * @return the value of the parameter
		 */
		public RGConfigExportable getParameter(String name) {
			return detailsMap.get(name);
		}
		
		/**
		 * Get a parameter map
		 * @return a map of parameter names to the {@link RGConfigExportable} they contain
		 */
		public Map<String, RGConfigExportable> getParameterMap() {
			return new HashMap<String, RGConfigExportable>(detailsMap);
		}

		@Override
		public Element exportConfig(Document dom, Element parentElement) {
			// Each entry becomes a parameter element holding a name. A non-null value also gets a
			// class element and a value element that the value writes itself into, and
			// importConfig instantiates the class named there.
			Element detailsElement = RGExpoertableUtil.createElement(dom, parentElement, "details", null);
			for (Map.Entry<String, RGConfigExportable> entry : detailsMap.entrySet()) {
				Element parameter = RGExpoertableUtil.createElement(dom, detailsElement, "parameter", null);
				RGExpoertableUtil.createElement(dom, parameter, "name", entry.getKey());
				if (entry.getValue() != null) {
					RGExpoertableUtil.createElement(dom, parameter, "class", entry.getValue().getClass().getName()); 
					Element valueElement = RGExpoertableUtil.createElement(dom, parameter, "value", null);
					entry.getValue().exportConfig(dom, valueElement);
				}
			}
			return RGExpoertableUtil.getResult(dom, parentElement, "details");
		}

		@Override
		public void importConfig(Element config) {
			try {
				if (config == null || "".equals(config)) {
					logger.critical("can not import empty configuration");
					return;
				}
				Element root = config;
				// Each parameter is read back in one of two ways. With a class element, that class
				// is created through its public no-argument constructor and given the first
				// element inside value. Without one, the name maps to null.
				for (Element param : DOMUtil.getOneLevelElementsByTagName(root, "parameter")) {
					String name = DOMUtil.getOneLevelElementsByTagName(param, "name").get(0).getTextContent();
					String clazz = null;
					List<Element> nl = DOMUtil.getOneLevelElementsByTagName(param, "class");
					if (!nl.isEmpty()) {
						clazz = DOMUtil.getOneLevelElementsByTagName(param, "class").get(0).getTextContent();
						RGConfigExportable ex = (RGConfigExportable) getClass().getClassLoader().loadClass(clazz).newInstance();
						Element valueElement = DOMUtil.getOneLevelElementsByTagName(param, "value").get(0);
						if (valueElement.hasChildNodes()) {
							ex.importConfig(DOMUtil.getFirstElement(valueElement.getFirstChild()));
						} else {
							logger.critical("Child nodes are not exists for task->details->parameter->value field...");
						}							
						// Stored even when value had no children, so the parameter then holds a
						// freshly constructed object.
						detailsMap.put(name, ex);
					} else {
						detailsMap.put(name, null);
					}
				}
			} catch (Throwable e) {
				// Any failure ends the loop here, and parameters read before it stay in the map.
				logger.critical("failed to import task details: ", e);
			}
		}
		
	}
	
	/**
	 * RGTaskScheduler.execute checks this before the suspended flag; returning false skips the run
	 * without a log entry.
	 */
	protected abstract boolean shouldExecuteTask();
	
	/**
	 * Returns whether the task is scheduled for execution
	 * @return true if the task is scheduled for execution or running, false otherwise
	 */
	public boolean isScheduled() {
		// True only while an equal task, meaning the same class and ID, is in the scheduler's set
		// for this type, even when it is a different instance.
		return RGTaskScheduler.isScheduled(this);
	}
	
	private String asString() {
		// For example, class x.ScanJob with ID nightly gives x.ScanJob:ScanTask:nightly; a null ID
		// appears as the text null.
		return getClass().getName()+":"+getTaskType().getName()+":"+getTaskId();
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (obj != null && obj.getClass().equals(getClass())) {
			return asString().equals(((RGTask)obj).asString());
		} else {
			return false;
		}
	}
	
	@Override
	public final int hashCode() {
		// Hashes the same string that equals compares, so the ID must not change while the task
		// sits in a scheduler's HashSet.
		return asString().hashCode();
	}

	@Override
	public final Element exportConfig(Document dom, Element parentElement) {
		// class is written first because RGTaskScheduler reads it to create the instance before
		// calling importConfig. A null username is written as Unknown.
		Element taskElement = RGExpoertableUtil.createElement(dom, parentElement, "task", null);
		RGExpoertableUtil.createElement(dom, taskElement, "class", getClass().getName());
		RGExpoertableUtil.createElement(dom, taskElement, "taskId", getTaskId());
		RGExpoertableUtil.createElement(dom, taskElement, "user", Utils.nvl(getUsername(), "Unknown"));
		RGExpoertableUtil.createElement(dom, taskElement, "suspended", (this.isSuspended())+"");
		getSchedule().exportConfig(dom, taskElement);
		getDetails().exportConfig(dom, taskElement);
		return RGExpoertableUtil.getResult(dom, parentElement, "task");
	}

	@Override
	public final void importConfig(Element config) {
		if (config == null || "".equals(config)) {
			logger.critical("got empty config!");
			return;
		}
		try {
			Element root = config;
			// taskId, schedule and details are required: if one is missing, get(0) throws and the
			// outer catch logs it, but fields already read keep their new values.
			taskId = DOMUtil.getOneLevelElementsByTagName(root,"taskId").get(0).getTextContent();
			try {
				List<Element> nl = DOMUtil.getOneLevelElementsByTagName(root,"user");
				if (!nl.isEmpty()) {
					username = nl.get(0).getTextContent();
				} else {
					username = "Unknown";
				}
			} catch (Throwable e) {
				username = "Unknown";
			}
			Element scheduleElement = DOMUtil.getOneLevelElementsByTagName(root,"schedule").get(0);
			Element detailsElement = DOMUtil.getOneLevelElementsByTagName(root,"details").get(0);
			List<Element> nl = DOMUtil.getOneLevelElementsByTagName(root,"suspended");
			// Optional: without the element the current flag is kept. Any text other than true, in
			// any case, reads as false.
			if (nl.size() > 0) {
				setSuspended(Boolean.valueOf(nl.get(0).getTextContent()));
			}
			setTaskId(taskId);
			getSchedule().importConfig(scheduleElement);
			getDetails().importConfig(detailsElement);
		} catch (Throwable e) {
			logger.critical("failed to imoprt task configuration for: " + config);
		}
	}

	public final boolean isSuspended() {
		return suspended;
	}

	public final void setSuspended(boolean suspend) {
		this.suspended = suspend;
	}

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

	@Override
	public String getSearchString() {
		// Joins ID, user, suspended flag and the schedule's short description with #, for example
		// nightly#admin#false# followed by the description.
		return taskId + "#" + username + "#" + suspended + 
				"#" + getSchedule().getShortDescription();
	}

}
