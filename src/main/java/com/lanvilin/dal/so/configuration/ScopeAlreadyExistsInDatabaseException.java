/*
 * Checked exception with a fixed message, declared by ScopeFactory.save for a scope name already
 * stored.
 */
package com.lanvilin.dal.so.configuration;

public class ScopeAlreadyExistsInDatabaseException extends Exception {

    private static final long serialVersionUID = 1L;

    public ScopeAlreadyExistsInDatabaseException() {
        super("the scope name given already exists in database");
    }
}
