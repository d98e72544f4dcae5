package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ir.IRItemTypeVO;

import java.io.Serializable;

/*
 * This class provides a way for associating an annotating IRItemType
 * instance with another IRItemType instance.
 */
public class IRItemTypeToAnnotationHib implements Serializable {

	private static final long serialVersionUID = 3705623705881683882L;

	/**
	 * Indicates the two IRItemType instances associated.
	 */
	private IRItemTypeToAnnotationIdHib id;

	/**
	 * The IRItemType instance that resulted in the annotation.
	 */
	private IRItemTypeHib itemType;

	/**
	 * The IRItemType instance that annotates the itemType instance.
	 */
	private IRItemTypeHib annotationItemType;

	public IRItemTypeToAnnotationHib() {
	}

	/**
	 * Both item types must be IRItemTypeHib or null, or the casts throw ClassCastException. The id
	 * is stored as given and not checked against the two types.
	 */
	public IRItemTypeToAnnotationHib(IRItemTypeToAnnotationIdHib id,
			IRItemTypeVO itemType, IRItemTypeVO annotationItemType) {
		this.id = id;
		this.itemType = (IRItemTypeHib) itemType;
		this.annotationItemType = (IRItemTypeHib) annotationItemType;
	}

	public IRItemTypeToAnnotationIdHib getId() {
		return id;
	}

	public void setId(IRItemTypeToAnnotationIdHib id) {
		this.id = id;
	}

	public IRItemTypeHib getItemType() {
		return itemType;
	}

	public void setItemType(IRItemTypeVO itemType) {
		this.itemType = (IRItemTypeHib) itemType;
	}

	public IRItemTypeVO getAnnotationItemType() {
		return annotationItemType;
	}

	public void setAnnotationItemType(IRItemTypeVO annotationItemType) {
		this.annotationItemType = (IRItemTypeHib) annotationItemType;
	}

}
