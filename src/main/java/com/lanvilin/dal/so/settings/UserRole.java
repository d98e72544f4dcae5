package com.lanvilin.dal.so.settings;

import com.lanvilin.dal.so.GenericTypeWithIdAndName;

import java.util.Set;

/**
 * The Role defines the permissions for modules. Each user has a default role, and there
 * can be many roles. However, at least one Role is the Administrator's role, so that one can have some functionality to really manage users and other system level settings.
 * 
 */
public interface UserRole extends GenericTypeWithIdAndName {

	/**
	 * Separates module names in the accessed-modules string. For example, two modules are joined
	 * as first;second.
	 */
	final String MODULE_SEPARATOR = ";";

	/**
	 * Wildcard set, so nothing can be added through it. Use addPermission and removePermission to
	 * change it.
	 */
	public Set<? extends Functionality> getPermissions();

	/**
	 * Initializes the set of permissions. This is necessary for persisting this
	 * entity.
	 */
	public void initPermissions();

	/**
	 * Adds a permission to the collection of permissions. The method is
	 * null-safe
	 * 
	 * @param permission If null is provided, this method acts as a no-op
	 */
	public void addPermission(Functionality permission);

	/**
	 * 
	 * REMOVEPERMISSION
	 * @param permission p
	 */
	public void removePermission(Functionality permission);

	/**
	 * A predefined UserRole means that this user role is added into database at
	 * the first time when the data model is created. If this user role is
	 * predefined, this user role cannot be modified or removed otherwise this
	 * user role can be modified or removed.
	 * 
	 * @return true if this role is predefined
	 */
	public boolean isPredefined();

	/**
	 * SETISPREDEFINED
	 * @param isPredefined b
	 */
	public void setIsPredefined(boolean isPredefined);

	/**
	 * Specify the definition of role level to check against those functionalities. 
	 * 
	 * <p>Each functionality has a master which is used to identify if it can be assigned to a role.
	 * If a functionality is master, that it must be determined as a role level eligible for such functionality.
	 * Otherwise the functionality is not eligible to be added to the user role.
	 * 
	 * @return the role level type that this role belongs to.
	 */
	public RoleLevelEnum getRoleLevelType();

	/**
	 * Specify what role level this user role belongs to
	 * @param roleLevelType r
	 */
	public void setRoleLevelType(RoleLevelEnum roleLevelType);

	/**
	 * Specify a ; delimited string that contains accessible modules of a role
	 * 
	 * <p>This tells the application which functionality modules are enabled/disabled to the user assigned with this role.
	 * <p>If the role level is Admin or Super, this will be no-use.
	 * <p>But for any other user role, it will be useful.
	 * 
	 * @return the accessible modules for this other types of user role
	 */
	public String getAccessedModules();

	/**
	 * 
	 * SETACCESSEDMODULES
	 * @param accessedModules a
	 */
	public void setAccessedModules(String accessedModules);

	/**
	 * TestUserMgt gives SUPER roles the SUPER_ADMIN functionality and ADMIN roles the ADMIN
	 * functionality. The OTHER level gets neither.
	 */
	public enum RoleLevelEnum {
		SUPER,
		ADMIN,
		OTHER
	}
}
