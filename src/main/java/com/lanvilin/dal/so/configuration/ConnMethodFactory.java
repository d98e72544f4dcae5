package com.lanvilin.dal.so.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.vo.configuration.ConnMethodTypeVO;
import com.lanvilin.dal.vo.configuration.ConnMethodVO;
import com.lanvilin.dal.vo.configuration.ConnMethodVOFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * factory to generate Connection Method objects
 * 
 */
public abstract class ConnMethodFactory {
	/**
	 * find the connection method for the ID
	 * 
	 * @param id
	 *            the ID of the connection method searched
	 * @return the connection method found
	 * @throws ObjectNotFoundException
	 *             if no connection method found
	 */
	public static ConnMethod findById(Integer id) throws ObjectNotFoundException {
		return ConnMethodVOFactory.findById(id);
	}

	/**
	 * finds all connection methods defined
	 * 
	 * @return the connection method list
	 */
	public static List<ConnMethod> findAll() {
		// The results are copied into a new ArrayList, so the list is typed List<ConnMethod> and
		// can be changed without affecting the VO factory's list.
		List<ConnMethod> list = new ArrayList<ConnMethod>();
		list.addAll(ConnMethodVOFactory.findAll());
		return list;
	}

	/**
	 * finds the connection method by name
	 * 
	 * @param connMethodName
	 *            the connection method name
	 * @return the connection method found
	 * @throws ObjectNotFoundException
	 *             if there is no connection method with that name
	 */
	public static ConnMethod findByName(String connMethodName) throws ObjectNotFoundException {
		return ConnMethodVOFactory.findByName(connMethodName);
	}

	/**
	 * get all connection method related to a specific connection method type
	 * 
	 * @param type
	 *            the connection method type searched
	 * @return the connection methods found
	 */
	public static List<ConnMethod> findByType(ConnMethodType type) {
		// The type must be a ConnMethodTypeVO, otherwise the cast throws ClassCastException.
		return ConnMethodVOFactory.findByType((ConnMethodTypeVO) type);
	}

	/**
	 * create a new connection method
	 * 
	 * @return the new connection method created
	 */
	public static ConnMethod create() {
		return ConnMethodVOFactory.create();
	}

	/**
	 * create a new connection method for a specific type
	 * 
	 * @param connMethodType
	 *            the connection method type for the new connection method
	 * @param name
	 *            the connection method name
	 * @return the connection method created
	 */
	public static ConnMethod create(ConnMethodType connMethodType, String name) {
		// The type must be a ConnMethodTypeVO, otherwise the cast throws ClassCastException. A
		// null type passes the cast unchanged.
		return ConnMethodVOFactory.create((ConnMethodTypeVO) connMethodType, name);
	}

	/**
	 * create a new connection method for a specific type
	 * 
	 * @param connMethodTypeName
	 *            the connection method type name
	 * @param name
	 *            the connection method name
	 * @return the connection method created
	 * @throws ObjectNotFoundException
	 *             if there is no connection method type with that name
	 */
	public static ConnMethod create(String connMethodTypeName, String name) throws ObjectNotFoundException {
		// The type is looked up by name, and an unknown name throws ObjectNotFoundException before
		// any method is created.
		return ConnMethodVOFactory.create(connMethodTypeName, name);
	}

	/**
	 * save the connection method
	 * 
	 * @param connMethod
	 *            the connection method to be saved
	 * @throws ConnMethodNameExistsInDatabaseException
	 *             if there is some connection method with the same name
	 */
	public static void save(ConnMethod connMethod) throws ConnMethodNameExistsInDatabaseException {
		// Connection method names must be unique; a clash throws
		// ConnMethodNameExistsInDatabaseException.
		ConnMethodVOFactory.save((ConnMethodVO) connMethod);
	}

	/**
	 * delete the connection method from database
	 * 
	 * @param connMethod
	 *            the connection method to be deleted
	 * @throws ItemRelatedToPolicyException
	 *             if the connection method is still in use by any policy
	 */
	public static void delete(ConnMethod connMethod) throws ItemRelatedToPolicyException {
		// Deletion is refused with ItemRelatedToPolicyException while any policy still uses the
		// method.
		ConnMethodVOFactory.delete((ConnMethodVO) connMethod);
	}

}
