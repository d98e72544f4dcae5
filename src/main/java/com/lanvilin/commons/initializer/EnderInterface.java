package com.lanvilin.commons.initializer;

/**
 * Interface for closing of modules (resource leeks watch)
 */
public interface EnderInterface 
{

	/**
	 * This method will be called by static initializer on shutdown.
	 */
	public void terminate();
}
