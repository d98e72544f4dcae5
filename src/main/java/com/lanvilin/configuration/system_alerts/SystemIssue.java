package com.lanvilin.configuration.system_alerts;

import java.util.Date;

/**
 * An interface defining what should be implemented by a system issue alert
 */
public interface SystemIssue {

    /**
     * In any initialization process prior to detection
     * execution
     */
    void init();

    /**
     * Will detect the existence of the respective system issue and perform any necessary
     * notifications on its status
     * @return  True if the issue was detected.
     */
    boolean detectIssue();

    /**
     * Runs the issue detection logic
     * @return
     */
    default boolean executeDetection() {
        // init() always runs right before detectIssue(), so implementations can reset per-run
        // state there instead of in their constructors.
        init();
        return detectIssue();
    }

    /**
     * This is the built alert message upon the issue detection result.
     * It will be available upon return from detectIssue() if it
     * returned True.
     */
    String getAlertMessage();

    /**
     * Gets the date when last run of issue detection changed this issue
     * current state (i.e. found or not found) from the previous known one
     * @return null if not ran yet
     */
    Date getLastDetectionDate();

}
