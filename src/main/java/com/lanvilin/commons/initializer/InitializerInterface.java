package com.lanvilin.commons.initializer;

/**
 * Interface for module initializer classes
 *
 */
public interface InitializerInterface 
{

	/**
	 * This method will be called by static initializer.
	 */
	public void initialize();
}
