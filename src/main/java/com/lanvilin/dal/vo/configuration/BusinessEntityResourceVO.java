/*
 * Joins ValueObject with BusinessEntityResource, adding no members of its own.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.hib.configuration.BusinessEntityResource;
import com.lanvilin.dal.vo.ValueObject;

public interface BusinessEntityResourceVO extends ValueObject, BusinessEntityResource
{
	
}
