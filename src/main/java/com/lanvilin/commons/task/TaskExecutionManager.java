package com.lanvilin.commons.task;

import java.util.List;
import java.util.Map;

public interface TaskExecutionManager {

	/**
	 * The codes chain to 1, 2 and 3. -1 lies outside that range and marks a request that was never
	 * created.
	 */
	public static final int COMPLETED_SUCCESFULLY = 1;
	public static final int COMPLETED_WITH_ERRORS = COMPLETED_SUCCESFULLY + 1;
	public static final int FAILED = COMPLETED_WITH_ERRORS + 1;
	public static final int REQUEST_WAS_NOT_CREATED = -1;

	/*
	 * tell implementation to execute specific tasks with this IDs
	 * 
	 * 
	 * @param idsByProbe
	 *            Map of (probeId->IDs of values to be executed), ex. {1->[1,2],
	 *            2->[1,2,3]}
	 */
	public int executeByIds(Map<Integer, List<Integer>> idsByProbe);

	/*
	 * tell implementation to execute all tasks
	 */
	public int executeAll();
}
