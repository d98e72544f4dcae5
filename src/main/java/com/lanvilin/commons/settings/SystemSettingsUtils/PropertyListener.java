package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * Implementations receive the changed SystemProperty itself through update.
 */
public interface PropertyListener {
    
    /*
     * This method is called if the underlying SystemProperty has been updated.
     */
    public void update(SystemProperty prop);

}
