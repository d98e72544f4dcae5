/*
 * A directed link from one IRItem to another, typed by an IRConnectionType; it also carries
 * entity, property and audit data, and can be persisted and cloned.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.entities.Connection;

public interface IRConnection extends Connection, IREntity, PersistSavable {

	public abstract Integer getId();

	public abstract IRItem getItemTo();

	public abstract void setItemTo(IRItem item);

	public abstract IRItem getItemFrom();

	public abstract void setItemFrom(IRItem item);

	public abstract IRConnectionType getType();

	public abstract void setType(IRConnectionType connectionType);
	
	public Object clone();

}
