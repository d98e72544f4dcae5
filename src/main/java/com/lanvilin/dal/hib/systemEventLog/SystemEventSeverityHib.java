package com.lanvilin.dal.hib.systemEventLog;

import java.io.Serializable;

/**
 * Reference row of a system event severity: id is the SystemEventVO.Severity ordinal plus one,
 * value the constant name.
 */
public class SystemEventSeverityHib implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String value;

	public void setId(int id) {
		this.id = id;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
