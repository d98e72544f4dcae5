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

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getShortResolution() {
		return this.shortResolution;
	}

	public void setShortResolution(String shortResolution) {
		this.shortResolution = shortResolution;
	}

	@Override
	public String toString() {
		return "ScanningErrorType: id<" + getId() + "> name<" + getName() + ">";
	}
}
