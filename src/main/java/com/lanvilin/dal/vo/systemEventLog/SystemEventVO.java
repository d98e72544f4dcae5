package com.lanvilin.dal.vo.systemEventLog;

import com.lanvilin.dal.vo.ValueObject;

import java.util.Date;

public interface SystemEventVO extends ValueObject {
    @Override
    Integer getId();

    /**
     * Severity for the system event. Required
     */
    Severity getSeverity();

    void setSeverity(Severity severity);

    /**
     * Date used for the notification.
     */
    Date getNotificationDate();

    void setNotificationDate(Date notificationDate);

    /**
     * Category for this system event.
     */
    Category getCategory();

    void setCategory(Category category);

    /**
     * Sets a free text message describing the event. Mandatory.
     */
    void setMessage(String message);

    /**
     * Returns the free text message describing the event.
     */
    String getMessage();

    /**
     * System Event Log Level 1-3 in [1= highest severity - 3 lowest severity]
     */
    void setLogLevel(int logLevel);

    /**
     * Severities available for the system logs
     */
    public static enum Severity {
        INFO("Info"),
        WARNING("Warning"),
        ERROR("Error"),
        CRITICAL("Critical");

        private String presentationName;

        private Severity(String presentationName) {
            this.presentationName = presentationName;
        }

        /**
         * The label shown to users, for example "Warning" for WARNING.
         */
        public String getPresentationName() {
            return presentationName;
        }

        /**
         * The id is the ordinal, so INFO is 0 and CRITICAL is 3. Reordering or inserting constants
         * changes the ids of existing values.
         */
        public int getId() {
            return this.ordinal();
        }
    }

    /**
     * Categories defined and mapped to IDs to be used in the system logs
     */
    public static enum Category {
        GENERAL("General"),
        SCAN("Scan"),
        CONFIG("Configuration"),
        SYSTEM("System"),
        REPOSITORY("Repository"),
        WATCHDOG("Watchdog"),
        RULE_ENGINE("Rule Engine"),
        DATA_ANALYSIS("Data Analysis"),
        EXTERNAL_TICKETING_SYSTEM("External Ticketing"),
        NOTIFICATION("Notification"),
        FULL_CYCLE("Full Cycle"),
        SCAN_TASK("Scan Task"),
        SECURITY("Security"),
        TICKETING("Ticketing"),
        AUDITING("Auditing"),
        DATABASE_VIEWS("Database Views");

        private String presentationName;

        private Category(String presentationName) {
            this.presentationName = presentationName;
        }

        public String getPresentationName() {
            return presentationName;
        }

        /**
         * Ids are ordinals, from GENERAL at 0 to DATABASE_VIEWS at 15. New categories go at the
         * end to keep existing ids unchanged.
         */
        public int getId() {
            return this.ordinal();
        }
    }
}
