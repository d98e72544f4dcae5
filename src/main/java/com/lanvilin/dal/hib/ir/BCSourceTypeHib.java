package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ir.BCSourceTypeVO;

/**
 * The named kind of a data source (BC_SOURCE_TYPE: id, name).
 */
public class BCSourceTypeHib implements BCSourceTypeVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "BCSourceType: id<" + getId() + "> name<" + getName() + ">";
	}
}
