package com.lanvilin.dal.hib.ir;

import com.lanvilin.dal.vo.ValueObject;

/**
 * A value a list-content property type allows (LIST_CONTENT_VALUE: id, value).
 */
public class ListContentValueHib implements ValueObject {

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
