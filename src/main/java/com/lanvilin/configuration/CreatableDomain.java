package com.lanvilin.configuration;

import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.so.ir.IRItem;

/**
 * Creatable Domain domain means that items can be created in this domain 
 *
 */
public interface CreatableDomain extends Domain {
	
	/**
	 * creates the item in this domain, even if the item is not in the domain. 
	 * @param bcSource
	 * @return the created item
	 * @throws FailedValidationException
	 */
	IRItem createItem(BCSource bcSource) throws FailedValidationException;

}
