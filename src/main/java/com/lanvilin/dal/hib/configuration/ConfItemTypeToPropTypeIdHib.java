package com.lanvilin.dal.hib.configuration;

import java.io.Serializable;
import java.util.Objects;

/**
 * Composite primary key of ConfItemTypeToPropTypeHib: item type name and property type name.
 */
public class ConfItemTypeToPropTypeIdHib implements Serializable {

	private static final long serialVersionUID = 1L;
	private String itemTypeName;
	private String propertyTypeName;

	public ConfItemTypeToPropTypeIdHib() {
	}

	public ConfItemTypeToPropTypeIdHib(String itemTypeName, String propertyTypeName) {
		this.itemTypeName = itemTypeName;
		this.propertyTypeName = propertyTypeName;
	}

	public String getItemTypeName() {
		return this.itemTypeName;
	}

	public void setItemTypeName(String itemTypeName) {
		this.itemTypeName = itemTypeName;
	}

	public String getPropertyTypeName() {
		return this.propertyTypeName;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof ConfItemTypeToPropTypeIdHib))
			return false;
		ConfItemTypeToPropTypeIdHib castOther = (ConfItemTypeToPropTypeIdHib) other;
		return Objects.equals(getItemTypeName(), castOther.getItemTypeName())
				&& Objects.equals(getPropertyTypeName(), castOther.getPropertyTypeName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getItemTypeName(), getPropertyTypeName());
	}
}
