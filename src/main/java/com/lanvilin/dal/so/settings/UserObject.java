/*
 * Interface for a record tied to a user that holds a data string, tagged with a type name and an
 * object GUID.
 */
package com.lanvilin.dal.so.settings;

import com.lanvilin.dal.so.ServiceObject;

/**
 * User objects represent system users
 * 
 */
public interface UserObject extends ServiceObject {

	@Override
	public Integer getId();

	public User getUser();
	
	public String getObjectGUID();
	
	public String getType();
	
	public String getData();
	
	public void setData(String data);
	
	public enum UserObjectType {
		HOST_CONFIGURATION_WORKSHEET
	}
}
