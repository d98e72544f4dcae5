/*
 * Factory and lookup for item types that puts PropertyContainerTypeCache in front of the database.
 * findById and findByName both check the cache under the category "item" first. On a miss they
 * load through HibernateHome and store the result in the cache, so later calls skip the query.
 * save, delete and findByExample go straight to HibernateHome and do not touch the cache.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.cache.ir.PropertyContainerTypeCache;
import com.lanvilin.dal.hib.ir.IRItemTypeHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

public class IRItemTypeFactoryVO {

	private static final ContLogger logger = ContLogger
			.getLogger(IRItemTypeFactoryVO.class);

	public static IRItemTypeVO create() {
		return new IRItemTypeHib();
	}

	public static IRItemTypeVO findById(Integer id) throws EntityNotFoundException {
		IRItemTypeVO cachedItemType;

		// An ObjectNotFoundException from the cache is logged and turned into a null return. A
		// database miss below throws EntityNotFoundException instead.
		try {
			cachedItemType = (IRItemTypeVO) PropertyContainerTypeCache
					.getCachedTypeInfo(id, "item", null);
		} catch (ObjectNotFoundException e) {
			logger.critical(
					"Error: trying to find unexist item type with id " + id, e);
			return null;
		}
		if (cachedItemType != null) {
			return cachedItemType;
		}

		IRItemTypeVO newItemType;
		try {
			newItemType = (IRItemTypeVO) HibernateHome.findById(id,
					IRItemTypeHib.class.getName());
		} catch (ObjectNotFoundException e) {
			throw new EntityNotFoundException(e);
		}
		PropertyContainerTypeCache.setCachedTypeInfo(id, "item", null,
				newItemType);
		return newItemType;
	}

	public static void save(IRItemTypeVO source) {
		HibernateHome.save(source);
	}

	public static void delete(IRItemTypeVO source) {
		HibernateHome.delete(source);
	}

	public static List<IRItemTypeVO> findByExample(IRItemTypeVO typeVO) {
		return (List<IRItemTypeVO>) HibernateHome.findByExample(typeVO);
	}

	public static IRItemTypeHib findByName(String name) {
		IRItemTypeVO cachedItemType;
		try {
			cachedItemType = (IRItemTypeVO) PropertyContainerTypeCache
					.getCachedTypeInfo(name, "item", null);
		} catch (ObjectNotFoundException e) {
			logger
					.critical(
							"Error: trying to find unexist item of type " + name,
							e);
			return null;
		}

		if (cachedItemType != null) {
			return (IRItemTypeHib) cachedItemType;
		}
		// A miss is not cached, and when several types share a name only the first is returned and
		// cached.
		List<IRItemTypeVO> itemTypes = (List<IRItemTypeVO>) HibernateHome
				.findByName(name, IRItemTypeVO.class.getName());
		if (itemTypes.size() == 0) {
			return null;
		} else {
			IRItemTypeVO newItemType = itemTypes.get(0);
			PropertyContainerTypeCache.setCachedTypeInfo(name, "item", null,
					newItemType);
			return (IRItemTypeHib) newItemType;
		}
	}

}
