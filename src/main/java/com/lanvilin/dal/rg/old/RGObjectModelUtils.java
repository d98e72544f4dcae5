/*
 * Tells whether an item type is the named type, comparing names case-insensitively, or else
 * whether the named type is one of its ancestors.
 */
package com.lanvilin.dal.rg.old;

import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;

public class RGObjectModelUtils  {

	public static boolean isTypeOf(String itemTypeName, IRItemType isItemType) {
		if (itemTypeName.equalsIgnoreCase(isItemType.getName()))
			return true;
		
		IRItemType irit = IRItemTypeFactory.findByName(itemTypeName);

		return irit.isAncestorOf(isItemType);
	}
}
