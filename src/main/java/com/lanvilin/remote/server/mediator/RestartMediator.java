/*
 * Restarts the mediator by running a new JVM on mediator.jar with the argument "restart", then
 * exits the current process. With an empty time zone and a lib dir of "lib/", the command is "java
 * -Xmx512m -jar lib/mediator.jar restart".
 */
package com.lanvilin.remote.server.mediator;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.util.ProcessExec;
import com.lanvilin.commons.util.logging.ContLogger;

public abstract class RestartMediator {

	private static final ContLogger logger = ContLogger.getLogger(RestartMediator.class);
	
	public static final void restart() throws Exception{
		logger.info("restarting mediator...");
		StringBuilder sb = new StringBuilder();
		sb.append("java ");
		// The time zone flag is added only when ProductName returns a non-empty zone.
		if (!ProductName.getTimeZone().equals("")){
			sb.append("-Duser.timezone="+ProductName.getTimeZone()+" ");
		}
		sb.append("-Xmx512m -jar ");
		// The lib dir is joined directly to "mediator.jar", so it has to end with a path
		// separator.
		sb.append(ProductName.getLibDir());
		sb.append("mediator.jar restart");
		logger.info("running command "+sb.toString());
		// Waits up to 60000 ms; once this returns, the process logs and exits with status 0
		// whatever the outcome, while an exception thrown here skips the exit and reaches the
		// caller.
		ProcessExec.executeWaitTimeout(sb.toString(), 1 * 60 * 1000L); // 1 minute timeout
		logger.info("Mediator did not restart. Exiting...");
		System.exit(0);
	}
	
}
