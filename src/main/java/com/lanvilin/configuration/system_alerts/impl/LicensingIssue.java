/*
 * Reports a licensing alert whenever the shared license enforcement state says execution is
 * blocked. init clears the stored alert, and detectIssue sets it only on a positive check, so the
 * getters keep returning the last alert after later checks pass.
 */
package com.lanvilin.configuration.system_alerts.impl;

import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.configuration.spi.LicenseEnforcementInfo;
import com.lanvilin.configuration.system_alerts.SystemIssue;

import java.util.Date;

public class LicensingIssue implements SystemIssue {
    /**
     * Built once when the class loads, so the application name is read only at that point.
     */
    private static final String ISSUE_MSG = "Your " + ProductName.getAppName()
            + " has license issues - all scheduled tasks will be blocked. Please check your license";

    private String lastAlertMsg;
    private Date lastDetectedDate;

    @Override
    public void init() {
        lastAlertMsg = null;
        lastDetectedDate = null;
    }

    @Override
    public boolean detectIssue() {
        boolean result = LicenseEnforcementInfo.getInstance().isBlockExecution();
        if(result) {
            lastAlertMsg = ISSUE_MSG;
            lastDetectedDate = new Date();
        }

        return result;
    }

    @Override
    public String getAlertMessage() {
        return lastAlertMsg;
    }

    @Override
    public Date getLastDetectionDate() {
        return lastDetectedDate;
    }
}
