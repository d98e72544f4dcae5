/*
 * Background task that polls for queued mediator requests. The constructor creates the output
 * directory, reads the poll interval and registers itself with the thread manager. Its run loop
 * drains every pending request through MediatorManager.handleNextRequest and then sleeps.
 */
package rg.mediator.manager;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.commons.util.threadPool.RGMandatoryRunnable;
import com.lanvilin.commons.util.threadPool.RGThreadManager;

import java.io.File;

public class RequestHandlerTimer implements RGMandatoryRunnable {

	private static final ContLogger logger = ContLogger.getLogger(RequestHandlerTimer.class);
	/**
	 * Milliseconds between polls, replaced by request.check.time.interval when set. A non-numeric
	 * value makes Integer.parseInt throw before the task is registered.
	 */
	int timeInterval = 10000;
	
	public RequestHandlerTimer() {
		logger.info("Starting RequestHandler thread");
		try{
			new File("output").mkdirs();
		}catch(Throwable t){}
		
		String timeIntervalString = SystemSettings.getProperty("request.check.time.interval");
		if(timeIntervalString != null)
			timeInterval = Integer.parseInt(timeIntervalString);

		RGThreadManager.getInstance().addMandatoryTask(this);	
		
	}
	
	@Override
	public String getTaskName() {
		return ProductName.getProductFamily() + ".Mediator.ManagerRequest";
	}

	@Override
	public boolean isDaemon() {
		return true;
	}

	@Override
	public boolean isShouldStop() {
		return false;
	}

	@Override
	public boolean isShowStopper() {
		return true;
	}


	@Override
	public void run() {
		// Never exits, and isShouldStop always returns false. Both a Throwable from request
		// handling and an interrupt during sleep are logged, so polling resumes either way.
		while (true) {
			try {
				while (MediatorManager.handleNextRequest()) {
					if (logger.isDebugEnabled()) logger.debug("START handling next request...");
				}
			} catch(Throwable t) {
				logger.critical("ERROR: request handler thread crashed", t);
			}
			try {
				Thread.sleep(timeInterval);
			} catch (InterruptedException e) {
				logger.alert("Mediator.ManagerRequest can not sleep ", e);
			}
		}
	}

	@Override
	public int getTaskPriority() {
		return 5;
	}
}
