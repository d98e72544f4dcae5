package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

/**
 * One value for one property type on one connection method. Being Comparable lets callers sort a
 * method's properties.
 */
public interface ConnMethodProperty extends ServiceObject, Comparable<ConnMethodProperty> {

	/**
	 * get the id of the connection method property
	 * 
	 * @return the connection method property id
	 */
	public Integer getId();

	/**
	 * get the connection method that this property is related to
	 * 
	 * @return the connection method
	 */
	public ConnMethod getConnectionMethod();

	/**
	 * get the property type of this property
	 * 
	 * @return the connection method property type
	 */
	public ConnMethodPropertyType getType();

	/**
	 * get the property value
	 * 
	 * @return the property value
	 */
	public String getValue();

	/**
	 * get the property type name
	 * 
	 * @return the type name
	 */
	public String getTypeName();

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
	public String getTypeInfo();

}
