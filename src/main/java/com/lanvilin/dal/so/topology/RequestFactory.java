/*
 * Maps request status codes to display text and icon file names for presentation. It also forwards
 * creation, lookup, save and delete of requests to RequestVOFactory. save and delete cast to
 * RequestVO, so any other Request implementation fails there with ClassCastException.
 */
package com.lanvilin.dal.so.topology;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.so.configuration.ProbeType;
import com.lanvilin.dal.vo.topology.RequestVO;
import com.lanvilin.dal.vo.topology.RequestVOFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestFactory {
    /**
     * Several codes share one text: 3, 4, 5 and 6 all read "In progress...", so the text cannot
     * recover the exact status.
     */
    private static Map<Integer, String> statusMap = new HashMap<Integer, String>();
    private static Map<Integer, String> iconMap = new HashMap<Integer, String>();
    static {
        // -1 is not one of the Request constants; it reads "Skipped" and uses the green icon, like
        // successful completion.
        statusMap.put(-1, "Skipped");
        statusMap.put(Request.STATUS_CREATED, "Created");
        statusMap.put(Request.STATUS_SENT, "Sent to collector");
        statusMap.put(Request.STATUS_ACK, "In progress...");
        statusMap.put(Request.STATUS_IN_PROCESS_NO_ERRORS, "In progress...");
        statusMap.put(Request.STATUS_IN_PROCESS_SOME_ERRORS, "In progress...");
        statusMap.put(Request.STATUS_IN_PROCESS_ALL_ERRORS, "In progress...");
        statusMap.put(Request.STATUS_COMPLETED_NO_ERRORS, "Completed successfully");
        statusMap.put(Request.STATUS_COMPLETED_SOME_ERRORS, "Completed with errors");
        statusMap.put(Request.STATUS_COMPLETED_ALL_ERRORS, "Failed");
        statusMap.put(Request.STATUS_FAILED_TIMEDOUT, "Timed-out");
    }

    static {
        iconMap.put(-1, "LED_green.gif");
        iconMap.put(Request.STATUS_CREATED, "running_14.gif");
        iconMap.put(Request.STATUS_SENT, "running_14.gif");
        iconMap.put(Request.STATUS_ACK, "running_14.gif");
        iconMap.put(Request.STATUS_IN_PROCESS_NO_ERRORS, "running_14.gif");
        iconMap.put(Request.STATUS_IN_PROCESS_SOME_ERRORS, "running_14.gif");
        iconMap.put(Request.STATUS_IN_PROCESS_ALL_ERRORS, "running_14.gif");
        iconMap.put(Request.STATUS_COMPLETED_NO_ERRORS, "LED_green.gif");
        iconMap.put(Request.STATUS_COMPLETED_SOME_ERRORS, "LED_yellow.gif");
        iconMap.put(Request.STATUS_COMPLETED_ALL_ERRORS, "LED_red.gif");
        iconMap.put(Request.STATUS_FAILED_TIMEDOUT, "LED_orange.gif");
    }

    public static String getRequestStatusDescription(int status) {
        // A code with no entry, such as 0 or 11, gets null from the map and reaches nvl together
        // with the fallback text.
        return Utils.nvl(statusMap.get(status), "Unknown");
    }

    public static String getRequestStatusIcon(int status) {
        // Works like the description lookup, with its own map and a gray icon as the fallback
        // argument.
        return Utils.nvl(iconMap.get(status), "LED_gray.gif");
    }

    public static Request create(String triggeredBy, Long timeout, ProbeType probeType) {
        return RequestVOFactory.create(triggeredBy, timeout, probeType);
    }

    public static Request findById(Integer id) throws ObjectNotFoundException {
        return RequestVOFactory.findById(id);
    }

    public static void save(Request request) {
        RequestVOFactory.save((RequestVO) request);
    }

    public static void delete(Request request) {
        RequestVOFactory.delete((RequestVO) request);
    }

    public static List<Request> findAll() {
        return RequestVOFactory.findAll();
    }

    public static Request findByUUID(String uuid) throws ObjectNotFoundException {
        return RequestVOFactory.findByUUID(uuid);
    }

    public static List<Request> findByCreator(String creator) {
        return RequestVOFactory.findByCreator(creator);
    }

    public static List<Request> findRequestsForPrensentation() {
        return RequestVOFactory.findRequesetForPrensentation();
    }

}
