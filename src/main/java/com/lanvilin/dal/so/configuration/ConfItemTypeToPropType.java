package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.hib.configuration.ConfItemTypeToPropTypeIdHib;
import com.lanvilin.dal.so.ServiceObject;

/**
 * Service Object to represent configuration item type to properties type
 * 
 */
public interface ConfItemTypeToPropType extends ServiceObject {

	/**
	 * get the complex foreign key for the object
	 * 
	 * @return the complex foreign key, used as id
	 */
	public ConfItemTypeToPropTypeIdHib getId();

	/**
	 * get the interface name for the property types
	 * 
	 * @return the display names
	 */
	public String getPresentationName();

	/**
	 * get the property name
	 * 
	 * @return the property name
	 */
	public String getPropertyName();

	/**
	 * get the Configuration item type name
	 * 
	 * @return the configuration item type
	 */
	public String getItemTypeName();

	/**
	 * get the input type for display in the interface
	 * 
	 * @return the input type
	 */
	public String getInputType();

	/**
	 * get the validation pattern
	 * 
	 * @return the validation pattern
	 */
	public String getValidationPattern();

	/**
	 * get the possible input string for the property value
	 * 
	 * @return the possible values
	 */
	public String getPossibleValues();

	/**
	 * is the input mandatory
	 * 
	 * @return mandatory
	 */
	public Integer getRequired();

	/**
	 * get the display priority for the view
	 * 
	 * @return the priority
	 */
	public Integer getDisplayPriority();

	/**
	 * is this property part of the key
	 * 
	 * @return is key
	 */
	public Integer getIsKey();
}
