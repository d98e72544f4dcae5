package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ValueObject;

/**
 * Reference row: the name of a ContentTypeHolder.Content constant; its id is the constant's ordinal.
 */
public class ContentTypeHib implements ValueObject {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String value;

	@Override
	public Integer getId() {
		return this.id;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return getValue();
	}
}
