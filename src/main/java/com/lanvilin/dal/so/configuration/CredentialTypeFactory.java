/*
 * Static lookups of credential types by description or by id, each returning the value-object
 * factory's result unchanged.
 */
package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.CredentialTypeVOFactory;

public abstract class CredentialTypeFactory {
	
	/**
	 * The delegate's ObjectNotFoundException passes straight to the caller, with no wrapping or
	 * default value.
	 */
	public static CredentialType findByDescription(String description) throws ObjectNotFoundException {
		return CredentialTypeVOFactory.findByDescription(description);
	}

	public static CredentialType findById(Integer id) throws ObjectNotFoundException {
		return CredentialTypeVOFactory.findById(id);
	}
}
