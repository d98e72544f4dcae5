/*
 * Value object that ties a string value to an item, a property type and a creation date. The
 * no-argument constructor sets the creation date to the moment of construction. getType hands out
 * the stored type object through the RBRPropertyType interface, and getTypeName gives null while
 * no type is set.
 */
package com.lanvilin.dal.hib.configuration;

import com.lanvilin.dal.so.configuration.RBRPropertyType;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.configuration.RBRPropertyVO;

import java.util.Date;

public class RBRPropertyHib implements RBRPropertyVO {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String value;

	private IRItem item;
	
	private RBRPropertyTypeHib rbrPropertyType;
	
	private Date creationDate;
	
	public RBRPropertyHib(){
		// Delegates so that the creation date is the current time; setCreationDate can overwrite
		// it later.
		this(new Date());
	}
	
	public RBRPropertyHib(Date creationDate){
		this.creationDate = creationDate;
	}
	
	public RBRPropertyType getType() {
		// Same object as getRbrPropertyType, typed as the interface.
		return getRbrPropertyType();
	}
	
	public String getTypeName() {
		String name = null;
		// With no type set, the NullPointerException is swallowed, so name stays null.
		try{
			name = getRbrPropertyType().getName();
		} catch (NullPointerException e){
			//ignore, it will return the name as null
		}
		return name;
	}

	public Integer getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public IRItem getItem() {
		return item;
	}

	public void setItem(IRItem item) {
		this.item = item;
	}

	/**
	 * @return the type
	 */
	public RBRPropertyTypeHib getRbrPropertyType() {
		return rbrPropertyType;
	}

	/**
	 * @param type the type to set
	 */
	public void setRbrPropertyType(RBRPropertyTypeHib type) {
		this.rbrPropertyType = type;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	
	
}
