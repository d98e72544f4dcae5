package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

/**
 * Belongs to a single ConnMethodType and links to a CmtPropertyType. isMandatoryProperty marks the
 * values a method must have.
 */
public interface ConnMethodPropertyType extends ServiceObject, Comparable<ConnMethodPropertyType> {

	/**
	 * get the property type name
	 * 
	 * @return the type name
	 */
	public String getName();

	/**
	 * get the connection method type related
	 * 
	 * @return the related connection method type
	 */
	public ConnMethodType getRelatedConnMethodType();

	/**
	 * get the CMT property type that this property type is related to
	 * 
	 * @return the CMT property type
	 */
	public CmtPropertyType getCMTPropertyType();

	/**
	 * get the description for the type
	 * 
	 * @return type description
	 */
	public String getTypeDesc();

	/**
	 * get the type info
	 * 
	 * @return type info
	 */
	public String getTypeInfo();

	/**
	 * check if the property is mandatory
	 * 
	 * @return true if property is mandatory
	 */
	public boolean isMandatoryProperty();
}
