package com.lanvilin.dal.hib.settings;

import com.lanvilin.dal.so.settings.Functionality;
import com.lanvilin.dal.vo.settings.FunctionalityVO;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents Functionality Hibernate entity
 * 
 */
public class FunctionalityHib extends AbstractHibWithIdAndName implements FunctionalityVO
{
	/**
	 * Generated serial version UID
	 */
	private static final long serialVersionUID = 389325275914941695L;

	// Properties
	private String uiName;
	private FunctionalityHib parent;
	private Integer defaultValue;
    /**
     * Starts empty; setRoles may replace it with any set, including null.
     */
    private Set<UserRoleHib> roles = new HashSet<UserRoleHib>();

	/**
	 * @return the uiName
	 */
	public String getUiName() {
		return this.uiName;
	}

	/**
	 * @param uiName the uiName to set
	 */
	public void setUiName(String uiName) {
		this.uiName = uiName;
	}

	/**
	 * @return the parent
	 */
	public FunctionalityHib getParent()
	{
		return this.parent;
	}

	/**
	 * @param parent the parent to set
	 */
	public void setParent(FunctionalityHib parent)
	{
		this.parent = parent;
	}

	@Override
	public void setParent(Functionality parent)
	{
		// Only a FunctionalityHib is accepted; other Functionality implementations fail the cast.
		this.parent = (FunctionalityHib)parent;
	}

	/**
	 * @return the defaultValue
	 */
	public Integer getDefaultValue()
	{
		return this.defaultValue;
	}

	/**
	 * @param defaultValue the defaultValue to set
	 */
	public void setDefaultValue(Integer defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	@Override
	public boolean getDefaultPermission()
	{
		// Only 1 grants the permission and any other value denies it. A null defaultValue throws
		// NullPointerException.
		return defaultValue.intValue() == 1;
	}

	@Override
	public void setDefaultPermission(boolean value)
	{
		// Stored as 1 or 0 so that getDefaultPermission reads it back.
		this.defaultValue = value ? Integer.valueOf(1) : Integer.valueOf(0);
    }
    
    public Set<UserRoleHib> getRoles(){
        return this.roles;
    }

    public void setRoles( Set<UserRoleHib> roles ){
        this.roles = roles;
    }

}
