package com.lanvilin.dal.so.topology;

import com.lanvilin.dal.so.ServiceObject;

/**
 * An interface which represents an address
 */
public interface Address extends ServiceObject
{
	/**
     * Sets the ID of the Object
     * 
     * @param id {@link Integer}
     */
    public void setId(Integer id);
    
	/**
	 * get the address details
	 * 
	 * @return {@link String}
	 */
	public String getDetails();

	/**
	 * set the address details
	 * 
	 * @param details {@link String}
	 */
	public void setDetails(String details);
}
