/*
 * Checked exception whose message names the label name that is already taken.
 */
package com.lanvilin.dal.label;

public class LabelNameAlreadyExistsException extends Exception {
    
    private static final long serialVersionUID = 7623767839468340317L;

    public LabelNameAlreadyExistsException(String existingName) {
        super("Label " + existingName + " already exists");
    }

}
