package com.lanvilin.dal.hib.gap;

import com.lanvilin.commons.util.logging.ContLogger;

import java.io.Serializable;

/**
 * This is a composite key made of a ticket id and a text type.
 */
public class TicketTextIdHib implements Serializable {
	private static ContLogger logger = ContLogger.getLogger(TicketTextIdHib.class.getName());
	private static final long serialVersionUID = 1L;
	Integer ticketId;
	Integer textType;

	public TicketTextIdHib() {

	}

	public TicketTextIdHib(TicketHib ticket, Integer type) {
		// The ticket's id is copied once, here. If the ticket has no id yet, ticketId stays null
		// and does not follow a later assignment.
		this.ticketId = ticket.getId();
		this.textType = type;
	}

	public TicketTextIdHib(Integer ticketId, Integer type) {
		this.ticketId = ticketId;
		this.textType = type;
	}

	/**
	 * @return the type
	 */
	public Integer getTextType() {
		return textType;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setTextType(Integer type) {
		this.textType = type;
	}

	/**
	 * @return the ticket ID
	 */
	public Integer getTicketId() {
		return ticketId;
	}

	/**
	 * @param ticketId
	 *            the ticket ID to set
	 */
	public void setTicketId(Integer ticketId) {
		this.ticketId = ticketId;
	}

}
