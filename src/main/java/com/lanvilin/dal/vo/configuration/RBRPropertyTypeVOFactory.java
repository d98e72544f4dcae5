/*
 * Looks up RBR property types by ID or by exact name; both report a miss with
 * ObjectNotFoundException.
 */
package com.lanvilin.dal.vo.configuration;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.configuration.RBRPropertyTypeHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.Query;

public abstract class RBRPropertyTypeVOFactory {

	/**
	 * Returns RBRPropertyTypeVO object for the specified RBR property type
	 */
	public static RBRPropertyTypeVO findById(Integer id) throws ObjectNotFoundException {
		return (RBRPropertyTypeVO)HibernateHome.findById(id, RBRPropertyTypeHib.class.getName());
	}
	
	/**
	 * Returns RBRPropertyTypeVO with the specified name
	 */
	public static RBRPropertyTypeVO findByName(String name) throws ObjectNotFoundException {
		try {
			Query query = HibernateHome.createQuery("FROM RBRPropertyTypeHib r where r.name = :name");
			query.setString("name", name);
			List list = query.list();
			// No match throws, and more than one match returns the first.
			if (list.isEmpty()) {
				throw new ObjectNotFoundException();
			}
			return (RBRPropertyTypeVO)(list.iterator().next());
		} catch (NullPointerException npe) {
			throw new ObjectNotFoundException();
		}
	}
}
