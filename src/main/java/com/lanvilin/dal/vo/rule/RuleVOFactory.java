package com.lanvilin.dal.vo.rule;

import com.lanvilin.commons.exception.ObjectNotFoundException;
import com.lanvilin.commons.util.DateUtil;
import com.lanvilin.dal.hib.rule.RuleHib;
import com.lanvilin.dal.hib.rule.RuleTools;
import com.lanvilin.dal.hib.util.HibernateUtil;
import com.lanvilin.dal.vo.HibernateHome;
import com.lanvilin.dal.vo.ValueObject;

import java.util.List;

import org.hibernate.ScrollableResults;
import org.hibernate.criterion.Restrictions;

/**
 * Factory class for managing entity objects with Rules
 * 
 * @see RuleHib
 */
public class RuleVOFactory {
	/**
	 * Creates an empty rule entity to persist
	 * 
	 * @return RuleHib new Hibernate Rule
	 */
	public static RuleVO create() {
		return new RuleHib();
	}

	/**
	 * Finds a specific RuleHib by ID.
	 * 
	 * @param _id
	 *            Id to search by
	 * @return RuleVO Returns specific Rule
	 * @throws ObjectNotFoundException
	 *             couldn't find object with id {@link Integer} _id
	 */
	public static RuleVO findById(Integer _id)
			throws ObjectNotFoundException {
		return (RuleVO) HibernateHome.findById(_id,
				RuleHib.class.getName());
	}

	/**
	 * Finds a specific Rule by Textual Id
	 * 
	 * @param _id
	 *            Id to search by
	 * @return RuleVO
	 * @throws ObjectNotFoundException
	 */
	public static RuleVO findByTextualId(String _id)
			throws ObjectNotFoundException {
		// Runs on the current-context session and compares the textualId property for equality.
		List<? extends ValueObject> results = HibernateUtil.getSessionFactory()
				.getCurrentSession().createCriteria(RuleHib.class.getName())
				.add(Restrictions.eq("textualId", _id)).list();

		// No match throws ObjectNotFoundException, unlike PatternVOFactory.findByStringId, which
		// returns null. With several matches only the first is returned.
		if (results.size() == 0) {
			throw new ObjectNotFoundException();
		}
		return (RuleVO) results.get(0);

	}

	/**
	 * Find rule by name. 
	 * 
	 * @param name
	 * @return RuleVO
	 * @throws ObjectNotFoundException
	 */
	public static RuleVO findByRuleClassName(String name)
			throws ObjectNotFoundException {
		// Name holds the compiled rule class name, so this finds a rule by its class. Empty and
		// duplicate results are handled as in findByTextualId.
		List<? extends ValueObject> results = HibernateUtil.getSessionFactory()
				.getCurrentSession().createCriteria(RuleHib.class.getName())
				.add(Restrictions.eq("name", name)).list();

		if (results.size() == 0) {
			throw new ObjectNotFoundException();
		}
		return (RuleVO) results.get(0);
	}

	/**
	 * Gets a list of RuleVO
	 * 
	 * @return List<RuleVO>
	 */
	public static List<RuleVO> getRules() {
		// The raw list from the query is returned as List<RuleVO> without a check; every element
		// is a RuleHib.
		return HibernateHome.createQuery("from RuleHib").list();
	}

	/**
	 * Returns the rules that are associated with a gap type
	 * 
	 * @return List<RuleVO>
	 */
	public static List<RuleVO> getGapRules() {
		StringBuilder q = new StringBuilder();

		q.append("from RuleHib AS rule WHERE ");
		// A rule counts as a gap rule when at least one GapTypeHib row points at it through
		// associatedRuleId.
		q.append("EXISTS (SELECT 1 FROM GapTypeHib WHERE associatedRuleId = rule.id)");
		return (List<RuleVO>) HibernateHome.createQuery(q.toString()).list();

	}

	/**
	 * Returns the rules that are not associated with any gap type.
	 * 
	 * @return List
	 */
	public static List<RuleVO> getDependencyRules() {
		StringBuilder q = new StringBuilder();

		q.append("from RuleHib AS rule WHERE ");
		// This is the exact complement of getGapRules, so the two lists together hold every rule
		// exactly once.
		q.append("NOT EXISTS (SELECT 1 FROM GapTypeHib WHERE associatedRuleId = rule.id)");
		return (List<RuleVO>) HibernateHome.createQuery(q.toString()).list();
	}

	/**
	 * Saves a RuleEntity to the database, setting the creation date if missing
	 * 
	 * @param ruleVO
	 */
	public static void save(RuleVO ruleVO) {

		// Only a missing creation date is filled in, so saving an existing rule again keeps its
		// original date.
		if (ruleVO.getCreateDate() == null) {
			ruleVO.setCreateDate(DateUtil.getCurrentDate());
		}

		HibernateHome.save(ruleVO);
	}

	/**
	 * Returns a collection of rule connections that use the rule
	 * named <code>ruleClassName</code>.
	 * 
	 * @param ruleClassName
	 *            name of the compiled rule class
	 * @return ScrollableResults to access the results
	 */
	public static ScrollableResults getConnectionsFromRule(String ruleClassName) {
		// The returned ScrollableResults keeps an open cursor, and the caller must close it once
		// done.
		return RuleTools.findConnectionsByRule(ruleClassName);
	}

	/**
	 * Deletes a RuleHib
	 * 
	 * @param ruleVO
	 */
	public static void delete(RuleVO ruleVO) {
		HibernateHome.delete(ruleVO);
	}

}
