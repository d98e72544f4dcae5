/*
 * Factory and lookup for property types. findById checks PropertyContainerTypeCache under the
 * category "property" first, and on a miss loads from HibernateHome and caches the result. A cache
 * ObjectNotFoundException is logged and gives null, while a database miss throws
 * EntityNotFoundException.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.cache.ir.PropertyContainerTypeCache;
import com.lanvilin.dal.hib.ir.IRPropertyTypeHib;
import com.lanvilin.dal.so.ir.IRPropertyContainerTypeVO;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

public class IRPropertyTypeFactoryVO {

	private static final ContLogger logger = ContLogger
			.getLogger(IRPropertyTypeFactoryVO.class);
	
	public static IRPropertyTypeVO create() {
		return new IRPropertyTypeHib();
	}

	public static IRPropertyTypeVO findById(Integer id) throws EntityNotFoundException {
		IRPropertyTypeVO cachedPropertyType;

		try {
			cachedPropertyType = (IRPropertyTypeVO) PropertyContainerTypeCache
				.getCachedTypeInfo(id, "property", null);
		} catch (ObjectNotFoundException e) {
			logger.critical(
				"Error: trying to find unexist property type with id " + id,
				e);
			return null;
		}
		if (cachedPropertyType != null) {
			return cachedPropertyType;
		}

		IRPropertyTypeVO newPropertyType;
		try{
			newPropertyType = (IRPropertyTypeVO) HibernateHome.findById(id,
				IRPropertyTypeHib.class.getName());
		}catch (ObjectNotFoundException e) {
			throw new EntityNotFoundException(e);
		}
		PropertyContainerTypeCache.setCachedTypeInfo(id, "property", null,
			newPropertyType);
		return newPropertyType;
	}

	/**
	 * Saves through HibernateHome without updating PropertyContainerTypeCache, so an entry already
	 * cached for this id is not refreshed by this call.
	 */
	public static void save(IRPropertyTypeVO source) {
		HibernateHome.save(source);
	}

	public static void delete(IRPropertyTypeVO source) {
		HibernateHome.delete(source);
	}

	public static List<IRPropertyTypeVO> findByExample(IRPropertyTypeVO typeVO) {
		return (List<IRPropertyTypeVO>) HibernateHome.findByExample(typeVO);
	}

	/**
	 * Neither the cache nor the database is queried here. The parent type resolves the name
	 * itself, and the result is cast to IRPropertyTypeHib.
	 */
	public static IRPropertyTypeHib findByNameAndParentType(String propertyName,
			IRPropertyContainerTypeVO parent) {
		return (IRPropertyTypeHib) parent
				.getPropertyTypeByPropertyTypeName(propertyName);
	}

}
