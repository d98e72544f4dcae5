/*
 * Contract for a unit of work that runs on demand, signals failure through
 * ExecutionFailedException, and exposes its parameter map.
 */
package com.lanvilin.external.notification.interfaces;

import com.lanvilin.external.notification.ExecutionFailedException;

import java.io.Serializable;
import java.util.Map;

public interface Task {

	public void execute() throws ExecutionFailedException;

	public Map<String, Serializable> getParams();
}
