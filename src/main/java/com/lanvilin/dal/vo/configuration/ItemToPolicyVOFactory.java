/*
 * Keeps the link between an IR item and the policy applied to it. Relations are found by using the
 * item's own ID as the ItemToPolicyHib key, so each item carries at most one policy.
 * createRelation either repoints that row or inserts a new one, and removeRelation deletes it.
 * findByPolicy goes the other way and collects every item attached to a given policy.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.ItemToPolicyHib;
import com.lanvilin.dal.hib.configuration.PolicyHib;
import com.lanvilin.dal.hib.ir.IRItemHib;
import com.lanvilin.dal.so.configuration.ItemToPolicy;
import com.lanvilin.dal.so.ir.IRItem;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;

public abstract class ItemToPolicyVOFactory {

	/**
	 * Returns ItemToPolicyVO by specified IR Item
	 */
	public static ItemToPolicyVO findByItem(IRItem item) throws ObjectNotFoundException {
		return (ItemToPolicyVO)HibernateHome.findById(item.getId(), ItemToPolicyHib.class.getName());
	}
	
	/**
	 * Returns list of IR Items related to specified policy
	 */
	public static Set<IRItem> findByPolicy(PolicyVO policy) {
		Set<IRItem> result = new HashSet<IRItem>();
		// The policy ID is bound as a named parameter, the HashSet drops repeated items, and
		// relations with no item are skipped.
		Query query = HibernateHome.createQuery("FROM ItemToPolicyHib as p WHERE p.policy.id = :policyId");
		query.setInteger("policyId", policy.getId());
		List<ItemToPolicy> list = query.list();
		for (ItemToPolicy itp : list) {
			IRItem i = itp.getItem();
			if (i != null) {
				result.add(i);
			}
		}
		return result;
	}
	
	/**
	 * Creates relation between IR Item and Policy
	 */
	public static void createRelation(IRItem item, PolicyVO policy) {
		ItemToPolicyVO vo = null; 
		try {
			vo = ItemToPolicyVOFactory.findByItem(item);
		} catch (ObjectNotFoundException e) {
			// should have no value
		}
		// An existing relation is reused and only its policy ID changes, so the item never gets a
		// second row.
		if (vo != null) {
			// already exists - need to update
			ItemToPolicyHib hib = (ItemToPolicyHib)vo;
			hib.setPolicyId(policy.getId());
			HibernateHome.save(vo);
		} else	{
			// relation doesn't exists - need to create one
			ItemToPolicyHib hib = new ItemToPolicyHib();
			hib.setPolicyId(policy.getId());
			hib.setPolicy((PolicyHib)policy);
			hib.setItemId(item.getId());
			hib.setItem((IRItemHib)item);
			HibernateHome.save(hib);
		}
	}
	
	/**
	 * Removes relation by specified item
	 */
	public static void removeRelation(IRItem item) {
		try {
			ItemToPolicyVO vo = ItemToPolicyVOFactory.findByItem(item);
			if (vo != null) {
				// A missing relation shows up as ObjectNotFoundException and is ignored, so
				// removing an item that has no policy does nothing.
				HibernateHome.delete(vo);
			}
		} catch (ObjectNotFoundException e) {
			// no such relation
		}
	}
}
