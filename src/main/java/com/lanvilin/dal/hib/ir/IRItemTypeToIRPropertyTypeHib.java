package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ir.IRItemTypeVO;
import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.io.Serializable;

/*
 * This class provides a way for associating IRPropertyType instances with
 * IRItemType instances. As a result of this association, every time an
 * IRItemType is instantiated, it gets automatically annotated with all
 * the IRProperty instances corresponding to the associated IRPropertyType
 * instances.
 */
public class IRItemTypeToIRPropertyTypeHib implements Serializable{

	private static final long serialVersionUID = -2629401086613128553L;

	/**
	 * Indicates the IRItemType and IRPropertyType instances associated.
	 */
	private IRItemTypeToIRPropertyTypeIdHib id;
	
	/**
	 * The IRItemType instance that resulted in the annotation.
	 */
	private IRItemTypeHib itemType;
	
	/**
	 * The IRPropertyType instance that should be associated to any 
	 * IRItemType instance of the specified IRItemType type.
	 */
	private IRPropertyTypeHib propertyType;
	
	/**
	 * Leaves all fields null until the setters run.
	 */
	public IRItemTypeToIRPropertyTypeHib() {
	}

	/**
	 * The VO arguments must be IRItemTypeHib and IRPropertyTypeHib or null, or the casts throw
	 * ClassCastException. The id is kept as passed and is not checked against them.
	 */
	public IRItemTypeToIRPropertyTypeHib(
			IRItemTypeToIRPropertyTypeIdHib id, 
			IRItemTypeVO itemType, IRPropertyTypeVO propertyType) {
		this.id = id;
		this.itemType = (IRItemTypeHib) itemType;
		this.propertyType = (IRPropertyTypeHib) propertyType;
	}

	public IRItemTypeToIRPropertyTypeIdHib getId() {
		return id;
	}

	public void setId(IRItemTypeToIRPropertyTypeIdHib id) {
		this.id = id;
	}

	public IRItemTypeVO getItemType() {
		return itemType;
	}

	public void setItemType(IRItemTypeVO itemType) {
		this.itemType = (IRItemTypeHib) itemType;
	}

	public IRPropertyTypeVO getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(IRPropertyTypeVO propertyType) {
		this.propertyType = (IRPropertyTypeHib) propertyType;
	}
	
}
