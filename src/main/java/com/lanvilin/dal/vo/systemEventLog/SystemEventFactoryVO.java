package com.lanvilin.dal.vo.systemEventLog;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.hib.systemEventLog.SystemEventFactoryHib;
import com.lanvilin.dal.management.TransactionScope;

import java.util.Date;
import java.util.List;

/**
 * Static entry points for creating, saving and finding system events. Persistence is delegated to
 * SystemEventFactoryHib.
 */
public abstract class SystemEventFactoryVO {

    /**
     * Create and save a system event. This method have a transactional scope and should be called once
     * per Transaction.
     *
     * @param notificationDate System event notification date. Will be set to current date if null.
     * @param severity         System Event severity
     * @param category         System event category
     * @param message          System event message
     * @return The created system event value object. Never null.
     */
    public static SystemEventVO createSystemEventEntry
    (
            Date notificationDate, SystemEventVO.Severity severity,
            SystemEventVO.Category category, String message
    ) {
        // Without an explicit log level, 2 is used, the middle of the documented 1-3 range.
        return createSystemEventEntry(notificationDate, severity, category, 2, message);
    }


    /**
     * Create and save a system event. This method have a transactional scope and should be called once
     * per Transaction.
     *
     * @param notificationDate System event notification date. Will be set to current date if null.
     * @param severity         System Event severity
     * @param category         System event category
     * @param message          System event message
     * @return The created system event value object. Never null.
     */
    public static SystemEventVO createSystemEventEntry
    (
            Date notificationDate, SystemEventVO.Severity severity,
            SystemEventVO.Category category, int loglevel, String message
    ) {
        // The scope is closed in finally, so it ends even when creation or saving throws.
        TransactionScope scope = new TransactionScope();
        try {
            SystemEventVO s =
                    createSystemEventEntryWithoutSaving
                            (notificationDate, severity, category, loglevel, message);
            // Saving happens inside the scope opened above. The caller gets back the same object
            // that was saved.
            SystemEventFactoryVO.save(s);
            return s;
        } finally {
            scope.close();
        }
    }

    /**
     * Create but do not persist a system event. This method do not have a transactional scope and should
     * be aggregated by the caller scope
     *
     * @param notificationDate System event notification date. Will be set to current date if null.
     * @param severity         System Event severity
     * @param category         System event category
     * @param message          System event message
     * @return The created, unsaved system event value object. Message, severity, category, log level and
     * notification date have been filled.
     */
    public static SystemEventVO createSystemEventEntryWithoutSaving
    (
            Date notificationDate, SystemEventVO.Severity severity,
            SystemEventVO.Category category, int loglevel, String message
    ) {
        SystemEventVO s = SystemEventFactoryHib.create();
        // A null notificationDate becomes the current time, so a created event always carries a
        // date.
        s.setNotificationDate(Utils.nvl(notificationDate, new Date()));
        s.setSeverity(severity);
        s.setCategory(category);
        s.setMessage(message);
        // loglevel is stored as given; nothing here checks the 1-3 range.
        s.setLogLevel(loglevel);
        return s;
    }

    public static SystemEventVO findById(Integer id) throws ObjectNotFoundException {
        return SystemEventFactoryHib.findById(id);
    }

    public static void save(SystemEventVO source) {
        SystemEventFactoryHib.save(source);
    }

    /**
     * Private, so system events cannot be deleted through this factory.
     */
    private static void delete(SystemEventVO source) {
        SystemEventFactoryHib.delete(source);
    }

    public static List<SystemEventVO> findByExample(SystemEventVO source) {
        return SystemEventFactoryHib.findByExample(source);
    }

    public static List<SystemEventVO> findAll() {
        return SystemEventFactoryHib.findAll();
    }
}
