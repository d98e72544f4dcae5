package com.lanvilin.dal.hib.rule.func;

import com.lanvilin.dal.vo.ValueObject;

/**
 * A function library of the rule engine, known by its library name.
 */
public class FunctionLibraryHib implements ValueObject {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String libraryName;

	public Integer getId() {
		return this.id;
	}
}
