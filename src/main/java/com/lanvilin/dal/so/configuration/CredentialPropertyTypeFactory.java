/*
 * Static lookup of credential property types that hands each call to the value-object factory.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.CredentialPropertyTypeVOFactory;

public abstract class CredentialPropertyTypeFactory {
	
	/**
	 * Returns the delegate's result unchanged, and its ObjectNotFoundException passes through to
	 * the caller.
	 */
	public static CredentialPropertyType findById(Integer id) throws ObjectNotFoundException {
		return CredentialPropertyTypeVOFactory.findById(id);
	}

}
