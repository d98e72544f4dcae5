package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.BusinessEntityRoleVO;
import com.lanvilin.dal.vo.configuration.BusinessEntityRoleVOFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Business Entity Role Factory
 * 
 */
public class BusinessEntityRoleFactory {
	/**
	 * creates the business entity role
	 * 
	 * @return the new role
	 */
	public static BusinessEntityRole create() {
		return BusinessEntityRoleVOFactory.create();
	}

	/**
	 * save business entity role
	 * 
	 * @param role
	 *            the business entity role to be saved
	 * @throws BusinessEntityRoleNameExistsInDatabaseException
	 */
	public static void save(BusinessEntityRole role) throws BusinessEntityRoleNameExistsInDatabaseException {
		// Role names must be unique; saving a name that is already stored throws
		// BusinessEntityRoleNameExistsInDatabaseException.
		BusinessEntityRoleVOFactory.save((BusinessEntityRoleVO) role);
	}

	/**
	 * find default role
	 * 
	 * @return default role
	 * @throws NoDefaultRoleDefinedException
	 */
	public static BusinessEntityRole getDefaultRole() throws NoDefaultRoleDefinedException {
		return BusinessEntityRoleVOFactory.getDefaultRole();
	}

	/**
	 * delete business entity role
	 * 
	 * @param role
	 *            the role to be deleted
	 * @throws BusinessEntityRoleInUseException
	 *             if role is in use
	 * @throws BusinessEntityRoleIsDefaultException
	 *             if the role to be deleted is a default role
	 */
	public static void delete(BusinessEntityRole role) throws BusinessEntityRoleInUseException,
			BusinessEntityRoleIsDefaultException {
		// Deletion is refused with an exception when the role is a default role or is still in
		// use.
		BusinessEntityRoleVOFactory.delete((BusinessEntityRoleVO) role);
	}

	/**
	 * return the business entity role by id
	 * 
	 * @param id
	 *            the id of the business entity role
	 * @return the business entity role
	 * @throws ObjectNotFoundException
	 *             if no business entity role was found
	 */
	public static BusinessEntityRole findById(Integer id) throws ObjectNotFoundException {
		return BusinessEntityRoleVOFactory.findById(id);
	}

	/**
	 * return the business entity role by name
	 * 
	 * @param name
	 *            the name of the business entity role
	 * @return the business entity role
	 * @throws ObjectNotFoundException
	 *             if no business entity role was found
	 */
	public static BusinessEntityRole findByName(String name) throws ObjectNotFoundException {
		return BusinessEntityRoleVOFactory.findByName(name);
	}

	/**
	 * finds all business entity roles
	 * 
	 * @return a list of all business entity roles
	 */
	public static List<BusinessEntityRole> findAll() {
		// The roles are copied into a new LinkedList, so the caller may add or remove entries
		// freely.
		return new LinkedList<BusinessEntityRole>(BusinessEntityRoleVOFactory.findAll());
	}

	/**
	 * finds the roles and return as map with id as key
	 * 
	 * @return role map with id
	 */
	public static Map<String, String> getRoleMapIdAsString() {
		// Keys are the ids as strings, so id 7 becomes "7". A role with a null id makes toString
		// throw NullPointerException.
		Map<String, String> map = new HashMap<String, String>();
		for (BusinessEntityRole role : findAll()) {
			map.put(role.getId().toString(), role.getName());
		}
		return map;
	}
}
