/*
 * Translates TaskExecutionManager status codes into a display label and an icon file name, from
 * two maps filled once in the static block.
 */
package com.lanvilin.commons.task;

import com.lanvilin.commons.util.Utils;

import java.util.HashMap;
import java.util.Map;

public abstract class TaskExecutionManagerHelper {
	private static Map<Integer, String> statusMap = new HashMap<Integer, String>();
	private static Map<Integer, String> iconMap = new HashMap<Integer, String>();

	static {
		statusMap.put(TaskExecutionManager.COMPLETED_SUCCESFULLY, "Completed successfully");
		statusMap.put(TaskExecutionManager.COMPLETED_WITH_ERRORS, "Completed with errors");
		statusMap.put(TaskExecutionManager.FAILED, "Failed");
		statusMap.put(TaskExecutionManager.REQUEST_WAS_NOT_CREATED, "Request was not created");

		iconMap.put(TaskExecutionManager.COMPLETED_SUCCESFULLY, "LED_green.gif");
		iconMap.put(TaskExecutionManager.COMPLETED_WITH_ERRORS, "LED_yellow.gif");
		iconMap.put(TaskExecutionManager.FAILED, "LED_red.gif");
		// A request that was not created shares the green icon with success.
		iconMap.put(TaskExecutionManager.REQUEST_WAS_NOT_CREATED, "LED_green.gif");
	}

	public static String getStatusPresentationValue(
			int taskExecutionManagerStatus) {
		// An unmapped code finds no entry, so "Unknown" is the fallback given to Utils.nvl; for
		// example status 0 gives "Unknown".
		return Utils.nvl(statusMap.get(taskExecutionManagerStatus), "Unknown");
	}

	public static String getStatusIcon(int taskExecutionManagerStatus) {
		// Same lookup, with the gray icon as the fallback.
		return Utils.nvl(iconMap.get(taskExecutionManagerStatus),
				"LED_gray.gif");
	}

}
