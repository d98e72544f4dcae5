/*
 * Static helpers for BCSourceTypeVO: create an unsaved BCSourceTypeHib; save, delete, fetch by id
 * or query by example through HibernateHome; or look a type up by exact name with an HQL query.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.ir.BCSourceTypeHib;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.Query;

public class BCSourceTypeFactoryVO {

	public static BCSourceTypeVO create() {
		return new BCSourceTypeHib();
	}

	public static BCSourceTypeVO findById(Integer id)
			throws ObjectNotFoundException {
		return (BCSourceTypeVO) HibernateHome.findById(id,
				BCSourceTypeHib.class.getName());
	}

	public static void save(BCSourceTypeVO source) {
		HibernateHome.save(source);
	}

	public static void delete(BCSourceTypeVO source) {
		HibernateHome.delete(source);
	}

	public static BCSourceTypeVO findByName(final String name) {
		final Query query = HibernateHome
				.createQuery("FROM BCSourceTypeHib r where r.name = :name");
		query.setString("name", name);
		@SuppressWarnings("unchecked")
		final
		List l = query.list();
		// A name with no matching type yields null rather than an exception; if several types
		// share the name, the first row returned is used.
		if (l.size() == 0) {
			return null;
		}
		return (BCSourceTypeVO) l.iterator().next();
	}

	@SuppressWarnings("unchecked")
	public static List<BCSourceTypeVO> findByExample(BCSourceTypeVO typeVO) {
		return (List<BCSourceTypeVO>) HibernateHome.findByExample(typeVO);
	}
}
