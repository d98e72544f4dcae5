/*
 * Persists a role with its set of FunctionalityHib permissions, a predefined flag, a role level
 * and a string of accessed modules. Permissions are added and removed through the Functionality
 * interface and cast to FunctionalityHib. initPermissions replaces the set with a new empty one.
 * The role level is stored as the enum constant's name and parsed back on each read, so the string
 * and enum accessors share one field.
 */
package com.lanvilin.dal.hib.settings;

import com.lanvilin.dal.so.settings.Functionality;
import com.lanvilin.dal.so.settings.UserRole;
import com.lanvilin.dal.vo.settings.UserRoleVO;

import java.util.HashSet;
import java.util.Set;

/**
 *  UserRoleHib is Hibernate implementation of UserRole.
 *
 */
public class UserRoleHib extends AbstractHibWithIdAndName implements UserRoleVO
{
	private static final long serialVersionUID = -1336763752572160661L;
    
    // Properties
    private Integer isPredefined;
    /**
     * Holds a RoleLevelEnum constant name. getRoleLevelType throws IllegalArgumentException for
     * any other text and NullPointerException for null, because Enum.valueOf rejects both.
     */
    private String roleLevel;
	private Set<FunctionalityHib> permissions = new HashSet<FunctionalityHib>();
	private String accessedModules;

	/**
	 * @return the permissions
	 */
	@Override
	public Set<FunctionalityHib> getPermissions(){
		return this.permissions;
	}

	/**
	 * @param permissions the permissions to set
	 */
	public void setPermissions(Set<FunctionalityHib> permissions) {
		this.permissions = permissions;
	}

	@Override
	public void initPermissions()
	{
		// Replaces the set instead of clearing it, so a set obtained earlier from getPermissions
		// stops tracking this role.
		this.permissions = new HashSet<FunctionalityHib>();
	}

	@Override
	public void addPermission( Functionality functionality )
	{
		// Recreates the set when setPermissions has left it null, so an add never needs an earlier
		// init call.
		if( permissions == null ) {
			initPermissions();
		}
		this.permissions.add( (FunctionalityHib)functionality );
	}

	@Override
	public void removePermission( Functionality functionality )
	{
		// A null or empty set is skipped. Otherwise removal follows the set's equality, and an
		// argument that is not a FunctionalityHib throws on the cast.
		if( this.permissions != null && !this.permissions.isEmpty() ){
			this.permissions.remove( (FunctionalityHib)functionality );
		}
	}

	/**
     * @return the isPredefined
     */
    public Integer getIsPredefined(){
    	return this.isPredefined;
    }

	public boolean isPredefined()
	{
		// Unboxes the flag, so a null value throws NullPointerException. Only 1 counts as
		// predefined.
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
		this.isPredefined = isPredefined ? Integer.valueOf(1) : Integer.valueOf(0);
	}

	/**
	 * @return the roleLevel
	 */
	public String getRoleLevel() {
		return this.roleLevel;
	}
    
    /**
     * @return the roleLevel
     */
	@Override
    public UserRole.RoleLevelEnum getRoleLevelType() {
    	// Parses the stored name on every call, so a value written through setRoleLevel must
    	// exactly match a constant's name.
    	return UserRole.RoleLevelEnum.valueOf(roleLevel);
    }

    
    /**
     * @param roleLevel the roleLevel to set
     */
    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
	
    /**
     * @param roleLevel the roleLevel to set
     */
    @Override
    public void setRoleLevelType(UserRole.RoleLevelEnum roleLevel) {
        // Stores name(), the exact form valueOf expects, so a level set here reads back as the
        // same constant.
        this.roleLevel = roleLevel.name();
    }

	@Override
	public String getAccessedModules(){
		return accessedModules;
	}

	@Override
	public void setAccessedModules( String modules )
	{
		accessedModules = modules;
	}

}
