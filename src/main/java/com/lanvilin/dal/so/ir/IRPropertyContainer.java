package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.entities.Property;
import com.lanvilin.commons.entities.PropertyContainer;
import com.lanvilin.commons.exception.EntitiesException;
import com.lanvilin.commons.exception.ir.ArchiveOverWriteException;
import com.lanvilin.commons.exception.ir.FailedValidationException;
import com.lanvilin.commons.util.Timespan;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * IRPropertyContainer is an interface for common properties and methods for
 * items and connections.
 * 
 * @see Property
 * @see PropertyContainer
 * @see Comparable
 */
public interface IRPropertyContainer extends PropertyContainer, Comparable {
	/**
	 * Add property to the container.
	 * 
	 * @param property
	 *            {@code Property} to be added
	 * @throws EntitiesException
	 */
	public void addProperty(Property property) throws EntitiesException;

	/**
	 * Add property to the container.
	 * 
	 * @param property
	 *            {@code IRProperty} to be added
	 * @throws FailedValidationException
	 * @throws ArchiveOverWriteException
	 */
	public void addProperty(IRProperty property)
			throws FailedValidationException, ArchiveOverWriteException;

	/**
	 * Gets all properties associated with this property container
	 * 
	 * @return
	 */
	@Override
	public Set<? extends IRProperty> getProperties();

	/**
	 * Gets all properties associated with this property container, which are
	 * active at specified point in time associated with this property container
	 * 
	 * @param queryDate
	 * @return
	 */
	public Set<? extends IRProperty> getProperties(Date queryDate);

	/**
	 * Gets all properties active at the specified point in time associated with
	 * this property container
	 * 
	 * @param queryTimespan
	 * @return
	 */
	public Set<? extends IRProperty> getProperties(Timespan queryTimespan);

	/**
	 * Gets all properties of a specific type associated with this property
	 * container
	 *
	 * @param type
	 * @return
	 */
	public Set<? extends IRProperty> getPropertiesByType(IRPropertyType type);

	/**
	 * Gets all properties of a specific type name associated with this property
	 * container.
	 *
	 * @param typeName
	 * @return
	 */
	public Set<? extends IRProperty> getPropertiesByType(String typeName);

	/**
	 * Gets all properties of a specific type associated with this property
	 * container at the specified point in time
	 *
	 * @param type
	 * @param queryTimespan
	 * @return
	 */
	public Set<? extends IRProperty> getPropertiesByType(IRPropertyType type,
			Date queryTimespan);

	/**
	 * Gets all properties of a specific type name associated with this property
	 * container at the specified point in time.
	 *
	 * @param typeName, of the property
	 * @param queryTimespan
	 * @return
	 */
	public Set<? extends IRProperty> getPropertiesByType(String typeName,
			Timespan queryTimespan);

	/**
	 * Gets all properties of a specific type name associated with this property
	 * container at the specified date in time.
	 *
	 * @param typeName, of the property
	 * @param queryDate
	 * @return
	 */
	public Set<? extends IRProperty> getPropertiesByType(String typeName,
			Date queryDate);

	/**
	 * Create an IRProperty with the given type using the property's type.
	 *
	 * @param propertyType
	 * @return
	 * @throws ArchiveOverWriteException 
	 */
	public Property createProperty(IRPropertyType propertyType) throws ArchiveOverWriteException;

	/**
	 * Create an IRProperty with the given type using the name of the property
	 * type.
	 *
	 * @param typeName
	 * @return
	 * @throws FailedValidationException 
	 * @throws ArchiveOverWriteException 
	 */
	public Property createProperty(String typeName) throws ArchiveOverWriteException, FailedValidationException;

	/**
	 * Returns all values associated with the given type name in this property
	 * container.
	 *
	 * @param typeName
	 * @return
	 */
	public Set<String> getPropertiesValuesByType(String typeName);

	/**
	 * Returns all values associated with the given type name at the specified
	 * point in time in this property container.
	 *
	 * @param typeName
	 * @param queryDate
	 * @return
	 */
	public Set<String> getPropertiesValuesByType(String typeName,
			Date queryDate);

