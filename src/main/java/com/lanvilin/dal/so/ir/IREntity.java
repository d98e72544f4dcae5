/*
 * Base contract, shown extended by IRConnection, that joins the entity, property-container,
 * service-object, cloning and audit contracts.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.entities.Entity;
import com.lanvilin.dal.so.ServiceObject;

public interface IREntity extends Entity, IRPropertyContainer, ServiceObject, Cloneable, Auditable {
	@Override
	Integer getId();

	public abstract String getTransientHashCode();

	public abstract void setTransientHashCode(String transientHashCode);
}
