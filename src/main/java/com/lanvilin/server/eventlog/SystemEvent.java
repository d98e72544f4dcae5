/*
 * Base type for system events: it holds severity, event code, category and notification date, and
 * leaves the message text to subclasses through getMessage. SystemEventLog stamps the date through
 * setNotificationDate when an event is queued. It later calls store, which writes one entry built
 * from these fields and getMessage.
 */
package com.lanvilin.server.eventlog;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventFactoryVO;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;

import java.util.Date;

public abstract class SystemEvent {
    protected int id;
    private Date notificationDate;
    protected SystemEventVO.Severity severity;
    protected EventManager.Event eventId;

    public SystemEvent() {
    }

    /**
     * Instance field initialisers run before this constructor body, so the category passed here
     * replaces the GENERAL default declared below; the no-argument constructor keeps GENERAL.
     */
    public SystemEvent(SystemEventVO.Severity severity, EventManager.Event eventId, SystemEventVO.Category category) {
        this.severity = severity;
        this.eventId = eventId;
        this.category = category;
    }

    protected SystemEventVO.Category category = SystemEventVO.Category.GENERAL;

    public final int getId()                              { return id; }
    /**
     * Returns the runtime subclass name, e.g. com.lanvilin.server.eventlog.event.ExampleEvent for
     * an ExampleEvent.
     */
    public final String getType()                         { return this.getClass().getName(); }
    public EventManager.Event getEventId()                      { return eventId; }
    public final SystemEventVO.Severity getSeverity()             { return severity; }
    public final Date getNotificationDate()               { return notificationDate; }
    /**
     * Package-private, so only classes in this package, such as SystemEventLog.notifyEvent, can
     * stamp the date.
     */
    final void setNotificationDate(Date date)             { notificationDate = date; }

    public final SystemEventVO.Category getCategory()             { return category; }

    /**
     * SystemEventLog.run calls this inside a TransactionScope, after notifyEvent has already set
     * the date.
     */
    protected final void store() {
        SystemEventFactoryVO.createSystemEventEntry(notificationDate, severity, category, 2, getMessage());
    }

    /**
     * Return the event message.
     */
    public abstract String getMessage();

    /**
     * Severity and date are left out when null, and the message text is never included. Any
     * throwable while building returns a "failed!" string naming the class and exception instead.
     */
    @Override
    public String toString() {
        StringBuffer resultString = new StringBuffer();
        try {
            resultString.append("< SystemEvent - id: " + id);
            resultString.append(", EventId: " + eventId);
            resultString.append(", Category: " + category);
            if (severity != null) {
                resultString.append(", Severity: " + severity.toString());
            }
            if (notificationDate != null) {
                resultString.append(", Notification Date:" + notificationDate.toString());
            }
            resultString.append(" />");
        } catch (Throwable e) {
            return "failed! " + getClass().toString() + ", stacktrace: " + e.toString();
        }
        return resultString.toString();
    }
}
