package com.lanvilin.dal.hib.gap;

import java.io.Serializable;
import java.util.Objects;

/**
 * Composite primary key of TicketToExticketHib: the ticket and the external ticket manager.
 */
public class TicketToExticketIdHib implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer ticketId;
	private String managerName;

	public Integer getTicketId() {
		return this.ticketId;
	}

	public String getManagerName() {
		return this.managerName;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof TicketToExticketIdHib))
			return false;
		TicketToExticketIdHib castOther = (TicketToExticketIdHib) other;
		return Objects.equals(getTicketId(), castOther.getTicketId()) && Objects.equals(getManagerName(), castOther.getManagerName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getTicketId(), getManagerName());
	}
}
