/*
 * Named key definition whose value kind is an item, string, item set or string list.
 */
package com.lanvilin.dal.so.gap;

import com.lanvilin.dal.so.ServiceObject;

public interface SymptomKeyEntityDefinition extends ServiceObject
{
	String getName();
	KeyEntityDefinitionType getInfoType();

	public static enum KeyEntityDefinitionType
	{Item,String,ItemSet,StringList }
}
