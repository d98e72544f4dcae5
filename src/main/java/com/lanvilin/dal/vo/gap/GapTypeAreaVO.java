/*
 * Declares getters for an area's integer id and name, typed as both ValueObject and ServiceObject.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.vo.ValueObject;

public interface GapTypeAreaVO extends ValueObject, ServiceObject {
	public Integer getId();
	public String getName();
}
