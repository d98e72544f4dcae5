package com.lanvilin.dal.hib.ir;

import java.io.Serializable;

/*
 * Represents the IDs of the IRConnectionType and IRItemType instances
 * participating in an association between these entity types.
 */
public class IRConnectionTypeToIRItemTypeIdHib implements Serializable {

	private static final long serialVersionUID = -1749798681784916305L;

	/**
	 * The ID of an IRConnectionType instance.
	 */
	private int connectionTypeId;
	
	/**
	 * The ID of an IRItemType instance which originates the connection.
	 */
	private int itemFromTypeId;
	
	/**
	 * The ID of an IRItemType instance which is the last element of the 
	 * connection.
	 */
	private int itemToTypeId;
	
	public void IRConnectionTypeToIRItemTypeId(int connectionTypeId, 
		int itemFromTypeId, int itemToTypeId) {
		this.connectionTypeId = connectionTypeId;
		this.itemFromTypeId = itemFromTypeId;
		this.itemToTypeId = itemToTypeId;
	}

	public int getConnectionTypeId() {
		return connectionTypeId;
	}

	public void setConnectionTypeId(int connectionTypeId) {
		this.connectionTypeId = connectionTypeId;
	}

	public int getItemFromTypeId() {
		return itemFromTypeId;
	}

	public void setItemFromTypeId(int itemFromTypeId) {
		this.itemFromTypeId = itemFromTypeId;
	}

	public int getItemToTypeId() {
		return itemToTypeId;
	}

	public void setItemToTypeId(int itemToTypeId) {
		this.itemToTypeId = itemToTypeId;
	}

	/**
	 * Equal only when all three ids match position by position, so swapping the from and to item
	 * types gives a different key.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (!(other instanceof IRConnectionTypeToIRItemTypeIdHib))
			return false;
		IRConnectionTypeToIRItemTypeIdHib castOther = 
			(IRConnectionTypeToIRItemTypeIdHib) other;
		return this.getConnectionTypeId() == castOther.getConnectionTypeId()
				&& this.getItemFromTypeId() == castOther.getItemFromTypeId()
				&& this.getItemToTypeId() == castOther.getItemToTypeId();
	}

	/**
	 * Agrees with equals. For example (1, 2, 3) gives ((37 * 17 + 1) * 37 + 2) * 37 + 3 = 862547;
	 * larger ids wrap on overflow, which still stays consistent with equals.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + this.getConnectionTypeId();
		result = 37 * result + this.getItemFromTypeId();
		result = 37 * result + this.getItemToTypeId();
		return result;
	}
}
