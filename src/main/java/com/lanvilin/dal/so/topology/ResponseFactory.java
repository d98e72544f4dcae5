/*
 * Static entry point for response records. Create, save, delete and the lookups by id or request
 * UUID all forward to ResponseVOFactory, and the write methods cast the interface to ResponseVO.
 * Lookup by probe runs its own Hibernate query instead. Two maps, filled once when the class
 * loads, turn an int status into a display text and an icon file name.
 */
package com.lanvilin.dal.so.topology;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.topology.ResponseVO;
import com.lanvilin.dal.vo.topology.ResponseVOFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

public abstract class ResponseFactory {

    /**
     * Keyed by status code. Codes 2 and 3 share the same text and icon.
     */
    private static Map<Integer, String> statusMap = new HashMap<Integer, String>();
    private static Map<Integer, String> iconMap = new HashMap<Integer, String>();

    static{
        statusMap.put(Response.STATUS_CREATED, "Response received");
        statusMap.put(Response.STATUS_SENT, "Loading response...");
        statusMap.put(Response.STATUS_ACK, "Loading response...");
        statusMap.put(Response.STATUS_PROCESSED, "Response loaded");
        statusMap.put(5, "Response loading failed");

        iconMap.put(Response.STATUS_CREATED, "running_14.gif");
        iconMap.put(Response.STATUS_SENT, "running_14.gif");
        iconMap.put(Response.STATUS_ACK, "running_14.gif");
        iconMap.put(Response.STATUS_PROCESSED, "LED_green.gif");
        iconMap.put(5, "LED_red.gif");

    }

    public static String getResponseStatusDescription(int status){
        // A code with no entry, such as 0 or 6, gets null from the map, and "Unknown" is passed as
        // the fallback.
        return Utils.nvl(statusMap.get(status), "Unknown");
    }

    public static String getResponseStatusIcon(int status){
        return Utils.nvl(iconMap.get(status), "LED_gray.gif");
    }

    public static Response create() {
        return ResponseVOFactory.create();
    }

    public static void save(Response response) {
        // The cast means only responses from the ResponseVO layer, such as those from create(),
        // can be saved; any other implementation throws ClassCastException.
        ResponseVOFactory.save((ResponseVO)response);
    }

    public static void delete(Response response) {
        ResponseVOFactory.delete((ResponseVO)response);
    }

    public static Response findById(Integer id) throws ObjectNotFoundException {
        return ResponseVOFactory.findById(id);
    }

    public static List<Response> findByRequestUUID(String uuid) {
        return ResponseVOFactory.findByRequestUUID(uuid);
    }


    public static List<Response> findByProbeId(Integer probeId) {

        // Filters the ResponseHib entity on its probeId property. The raw query list is returned
        // as List<Response> with no element check.
        Query q = HibernateHome.createQuery("FROM ResponseHib r where r.probeId = :probeId" );
        q.setInteger("probeId", probeId);
        return q.list();
    }

}
