/*
 * Error event for a ticket that failed to export to an external ticketing system; the full message
 * is built once in the constructor.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

public class ErrorConnectingToExternalTicketSystem extends SystemEvent {

    public ErrorConnectingToExternalTicketSystem() {
        super(SystemEventVO.Severity.ERROR, EventManager.Event.SCH_0017E, SystemEventVO.Category.EXTERNAL_TICKETING_SYSTEM);
    }

    private String message;

    /**
     * Example: manual=false, ticketID "42", externalManager "M" gives "Ticket ID 42 export
     * initiated by The System failed. Ticket was not exported by M."; manual=true starts with
     * "Manual ticket" and names userName as initiator.
     */
    public ErrorConnectingToExternalTicketSystem(boolean manual, String externalManager, String userName, String ticketID) {
        super(SystemEventVO.Severity.ERROR, EventManager.Event.SCH_0017E, SystemEventVO.Category.EXTERNAL_TICKETING_SYSTEM);
        String initiator = "The System";
        if(manual)initiator = userName;

        String start = "Ticket";
        if(manual) start = "Manual ticket";

        message = start + " ID " + ticketID + " export initiated by " + initiator +
                " failed. Ticket was not exported by " + externalManager + ".";
    }

    @Override
    public String getMessage() {
        return message;
    }
}
