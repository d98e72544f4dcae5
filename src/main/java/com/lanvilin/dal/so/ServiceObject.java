package com.lanvilin.dal.so;

/**
 * Service Object interface, this is the base interface for Service Objects
 * 
 */
public interface ServiceObject {

	/**
	 * get the id of the service object
	 * 
	 * @return the id
	 */
	public Object getId();

}
