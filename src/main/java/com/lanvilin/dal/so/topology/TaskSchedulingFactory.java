/*
 * Static entry point forwarding lookup, creation, saving and listing of TaskScheduling records to
 * TaskSchedulingVOFactory. Save casts to TaskSchedulingVO, so it accepts only objects from that
 * layer.
 */
package com.lanvilin.dal.so.topology;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.topology.TaskSchedulingVO;
import com.lanvilin.dal.vo.topology.TaskSchedulingVOFactory;

import java.util.List;

public class TaskSchedulingFactory {

    public static TaskScheduling findById(Integer id) throws ObjectNotFoundException {
        return TaskSchedulingVOFactory.findById(id);
    }

    public static TaskScheduling create() {
        return TaskSchedulingVOFactory.create();
    }

    public static void save(TaskScheduling taskScheduling) {
        TaskSchedulingVOFactory.save((TaskSchedulingVO) taskScheduling);
    }

    public static List<TaskScheduling> findAll() {
        // The raw List is handed back as List<TaskScheduling> without checking its elements.
        List taskSchedulings = TaskSchedulingVOFactory.findAll();
        return taskSchedulings;
    }

}
