package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

import java.util.List;

/**
 * Uses raw Comparable, so compareTo takes an Object. Each property type belongs to a single
 * CredentialType.
 */
public interface CredentialPropertyType extends ServiceObject, Comparable {

	/**
	 * get the id
	 * 
	 * @return the id
	 */
	public Integer getId();

	/**
	 * get the name
	 * 
	 * @return the name
	 */
	public String getName();

	/**
	 * get the related credential type
	 * 
	 * @return the related credential type
	 */
	public CredentialType getRelatedCredentialType();

	/**
	 * get the display priority
	 * 
	 * @return the priority
	 */
	public Integer getDisplayPriority();

	/**
	 * get the possible values
	 * 
	 * @return the list of values
	 */
	public List<String> getPossibleValues();

}
