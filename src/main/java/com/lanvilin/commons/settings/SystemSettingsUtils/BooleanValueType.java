/*
 * Accepts a value as boolean only when it reads true or false, ignoring case and surrounding
 * whitespace, and prints itself as boolean.
 */
package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * The class defines a valuetype that allows true or false
 * 
 * 
 */
public class BooleanValueType extends ValueType {

    public boolean isValid(String value) {
        // Normalising first means input such as " TRUE " is accepted.
        value = value.toLowerCase().trim();
        if (value.equals("true") || value.equals("false")) {
            return true;
        } else {
            return false;
        }

    }

    public PropertyValueType getPropertyValueType() {
        return PropertyValueType.BOOLEAN;
    }

    public String toString() {
        return "boolean";
    }
}
