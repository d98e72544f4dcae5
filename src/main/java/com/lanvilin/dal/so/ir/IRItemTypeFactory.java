package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.dal.rg.RGObjectModelFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * {@code IRItemTypeFactory} is a factory meant for fetching {@code IRItemType}s
 * from the underlying RG. No persistence action is offered.
 */
public abstract class IRItemTypeFactory {
	/**
	 * Only findByNamesIncludeChildren uses this logger, to report type names that fail to resolve.
	 */
	private static final ContLogger logger = ContLogger.getLogger(IRItemTypeFactory.class);
	
	/**
	 * Find an IRItemType by its ID in the RG.
	 * 
	 * @param id
	 *            The ID of the IRItemType to find in the RG graph
	 * @return The item type with the specific given ID
	 * @throws EntityNotFoundException 
	 */
	public static IRItemType findById(Integer id) throws EntityNotFoundException {
		// Read-only lookup in the RG; nothing is created or persisted.
		return RGObjectModelFactory.findItemTypeById(id);
	}
	
	/**
	 * Find an IRItemType by its unique name in the RG.
	 * 
	 * @param name
	 *            The name of the IRItemType to find in the RG graph
	 * @return The item type with the specific given name
	 */
	public static IRItemType findByName(String name) {
		return RGObjectModelFactory.findItemTypeByName(name);
	}
		
	/**
	 * Finds types with a given names and includes in the result all their
	 * sub-types.
	 * 
	 * @param itemTypeNames
	 * @return A set of types with the include given names. Failures to look up
	 *         a type are logged.
	 */
	public static Set<IRItemType> findByNamesIncludeChildren(String... itemTypeNames) {
		// A HashSet, so a type reached from several given names is included once, for example a
		// root that is also a sub-type of another given root.
		Set<IRItemType> types = new HashSet<IRItemType>();
		for (String rootTypeName : itemTypeNames) {
			// Throwable is caught, so any failure for one name is logged and the loop moves on to
			// the next name. A root added before getSubTypes fails stays in the result.
			try {
				IRItemType rootType = findByName(rootTypeName);
				types.add(rootType);
				// Per IRItemType, getSubTypes returns sub-types at every depth, not only the
				// direct ones.
				types.addAll(rootType.getSubTypes());
			} catch (Throwable e) {
				logger.critical("Could not get item type by name: " + rootTypeName, e);
			}
		}
		return types;
	}
}
