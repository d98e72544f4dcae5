/*
 * Static facade that hands each task operation to TaskVOFactory. create returns that factory's
 * object for a TaskType. save, merge and delete cast the Task to TaskVO, so any other
 * implementation throws ClassCastException.
 */
package com.lanvilin.dal.so.notification;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.notification.TaskVO;
import com.lanvilin.dal.vo.notification.TaskVOFactory;

public abstract class TaskFactory {

	public static Task create(TaskType type) {
		return TaskVOFactory.create(type);
	}

	public static void save(Task task) {
		TaskVOFactory.save((TaskVO) task);
	}

	public static void merge(Task task) {
		TaskVOFactory.merge((TaskVO) task);
	}
		
	public static void delete(Task task) {
		TaskVOFactory.delete((TaskVO) task);
	}
	
	public static Task findById(Integer id)throws ObjectNotFoundException {
		return TaskVOFactory.findById(id);
	}
	
}
