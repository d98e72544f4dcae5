package com.lanvilin.dal.hib.settings;

import com.lanvilin.dal.vo.settings.SystemSettingVO;

/**
 * A named system setting value stored in SYSTEM_SETTING.
 */
public class SystemSettingHib implements SystemSettingVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String value;

	public SystemSettingHib() {
	}

	public SystemSettingHib(String name, String value) {
		this.name = name;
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
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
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
		return "SystemSetting: name<" + getName() + "> value<" + getValue() + ">";
	}
}
