package com.lanvilin.configuration_management.import_export;

/**
 * Plain holder of one object, property and value triple. Nothing is validated, and every field
 * stays null until its setter is called.
 */
public class BusinessServiceRelatedEntity {
	private String itemObject;
	private String itemProperty;
	private String itemValue;
	
	
	
	/**
	 * @return the itemObject
	 */
	public String getItemObject() {
		return itemObject;
	}


	/**
	 * @param itemObject the itemObject to set
	 */
	public void setItemObject(String itemObject) {
		this.itemObject = itemObject;
	}


	/**
	 * @return the itemProperty
	 */
	public String getItemProperty() {
		return itemProperty;
	}


	/**
	 * @param itemProperty the itemProperty to set
	 */
	public void setItemProperty(String itemProperty) {
		this.itemProperty = itemProperty;
	}


	/**
	 * @return the itemValue
	 */
	public String getItemValue() {
		return itemValue;
	}


	/**
	 * @param itemValue the itemValue to set
	 */
	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}
}
