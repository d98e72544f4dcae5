package com.lanvilin.dal.hib.gap;

import com.lanvilin.dal.vo.gap.GapTypeAreaVO;

/**
 * An area gap types belong to (link table GAP_TYPE_TO_AREA); user scopes are limited to areas.
 */
public class GapTypeAreaHib implements GapTypeAreaVO {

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
		return "GapTypeArea: id<" + getId() + "> name<" + getName() + ">";
	}
}
