/*
 * Wraps one stored task row. It holds the row's schedule, enabled flag, last execution time,
 * params map and Task class name, and builds the runnable Task reflectively from that class name.
 * One constructor loads all of this from a TaskHib row, unpacking the schedule and deserializing
 * the params blob; the other starts an unsaved task of a given type. execute runs the inner Task,
 * then stamps the time and saves. save writes the fields back, either merged into the loaded row
 * or as a new row. The setters change only memory until save is called.
 */
package com.lanvilin.external.notification;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.hib.notification.TaskHib;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.notification.TaskFactory;
import com.lanvilin.dal.so.notification.TaskType;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.external.notification.interfaces.Task;
import com.lanvilin.external.notification.schedule.Schedule;
import com.lanvilin.external.notification.schedule.ScheduledTask;
import com.lanvilin.external.notification.schedule.TaskUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.Hibernate;

/**
 * the internal ScheduledTask implementation. deals with schedule management
 * and persistence
 */
public class ScheduledTaskImpl implements ScheduledTask {

	private static final ContLogger log = ContLogger.getLogger(ScheduledTaskImpl.class);

	/**
	 * Never reassigned in this class, so save creates a new row whenever back is null.
	 */
	private boolean recreate = true;

	private TaskHib back = null;
	/**
	 * Stays -1 unless loaded from a row; save does not read an id back.
	 */
	private int id = -1;
	private Schedule schedule = null;
	private boolean isEnabled = true;
	private Date lastExecuted = new Date(0);
	private String className;
	private Task task = null;
	private Map<String, Serializable> params;
	private TaskType type = TaskType.GENERAL;

	public ScheduledTaskImpl(TaskType taskType){
		this.params = new HashMap<String,Serializable>();
		this.type = taskType;
	}

	/**
	 * Create a ScheduledTask with a task DB entry
	 */
	public ScheduledTaskImpl(TaskHib task) throws IOException, SQLException, ClassNotFoundException {
		populateFieldsFromHib(task);
	}

	/**
	 * The order matters. The schedule must be set before setLastExecuted, which forwards the time
	 * to it, and params must be read before setClassName, whose Task constructor receives the
	 * params map.
	 */
	private void populateFieldsFromHib(TaskHib task) throws IOException,
		SQLException, ClassNotFoundException {
		back = task;
		params = new HashMap<String,Serializable>();
		id = back.getId();
		isEnabled = back.getEnabled()==1;
		type = TaskType.findTaskTypeByValue(back.getType());

		// create schedule
		setSchedule(TaskUtil.unpackSchedule(back.getSchedule()));
		setLastExecuted(back.getLastExecuted());

		// initialize params
		ObjectInputStream ois = new ObjectInputStream(back.getParams().getBinaryStream());
		setParams((Map<String,Serializable>) ois.readObject());
		ois.close();

		setClassName(back.getClassName());


	}

	@Override
	public void execute() throws ExecutionFailedException {
		ExecutionFailedException failure = null;
		try {
			task.execute();
		} catch (Throwable e) {
			log.alert("Task Execution Failed", e);
			failure = new ExecutionFailedException();
		}
		if (schedule != null) {
			setLastExecuted(new Date());
			TransactionScope scope = new TransactionScope();
			try {
				save();
			} catch (IOException e) {
				log.alert("failed saving task", e);
				return;
			} finally {
				scope.close();
			}
		}
		if (failure != null) {
			throw failure;
		}
	}
    @Override
	public void skipOneExecution() {
		if (schedule != null) {
			setLastExecuted(new Date());
			TransactionScope scope = new TransactionScope();
			try {
				save();
			} catch (IOException e) {
				log.alert("failed saving task", e);
				return;
			} finally {
				scope.close();
			}
		}
    }

	@Override
	public Schedule getSchedule() {
		return schedule;
	}

	@Override
	public long lastTimeExecuted() {
		return lastExecuted.getTime();
	}
	
