package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.so.ServiceObject;

import java.util.Set;

/**
 * A named connection method of one ConnMethodType. Each property must use a property type related
 * to that connection method type, otherwise addProperty throws
 * ConnMethodPropertyNotMatchException. The overloads taking a property type name or a property
 * type also throw ObjectNotFoundException when the related property type cannot be found.
 * getRelatedPropertyTypes lists the property types a caller may use for this method.
 */
public interface ConnMethod extends ServiceObject {
	/**
	 * get the connection method id
	 * 
	 * @return the connection method id
	 */
	public Integer getId();

	/**
	 * get the name of the connection method
	 * 
	 * @return the name
	 */
	public String getName();

	/**
	 * set the name of the connection method
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name);

	/**
	 * set the connection method type
	 * 
	 * @param type
	 *            the connection type
	 */
	public void setConnMethodType(ConnMethodType type);

	/**
	 * get the connection method properties
	 * 
	 * @return the set with the connection method properties
	 */
	public Set<ConnMethodProperty> getConnMethodProperties();

	/**
	 * get a property value by name
	 * 
	 * @param name
	 *            the property name
	 * @return the property value
	 */
	public String getProperty(String name);

	/**
	 * get the connection method type
	 * 
	 * @return the type
	 */
	public ConnMethodType getType();

	/**
	 * get the possible related properties
	 * 
	 * @return the set of properties type related
	 */
	public Set<ConnMethodPropertyType> getRelatedPropertyTypes();

	/**
	 * Add a property to connection method
	 * 
	 * @param property
	 *            the property to be added
	 * @throws ConnMethodPropertyNotMatchException
	 *             if the connection property type is not related to the
	 *             connection method type
	 */
	public void addProperty(ConnMethodProperty property) throws ConnMethodPropertyNotMatchException;

	/**
	 * set a property value to the connection method
	 * 
	 * @param propertyTypeName
	 *            the property type name
	 * @param value
	 *            the value to set
	 * @throws ConnMethodPropertyNotMatchException
	 *             if the connection property type is not related to the
	 *             connection method type
	 * @throws ObjectNotFoundException
	 *             if the related property type was not found
	 */
	public void addProperty(String propertyTypeName, String value) throws ConnMethodPropertyNotMatchException,
			ObjectNotFoundException;

	/**
	 * set a property value to the connection method
	 * 
	 * @param propertyType
	 *            the property type
	 * @param value
	 *            the value to set
	 * @throws ConnMethodPropertyNotMatchException
	 *             if the connection property type is not related to the
	 *             connection method type
	 * @throws ObjectNotFoundException
	 *             if the related property type was not found
	 */
	public void addProperty(ConnMethodPropertyType propertyType, String value) throws ConnMethodPropertyNotMatchException,
			ObjectNotFoundException;

	/**
	 * remove a connection method property
	 * 
	 * @param connMethodProperty
	 *            the connection method property to be removed
	 */
	public void removeProperty(ConnMethodProperty connMethodProperty);
}
