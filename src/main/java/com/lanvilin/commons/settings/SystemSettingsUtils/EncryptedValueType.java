package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * This valuetype always returns true for isValid(). It is used for encrypted
 * values.
 * 
 * 
 */
public class EncryptedValueType extends ValueType {

    public PropertyValueType getPropertyValueType() {
        return PropertyValueType.ENCRYPTED;
    }

    @Override
    public boolean isValid(String value) {
        // No content check is applied; every string, including an empty one, is accepted.
        return true;
    }

    public String toString() {
        return "encrypted";
    }

}
