/*
 * Joins the Task contract with ValueObject, declaring no members of its own.
 */
package com.lanvilin.dal.vo.notification;

import com.lanvilin.dal.so.notification.Task;
import com.lanvilin.dal.vo.ValueObject;

public interface TaskVO extends Task, ValueObject {
	
}
