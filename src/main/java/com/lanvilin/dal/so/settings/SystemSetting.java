package com.lanvilin.dal.so.settings;

import com.lanvilin.dal.so.ServiceObject;

/**
 * This is a repository for general settings for the system.
 * Name is made unique. Settings can include values such as
 * "dateformat" or "numberformat"
 *
 */
public interface SystemSetting extends ServiceObject {

	/**
	 * 
	 * SETID According to Hibernate-Style
	 * @param id id
	 */
	public void setId(Integer id);
	
	/**
	 * The name is the key findByName looks up; the value is held as plain text.
	 */
	public String getName();

	public void setName(String name);

	public String getValue();

	public void setValue(String value);

}
