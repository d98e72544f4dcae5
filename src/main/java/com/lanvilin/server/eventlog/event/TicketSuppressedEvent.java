/*
 * Records, as an INFO event in the TICKETING category, that a user suppressed a ticket. The event
 * carries the user, the ticket id and the gap type name. These come from the three-argument
 * constructor or from the setters after the no-argument constructor. getMessage combines them into
 * a single sentence for the event log.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

/**
 * 
 * This class is triggered when a ticket is suppressed
 *
 */
public class TicketSuppressedEvent extends SystemEvent {
	/**
	 * Package-private fields, so classes in this package can read and write them without the
	 * setters.
	 */
	String userName;
	String ticketId;
	String gapTypeName;
	
	/**
	 * Leaves all three fields null. The setters must fill them before getMessage, or the message
	 * shows the word "null".
	 */
	public TicketSuppressedEvent() {
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0012I, 
										SystemEventVO.Category.TICKETING);
	}
	
	public TicketSuppressedEvent(String userName, String ticketId, 
            String gapTypeName) {
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0012I, 
                SystemEventVO.Category.TICKETING);
	    // The three setters are independent, so their order here does not change the result.
	    this.setUserName(userName);
	    this.setGapTypeName(gapTypeName);
	    this.setTicketId(ticketId);
	}

	public String getUserName() {
		return (userName);
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGapTypeName() {
		return (gapTypeName);
	}

	public void setGapTypeName(String gapTypeName) {
		this.gapTypeName = gapTypeName;
	}

	public String getTicketId() {
		return (ticketId);
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
	
   @Override
    public String getMessage() {
        // For example, user u1, ticket 42 and gap type T give "User u1 suppressed ticket 42 of gap
        // type T". Java concatenation writes a null field as "null".
        return "User " + userName + " suppressed ticket " + ticketId + 
                " of gap type " + gapTypeName;
    }
}
