package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.so.ServiceObject;

import java.util.Date;
import java.util.Set;

/**
 * A credential of one CredentialType. Its properties must use property types of that credential
 * type: getProperty, getPropertyByName and every addProperty and replaceProperty overload throw
 * CredentialPropertyNotMatchExeption on a mismatch. getPropertySimple declares no checked
 * exception, so callers can read a value by name without handling it. Setting the type by name
 * throws ObjectNotFoundException for an unknown name. The description must be unique across
 * credentials, as enforced by CredentialFactory.save.
 */
public interface Credential extends ServiceObject {

	/**
	 * get a credential property
	 * 
	 * @param credentialPropertyType
	 *            type of the credential property required
	 * @return the related property found
	 * @throws CredentialPropertyNotMatchExeption
	 */
	public CredentialProperty getProperty(CredentialPropertyType credentialPropertyType)
			throws CredentialPropertyNotMatchExeption;

	/**
	 * get a credential property by name
	 * 
	 * @param propertyName
	 *            the name of the credential property type
	 * @return the related property found
	 * @throws CredentialPropertyNotMatchExeption
	 */
	public CredentialProperty getPropertyByName(String propertyName) throws CredentialPropertyNotMatchExeption;

	/**
	 * add a property type
	 * 
	 * @param type
	 *            the property type
	 * @param value
	 *            the property value
	 * @throws CredentialPropertyNotMatchExeption
	 */
	public void addProperty(CredentialPropertyType type, String value) throws CredentialPropertyNotMatchExeption;

	/**
	 * add a property
	 * 
	 * @param name
	 *            the name of the property type
	 * @param value
	 *            the property value
	 * @throws CredentialPropertyNotMatchExeption
	 */
	public void addProperty(String name, String value) throws CredentialPropertyNotMatchExeption;

	/**
	 * replace a property
	 * 
	 * @param name
	 *            the name of the property type
	 * @param value
	 *            the property value
	 * @throws CredentialPropertyNotMatchExeption
	 */
	void replaceProperty(String name, String value) throws CredentialPropertyNotMatchExeption;

	/**
	 * add an existing property
	 * 
	 * @param credentialProperty
	 *            the credential property
	 * @throws CredentialPropertyNotMatchExeption
	 */
	public void addProperty(CredentialProperty credentialProperty) throws CredentialPropertyNotMatchExeption;

	/**
	 * remove a credential property
	 * 
	 * @param property
	 *            the property to be removed
	 */
	public void removeProperty(CredentialProperty property);

	/**
	 * get the description
	 * 
	 * @return the description
	 */
	public String getDescription();

	/**
	 * set the description
	 * 
	 * @param description
	 */
	public void setDescription(String description);

	/**
	 * get the credential type
	 * 
	 * @return the credential type
	 */
	public CredentialType getCredentialType();

	/**
	 * set the credential type
	 * 
	 * @param credentialType
	 */
	public void setCredentialType(CredentialType credentialType);

	/**
	 * set the credential type by name
	 * 
	 * @param typeName
	 *            the name of the type
	 * @throws ObjectNotFoundException
	 */
	public void setCredentialType(String typeName) throws ObjectNotFoundException;

	/**
	 * get credential properties
	 * 
	 * @return the set of properties
	 */
	public Set<CredentialProperty> getCredentialProperties();

	/**
	 * get related credential property types
	 * 
	 * @return the credential property types related
	 */
	public Set<CredentialPropertyType> getCredentialPropertyTypes();

	/**
	 * get username
	 * 
	 * @return the username
	 */
	public String getUsername();

	/**
	 * get the password
	 * 
	 * @return the password
	 */
	public String getPassword();

	/**
	 * get the scope
	 * 
	 * @return the scope
	 */
	public String getScope();

	/**
	 * get the wallet
	 * 
	 * @return the wallet
	 */
	public String getWallet();

	/**
	 * get the private key
	 * 
	 * @return the private key
	 */
	public String getPEMPrivateKey();

	/**
	 * get the credential type name
	 * 
	 * @return the type name
	 */
	public String getTypeName();

	/**
	 * get the string representation for the credential
	 * 
	 * @return the string representation
	 */
	public String toString();

	/**
	 * clear all properties related
	 */
	public void clearAllProperties();

	/**
	 * get the property value for the property name passed
	 * 
	 * @param name
	 *            the name of the property
	 * @return the property value
	 */
	public String getPropertySimple(String name);

	/**
	 * Get last update date
	 * 
	 * @return the last update date
	 */
	public Date getLastUpdateDate();

}
