package com.lanvilin.dal.hib.settings;

import java.io.Serializable;

/**
 * Base of the settings entities that are known by a generated id and a name.
 */
public abstract class AbstractHibWithIdAndName implements Serializable {

	private static final long serialVersionUID = 1L;

	protected Integer id;

	protected String name;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
