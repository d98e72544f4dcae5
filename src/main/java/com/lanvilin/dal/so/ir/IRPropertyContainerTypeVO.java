package com.lanvilin.dal.so.ir;

import com.lanvilin.dal.vo.ValueObject;
import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.util.Set;

/**
 * Property container types are used as types for IR properties, which are in
 * turn added to either IR connections or IR items.
 * 
 * @see Comparable
 */
public interface IRPropertyContainerTypeVO extends Comparable, ValueObject {
	/**
	 * Value-object counterpart of IRPropertyContainerType with the same queries, but it returns
	 * IRPropertyTypeVO. Unlike that interface, it does not itself extend Serializable or
	 * ServiceObject.
	 */
	@Override
	public Integer getId();
	
	/**
	 * Gets all the possible property types of this container type
	 * 
	 * @return
	 */
	public Set<? extends IRPropertyTypeVO> getPossiblePropertyTypes();
	
	/**
	 * Gets all the possible property types that are keys of this container type
	 * 
	 * @return
	 */
	public Set<? extends IRPropertyTypeVO> getKeyPropertyTypes();
	
	/**
	 * Gets all the possible property types that are MANDATORY (NOT OPTIONAL) in 
	 * this container type.
	 * 
	 * @return
	 */
	public Set<? extends IRPropertyTypeVO> getMandatoryPropertyTypes();

	/**
	 * Gets all the possible property types that are OPTIONAL (NOT MANDATORY)
	 * in this container type
	 *
	 * @return Set of property types
	 */
	public Set<? extends IRPropertyTypeVO> getOptionalPropertyTypes();
	
	/**
	 * Gets the property type with a given name.
	 * 
	 * @param propertyTypeName
	 * @return
	 */
	public IRPropertyTypeVO getPropertyTypeByPropertyTypeName(String propertyTypeName);
	
	/**
	 * Get a unique name of the container type
	 * 
	 * @return
	 */
	public String getName();
}
