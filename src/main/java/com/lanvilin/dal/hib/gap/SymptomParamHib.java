package com.lanvilin.dal.hib.gap;

import java.io.Serializable;

/**
 * One named parameter of a symptom (SYMPTOM_PARAM: symptom_id, name, value).
 */
public class SymptomParamHib implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private SymptomHib symptom;
	private String name;
	private String value;

	public SymptomParamHib() {
	}

	public SymptomParamHib(SymptomHib symptom, String name, String value) {
		this.symptom = symptom;
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
