package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.ConnMethodTypeVOFactory;

/**
 * Factory to generate Connection Method Type object
 * 
 */
public abstract class ConnMethodTypeFactory {
	
	/**
	 * find the connection method type for a given ID
	 * @param id the given ID
	 * @return the connection method type found
	 * @throws ObjectNotFoundException the connection method type was not found
	 */
	public static ConnMethodType findById(Integer id) throws ObjectNotFoundException{
		// An unknown id throws ObjectNotFoundException instead of returning null.
		return ConnMethodTypeVOFactory.findById(id);
	}

	/**
	 * find the connection method type for a given name
	 * @param name the given name
	 * @return the connection method type found
	 * @throws ObjectNotFoundException the connection method type was not found
	 */
	public static ConnMethodType findByName(String name) throws ObjectNotFoundException{
		// Likewise throws ObjectNotFoundException when no type has this name.
		return ConnMethodTypeVOFactory.findByName(name);
	}
	
}
