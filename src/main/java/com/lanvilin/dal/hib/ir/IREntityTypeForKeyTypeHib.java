package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ir.IRConnectionTypeVO;
import com.lanvilin.dal.vo.ir.IRItemTypeVO;
import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/*
 * The possible changes to perform per proposed connection-type.
 */

public class IREntityTypeForKeyTypeHib implements Serializable {

	private static final long serialVersionUID = -8691991537567117251L;

	/**
	 * System generated identifier for the entity.
	 */
	private int id;

	/**
	 * The connection-type to which the given update relates.
	 */
	private IRConnectionTypeHib connectionType;

	/**
	 * The item type to which the given update relates.
	 */
	private IRItemTypeHib itemType;

	/**
	 * The property type to which the given update relates.
	 */
	private IRPropertyTypeHib propertyType;

	/**
	 * The property type keys to which the given update relates.
	 */
	private Set<IRPropertyTypeKeyHib> propertyTypeKeys = new HashSet<>(0);

	/**
	 * The connection type keys to which the given update relates.
	 */
	private Set<IRConnectionTypeKeyHib> connectionTypeKeys = new HashSet<>(0);

	public IREntityTypeForKeyTypeHib() {
	}

	/**
	 * Sets only the id; both key sets start empty and the type references stay null.
	 */
	public IREntityTypeForKeyTypeHib(int id) {
		this.id = id;
	}

	/**
	 * The connection type and item type must be the Hib classes or null, or the casts fail, while
	 * the property type is already typed as the Hib class. Both sets are kept by reference, not
	 * copied, so later changes the caller makes to them show through here.
	 */
	public IREntityTypeForKeyTypeHib(int id, IRConnectionTypeVO connectionType, IRItemTypeVO itemType,
			IRPropertyTypeHib propertyType, Set<IRPropertyTypeKeyHib> propertyTypeKeys,
			Set<IRConnectionTypeKeyHib> connectionTypeKeys) {
		this.id = id;
		this.connectionType = (IRConnectionTypeHib) connectionType;
		this.itemType = (IRItemTypeHib) itemType;
		this.propertyType = propertyType;
		this.propertyTypeKeys = propertyTypeKeys;
		this.connectionTypeKeys = connectionTypeKeys;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public IRConnectionTypeVO getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(IRConnectionTypeVO connectionType) {
		this.connectionType = (IRConnectionTypeHib) connectionType;
	}

	public IRItemTypeVO getItemType() {
		return itemType;
	}

	public void setItemType(IRItemTypeVO itemType) {
		this.itemType = (IRItemTypeHib) itemType;
	}

	public IRPropertyTypeVO getPropertyType() {
		return propertyType;
	}

	/**
	 * Takes any VO but only an IRPropertyTypeHib or null gets past the cast.
	 */
	public void setPropertyType(IRPropertyTypeVO propertyType) {
		this.propertyType = (IRPropertyTypeHib) propertyType;
	}

	public Set<IRPropertyTypeKeyHib> getPropertyTypeKeys() {
		return propertyTypeKeys;
	}

	public void setPropertyTypeKeys(Set<IRPropertyTypeKeyHib> propertyTypeKeys) {
		this.propertyTypeKeys = propertyTypeKeys;
	}

	public Set<IRConnectionTypeKeyHib> getConnectionTypeKeys() {
		return connectionTypeKeys;
	}

	public void setConnectionTypeKeys(Set<IRConnectionTypeKeyHib> connectionTypeKeys) {
		this.connectionTypeKeys = connectionTypeKeys;
	}
}
