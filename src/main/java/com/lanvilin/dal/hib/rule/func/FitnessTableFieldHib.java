package com.lanvilin.dal.hib.rule.func;

import com.lanvilin.dal.vo.ValueObject;

/**
 * One field (column) of a fitness table (column table_id points at the table).
 */
public class FitnessTableFieldHib implements ValueObject {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private FitnessTableNameHib fitnessTableName;

	public Integer getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFitnessTableName(FitnessTableNameHib fitnessTableName) {
		this.fitnessTableName = fitnessTableName;
	}
}
