package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

/**
 * CMTPropertyType Service Object
 * 
 */

public interface CmtPropertyType extends ServiceObject {

	/**
	 * get the id of the property type
	 * 
	 * @return the property type id
	 */
	public Integer getId();

	/**
	 * get the description for the type
	 * 
	 * @return type description
	 */
	public String getTypeDesc();

	/**
	 * get the property type info
	 * 
	 * @return type info
	 */
	public String getInfo();
}
