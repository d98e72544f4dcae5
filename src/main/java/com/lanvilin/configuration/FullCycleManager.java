/*
 * Records each full cycle as a row of FULL_CYCLE_DETAIL and moves that row through its states and
 * statuses as cycle events arrive. initListeners maps every cycle and stage event to a listener,
 * and each listener opens a TransactionScope, calls one static step method and closes the scope.
 * Each step method loads the cycle with the latest start date through getLastCycle, sets a state,
 * status or end date, then saves and flushes it. The step methods expect that row to already
 * exist, so the triggered event, which creates it, must come first. Per-step collection values are
 * kept only in memory, are cleared when a cycle starts or recovery starts, and are read through
 * getParameter.
 */
package com.lanvilin.configuration;

import com.lanvilin.commons.listener.EventListener;
import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.commons.listener.EventManager.Event;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.settings.SystemSettingsUtils.SystemProperty;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.configuration_management.SystemSettingsManager;
import com.lanvilin.dal.hib.configuration.FullCycleDetailHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.configuration.FullCycleDetail;
import com.lanvilin.dal.so.configuration.FullCycleDetail.FullCycleState;
import com.lanvilin.dal.so.configuration.FullCycleDetail.FullCycleStatus;
import com.lanvilin.dal.vo.HibernateHome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DAL functions implementation dealing with full cycle
 *
 */
public abstract class FullCycleManager {

    private static final ContLogger logger = ContLogger.getLogger(FullCycleManager.class);

    /**
     * The map containing the last cycle statistics parameters which are not saved in the DB
     */
    private static final Map<String, String> lastCycleParams = new HashMap<String, String>();


    /**
     * All members are static and the class is abstract, so this constructor only serves
     * subclasses.
     */
    public FullCycleManager() {
    }

    /**
     * Lifecycle events create, start, end, terminate or reopen the latest cycle row; the three
     * stage-end events move its status from COLLECTION to ENRICHMENTS to GAPS to SUCCESS and stamp
     * the matching end dates.
     */
    public static void initListeners() {
        EventManager.registerListener(EventManager.Event.FULL_CYCLE_TRIGGERED, new CycleTriggeredListener());
        EventManager.registerListener(EventManager.Event.FULL_CYCLE_STARTED, new CycleStartedListener());
        EventManager.registerListener(EventManager.Event.FULL_CYCLE_FINISHED, new CycleCompletedListener());
        EventManager.registerListener(EventManager.Event.FULL_CYCLE_TERMINATED, new CycleTerminatedListener());
        EventManager.registerListener(EventManager.Event.FULL_CYCLE_RECOVERY_STARTED, new CycleRecoveryStartedListener());

        EventManager.registerListener(EventManager.Event.RUN_COLLECTION_FINISHED, new CollectionEndedListener());
        EventManager.registerListener(EventManager.Event.RUN_ENRICHMENTS_FINISHED, new EnrichmentsEndedListener());
        EventManager.registerListener(EventManager.Event.RUN_GAPS_FINISHED, new GapsEndedListener());

        // Every per-step collection event gets its own CollectionStepEndedListener; the listener
        // tells the steps apart by event name, so these instances behave alike.
        EventManager.registerListener(EventManager.Event.RUN_COLLECTION_FINISHED_DISCOVERY, new CollectionStepEndedListener());
        EventManager.registerListener(EventManager.Event.RUN_COLLECTION_FINISHED_MANAGEMENT_CONSOLES, new CollectionStepEndedListener());
        EventManager.registerListener(EventManager.Event.RUN_COLLECTION_FINISHED_STORAGE, new CollectionStepEndedListener());
        EventManager.registerListener(EventManager.Event.RUN_COLLECTION_FINISHED_SWITCH, new CollectionStepEndedListener());
        EventManager.registerListener(EventManager.Event.RUN_COLLECTION_FINISHED_HOSTS, new CollectionStepEndedListener());
        EventManager.registerListener(EventManager.Event.RUN_COLLECTION_FINISHED_DATABASES, new CollectionStepEndedListener());
        EventManager.registerListener(EventManager.Event.RUN_COLLECTION_FINISHED_SCAN_COMPLETION, new CollectionStepEndedListener());
    }


    /**
     * get the date of the latest full cycle start
     *
     * @return: the date of the full cycle
     */
    public static Date getLastCycleStartDate() {
        // Each getter passes a fixed column name, which getFieldLastDate places directly into the
        // SQL text.
        return getFieldLastDate("START_DATE");
    }

    /**
     * get the date of the latest full cycle end
     *
     * @return: the date of the full cycle
     */
    public static Date getLastCycleEndDate() {
        return getFieldLastDate("END_DATE");
    }

