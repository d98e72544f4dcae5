/*
 * Combines ValueObject with TaskScheduling; both task factories create and persist this type.
 */
package com.lanvilin.dal.vo.topology;

import com.lanvilin.dal.so.topology.TaskScheduling;
import com.lanvilin.dal.vo.ValueObject;

public interface TaskSchedulingVO extends ValueObject, TaskScheduling {

}
