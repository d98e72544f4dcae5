package com.lanvilin.dal.vo.topology;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.topology.TaskSchedulingHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

/**
 * Allows to create TaskSchedulingVO and handle persistence
 */
public class TaskSchedulingVOFactory {

	/** returns TaskScheduling with this id */
	public static TaskSchedulingVO findById(Integer id) throws ObjectNotFoundException {
		return (TaskSchedulingVO)HibernateHome.findById(id, TaskSchedulingHib.class.getName());
	}

	/** creates new TaskScheduling */
	public static TaskSchedulingVO create() {
		return new TaskSchedulingHib();
	}

	/** saves TaskScheduling */
	public static void save(TaskSchedulingVO taskSchedulingVO) {
		// Saved as given; nothing is validated or defaulted first, unlike requests and responses.
		HibernateHome.save(taskSchedulingVO);
	}

	/** returns all Task Schedules in DB */
	public static List<TaskSchedulingVO> findAll() {
		// A new, unsaved instance is the example used to fetch all task schedules.
		TaskSchedulingVO taskSchedulingVO = create();
		return (List<TaskSchedulingVO>)HibernateHome.findByExample(taskSchedulingVO);

	}
}
