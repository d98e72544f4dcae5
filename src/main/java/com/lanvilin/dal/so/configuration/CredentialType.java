package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

import java.util.List;
import java.util.Set;

/**
 * Comparable for ordering types. getSortedPropertyTypes returns all the property types as a sorted
 * list.
 */
public interface CredentialType extends ServiceObject, Comparable<CredentialType> {

	/**
	 * get the description
	 * 
	 * @return the description
	 */
	public String getDescription();

	/**
	 * get the presentation name
	 * 
	 * @return the presentation name
	 */
	public String getPresentationName();

	/**
	 * get the property types related to credential type
	 * 
	 * @return the property types
	 */
	public Set<CredentialPropertyType> getPropertyTypes();

	/**
	 * get the property types in sorted order
	 * 
	 * @return a sorted list of all property types
	 */
	public List<CredentialPropertyType> getSortedPropertyTypes();

}
