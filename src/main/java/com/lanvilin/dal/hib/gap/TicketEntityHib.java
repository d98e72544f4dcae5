package com.lanvilin.dal.hib.gap;

import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.vo.gap.TicketEntityVO;

/**
 * An item a ticket names (as causing, affected, involved, suffering or key entity).
 */
public class TicketEntityHib implements TicketEntityVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private TicketHib ticket;
	private IRItemHib item;

	@Override
	public Integer getId() {
		return this.id;
	}

	public void setTicket(TicketHib ticket) {
		this.ticket = ticket;
	}
}
