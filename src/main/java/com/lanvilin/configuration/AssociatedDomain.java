package com.lanvilin.configuration;

import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.so.ir.IRItemType;

import java.util.Map;
import java.util.Set;

/**
 * Associated Domain is the domain that allows only:
 * - create 
 * - association only primitive between items
 *
 */
public interface AssociatedDomain extends CreatableDomain {
	
	/**
	 * gets all items connected to the specified item.
	 * @param primary : item.
	 * @return all items connected to the specified item.
	 */
	Set<IRItem> getConnectedItems(IRItem primary);
	
	/**
	 * Gets a map that hold the item type that associated by its attach or detach operation.
	 * @return a map that hold the item type that associated by its attach or detach operation. attach type is true while detach is false. 
	 */
	Map<IRItemType, Boolean> getAssociatedItemTypes();

}
