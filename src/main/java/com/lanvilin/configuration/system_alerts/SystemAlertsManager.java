package com.lanvilin.configuration.system_alerts;

import com.lanvilin.commons.listener.EventListener;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.settings.ProductName;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.settings.SystemSettingsUtils.EnumValueType;
import com.lanvilin.commons.settings.SystemSettingsUtils.SystemProperty;
import com.lanvilin.commons.settings.SystemSettingsUtils.TimeValueType;
import com.lanvilin.commons.util.Pair;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.configuration.system_alerts.impl.LicensingIssue;
import com.lanvilin.configuration.system_alerts.impl.LowDiskSpaceIssue;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.notification.TaskType;
import com.lanvilin.dal.vo.systemEventLog.SystemEventFactoryVO;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.external.notification.ScheduledTaskFactory;
import com.lanvilin.external.notification.ScheduledTaskImpl;
import com.lanvilin.external.notification.Scheduler;
import com.lanvilin.external.notification.email.EmailInfo;
import com.lanvilin.external.notification.email.EmailSender;
import com.lanvilin.external.notification.schedule.ScheduledTask;
import com.lanvilin.external.notification.schedule.WeeklySchedule;
import com.lanvilin.server.eventlog.event.SystemPropertyChangedEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * Manages system alerts objects and associated processes:
 * - Manages the different types of system issues: detect each issue and issues
 *   alerts when relevant
 * - Maintains a schedule of the daily system task
 */
public enum SystemAlertsManager implements EventListener
{
    /**
     * The single enum constant makes this a process-wide singleton, so every caller shares one
     * lastFoundIssues map and one set of issue objects.
     */
    INSTANCE;

    /**
     * Gives the opportunity to detect the different types of issues and maintain the same
     * Id numbers.
     * If issues are to be added/deleted here, make sure to match with the UI accordingly
     * Make sure to implement the alert detection logic in each corresponding class.
     */
    public enum SystemIssueEnum
    {
        /**
         * Each constant builds its issue object once and reuses it on every run, so message and
         * detection-date state carry over between runs and callers.
         */
        LowDiskSpace(new LowDiskSpaceIssue() ),
        Licensing(new LicensingIssue() );

        private SystemIssue systemIssue;

        SystemIssueEnum(SystemIssue issue){systemIssue = issue;}

        SystemIssue getIssue(){return systemIssue;}

        @Override
        public String toString(){ return name().replaceAll("(\\p{Ll})(\\p{Lu})","$1 $2");}

        public String getIssueName(){ return toString();}

        /**
         * The id is the ordinal, so reordering or inserting constants changes the ids of every
         * constant after that point.
         */
        public int getIssueId(){ return this.ordinal();}
    }

    private static final ContLogger logger = ContLogger.getLogger(SystemAlertsManager.class);

    private static final String ADMIN_EMAIL_PROP = "admin.emails.list";
    private static final String DEFAULT_TASK_DAY_PROP = "system.issues.scheduled.day";
    private static final String DEFAULT_TASK_TIME_PROP = "system.issues.scheduled.time";
    private static final String DefaultIssuesDetectorTaskFlag = "DefaultIssuesDetectorFlag";

    /**
     * Guards only lastFoundIssues; detection itself runs outside the lock on the shared issue
     * objects.
     */
    private Object mutex =  new Object();

    //This map will hold the currently known issues that we found while running the issues detector
    //it is maintained for future access, since re-running for example on issue state request from
    //UI may be irrelevant in performance/manner
    private Map<SystemIssueEnum, SystemIssue> lastFoundIssues = new HashMap<>();


    /**
     * Will run all detections, write to log if needed and also send e-mail alerts if required
     * @param writeToLog  if true: found issues will be written to the log file
     * @param sendMail  if true: found issues will result in an email being sent to the pre-defined
     *                  admin email address
     * @param sysEventMD  if given: a system event-log will be written of type given in the input
     *                    with this information. If null: system event log entry won't be written
     * @return  The set of issues found
     */
    public Set<SystemIssueEnum> analyzeSystemIssues(boolean writeToLog, boolean sendMail,
                                                    Pair<SystemEventVO.Severity, SystemEventVO.Category> sysEventMD) {
        // Outer scope spans the whole batch; each per-issue call opens its own nested scope as
        // well.
        TransactionScope ts = new TransactionScope();
        try {
            Set<SystemIssueEnum> result = new HashSet<>();

            // Addresses are read once per batch, so every issue uses the same list and the "not
            // configured" message is logged at most once.
            List<String> eMails = sendMail ? getAdminMailAddresses() : Collections.emptyList();

            for (SystemIssueEnum issue : SystemIssueEnum.values())
            {
                if (analyzeSystemIssue(issue, writeToLog, eMails, sysEventMD))
                {
                    result.add(issue);

                }
            }
            return result;
        }
        finally{
            ts.close();
        }
    }


