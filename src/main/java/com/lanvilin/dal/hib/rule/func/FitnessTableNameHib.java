package com.lanvilin.dal.hib.rule.func;

import com.lanvilin.dal.vo.ValueObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A fitness table: its name, the value given when no record matches, and its fields in order.
 */
public class FitnessTableNameHib implements ValueObject {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String defaultValue;
	private List<FitnessTableFieldHib> fitnessTableFields = new ArrayList<FitnessTableFieldHib>();

	public Integer getId() {
		return this.id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultValue() {
		return this.defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public List<FitnessTableFieldHib> getFitnessTableFields() {
		return this.fitnessTableFields;
	}
}
