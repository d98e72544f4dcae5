package com.lanvilin.commons.listener;

/**
 * Interface for event listeners
 * 
 */
public interface EventListener 
{
	/**
	 * This method should be implemented to handle events
	 * @param eventTopic
	 * @param arguments
	 * @throws Exception 
	 */
	public void update(EventManager.Event eventTopic, Object...arguments) throws Exception;
}
