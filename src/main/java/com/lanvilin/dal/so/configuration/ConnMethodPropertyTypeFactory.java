package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.ConnMethodPropertyTypeVOFactory;
import com.lanvilin.dal.vo.configuration.ConnMethodTypeVO;

/**
 * Factory to generate Connection Method property type object
 * 
 */
public abstract class ConnMethodPropertyTypeFactory {
	/**
	 * find the connection method property type for a given name and connection
	 * method type
	 * 
	 * @param name
	 *            the property type name
	 * @param connMethodType
	 *            connection method type related
	 * @return the connection method property type found
	 * @throws ObjectNotFoundException
	 *             if the connection method property type was not found
	 */
	public static ConnMethodPropertyType findByNameAndConnMethodType(String name, ConnMethodType connMethodType)
			throws ObjectNotFoundException {
		// The name is matched only within the given type. That type must be a ConnMethodTypeVO,
		// otherwise the cast throws ClassCastException.
		return ConnMethodPropertyTypeVOFactory.findByNameAndConnMethodType(name, (ConnMethodTypeVO) connMethodType);
	}
}
