package com.lanvilin.dal.so.configuration;

import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.configuration.ItemToScopeVOFactory;

import java.util.List;

public abstract class ItemToScopeFactory {
	/**
	 * Finds all relations between specific item and all scopes
	 *
	 * @param item
	 * @return
	 */
	public static List<ItemToScope> findbyItem(IRItem item) {
		// The raw VO list is returned unchecked as ItemToScope elements.
		List list = ItemToScopeVOFactory.findByItem(item);
		return list;
	}

}
