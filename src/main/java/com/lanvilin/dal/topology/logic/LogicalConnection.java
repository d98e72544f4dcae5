/*
 * Base for edges of the logical topology. The from and to nodes are fixed at construction, with
 * mutable flags for direction and hiding; LogicalModel indexes each connection under both end
 * nodes.
 */
package com.lanvilin.dal.topology.logic;

public abstract class LogicalConnection extends LogicalEntity {

	private LogicalNode from;
	private LogicalNode to;
	/**
	 * Package-visible and false until the setters change them.
	 */
	boolean biDirectional = false;
	boolean hidden = false;

	public LogicalConnection(String uuid, String typeName, LogicalNode from,
			LogicalNode to) {
		super(uuid, typeName);
		this.from = from;
		this.to = to;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setBiDirectional(boolean biDirectional) {
		this.biDirectional = biDirectional;
	}

	public boolean isBiDirectional() {
		return biDirectional;
	}

	public LogicalNode getFrom() {
		return from;
	}

	public LogicalNode getTo() {
		return to;
	}

	public String toString() {
		return super.toString() + " from =(" + from + ") to =(" + to + ")";
	}

}
