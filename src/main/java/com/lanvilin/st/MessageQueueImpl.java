/*
 * Implements the message queue by persisting messages through the request and response factories.
 * Each query is passed straight to MessageDVO. Sending a request or a response first sets its
 * status to 2 and then saves it, so the stored record carries that status. Debug and low-debug
 * logging is checked before each log call, so message arguments are only built when those levels
 * are on.
 */
package com.lanvilin.st;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.so.topology.MessageDVO;
import com.lanvilin.dal.so.topology.Request;
import com.lanvilin.dal.so.topology.RequestFactory;
import com.lanvilin.dal.so.topology.Response;
import com.lanvilin.dal.so.topology.ResponseFactory;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class MessageQueueImpl implements MessageQueue {
    private static final ContLogger logger = ContLogger
            .getLogger(MessageQueueImpl.class);

    @Override
    public void sendRequest(Request request) {
        if (logger.isLowDebugEnabled()) {
            logger.entering(request);
        }

        // The status is set before the save, so the saved row already holds the new status.
        request.updateStatus(2);
        if (logger.isDebugEnabled()) {
            logger.debug("before saving request");
        }
        RequestFactory.save(request);
        if (logger.isDebugEnabled()) {
            logger.debug("after saving request");
        }
        if (logger.isLowDebugEnabled()) {
            logger.exiting();
        }
    }

    @Override
    public void sendResponse(Response response) {
        // Matches sendRequest: the status becomes 2 before the save, though here without logging.
        response.setStatus(2);
        ResponseFactory.save(response);
    }

    @Override
    public Request findRequestByUUID(String uuid) throws ObjectNotFoundException {
        Request request = null;
        // Any Throwable from the lookup, Errors included, becomes an ObjectNotFoundException. Its
        // message holds the UUID and the original error's text. If the lookup returns null without
        // throwing, null is returned.
        try {
            request = RequestFactory.findByUUID(uuid);
        } catch (Throwable e) {
            throw new ObjectNotFoundException(
                    "cannot find request of UUID: " + uuid + ", error: " + e.toString());
        }
        return request;
    }

    @Override
    public List<Request> findRequestByMediator(int requestType,
            Mediator mediator) {

        List<Request> list = MessageDVO.findRequestByMediator(requestType,
                mediator);
        return list;
    }

    @Override
    public List<Request> findRequestByMediator(int requestType,
            Mediator mediator, int size) {
        // Only the size limit is logged on entry, and there is no matching exit log.
        if (logger.isLowDebugEnabled()) {
            logger.entering(size);
        }

        List<Request> list = MessageDVO.findRequestByMediator(requestType,
                mediator, size);
        return list;
    }

    @Override
    public List<Response> getResponseBundle(int responseType, int size) {

        List<Response> list = MessageDVO
                .getResponseBundle(responseType, size);
        return list;
    }

    @Override
    public List<Request> findRequestByStstusesAndOlderThanDate(
            Set<Integer> statuses, Date date) {
        // Statuses and date are passed through unchanged, so MessageDVO decides what happens with
        // an empty set or a null date.
        List<Request> list = MessageDVO.findRequestByStstusesAndOlderThanDate(
                statuses, date);
        return list;
    }

    @Override
    public List<Request> findRequestByStstuses(Set<Integer> statuses) {
        List<Request> list = MessageDVO.findRequestByStstuses(statuses);
        return list;
    }
}