	/**
	 * Returns a value associated with the given type name in this property
	 * container.
	 *
	 * @param typeName
	 * @return the first value available, or null if no value exists
	 */
	public String getPropertyValueByType(String typeName);

	/**
	 * Returns a value associated with the given type name at the specified
	 * point in time in this propery container.
	 *
	 * @param typeName
	 * @param queryDate
	 * @return a value, or null if there is no value
	 */
	public String getPropertyValueByType(String typeName, Date queryDate);

	/**
	 * Set all values associated with the given type name in this property
	 * container.
	 *
	 * @param typeName
	 * @param values
	 * @param BCSource
	 *            The source of the entity
	 * @return set of {@code IRproperty}, one for each value. 
	 * @throws FailedValidationException 
	 * @throws ArchiveOverWriteException 
	 */
	public Set<IRProperty> setPropertiesValuesByType(String typeName,
			Set<String> values, BCSource BCSource) throws ArchiveOverWriteException, FailedValidationException;

	/**
	 * Set value for the given property type name in this property container. If
	 * more than one property have this type, an exception is thrown.
	 *
	 * @param typeName
	 * @param value
	 * @param BCSource
	 * 			{@code BCSource} to assign to the property
	 * @return
	 * @throws FailedValidationException 
	 * @throws ArchiveOverWriteException 
	 */
	public IRProperty setPropertyValueByType(String typeName, String value,
			BCSource BCSource) throws ArchiveOverWriteException, FailedValidationException;

	/**
	 * Sets the value for a given property type. If the property exists, its
	 * value is set to the new value. If not, the property is created.
	 *
	 * @param propertyName
	 * @param propertyValue
	 * @param BCSource
	 *            The source of the configuration item
	 * @param identifiers
	 * @return the property that was set
	 * @throws ArchiveOverWriteException 
	 * @throws FailedValidationException 
	 */
	public IRProperty setPropertyValueByType(String propertyName,
			String propertyValue, BCSource BCSource, Map<String, String> identifiers) throws ArchiveOverWriteException, FailedValidationException;

	/**
	 * Gets all property types associated with this property container
	 *
	 * @return
	 */
	public Set<? extends IRPropertyType> getPropertyTypes();

	/**
	 * Gets all property types associated with this property container at the
	 * specified point in time
	 *
	 * @param queryDate
	 * @return
	 */
	public Set<? extends IRPropertyType> getPropertyTypes(Date queryDate);

	/**
	 * The date kept here is separate from the explicit Date and Timespan arguments taken by the
	 * getProperties, getPropertiesByType and getPropertiesValuesByType overloads.
	 */
	public Date getQueryDate();

	/**
	 * This changes container state, so every holder of the same container sees the last date set.
	 */
	public void setQueryDate(Date queryDate);

	/**
	 * Set identifier for this property container which is used to reflect the
	 * identity of the container.
	 *
	 * @param uniqueIdentifier
	 *            The unique identifier of this property container
	 */
	void setUniqueIdentifier(String uniqueIdentifier);

	/**
	 * Check if archived
	 *
	 * @return
	 */
	public boolean isArchived();

	/**
	 * IRProperty narrows this to IRPropertyType, which is itself an IRPropertyContainerType.
	 * Because IRProperty is also an IRPropertyContainer, a property can in turn hold properties.
	 */
	public IRPropertyContainerType getType();

	/**
	 * As the name says, the removal does not archive. Unlike addProperty and the setters here, it
	 * declares no ArchiveOverWriteException or FailedValidationException.
	 */
	public void removePropertyWithoutArchiving(IRProperty prop);

	/**
	 * Computes an identifier from the container. Compare getUniqueIdentifier, which returns the
	 * value given to setUniqueIdentifier; the two can differ until that setter is called.
	 */
	public String calculateUniqueIdentifier();

	/**
	 * IRItemFactory.findByUniqueIdentifier looks items up by this value.
	 */
	public String getUniqueIdentifier();

	/**
	 * IRItemFactory.findByKey expects its connected key items to be either new or already
	 * persisted, which is the distinction this reports.
	 */
	boolean isPersistent();
}
