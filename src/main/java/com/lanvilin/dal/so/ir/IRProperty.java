package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.entities.Property;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.dal.so.ServiceObject;

/**
 * {@code IRProperty} represents an entity property and is auditable and
 * persist-able.
 */
public interface IRProperty extends Property, IRPropertyContainer, ServiceObject, Cloneable,
		Auditable, PersistSavable {
	@Override
	Integer getId();

	/**
	 * Returns the {@link IRPropertyContainer} to which this {@code IRProperty}
	 * belongs.
	 *
	 * @return
	 */
	@Override
	IRPropertyContainer getParent();

	/**
	 * Values are set as strings; getType().getContent() names the data type the string holds.
	 */
	void setValue(String value);

	/**
	 * Returns the {@code IRPropertyType} of this property.
	 *
	 * @return
	 */
	@Override
	IRPropertyType getType();

	void setType(IRPropertyType type);

	/**
	 * Gets the {@code IREntity} which is the ancestor of this property's
	 * container; e.g., for a property of an {@code IRconnection}, this should
	 * return the {@code IREntity} to which the connection is connected via an
	 * incoming connection; for a property of an {@code IRItem}, same item should
	 * be returned.
	 *
	 * @return
	 * @throws FailedValidationException
	 */
	IREntity getAncestor() throws FailedValidationException;

	/**
	 * Redeclared public here because Object.clone is protected, and Cloneable alone does not
	 * expose clone to callers of this interface.
	 */
	Object clone();
}
