/*
 * Gives static access to request handling. Sending and UUID or mediator lookups go through the
 * single queue from QueueManager. Lookup by numeric id goes straight to RequestFactory. Sending
 * also notifies the system event log with the request's id and its probe's id and type name, so
 * every send through this class leaves a log entry.
 */
package com.lanvilin.st;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.so.topology.Request;
import com.lanvilin.dal.so.topology.RequestFactory;
import com.lanvilin.server.eventlog.SystemEventLog;
import com.lanvilin.server.eventlog.event.RequestSentEvent;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class RequestProcessor {
    private static ContLogger logger = ContLogger
            .getLogger(RequestProcessor.class);

    public static void sendRequest(Request request) {
        // The queue send runs first, so the request has been saved before the event is built. If
        // the send throws, no event is logged.
        QueueManager.getMessageQueue().sendRequest(request);
        // The request must have a probe with a type, because both are dereferenced to build the
        // event.
        RequestSentEvent event = new RequestSentEvent(request.getId(), request
                .getProbe().getId(), request.getProbe().getType().getName());
        SystemEventLog.notifyEvent(event);
    }

    /**
     * Bypasses the queue and reads directly through RequestFactory.
     */
    public static Request findRequestById(Integer id)
            throws ObjectNotFoundException {
        return RequestFactory.findById(id);
    }

    public static Request findRequestByUUID(String id)
            throws ObjectNotFoundException {
        return QueueManager.getMessageQueue().findRequestByUUID(id);
    }
    
    /**
     * Java picks this overload when the third argument is an Integer object, and the int overload
     * below when it is an int. This one calls the queue's two-argument lookup.
     */
    public static List<Request> findRequestByMediator(int requestType, Mediator mediator,
            Integer requestBundleSize) {
        return QueueManager.getMessageQueue().findRequestByMediator(
                requestType, mediator);
    }
    
    public static List<Request> findRequestByMediator(int requestType, Mediator mediator,
            int size) {
        // Logs the size on entry only when low-debug logging is on.
        if (logger.isLowDebugEnabled()) {
            logger.entering(size);
        }
        return QueueManager.getMessageQueue().findRequestByMediator(
                requestType, mediator, size);
    }
    
    public static List<Request> findRequestByStstusesAndOlderThanDate(
            Set<Integer> statuses, Date date) {
        return QueueManager.getMessageQueue()
                .findRequestByStstusesAndOlderThanDate(statuses, date);

    }
    
    public static List<Request> findRequestByStstuses(Set<Integer> statuses) {
        return QueueManager.getMessageQueue().findRequestByStstuses(statuses);
    }
}