    /**
     * Will only run the detection logic and maintain/update the data for future usage but does not write
     * to any output channels
     * @param systemIssue
     * @return  True if the input system issue was found.
     */
    public boolean analyzeSystemIssueOnly(SystemIssueEnum systemIssue) {
        // Still updates lastFoundIssues, but nothing is logged, no event entry is written and no
        // mail is sent.
        return analyzeSystemIssue(systemIssue, false, false, null );
    }

    /**
     * Will run the detection logic and maintain/update the data for future access by interested parties
     * @param writeToLog  if true: found issues will be written to the log file
     * @param sendMail  if true: found issues will result in an email being sent to the pre-defined
     *                  admin email address
     * * @param sysEventMD  if given: a system event-log will be written of type given in the input
     *                  with this information. If null: system event log entry won't be written
     * @return  True if the input system issue was found.
     */
    public boolean analyzeSystemIssue(SystemIssueEnum systemIssue, boolean writeToLog, boolean sendMail,
                                      Pair<SystemEventVO.Severity, SystemEventVO.Category> sysEventMD) {
        List<String> eMails = sendMail ? getAdminMailAddresses() : Collections.emptyList();
        return analyzeSystemIssue(systemIssue, writeToLog, eMails, sysEventMD);
    }

    /**
     * All public analyze functions call this one internally
     * @param systemIssue
     * @param writeToLog  if true: found issue will be written to the log file
     * @param eMails  If not empty:
     *                 found issue will result in an email being sent to the addresses
     *                 If empty: no e-mail will be sent
     * @param sysEventMD  if given: a system event-log will be written of type given in the input
     *                    with this information. If null: system event log entry won't be written
     * @return  True if the input system issue was found.
     */
    private boolean analyzeSystemIssue(SystemIssueEnum systemIssue, boolean writeToLog, List<String> eMails,
                                       Pair<SystemEventVO.Severity, SystemEventVO.Category> sysEventMD ) {
        SystemIssue issue = systemIssue.getIssue();

        // Guards against a constant built with a null issue object; such an issue is reported as
        // not found and its map entry is left as it was.
        if (issue == null) {
            logger.alert("Can't analyze system issue: " + systemIssue.toString() );
            return false;
        }

        TransactionScope ts = new TransactionScope();
        try {
            // Runs init() then detectIssue() on the shared object, so the message and date read
            // below belong to this run.
            boolean result = issue.executeDetection();
            if (result) {
                String msg = issue.getAlertMessage();
                // Log and event-log output require a message, but the e-mail step below runs
                // whenever the issue was found.
                if (msg != null) {
                    if (writeToLog) {
                        logger.info(ContLogger.generateNotableMessage(msg));
                    }
                    if ( sysEventMD != null) {
                        //Write system event-log entry
                        SystemEventFactoryVO.createSystemEventEntry(issue.getLastDetectionDate(),
                                sysEventMD.getFirst(), sysEventMD.getSecond() , msg );
                    }
                }
                // If no email list is configured then there's no point trying to get e-mail address configured
                eMailIssue(issue, systemIssue, eMails);
            }
            // Reached only if detection and all outputs completed; if any of them throws, the
            // previous map entry for this issue stays.
            synchronized (mutex) {
                if (result) { //Maintain the data for future access - issue found
                    // Stores the live issue object, not a snapshot, so later reads see whatever
                    // the most recent detection left in it.
                    lastFoundIssues.put(systemIssue, issue);
                } else { //Maintain the data for future access - issue not found
                    lastFoundIssues.remove(systemIssue);
                }
            }
            return result;
        }
        finally{
            ts.close();
        }
    }

    private List<String> getAdminMailAddresses()
    {
        ArrayList<String> eMails = SystemSettings.getListProperty(ADMIN_EMAIL_PROP);
        if (eMails.isEmpty())
        {
            logger.info("Admin e-mail address is not configured - system issues alerts will not be send by e-mail.");
        }
        return eMails;
    }

    private void eMailIssue(SystemIssue issue, SystemIssueEnum sysIssueEnum, List<String> eMails )
    {
        // An empty list is the only signal to skip mailing, which covers both sendMail == false
        // and no configured addresses.
        if (eMails.isEmpty()) { return; } //Nothing to do
        String issueName = sysIssueEnum.toString();
        EmailInfo ei = new EmailInfo();
        StringBuilder sb = new StringBuilder("<div style=\"font-family: Helvetica; font-size: 9pt; color: black;\">");
        // The body is sent as HTML, so line breaks are turned into <br/> to survive rendering.
        sb.append(issue.getAlertMessage().replaceAll("\n", "<br/>"));
        sb.append("</div>");
        ei.setBody(sb.toString());
        ei.setHTMLMessage(true);
        ei.setRecipients(eMails.toArray(new String[eMails.size()]));
        ei.setSubject(ProductName.getAppName() + " issue: " + issueName);
        // A failed send is only logged; it does not change the detection result or the map update.
        if (!EmailSender.sendEmail(ei)) {
            logger.info("E-Mail for " + issueName + " wasn't sent.");
        }
    }

