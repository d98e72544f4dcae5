package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.vo.configuration.AddressVO;

/**
 * A probe's target address, kept as one details string. It serves both the configuration and the
 * topology address contracts, which are the same.
 */
public class AddressHib implements AddressVO, com.lanvilin.dal.vo.topology.AddressVO {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String details;

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getDetails() {
		return this.details;
	}

	@Override
	public void setDetails(String details) {
		this.details = details;
	}

	@Override
	public String toString() {
		return "Address: id<" + getId() + "> details<" + getDetails() + ">";
	}
}
