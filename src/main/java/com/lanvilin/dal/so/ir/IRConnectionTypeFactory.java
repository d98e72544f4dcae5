/*
 * Looks up connection types through RGObjectModelFactory, by id or by name, and can expand root
 * names into those types plus their subtypes.
 */
package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.rg.RGObjectModelFactory;

import java.util.HashSet;
import java.util.Set;

public abstract class IRConnectionTypeFactory {
private static final ContLogger logger = ContLogger.getLogger(IRConnectionTypeFactory.class);

	public static IRConnectionType findById(Integer id) throws EntityNotFoundException {
		return RGObjectModelFactory.findConnectionTypeById(id);
	}

	public static IRConnectionType findByName(String name) {
		return RGObjectModelFactory.findConnectionTypeByName(name);
	}
	
	public static Set<IRConnectionType> findByNamesIncludeChildren(String... connectionTypeNames)
	{
		// A HashSet, so types reached from overlapping roots appear once.
		Set<IRConnectionType> types = new HashSet<IRConnectionType>();
		for (String rootTypeName : connectionTypeNames)
		{
			// A failure for one name, such as getSubTypes throwing, is logged and the loop moves
			// on, so the set may hold fewer types than names.
			try
			{
				IRConnectionType rootType = findByName(rootTypeName);
				types.add(rootType);
				types.addAll(rootType.getSubTypes());
			}
			catch (Throwable e)
			{
				logger.critical("Could not get connection type by name: " + rootTypeName, e);
			}
		}
		return types;
	}
}
