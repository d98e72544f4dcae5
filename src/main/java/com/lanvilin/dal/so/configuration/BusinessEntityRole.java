package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ServiceObject;

/**
 * A role has an importance, a default flag and an SLA flag. A default role or a role in use cannot
 * be deleted.
 */
public interface BusinessEntityRole extends ServiceObject {
	/**
	 * Narrows ServiceObject.getId to Integer.
	 */
	public Integer getId();

	/**
	 * get the role name
	 * 
	 * @return the name
	 */
	public String getName();

	/**
	 * get the role's importance
	 * 
	 * @return the importance
	 */
	public int getImportance();

	/**
	 * check if a role is a default role
	 * 
	 * @return is it default role
	 */
	public boolean isDefault();

	/**
	 * set the role name
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name);

	/**
	 * set the role's importance
	 * 
	 * @param importance
	 *            the importance to set
	 */
	public void setImportance(int importance);

	/**
	 * set the role as default role
	 * 
	 * @param isDefault
	 *            whether the role is the default role
	 */
	public void setIsDefault(boolean isDefault);

	/**
	 * check if this role is used for SLA calculation
	 * 
	 * @return should use this role for SLA calculation
	 */
	public boolean isUseForSLACalculation();

	/**
	 * use this role for SLA calculation true/false
	 * 
	 * @param useForSLACalculation
	 *            should use this role for SLA calculation
	 */
	public void setUseForSLACalculation(boolean useForSLACalculation);

}
