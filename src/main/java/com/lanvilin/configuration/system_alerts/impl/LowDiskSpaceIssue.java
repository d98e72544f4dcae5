/*
 * Raises a disk space alert when the free bytes reported by the "dir /-c" command are at or below
 * a configured minimum. init reads the minimum and resets the stored alert; detectIssue runs the
 * command, parses its output and records a message and time on each positive result, which the
 * getters return.
 */
package com.lanvilin.configuration.system_alerts.impl;

import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ProcessExec;
import com.lanvilin.commons.util.StorageUnitFormmater;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.configuration.system_alerts.SystemIssue;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LowDiskSpaceIssue implements SystemIssue {

    private static final ContLogger logger = ContLogger.getLogger(LowDiskSpaceIssue.class);

    private static final String MIN_DRIVE_SPACE_PROPERTY = "application.general.rgtask.min.drive.space";
    private static final long MB = 1024 * 1024;

    private long requiredFreeSpace;
    private String lastAlertMsg;
    private Date lastDetectedDate;

    @Override
    public void init() {
        // The setting is in megabytes: the default 1024 gives 1024 * 1048576 = 1073741824 bytes,
        // and a setting of 0 turns detection off.
        requiredFreeSpace = SystemSettings.getLongProperty(MIN_DRIVE_SPACE_PROPERTY, 1024L) * MB;
        lastAlertMsg = null;
        lastDetectedDate = null;
    }

    @Override
    public boolean detectIssue() {
        if(requiredFreeSpace == 0) {
            return false;
        }

        String dirOutput;

        try {
            dirOutput = ProcessExec.executeAndGetOutput("dir /-c");
        } catch (Exception e) {
            // A failure to run the command counts as an issue, so it raises an alert instead of
            // passing silently.
            lastAlertMsg = "Unknown free space on hard drive - critical error occurred while trying to estimate it";
            logger.critical("Critical error while trying to estimate free space", e);
            lastDetectedDate = new Date();
            return true;
        }

        // DOTALL lets the leading .* span lines, and because it is greedy the group captures the
        // digits of the last "N bytes free" in the output, e.g. "2 Dir(s)  5368709120 bytes free"
        // yields 5368709120.
        Pattern p = Pattern.compile(".*\\s(\\d*) bytes free.*",Pattern.DOTALL+Pattern.CASE_INSENSITIVE+Pattern.MULTILINE);
        Matcher m = p.matcher(dirOutput);

        boolean enoughDriveSpace = false;

        if(m.matches()) {
            String currentFreeSpace = m.group(1);

            long currentFreeSpaceParsed = Long.parseLong(currentFreeSpace);
            String formattedCurrentFreeSpace = StorageUnitFormmater.of(currentFreeSpaceParsed).format(currentFreeSpaceParsed);

            logger.info("Available space on drive is: " + formattedCurrentFreeSpace);

            // Equality counts as low, so having exactly the minimum still triggers the alert.
            if(currentFreeSpaceParsed <= requiredFreeSpace) {
                lastAlertMsg = "Hard drive has low free space - only " + formattedCurrentFreeSpace + " remaining";
                lastDetectedDate = new Date();
                enoughDriveSpace = true;
            }
        }
        else {
            // Output that does not match is only logged, and the method returns false, so no alert
            // is recorded.
            logger.alert("Cannot determine whether system has enough free disk space. Action will still execute but is not guaranteed to succeed.");
        }

        return enoughDriveSpace;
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
