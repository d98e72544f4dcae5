/*
 * Runs a background watch loop over a set of disk-array units, polling both controllers of each
 * unit for alerts on every pass. Each unit's previous AlertStatus is compared with a fresh one,
 * and each category whose check fires is written to the error log, may trigger an external program
 * and may send an email. Progress reaches the host through ObstacleListener as watch modes, button
 * images and per-unit status. executionObstacleWatch starts the thread running run, and setStopFlg
 * ends it by setting stopFlg, clearing the thread reference and waking the wait between passes.
 * setEmailInfo and setExProgramInfo must be called before starting, because run reads their
 * switches at once.
 */
package jp.co.elbelio.str.diskarray;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ObstacleExecution implements Runnable {
    private DFUnit[] units;
    /**
     * Cleared at the start of every pass and set when any unit reports an alert; if it is still
     * false after the pass, the listener is switched to WATCH_ERR_OFF_MODE.
     */
    private boolean errorFlg;
    /**
     * Reset to true for each unit, so the external program is started at most once per unit per
     * pass, however many categories that unit reports.
     */
    private boolean needProg = true;
    /**
     * Loaded from the email switch when run starts, and cleared on the first send failure so later
     * alerts in the same run do not retry.
     */
    private boolean isSendMail;
    /**
     * Loaded from the program switch when run starts; cleared after a failed launch, or after one
     * launch when the program mode is 1.
     */
    private boolean isExecute;
    /**
     * Replaced in run by the utility's alert interval; counted in seconds when allFlg is set, in
     * minutes otherwise, and 0 means a 100 ms poll.
     */
    private int intervalTime;
    private EmailInfo emailInfo;
    private ExProgramInfo exprogramInfo;
    private ObstacleListener obstListener;
    /**
     * The loop in run continues only while this field refers to the running thread, so setStopFlg
     * ends it by setting the field to null.
     */
    private Thread unitViewerThread = null;
    /**
     * Checked between almost every step so a stop request takes effect quickly; it is only ever
     * set to true, never cleared.
     */
    private boolean stopFlg;
    /**
     * Timestamp written into log lines; set when run starts and refreshed whenever a unit reports
     * an alert, so that unit's log lines carry the detection time.
     */
    private Date date;
    private boolean onetimeFlg = false;
    /**
     * When set, the listener is not given per-unit status and programExec does nothing.
     */
    private boolean bundleFlg;
    private boolean allFlg;
    private ConmanMode conmanMode;

    /**
     * Mode values passed to ObstacleListener.setWatchMode as the loop moves between idle, clean,
     * alert, searching and waiting.
     */
    public final static int NOT_WATCH_MODE     = 0;
    public final static int WATCH_ERR_OFF_MODE = 1;
    public final static int WATCH_ERR_ON_MODE  = 2;
    public final static int WATCH_SEARCH_MODE  = 3;
    public final static int WATCH_STANDBY_MODE = 4;

    /**
     * The intervalTime given here is only used until run replaces it with the utility's configured
     * value.
     */
    public ObstacleExecution(DFUnit[] units, ObstacleListener obstListener, int intervalTime,
                             boolean allFlg, ConmanMode conmanMode) {
        this.units = units; // watch target
        this.obstListener = obstListener;
        this.intervalTime = intervalTime; // timer watch interval time
        this.allFlg = allFlg; // interval time mode flag
        this.conmanMode = conmanMode;
    }

    /**
     * Returns true only if at least one unit has alert checking enabled; an empty array gives
     * false.
     */
    public boolean preCheck() {
        if (units.length == 0) {
            // no target unit
            return false;
        }

        for (int i = 0; i < units.length; i++) {
            if (units[i].isAlertCheck2()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a thread only when none is recorded, so a second call while watching does nothing;
     * after setStopFlg the field is null and a new thread can start.
     */
    public void executionObstacleWatch() {
        if (unitViewerThread == null) {
            unitViewerThread = new Thread(this);
            unitViewerThread.start();
        }
    }

    public void setOneTimeMode(boolean onetimeFlg) {
        this.onetimeFlg = onetimeFlg;
    }

    public void setEmailInfo(EmailInfo emailInfo) {
        this.emailInfo = emailInfo;
    }

    public void setExProgramInfo(ExProgramInfo exprogramInfo) {
        this.exprogramInfo = exprogramInfo;
    }

    public void run() {
        errorFlg = false;
        date = new Date();

        try {
            // If the interval cannot be read, the fallback of 1 gives a one-second or one-minute
            // wait depending on allFlg.
            this.intervalTime = conmanMode.getUtility().DF_GetAlertInterval();
        } catch (DiskArrayException exception) {
            intervalTime = 1;
        }

        try {
            String titleMessage = "";

            // Both info objects are read here without a null check, so they must be set before the
            // thread starts.
            isSendMail = emailInfo.getSwitch();
            isExecute = exprogramInfo.getSwitch();

            // A fresh AlertStatus for every non-null unit, so the first pass compares against an
            // empty status rather than one left over from an earlier run.
            for (int i = 0; i < units.length; i++) {
                if (units[i] != null) {
                    units[i].setAlertStatus(new AlertStatus());
                }
            }

            titleMessage = DiskArrayUtility.getLabelStr("LOGMSG_START");
            outputErrLog(dateString(date) + "//"
                         // ARRAY
                         + "ARRAY" + " "
                         // start acquiring data.
                         + titleMessage);
            // AlertWatch Thread
            Thread thread = Thread.currentThread();
            // The running thread keeps looping until setStopFlg replaces unitViewerThread with
            // null.
            while (unitViewerThread == thread) {
                errorFlg = false;
                for (int i = 0; i < units.length; i++) {
                    obstacleWatchforUnit(units[i]);
                    if (stopFlg)
                        break;
                }
                if (stopFlg)
                    break;

                // Reached only when every unit in the pass came back without an alert.
                if (!errorFlg) {
                    DiskArrayUtility.putAppLog("not found error unit");
                    obstListener.setWatchMode(WATCH_ERR_OFF_MODE);
                    // Image 1 marks the clean state; obstacleWatchforUnit selects image 2 when it
                    // finds an alert.
                    obstListener.changeButtonImage(1);
                }

                // One-time mode runs exactly one pass, then stops through setStopFlg and tells the
                // listener the watch ended.
                if (onetimeFlg == true) {
                    setStopFlg();
                    obstListener.watchEnd();
                    break;
                } else {
                    try {
                        // sleep
                        if (stopFlg)
                            break;

                        obstListener.setWatchMode(WATCH_STANDBY_MODE);

                        // Checking stopFlg while holding the monitor means a stop cannot be lost:
                        // setStopFlg sets the flag before taking the monitor to notify, so either
                        // the flag is seen here or the wait has begun and the notify wakes it.
                        synchronized (this) {
                            if (stopFlg)
                                break;
                            // For example, intervalTime 5 waits 5000 ms with allFlg set and 300000
                            // ms (five minutes) without it; 0 polls every 100 ms.
                            if (intervalTime == 0) {
                                wait(100);
                            } else if (allFlg) {
                                wait(intervalTime * 1000);
                            } else {
                                wait(intervalTime * 1000 * 60);
                            }
                        }
                    } catch (InterruptedException e) {
                    }

                    if (stopFlg)
                        break;

                    obstListener.setWatchMode(WATCH_SEARCH_MODE);
                } // if onetime
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory ends the whole process with exit status 200 rather than just
            // this thread.
            System.out.println("Out of Memory");
            System.exit(200);
        }
        // Reached when the loop breaks or its thread reference is cleared, so the listener always
        // hears that watching ended.
        obstListener.watchEnd();
    }

    /**
     * Called from another thread or from run itself; the flag is set before the thread reference
     * is cleared and before the notify that wakes a waiting loop early.
     */
    public void setStopFlg() {
        stopFlg = true;
        unitViewerThread = null;
        synchronized (this) {
            notify();
        }
        obstListener.setWatchMode(NOT_WATCH_MODE);
    }

    /**
     * Compares one unit's state with the previous pass and reports what changed. A fresh
     * AlertStatus is installed first, the two controller conditions and the alert result are
     * stored in it, and the unit status goes to the listener. Only when an alert is present are
     * the categories checked in a fixed order, each logged and mailed through foundError, and disk
     * drives are checked last.
     */
    private void obstacleWatchforUnit(DFUnit unit) {
        needProg = true;
        String titleMessage = "";
        // The old status is kept for comparison and the new one installed before any early return,
        // so the next pass always compares against this pass, even when the unit is skipped.
        AlertStatus prev = unit.getAlertStatus();
        AlertStatus current = new AlertStatus();
        unit.setAlertStatus(current);

        if (unit.isAlertCheck2() == false) {
            DiskArrayUtility.putAppLog(unit.getName() + ": non check");
            return;
        }

        if (stopFlg) {
            return;
        }

        // Index 0 and 1 are the unit's two controllers; a null condition is not made the current
        // unit condition but is still recorded in the status.
        UnitCondition[] unitCond = new UnitCondition[2];
        for (int i = 0; i < unitCond.length; i++) {
            unitCond[i] = unit.getUnitConditionTemp(i);
            if (unitCond[i] != null) {
                unit.setCurrentUnitCondition(unitCond[i]);
            }
            current.setCondition(i, unitCond[i]);
        }
        AlertCheck alertCheck = alertCheck(unit);
        current.setAlert(alertCheck);

        // A login failure ends this unit's check before the listener receives any unit status for
        // it.
        if (alertCheck.isPasswordAlert()) {
            DiskArrayUtility.putAppLog(unit.getName() + ": password alert");
            return;
        }

        if (stopFlg) {
            return;
        }

        int unitStatus = 0;
        // unitStatus is saved in current before being raised to 1, so a connection value of 0
        // stays 0 in the status while the listener and the checks below see 1.
        if (alertCheck.isAlertOccured(unit)) {
            DiskArrayUtility.putAppLog(unit.getName() + ": found alert");
            date = new Date();
            unitStatus = alertCheck.getConnectionAlert(unit);
            current.setUnitStatus(unitStatus);
            obstListener.changeButtonImage(2);
            obstListener.setWatchMode(WATCH_ERR_ON_MODE);
            if (unitStatus == 0)
                unitStatus = 1;
            errorFlg = true;
        } else {
            DiskArrayUtility.putAppLog(unit.getName() + ": normal state");
        }

        if (stopFlg) {
            return;
        }

        // In bundle mode the listener receives no per-unit status.
        if (!bundleFlg) {
            obstListener.setUnitStatus(unit, unitStatus);
            if (stopFlg) {
                return;
            }
        }

        // Without an alert unitStatus stays 0, so no category or drive is examined for this unit.
        if (unitStatus == 0) {
            return;
        }

        if (stopFlg) {
            return;
        }

        String deviceName = "";

        // /////// INTERFACE
        if (prev.isInterfaceCheck(current)) {
            foundError(unit, deviceName, getConnectErrorMessage(current, unit),
                       "SUBJECT_CONN");
            return;
        } // INTERFACE_boards check.end

        if (stopFlg) {
            return;
        }

        // ///////////WARNING
        if (prev.isWarningCheck(current)) {
            foundError(unit, deviceName,
                       DiskArrayUtility.getLabelStr("MAILMSG_WARN"),
                       "SUBJECT_WARN");
        }// WARNING.
        if (stopFlg) {
            return;
        }
        // A single interface failure is reported as a connection problem only when the controller
        // check does not fire.
        if (prev.isControllerCheck(current)) {
            // CONTROLLER unit.
            foundError(unit, deviceName,
                       DiskArrayUtility.getLabelStr("MAILMSG_CTL"),
                       "SUBJECT_CTL");
        } else {
            // Report a single interface failure as an interface trouble.
            if (prev.isSingleInterfaceCheck(current)) {
                foundError(unit, deviceName,
                           getConnectErrorMessage(current, unit),
                           "SUBJECT_CONN");
            }
        }
        if (stopFlg) {
            return;
        }
        if (prev.isCacheCheck(current)) {
            // CACHE
            foundError(unit, deviceName,
                       DiskArrayUtility.getLabelStr("MAILMSG_CACHE"),
                       "SUBJECT_CACHE");
        }// CACHE.
        if (stopFlg) {
            return;
        }
        if (prev.isFanCheck(current)) {
            // FAN/BLOWER
            foundError(unit, deviceName,
                       DiskArrayUtility.getLabelStr("MAILMSG_FAN"),
                       "SUBJECT_FAN");
        }// FAN/BLOWER.
        if (stopFlg) {
            return;
        }
        if (prev.isBatteryBackupCheck(current)) {
            // BATTERY_BACKUP unit
            foundError(unit, deviceName,
                       DiskArrayUtility.getLabelStr("MAILMSG_BATBK"),
                       "SUBJECT_BATBK");
        }// BATTERY_BACKUP unit.
        if (stopFlg) {
            return;
        }
        if (prev.isAcCheck(current)) {
            // POWER_SUPPLY
            foundError(unit, deviceName,
                       DiskArrayUtility.getLabelStr("MAILMSG_AC"),
                       "SUBJECT_AC");
        }// POWER_SUPPLY.
        if (stopFlg) {
            return;
        }
        // Models of type DF500 and above report a power supply problem with the AC message and
        // subject, older models with the PS ones.
        if (prev.isPsCheck(current)) {
            String subjectKey = null;
            if (unit.getDFType() >= DFUnit.DF500) {
                titleMessage = DiskArrayUtility.getLabelStr("MAILMSG_AC");
                subjectKey = "SUBJECT_AC";
            } else {
                titleMessage = DiskArrayUtility.getLabelStr("MAILMSG_PS");
                subjectKey = "SUBJECT_PS";
            }
            foundError(unit, deviceName, titleMessage, subjectKey);
        }// POWER_SUPPLY unit.
        if (stopFlg) {
            return;
        }
        if (prev.isBatteryCheck(current)) {
            // BATTERY
            foundError(unit, deviceName,
                       DiskArrayUtility.getLabelStr("MAILMSG_BATT"),
                       "SUBJECT_BATT");
        }// BATTERY.
        if (stopFlg) {
            return;
        }
        if (prev.isEncCheck(current)) {
            // ENCLOSURE
            foundError(unit, deviceName,
                       DiskArrayUtility.getLabelStr("MAILMSG_ENC"),
                       "SUBJECT_ENC");
        }// ENCLOSURE.
        if (stopFlg) {
            return;
        }
        if (prev.isLoopCheck(current)) {
            // LOOP
            foundError(unit, deviceName,
                       DiskArrayUtility.getLabelStr("MAILMSG_LOOP"),
                       "SUBJECT_LOOP");
        }// LOOP.
        if (stopFlg) {
            return;
        }
        if (prev.isRvrfCheck(current)) {
            // RVRF
            foundError(unit, deviceName,
                       DiskArrayUtility.getLabelStr("MAILMSG_RVRF"),
                       "SUBJECT_RVRF");
        }

        if (stopFlg) {
            return;
        }
        if (prev.isRouterCheck(current)) {
            // ROUTER
            foundError(unit, deviceName,
                       DiskArrayUtility.getLabelStr("MAILMSG_RTR"),
                       "SUBJECT_RTR");
        }

        // /////////DISK_DRIVE
        if (stopFlg) {
            return;
        }
        // A drive is reported when its current status counts as detached while its previous
        // status, taken as 0 if the drive is missing from the previous list, differs and did not
        // count as detached.
        if (alertCheck.isDriveAlert() || alertCheck.isSATADriveAlert()) {
            DiskDrive[] prevDiskDrive = null;
            DiskDrive[] currentDiskDrive = null;
            try {
                // If the drive list cannot be read, no drive is reported and the status keeps no
                // drive list for the next pass.
                currentDiskDrive = conmanMode.getUtility().DF_GetDiskDrive(unit);
            } catch (DiskArrayException exception) {
                currentDiskDrive = null;
            }

            if (currentDiskDrive != null) {
                for (int j = 0; j < currentDiskDrive.length; j++) {
                    DiskDrive dd = currentDiskDrive[j];
                    int currentStatus = dd.getStatus();
                    if (prev.isDetachedState(currentStatus)) {
                        int port = dd.getPort();
                        int index = dd.getRow();
                        DiskDrive prevDD = prev.searchDisk(port, index);
                        int prevStatus = 0;
                        if (prevDD != null)
                            prevStatus = prevDD.getStatus();
                        if (prevStatus != currentStatus
                            && !prev.isDetachedState(prevStatus)) {
                            deviceName = "";
                            outputErrLog(unit, getDriveMsg(unit, port,
                                                           index, 0));
                            // mail message
                            titleMessage = deviceName
                                + getDriveMsg(unit, port, index, 1);
                            if (needProg) {
                                programExec();
                                needProg = false;
                            }
                            // The subject follows the drive type: SATA drives pick BD or AT, other
                            // drives on DF600 and above pick FC, and older models use the plain
                            // disk subject.
                            if (unit.getUnitCondition().isSATADriveUnit(index)) {
                                if (unit.getUnitCondition().isBDDriveUnit(index)) {
                                    sendMessage(unit, "SUBJECT_DISK_BD",
                                                titleMessage);
                                } else {
                                    sendMessage(unit, "SUBJECT_DISK_AT",
                                                titleMessage);
                                }
                            } else if (unit.getDFType() >= DFUnit.DF600) {
                                sendMessage(unit, "SUBJECT_DISK_FC",
                                            titleMessage);
                            } else {
                                sendMessage(unit, "SUBJECT_DISK", titleMessage);
                            }
                        }
                    }
                }
            }
            // Kept in the new status so the next pass can look up each drive's earlier state with
            // searchDisk.
            prevDiskDrive = currentDiskDrive;
            current.setDiskDrive(prevDiskDrive);
        } else {
            current.setDiskDrive(null);
        }
    }

    /**
     * Writes one log line, starts the external program if this unit has not started it yet in this
     * pass, then mails the message under the given subject key.
     */
    private void foundError(DFUnit unit, String deviceName, String titleMessage,
                            String subjectKey) {
        titleMessage = "" + deviceName + titleMessage;
        outputErrLog(unit, titleMessage);
        if (needProg) {
            programExec();
            needProg = false;
        }
        // subject property
        sendMessage(unit, subjectKey, titleMessage);
    }

    private void outputErrLog(String message) {
        conmanMode.getUtility().DF_ErrLogPut(message);
    }

    /**
     * The line has the form formatted date, slash, unit name, slash, message, using the date of
     * the latest alert.
     */
    private void outputErrLog(DFUnit unit, String message) {
        String logMessage = dateString(date) + "/" + unit.getName() + "/";
        String deviceName = "";

        if (deviceName.length() != 0) {
            logMessage = logMessage + deviceName + "/";
        }
        logMessage = logMessage + message;
        outputErrLog(logMessage);
    }

    /**
     * The subject comes from the label for sKey; a failed send shows the error and turns mail off
     * for the rest of this run.
     */
    private void sendMessage(DFUnit unit, String sKey, String message) {
        if (isSendMail) {
            String subject = DiskArrayUtility.getLabelStr(sKey);
            try {
                conmanMode.getUtility().DF_SendEmail(unit, subject, message);
            } catch (DiskArrayException exception) {
                obstListener.displayError(exception);
                isSendMail = false;
            }
        }
    }

    /**
     * log 0 selects the LOGMSG prefix for the error log, any other value the MAILMSG prefix. The
     * location part follows: DF600 and above add a drive-type label, the index, the D500_2 label
     * and the port; DF500 uses the D500_1 label instead; older models put the port before the
     * index. For example, port 1 and index 3 on a DF600 FC drive give the prefix, the FC_1 label,
     * "3 ", the D500_2 label, then "1".
     */
    private String getDriveMsg(DFUnit unit, int port, int index, int log) {
        String p1 = null;

        // /////////
        // DriveMsg!
        if (unit.getDFType() >= DFUnit.DF600) {
            // XXXX_DISK_FC
            if (log == 0) {
                if (unit.getUnitCondition().isSATADriveUnit(index)) {
                    if (unit.getUnitCondition().isBDDriveUnit(index)) {
                        p1 = DiskArrayUtility.getLabelStr("LOGMSG_DISK_BD");
                    } else {
                        p1 = DiskArrayUtility.getLabelStr("LOGMSG_DISK_AT");
                    }
                } else {
                    p1 = DiskArrayUtility.getLabelStr("LOGMSG_DISK_FC");
                }
            } else {
                // mail
                if (unit.getUnitCondition().isSATADriveUnit(index)) {
                    if (unit.getUnitCondition().isBDDriveUnit(index)) {
                        p1 = DiskArrayUtility.getLabelStr("MAILMSG_DISK_BD");
                    } else {
                        p1 = DiskArrayUtility.getLabelStr("MAILMSG_DISK_AT");
                    }
                } else {
                    p1 = DiskArrayUtility.getLabelStr("MAILMSG_DISK_FC");
                }
            }
        } else {
            // XXXX_DISK
            if (log == 0) {
                p1 = DiskArrayUtility.getLabelStr("LOGMSG_DISK");
            } else {
                p1 = DiskArrayUtility.getLabelStr("MAILMSG_DISK");
            }
        }

        String msg = null;
        if (unit.getDFType() >= DFUnit.DF600) {
            String p2 = null;
            if (unit.getUnitCondition().isSATADriveUnit(index)) {
                if (unit.getUnitCondition().isBDDriveUnit(index)) {
                    // XXXX DRIVE_BD
                    p2 = DiskArrayUtility.getLabelStr("MAILMSG_DISK_BD_1");
                } else {
                    // XXXX DRIVE_AT
                    p2 = DiskArrayUtility.getLabelStr("MAILMSG_DISK_AT_1");
                }
            } else {
                // XXXX DRIVE_FC
                p2 = DiskArrayUtility.getLabelStr("MAILMSG_DISK_FC_1");
            }
            msg = p1 + p2 + index + " "
                + DiskArrayUtility.getLabelStr("MAILMSG_D500_2") + port;
        } else {
            // diskarray500 series
            if (unit.getDFType() >= DFUnit.DF500) {
                String p2 = DiskArrayUtility.getLabelStr("MAILMSG_D500_1");
                msg = p1 + p2 + index + " "
                    + DiskArrayUtility.getLabelStr("MAILMSG_D500_2") + port;
            } else {
                msg = p1 + DiskArrayUtility.getLabelStr("MAILMSG_DISK1") + port
                    + " " + DiskArrayUtility.getLabelStr("MAILMSG_DISK2")
                    + index;
            }
        }
        return msg;
    }

    /**
     * Does nothing in bundle mode. A failure shows the error and turns program launching off for
     * the rest of this run.
     */
    private void programExec() {
        if (bundleFlg) {
            return;
        }

        if (isExecute) {
            try {
                conmanMode.getUtility().DF_ExecuteProgram();
                // Mode 1 allows one launch per run; other modes allow one per unit per pass.
                if (exprogramInfo.getMode() == 1) {
                    isExecute = false;
                }
            } catch (DiskArrayException exception) {
                obstListener.displayError(exception);
                isExecute = false;
            }
        }
    }

    /**
     * A new formatter on each call keeps SimpleDateFormat out of shared use, and Locale.US gives
     * English day and month names.
     */
    private String dateString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM. dd HH:mm:ss yyyy",
                                                    Locale.US);
        return sdf.format(date);
    }

    /**
     * Queries controllers 0 and 1 separately; an unregistered controller counts as 0. A failure on
     * one controller still lets the other be checked, and the per-controller error codes are
     * attached to the result.
     */
    private AlertCheck alertCheck(DFUnit unit) {
        int al1 = 0;
        int[] err = {0, 0};
        try {
            if (unit.isRegistController(0) == false) {
                al1 = 0;
            } else {
                al1 = conmanMode.getUtility().DF_AlertCheck(unit, 0);
            }
        } catch (DiskArrayException exception) {
            // Code C_SNS_LOGIN becomes ALERT_PASSWORD without recording the code. Any other failure becomes
            // ALERT_CONNECTION, and its code is kept in err for that controller.
            if (exception.getCode() == DiskArrayException.C_SNS_LOGIN) {
                al1 = AlertCheck.ALERT_PASSWORD;
            } else {
                err[0] = exception.getCode();
                al1 = AlertCheck.ALERT_CONNECTION;
            }
        }
        int al2 = 0;
        try {
            if (unit.isRegistController(1) == false) {
                al2 = 0;
            } else {
                al2 = conmanMode.getUtility().DF_AlertCheck(unit, 1);
            }
        } catch (DiskArrayException exception) {
            if (exception.getCode() == DiskArrayException.C_SNS_LOGIN) {
                al2 = AlertCheck.ALERT_PASSWORD;
            } else {
                err[1] = exception.getCode();
                al2 = AlertCheck.ALERT_CONNECTION;
            }
        }

        // Each controller's failure code sits at its index in err, and 0 means no code was
        // recorded.
        AlertCheck answer = new AlertCheck(al1, al2);
        answer.setErrorCode(err);
        return answer;
    }

    /**
     * Set before or during watching to suppress per-unit listener status and program launches.
     */
    public void setBundle(boolean flag) {
        bundleFlg = flag;
    }

    /**
     * Always returns the MAILMSG_CONN label, whatever status and unit are passed.
     */
    private String getConnectErrorMessage(AlertStatus as, DFUnit unit) {
        String pid1 = "";
        return DiskArrayUtility.getLabelStr("MAILMSG_CONN");
    }
}
