/*
 * Text attached to a ticket, stored as a JDBC Blob and tagged with an integer text type.
 */
package com.lanvilin.dal.vo.gap;

import com.lanvilin.dal.vo.ValueObject;

import java.sql.Blob;

public interface TicketTextVO extends ValueObject
{
	public Integer getTextType();
	public void setTextType(Integer textType);
	public Blob getText();
	public void setText(Blob text);
}
