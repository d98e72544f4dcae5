/*
 * One row of a fitness record: a composite key of record uuid and type id, plus the type object
 * itself. setFitnessRecord builds these rows with only the key set, and getMatch reads the type
 * object back.
 */
package com.lanvilin.dal.hib.rule.func;

import com.lanvilin.dal.vo.ValueObject;

import java.io.Serializable;

public class FitnessTableRecordHib implements Serializable, ValueObject {
	private FitnessTableRecordId id;
	private FitnessTableTypeHib fitnessTableType;

	public FitnessTableRecordHib() {
	}

	public FitnessTableRecordHib(FitnessTableRecordId id) {
		this.id = id;
	}

	public FitnessTableRecordId getId() {
		return this.id;
	}

	public void setId(FitnessTableRecordId id) {
		this.id = id;
	}

	public FitnessTableTypeHib getFitnessTableType() {
		return fitnessTableType;
	}

	public void setFitnessTableType(FitnessTableTypeHib fitnessTableType) {
		this.fitnessTableType = fitnessTableType;
	}

}
