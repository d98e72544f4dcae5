package com.lanvilin.dal.so.ir;

import com.lanvilin.commons.exception.ir.EntityNotFoundException;
import com.lanvilin.dal.rg.RGObjectModelFactory;

/**
 * {@code IRPropertyTypeFactory} is a factory meant for fetching
 * {@code IRPropertyType}s from the underlying RG. No persistence action is
 * offered.
 */
public abstract class IRPropertyTypeFactory  {
	/**
	 * Find a property type by ID
	 *
	 * @param id
	 * @return
	 * @throws EntityNotFoundException 
	 */
	public static IRPropertyType findById(Integer id) throws EntityNotFoundException {
		// Read-only lookup in the RG; nothing is persisted.
		return RGObjectModelFactory.findProerprtyTypeById(id);
	}

	/**
	 * Find the property type with the given name
	 *
	 * @param name
	 * @param parent
	 *            The parent of the sought property (container type). This is
	 *            needed due to the possibility that multiple property types
	 *            have the same name, but with different parent types
	 * @return
	 */
	public static IRPropertyType findByNameAndParentType(String name, IRPropertyContainerType parent) {
		// A name alone can match property types under several container types, so the parent type
		// selects one of them.
		return RGObjectModelFactory.findPropertyTypeByNameAndParentType(name, parent);
	}
}
