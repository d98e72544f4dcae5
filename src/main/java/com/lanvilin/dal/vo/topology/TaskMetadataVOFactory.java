/*
 * Creates, loads, lists, saves and deletes TaskSchedulingHib records through HibernateHome. It
 * gives the same create, findById and save results as TaskSchedulingVOFactory and adds delete and
 * an unfiltered listing.
 */
package com.lanvilin.dal.vo.topology;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.topology.TaskSchedulingHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

public class TaskMetadataVOFactory {


	/** creates a new TaskSchedulingVO */
	public static TaskSchedulingVO create() {
		return new TaskSchedulingHib();
	}

	/** returns TaskSchedulingHib with this ID */
	public static TaskSchedulingVO findById(Integer id) throws ObjectNotFoundException {
		return (TaskSchedulingVO)HibernateHome.findById(id, TaskSchedulingHib.class.getName());
	}


	public static List<TaskSchedulingVO> findByExample(TaskSchedulingVO metaDataVO) {
		return null;
	}

	/**
	 * Returns every TaskSchedulingHib row as a raw List, using the fully qualified class name as
	 * the entity name.
	 */
	public static List getValueObjectList() {
		return HibernateHome.findAll(TaskSchedulingHib.class.getName());
	}


	/** saves TaskSchedulingVO to the DB */
	public static void save(TaskSchedulingVO taskmetadataVO) {
		HibernateHome.save(taskmetadataVO);
	}

	/** deletes TaskSchedulingVO from the DB */
	public static void delete(TaskSchedulingVO taskmetadataVO) {
		HibernateHome.delete(taskmetadataVO);
	}
}
