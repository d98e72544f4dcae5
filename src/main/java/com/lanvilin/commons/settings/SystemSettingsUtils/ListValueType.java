package com.lanvilin.commons.settings.SystemSettingsUtils;

/**
 * The class defines a valuetype that allows List. All values are valid.
 */
public class ListValueType extends ValueType {
	
	@Override
	public  PropertyValueType getPropertyValueType(){
		return PropertyValueType.LIST;
	}
	
	@Override
	public boolean isValid(String value) {
		// Every string, including an empty one, is accepted; elements are not checked.
		return true;
	}
	
}
