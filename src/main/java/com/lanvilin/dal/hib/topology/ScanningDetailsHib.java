package com.lanvilin.dal.hib.topology;

import com.lanvilin.dal.vo.topology.ScanningDetailsVO;

/**
 * One scanning detail: a value filed under a type and a key (table SCANNING_DETAIL).
 */
public class ScanningDetailsHib implements ScanningDetailsVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String type;
	private String key;
	private String value;

	public ScanningDetailsHib() {
	}

	public ScanningDetailsHib(String type, String key, String value) {
		this.type = type;
		this.key = key;
		this.value = value;
	}

	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getType() {
		return this.type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getKey() {
		return this.key;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "ScanningDetails: id<" + getId() + "> type<" + getType() + "> key<" + getKey() + "> value<" + getValue() + ">";
	}
}
