/*
 * Persists a user profile that joins one UserRoleHib, one UserScopeHib, a predefined flag and the
 * set of directory groups mapped to it. The role and scope setters accept either the interface or
 * the Hibernate type. The interface variants cast, so only UserRoleHib and UserScopeHib instances
 * can be stored. The predefined flag is held as an Integer 0 or 1 and read back as a boolean.
 */
package com.lanvilin.dal.hib.settings;

import com.lanvilin.dal.so.settings.UserRole;
import com.lanvilin.dal.so.settings.UserScope;
import com.lanvilin.dal.vo.settings.ProfileVO;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents the Profile Hibernate entity
 * 
 */
public class ProfileHib extends AbstractHibWithIdAndName implements ProfileVO{
	/**
	 * Generated serial version UID
	 */
    private static final long serialVersionUID = 6037398708195437941L;
    
    private UserRoleHib role;

    private UserScopeHib scope;
    
	/**
	 * isPredefined() unboxes this value, so it throws NullPointerException while the field is
	 * null. Set it through either setter before reading it.
	 */
	private Integer isPredefined;

    private Set<ActiveDirectoryGroupHib> activeDirectoryGroups = new HashSet<ActiveDirectoryGroupHib>();

    public ProfileHib(){}

	/**
	 * @return the role
	 */
	public UserRole getRole() {
		return role;
	}

	/**
	 * @param role the role to set
	 */
	public void setRole(UserRole role) {
		this.role = (UserRoleHib)role;
	}

	public void setRole(UserRoleHib role) {
		this.role = role;
	}

	/**
	 * @return the scope
	 */
    public UserScope getScope() {
		return scope;
	}

	/**
	 * @param scope the scope to set
	 */
	public void setScope(UserScope scope) {
		this.scope = (UserScopeHib)scope;
	}

	public void setScope(UserScopeHib scope) {
		this.scope = scope;
	}

	/**
     * @return the isPredefined
     */
    public Integer getIsPredefined() {
    	return this.isPredefined;
    }

	public boolean isPredefined(){
		return isPredefined.intValue() == 1;
	}

	/**
	 * @param isPredefined the isPredefined to set
	 */
	public void setIsPredefined(Integer isPredefined) {
	    this.isPredefined = isPredefined;
	}

	@Override
	public void setIsPredefined(boolean isPredefined)
	{
		// true maps to 1 and false to 0. isPredefined() treats any value other than 1 as false.
		this.isPredefined = isPredefined ? Integer.valueOf(1) : Integer.valueOf(0);
	}

	public Set<ActiveDirectoryGroupHib> getActiveDirectoryGroups()
	{
		return this.activeDirectoryGroups;
	}

	public void setActiveDirectoryGroups( Set<ActiveDirectoryGroupHib> adGroups )
	{
		this.activeDirectoryGroups = adGroups;
	}

	@Override
	public void initActiveDirectoryGroups()
	{
		// Unlike ActiveDirectoryGroupHib.initProfiles, this keeps an existing set and empties it,
		// so references to the set already handed out see the change.
		if( this.activeDirectoryGroups == null ) {
			this.activeDirectoryGroups = new HashSet<ActiveDirectoryGroupHib>();
		}

		this.activeDirectoryGroups.clear();
	}

}
