package com.lanvilin.dal.so.settings;

import com.lanvilin.dal.so.GenericTypeWithIdAndName;

/**
 * Service Object for managing functionality entities.
 */
public interface Functionality extends GenericTypeWithIdAndName {

    /*
    Get & Set, Initializer, Related objects management
    */

    /**
     * Returns the UI name.
     *
     * @return The UI name.
     */
    String getUiName();

    /**
     * Sets the UI name.
     *
     * @param uiName The UI name.
     */
    void setUiName(String uiName);

    /**
     * Returns the functionality's parent.
     *
     * @return The functionality's parent.
     */
    Functionality getParent();

    /**
     * Sets the functionality's parent.
     *
     * @param parent The functionality's parent.
     */
    void setParent(Functionality parent);

    /**
     * Returns the functionality's default permission.
     *
     * @return The functionality's default permission.
     */
    boolean getDefaultPermission();

    /**
     * Sets the functionality's default permission.
     * @param defaultPermission The default permission.
     */
    void setDefaultPermission(boolean defaultPermission);
}