    /**
     * Change default daily system issues task day
     * @param day
     */
    public void generateDefaultTaskDay(String day){
        generateDefaultTask(getDefaultTaskScheduleDay(day));
    }

    /**
     * Change default daily system issues task time
     * @param time
     */
    public void generateDefaultTaskTime(String time){
        generateDefaultTask(getDefaultTaskScheduleTime(time));
    }

    /**
     * Creates (if needed) the default daily task
     */
    public void generateDefaultTask(){
        generateDefaultTask(getDefaultTaskSchedule());
    }

    /**
     * Creates (if needed) the default daily task
     */
    public void generateDefaultTask(WeeklySchedule schedule) {
        TransactionScope ts = new TransactionScope();

        try {

            ScheduledTaskImpl defaultTask = null;
            //Assumption: regardless of system properties values, we have only 1 default task
            for(ScheduledTask task : ScheduledTaskFactory.getAllTasks()) {
                // Only the key's presence marks the default task; if several tasks carry it, the
                // last one returned wins and the others are left untouched.
                if(task.getParams().containsKey(DefaultIssuesDetectorTaskFlag)) {
                    defaultTask = (ScheduledTaskImpl) task;
                }
            }

            if(defaultTask==null) { //Create the task if it isn't exists
                defaultTask = new ScheduledTaskImpl(TaskType.SYSTEMISSUES);
                defaultTask.setClassName(SystemIssuesDetectorTask.class.getName());
                Map<String, Serializable> params = new HashMap<>();
                // The flag's value is null; HashMap accepts it and lookup uses containsKey, so
                // only the key matters.
                params.put(DefaultIssuesDetectorTaskFlag, null);
                defaultTask.setParams(params);
                defaultTask.setEnabled(true);
            }
            //Update schedule if needed
            defaultTask.setSchedule(schedule);
            //If the last run is more than one week it should run immediately
            Calendar LastExecuted = Calendar.getInstance();
            // Every create or update sets last-executed to one week before now, whatever the
            // actual last run was.
            LastExecuted.add(Calendar.WEEK_OF_YEAR, -1);
            defaultTask.setLastExecuted(LastExecuted.getTime());
            defaultTask.save();

            // Reloads tasks so the saved schedule takes effect without a restart.
            Scheduler.refreshTasks();
            logger.info("Default system issues detector has been created/updated");

        } catch (Throwable e) {
            // Failures, including Errors, are logged and swallowed, so the property-change
            // listener and other callers never see them.
            logger.alert("Failed to generate the default system issues detector task",e);
        } finally{
            ts.close();
        }

    }
    /**
     * Return number of day in the week the String day represents
     * @param strDay String represent day of week
     * @return Index of day in the week
     */
    private int getDay(String strDay) {
        // Day numbers are 1-based positions in the property's allowed values, e.g. a match at the
        // third value gives 3. A null, unknown or unmatched string falls back to 1.
        int day = 1;
        SystemProperty dayProp = SystemSettings.getSystemProperty(DEFAULT_TASK_DAY_PROP);
        if (dayProp != null && strDay != null) {
            // Assumes the day property's value type is EnumValueType; any other type throws
            // ClassCastException.
            EnumValueType dayPropValueType = (EnumValueType) dayProp.getValueType();
            for(int i = 0; i < dayPropValueType.getPossibleEnumValues().length; ++i) {
                if(dayPropValueType.getPossibleEnumValues()[i].equals(strDay)) {
                    day = i + 1;
                    break;
                }
            }
        }
        return day;
    }

    /**
     * Return the hour and minute the String time represents
     * @param strTime String represent time of day
     * @return Pair of hour and minute
     */
    private Pair<Integer, Integer> getTime(String strTime) {
        // Default is 03:00 when the property or string is missing.
        int hour = 3;
        int minute = 0;
        SystemProperty timeProp = SystemSettings.getSystemProperty(DEFAULT_TASK_TIME_PROP);
        if (timeProp != null && strTime != null) {
            TimeValueType timePropValueType = (TimeValueType) timeProp.getValueType();
            hour = timePropValueType.getHour(strTime);
            minute = timePropValueType.getMinute(strTime);
        }
        return new Pair<>(hour, minute);
    }

