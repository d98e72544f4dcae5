package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.BusinessEntityTypeVO;
import com.lanvilin.dal.vo.configuration.BusinessEntityTypeVOFactory;

import java.util.List;

/**
 * BusinessEntityTypeFactory
 * 
 */

public class BusinessEntityTypeFactory {

	/**
	 * Create a new type Service Object
	 * 
	 * @return the new type SO
	 */
	public static BusinessEntityType create() {
		return BusinessEntityTypeVOFactory.create();
	}

	/**
	 * Save a business entity type Service Object to the database
	 * 
	 * @param businessEntityType
	 *            the type SO to be saved
	 * @throws BusinessEntityTypeNameExistsInDatabaseException
	 *             if the name already exists
	 */
	public static void save(BusinessEntityType businessEntityType) throws BusinessEntityTypeNameExistsInDatabaseException {
		// Type names must be unique. The argument must be a BusinessEntityTypeVO, or the cast
		// throws ClassCastException.
		BusinessEntityTypeVOFactory.save((BusinessEntityTypeVO) businessEntityType);
	}

	/**
	 * delete business entity type
	 * 
	 * @param type
	 *            the type to be deleted
	 * @throws BusinessEntityTypeInUseException
	 *             if business entity type is in use
	 * @throws BusinessEntityTypeIsLastException
	 *             if the business entity type to be deleted is the last one
	 */
	public static void delete(BusinessEntityType type) throws BusinessEntityTypeInUseException,
			BusinessEntityTypeIsLastException {
		// Deletion is refused while the type is in use, and also when it is the only type left, so
		// the last remaining type cannot be removed.
		BusinessEntityTypeVOFactory.delete((BusinessEntityTypeVO) type);
	}

	/**
	 * return the business entity type by id
	 * 
	 * @param id
	 *            the id of the business entity type
	 * @return the business entity type
	 * @throws ObjectNotFoundException
	 *             if no business entity type was found
	 */
	public static BusinessEntityType findById(Integer id) throws ObjectNotFoundException {
		return BusinessEntityTypeVOFactory.findById(id);
	}

	/**
	 * return the business entity type by name
	 * 
	 * @param name
	 *            the name of the business entity type
	 * @return the business entity type
	 * @throws ObjectNotFoundException
	 *             if no business entity type was found
	 */
	public static BusinessEntityType findByName(String name) throws ObjectNotFoundException {
		return BusinessEntityTypeVOFactory.findByName(name);
	}

	/**
	 * finds all business entity type
	 * 
	 * @return a list of all business entity types
	 */
	public static List<BusinessEntityType> findAll() {
		// The VO factory's list is returned directly, without the copy that
		// BusinessEntityRoleFactory.findAll makes.
		return BusinessEntityTypeVOFactory.findAll();
	}

}
