/*
 * Gives static lookups of property types by id or by name; each delegates to
 * RBRPropertyTypeVOFactory and lets ObjectNotFoundException propagate.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.RBRPropertyTypeVOFactory;

public abstract class RBRPropertyTypeFactory {

    public static RBRPropertyType findById(Integer id) throws ObjectNotFoundException{
        return RBRPropertyTypeVOFactory.findById(id);
    }
	
	/**
	 * RBRPropertyFactory.create(item, typeName) relies on this to turn a type name into the type
	 * object.
	 */
	public static RBRPropertyType findByName(String name) throws ObjectNotFoundException{
        return RBRPropertyTypeVOFactory.findByName(name);
    }
	
}
