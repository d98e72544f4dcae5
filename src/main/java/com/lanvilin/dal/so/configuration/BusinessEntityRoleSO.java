package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

/*
 * BusinessEntityRoleSO
 * to define how a user gets in contact with part of the infrastructure, like user 
 * to a service or accountant to a service or whatever...
 */

public interface BusinessEntityRoleSO extends ServiceObject {
	/*
	 * the name of the role
	 */
	public String getName();

	/**
	 * the importance of some business entity defined by the concerning
	 * Business Entity Role
	 * 
	 * @return the importance
	 */
	public int getImportance();

	/**
	 * if a role is default
	 * 
	 * @return the default flag
	 */
	public byte getIsDefault();

	/*
	 * set the role's name
	 */
	public void setName(String name);

	/*
	 * the importance of some business entity defined by the concerning
	 * Business Entity Role
	 */
	public void setImportance(int importance);
}
