package com.lanvilin.configuration_management.import_export;

/**
 * Plain holder of an object, property and value triple for a site. No validation is done, and
 * fields are null until set.
 */
public class SiteRelatedItem {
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
