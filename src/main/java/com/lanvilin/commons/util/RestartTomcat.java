package com.lanvilin.commons.util;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.logging.ContLogger;

/**
 * Restart the tomcat system
 * 
 * 
 */
public abstract class RestartTomcat {
	private static final ContLogger logger = ContLogger
			.getLogger(RestartTomcat.class);

	/**
	 * Restart the tomcat system, this cause service to stop serving clients and
	 * should be used sparingly
	 * 
	 * Warning, This relies on a specific version of the "rg-autoupdate" project
	 * 
	 * @throws Exception
	 */
	public static final void restart() throws Exception {

		// Listeners are notified before the restart command runs.
		EventManager.notifyEvent(EventManager.Event.APPLICATION_BEFORE_RESTART);

		logger.info("restarting tomcat...");

		StringBuilder sb = new StringBuilder();

		sb.append("java ");
		// The timezone flag is added only when one is configured.
		if (!ProductName.getTimeZone().equals("")) {
			sb.append("-Duser.timezone=" + ProductName.getTimeZone() + " ");
		}
		sb.append("-Xmx512m -jar ");
		// The lib dir is concatenated directly, so it must end with a path separator.
		sb.append(ProductName.getLibDir());
		sb.append("rg-autoupdate.jar restart_only");

		logger.info("running command " + sb.toString());

		// Throws TimeoutErrorException if the command is still running after 60000 ms.
		ProcessExec.executeWaitTimeout(sb.toString(), DurationFormatter.MS_IN_MIN);

	}
}
