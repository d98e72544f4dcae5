package com.lanvilin.dal.hib.gap;

import com.lanvilin.dal.vo.gap.TicketTextVO;

import java.sql.Blob;

/**
 * One text of a ticket, keyed by the ticket and the text type.
 */
public class TicketTextHib implements TicketTextVO {

	private static final long serialVersionUID = 1L;

	private TicketTextIdHib id = new TicketTextIdHib();
	private Blob text;

	@Override
	public TicketTextIdHib getId() {
		return this.id;
	}

	@Override
	public Integer getTextType() {
		return getId().getTextType();
	}

	@Override
	public void setTextType(Integer textType) {
		getId().setTextType(textType);
	}

	@Override
	public Blob getText() {
		return this.text;
	}

	@Override
	public void setText(Blob text) {
		this.text = text;
	}
}
