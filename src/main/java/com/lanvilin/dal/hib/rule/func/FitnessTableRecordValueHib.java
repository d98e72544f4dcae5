package com.lanvilin.dal.hib.rule.func;

import com.lanvilin.dal.vo.ValueObject;

/**
 * The value of one fitness record, keyed by the uuid its record rows share.
 */
public class FitnessTableRecordValueHib implements ValueObject {

	private static final long serialVersionUID = 1L;

	private String uuid;
	private String value;

	public String getId() {
		return getUuid();
	}

	public String getUuid() {
		return this.uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
