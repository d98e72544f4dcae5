package com.lanvilin.dal.hib.ir;

import java.io.Serializable;

/*
 * Represents the IDs of the IRConnectionType and IRPropertyType instances
 * participating in an association between these entity types.
 */
public class IRConnectionTypeToIRPropertyTypeIdHib implements Serializable {

	private static final long serialVersionUID = -7164579966170581879L;

	/**
	 * The ID of an IRConnectionType instance.
	 */
	private int connectionTypeId;
	
	/**
	 * The ID of an IRPropertyType instance which annotates the IRConnectionType
	 * instance indicated by the connectionTypeId attribute.
	 */
	private int propertyTypeId;
	
	public IRConnectionTypeToIRPropertyTypeIdHib() {
	}

	public IRConnectionTypeToIRPropertyTypeIdHib(int connectionTypeId, 
		int propertyTypeId) {
		this.connectionTypeId = connectionTypeId;
		this.propertyTypeId = propertyTypeId;
	}

	public int getConnectionTypeId() {
		return connectionTypeId;
	}

	public void setConnectionTypeId(int connectionTypeId) {
		this.connectionTypeId = connectionTypeId;
	}

	public int getPropertyTypeId() {
		return propertyTypeId;
	}

	public void setPropertyTypeId(int propertyTypeId) {
		this.propertyTypeId = propertyTypeId;
	}

	/**
	 * The pair is ordered: a connection type id and a property type id taken in that order.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (!(other instanceof IRConnectionTypeToIRPropertyTypeIdHib))
			return false;
		IRConnectionTypeToIRPropertyTypeIdHib castOther = 
			(IRConnectionTypeToIRPropertyTypeIdHib) other;
		return this.getConnectionTypeId() == castOther.getConnectionTypeId()
				&& this.getPropertyTypeId() == castOther.getPropertyTypeId();
	}

	/**
	 * Agrees with equals. For example (2, 7) gives (37 * 17 + 2) * 37 + 7 = 23354.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + this.getConnectionTypeId();
		result = 37 * result + this.getPropertyTypeId();
		return result;
	}

}
