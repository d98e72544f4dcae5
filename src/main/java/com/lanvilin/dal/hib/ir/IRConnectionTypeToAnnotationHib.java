package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ir.IRConnectionTypeVO;

import java.io.Serializable;

/*
 * This class provides a way for associating an annotating IRConnectionType
 * instance with another IRConnectionType instance.
 */
public class IRConnectionTypeToAnnotationHib implements Serializable {

	private static final long serialVersionUID = 3705623705881683882L;

	/**
	 * Indicates the two IRConnectionType instances associated.
	 */
	private IRConnectionTypeToAnnotationIdHib id;

	/**
	 * The IRConnectionType instance that resulted in the annotation.
	 */
	private IRConnectionTypeHib connectionType;

	/**
	 * The IRConnectionType instance that annotates the connectionType
	 * instance.
	 */
	private IRConnectionTypeHib annotationConnectionType;

	public IRConnectionTypeToAnnotationHib() {
	}

	/**
	 * Both connection types must be IRConnectionTypeHib or null, or the cast throws
	 * ClassCastException. The id is stored as given, and nothing here checks it against the ids of
	 * the two types.
	 */
	public IRConnectionTypeToAnnotationHib(
			IRConnectionTypeToAnnotationIdHib id,
			IRConnectionTypeVO connectionType,
			IRConnectionTypeVO annotationConnectionType) {
		this.id = id;
		this.connectionType = (IRConnectionTypeHib) connectionType;
		this.annotationConnectionType = 
			(IRConnectionTypeHib) annotationConnectionType;
	}

	public IRConnectionTypeToAnnotationIdHib getId() {
		return id;
	}

	public void setId(IRConnectionTypeToAnnotationIdHib id) {
		this.id = id;
	}

	public IRConnectionTypeHib getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(IRConnectionTypeVO connectionType) {
		this.connectionType = (IRConnectionTypeHib) connectionType;
	}

	public IRConnectionTypeVO getAnnotationConnectionType() {
		return annotationConnectionType;
	}

	/**
	 * Any IRConnectionTypeVO other than IRConnectionTypeHib or null fails the cast here.
	 */
	public void setAnnotationConnectionType(IRConnectionTypeVO 
		annotationConnectionType) {
		this.annotationConnectionType = 
			(IRConnectionTypeHib) annotationConnectionType;
	}

}
