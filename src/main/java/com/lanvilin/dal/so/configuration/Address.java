package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

/**
 * The address is kept as one concatenated details string, and AddressFactory.findByDetails matches
 * on that string.
 */
public interface Address extends ServiceObject {

	/**
	 * Set the identifier in the database
	 * 
	 * @param id
	 *            the identifier to set
	 */
	public void setId(Integer id);

	/**
	 * get the details concatenated from the Address fields
	 * 
	 * @return the address details
	 */
	public String getDetails();

	/**
	 * set the details concatenated from the Address fields
	 * 
	 * @param details
	 *            the address information to set
	 */
	void setDetails(String details);
}
