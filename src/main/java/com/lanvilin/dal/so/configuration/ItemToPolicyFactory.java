package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.configuration.ItemToPolicyVOFactory;
import com.lanvilin.dal.vo.configuration.PolicyVO;

import java.util.Set;

public abstract class ItemToPolicyFactory {
	/**
	 * Find all items working with policy
	 * 
	 * @param policy
	 * @return
	 */
	public static Set<IRItem> findByPolicy(Policy policy) {
		// The policy must be a PolicyVO, or the cast throws ClassCastException.
		return ItemToPolicyVOFactory.findByPolicy((PolicyVO) policy);
	}

	/**
	 * Find item policy
	 * 
	 * @param item
	 * @return
	 * @throws ObjectNotFoundException
	 */
	public static ItemToPolicy findByItem(IRItem item) throws ObjectNotFoundException {
		return ItemToPolicyVOFactory.findByItem(item);
	}

	/**
	 * Create relation between policy and item
	 * 
	 * @param item
	 * @param policy
	 */
	public static void createRelation(IRItem item, Policy policy) {
		// The policy must be a PolicyVO here too, or the cast fails before any relation is
		// created.
		ItemToPolicyVOFactory.createRelation(item, (PolicyVO) policy);
	}

	/**
	 * Remove relation between policy and item
	 * 
	 * @param item
	 */
	public static void removeRelation(IRItem item) {
		// Only the item is passed, because the policy is not needed to find the relation.
		ItemToPolicyVOFactory.removeRelation(item);
	}

}
