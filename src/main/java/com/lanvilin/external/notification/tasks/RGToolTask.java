/*
 * Launches the RG tool through SystemUtils without waiting for it to finish, and reports any
 * exception as ExecutionFailedException. It takes no parameters: the constructor ignores its map
 * and getParams returns null.
 */
package com.lanvilin.external.notification.tasks;

import com.lanvilin.commons.util.SystemUtils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.external.notification.ExecutionFailedException;
import com.lanvilin.external.notification.interfaces.Task;

import java.io.Serializable;
import java.util.Map;

public class RGToolTask implements Task {

	private static ContLogger logger = ContLogger.getLogger(RGToolTask.class);

	@Override
	public void execute() throws ExecutionFailedException {
		logger.info("starting support tool");
		try	{
			SystemUtils.runRGToolAutomaticDontWait();
		} catch (Exception e) {
			// The caught exception is not attached as a cause; only the failure reaches the
			// caller.
			throw new ExecutionFailedException();
		}
	}

	@Override
	public Map<String, Serializable> getParams() {
		return null;
	}

	public RGToolTask(Map<String, Serializable> params) {
	}
}
