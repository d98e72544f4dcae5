package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * This ValueType checks if the value of a Property is valid, e.g. if a String
 * represents a valid positive Integer
 * 
 * 
 */
public abstract class ValueType {
    
    /**
     * Checks if the value is valid for the given ValueType
     * 
     * @param value
     *            the value
     * @return whether this value is valid
     */
    public abstract boolean isValid(String value);
    
    /**
     * returns the PropertyValueType of the current instance
     * 
     * @return PropertyValueType of the current instance
     */
    public abstract PropertyValueType getPropertyValueType();
    
    /**
     * returns a list of all possible values of an enum
     * 
     * @return the list of possible values for an enum
     */
    public String[] getPossibleEnumValues() {
        // Types without enumerated choices get a new empty array rather than null. EnumValueType
        // overrides this method.
        return new String[0];
    }
    
}
