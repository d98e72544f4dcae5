package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ir.IRConnectionTypeVO;
import com.lanvilin.dal.vo.ir.IRItemTypeVO;

import java.io.Serializable;

/*
 * This class provides a way for relating IRItemType instances with 
 * IRConnectionType instances.
 */
public class IRConnectionTypeToIRItemTypeHib implements Serializable {

	private static final long serialVersionUID = 3705623705881683882L;

	/**
	 * Indicates the IRConnectionType and IRItemType-target and IRItemType-
	 * source instances related.
	 */
	private IRConnectionTypeToIRItemTypeIdHib id;

	/**
	 * The IRConnectionType instance being related.
	 */
	private IRConnectionTypeHib connectionType;

	/**
	 * The IRItemType instance that originates the connection.
	 */
	private IRItemTypeHib itemTypeFrom;
	
	/**
	 * The IRItemType instance that is the last element of the connection.
	 */
	private IRItemTypeHib itemTypeTo;

	public IRConnectionTypeToIRItemTypeHib() {
	}

	/**
	 * All three VO arguments must be the Hib classes or null, or the casts throw
	 * ClassCastException. The id is kept as passed and is not checked against these objects.
	 */
	public IRConnectionTypeToIRItemTypeHib(
			IRConnectionTypeToIRItemTypeIdHib id,
			IRConnectionTypeVO connectionType, IRItemTypeVO itemTypeFrom,
			IRItemTypeVO itemTypeTo) {
		this.id = id;
		this.connectionType = (IRConnectionTypeHib) connectionType;
		this.itemTypeFrom = (IRItemTypeHib) itemTypeFrom;
		this.itemTypeTo = (IRItemTypeHib) itemTypeTo;
	}

	public IRConnectionTypeToIRItemTypeIdHib getId() {
		return id;
	}

	public void setId(IRConnectionTypeToIRItemTypeIdHib id) {
		this.id = id;
	}

	public IRConnectionTypeVO getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(IRConnectionTypeVO connectionType) {
		this.connectionType = (IRConnectionTypeHib) connectionType;
	}

	public IRItemTypeHib getItemTypeFrom() {
		return itemTypeFrom;
	}

	/**
	 * Only an IRItemTypeHib or null gets past this cast.
	 */
	public void setItemTypeFrom(IRItemTypeVO itemTypeFrom) {
		this.itemTypeFrom = (IRItemTypeHib) itemTypeFrom;
	}

	public IRItemTypeVO getItemTypeTo() {
		return itemTypeTo;
	}

	public void setItemTypeTo(IRItemTypeVO itemTypeTo) {
		this.itemTypeTo = (IRItemTypeHib) itemTypeTo;
	}

}
