/*
 * Returns all item-to-scope relations for an IR item by matching the ITEM_ID column of
 * ItemToScopeHib against the item's ID, passed as a quoted literal.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.dal.hib.configuration.ItemToScopeHib;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

public abstract class ItemToScopeVOFactory {

	/**
	 * Returns ItemToScopeVO list by specified IR Item
	 */
	@SuppressWarnings("unchecked")
	public static List<ItemToScopeVO> findByItem(IRItem item) {
		return HibernateHome.findByType(ItemToScopeHib.class.getName(),
										"ITEM_ID",
										"'" + item.getId().toString() + "'");
	}
}
