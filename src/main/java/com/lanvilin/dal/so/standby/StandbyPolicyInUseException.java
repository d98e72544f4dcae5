/*
 * Checked exception reporting that a standby policy counts as in use and cannot be deleted; the
 * message carries its id.
 */
package com.lanvilin.dal.so.standby;

public class StandbyPolicyInUseException extends Exception {

    private static final long serialVersionUID = -5732482867050806015L;
    
    /**
     * @param id
     */
    public StandbyPolicyInUseException(Integer id) {
        super("Standby policy is in use. policy id: " + id);
    }

}
