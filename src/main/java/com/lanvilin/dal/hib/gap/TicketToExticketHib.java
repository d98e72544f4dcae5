/*
 * Links a ticket id to an external ticket id under a manager name, and uses a
 * TicketToExticketIdHib object as its identifier.
 */
package com.lanvilin.dal.hib.gap;

import com.lanvilin.dal.vo.gap.TicketToExticketVO;

import java.io.Serializable;

public class TicketToExticketHib implements Serializable, TicketToExticketVO {
	private static final long serialVersionUID = -326531983963858270L;
	private TicketToExticketIdHib id;
	/**
	 * Kept as a separate field next to the id object; nothing here keeps the two in step.
	 */
	private Integer ticketId;
	private String managerName;
	private String exticketId;

	@Override
	public TicketToExticketIdHib getId() {
		return id;
	}

	public void setId(TicketToExticketIdHib id) {
		this.id = id;
	}

	public Integer getTicketId() {
		return ticketId;
	}

	public void setTicketId(Integer ticketId) {
		this.ticketId = ticketId;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getExticketId() {
		return exticketId;
	}

	public void setExticketId(String exticketId) {
		this.exticketId = exticketId;
	}

}
