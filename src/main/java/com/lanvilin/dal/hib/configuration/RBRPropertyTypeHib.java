package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.vo.configuration.RBRPropertyTypeVO;

/**
 * The named type of an RBRPropertyHib value.
 */
public class RBRPropertyTypeHib implements RBRPropertyTypeVO {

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
	public String toString() {
		return "RBRPropertyType: id<" + getId() + "> name<" + getName() + ">";
	}
}
