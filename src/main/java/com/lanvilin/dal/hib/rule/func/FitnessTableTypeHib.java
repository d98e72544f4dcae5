/*
 * Holds one persisted type row: an integer key, a link to its FitnessTableFieldHib, a type name
 * and a set of related records. Each value is reached through plain getters and setters for the
 * persistence layer.
 */
package com.lanvilin.dal.hib.rule.func;

import com.lanvilin.dal.vo.ValueObject;

import java.io.Serializable;
import java.util.Set;

/**
 * Represents the FitnessTableTypeHib Hibernate entity
 * 
 */
public class FitnessTableTypeHib implements Serializable, ValueObject{

	private Integer id;
	private FitnessTableFieldHib fitnessTableField;
	private String typeName;
	/**
	 * A raw Set with no element type, so callers must cast the elements they read. It stays null
	 * until a setter assigns it.
	 */
	private Set fitnessTableRecords;

	/**
	 * Empty constructor for persistence layer help
	 */
	public FitnessTableTypeHib() {
	}

	public FitnessTableTypeHib(Integer id) {
		this.id = id;
		
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public FitnessTableFieldHib getFitnessTableField() {
		return this.fitnessTableField;
	}

	public void setFitnessTableField(FitnessTableFieldHib fitnessTableField) {
		this.fitnessTableField = fitnessTableField;
	}

	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Set getFitnessTableRecords() {
		return this.fitnessTableRecords;
	}

	public void setFitnessTableRecords(Set fitnessTableRecords) {
		this.fitnessTableRecords = fitnessTableRecords;
	}
}
