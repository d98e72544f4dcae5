/*
 * Links a business entity id to a resource id, with a role and a one-character connection type.
 * The type is 'I' when the resource contains an IRItem and 'B' when the business entity contains
 * the resource. equals, hashCode and toString use the resource id alone. Changing the role saves
 * the object at once through HibernateHome.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.so.configuration.BusinessEntityRole;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.configuration.BusinessEntityResourceVO;

public class BusinessEntityResourceHib implements BusinessEntityResourceVO {

	private static final long serialVersionUID = 1L;
	private BusinessEntityRole role;
	private char connectionType;
	private Integer resourceId;
	private Integer beId;
	private Integer id;

	public BusinessEntityResourceHib() {
	}

	public BusinessEntityResourceHib(Integer businessEntityId, Integer res, BusinessEntityRole role, boolean isIRItem) {
		this.beId = businessEntityId;
		this.resourceId = res;
		this.role = role;
		// Example: isIRItem true stores 'I', so isResourceIRItem later returns true; false stores
		// 'B'.
		if (isIRItem) {
			this.connectionType = IRITEM_CONTAINMENT;
		} else {
			this.connectionType = BUSINESS_ENTITY_CONTAINMENT;
		}
	}

	/**
	 * Every field is copied, the id included, so the copy carries the same id as the source.
	 */
	public BusinessEntityResourceHib(BusinessEntityResourceHib res) {
		this.beId = res.getBeId();
		this.id = res.getId();
		this.resourceId = res.getResourceId();
		this.connectionType = res.getConnectionType();
		this.role = res.getRole();
	}

	@Override
	public BusinessEntityRole getRole() {
		return role;
	}

	public void setRole(BusinessEntityRole role) {
		this.role = role;
		// Saves right after the assignment, so a role change is stored without a separate save
		// call; no other setter here does this.
		HibernateHome.save(this);
	}

	public static char BUSINESS_ENTITY_CONTAINMENT = 'B';
	public static char IRITEM_CONTAINMENT = 'I';

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof BusinessEntityResourceHib) {
			BusinessEntityResourceHib beResource = (BusinessEntityResourceHib) obj;
			// Only resourceId is compared, so two links to resource 7 from different business
			// entities or roles are equal. A null resourceId on the argument throws
			// NullPointerException.
			return beResource.getResourceId().equals(this.getResourceId());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return this.getResourceId().hashCode();
	}

	@Override
	public String toString() {
		return this.getResourceId().toString();
	}

	@Override
	public boolean isResourceIRItem() {
		// Any value other than 'I' counts as business-entity containment, including the zero char
		// left by the no-arg constructor.
		return this.connectionType == IRITEM_CONTAINMENT;
	}

	@Override
	public Integer getId() {
		return id;
	}

	public Integer getResourceId() {
		return resourceId;
	}

	public void setResourceId(Integer resourceId) {
		this.resourceId = resourceId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public char getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(char connectionType) {
		this.connectionType = connectionType;
	}

	public Integer getBeId() {
		return beId;
	}

	public void setBeId(Integer beId) {
		this.beId = beId;
	}
}
