package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

/*
 * Business Entity Type Service Object represents a type of a business entity.
 * Business entities are divided into predefined types to simplify user experience managing it.
 */
public interface BusinessEntityType extends ServiceObject {

	/**
	 * Standard values to allow UI recognize them in some special cases
	 */
	public static final String DEFAULT_TYPE_BUSINESS_SERVICE = "Business Service";
	/**
	 * These names are compared as strings, so a stored type is recognised only if its name matches
	 * one of them exactly.
	 */
	public static final String DEFAULT_TYPE_APPLICATION = "Application";
	public static final String DEFAULT_TYPE_DIVISION = "Division";
	public static final String DEFAULT_TYPE_DATACENTER = "Datacenter";

	/**
	 * The type identifier in the database
	 * 
	 * @return the type Identifier
	 */
	public Integer getId();

	/**
	 * the entity type descriptive name
	 * 
	 * @return the type name
	 */
	public String getName();

	/**
	 * the entity type description
	 * 
	 * @return the type description
	 */
	public String getDescription();

	/**
	 * the entity icon path
	 * 
	 * @return the icon path
	 */
	public String getIconPath();

	/**
	 * Set the type name
	 * 
	 * @param name
	 *            the type name to set
	 */
	public void setName(String name);

	/**
	 * Set the type description
	 * 
	 * @param description
	 *            the type description to set
	 */
	public void setDescription(String description);

	/**
	 * Set the type icon path
	 * 
	 * @param iconPath
	 *            the type icon path to set
	 */
	public void setIconPath(String iconPath);

	/**
	 * check if this type can be modified or it is one of the reserved types
	 * 
	 * @return can this type modified
	 */
	public boolean isCanModify();

}
