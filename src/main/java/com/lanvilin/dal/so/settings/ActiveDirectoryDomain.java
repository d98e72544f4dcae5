package com.lanvilin.dal.so.settings;

import com.lanvilin.dal.so.GenericTypeWithIdAndName;
import com.lanvilin.dal.so.configuration.Credential;

/**
 * Service Object for managing active directory domain entities.
 */
public interface ActiveDirectoryDomain extends GenericTypeWithIdAndName {

    /*
    Constants
    */
    /**
     * Full domain name separator.
     */
    String DOMAIN_SEPARATOR = "\\.";
    /**
     * Host names separator.
     */
    String HOSTS_SEPARATOR = ";";


    /*
    Get & Set
    */

    /**
     * Returns the short name.
     *
     * @return The domain's short name.
     */
    String getShortName();

    /**
     * Sets the domain short name.
     *
     * @param shortName The domain short name.
     */
    void setShortName(String shortName);

    /**
     * Returns the host urls.
     *
     * @return The domain's host urls.
     */
    String getHostUrls();

    /**
     * Sets the domain host urls.
     *
     * @param hostUrls The domain host urls.
     */
    void setHostUrls(String hostUrls);

    /**
     * Returns the domain search base.
     *
     * @return The domain search base.
     */
    String getSearchBase();

    /**
     * Sets the domain's search base.
     *
     * @param searchBase The search base.
     */
    void setSearchBase(String searchBase);

    /**
     * Returns the credential.
     *
     * @return The credential.
     */
    Credential getCredential();

    /**
     * Sets the credential.
     *
     * @param credential The credential.
     */
    void setCredential(Credential credential);

}
