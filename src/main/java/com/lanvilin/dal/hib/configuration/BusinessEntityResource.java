package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.configuration.BusinessEntityRole;

/**
 * Link between a business entity and a resource; containment direction varies.
 */
public interface BusinessEntityResource extends ServiceObject {

	/**
	 * If true the resource containment means Resource-to-IRItem containment, otherwise, businessEntity is containing the resource.
	 */
	boolean isResourceIRItem();

	BusinessEntityRole getRole();
}
