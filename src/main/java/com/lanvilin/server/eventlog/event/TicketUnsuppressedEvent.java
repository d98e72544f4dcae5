/*
 * Records, as an INFO event in the TICKETING category, that a user unsuppressed a ticket. The
 * event carries the user, the ticket id and the gap type name. These come from the three-argument
 * constructor or from the setters after the no-argument constructor. getMessage combines them into
 * one sentence.
 */
package com.lanvilin.server.eventlog.event;

import com.lanvilin.commons.listener.EventManager;
import com.lanvilin.dal.vo.systemEventLog.SystemEventVO;
import com.lanvilin.server.eventlog.SystemEvent;

/**
 * 
 * This class is triggered when a ticket is unsuppressed
 *
 */
public class TicketUnsuppressedEvent extends SystemEvent {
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
	public TicketUnsuppressedEvent() {
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0013I, 
										SystemEventVO.Category.TICKETING);
	}
	
	public TicketUnsuppressedEvent(String userName, String ticketId, 
            String gapTypeName) {
		super(SystemEventVO.Severity.INFO, EventManager.Event.SCH_0013I, 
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
		// For example, user u1, ticket 42 and gap type T give "User u1 unsuppressed ticket 42 of
		// gap type T". Java concatenation writes a null field as "null".
		return "User " + userName + " unsuppressed ticket " + ticketId + 
				" of gap type " + gapTypeName;
	}
}
