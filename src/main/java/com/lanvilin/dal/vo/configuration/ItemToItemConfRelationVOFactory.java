/*
 * Looks up item-to-item configuration relations by the name of an item type, given the type's ID.
 * Each finder first turns the ID into a name through IRItemTypeFactory. It then asks
 * HibernateHome.findByType for ItemToItemConfRelationHib rows whose column matches that name: one
 * finder checks the item-type column, the other the related-item-type column.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.dal.hib.configuration.ItemToItemConfRelationHib;
import com.lanvilin.dal.so.ir.IRItemTypeFactory;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemToItemConfRelationVOFactory {

	private ItemToItemConfRelationVOFactory() { }
	
	/**
	 * Returns list of ItemToItemConfRelationVO related to the specified Item Type
	 * 
	 */
	@SuppressWarnings("unused")
	public static List<ItemToItemConfRelationVO> findByItemTypeId(Integer id) throws EntityNotFoundException {

		List<ItemToItemConfRelationVO> retList = new ArrayList<ItemToItemConfRelationVO>();
		
		// An unknown ID makes IRItemTypeFactory.findById throw EntityNotFoundException before any
		// relation query runs.
		String name = IRItemTypeFactory.findById(id).getName();

		// The name is wrapped in single quotes so findByType receives it as a quoted literal
		// value.
		List list = HibernateHome.findByType(ItemToItemConfRelationHib.class.getName(), "ITEM_TYPE_NAME", "'"+name+"'");
		
		if (list != null)
			retList.addAll(list);
		
		return list;
	}
	
	/**
	 * Returns list of ItemToItemConfRelationVO related to the specified Related Item Type
	 * 
	 */
	@SuppressWarnings("unused")
	public static List<ItemToItemConfRelationVO> findByRelatedItemTypeId(Integer id) throws EntityNotFoundException {

		List<ItemToItemConfRelationVO> retList = new ArrayList<ItemToItemConfRelationVO>();
		
		String name = IRItemTypeFactory.findById(id).getName();

		List list = HibernateHome.findByType(ItemToItemConfRelationHib.class.getName(), "RELATED_ITEM_TYPE_NAME", "'"+name+"'");
		
		if (list != null)
			retList.addAll(list);
		
		return list;
	}
	
}