	/**
	 * Persist this task
	 */
	public void save() throws IOException {
		// On the merge path the row is reloaded first. If that load throws, the error is logged,
		// back keeps its old object, merge stays false, and TaskFactory.save receives that object.
		boolean merge = false;
		if (back == null && this.recreate) {
			log.info("Creating new task");
			back = (TaskHib) TaskFactory.create(type);
		} 
		else {
			try {
				back = (TaskHib) HibernateHome.load(back);
				merge = true;
			}
			catch (Throwable t){
				log.alert("",t);
			}
		}
		if (back == null){
			return;
		}
		back.setClassName(className);
		back.setEnabled((byte)(isEnabled?1:0));
		back.setLastExecuted(lastExecuted);
		// Java serialization of the params map into a byte array, wrapped as a Blob;
		// populateFieldsFromHib reads it back with ObjectInputStream.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		
		oos.writeObject(params);
		oos.close();
		byte[] data = baos.toByteArray();
		
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		
		Blob blob =  Hibernate.createBlob(bais);
		
		back.setParams(blob);
		// A schedule must have been set before save, since it is packed here.
		back.setSchedule(schedule.pack());
		
		// now merge or save
		if (merge){
			TaskFactory.merge(back);
		}
		else{
			TaskFactory.save(back);
		}
	}
	
	/**
	 * Remove this task from DB
	 */
	public void delete(){
		// Reloads the row, then deletes it; any error, including one for a task that was never
		// saved, is logged and not thrown.
		try {
			back = (TaskHib) HibernateHome.load(back);
			TaskFactory.delete(back);
		}
		catch (Throwable t){
			log.alert("",t);
		}
	}

	@Override
	public boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * Set enabled state (does NOT persist automatically)
	 * @param isEnabled
	 */
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	/**
	 * Will return the epoch (time 0) in case the task was never executed
	 */
	public Date getLastExecuted() {
		return lastExecuted;
	}

	/**
	 * Set last-executed time (does NOT persist automatically)
	 * @param lastExecuted
	 */
	public void setLastExecuted(Date lastExecuted) {
		this.lastExecuted = lastExecuted;
		// The time is forwarded to the schedule, so setSchedule must come first, and lastExecuted
		// must not be null.
		schedule.setLastExecution(lastExecuted.getTime());
	}

	/**
	 * Returns the task parameters
	 */
	@Override
	public Map<String, Serializable> getParams() {
		return params;
	}

	/**
	 * Sets the task parameters (serialized into a blob on save)
	 * @param params
	 */
	public void setParams(Map<String, Serializable> params) {
		this.params = params;
	}

	public String getClassName() {
		return className;
	}
	

	public void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}
	/**
	 * Builds a new instance of the named class through its public constructor that takes a Map,
	 * passing the params map held at this moment; a later setParams does not reach that instance.
	 * If reflection fails or the class does not implement Task, the failure is logged and the
	 * previous inner task, or null, is kept.
	 */
	public void setClassName(String className) {		
		this.className = className;
		Object o;
		try {
			o = Class.forName(this.className).getConstructor(new Class[]{Map.class}).newInstance(new Object[]{params});
			if (!(o instanceof Task)){
				log.alert("class "+this.className+" does not implement Task interface");
			}
			else{
				task = (Task)o;
			}
		} catch (InstantiationException e) {
			log.alert("failed creating task object", e);
		} catch (IllegalAccessException e) {
			log.alert("failed creating task object", e);
		} catch (ClassNotFoundException e) {
			log.alert("failed creating task object", e);
		} catch (IllegalArgumentException e) {
			log.alert("failed creating task object", e);
		} catch (SecurityException e) {
			log.alert("failed creating task object", e);
		} catch (InvocationTargetException e) {
			log.alert("failed creating task object", e);
		} catch (NoSuchMethodException e) {
			log.alert("failed creating task object", e);
		}
	}

	/**
	 * This method should only be used to verify the type of the task (or for running it).
	 * In any other occasion - set the task parameters in the Scheduled task
	 */
	@Override
	public Task getInnerTask() {
		return task;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public TaskType getTaskType() {
		return type;
	}


}
