package com.lanvilin.dal.vo.rule;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.dal.hib.rule.PatternHib;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.vo.HibernateHome;

import java.util.List;

import org.hibernate.Session;

/**
 * Factory class to create and perform entity management for Pattern
 * value objects.
 * 
 */
public class PatternVOFactory {
	
	/**
	 * Creates an empty PatternHib entity to work with
	 * @return	{@link PatternHib}
	 */
	public static PatternVO create() {
		// Also used by findByStringId as the blank example object for a query by example.
		return new PatternHib();
	}

	/**
	 * Returns a list of PatternHib objects
	 * @return	List of PatternVO
	 */
	@SuppressWarnings("unchecked")
	public static List<PatternVO> getPatterns() {
		// Uses the session bound to the current context directly instead of going through
		// HibernateHome, so such a session must be open.
		Session currentSession = HibernateUtil.getSessionFactory()
				.getCurrentSession();
		// The HQL names the mapped class PatternHib, not the interface; an empty table gives an
		// empty list.
		return (List<PatternVO>) currentSession.createQuery("from PatternHib")
				.list();
	}

	/**
	 * Finds a specific PatternHib based on ID.
	 * 
	 * @param _id					id of the PatternHib to get
	 * @return PatternHib			{@link PatternHib}
	 * @throws ObjectNotFoundException	Couldn't find object with id _id
	 */
	public static PatternVO findById(Integer _id)
			throws ObjectNotFoundException {
		return (PatternVO) HibernateHome.findById(_id,
				PatternHib.class.getName());
	}

	/**
	 * Finds a specific PatternHib based on its StringId attribute
	 * 
	 * @param older_guuid_format	string id of the PatternHib to get
	 * @return PatternHib			{@link PatternHib}, or null if none matches
	 * @throws ObjectNotFoundException
	 */
	public static PatternVO findByStringId(String older_guuid_format)
			throws ObjectNotFoundException {
		// A new PatternHib with only the string id set acts as the search example.
		PatternVO criteria = PatternVOFactory.create();
		criteria.setStringId(older_guuid_format);

		@SuppressWarnings("rawtypes")
		List results = HibernateHome.findByExample(criteria);
		// With several matches only the first is returned, in whatever order the query yields. No
		// match gives null, not ObjectNotFoundException.
		if (results != null && !results.isEmpty()) {
			return (PatternVO) results.get(0);
		} else
			return null;
	}

	/**
	 * Saves or persists a PatternHib entity
	 * 
	 * @param _pattern		PatternHib to save
	 */
	public static void save(PatternVO _pattern) {
		HibernateHome.save(_pattern);
	}

	/**
	 * Deletes a PatternHib
	 * 
	 * @param pattern		PatternHib to delete
	 */
	public static void delete(PatternVO pattern) {
		HibernateHome.delete(pattern);
	}

}
