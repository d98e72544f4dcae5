/*
 * A checked exception whose constructors pass an optional message and cause unchanged to
 * Exception.
 */
package com.lanvilin.commons.settings.SystemSettingsUtils;

public class ConfigurationBackendException extends Exception {

    /**
     * Leaves both the message and the cause null.
     */
    public ConfigurationBackendException() {

    }

    public ConfigurationBackendException(String message, Throwable cause) {
        super(message, cause);

    }

    public ConfigurationBackendException(String message) {
        super(message);

    }

    public ConfigurationBackendException(Throwable cause) {
        super(cause);

    }

}
