/*
 * Decouples parts of the system through a static table mapping each Event to at most one
 * BridgeListener. Callers fire an event with executeEvent and get the listener's result cast to
 * the requested type. A missing listener or any thrown error yields null, and errors are logged.
 */
package com.lanvilin.commons.function.bridge;

import com.lanvilin.commons.util.logging.ContLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge manager between 2 parts of the system 
 */
public class BridgeManager {

	private static ContLogger logger = ContLogger.getLogger(BridgeManager.class);
	
	public static enum Event { 
		CREATE_REPORT_ON_SINGLE_TICKET,
		
		SEND_TICKET_ACTION,
		
		GAP_PURE_TICKET_SUMMARY,
		
		MEDIATOR_ALIVE,
		
		MEDIATOR_CONNECT,
		
		MEDIATOR_RECEIVING_DATA,
		
		HOST_CONFIGURATION_DIFFERENTCES_GAPS,

		SERVER_STATUS_REPORT,
		
		IS_SFA_SUPPORTED,
		
		LICENSE_INFO,
		
		DYNAMIC_REPORT_RUN
	
	}; 
	
	private static Map<Event, BridgeListener> keyToListeneersMap = new HashMap<Event, BridgeListener>();
	
	/**
	 * Register a bridge listener
	 */
	public static void registerListener(Event key, BridgeListener listener) { 
		// A second registration for the same event replaces the first.
		keyToListeneersMap.put(key, listener);
	}
	
	/**
	 * Execute an event
	 */
	public static <C> C executeEvent(Class<C> clazz, Event key, Object... objects) { 
		try {
			BridgeListener listener = keyToListeneersMap.get(key);
			if (listener == null) return null;
			// The cast is unchecked, so a result of the wrong type fails at the caller, not inside
			// this try; clazz only fixes the return type.
			return (C)listener.execute(key, objects);
		} catch (Throwable e) {
			logger.alert("Exception has occurred during processing of event topic " + key, e);
			return null;
		}
	}
	
	
}
