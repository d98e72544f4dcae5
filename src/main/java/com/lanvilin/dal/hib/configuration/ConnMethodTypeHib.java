package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.so.configuration.ConnMethodPropertyType;
import com.lanvilin.dal.so.configuration.ConnMethodType;
import com.lanvilin.dal.vo.configuration.ConnMethodTypeVO;

import java.util.HashSet;
import java.util.Set;

/**
 * A connection method type (SSH, WMI, ...) with the property types its connection methods may
 * carry.
 */
public class ConnMethodTypeHib implements ConnMethodTypeVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private Set<ConnMethodPropertyType> propertyTypes = new HashSet<ConnMethodPropertyType>();

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Set<ConnMethodPropertyType> getPropertyTypes() {
		return this.propertyTypes;
	}

	@Override
	public Set<ConnMethodPropertyType> getRelatedPropertyTypes() {
		if (getPropertyTypes() == null)
			return new HashSet<ConnMethodPropertyType>();
		return new HashSet<ConnMethodPropertyType>(getPropertyTypes());
	}

	@Override
	public int compareTo(ConnMethodType o) {
		if (o == null || o.getName() == null)
			return 1;
		if (getName() == null)
			return -1;
		return getName().compareTo(o.getName());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ConnMethodTypeHib))
			return false;
		ConnMethodTypeHib castObj = (ConnMethodTypeHib) obj;
		return Utils.areObjectsEqual(getId(), castObj.getId()) && Utils.areObjectsEqual(getName(), castObj.getName());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return "ConnMethodType: id<" + getId() + "> name<" + getName() + ">";
	}
}
