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

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public SymptomHib getSymptom() {
		return this.symptom;
	}

	public void setSymptom(SymptomHib symptom) {
		this.symptom = symptom;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
