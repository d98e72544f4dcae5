/*
 * Holds one history entry for a ticket: state, cause and suppressed flag as single characters, a
 * timestamp and a link to the owning TicketHib.
 */
package com.lanvilin.dal.hib.gap;

import com.lanvilin.dal.vo.gap.TicketHistoryVO;

import java.util.Date;

public class TicketHistoryHib implements TicketHistoryVO {
	private static final long serialVersionUID = 1L;
	private Integer id;
	private TicketHib ticket;
	private Character state;
	private Character cause;
	private Date timestamp;
	private Character suppressed;

	/**
	 * @return the suppressed
	 */
	public Character getSuppressed() {
		return suppressed;
	}

	/**
	 * @param suppressed
	 *            the suppressed to set
	 */
	public void setSuppressed(Character suppressed) {
		this.suppressed = suppressed;
	}

	public TicketHistoryHib() {

	}

	/**
	 * The char arguments are boxed into the Character fields, and id is left null.
	 */
	public TicketHistoryHib(TicketHib ticket, Date timestamp, char state, char cause, char suppressed) {
		this.ticket = ticket;
		this.timestamp = timestamp;
		this.state = state;
		this.cause = cause;
		this.suppressed = suppressed;
	}

	@Override
	public Character getCause() {
		return cause;
	}

	@Override
	public void setCause(Character cause) {
		this.cause = cause;
	}

	@Override
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public Character getState() {
		return state;
	}

	@Override
	public void setState(Character state) {
		this.state = state;
	}

	public TicketHib getTicket() {
		return ticket;
	}

	/**
	 * TicketHib.addHistoryRecord calls this before adding the record, so the link is set from the
	 * ticket side.
	 */
	public void setTicket(TicketHib ticket) {
		this.ticket = ticket;
	}

	@Override
	public Date getTimestamp() {
		return timestamp;
	}

	@Override
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

}
