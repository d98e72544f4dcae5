/*
 * One history entry of a ticket: a timestamp plus a state and a cause, each held as a single
 * Character.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.vo.ValueObject;

import java.util.Date;

public interface TicketHistoryVO extends ValueObject
{
	public Date getTimestamp();
	public void setTimestamp(Date timestamp);
	public Character getState();
	public void setState(Character timestamp);
	public Character getCause();
	public void setCause(Character cause);
}
