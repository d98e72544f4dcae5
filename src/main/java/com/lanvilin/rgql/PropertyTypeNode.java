package com.lanvilin.rgql;

import com.lanvilin.dal.hib.ir.IRPropertyTypeHib;

/*
 *  A property type of the IR ontology, known by id and name
 */
public class PropertyTypeNode {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public PropertyTypeNode(IRPropertyTypeHib propertyType) {
		this.id = propertyType.getId();
		this.name = propertyType.getName();
	}

}
