package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.ItemPlaceHolderHib;
import com.lanvilin.dal.util.GenericFactory;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

public class ItemPlaceHolderFactory {

	private ItemPlaceHolderFactory() {
	}

	/**
	 * Returns an empty item placeholder
	 * @return
	 */
	public static ItemPlaceHolder create() {
		// The new instance is not persisted until save is called.
		return new ItemPlaceHolderHib();
	}

	/**
	 * Retrieves the item placeholder identified by the given id. If there is
	 * no item placeholder with such id, ObjectNotFoundException is thrown.
	 * @param id
	 * @return
	 * @throws ObjectNotFoundException If there is no object with the given id
	 */
	public static ItemPlaceHolder findById(Integer id) throws ObjectNotFoundException {
		// Returns the first row that the query yields for this id.
		return (ItemPlaceHolder) GenericFactory.getFirstQueryResult("FROM ItemPlaceHolderHib iph WHERE iph.id='" + id + "'");
	}

	/**
	 * Retrieves all items attached to probe
	 * @param probeId
	 * @return
	 * @throws ObjectNotFoundException If probeid is not valid
	 */
	public static List<ItemPlaceHolder> findByProbe(Integer probeId) throws ObjectNotFoundException {
		// Matches on the related probe's id, so items without a probe are never returned.
		return GenericFactory.getQueryResult("FROM ItemPlaceHolderHib iph WHERE iph.probe.id='" + probeId + "'");
	}

	/**
	 * Returns all items existing in database
	 * @return
	 */
	public static List<ItemPlaceHolder> findAll() {
		return HibernateHome.findAll(ItemPlaceHolderHib.class.getName());
	}

	/**
	 * Saves item placeholder
	 * @param itemPlaceHolder
	 */
	public static void save(ItemPlaceHolder itemPlaceHolder) {
		// Only ItemPlaceHolderHib instances can be saved. Any other implementation fails the cast
		// with ClassCastException.
		HibernateHome.save((ItemPlaceHolderHib) itemPlaceHolder);
	}

	/**
	 * Deletes item placeholder
	 * @param itemPlaceHolder
	 */
	public static void delete(ItemPlaceHolder itemPlaceHolder) {
		// Deletion also needs an ItemPlaceHolderHib, or the cast fails.
		HibernateHome.delete((ItemPlaceHolderHib) itemPlaceHolder);
	}
}
