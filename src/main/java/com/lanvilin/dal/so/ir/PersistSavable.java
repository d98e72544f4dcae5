package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.FailedValidationException;

import java.util.Set;

/**
 * An entity which implements this interface can be:
 * - cached out of the persist session (delta level), or actually evacuated to DB
 * - set to support caching and propagate this capability downwards to the entities embedded in it.
 *
 */
public interface PersistSavable {

	/**
	 * Explicit operation used to propagate creation of cache, including for the
	 * embedded elements it has.
	 */
	public void setHasCache();

	/**
	 * Adds property to the set of properties.
	 *
	 * @param property to add
	 * @param isVerifyAllPropertyTypes Whether to verify the property type for those
     *                                  which are currently not having a property of that type
     * @param isVerifyKeys
     * @param isDoCache
     *
	 * @throws FailedValidationException in case mandatory property is missing
	 * @throws ArchiveOverWriteException
	 */
	public void addProperty(IRProperty property, boolean isVerifyAllPropertyTypes, boolean isVerifyKeys, boolean isDoCache)
            throws FailedValidationException, ArchiveOverWriteException;

	/**
	 * @return all tmp property types belonging to this entity
	 */
	public Set<? extends IRPropertyType> getTmpPropertyTypes();

	/**
	 * Gets all tmp properties of a specific type associated with this entity
	 *
	 * @param type
	 * @return
	 */
	public Set<? extends IRProperty> getTmpPropertiesByType(IRPropertyType type);
}
