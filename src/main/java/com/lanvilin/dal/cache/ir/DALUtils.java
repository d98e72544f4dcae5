package com.lanvilin.dal.cache.ir;

import com.lanvilin.dal.management.TransactionScope;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;

/**
 * DAL utility functions
 */
public abstract class DALUtils {
	/**
	 * performs a lookup of itemTypeWithInheritance type subclass relationship with given itemType; returns the query itemType reference
	 * @param itemType item type to search
	 * @param itemTypeWithInheritance itemType reference to have inheritance on
	 * @return true if itemType similar or a subclass
	 */
	public static boolean isTypeOf(String itemType, IRItemType itemTypeWithInheritance) {
		// A case-insensitive name match returns true without opening a transaction scope.
		if (itemType.equalsIgnoreCase(itemTypeWithInheritance.getName())) {
			return true;
		}

		// The scope covers only the type lookup and the ancestor check, and is closed even when
		// they throw.
		TransactionScope s = new TransactionScope();

		try {
			return IRItemTypeFactory.findByName(itemType).isAncestorOf(itemTypeWithInheritance);
		} finally {
			s.close();
		}
	}

	/**
	 * performs a lookup of itemTypeWithInheritance type subclass relationship with given item's type
	 * @param itemType item type to search
	 * @param itemWithInheritance item reference to have inheritance on
	 * @return true if itemType similar or a subclass
	 */
	public static boolean isTypeOf(String itemType, IRItem itemWithInheritance) {
		// Uses the item's current type for the same name and ancestor check.
		return isTypeOf(itemType, itemWithInheritance.getType());
	}
}
