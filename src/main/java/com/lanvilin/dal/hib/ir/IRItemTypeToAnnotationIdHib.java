package com.lanvilin.dal.hib.ir;

import java.io.Serializable;

/*
 * Represents the IDs of the two IRItemType instances participating in an
 * annotation association.
 */
public class IRItemTypeToAnnotationIdHib implements Serializable {

	private static final long serialVersionUID = -1749798681784916305L;

	/**
	 * The ID of an IRItemType instance.
	 */
	private int itemTypeId;

	/**
	 * The ID of an IRItemType instance which annotates the
	 * IRItemType instance indicated by the itemTypeId attribute.
	 */
	private int annotationItemTypeId;

	public IRItemTypeToAnnotationIdHib() {
	}

	public IRItemTypeToAnnotationIdHib(int itemTypeId, 
		int annotationItemTypeId) {
		this.itemTypeId = itemTypeId;
		this.annotationItemTypeId = annotationItemTypeId;
	}

	public int getItemTypeId() {
		return itemTypeId;
	}

	public void setItemTypeId(int itemTypeId) {
		this.itemTypeId = itemTypeId;
	}

	public int getAnnotationItemTypeId() {
		return annotationItemTypeId;
	}

	public void setAnnotationItemTypeId(int annotationItemTypeId) {
		this.annotationItemTypeId = annotationItemTypeId;
	}

	/**
	 * The pair is ordered, so (4, 9) and (9, 4) name different annotation links.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (!(other instanceof IRItemTypeToAnnotationIdHib))
			return false;
		IRItemTypeToAnnotationIdHib castOther = 
			(IRItemTypeToAnnotationIdHib) other;
		return this.getItemTypeId() == castOther.getItemTypeId()
				&& this.getAnnotationItemTypeId() == castOther.
					getAnnotationItemTypeId();
	}

	/**
	 * Agrees with equals. For example (4, 9) gives (37 * 17 + 4) * 37 + 9 = 23430.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + this.getItemTypeId();
		result = 37 * result + this.getAnnotationItemTypeId();
		return result;
	}

}
