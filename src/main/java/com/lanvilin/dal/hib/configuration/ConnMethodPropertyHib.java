/*
 * Holds one value of a connection method property, linked to its owning method and to its property
 * type. The type name, description and info are read from that type. Equality covers id, owner,
 * type and value, while all instances share one hash code. compareTo orders properties by the id
 * of their type, and ConnMethodHib uses that order for its sorted property view.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.so.configuration.ConnMethod;
import com.lanvilin.dal.so.configuration.ConnMethodProperty;
import com.lanvilin.dal.so.configuration.ConnMethodPropertyType;
import com.lanvilin.dal.vo.configuration.ConnMethodPropertyVO;

public class ConnMethodPropertyHib implements ConnMethodPropertyVO {

	private static final long serialVersionUID = 1L;
	private Integer id;
	private ConnMethodHib connMethod;
	private ConnMethodPropertyTypeHib connMethodPropertyType;
	private String value;

	public ConnMethodHib getConnMethod() {
		return connMethod;
	}

	public void setConnMethod(ConnMethodHib connMethod) {
		this.connMethod = connMethod;
	}

	@Override
	public ConnMethod getConnectionMethod() {
		return connMethod;
	}

	@Override
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public ConnMethodPropertyTypeHib getConnMethodPropertyType() {
		return connMethodPropertyType;
	}

	@Override
	public ConnMethodPropertyType getType() {
		return connMethodPropertyType;
	}

	public void setConnMethodPropertyType(ConnMethodPropertyTypeHib connMethodPropertyType) {
		this.connMethodPropertyType = connMethodPropertyType;
	}

	@Override
	public String getTypeDesc() {
		// This getter and the two after it delegate to the type, so each needs
		// connMethodPropertyType to be set.
		return getType().getTypeDesc();
	}

	@Override
	public String getTypeName() {
		return getType().getName();
	}

	@Override
	public String getTypeInfo() {
		return getType().getTypeInfo();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof ConnMethodPropertyHib)) {
			return false;
		}
		ConnMethodPropertyHib castObj = (ConnMethodPropertyHib) obj;

		if (!Utils.areObjectsEqual(getId(), castObj.getId())) {
			return false;
		}
		// The owning method is compared with its own equals, which in turn compares property
		// values only by type name and value.
		if (!Utils.areObjectsEqual(getConnectionMethod(), castObj.getConnectionMethod())) {
			return false;
		}
		if (!Utils.areObjectsEqual(getConnMethodPropertyType(), castObj.getConnMethodPropertyType())) {
			return false;
		}
		if (!Utils.areObjectsEqual(getValue(), castObj.getValue())) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Every instance returns the same value, so hash sets decide every lookup through equals.
		// Changing the value or type of a stored property therefore never leaves it under a stale
		// hash.
		return ConnMethodPropertyHib.class.hashCode();
	}

	@Override
	public String toString() {
		return "ConnMethodProperty: id<" + getId() + "> connMethod<" + getConnectionMethod() + "> connMethodPropertyType<"
				+ getConnMethodPropertyType() + "> value<" + getValue() + ">";
	}

	@Override
	public int compareTo(ConnMethodProperty o) {
		// Missing pieces sort first. A null argument, or a missing type or type id on the other
		// side, makes this one greater; the same gaps on this side make it smaller.
		if (o == null)
			return 1;

		if (o.getType() == null)
			return 1;

		if (this.getType() == null)
			return -1;

		if (o.getType().getId() == null)
			return 1;

		if (this.getType().getId() == null)
			return -1;

		// Subtracts the type ids: ids 3 and 7 give -4, so this one sorts first, and equal ids give
		// 0.
		return ((Integer) getType().getId()).intValue() - ((Integer) o.getType().getId()).intValue();
	}
}
