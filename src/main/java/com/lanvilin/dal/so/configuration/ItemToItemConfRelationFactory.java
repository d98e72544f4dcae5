package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.dal.vo.configuration.ItemToItemConfRelationVOFactory;

import java.util.List;

public abstract class ItemToItemConfRelationFactory {

	/**
	 * finds all possible related types for given type entity
	 *
	 * @param id
	 *            id of type entity
	 * @return
	 * @throws EntityNotFoundException
	 */
	public static List<ItemToItemConfRelation> findByItemTypeId(Integer id) throws EntityNotFoundException {
		// The raw list is returned unchecked. Its elements must implement ItemToItemConfRelation,
		// or callers hit ClassCastException on access.
		List retList = ItemToItemConfRelationVOFactory.findByItemTypeId(id);
		return retList;
	}

	/**
	 * get possible master related types
	 *
	 * @param id
	 *            id of type entoty possible to be primary
	 * @return
	 * @throws EntityNotFoundException
	 */
	public static List<ItemToItemConfRelation> findByRelatedTypeId(Integer id) throws EntityNotFoundException {
		// Finds relations where the given type is the associated side rather than the primary one.
		List retList = ItemToItemConfRelationVOFactory.findByRelatedItemTypeId(id);
		return retList;
	}
}
