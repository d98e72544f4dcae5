package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.vo.configuration.ScanningErrorTypeVO;

/**
 * A kind of scanning error, with its description and a short resolution for the user.
 */
public class ScanningErrorTypeHib implements ScanningErrorTypeVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String description;
	private String shortResolution;

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public String getShortResolution() {
		return this.shortResolution;
	}

	@Override
	public String toString() {
		return "ScanningErrorType: id<" + getId() + "> name<" + getName() + ">";
	}
}
