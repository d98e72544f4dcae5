/*
 * Loads connection types through a read-through cache: findById and findByName first ask
 * PropertyContainerTypeCache under the "connection" kind, and only on a miss query HibernateHome
 * and store the result back in the cache. create, save, delete and findByExample bypass the cache.
 * A cache lookup that throws ObjectNotFoundException is logged as critical and turned into a null
 * result. A miss in the database is handled differently by each method: findById throws
 * EntityNotFoundException, while findByName returns null.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.cache.ir.PropertyContainerTypeCache;
import com.lanvilin.dal.hib.ir.IRConnectionTypeHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

public class IRConnectionTypeFactoryVO {

	private final static ContLogger logger = ContLogger
			.getLogger(IRConnectionTypeFactoryVO.class);

	public static IRConnectionTypeVO create() {
		return new IRConnectionTypeHib();
	}

	public static IRConnectionTypeVO findById(Integer id)
			throws EntityNotFoundException {

		IRConnectionTypeVO cachedConnectionType;
		try {
			cachedConnectionType = (IRConnectionTypeVO) PropertyContainerTypeCache
					.getCachedTypeInfo(id, "connection", null);

		} catch (ObjectNotFoundException e) {
			logger.critical(
					"Error: trying to find unexist connection type with id "
							+ id, e);
			return null;
		}

		// A null from the cache means a miss, not a missing type, so the database is consulted
		// next.
		if (cachedConnectionType != null) {
			return cachedConnectionType;
		}

		IRConnectionTypeVO newConnectionType;
		try {
			newConnectionType = (IRConnectionTypeVO) HibernateHome
					.findById(id, IRConnectionTypeHib.class.getName());
		} catch (ObjectNotFoundException e) {
			throw new EntityNotFoundException(e);
		}

		// Caching the loaded type under its id lets later findById calls for that id skip the
		// database; the entry keyed by name is filled separately by findByName.
		PropertyContainerTypeCache.setCachedTypeInfo(id, "connection", null,
				newConnectionType);

		return newConnectionType;
	}

	public static void save(IRConnectionTypeVO source) {
		HibernateHome.save(source);
	}

	public static void delete(IRConnectionTypeVO source) {
		HibernateHome.delete(source);
	}

	@SuppressWarnings("unchecked")
	public static List<IRConnectionTypeVO> findByExample(
			IRConnectionTypeVO typeVO) {
		return (List<IRConnectionTypeVO>) HibernateHome
				.findByExample(typeVO);
	}

	/**
	 * Finds the connection type with a name, using the type cache when possible
	 * @param name
	 *            The name of the connection type
	 * @return the first connection type with that name, or null if there is none
	 */
	public static IRConnectionTypeVO findByName(String name) {
		IRConnectionTypeVO cachedConnectionType;

		try {
			cachedConnectionType = (IRConnectionTypeVO) PropertyContainerTypeCache
					.getCachedTypeInfo(name, "connection", null);

		} catch (ObjectNotFoundException e) {
			logger.critical("Error: trying to find unexist connection of type "
					+ name, e);
			return null;
		}

		if (cachedConnectionType != null) {
			return cachedConnectionType;
		}

		List<IRConnectionTypeVO> connectionTypes = (List<IRConnectionTypeVO>) HibernateHome
				.findByName(name, IRConnectionTypeVO.class.getName());

		// When no row has that name, null is returned and nothing is cached, so the next call for
		// the same name queries the database again.
		if (connectionTypes.size() == 0) {
			return null;
		}

		// Assume that there is only one connection type of a specific name
		IRConnectionTypeVO newConnectionType = connectionTypes.get(0);

		PropertyContainerTypeCache.setCachedTypeInfo(name, "connection", null,
				newConnectionType);

		return newConnectionType;
	}
}
