/*
 * Registers the MediatorManager singleton for the mediator alive and connect bridge events, which
 * also builds the singleton and starts its background task. It also adds a listener that, before
 * an application restart, sends a restart request to mediators.
 */
package com.lanvilin.remote.client.mediator;

import com.lanvilin.commons.function.bridge.BridgeManager;
import com.lanvilin.commons.initializer.InitializerInterface;
import com.lanvilin.commons.listener.EventListener;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.MediatorFactory;
import com.lanvilin.dal.so.topology.Mediator;

public class MediatorManagerInitializer implements InitializerInterface {

	/*
	 * (non-Javadoc)
	 * @see com.lanvilin.commons.initializer.InitializerInterface#initialize()
	 */
	@Override
	public void initialize() {
		BridgeManager.registerListener(BridgeManager.Event.MEDIATOR_ALIVE, MediatorManager.getInstance());		
		BridgeManager.registerListener(BridgeManager.Event.MEDIATOR_CONNECT, MediatorManager.getInstance());		
		
		EventManager.registerListener(EventManager.Event.APPLICATION_BEFORE_RESTART, new RestartMediatorsListener());
	}

	/**
	 * restart all mediators
	 */
	public static class RestartMediatorsListener implements EventListener {
		private static final ContLogger logger = ContLogger.getLogger(RestartMediatorsListener.class);

		/* (non-Javadoc)
		 * @see com.lanvilin.commons.listener.EventListener#update(com.lanvilin.commons.listener.EventManager.Event, java.lang.Object[])
		 */
		@Override
		public void update(EventManager.Event event, Object... objects) throws Exception {
			TransactionScope s = new TransactionScope();
			try{
				logger.info("sending restart action to mediators");
				// Every mediator is listed inside one transaction scope, and each one whose name
				// is not exactly "Local Scan Server" gets a restart request.
				for(Mediator m: MediatorFactory.findAll()){
					if(!"Local Scan Server".equals(m.getName()))
						MediatorManager.getInstance().sendDoRestart(m.getId());
				}				
			}finally{
				s.close(true);
			}			
		}
	}

}
