package com.lanvilin.dal.so.gap;

import com.lanvilin.dal.so.ServiceObject;
import com.lanvilin.dal.so.ir.IRItem;

import java.util.List;
import java.util.Set;

/**
 * A symptom's key value. Which typed getter and setter applies depends on getInfoType; the others
 * are declared to throw KeyEntityTypeDoesNotMatchReturnType.
 */
public interface SymptomKeyEntity extends ServiceObject
{
	String getIdentifier();

	SymptomKeyEntityDefinition getDefinition();

	/**
	 * @return the referenced item
	 * @throws KeyEntityTypeDoesNotMatchReturnType
	 */
	IRItem getItem() throws KeyEntityTypeDoesNotMatchReturnType;
	/**
	 * @return the referenced items
	 * @throws KeyEntityTypeDoesNotMatchReturnType 
	 */
	Set<IRItem> getItems() throws KeyEntityTypeDoesNotMatchReturnType;
	
	/**
	 * @return the referenced string
	 * @throws KeyEntityTypeDoesNotMatchReturnType
	 */
	String getString() throws KeyEntityTypeDoesNotMatchReturnType;
	/**
	 * @return the referenced strings
	 * @throws KeyEntityTypeDoesNotMatchReturnType
	 */
	List<String> getStrings() throws KeyEntityTypeDoesNotMatchReturnType;
	
	/**
	 * Kind of value held; selects which pair of typed accessors applies.
	 */
	SymptomKeyEntityDefinition.KeyEntityDefinitionType getInfoType();
	
	/**
	 * @param item the referenced item to set
	 * @throws KeyEntityTypeDoesNotMatchReturnType
	 */
	void setItem(IRItem item) throws KeyEntityTypeDoesNotMatchReturnType;
	/**
	 * @param items the referenced items to set
	 * @throws KeyEntityTypeDoesNotMatchReturnType
	 */
	void setItems(Set<IRItem> items) throws KeyEntityTypeDoesNotMatchReturnType;
	
	/**
	 * @param string the referenced string to set
	 * @throws KeyEntityTypeDoesNotMatchReturnType
	 */
	void setString(String string) throws KeyEntityTypeDoesNotMatchReturnType;
	/**
	 * @param strings the referenced strings to set
	 * @throws KeyEntityTypeDoesNotMatchReturnType
	 */
	void setStrings(List<String> strings) throws KeyEntityTypeDoesNotMatchReturnType;	

	String getRawValue();
}
