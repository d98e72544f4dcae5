package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

import java.util.Set;

/**
 * Comparable so types can be ordered. Its related property types are the ones
 * ConnMethod.addProperty accepts for methods of this type.
 */
public interface ConnMethodType extends ServiceObject, Comparable<ConnMethodType> {

	/**
	 * get the name of the connection method type
	 * 
	 * @return the name
	 */
	public String getName();

	/**
	 * get the id of the connection method type
	 * 
	 * @return the connection method type id
	 */
	public Integer getId();

	/**
	 * get the related property types to the connection method type
	 * 
	 * @return the property type set
	 */
	public Set<ConnMethodPropertyType> getRelatedPropertyTypes();
}
