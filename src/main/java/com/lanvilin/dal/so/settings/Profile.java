package com.lanvilin.dal.so.settings;

import com.lanvilin.dal.so.GenericTypeWithIdAndName;

import java.util.Set;

/**
 * Service Object to hold profile entities.
 */
public interface Profile extends GenericTypeWithIdAndName {

    /*
    Get & Set, Initializer, Related objects management
    */

    /**
     * Returns the profile's role.
     *
     * @return The profile's role.
     */
    UserRole getRole();

    /**
     * Sets the profile's role.
     *
     * @param role The profile's role.
     */
    void setRole(UserRole role);

    /**
     * Returns the profile's scope.
     *
     * @return The profile's scope.
     */
    UserScope getScope();

    /**
     * Sets the profile's scope.
     *
     * @param scope The profile's scope.
     */
    void setScope(UserScope scope);

    /**
     * Returns whether the profile is predefined or not.
     *
     * @return Whether the profile is predefined or not.
     */
    boolean isPredefined();

    /**
     * Sets whether the profile is predefined.
     *
     * @param isPredefined Whether the profile is predefined or not.
     */
    void setIsPredefined(boolean isPredefined);

    /**
     * Returns the object's linked active directory groups.
     *
     * @return The object's linked active directory groups.
     */
    Set<? extends ActiveDirectoryGroup> getActiveDirectoryGroups();

    /**
     * Initializes the object's linked active directory groups.
     */
    void initActiveDirectoryGroups();

}
