/*
 * Checked exception thrown when a standby policy is saved under a name that another stored policy
 * already has.
 */
package com.lanvilin.dal.so.standby;

public class StandbyPolicyNameExistsInDatabaseException extends Exception {


    private static final long serialVersionUID = 7192294590202057586L;
    
    
    /**
     * @param name
     */
    public StandbyPolicyNameExistsInDatabaseException(String name) {
        // The name follows the exclamation mark directly, with no separating space.
        super("Standby policy name is already in use!" + name);
    }
}
