/*
 * Declares the operations for storing outgoing requests and responses and for querying stored
 * requests. Requests can be found by UUID, by mediator with an optional result limit, or by a set
 * of status codes, optionally limited to those older than a date. Responses are fetched in bundles
 * of a given size.
 */
package com.lanvilin.st;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.so.topology.Mediator;
import com.lanvilin.dal.so.topology.Request;
import com.lanvilin.dal.so.topology.Response;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface MessageQueue {
    /**
     * Integer message-kind codes, 1 for requests and 2 for responses, shared by implementers and
     * callers.
     */
    int REQUEST_MSG = 1;
    int RESPONSE_MSG = 2;

    void sendRequest(Request request);

    void sendResponse(Response response);

    Request findRequestByUUID(String uuid) throws ObjectNotFoundException;

    List<Request> findRequestByMediator(int requestType, Mediator mediator);

    List<Request> findRequestByMediator(int requestType, Mediator mediator,
            int size);

    List<Response> getResponseBundle(int responseType, int size);

    List<Request> findRequestByStstusesAndOlderThanDate(Set<Integer> statuses,
            Date date);

    List<Request> findRequestByStstuses(Set<Integer> statuses);
}
