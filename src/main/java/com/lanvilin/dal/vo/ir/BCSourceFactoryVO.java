/*
 * Static factory and lookup helpers for BCSource values, built on BCSourceHib and HibernateHome.
 * create builds an unsaved BCSourceHib from a type object or a type string, while save, delete and
 * findById pass straight to HibernateHome. findByName fills an example object with the type and
 * value and queries by example; findByPattern runs an HQL LIKE query limited to one type id.
 */
package com.lanvilin.dal.vo.ir;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.ir.BCSourceHib;
import com.lanvilin.dal.so.ir.BCSource;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;

public class BCSourceFactoryVO {

	public static BCSourceVO create(BCSourceTypeVO typeVO) {
		return new BCSourceHib(typeVO);
	}
	
	public static BCSourceVO create(String typeVO) {
		return new BCSourceHib(typeVO);
	}

	public static BCSourceVO findById(Integer id)
			throws ObjectNotFoundException {
		return (BCSourceVO) HibernateHome.findById(id,
				BCSourceHib.class.getName());
	}

	public static void save(BCSourceVO source) {
		HibernateHome.save(source);
	}

	public static void delete(BCSourceVO source) {
		HibernateHome.delete(source);
	}

	@SuppressWarnings("unchecked")
	public static List<? extends BCSource> findByExample(BCSourceVO sourceVO) {
		return (List<? extends BCSource>) (List) HibernateHome.findByExample(sourceVO);
	}

	public static BCSource findByName(final BCSourceTypeVO type, final String name) {
		final BCSourceVO bcSourceWithName = create(type);
		bcSourceWithName.setValue(name);
		// Only the first match is returned; when several sources share the type and value, the
		// query's row order decides which one that is.
		final List<BCSource> resultSet = (List<BCSource>) findByExample(bcSourceWithName);
		if (resultSet != null && !resultSet.isEmpty())
			return resultSet.get(0);
		return null;
	}

	public static Set<BCSource> findByPattern(final BCSourceTypeVO type, final String pattern) {		
		// The pattern is bound as is, so callers supply their own wildcards; for example "db%"
		// matches every value of that type starting with db.
		final Query query = HibernateHome.createQuery("FROM BCSourceHib r where r.value like :pattern and r.type.id = " + type.getId() );
		query.setString("pattern", pattern);
		if (query.list().size() == 0) {
			return new HashSet<BCSource>(0);
		}
		Set<BCSource> set = new HashSet<BCSource>();
		for( Object o : query.list() )
		{
			BCSource source = (BCSource)o;
			set.add(source);
		}
		return set;
	}
}
