package com.lanvilin.dal.vo.notification;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.notification.TaskHib;
import com.lanvilin.dal.so.notification.TaskType;
import com.lanvilin.dal.vo.HibernateHome;

/**
 * Static entry points for Task entities. Every method either builds a TaskHib or passes the call
 * to HibernateHome.
 */
public class TaskVOFactory {
	/**
	 * Creates an empty task entity of the given type
	 * 
	 * @see TaskVO
	 * @return TaskHib
	 */
	public static TaskVO create(TaskType type) {
		TaskVO request = new TaskHib();
		// Stores the enum's value() rather than the enum itself, so a null type throws
		// NullPointerException before anything is returned.
		request.setType(type.value());
		return request;
	}
	
	/**
	 * Finds a specific TaskVO by ID.
	 * 
	 * @param _id 					Id of persisted entity
	 * @return TaskVO				Returns specific Task
	 * @throws ObjectNotFoundException	couldn't find object with id {@link Integer} _id
	 */
	public static TaskVO findById(Integer _id) throws ObjectNotFoundException {
		// The lookup is keyed on the TaskHib class name, the same type create() builds, so the
		// cast to TaskVO matches it.
		return (TaskVO) HibernateHome.findById(_id,TaskHib.class.getName());
	}
	
	/**
	 * Saves a TaskVO
	 * 
	 * @param taskVO		Task to save
	 */
	public static void save(TaskVO taskVO) {
		HibernateHome.save(taskVO);
	}
	
	/**
	 * Deletes a TaskVO
	 * 
	 * @param taskVO		Task to delete
	 */
	public static void delete(TaskVO taskVO) {
		HibernateHome.delete(taskVO);
	}
	
	/**
	 * Merges a TaskVO
	 * 
	 * @param taskVO		Task to merge
	 */
	public static void merge(TaskVO taskVO) {
		HibernateHome.merge(taskVO);
	}
}
