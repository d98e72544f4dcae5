package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

import java.util.List;

/**
 * A named bundle of credentials and connection methods that items and policy rules point to.
 */
public interface Policy extends ServiceObject{

	@Override
	public Integer getId();

	public String getName();

	public void setName(String name);

	public List<Credential> getCredentials();

	public List<ConnMethod> getConnMethods();

	/**
	 * Retrieves specific connection method from policy
	 * @param connectionType
	 * @return if there is connection method with given name - retrieves it, otherwise returns null
	 */
	public ConnMethod getConnMethod(String connectionType);

	public void addCredential(Credential credential);

	public void addConnMethod(ConnMethod connMethod);

	public void removeCredential(Credential credential);

	public void removeConnMethod(ConnMethod connMethod);
}
