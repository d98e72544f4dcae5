package com.lanvilin.commons.function.bridge;

/**
 * Bridge listener is used by the bridge manager to execute an event
 */
public interface BridgeListener {

	/**
	 * Execute an event
	 */
	public Object execute(BridgeManager.Event event, Object... objects) throws Exception;
}
