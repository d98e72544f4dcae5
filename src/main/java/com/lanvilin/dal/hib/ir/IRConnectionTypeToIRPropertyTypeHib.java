package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ir.IRConnectionTypeVO;
import com.lanvilin.dal.vo.ir.IRPropertyTypeVO;

import java.io.Serializable;

/*
 * This class provides a way for associating IRPropertyType instances with
 * IRConnectionType instances. As a result of this association, every time an
 * IRConnectionType is instantiated, it gets automatically annotated with all
 * the IRProperty instances corresponding to the associated IRPropertyType
 * instances.
 */
public class IRConnectionTypeToIRPropertyTypeHib implements Serializable{

	private static final long serialVersionUID = -790240863181507156L;

	/**
	 * Indicates the IRConnectionType and IRPropertyType instances associated.
	 */
	private IRConnectionTypeToIRPropertyTypeIdHib id;
	
	/**
	 * The IRConnectionType instance that resulted in the annotation.
	 */
	private IRConnectionTypeHib connectionType;
	
	/**
	 * The IRPropertyType instance that should be associated to any 
	 * IRConnectionType instance of the specified IRConnectionType type.
	 */
	private IRPropertyTypeHib propertyType;
	
	/**
	 * Leaves all fields null, so they must be filled through the setters before the association is
	 * used.
	 */
	public IRConnectionTypeToIRPropertyTypeHib() {
	}

	/**
	 * The VO arguments must be the Hib classes or null, or the casts throw ClassCastException; the
	 * id is not checked against them.
	 */
	public IRConnectionTypeToIRPropertyTypeHib(
			IRConnectionTypeToIRPropertyTypeIdHib id, 
			IRConnectionTypeVO connectionType, IRPropertyTypeVO propertyType) {
		this.id = id;
		this.connectionType = (IRConnectionTypeHib) connectionType;
		this.propertyType = (IRPropertyTypeHib) propertyType;
	}

	public IRConnectionTypeToIRPropertyTypeIdHib getId() {
		return id;
	}

	public void setId(IRConnectionTypeToIRPropertyTypeIdHib id) {
		this.id = id;
	}

	public IRConnectionTypeVO getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(IRConnectionTypeVO connectionType) {
		this.connectionType = (IRConnectionTypeHib) connectionType;
	}

	public IRPropertyTypeVO getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(IRPropertyTypeVO propertyType) {
		this.propertyType = (IRPropertyTypeHib) propertyType;
	}
	
}
