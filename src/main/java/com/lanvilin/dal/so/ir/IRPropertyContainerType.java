package com.lanvilin.dal.so.ir;

import com.lanvilin.dal.so.ServiceObject;

import java.io.Serializable;
import java.util.Set;

/**
 * Property container types are used as types for IR properties, which are in
 * turn added to either IR connections or IR items.
 * 
 * @see Comparable
 */
public interface IRPropertyContainerType extends Comparable, ServiceObject, Serializable {
	/**
	 * Redeclared with Integer so every container type, including IRPropertyType, exposes an
	 * Integer id. This matches the Integer taken by IRItemTypeFactory.findById and
	 * IRPropertyTypeFactory.findById.
	 */
	@Override
	public Integer getId();
	
	/**
	 * Gets all the possible property types of this container type
	 * 
	 * @return
	 */
	public Set<? extends IRPropertyType> getPossiblePropertyTypes();
	
	/**
	 * Gets all the possible property types that are keys of this container type
	 * 
	 * @return
	 */
	public Set<? extends IRPropertyType> getKeyPropertyTypes();
	
	/**
	 * Gets all the possible property types that are MANDATORY (NOT OPTIONAL) in 
	 * this container type.
	 * 
	 * @return
	 */
	public Set<? extends IRPropertyType> getMandatoryPropertyTypes();

	/**
	 * Gets all the possible property types that are OPTIONAL (NOT MANDATORY)
	 * in this container type
	 *
	 * @return Set of property types
	 */
	public Set<? extends IRPropertyType> getOptionalPropertyTypes();
	
	/**
	 * Gets the property type with a given name.
	 * 
	 * @param propertyTypeName
	 * @return
	 */
	public IRPropertyType getPropertyTypeByPropertyTypeName(String propertyTypeName);
	
	/**
	 * Get a unique name for this container type
	 * 
	 * @return
	 */
	public String getName();
}
