package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

/**
 * One value of a credential, typed by a CredentialPropertyType. setValue changes the value, and
 * the type stays fixed.
 */
public interface CredentialProperty extends ServiceObject {

	/**
	 * get the credential property type name
	 * 
	 * @return the name
	 */
	public String getName();

	/**
	 * get the property value
	 * 
	 * @return the value
	 */
	public String getValue();

	/**
	 * set the value related to the property
	 * 
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value);

	/**
	 * get the credential property type
	 * 
	 * @return the type
	 */
	public CredentialPropertyType getType();

	/**
	 * get string representation for the property
	 * 
	 * @return the string representation
	 */
	public String toString();
}
