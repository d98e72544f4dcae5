/*
 * Gives static access to the shared queue from QueueManager for saving responses and fetching
 * response bundles by type and size.
 */
package com.lanvilin.st;

import com.lanvilin.dal.so.topology.Response;

import java.util.List;

public class ResponseProcessor {
    public static void sendResponse(Response response) {
        QueueManager.getMessageQueue().sendResponse(response);
    }
    
    public static List<Response> getResponseBundle(int responseType, int size) {

        return QueueManager.getMessageQueue().getResponseBundle(
                responseType, size);
    }
            
}
