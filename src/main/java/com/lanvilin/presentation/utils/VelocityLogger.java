package com.lanvilin.presentation.utils;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.presentation.layer.PresentationLayerManager;

import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogSystem;

public class VelocityLogger implements LogSystem 
{
	private static final ContLogger logger = ContLogger.getLogger(VelocityLogger.class);
	/**
	 * False until setInitializeFinished(true) is called.
	 */
	private boolean initializeFinished;
	
	public VelocityLogger() 
	{
		super();
		this.initializeFinished = false;
	}
	
	/**
	 * init does nothing.
	 */
	public void init(RuntimeServices runtimeServices) throws Exception 
	{		
	}
	
	/**
	 * Forwards a Velocity message to the application logger, lowering its level
	 * during initialization unless debug mode is on.
	 * @param msg - Log message to display.
	 */
	public void logVelocityMessage(int level, String msg)
	{
		// Before initialization finishes, and unless debug mode is on, each message drops one
		// level. For example, warn (2) becomes info and info becomes debug, while debug becomes -1
		// and falls to the default case.
		if (!initializeFinished && !PresentationLayerManager.isDebugMode()) {
			// To avoid INFO messages during the initialization of the presentation layer
			level--;
		}
		
		// 0 = debug, 1 = info, 2 = warn, 3 = error
		switch (level) {
		case DEBUG_ID: {
			logger.debug(msg);
			break;
		}
		case INFO_ID: {
			logger.info(msg);
			break;
		}
		case WARN_ID: {
			logger.alert(msg);
			break;
		}
		case ERROR_ID: {
			logger.critical(msg);
			break;
		}
		// Any level outside 0 to 3, including the -1 produced above, is logged through low().
		default: {
			logger.low(msg);
			break;
		}
		}
	}

	/**
	 * affects the level of the initialization messages
	 */
	public void setInitializeFinished(boolean initializeFinished) {
		this.initializeFinished = initializeFinished;
	}
}
