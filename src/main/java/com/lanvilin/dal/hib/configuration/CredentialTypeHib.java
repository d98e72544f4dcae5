package com.lanvilin.dal.hib.configuration;

import com.lanvilin.commons.util.Utils;
import com.lanvilin.dal.so.configuration.CredentialPropertyType;
import com.lanvilin.dal.so.configuration.CredentialType;
import com.lanvilin.dal.vo.configuration.CredentialTypeVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A credential type (user/password, SNMP community, ...) with the property types its credentials
 * carry. The description is the type's name, found by CredentialTypeVOFactory.findByDescription.
 */
public class CredentialTypeHib implements CredentialTypeVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String description;
	private String presentationName;
	private Set<CredentialPropertyType> propertyTypes = new HashSet<CredentialPropertyType>();

	@Override
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getPresentationName() {
		return this.presentationName;
	}

	@Override
	public Set<CredentialPropertyType> getPropertyTypes() {
		return this.propertyTypes;
	}

	/**
	 * The property types in display-priority order.
	 */
	@Override
	public List<CredentialPropertyType> getSortedPropertyTypes() {
		List<CredentialPropertyType> list = new ArrayList<CredentialPropertyType>();
		if (getPropertyTypes() != null)
			list.addAll(getPropertyTypes());
		Collections.sort(list);
		return list;
	}

	@Override
	public int compareTo(CredentialType o) {
		if (o == null || o.getDescription() == null)
			return 1;
		if (getDescription() == null)
			return -1;
		return getDescription().compareTo(o.getDescription());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof CredentialTypeHib))
			return false;
		CredentialTypeHib castObj = (CredentialTypeHib) obj;
		return Utils.areObjectsEqual(getId(), castObj.getId()) && Utils.areObjectsEqual(getDescription(), castObj.getDescription());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return "CredentialType: id<" + getId() + "> description<" + getDescription() + ">";
	}
}
