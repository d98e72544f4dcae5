package com.lanvilin.dal.hib.systemEventLog;

import java.io.Serializable;

/**
 * Reference row of a system event category: id is the SystemEventVO.Category ordinal plus one,
 * name the constant name.
 */
public class SystemEventCategoryHib implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
