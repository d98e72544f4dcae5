/*
 * Tells whether a named type is the given type or an ancestor of it: a case-insensitive name match
 * returns true at once, otherwise the factory lookup's isAncestorOf decides.
 */
package com.lanvilin.dal.rg;

import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;

/**
 * Provides utility methods for RG object model
 */
public class RGObjectModelUtils {

    public static boolean isTypeOf(String itemTypeName, IRItemType isItemType) {
        if(itemTypeName.equalsIgnoreCase(isItemType.getName())) {
            return true;
        }

        IRItemType itemType = IRItemTypeFactory.findByName(itemTypeName);

        return(itemType.isAncestorOf(isItemType));
    }

}