    /**
     * get the date of the latest collection step end
     *
     * @return: the date of the collection end date
     */
    public static Date getLastCollectionEndDate() {
        return getFieldLastDate("END_COLLECTION_DATE");
    }

    /**
     * get the date of the latest enrichments step end
     *
     * @return: the date of the enrichments end date
     */
    public static Date getLastEnrichmentEndDate() {
        return getFieldLastDate("END_ENRICHMENTS_DATE");
    }

    /**
     * get the date of the latest gaps step end
     *
     * @return: the date of the gaps end date
     */
    public static Date getLastGapsEndDate() {
        return getFieldLastDate("END_GAPS_DATE");
    }

    /**
     * Keys are collection-step event names such as RUN_COLLECTION_FINISHED_HOSTS, and values are
     * the toString of that event's first argument; the result is null for a step not reported
     * since the last start or recovery.
     */
    public static String getParameter(String paramName) {
        return lastCycleParams.get(paramName);
    }

    /**
     * get the latest date stored in the given column of the full cycle table
     *
     * @return: the latest date, or the epoch if there is none
     */
    private static Date getFieldLastDate(String field) {

        // The scope provides the current Hibernate session whose JDBC connection runs the query;
        // it is closed in the outer finally, after the statement.
        TransactionScope scope = new TransactionScope();
        try {
            Statement s = null;
            try {
                s = HibernateUtil.getSessionFactory().getCurrentSession().connection()
                        .createStatement();

                // MAX over an empty table still yields one row holding null, which the null branch
                // below turns into the epoch.
                String sql = "SELECT MAX(" + field + ") AS MAXDATE FROM FULL_CYCLE_DETAIL";
                ResultSet rs = s.executeQuery(sql);
                if (rs.next()) {
                    Timestamp date = rs.getTimestamp("MAXDATE");
                    if (date != null) {
                        return new Date(date.getTime());
                    } else {
                        return new Date(0);
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and control falls through to the epoch return at the end,
                // so callers never receive null.
                logger.alert("failed to get last cycle end date", e);
            } finally {
                if (s != null) {
                    try {
                        s.close();
                    } catch (SQLException e) {
                        logger.alert("close statement failed");
                    }
                }
            }
        } finally {
            scope.close();
        }

        // Reached only after an exception or when the query returns no row.
        return new Date(0);
    }

    /**
     * With no cycle row yet, SUCCESS is reported, so a fresh system looks like one whose last
     * cycle succeeded.
     */
    public static FullCycleStatus getLastStatus() {
        TransactionScope s = new TransactionScope();
        try {
            FullCycleDetail lastCycle = getLastCycle(false);
            if (lastCycle != null)
                return lastCycle.getFullCycleStatus();
            return FullCycleStatus.SUCCESS;
        } finally {
            s.close();
        }
    }

    /**
     * With no cycle row yet, COMPLETED is reported, so isRunning-style checks see nothing in
     * progress.
     */
    public static FullCycleState getLastState() {
        TransactionScope s = new TransactionScope();
        try {
            FullCycleDetail lastCycle = getLastCycle(false);
            if (lastCycle != null)
                return lastCycle.getFullCycleState();
            return FullCycleState.COMPLETED;
        } finally {
            s.close();
        }
    }

    /**
     * Scans every row once; with createIfNotExists true and an empty table, a new cycle with an
     * empty config is created and saved.
     */
    public static FullCycleDetail getLastCycle(boolean createIfNotExists) {
        FullCycleDetailHib result = null;
        // pick the cycle with the latest start date
        List list = HibernateHome.findAll(FullCycleDetailHib.class.getName());
        for (Object o : list) {
            FullCycleDetailHib hib = (FullCycleDetailHib) o;
            if (result == null) {
                result = hib;
            } else {
                // The strict before test keeps the first row found in findAll order when two start
                // dates are equal.
                if (result.getStartDate().before(hib.getStartDate())) {
                    result = hib;
                }
            }
        }

        // With false, an empty table yields null; every step method below calls it this way.
        if (result == null && createIfNotExists) {
            return create("");
        }

        return result;
    }

    /**
     * get the full cycle numberOfCyclesBackwards cycles before the current cycle,
     * 0 - the last cycle i.e. the "current" cycle
     *
     * @param numberOfCyclesBackwards
     * @return the cycle, or null if there is no such cycle
     */
    public static FullCycleDetail getCycle(int numberOfCyclesBackwards) {
        // Any Throwable, including from the sort, is logged and turned into null.
        try {
            if (numberOfCyclesBackwards < 0) {
                logger.critical("Number of cycles backwards must be positive: (got " + numberOfCyclesBackwards + ")");
                return null;
            }
            List list = HibernateHome.findAll(FullCycleDetailHib.class.getName());
            List<FullCycleDetailHib> sortedList = new ArrayList<>(list);
            // Negating compareTo sorts newest first: starts at 10:00, 11:00 and 12:00 become
            // 12:00, 11:00, 10:00, so getCycle(0) returns 12:00 and getCycle(1) returns 11:00.
            Collections.sort(sortedList, new Comparator<FullCycleDetailHib>() {

                @Override
                public int compare(FullCycleDetailHib o1, FullCycleDetailHib o2) {
                    return -1 * o1.getStartDate().compareTo(o2.getStartDate());
                }
            });
            // With three rows, an argument of 3 or more returns null.
            if (sortedList.size() <= numberOfCyclesBackwards) {
                return null;
            }
            return sortedList.get(numberOfCyclesBackwards);
        } catch (Throwable e) {
            logger.alert("Failed to get the cycle on place " + numberOfCyclesBackwards, e);
            return null;
        }
    }

    // creates the full cycle details for a new full cycle
    protected static FullCycleDetail createFullCycleDetail(String config) {
        // A previous cycle that is not COMPLETED and still in STARTED state is force-terminated
        // (COMPLETED, FAILED, end date now) first; a new row is created in every case.
        FullCycleDetail lastCycle = getLastCycle(false);
        if (lastCycle != null && isRunning(lastCycle)) {
            if (FullCycleState.STARTED.equals(lastCycle.getFullCycleState())) {
                logger.alert("old full cycle not finished properly");
                // terminate the old cycle:
                terminateFullCycle(true);
            }
        }

        return create(config);
    }

    /**
     * Every state other than COMPLETED counts as running.
     */
    public static boolean isRunning(FullCycleDetail cycle) {
        return !FullCycleState.COMPLETED.equals(cycle.getFullCycleState());
    }

    /**
     * A new row starts with status START, state STARTED, the current time as start date and the
     * given config.
     */
    private static FullCycleDetail create(String config) {
        FullCycleDetail cycle = new FullCycleDetailHib(FullCycleStatus.START.getIdentifier(),
                FullCycleState.STARTED.getIdentifier(), new Date(), config);

        saveCycle(cycle);

        return cycle;
    }

    /**
     * Needs the row created by the triggered event; it only advances the status to COLLECTION.
     */
    protected static void startFullCycle() {
        FullCycleDetail cycle = getLastCycle(false);

        cycle.setFullCycleStatus(FullCycleStatus.COLLECTION);

        saveCycle(cycle);
    }

    /**
     * Status is left unchanged, so a COMPLETED_WITH_ERRORS set just before, or SUCCESS from
     * gapsFinished, stays on the finished row.
     */
    protected static void endFullCycle() {
        FullCycleDetail cycle = getLastCycle(false);
        cycle.setEndDate(new Date());
        cycle.setFullCycleState(FullCycleState.COMPLETED);

        saveCycle(cycle);
    }

    /**
     * Reopens the latest row instead of creating one: end date cleared, state STARTED, status
     * REOCVERY.
     */
    protected static void recoverFullCycle() {
        FullCycleDetail cycle = getLastCycle(false);
        cycle.setEndDate(null);
        cycle.setFullCycleState(FullCycleState.STARTED);
        cycle.setFullCycleStatus(FullCycleStatus.REOCVERY);

        saveCycle(cycle);
    }

    /**
     * Returns true on every path; with no row nothing is saved. When force is false or null, only
     * the state becomes COMPLETED, and the status and end date stay as they were.
     */
    public static boolean terminateFullCycle(Boolean force) {
        FullCycleDetail cycle = getLastCycle(false);
        if (cycle == null) {
            return true;
        }

        cycle.setFullCycleState(FullCycleState.COMPLETED);

        // a forced termination marks the cycle as ended and failed
        if (force != null && force) {
            cycle.setEndDate(new Date());
            cycle.setFullCycleStatus(FullCycleStatus.FAILED);
        }

        saveCycle(cycle);
        return true;
    }

    /**
     * The event name is compared with each step event's toString; a null or unmatched name is
     * logged and nothing is saved.
     */
    protected static void collectionStageFinished(String eventName) {
        FullCycleDetail cycle = getLastCycle(false);

        FullCycleStatus status = null;
        if (eventName == null) {
            logger.alert("No event name for a collection stage event");
        } else if (eventName.equals(EventManager.Event.RUN_COLLECTION_FINISHED_DISCOVERY.toString())) {
            status = FullCycleStatus.COLLECTION_FINISHED_DISCOVERY;
        } else if (eventName.equals(EventManager.Event.RUN_COLLECTION_FINISHED_MANAGEMENT_CONSOLES.toString())) {
            status = FullCycleStatus.COLLECTION_FINISHED_MANAGEMENT_CONSOLES;
        } else if (eventName.equals(EventManager.Event.RUN_COLLECTION_FINISHED_STORAGE.toString())) {
            status = FullCycleStatus.COLLECTION_FINISHED_STORAGE;
        } else if (eventName.equals(EventManager.Event.RUN_COLLECTION_FINISHED_SWITCH.toString())) {
            status = FullCycleStatus.COLLECTION_FINISHED_SWITCH;
        } else if (eventName.equals(EventManager.Event.RUN_COLLECTION_FINISHED_HOSTS.toString())) {
            status = FullCycleStatus.COLLECTION_FINISHED_HOST;
        } else if (eventName.equals(EventManager.Event.RUN_COLLECTION_FINISHED_DATABASES.toString())) {
            status = FullCycleStatus.COLLECTION_FINISHED_DATABASE;
        } else if (eventName.equals(EventManager.Event.RUN_COLLECTION_FINISHED_SCAN_COMPLETION.toString())) {
            status = FullCycleStatus.COLLECTION_FINISHED_SCAN_COMPLETION;
        } else {
            logger.alert("Unknown collection stage event : " + eventName);
        }

        if (status != null) {
            cycle.setFullCycleStatus(status);
            saveCycle(cycle);
        }
    }

    /**
     * Marks collection done and moves the status to ENRICHMENTS, the next stage.
     */
    protected static void collectionFinished() {
        FullCycleDetail cycle = getLastCycle(false);

        cycle.setEndCollectionDate(new Date());

        cycle.setFullCycleStatus(FullCycleStatus.ENRICHMENTS);

        saveCycle(cycle);
    }

    /**
     * Marks enrichments done and moves the status to GAPS.
     */
    protected static void enrichmentsFinished() {
        FullCycleDetail cycle = getLastCycle(false);

        cycle.setEndEnrichmentsDate(new Date());

        cycle.setFullCycleStatus(FullCycleStatus.GAPS);

        saveCycle(cycle);
    }

    /**
     * Gaps is the last stage, so the status becomes SUCCESS; the state stays STARTED until
     * endFullCycle sets COMPLETED.
     */
    protected static void gapsFinished() {
        FullCycleDetail cycle = getLastCycle(false);

        cycle.setEndGapsDate(new Date());

        cycle.setFullCycleStatus(FullCycleStatus.SUCCESS);

        saveCycle(cycle);
    }

    /**
     * The cast needs the Hibernate-backed type, which both getLastCycle and create supply.
     */
    private static void saveCycle(FullCycleDetail cycle) {
        HibernateHome.save((FullCycleDetailHib) cycle);
        TransactionScope.executeFlush();
    }

    /**
     * Called by CycleCompletedListener before endFullCycle, which keeps this status while
     * completing the row.
     */
    protected static void changeStatusToCompletedWithErrors() {
        FullCycleDetail cycle = getLastCycle(false);
        cycle.setFullCycleStatus(FullCycleStatus.COMPLETED_WITH_ERRORS);

        saveCycle(cycle);
    }

    /**
     * The config comes from the second event argument when there is one; a non-String there
     * throws, is caught and logged, and no cycle is created.
     */
    public static class CycleTriggeredListener implements EventListener {

        @Override
        public void update(Event event, Object... objects) throws Exception {
            TransactionScope s = new TransactionScope();
            try {
                String config = "";
                if (objects != null && objects.length > 1) {
                    config = (String) objects[1];
                }

                FullCycleManager.createFullCycleDetail(config);
            } catch (Throwable e) {
                logger.alert("failed to end gaps for a cycle", e);
            } finally {
                s.close();
            }
        }
    }

    public static class CycleStartedListener implements EventListener {

        @Override
        public void update(Event event, Object... objects) throws Exception {
            // Parameters are cleared before the scope opens, so they are emptied even if starting
            // the cycle fails.
            lastCycleParams.clear();
            TransactionScope s = new TransactionScope();
            try {
                FullCycleManager.startFullCycle();

            } catch (Throwable e) {
                logger.alert("failed to start a cycle", e);
            } finally {
                s.close();
            }
        }
    }

    public static class CycleCompletedListener implements EventListener {

        @Override
        public void update(Event event, Object... objects) throws Exception {
            TransactionScope s = new TransactionScope();
            try {
                // A second argument of Boolean true marks the cycle COMPLETED_WITH_ERRORS; the
                // status change and the completion are saved as two separate writes.
                if (objects.length > 1) {
                    if (objects[1] instanceof Boolean && (Boolean) objects[1]) {
                        changeStatusToCompletedWithErrors();
                    }
                }

                FullCycleManager.endFullCycle();
            } catch (Throwable e) {
                logger.alert("failed to end a cycle", e);
            } finally {
                s.close();
            }
        }
    }

    public static class CycleTerminatedListener implements EventListener {
        @Override
        public void update(Event event, Object... objects) throws Exception {
            TransactionScope s = new TransactionScope();
            try {
                // Termination is forced by default; a non-Boolean second argument also falls back
                // to TRUE, while a null second argument reaches terminateFullCycle as null and is
                // treated as not forced.
                Boolean force = Boolean.TRUE;

                if (objects.length > 1) {
                    try {
                        force = (Boolean) objects[1];
                    } catch (Throwable e) {
                        logger.alert("Wrong parameter for terminate cycle event - should be Boolean", e);
                        force = Boolean.TRUE;
                    }
                }
                FullCycleManager.terminateFullCycle(force);
            } catch (Throwable e) {
                logger.alert("failed to terminate a cycle", e);
            } finally {
                s.close();
            }
        }
    }

    public static class CycleRecoveryStartedListener implements EventListener {

        @Override
        public void update(Event event, Object... objects) throws Exception {
            // Like a normal start, recovery clears the collected step parameters.
            lastCycleParams.clear();
            TransactionScope s = new TransactionScope();
            try {
                FullCycleManager.recoverFullCycle();
            } catch (Throwable e) {
                logger.alert("failed to end a cycle", e);
            } finally {
                s.close();
            }
        }
    }

    public static class CollectionEndedListener implements EventListener {

        @Override
        public void update(Event event, Object... objects) throws Exception {

            TransactionScope s = new TransactionScope();
            try {
                FullCycleManager.collectionFinished();

            } catch (Throwable e) {
                logger.alert("failed to end collection for a cycle", e);
            } finally {
                s.close();
            }
        }
    }

    public static class EnrichmentsEndedListener implements EventListener {

        @Override
        public void update(Event event, Object... objects) throws Exception {

            TransactionScope s = new TransactionScope();
            try {
                FullCycleManager.enrichmentsFinished();

            } catch (Throwable e) {
                logger.alert("failed to end enrichments for a cycle", e);
            } finally {
                s.close();
            }
        }
    }

    /**
     * When the first.full.cycle.gaps setting is true, this also sets tickets.labels.save.on.update
     * and first.full.cycle.gaps itself to false as admin, so that runs once. Settings failures are
     * only logged, and the gaps step is recorded afterwards in its own scope either way.
     */
    public static class GapsEndedListener implements EventListener {

        @Override
        public void update(Event event, Object... objects) throws Exception {
            try {
                if (SystemSettings.getBooleanProperty("first.full.cycle.gaps", Boolean.FALSE)) {
                    // after the first full cycle gaps, stop saving labels on update
                    SystemProperty sp = SystemSettings.getSystemProperty("tickets.labels.save.on.update");
                    if (sp != null) {
                        SystemSettingsManager.setSystemProperty(sp, "false", "admin");
                    }
                    sp = SystemSettings.getSystemProperty("first.full.cycle.gaps");
                    if (sp != null) {
                        SystemSettingsManager.setSystemProperty(sp, "false", "admin");
                    }
                }
            } catch (Throwable e1) {
                logger.alert("", e1);
            }

            TransactionScope s = new TransactionScope();
            try {
                FullCycleManager.gapsFinished();
            } catch (Throwable e) {
                logger.alert("failed to end gaps for a cycle", e);
            } finally {
                s.close();
            }
        }
    }

    public static class CollectionStepEndedListener implements EventListener {

        @Override
        public void update(Event event, Object... objects) throws Exception {
            // The value is stored even when it is -1, and objects[0] must be non-null; equals(-1)
            // compares with an Integer, so a Long -1 would still change the status.
            lastCycleParams.put(event.name(), objects[0].toString());

            // a step value of -1 leaves the cycle status unchanged
            if (objects[0].equals(-1)) {
                return;
            }

            TransactionScope s = new TransactionScope();
            try {
                FullCycleManager.collectionStageFinished(event.name());

            } catch (Throwable e) {
                logger.alert("failed to end collection stage for a cycle", e);
            } finally {
                s.close();
            }
        }
    }
}