    /**
     * Gets default schedule of daily task given new day of week
     * @param day represent day (of week) for the daily system issues task
     * @return default schedule for the daily system issues task
     */
    private WeeklySchedule getDefaultTaskScheduleDay(String day) {
        // A day change keeps the currently stored time; the time comes from settings, not from the
        // event.
        SystemProperty timeProp = SystemSettings.getSystemProperty(DEFAULT_TASK_TIME_PROP);
        String timePropValue = null;
        if (timeProp != null)
            timePropValue = timeProp.getValue();
        return getDefaultTaskSchedule(day, timePropValue);
    }

    /**
     * Gets default schedule of daily task given new time of day
     * @param time represents time of day for the daily system issues task
     * @return default schedule for the daily system issues task
     */
    private WeeklySchedule getDefaultTaskScheduleTime(String time) {
        // A time change keeps the currently stored day from settings.
        SystemProperty dayProp = SystemSettings.getSystemProperty(DEFAULT_TASK_DAY_PROP);
        String dayPropValue = null;
        if (dayProp != null)
            dayPropValue = dayProp.getValue();
        return getDefaultTaskSchedule(dayPropValue, time);
    }

    /**
     * Gets default schedule of daily task
     * @return default schedule for the daily system issues task
     */
    private WeeklySchedule getDefaultTaskSchedule() {
        SystemProperty dayProp = SystemSettings.getSystemProperty(DEFAULT_TASK_DAY_PROP);
        String dayPropValue = null;
        if (dayProp != null)
            dayPropValue = dayProp.getValue();
        SystemProperty timeProp = SystemSettings.getSystemProperty(DEFAULT_TASK_TIME_PROP);
        String timePropValue = null;
        if (timeProp != null)
            timePropValue = timeProp.getValue();
        return getDefaultTaskSchedule(dayPropValue, timePropValue);
    }

    /**
     * Gets default schedule of daily task
     * @param strDay day for new weekly schedule
     * @param strTime time for new weekly schedule
     * @return default schedule for the daily system issues task
     */
    private WeeklySchedule getDefaultTaskSchedule(String strDay, String strTime) {
        int day = getDay(strDay);
        int hour = 3;
        int minute = 0;
        // Only 5-character time strings are parsed; any other length silently falls back to 03:00.
        if (strTime != null && strTime.length() == 5) {
            Pair<Integer, Integer> time = getTime(strTime);
            hour = time.getFirst();
            minute = time.getSecond();
        }
        return new WeeklySchedule(day, hour, minute);
    }

    /**
     * For use by UI - returns the currently know issues from last run of issues detection
     * The data structure holds per system issue:
     * -  The text describing the issue
     * - The date when this issue was last detected
     * If the issue doesn't appear in the map, then it's either not relevant
     * or wasn't ran at all.
     * The value of the system issue in this case is unknown.
     */
    public Map<SystemIssueEnum, Pair<String,Date>> getCurrentlyKnownIssues(){
        // Builds a copy under the lock so callers can iterate without holding it; messages and
        // dates are read at this moment.
        Map<SystemIssueEnum, Pair<String,Date>> result = new HashMap<>();

        synchronized (mutex) {
            lastFoundIssues.forEach(new BiConsumer<SystemIssueEnum, SystemIssue>() {
                @Override
                public void accept(SystemIssueEnum key, SystemIssue value) {
                    result.put(key, new Pair<>( value.getAlertMessage() ,
                            value.getLastDetectionDate()));
                }
            });
        }

        return result;
    }

    /**
     * main for testing purposes
     * @param args
     */
    public static void main(String[] args){
        // Logs and mails found issues but writes no event-log entries, because the event metadata
        // is null.
        INSTANCE.analyzeSystemIssues(true, true, null);
    }

    @Override
    public void update(EventManager.Event event, Object... vars) throws Exception {
        // Only CFG_0001I is handled; every other event is ignored.
        if (event != EventManager.Event.CFG_0001I) {
            return;
        }

        // The changed property is expected as the first vararg; any other payload is ignored.
        if (vars != null && vars.length > 0 && vars[0] instanceof SystemPropertyChangedEvent) {
            SystemPropertyChangedEvent sysPropChgEvent = (SystemPropertyChangedEvent) vars[0];
            if(DEFAULT_TASK_DAY_PROP.equals(sysPropChgEvent.getPropertyName())) {
                generateDefaultTaskDay(sysPropChgEvent.getNewValue());
            }
            // Checked independently of the day branch, so each matching property regenerates the
            // task once.
            if(DEFAULT_TASK_TIME_PROP.equals(sysPropChgEvent.getPropertyName())) {
                generateDefaultTaskTime(sysPropChgEvent.getNewValue());
            }
        }
    }
}
