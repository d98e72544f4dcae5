package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.so.configuration.CmtPropertyType;
import com.lanvilin.dal.so.configuration.ConnMethodPropertyType;
import com.lanvilin.dal.so.configuration.ConnMethodType;
import com.lanvilin.dal.vo.configuration.ConnMethodPropertyTypeVO;

/**
 * A property type of one connection method type. No CmtPropertyType implementation exists, so
 * getCMTPropertyType gives null; the description and info are held here.
 */
public class ConnMethodPropertyTypeHib implements ConnMethodPropertyTypeVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private ConnMethodTypeHib connMethodType;
	private String typeDesc;
	private String typeInfo;
	private boolean mandatoryProperty;

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public ConnMethodTypeHib getConnMethodType() {
		return this.connMethodType;
	}

	@Override
	public ConnMethodType getRelatedConnMethodType() {
		return getConnMethodType();
	}

	@Override
	public CmtPropertyType getCMTPropertyType() {
		return null;
	}

	@Override
	public String getTypeDesc() {
		return this.typeDesc;
	}

	@Override
	public String getTypeInfo() {
		return this.typeInfo;
	}

	@Override
	public boolean isMandatoryProperty() {
		return this.mandatoryProperty;
	}

	/**
	 * Orders by id; a missing id sorts first.
	 */
	@Override
	public int compareTo(ConnMethodPropertyType o) {
		if (o == null || o.getId() == null)
			return 1;
		if (getId() == null)
			return -1;
		return getId().compareTo((Integer) o.getId());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ConnMethodPropertyTypeHib))
			return false;
		ConnMethodPropertyTypeHib castObj = (ConnMethodPropertyTypeHib) obj;
		return Utils.areObjectsEqual(getId(), castObj.getId()) && Utils.areObjectsEqual(getName(), castObj.getName());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return "ConnMethodPropertyType: id<" + getId() + "> name<" + getName() + ">";
	}
}
