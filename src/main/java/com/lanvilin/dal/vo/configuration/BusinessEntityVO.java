/*
 * Marker value-object type for business entities that declares no members of its own.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.vo.ValueObject;

public interface BusinessEntityVO extends ValueObject {
	
}
