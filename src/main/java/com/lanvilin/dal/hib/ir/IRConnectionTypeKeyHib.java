package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ir.IRConnectionTypeVO;
import com.lanvilin.dal.vo.ir.IRItemTypeVO;

import java.io.Serializable;

/**
 * Declares no equals or hashCode, so in the connectionTypeKeys set of IREntityTypeForKeyTypeHib
 * two instances count as duplicates only when they are the same object.
 */
public class IRConnectionTypeKeyHib implements Serializable {

	private static final long serialVersionUID = 3414934553948213907L;

	/**
	 * System generated identifier for the entity.
	 */
	private int id;

	/**
	 * The connection type associated with this instance.
	 */
	private IRConnectionTypeHib connectionType;

	/**
	 * The entity type for this new connection.
	 */
	private IREntityTypeForKeyTypeHib entityTypeForKeyType;

	/**
	 * Identifies the direction of the connection relative to the originating
	 * item.
	 */
	private byte toItem;

	/**
	 * The type of the item at the target end of the connection type.
	 */
	private IRItemTypeHib targetItemType;

	public IRConnectionTypeKeyHib() {
	}

	/**
	 * The connection type and target item type must be the Hib classes or null, otherwise the
	 * casts throw ClassCastException.
	 */
	public IRConnectionTypeKeyHib(int id, IRConnectionTypeVO connectionType, IREntityTypeForKeyTypeHib entityTypeForKeyType, 
		byte toItem, IRItemTypeVO targetItemType) {
		this.id = id;
		this.connectionType = (IRConnectionTypeHib) connectionType;
		this.entityTypeForKeyType = entityTypeForKeyType;
		this.toItem = toItem;
		this.targetItemType = (IRItemTypeHib) targetItemType;
	}

	public int getId() {
		return id;
	}

	public IRConnectionTypeVO getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(IRConnectionTypeVO connectionType) {
		this.connectionType = (IRConnectionTypeHib) connectionType;
	}

	public IREntityTypeForKeyTypeHib getEntityTypeForKeyType() {
		return entityTypeForKeyType;
	}

	public void setEntityTypeForKeyType(IREntityTypeForKeyTypeHib entityTypeForKeyType) {
		this.entityTypeForKeyType = entityTypeForKeyType;
	}

	public byte getToItem() {
		return toItem;
	}

	public void setToItem(byte toItem) {
		this.toItem = toItem;
	}

	public IRItemTypeVO getTargetItemType() {
		return targetItemType;
	}

	public void setTargetItemType(IRItemTypeVO targetItemType) {
		this.targetItemType = (IRItemTypeHib) targetItemType;
	}

	public void setId(int id) {
		this.id = id;
	}

}
