package com.lanvilin.dal.so.settings;

import com.lanvilin.dal.so.GenericTypeWithIdAndName;

import java.util.Set;

/**
 * Service Object for managing active directory group entities.
 */
public interface ActiveDirectoryGroup extends GenericTypeWithIdAndName {

    /*
    Get & Set, Initializer, Related objects management
    */

    /**
     * Returns the object's linked profiles.
     *
     * @return The object's linked profiles.
     */
    Set<? extends Profile> getProfiles();

    /**
     * Initializes the object's linked profiles.
     */
    void initProfiles();

    /**
     * Adds the profile to the object's linked profiles.
     *
     * @param profile The profile which should be added.
     */
    void addProfile(Profile profile);

    /**
     * Removes the profile from the object's linked profiles.
     *
     * @param profile The profile which should be removed.
     */
    void removeProfile(Profile profile);

    /**
     * Returns the GUID of the active directory group.
     *
     * @return The GUID of the active directory group.
     */
    String getObjectGUID();

    /**
     * Sets the GUID of the active directory group.
     *
     * @param objectGUID The GUID of the active directory group.
     */
    void setObjectGUID(String objectGUID);

    /**
     * Returns the group's domain's name.
     *
     * @return The group's domain's name.
     */
    String getDomainName();

    /**
     * Sets the group's domain's name.
     *
     * @param domainName The group's domain's name.
     */
    void setDomainName(String domainName);

    /**
     * Returns the group's distinguish name.
     *
     * @return The group's distinguish name.
     */
    String getDistinguishName();

    /**
     * Sets the group's distinguish name.
     *
     * @param distinguishName The group's distinguish name.
     */
    void setDistinguishName(String distinguishName);
}
