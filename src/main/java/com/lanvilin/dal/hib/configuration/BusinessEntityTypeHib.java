package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.vo.configuration.BusinessEntityTypeVO;

/**
 * A type of business entity (business service, application, ...) with its icon. Predefined types
 * are stored with canModify false.
 */
public class BusinessEntityTypeHib implements BusinessEntityTypeVO {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String description;
	private String iconPath;
	private boolean canModify = true;

	@Override
	public Integer getId() {
		return this.id;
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
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getIconPath() {
		return this.iconPath;
	}

	@Override
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	@Override
	public boolean isCanModify() {
		return this.canModify;
	}

	@Override
	public String toString() {
		return "BusinessEntityType: id<" + getId() + "> name<" + getName() + ">";
	}
}
